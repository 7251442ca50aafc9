/*
 * Shows a sign-in screen whose email, password and button views are bound by ButterKnife. A click
 * on the sign-in button runs validation and, only if it passes, login, which sends the credentials
 * through LoginRequest. A progress indicator is shown before the request and hidden in both
 * callbacks. On a success flag of 1 the returned email is saved via AppPreferences.saveParentsId
 * and ChildDetailsActivity is opened. Any other outcome shows a warning alert and leaves the user
 * on this screen.
 */
package com.elritor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.elritor.model.request_model.LoginRequestModel;
import com.elritor.model.response_model.LoginResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.requests.LoginRequest;

import java.util.HashMap;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.btn_signIn)
    Button loginBtn;
    @BindView(R.id.input_email)
    EditText emailEt;
    @BindView(R.id.input_password)
    EditText passwordEt;
    private ErrorLayout errorLayout;
    ProgressBarHandler progressBarHandler;
    int planType=-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView and before any use of loginBtn, emailEt or passwordEt,
        // since it fills those fields from the inflated layout.
        ButterKnife.bind(this);
        errorLayout = new ErrorLayout(findViewById(R.id.error_rl));
        progressBarHandler = new ProgressBarHandler(this);
        loginBtn.setOnClickListener(this);
        getSupportActionBar().hide();
    }

    private void parentDetailSave() {
        HashMap<String,String> map = new HashMap<>();
        map.put("name","alex");
        map.put("email","alex@mail.example");
        map.put("mobile","55501000000");
        map.put("adress","test");
        map.put("country_code","+91");
        map.put("adress2","zhsdghfj");
        map.put("country","hindustan");
        map.put("zipcode","000000");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_signIn:
                if (validation())
                    login();
                break;
        }


    }

    /**
     * Checks run in order and stop at the first failure, so only one alert shows. The email is
     * trimmed before its check; the password is only tested for being empty and is not trimmed, so
     * a password of spaces passes.
     */
    private boolean validation() {
        if (!ValidationUtil.isValidEmail(emailEt.getText().toString().trim())) {
            errorLayout.showAlert(getString(R.string.please_enter_email_address), ErrorLayout.MsgType.Warning,this);
            return false;
        } else if (passwordEt.getText().toString().equalsIgnoreCase("")) {
            errorLayout.showAlert(getString(R.string.please_enter_valid_newpassword), ErrorLayout.MsgType.Warning,this);
            return false;
        }

        return true;
    }


    private void login() {
        progressBarHandler.show();
        // The email text is sent untrimmed, even though validation checked the trimmed form.
        LoginRequest.send(getBaseContext(), new LoginRequestModel(emailEt.getText().toString(),passwordEt.getText().toString()), new Listener<LoginResponseModel>() {
            @Override
            public void onSuccess(LoginResponseModel model) {
                Log.v("login",model.message);
                progressBarHandler.hide();
                // Only a success value of exactly 1 counts; any other value shows the server's
                // message as a warning.
                if (model.success==1) {
                    // The email from the response, not the typed one, is what gets stored as the
                    // parent id.
                    AppPreferences.saveParentsId(model.email, getApplicationContext());
                    Intent intent = new Intent(getApplicationContext(), ChildDetailsActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from the next
                    // screen does not return here.
                    finish();
                } else
                    errorLayout.showAlert(model.message, ErrorLayout.MsgType.Warning,LoginActivity.this);

            }

            @Override
            public void onFailure(int i, VolleyError error) {
                progressBarHandler.hide();
                errorLayout.showAlert(getString(R.string.login_failed), ErrorLayout.MsgType.Warning,LoginActivity.this);
            }
        });

    }

}

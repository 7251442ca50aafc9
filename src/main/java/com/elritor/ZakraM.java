/*
 * Lock screen started by LockServiceBinder with the locked package in EXTRA_PACKAGE. On create it
 * asks the server for the parent's details with a null model, so ModelRequest fills in the stored
 * ids, and it keeps the first record's mobile number. setViewOnClickEvent uses the clicked view's
 * id to open the dialer or the messaging app on that number, or the system uninstall or
 * app-details screen for the locked package.
 */
package com.elritor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.elritor.custom.CustomFontButton;
import com.elritor.model.response_model.ParentsDetailsResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.requests.GetParentsDetailsRequest;

/**
 * The lock screen over a locked app: the child can call or text the parent, or open the locked
 * app's uninstall or settings screen.
 */
public class ZakraM extends AppCompatActivity {

    /**
     * The package of the locked app that this screen covers.
     */
    public static final String EXTRA_PACKAGE = "package_name";

    @BindView(R.id.btn_call_admin)
    CustomFontButton callToAdmin;
    @BindView(R.id.btn_sms_admin)
    CustomFontButton smsToAdmin;
    @BindView(R.id.btn_uninstall)
    CustomFontButton btnUninstall;
    @BindView(R.id.btn_setting)
    CustomFontButton btnSetting;
    /**
     * Read once from the starting intent in onCreate.
     */
    String lockedPackage;
    /**
     * Null until the parents request succeeds. A tap on call or text before then builds a tel: or
     * smsto: URI ending in the text null.
     */
    String parentsMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zakram);
        // Binding must follow setContentView, since it looks the four buttons up in the layout
        // just set.
        ButterKnife.bind(this);
        // Null if the intent has no such extra; LockServiceBinder puts it on every intent it
        // starts this screen with.
        lockedPackage = getIntent().getStringExtra(EXTRA_PACKAGE);
        getParentsMobile();
    }

    private void getParentsMobile() {
        GetParentsDetailsRequest.send(getApplicationContext(), null, new Listener<ParentsDetailsResponseModel>() {
            @Override
            public void onSuccess(ParentsDetailsResponseModel response) {
                // Only the first record of data is read, so the code expects the list to hold at
                // least one entry.
                parentsMobile = response.data.get(0).mobile;
            }

            @Override
            public void onFailure(int errorType, VolleyError error) {
                Log.e("parents details", "" + error);
            }
        });
    }

    /**
     * The switch has no default branch, so a view with any other id does nothing.
     */
    public void setViewOnClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_call_admin:
                // ACTION_DIAL only fills in the dialer, so no call permission is needed; the user
                // still has to press call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + parentsMobile)));
                break;
            case R.id.btn_sms_admin:
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the parent.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + parentsMobile)));
                break;
            case R.id.btn_uninstall:
                // ACTION_DELETE asks the system to uninstall the locked package, which the user
                // must confirm.
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + lockedPackage)));
                break;
            case R.id.btn_setting:
                // Opens the system details screen of the locked package, where it can be stopped
                // or its data cleared.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + lockedPackage)));
                break;
        }
    }
}

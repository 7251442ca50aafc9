/*
 * Drives LoginActivity through its email and password fields and login button against
 * ParentServerStandIn. A good sign-in must save the email as the parent id, finish and open
 * ChildDetailsActivity. Invalid input must show a warning and send no request. A refusal must show
 * the server's message, and an unreachable server must show the login-failed string.
 */
package com.elritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elritor.network_utils.network_helpers.AppJsonObjectRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import parentserver.ParentServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; the third test stops it and restarts it in finally, so later
        // tests still find it running.
        ParentServerStandIn.start();
    }

    /**
     * Fills the fields and clicks in one go, returning the activity so the test can read its views
     * and state.
     */
    private LoginActivity signIn(String email, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.emailEt.setText(email);
        activity.passwordEt.setText(password);
        activity.loginBtn.performClick();
        return activity;
    }

    private static TextView error(LoginActivity activity) {
        return activity.findViewById(R.id.error_tv);
    }

    @Test
    public void signInSavesParentAndOpensChildDetails() throws Exception {
        LoginActivity activity = signIn("parent@mail.example", "Secret12");
        // Sign-in completes asynchronously, so the test waits for the activity to finish.
        Wait.until(activity::isFinishing);
        assertEquals("parent@mail.example", AppPreferences.getParentsId(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChildDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void badDetailsWarnAndSendNothing() {
        // Cleared first, so the null check at the end shows that neither sign-in below set it.
        AppJsonObjectRequest.request = null;
        // parent@mail has no dot after the @, which isValidEmail rejects, so the email message
        // shows.
        LoginActivity activity = signIn("parent@mail", "Secret12");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_rl).getVisibility());
        assertEquals(activity.getString(R.string.please_enter_email_address), error(activity).getText().toString());

        // A valid email with an empty password gets the password message instead.
        activity = signIn("parent@mail.example", "");
        assertEquals(activity.getString(R.string.please_enter_valid_newpassword), error(activity).getText().toString());
        assertNull(AppJsonObjectRequest.request);
    }

    @Test
    public void refusalShowsServersMessageAndNetworkFailureShowsLoginFailed() throws Exception {
        LoginActivity refused = signIn("parent@mail.example", "Wrong123");
        Wait.until(() -> error(refused).getText().length() > 0);
        assertEquals("Wrong email or password", error(refused).getText().toString());
        // A refusal leaves no parent id saved.
        assertNull(AppPreferences.getParentsId(refused));

        // With the server stopped no answer comes, so the activity must show login_failed and stay
        // open.
        ParentServerStandIn.stop();
        try {
            LoginActivity failed = signIn("parent@mail.example", "Secret12");
            Wait.until(() -> error(failed).getText().length() > 0);
            assertEquals(failed.getString(R.string.login_failed), error(failed).getText().toString());
            assertTrue(!failed.isFinishing());
        } finally {
            ParentServerStandIn.start();
        }
    }
}

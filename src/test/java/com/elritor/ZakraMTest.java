/*
 * Checks that ZakraM's four buttons start the dial, SMS, uninstall and app-details settings
 * screens. The phone number comes from the parent's account on the server that ParentServerStandIn
 * starts, and the package comes from the EXTRA_PACKAGE extra.
 */
package com.elritor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parentserver.ParentServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ZakraMTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each click yields only the intent
     * that this click started.
     */
    private static Intent click(ZakraM lockScreen, View button) {
        // ButterKnife takes one click a frame.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        return shadowOf(lockScreen).getNextStartedActivity();
    }

    @Test
    public void buttonsReachParentAndLockedAppsSystemScreens() throws Exception {
        ParentServerStandIn.start();
        AppPreferences.saveParentsId("parent@mail.example", RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZakraM.class).putExtra(ZakraM.EXTRA_PACKAGE, "com.example.game");
        ZakraM lockScreen = Robolectric.buildActivity(ZakraM.class, intent).setup().get();
        // The parent's mobile number arrives asynchronously. Wait.until idles the main looper
        // until ZakraM has stored it, because the call and SMS intents expect that number.
        Wait.until(() -> lockScreen.parentsMobile != null);

        Intent call = click(lockScreen, lockScreen.callToAdmin);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
        Intent sms = click(lockScreen, lockScreen.smsToAdmin);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550100", sms.getDataString());
        Intent uninstall = click(lockScreen, lockScreen.btnUninstall);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.game", uninstall.getDataString());
        Intent setting = click(lockScreen, lockScreen.btnSetting);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, setting.getAction());
        assertEquals("package:com.example.game", setting.getDataString());
    }
}

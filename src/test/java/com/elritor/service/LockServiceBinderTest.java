/*
 * Tests that LockServiceBinder, once started, starts ZakraM for a foreground package that ZakramDB
 * holds as locked, but only while SaveMyAppsService.isAppLock is true. lockScreenFor sets the top
 * task through the shadow ActivityManager and sets the flag. It then advances the paused main
 * looper clock by one second so the service's periodic check runs, and returns the next started
 * activity or null.
 */
package com.elritor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elritor.ZakraM;
import com.elritor.config.ZakramDB;
import com.elritor.model.AppItem;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockServiceBinderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent lockScreenFor(String foregroundPackage, boolean isAppLock) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(foregroundPackage, foregroundPackage + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        SaveMyAppsService.isAppLock = isAppLock;
        // idleFor moves Robolectric's clock forward and runs each delayed main-thread task due
        // within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockedForegroundAppGetsLockScreenWhileAppLockIsOn() {
        ZakramDB.lockApp(new AppItem("Game", "com.example.game.Main", "com.example.game", null));
        Robolectric.buildService(LockServiceBinder.class).create().startCommand(0, 1);

        Intent lockScreen = lockScreenFor("com.example.game", true);
        assertEquals(ZakraM.class.getName(), lockScreen.getComponent().getClassName());
        assertEquals("com.example.game", lockScreen.getStringExtra(ZakraM.EXTRA_PACKAGE));
        // Drops any other starts queued during the first check, so the null checks that follow see
        // only starts made by their own calls.
        shadowOf(app).clearNextStartedActivities();

        // A package that is not locked must not get the lock screen, and neither may a locked one
        // while the flag is off.
        assertNull(lockScreenFor("com.example.reader", true));
        assertNull(lockScreenFor("com.example.game", false));
    }
}

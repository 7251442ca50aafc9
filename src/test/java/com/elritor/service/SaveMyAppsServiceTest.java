/*
 * Starts SaveMyAppsService with a signed-in parent and child and checks its foreground
 * notification icon. It checks that the service locks packages from the server's answer together
 * with the store, settings and installer packages, leaves others alone and lifts the reader's
 * prior lock. It also checks that the service starts LockServiceBinder and, once destroyed, stops
 * relocking.
 */
package com.elritor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elritor.AppPreferences;
import com.elritor.DBHelper;
import com.elritor.LauncherApps;
import com.elritor.R;
import com.elritor.Wait;
import com.elritor.config.ZakramDB;
import com.elritor.model.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import parentserver.ParentServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SaveMyAppsServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startedServiceLocksParentsAppsAndStartsLockService() throws Exception {
        ParentServerStandIn.start();
        AppPreferences.saveParentsId("parent@mail.example", app);
        AppPreferences.saveChildId("7", app);
        // Registers six installed packages through LauncherApps.install, so that the service finds
        // them on the device.
        for (String packageName : new String[]{"com.example.game", "com.example.reader", "com.example.chat",
                "com.android.vending", "com.android.settings", "com.android.packageinstaller"}) {
            LauncherApps.install(packageName, 0);
        }
        // The reader starts out recorded in DBHelper and locked in ZakramDB. Afterwards the test
        // expects both entries to be removed.
        new DBHelper(app).insertApp("com.example.reader");
        ZakramDB.lockApp(new AppItem("Reader", null, "com.example.reader", null));

        ServiceController<SaveMyAppsService> controller = Robolectric.buildService(SaveMyAppsService.class).create().startCommand(0, 1);
        SaveMyAppsService service = controller.get();
        assertEquals(R.drawable.ic_notifiy_service, shadowOf(service).getLastForegroundNotification().getSmallIcon().getResId());

        Wait.until(() -> ZakramDB.isLocked("com.example.game"));
        assertTrue(ZakramDB.isLocked("com.android.vending"));
        assertTrue(ZakramDB.isLocked("com.android.settings"));
        assertTrue(ZakramDB.isLocked("com.android.packageinstaller"));
        // The chat app is installed but is expected to stay unlocked, so locking is not applied to
        // every installed package.
        assertFalse(ZakramDB.isLocked("com.example.chat"));
        assertFalse(new DBHelper(app).verification("com.example.reader"));
        // The parent enabled the reader again: the lock that it had is lifted.
        Wait.until(() -> !ZakramDB.isLocked("com.example.reader"));

        // The lock service may be started after the locks are written, so the test waits for the
        // start instead of checking once.
        Wait.until(() -> shadowOf(app).peekNextStartedService() != null);
        Intent lockService = shadowOf(app).getNextStartedService();
        assertEquals(LockServiceBinder.class.getName(), lockService.getComponent().getClassName());

        // Once stopped, a service that was started twice polls no more.
        controller.startCommand(0, 2).destroy();
        // The 1 s pause lets any poll that is under way finish before ZakramDB is cleared. If
        // polling went on, the next 6 s would lock settings again, and the final assertion catches
        // that.
        Thread.sleep(1_000);
        ZakramDB.deleteAllRecords();
        Thread.sleep(6_000);
        assertFalse(ZakramDB.isLocked("com.android.settings"));
    }
}

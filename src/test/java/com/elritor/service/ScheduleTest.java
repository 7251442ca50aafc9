package com.elritor.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elritor.AppPreferences;
import com.elritor.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parentserver.ParentServerStandIn;

/** Apart from SaveMyAppsServiceTest, whose started service goes on polling in its JVM. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private boolean scheduleSets(boolean before) throws Exception {
        SaveMyAppsService.isAppLock = before;
        Robolectric.buildService(SaveMyAppsService.class).create().get().getSchedule();
        Wait.until(() -> SaveMyAppsService.isAppLock != before);
        return SaveMyAppsService.isAppLock;
    }

    @Test
    public void scheduleSetsAppLock() throws Exception {
        ParentServerStandIn.start();
        AppPreferences.saveParentsId("parent@mail.example", app);
        AppPreferences.saveChildId("7", app);
        // Child 7 has a schedule: any schedule locks, as the given code has it.
        assertTrue(scheduleSets(false));
        // Child 8 has none.
        AppPreferences.saveChildId("8", app);
        assertFalse(scheduleSets(true));
        // The server refuses a parent that it doesn't know.
        AppPreferences.saveParentsId("nobody@mail.example", app);
        assertTrue(scheduleSets(false));
    }
}

package com.elritor.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elritor.AppPreferences;
import com.elritor.Wait;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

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

    /** Sets the default time zone so that the time of day here is now the given hour. */
    private static void clockAt(int hour) {
        long millisOfDay = System.currentTimeMillis() % 86_400_000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (hour * 3_600_000L - millisOfDay), "clock"));
    }

    @Test
    public void scheduleSetsAppLock() throws Exception {
        ParentServerStandIn.start();
        AppPreferences.saveParentsId("parent@mail.example", app);
        AppPreferences.saveChildId("7", app);
        // Child 7 is scheduled from 08:00 to 14:00: locked inside, unlocked outside.
        clockAt(11);
        assertTrue(scheduleSets(false));
        clockAt(16);
        assertFalse(scheduleSets(true));
        // Child 8 has none.
        AppPreferences.saveChildId("8", app);
        assertFalse(scheduleSets(true));
        // The server refuses a parent that it doesn't know.
        AppPreferences.saveParentsId("nobody@mail.example", app);
        assertTrue(scheduleSets(false));
    }
}

/*
 * Installs two user apps and one system app, starts MainActivity and checks its index-aligned
 * lists app_pkg and app_cat. The system app must be left out. Once every package has a category,
 * com.example.game must have Arcade and the unlisted package must have MainActivity.ERROR.
 */
package com.elritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import parentserver.ParentServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsUserAppsWithStoreCategories() throws Exception {
        ParentServerStandIn.start();
        LauncherApps.install("com.example.game", 0);
        LauncherApps.install("com.example.unlisted", 0);
        // FLAG_SYSTEM marks this one as a system app, the case the list must skip.
        LauncherApps.install("com.android.systemapp", ApplicationInfo.FLAG_SYSTEM);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Checked straight after setup: packages are listed at once, and only categories arrive
        // later.
        assertFalse(activity.app_pkg.contains("com.android.systemapp"));
        // Categories fill in asynchronously; the lists are index-aligned, so equal sizes mean
        // every package has one.
        Wait.until(() -> activity.app_cat.size() == activity.app_pkg.size());
        assertEquals("Arcade", activity.app_cat.get(activity.app_pkg.indexOf("com.example.game")));
        assertEquals(MainActivity.ERROR, activity.app_cat.get(activity.app_pkg.indexOf("com.example.unlisted")));
    }
}

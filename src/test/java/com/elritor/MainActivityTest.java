package com.elritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import parentserver.ParentServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void installLauncherApp(String packageName, int flags) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        pm.installPackage(info);
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void listsUserAppsWithStoreCategories() throws Exception {
        ParentServerStandIn.start();
        installLauncherApp("com.example.game", 0);
        installLauncherApp("com.example.unlisted", 0);
        installLauncherApp("com.android.systemapp", ApplicationInfo.FLAG_SYSTEM);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertFalse(activity.app_pkg.contains("com.android.systemapp"));
        Wait.until(() -> activity.app_cat.size() == activity.app_pkg.size());
        assertEquals("Arcade", activity.app_cat.get(activity.app_pkg.indexOf("com.example.game")));
        assertEquals(MainActivity.ERROR, activity.app_cat.get(activity.app_pkg.indexOf("com.example.unlisted")));
    }
}

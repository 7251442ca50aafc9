/*
 * Registers a package in Robolectric's package manager with the given ApplicationInfo flags and a
 * packageName.Main activity that answers MAIN with the LAUNCHER category, so queries for launcher
 * activities find it.
 */
package com.elritor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs an app with a launcher activity on the phone. */
public class LauncherApps {

    public static void install(String packageName, int flags) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Passing ApplicationInfo.FLAG_SYSTEM marks the app as a system app, as MainActivityTest
        // does.
        info.applicationInfo.flags = flags;
        pm.installPackage(info);
        // Example: com.example.game gets the activity com.example.game.Main.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(activity);
        // The MAIN action plus LAUNCHER category is what makes the activity a launcher entry.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity, filter);
    }
}

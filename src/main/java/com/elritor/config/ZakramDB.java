/*
 * Sugar ORM record of locked apps. lockApp adds a row only when isLocked finds none for the
 * package, so each package appears at most once through it, and the other calls delete or count
 * rows by package.
 */
package com.elritor.config;

import com.elritor.model.AppItem;
import com.orm.SugarRecord;

/**
 * The locked apps, one row a package, kept with Sugar ORM.
 */
public class ZakramDB extends SugarRecord {

    String name;
    String packageName;

    public ZakramDB() {
    }

    public static void lockApp(AppItem appItem) {
        // Checking first keeps a second lock of the same app from adding a duplicate row.
        if (!isLocked(appItem.getPackageName())) {
            ZakramDB lockedApp = new ZakramDB();
            lockedApp.name = appItem.getName();
            lockedApp.packageName = appItem.getPackageName();
            lockedApp.save();
        }
    }

    public static void UnlockApp(AppItem appItem) {
        // Sugar maps the field packageName to the column package_name, so this removes every row
        // for the package.
        deleteAll(ZakramDB.class, "package_name = ?", appItem.getPackageName());
    }

    public static void deleteAllRecords() {
        // Removes every locked app at once.
        deleteAll(ZakramDB.class);
    }

    public static boolean isLocked(String packageName) {
        // True when at least one row has this package.
        return count(ZakramDB.class, "package_name = ?", new String[]{packageName}) > 0;
    }
}

/*
 * Stores and reads two strings, the parent id and the chosen child id, in the default shared
 * preferences. ModelRequest reads both to build the body of any request sent with a null model, so
 * they should be saved before such a request.
 */
package com.elritor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The signed-in parent's id (the email) and the chosen child's id, in the app's shared
 * preferences.
 */
public class AppPreferences {

    private static final String PARENTS_ID = "parents_id";
    private static final String CHILD_ID = "child_id";

    /**
     * Each call fetches the default preferences for the given context; nothing is cached here.
     */
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveParentsId(String parentsId, Context context) {
        // apply() writes to disk in the background, but the getters see the new value at once.
        preferences(context).edit().putString(PARENTS_ID, parentsId).apply();
    }

    public static String getParentsId(Context context) {
        // Null until saveParentsId has been called.
        return preferences(context).getString(PARENTS_ID, null);
    }

    public static void saveChildId(String childId, Context context) {
        preferences(context).edit().putString(CHILD_ID, childId).apply();
    }

    public static String getChildId(Context context) {
        // Null until a child has been picked and saved.
        return preferences(context).getString(CHILD_ID, null);
    }
}

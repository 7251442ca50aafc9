/*
 * Stand-in for SharedPreferencesUtil of the lockscreenusingservice library, which no package
 * registry serves. It has only the call that the app makes: init keeps the app's shared
 * preferences for the library.
 */
package com.github.dubu.lockscreenusingservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}

/*
 * Immutable holder of an app's label, launcher activity name, package and icon. Only the label and
 * package have getters, which ZakramDB reads when it locks an app.
 */
package com.elritor.model;

import android.graphics.drawable.Drawable;

/**
 * A launcher app: its label, launcher activity, package and icon.
 */
public class AppItem {

    private final String name;
    private final String activityName;
    private final String packageName;
    private final Drawable icon;

    public AppItem(String name, String activityName, String packageName, Drawable icon) {
        this.name = name;
        this.activityName = activityName;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}

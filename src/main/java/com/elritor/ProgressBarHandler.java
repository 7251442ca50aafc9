/*
 * Adds one indeterminate ProgressBar to an activity's root content frame when constructed, then
 * only toggles its visibility.
 */
package com.elritor;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the middle of an activity's content, hidden until show().
 */
public class ProgressBarHandler {

    private final ProgressBar progressBar;

    public ProgressBarHandler(Activity activity) {
        // android.R.id.content is the FrameLayout that holds the activity's own layout, so the bar
        // sits on top of it.
        FrameLayout content = activity.findViewById(android.R.id.content);
        progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        // Added last, it draws above the activity's views. Gravity.CENTER places it in the middle,
        // and GONE keeps it from taking space until show().
        content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
    }
}

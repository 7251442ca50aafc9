/*
 * Wraps a view that holds an error_tv text view. showAlert sets the text, tints the whole view
 * with the color of the message type and makes it visible.
 */
package com.elritor;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a message in the error_rl view of a layout.
 */
public class ErrorLayout {

    public enum MsgType {
        /**
         * Each constant carries a color resource id, which is resolved to an actual color only
         * when shown.
         */
        Warning(R.color.warning);

        final int color;

        MsgType(int color) {
            this.color = color;
        }
    }

    private final View errorView;
    private final TextView errorText;

    public ErrorLayout(View errorView) {
        this.errorView = errorView;
        // Looked up once, so errorView must contain a child with the id error_tv.
        errorText = errorView.findViewById(R.id.error_tv);
    }

    public void showAlert(String message, MsgType type, Context context) {
        errorText.setText(message);
        // The resource id is resolved through the given context, so the color follows that
        // context's resources.
        errorView.setBackgroundColor(ContextCompat.getColor(context, type.color));
        errorView.setVisibility(View.VISIBLE);
    }
}

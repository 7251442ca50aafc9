/*
 * Callback pair for a request: a typed result on success, or an error type with the Volley error.
 */
package com.elritor.network_utils;

import com.android.volley.VolleyError;

public interface Listener<T> {
    public void onSuccess(T response);

    public void onFailure(int errorType, VolleyError error);
}

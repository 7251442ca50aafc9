/*
 * Lazily builds a single Volley RequestQueue and hands requests to it.
 */
package com.elritor.network_utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one request queue of the app.
 */
public class VolleyHelper {

    private static VolleyHelper instance;
    private final RequestQueue requestQueue;

    private VolleyHelper(Context context) {
        // The application context is kept rather than the caller's, so the queue does not hold an
        // activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized, so two first calls on different threads cannot build two queues; the context
     * passed to later calls is ignored.
     */
    public static synchronized VolleyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}

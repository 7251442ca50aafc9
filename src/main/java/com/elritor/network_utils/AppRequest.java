package com.elritor.network_utils;

import com.android.volley.VolleyError;

public class AppRequest {

    public interface AppErrorListener {
        /**
         * errorType is the HTTP status of the answer, or NO_RESPONSE when none came.
         */
        public void onError(int requestId, int errorType, VolleyError error);
    }

    public static final int NO_RESPONSE = -1;
}

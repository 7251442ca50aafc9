/*
 * Carries a Uri beside an ordinary JSON object request, set through setUri and read back with
 * getUri; the constructor hands its arguments unchanged to the parent class.
 */
package com.elritor.network_utils.network_helpers;

import android.net.Uri;

import com.elritor.network_utils.AppRequest;
import com.elritor.network_utils.AppResponseListener;

import org.json.JSONObject;

public class AppBinaryRequest extends AppJsonObjectRequest {
    private Uri uri;

    public AppBinaryRequest(int method, String url, AppResponseListener<JSONObject> listener, AppRequest.AppErrorListener errorListener, int requestId) {
        super(method, url, listener, errorListener, requestId);
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}

/*
 * Turns raw replies into JSONObject values and offers a static get helper that builds, configures
 * and queues a request in one call. A body that is not valid JSON becomes a success reply rather
 * than an error. get adapts the caller's two-method Listener to the separate success and error
 * listeners the request takes, and stores the new request in a shared static field.
 */
package com.elritor.network_utils.network_helpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.elritor.network_utils.AppRequest;
import com.elritor.network_utils.AppResponseListener;
import com.elritor.network_utils.Listener;
import com.elritor.network_utils.VolleyHelper;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJsonObjectRequest extends AppJsonRequest<JSONObject> {

    /**
     * Overwritten by every call to get, so it holds only the most recently built request, shared
     * across all callers.
     */
    public static AppJsonObjectRequest request;
    public static int hitCount;
    /**
     * Fallback body; org.json accepts the unquoted key, so it parses to an object whose success
     * value is the boolean true.
     */
    private String mResponseForNullValue = "{success:true}";

    public AppJsonObjectRequest(int method, String url, AppResponseListener<JSONObject> listener, AppRequest.AppErrorListener errorListener, int requestId) {
        super(method, url, listener, errorListener, requestId);
    }

    public AppJsonObjectRequest(int method, String url, JSONObject jsonRequest, AppResponseListener<JSONObject> listener,
                                AppRequest.AppErrorListener errorListener, int requestId, boolean isProgressRequired, boolean isActivityPaused, Context context) {
        // A null body object becomes a null body string; otherwise the object's string form is
        // sent.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener, requestId, isProgressRequired, isActivityPaused, context);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return super.getParams();
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type header, and HttpHeaderParser falls
            // back to Volley's default when the header names none.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            // The cache entry built from the headers goes with the result, but get turns caching
            // off.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            // Responses that are not valid JSON are treated as a plain success
            try {
                return Response.success(new JSONObject(mResponseForNullValue), null);
            } catch (JSONException ex) {
                return Response.error(new ParseError(ex));
            }
        }
    }

    /**
     * Request id is always 0 here, and both callbacks ignore the id they receive.
     */
    public static void get(int method, String url, JSONObject jsonObject, final Listener<JSONObject> listener, Context context, boolean isProgressRequired, boolean isActivityPaused) {
        request = new AppJsonObjectRequest(method, url, jsonObject, new AppResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response, int requestId) {
                Log.e("GlobalResponse", "Response received");
                listener.onSuccess(response);
            }
        }, new AppRequest.AppErrorListener() {
            @Override
            public void onError(int requestId, int errorType, VolleyError error) {
                // A 401 error is dropped, so the listener gets neither onSuccess nor onFailure and
                // anything waiting on it is not told.
                if(errorType != HttpURLConnection.HTTP_UNAUTHORIZED) {
                    listener.onFailure(errorType, error);
                }
            }
        }, 0, isProgressRequired, isActivityPaused, context);
        // Start timeout is 300000 ms with one retry; Volley adds timeout times the multiplier, so
        // the retry waits 600000 ms, up to about 15 minutes in all.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, 1, 1.0f));
        // Replies are never stored in or served from the Volley cache.
        request.setShouldCache(false);
        // Queued on the request queue obtained from VolleyHelper for this context.
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }

}

/*
 * Abstract Volley request that carries a string body as UTF-8 JSON and routes results to the app's
 * own listeners. A parsed answer goes to AppResponseListener with the request id, and an error
 * goes to AppErrorListener with the id and an error type. Subclasses still supply
 * parseNetworkResponse, which turns the answer bytes into T before deliverResponse runs.
 */
package com.elritor.network_utils.network_helpers;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.elritor.network_utils.AppRequest;
import com.elritor.network_utils.AppResponseListener;

import java.nio.charset.Charset;

/**
 * Sends its body as JSON and hands the answer, or the error, on with its request id.
 */
public abstract class AppJsonRequest<T> extends Request<T> {

    private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=utf-8";

    private final AppResponseListener<T> mListener;
    private final AppRequest.AppErrorListener mErrorListener;
    private final int mRequestId;
    private final String mRequestBody;

    /**
     * Body-less form: with no JSON body, Volley's default content type and body are used.
     */
    public AppJsonRequest(int method, String url, AppResponseListener<T> listener, AppRequest.AppErrorListener errorListener, int requestId) {
        this(method, url, null, listener, errorListener, requestId, false, false, null);
    }

    public AppJsonRequest(int method, String url, String requestBody, AppResponseListener<T> listener,
                          AppRequest.AppErrorListener errorListener, int requestId, boolean isProgressRequired, boolean isActivityPaused, Context context) {
        // Null is passed as Volley's own error listener because deliverError is overridden and
        // reports to mErrorListener instead.
        super(method, url, null);
        mListener = listener;
        mErrorListener = errorListener;
        mRequestId = requestId;
        mRequestBody = requestBody;
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs on the thread Volley delivers on, with the id given at construction, so one
        // listener can tell several requests apart.
        mListener.onResponse(response, mRequestId);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Example: a 401 answer gives errorType 401, while a timeout or lost connection leaves
        // networkResponse null and gives NO_RESPONSE, which is -1.
        int errorType = error.networkResponse == null ? AppRequest.NO_RESPONSE : error.networkResponse.statusCode;
        mErrorListener.onError(mRequestId, errorType, error);
    }

    @Override
    public String getBodyContentType() {
        // With no body the content type falls back to Volley's default, so the JSON header is sent
        // only with a JSON body.
        return mRequestBody == null ? super.getBodyContentType() : PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encoded as UTF-8 to match the charset named in the content type.
        return mRequestBody == null ? super.getBody() : mRequestBody.getBytes(Charset.forName("UTF-8"));
    }
}

/*
 * Callback AppJsonRequest uses for a parsed answer, passing back the request id the request was
 * built with.
 */
package com.elritor.network_utils;

public interface AppResponseListener<T> {
    public void onResponse(T response, int requestId);
}

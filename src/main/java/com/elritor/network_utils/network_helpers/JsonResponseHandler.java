/*
 * Wraps one value and parses it on demand as a JSON object or array; each call parses afresh, and
 * a parse failure returns null after printing the stack trace.
 */
package com.elritor.network_utils.network_helpers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseHandler {
    Object objects;

    public JsonResponseHandler(Object objects) {
        this.objects = objects;
    }

    public JSONObject getJSON() {
        JSONObject obj = null;
        try {
            // The cast throws ClassCastException, which is not caught, if the wrapped value is not
            // a String.
            obj = new JSONObject((String) objects);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public JSONArray getJsonArray() {
        JSONArray arr = null;
        try {
            // A body holding an object rather than an array fails here and returns null.
            arr = new JSONArray((String) objects);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }
}

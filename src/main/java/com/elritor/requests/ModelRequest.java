/*
 * Shared path of every request class here. The model, or a map of the two stored ids when the
 * model is null, is turned into JSON by Gson and posted through AppJsonObjectRequest. The JSON
 * answer is mapped back to the requested response type by Gson before it reaches the caller's
 * Listener. Failures are passed through unchanged, with their error type.
 */
package com.elritor.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.elritor.AppPreferences;
import com.elritor.network_utils.Listener;
import com.elritor.network_utils.network_helpers.AppJsonObjectRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POSTs a request model as JSON and turns the answer into a response model. A null model sends
 * the stored parents_id and child_id.
 */
class ModelRequest {

    /**
     * One Gson instance serves every request, both ways.
     */
    private static final Gson GSON = new Gson();

    static <T> void post(Context context, String url, Object model, final Class<T> responseType, final Listener<T> listener) {
        Object body = model;
        // Null model example: with parent id p and child id 8 saved, the body holds parents_id p
        // and child_id 8.
        if (body == null) {
            Map<String, String> ids = new HashMap<>();
            ids.put("parents_id", AppPreferences.getParentsId(context));
            ids.put("child_id", AppPreferences.getChildId(context));
            body = ids;
        }
        JSONObject jsonObject;
        try {
            // Gson's text is parsed again into a JSONObject because AppJsonObjectRequest takes
            // one.
            jsonObject = new JSONObject(GSON.toJson(body));
        } catch (JSONException e) {
            // A model that does not serialize to a JSON object, such as a String or a list, ends
            // here as an unchecked exception rather than as a listener failure.
            throw new IllegalStateException(e);
        }
        AppJsonObjectRequest.get(Request.Method.POST, url, jsonObject, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The answer is turned back into text and parsed by Gson into responseType; fields
                // missing from the JSON keep their defaults, null or 0.
                listener.onSuccess(GSON.fromJson(response.toString(), responseType));
            }

            @Override
            public void onFailure(int errorType, VolleyError error) {
                listener.onFailure(errorType, error);
            }
        }, context, false, false);
    }
}

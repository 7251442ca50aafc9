/*
 * Extends the JSON object request with two mutable collections: named text parameters and, per
 * name, a list of file Uris. Parameters are read back through getParams, which replaces the
 * parent's parameters with this map; files are exposed through getFiles.
 */
package com.elritor.network_utils.network_helpers;

import android.net.Uri;

import com.elritor.network_utils.AppRequest;
import com.elritor.network_utils.AppResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppMultipartRequest extends AppJsonObjectRequest {
    /**
     * Each key maps to every Uri added under it, in the order added.
     */
    private HashMap<String, List<Uri>> mFiles = new HashMap<>();
    private Map<String, String> mParams = new HashMap<>();

    public AppMultipartRequest(int method, String url, AppResponseListener<JSONObject> listener, AppRequest.AppErrorListener errorListener, int requestId) {
        super(method, url, listener, errorListener, requestId);
    }

    /**
     * Returns the live map, so changes by the caller alter this request's files.
     */
    public Map<String, List<Uri>> getFiles() {
        return mFiles;
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    public void addParam(String paramName, String paramValue) {
        // A repeated name replaces the earlier value.
        mParams.put(paramName, paramValue);
    }

    /**
     * Two calls with the name photo give one entry holding both Uris in call order; a new name
     * starts a fresh list.
     */
    public void addFile(String fileName, Uri fileUri) {
        List<Uri> arrFiles = mFiles.get(fileName);
        if (arrFiles == null) {
            arrFiles = new ArrayList<>();
        }
        arrFiles.add(fileUri);
        mFiles.put(fileName, arrFiles);
    }
}

/*
 * POSTs the model to the web-text URL and hands the parsed GetWebTextResponseModel to the
 * listener. A null model sends the stored parent and child ids.
 */
package com.elritor.requests;

import android.content.Context;

import com.elritor.model.response_model.GetWebTextResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.network_utils.UrlUtils;

public class GetWebText {

    public static void send(Context context, Object model, Listener<GetWebTextResponseModel> listener) {
        ModelRequest.post(context, UrlUtils.GET_WEB_TEXT, model, GetWebTextResponseModel.class, listener);
    }
}

/*
 * POSTs the model to the child-app URL and hands the answer, parsed as ChildAppResponseModel, to
 * the listener. A null model sends the stored parent and child ids.
 */
package com.elritor.requests;

import android.content.Context;

import com.elritor.model.response_model.ChildAppResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.network_utils.UrlUtils;

public class GetChildAppRequest {

    public static void send(Context context, Object model, Listener<ChildAppResponseModel> listener) {
        ModelRequest.post(context, UrlUtils.GET_CHILD_APP, model, ChildAppResponseModel.class, listener);
    }
}

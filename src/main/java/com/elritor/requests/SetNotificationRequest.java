/*
 * POSTs a notification with child, title, message, type and parent to the set-notification URL and
 * hands the parsed DefaultResponseModel, or the failure, to the listener.
 */
package com.elritor.requests;

import android.content.Context;

import com.elritor.model.request_model.SetNotificationRequestModel;
import com.elritor.model.response_model.DefaultResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.network_utils.UrlUtils;

public class SetNotificationRequest {

    public static void send(Context context, SetNotificationRequestModel model, Listener<DefaultResponseModel> listener) {
        ModelRequest.post(context, UrlUtils.SET_NOTIFICATION, model, DefaultResponseModel.class, listener);
    }
}

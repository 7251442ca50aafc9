/*
 * POSTs the email and password to the login URL and hands the parsed LoginResponseModel, or the
 * failure, to the listener. A null model would make ModelRequest send the stored ids instead.
 */
package com.elritor.requests;

import android.content.Context;

import com.elritor.model.request_model.LoginRequestModel;
import com.elritor.model.response_model.LoginResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.network_utils.UrlUtils;

public class LoginRequest {

    public static void send(Context context, LoginRequestModel model, Listener<LoginResponseModel> listener) {
        ModelRequest.post(context, UrlUtils.LOGIN, model, LoginResponseModel.class, listener);
    }
}

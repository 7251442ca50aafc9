/*
 * POSTs to the parent's children URL and hands the parsed ChildDetailsResponseModel to the
 * listener. A null model sends the stored parent and child ids.
 */
package com.elritor.requests;

import android.content.Context;

import com.elritor.model.response_model.ChildDetailsResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.network_utils.UrlUtils;

public class GetChildDetailsRequest {

    public static void send(Context context, Object model, Listener<ChildDetailsResponseModel> listener) {
        ModelRequest.post(context, UrlUtils.CHILD_DETAILS_PARENTS, model, ChildDetailsResponseModel.class, listener);
    }
}

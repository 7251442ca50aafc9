/*
 * POSTs to the parent-details URL and hands the parsed ParentsDetailsResponseModel to the
 * listener. A null model sends the stored parent and child ids.
 */
package com.elritor.requests;

import android.content.Context;

import com.elritor.model.response_model.ParentsDetailsResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.network_utils.UrlUtils;

public class GetParentsDetailsRequest {

    public static void send(Context context, Object model, Listener<ParentsDetailsResponseModel> listener) {
        ModelRequest.post(context, UrlUtils.PARENTS_DETAILS, model, ParentsDetailsResponseModel.class, listener);
    }
}

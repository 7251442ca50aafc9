/*
 * POSTs the model to the schedule URL and hands the parsed ScheduleResponseModel to the listener.
 * A null model sends the stored parent and child ids.
 */
package com.elritor.requests;

import android.content.Context;

import com.elritor.model.response_model.ScheduleResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.network_utils.UrlUtils;

public class GetScheduleRequest {

    public static void send(Context context, Object model, Listener<ScheduleResponseModel> listener) {
        ModelRequest.post(context, UrlUtils.GET_SCHEDULE, model, ScheduleResponseModel.class, listener);
    }
}

/*
 * Holds a parsed block-list reply: a numeric success flag, a message, and entries linking parent,
 * child and mobile number with SMS and call settings.
 */
package com.elritor.model.response_model;

import java.util.List;

public class BlockListResponseModel {

    public int success;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String parents_id;
        public String child_id;
        public String mobile_no;
        public String for_sms;
        public String for_call;
        public String created_at;
        public String updated_at;
    }
}

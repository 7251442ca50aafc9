/*
 * Holds a plans reply in which every plan field, including days and is_active, is declared as a
 * string, so numeric or boolean use needs conversion.
 */
package com.elritor.model.response_model;

import java.util.List;

public class GetPlansResponseModel {

    public int success;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String plan_type;
        public String days;
        public String email;
        public String created_at;
        public String is_active;
        public String is_new;
    }
}

/*
 * Gson target for the web-text answer. Each entry carries a numeric id, a name, the parent and
 * child ids, and two timestamps kept as strings.
 */
package com.elritor.model.response_model;

import java.util.List;

public class GetWebTextResponseModel {

    public int success;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String name;
        public String parents_id;
        public String child_id;
        public String created_at;
        public String updated_at;
    }
}

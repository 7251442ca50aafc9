/*
 * Gson target for the child-app answer: a success flag, a message and a list of package names,
 * each with an is_enable number.
 */
package com.elritor.model.response_model;

import java.util.List;

public class ChildAppResponseModel {

    public int success;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String app_package;
        public int is_enable;
    }
}

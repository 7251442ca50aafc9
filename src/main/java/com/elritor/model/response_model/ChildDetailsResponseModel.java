/*
 * Gson target for the children list; ChildDetailsActivity shows each entry's name and stores the
 * picked entry's id.
 */
package com.elritor.model.response_model;

import java.util.List;

public class ChildDetailsResponseModel {

    public int success;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String parents_id;
        public String name;
    }
}

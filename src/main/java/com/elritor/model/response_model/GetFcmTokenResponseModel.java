/*
 * Holds a reply listing contact and address records, each with a token string, beside the numeric
 * success flag and message common to the other reply models.
 */
package com.elritor.model.response_model;

import java.util.List;

public class GetFcmTokenResponseModel {

    public int success;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String name;
        public String mobile;
        public String email;
        public String adress;
        public String adress2;
        public String token;
        public String state;
        public String country;
        public String country_code;
        public String zipcode;
        public String created_at;
        public String updated_at;
    }
}

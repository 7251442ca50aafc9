/*
 * Holds a schedule reply listing named time windows per day, each tied to a parent, child and
 * mobile number, with a cancel flag.
 */
package com.elritor.model.response_model;

import java.util.List;

public class ScheduleResponseModel {

    public int success;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        /**
         * id is the only int field here; start_time, end_time, day and is_canceled stay strings.
         */
        public int id;
        public String parents_id;
        public String name;
        public String child_id;
        public String start_time;
        public String end_time;
        public String day;
        public String is_canceled;
        public String created_at;
        public String updated_at;
        public String mobile_no;
    }
}

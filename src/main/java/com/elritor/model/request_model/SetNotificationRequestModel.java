/*
 * Body of a set-notification request. Gson writes each public field under its own name, so the
 * snake_case field names are the JSON keys the server receives.
 */
package com.elritor.model.request_model;

public class SetNotificationRequestModel {

    public String child_id;
    public String title;
    public String message;
    public int type;
    public String parents_id;

    public SetNotificationRequestModel(String child_id, String title, String message, int type, String parents_id) {
        this.child_id = child_id;
        this.title = title;
        this.message = message;
        this.type = type;
        this.parents_id = parents_id;
    }
}

/*
 * Flat login reply: success flag and message beside the account's id, name, email, password and
 * timestamps.
 */
package com.elritor.model.response_model;

public class LoginResponseModel {

    public int success;
    public String id;
    public String name;
    public String email;
    public String password;
    public String updated_at;
    public String created_at;
    public String message;

}

/*
 * Body of the login request; Gson writes the two public fields as the JSON keys email and
 * password.
 */
package com.elritor.model.request_model;

public class LoginRequestModel {

    public String email;
    public String password;

    public LoginRequestModel(String email, String password) {
        this.email = email;
        this.password = password;
    }
}

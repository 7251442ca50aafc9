/*
 * Smallest reply shape, carrying only a numeric success flag and message.
 */
package com.elritor.model.response_model;

public class DefaultResponseModel {

    public int success;
    public String message;

}

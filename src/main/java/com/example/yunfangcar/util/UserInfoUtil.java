/*
 * Lazily created, process-wide holder for the login response body and a screen width string,
 * reached through getInstance.
 */
package com.example.yunfangcar.util;

import com.example.yunfangcar.Model.LoginModel;

public class UserInfoUtil {
    private static UserInfoUtil instance;
    private LoginModel.responseBody responseBody;
    /**
     * Kept as a string rather than a number, and null until it is set.
     */
    private String Screem_width;
    private UserInfoUtil() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized UserInfoUtil getInstance() {

        if (instance == null) {
            instance = new UserInfoUtil();
        }

        return instance;
    }

    public void setResponseBody(LoginModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Returns null until setResponseBody has been called.
     */
    public LoginModel.responseBody getResponseBody(){
        return responseBody;
    }

    public String getScreem_width() {
        return Screem_width;
    }

    public void setScreem_width(String screem_width) {
        Screem_width = screem_width;
    }
}

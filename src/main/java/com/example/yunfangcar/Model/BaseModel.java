/*
 * Wraps one String field, is, behind a plain getter and setter.
 */
package com.example.yunfangcar.Model;

public class BaseModel {
    private String is;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }
}

/*
 * Same shape as BaseModel: one String field, is, with plain accessors.
 */
package com.example.yunfangcar.Model;

public class DeleteIllgelCarModel {
    private String is;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }
}

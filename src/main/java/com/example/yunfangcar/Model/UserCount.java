package com.example.yunfangcar.Model;

public class UserCount {
    /**
     * An int here: 1 means success.
     */
    private int is;

    public int getIs() {
        return is;
    }
}

package com.example.yunfangcar.Model;

/**
 * The user's unread message count (data). is is an int here: 1 means success.
 */
public class UserMsgCount {
    private int is;
    private int data;

    public int getIs() {
        return is;
    }

    public int getData() {
        return data;
    }
}

/*
 * Holds an int is and a String msg, with lowercase accessor names getis/setis and getmsg/setmsg.
 */
package com.example.yunfangcar.Model;

public class DoRegistModel {
    private int is;

    public int getis(){return is;}
    public void setis(int is){this.is=is;}

    private String msg;

    public String getmsg() {
        return msg;
    }

    public void setmsg(String msg) {
        this.msg = msg;
    }
}

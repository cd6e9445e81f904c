/*
 * Shape of the violation reply: responseBody has one entry per violation, each giving its date,
 * area, act, fen, money and handled flag.
 */
package com.example.yunfangcar.Model;

import java.util.List;

/**
 * One car's traffic violations. All values are Strings; handled is "0" while a violation is
 * unhandled.
 */
public class IllegalInfoModel {
    /**
     * Not initialised here, so it stays null unless the reply fills it in.
     */
    private List<responseBody> responseBody;

    public List<IllegalInfoModel.responseBody> getResponseBody() {
        return responseBody;
    }

    /**
     * A non-static inner class, so every entry belongs to an enclosing IllegalInfoModel.
     */
    public class responseBody {
        private String date;
        private String area;
        private String act;
        private String fen;
        private String money;
        private String handled;

        public String getDate() {
            return date;
        }

        public String getArea() {
            return area;
        }

        public String getAct() {
            return act;
        }

        public String getFen() {
            return fen;
        }

        public String getMoney() {
            return money;
        }

        public String getHandled() {
            return handled;
        }
    }
}

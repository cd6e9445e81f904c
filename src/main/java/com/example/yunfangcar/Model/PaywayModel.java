/*
 * Payment-way reply; is is a String here, while SelectDealerModel and UserMsgCount read it as an
 * int, and responseBody lists the ways.
 */
package com.example.yunfangcar.Model;

import java.util.List;

/**
 * The payment ways offered, each named by para_name.
 */
public class PaywayModel {
    private String is;
    private List<responseBody> responseBody;

    public String getIs() {
        return is;
    }

    public List<PaywayModel.responseBody> getResponseBody() {
        return responseBody;
    }

    public class responseBody {
        private String para_name;

        public String getPara_name() {
            return para_name;
        }
    }
}

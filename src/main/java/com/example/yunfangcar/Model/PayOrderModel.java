package com.example.yunfangcar.Model;

/**
 * UnionPay order reply: tn is the transaction number handed to the pay plugin.
 */
public class PayOrderModel {
    private responseBody responseBody;

    public PayOrderModel.responseBody getResponseBody() {
        return responseBody;
    }

    public class responseBody {
        private String tn;

        public String getTn() {
            return tn;
        }
    }
}

package com.example.yunfangcar.Model;

/**
 * Reply to placing an order: the new order's id.
 */
public class DoOrderModel {
    private responseBody responseBody;

    public DoOrderModel.responseBody getResponseBody() {
        return responseBody;
    }

    public class responseBody {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}

/*
 * List of the user's orders: each responseBody entry pairs an order's id, state code, state name,
 * time and amount with the car's id, brand, name and picture.
 */
package com.example.yunfangcar.Model;

import java.util.List;

/**
 * The user's orders. All values are Strings: order_key is the state code and order_money the
 * amount.
 */
public class MyOrderModel {
    /**
     * Stays null unless the reply fills it in.
     */
    private List<responseBody> responseBody;

    public List<MyOrderModel.responseBody> getResponseBody() {
        return responseBody;
    }

    public class responseBody {
        /**
         * The state as a code; order_state_name gives the same state by name.
         */
        private String order_key;
        private String order_id;
        private String car_id;
        private String order_img;
        private String order_state_name;
        private String order_time;
        private String brand_name;
        private String car_name;
        /**
         * Text, so it has to be parsed before any arithmetic or numeric comparison.
         */
        private String order_money;

        public String getOrder_key() {
            return order_key;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getCar_id() {
            return car_id;
        }

        public String getOrder_img() {
            return order_img;
        }

        public String getOrder_state_name() {
            return order_state_name;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getOrder_money() {
            return order_money;
        }
    }
}

/*
 * Carries the details of one order in a single responseBody. It holds the car's brand, model,
 * colour, year, id, name and image, where and how the car is bought and licensed, the deposit and
 * apare_price amounts, the contact mobile, and both the order time and the cancel time. All
 * sixteen values are Strings with plain getters and setters and no checks, so any field that is
 * never set reads as null.
 */
package com.example.yunfangcar.Model;

public class CancelOrderModel {

    /**
     * Null until setResponseBody is called, so callers reading nested fields should check it
     * first.
     */
    private CancelOrderModel.responseBody responseBody;

    public CancelOrderModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(CancelOrderModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Non-static inner class, so building one directly needs an existing CancelOrderModel, as
     * outer.new responseBody().
     */
    public class responseBody {
        /**
         * apare_price and deposit are Strings. Arithmetic on them needs parsing, and parsing null
         * or non-numeric text throws.
         */
        private String apare_price;
        private String brand_name;
        private String buy_city;
        private String buy_way;
        /**
         * Kept as text like order_time; nothing here compares the two or checks that the cancel
         * time follows the order time.
         */
        private String cancel_order_time;
        private String car_colour;
        private String car_id;
        private String car_name;
        private String deposit;
        private String licence_city;
        /**
         * Stored exactly as set, with no format check on the value.
         */
        private String mobile;
        private String model_name;
        /**
         * order_id is a String, so comparing ids needs equals rather than ==.
         */
        private String order_id;
        private String order_img;
        private String order_time;
        private String style_year;

        /**
         * Accessors are listed in a different order from the fields; each one simply reads or
         * writes its own field with no side effects.
         */
        public String getLicence_city() {
            return licence_city;
        }

        public void setLicence_city(String licence_city) {
            this.licence_city = licence_city;
        }

        public String getCancel_order_time() {
            return cancel_order_time;
        }

        public void setCancel_order_time(String cancel_order_time) {
            this.cancel_order_time = cancel_order_time;
        }

        public String getBuy_city() {
            return buy_city;
        }

        public void setBuy_city(String buy_city) {
            this.buy_city = buy_city;
        }

        public String getStyle_year() {
            return style_year;
        }

        public void setStyle_year(String style_year) {
            this.style_year = style_year;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getCar_id() {
            return car_id;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public String getCar_colour() {
            return car_colour;
        }

        public void setCar_colour(String car_colour) {
            this.car_colour = car_colour;
        }

        public String getCar_name() {
            return car_name;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public String getBuy_way() {
            return buy_way;
        }

        public void setBuy_way(String buy_way) {
            this.buy_way = buy_way;
        }

        public String getOrder_img() {
            return order_img;
        }

        public void setOrder_img(String order_img) {
            this.order_img = order_img;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getApare_price() {
            return apare_price;
        }

        public void setApare_price(String apare_price) {
            this.apare_price = apare_price;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}

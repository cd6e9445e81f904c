/*
 * Holds the payment details for one car order as plain text. An outer wrapper keeps a single
 * responseBody, and that inner class carries price, deposit, order time, colour, image, city,
 * purchase way, year and naming values. Nothing is parsed or checked: every value is a String that
 * stays null until its setter runs, and callers reach it through getResponseBody().
 */
package com.example.yunfangcar.Model;

public class PayInfoModel {
    /**
     * Null until setResponseBody is called, so callers must check it before reading any field
     * through it.
     */
    private responseBody responseBody;

    public PayInfoModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(PayInfoModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing PayInfoModel and can only
     * be built through one, as in outer.new responseBody().
     */
    public class responseBody{
        /**
         * Price and deposit stay Strings, so any arithmetic needs an explicit parse by the caller,
         * and that parse fails on empty or non-numeric text. Example: Integer.parseInt("500")
         * gives 500, but Integer.parseInt("") throws NumberFormatException.
         */
        private String apare_price;

        private String deposit;
        private String order_time;
        private String car_colour;
        private String car_name;

        private String order_img;
        private String licence_city;
        private String buy_way;
        private String buy_city;
        private String style_year;

        public String getOrder_img() {
            return order_img;
        }

        public void setOrder_img(String order_img) {
            this.order_img = order_img;
        }

        public String getLicence_city() {
            return licence_city;
        }

        public void setLicence_city(String licence_city) {
            this.licence_city = licence_city;
        }

        public String getBuy_way() {
            return buy_way;
        }

        public void setBuy_way(String buy_way) {
            this.buy_way = buy_way;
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

        /**
         * These fields are declared after the accessors above, but field order has no effect here;
         * both still start as null like the rest.
         */
        private String model_name;
        private String brand_name;

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getCar_colour() {
            return car_colour;
        }

        public void setCar_colour(String car_colour) {
            this.car_colour = car_colour;
        }

        public String getApare_price() {
            return apare_price;
        }

        public void setApare_price(String apare_price) {
            this.apare_price = apare_price;
        }

        public String getCar_name() {
            return car_name;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }
    }
}

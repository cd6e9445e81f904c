/*
 * Describes one placed order in full, as Strings in one responseBody held by the outer wrapper. It
 * covers the car and its naming, purchase options, order timing and money, store contact details
 * and status values. It repeats the car, price and city values seen in the payment info model and
 * adds order identity, cancellation, a note and application fields. Every accessor is a direct
 * read or write with no conversion. Empty, null or malformed text passes through unchanged, so
 * interpreting states or times falls to the caller.
 */
package com.example.yunfangcar.Model;

public class PurchaseCerficateModel {
    /**
     * A single mutable reference: setResponseBody replaces it outright, and nothing guards against
     * null.
     */
    private responseBody responseBody;

    public PurchaseCerficateModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(PurchaseCerficateModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing PurchaseCerficateModel
     * instance.
     */
    public class responseBody {
        private String stock_state_name;
        private String car_name;
        private String brand_name;
        private String order_img;
        private String model_name;
        private String car_colour;
        private String buy_way;
        private String buy_city;
        private String licence_city;
        private String order_time;
        /**
         * deposit and apare_price are text, so comparing them as Strings orders them by character,
         * not by value. Example: "100".compareTo("99") is negative because '1' sorts before '9';
         * parse the values first.
         */
        private String deposit;
        private String order_id;
        private String apare_price;
        /**
         * Phone values are stored as text, which keeps leading zeros and separators that a numeric
         * type would lose.
         */
        private String mobile;
        private String cancel_order_time;
        private String note;
        private String branch_address;
        private String branch_tel;
        /**
         * order_state and is_apply hold raw codes, and the model defines no allowed values.
         * Compare them with equals rather than ==, because two equal Strings may be different
         * objects.
         */
        private String order_state;
        /**
         * Times are kept as the given text, with no format or time zone attached. Ordering two of
         * them reliably needs a parse by the caller.
         */
        private String can_apply_time;
        private String is_apply;
        private String service_desc;

        public String getStock_state_name() {
            return stock_state_name;
        }

        public void setStock_state_name(String stock_state_name) {
            this.stock_state_name = stock_state_name;
        }

        public String getCar_name() {
            return car_name;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getOrder_img() {
            return order_img;
        }

        public void setOrder_img(String order_img) {
            this.order_img = order_img;
        }

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public String getCar_colour() {
            return car_colour;
        }

        public void setCar_colour(String car_colour) {
            this.car_colour = car_colour;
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

        public String getLicence_city() {
            return licence_city;
        }

        public void setLicence_city(String licence_city) {
            this.licence_city = licence_city;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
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

        public String getCancel_order_time() {
            return cancel_order_time;
        }

        public void setCancel_order_time(String cancel_order_time) {
            this.cancel_order_time = cancel_order_time;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getBranch_address() {
            return branch_address;
        }

        public void setBranch_address(String branch_address) {
            this.branch_address = branch_address;
        }

        public String getBranch_tel() {
            return branch_tel;
        }

        public void setBranch_tel(String branch_tel) {
            this.branch_tel = branch_tel;
        }

        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public String getCan_apply_time() {
            return can_apply_time;
        }

        public void setCan_apply_time(String can_apply_time) {
            this.can_apply_time = can_apply_time;
        }

        public String getIs_apply() {
            return is_apply;
        }

        public void setIs_apply(String is_apply) {
            this.is_apply = is_apply;
        }

        public String getService_desc() {
            return service_desc;
        }

        public void setService_desc(String service_desc) {
            this.service_desc = service_desc;
        }
    }
}

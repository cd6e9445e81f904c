/*
 * Holds a list of saved car entries. Each entry has its own coll_id alongside the car id, name,
 * brand, two price strings and a thumbnail. Unlike most wrappers here, responseBody is a List
 * rather than a single object, so callers iterate it.
 */
package com.example.yunfangcar.Model;

import java.util.List;

public class CollectActivityModel {

    /**
     * Null when unset and possibly empty; the setter stores the given list itself.
     */
    private List<responseBody> responseBody;

    public List<CollectActivityModel.responseBody> getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(List<CollectActivityModel.responseBody> responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Non-static inner class, so entries are created through an enclosing CollectActivityModel
     * instance.
     */
    public class responseBody {

        /**
         * coll_id and car_id are separate Strings. Nothing here checks for duplicates, so one
         * car_id may appear under several coll_id values.
         */
        private String coll_id;
        private String car_id;
        private String car_name;
        private String brand_name;
        private String heighter_price;
        private String lower_price;
        private String thumbnail;

        public String getHeighter_price() {
            return heighter_price;
        }

        public void setHeighter_price(String heighter_price) {
            this.heighter_price = heighter_price;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getCar_id() {
            return car_id;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public String getLower_price() {
            return lower_price;
        }

        public void setLower_price(String lower_price) {
            this.lower_price = lower_price;
        }

        public String getCar_name() {
            return car_name;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        public String getColl_id() {
            return coll_id;
        }

        public void setColl_id(String coll_id) {
            this.coll_id = coll_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }
    }
}

/*
 * Holds a list of car summaries nested two levels down. The outer object keeps one responseBody,
 * which keeps a List of queryCarList entries. Each entry has a brand, a name, an id, two price
 * strings and a thumbnail. Every value is a String, so prices are text and any numeric use needs
 * parsing by the caller.
 */
package com.example.yunfangcar.Model;

import java.util.List;

public class BrandCondetailDetailModel {

    private responseBody responseBody;

    public BrandCondetailDetailModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(BrandCondetailDetailModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Non-static inner class: creating one by hand needs an enclosing instance, written as
     * outer.new responseBody().
     */
    public class responseBody {
        /**
         * Package-private, unlike the other fields. The setter stores the given list itself, so
         * later edits to that list show through the getter.
         */
        List<queryCarList> queryCarList;

        public List<com.example.yunfangcar.Model.BrandCondetailDetailModel.responseBody.queryCarList> getQueryCarList() {
            return queryCarList;
        }

        public void setQueryCarList(List<com.example.yunfangcar.Model.BrandCondetailDetailModel.responseBody.queryCarList> queryCarList) {
            this.queryCarList = queryCarList;
        }

        /**
         * Also non-static, so each entry is tied to a responseBody instance; unset fields read as
         * null.
         */
        public class queryCarList {

            private String brand_name;
            private String car_id;
            private String car_name;
            private String heighter_price;
            private String lower_price;
            private String thumbnail;

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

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
        }
    }
}

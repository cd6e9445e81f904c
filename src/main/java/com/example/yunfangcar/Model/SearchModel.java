/*
 * Search reply: responseBody has one entry per matching car, each with its brand and car names,
 * car_id and a thumbnail URL.
 */
package com.example.yunfangcar.Model;

import java.util.List;

/**
 * Search results: cars with brand, name, id and thumbnail URL.
 */
public class SearchModel {
    /**
     * Stays null unless the reply fills it in.
     */
    private List<responseBody> responseBody;

    public List<SearchModel.responseBody> getResponseBody() {
        return responseBody;
    }

    public class responseBody {
        private String brand_name;
        private String car_name;
        private String car_id;
        private String thumbnail;

        public String getBrand_name() {
            return brand_name;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getCar_id() {
            return car_id;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}

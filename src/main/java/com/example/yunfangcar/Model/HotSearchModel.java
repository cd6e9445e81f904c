package com.example.yunfangcar.Model;

import java.util.List;

/**
 * Hot searches: each is a car name with its id.
 */
public class HotSearchModel {
    private List<responseBody> responseBody;

    public List<HotSearchModel.responseBody> getResponseBody() {
        return responseBody;
    }

    public class responseBody {
        private String car_name;
        private String car_id;

        public String getCar_name() {
            return car_name;
        }

        public String getCar_id() {
            return car_id;
        }
    }
}

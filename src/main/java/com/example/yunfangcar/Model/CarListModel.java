package com.example.yunfangcar.Model;

/**
 * Number of car models matching the chosen conditions.
 */
public class CarListModel {
    private responseBody responseBody;

    public CarListModel.responseBody getResponseBody() {
        return responseBody;
    }

    public class responseBody {
        private String count;

        public String getCount() {
            return count;
        }
    }
}

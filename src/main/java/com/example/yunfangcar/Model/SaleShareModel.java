/*
 * Holds a title and a list image for sharing one car, wrapped in a single responseBody. Both
 * values are plain Strings left null until set.
 */
package com.example.yunfangcar.Model;

public class SaleShareModel {
    private responseBody responseBody;

    public SaleShareModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(SaleShareModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Inner class, so it is created through an existing SaleShareModel instance.
     */
    public class responseBody {
        private String carTitle;
        private String list_img;

        public String getCarTitle() {
            return carTitle;
        }

        public void setCarTitle(String carTitle) {
            this.carTitle = carTitle;
        }

        public String getList_img() {
            return list_img;
        }

        public void setList_img(String list_img) {
            this.list_img = list_img;
        }
    }
}

/*
 * Event payload pairing a car style id with a car id; CarParameter_Fragment reloads parameters
 * only when a posted instance's style id differs from its last one.
 */
package com.example.yunfangcar.eventbusModel;

public class DoParaModel {

    private String  StyleId;
    private String  car_id;

    public DoParaModel(String styleId,String car_id) {
        StyleId = styleId;this.car_id=car_id;
    }

    public String getStyleId() {
        return StyleId;
    }

    public void setStyleId(String styleId) {
        StyleId = styleId;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }
}

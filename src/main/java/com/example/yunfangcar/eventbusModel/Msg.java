package com.example.yunfangcar.eventbusModel;

/**
 * Event carrying one car's details for a violation query: province, city, plate number (phpm),
 * engine number and frame number (VIN).
 */
public class Msg {
    private String province;
    private String city;
    private String phpm;
    private String engine_num;
    private String vehicle_num;

    public Msg(String province, String city, String phpm, String engine_num, String vehicle_num) {
        this.province = province;
        this.city = city;
        this.phpm = phpm;
        this.engine_num = engine_num;
        this.vehicle_num = vehicle_num;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getPhpm() {
        return phpm;
    }

    public String getEngine_num() {
        return engine_num;
    }

    public String getVehicle_num() {
        return vehicle_num;
    }
}

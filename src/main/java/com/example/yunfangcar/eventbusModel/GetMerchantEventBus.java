package com.example.yunfangcar.eventbusModel;

/**
 * Event carrying the chosen buying city and its branch id.
 */
public class GetMerchantEventBus {
    private String city;
    private String branch_id;

    public GetMerchantEventBus(String city, String branch_id) {
        this.city = city;
        this.branch_id = branch_id;
    }

    public String getCity() {
        return city;
    }

    public String getBranch_id() {
        return branch_id;
    }
}

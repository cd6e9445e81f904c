package com.example.yunfangcar.eventbusModel;

/**
 * Event posted on login (true) and logout (false) so the use-car tab reloads its violation queries.
 */
public class doIllegalQuery {
    private boolean login;

    public doIllegalQuery(boolean login) {
        this.login = login;
    }
}

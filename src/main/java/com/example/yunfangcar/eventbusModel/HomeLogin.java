package com.example.yunfangcar.eventbusModel;

/**
 * Event telling the home tab that a user is logged in, so it hides its login link.
 */
public class HomeLogin {
}

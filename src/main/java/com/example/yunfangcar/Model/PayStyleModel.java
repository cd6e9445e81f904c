/*
 * Wraps one payment-style label, which is set at construction and can be replaced through the
 * setter.
 */
package com.example.yunfangcar.Model;

public class PayStyleModel {
    private String Paystyle;

    public PayStyleModel(String paystyle) {
        Paystyle = paystyle;
    }

    public String getPaystyle() {
        return Paystyle;
    }

    public void setPaystyle(String paystyle) {
        Paystyle = paystyle;
    }
}

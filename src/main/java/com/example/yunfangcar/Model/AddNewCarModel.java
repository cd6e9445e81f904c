/*
 * Declares only an empty inner class data, which carries no fields.
 */
package com.example.yunfangcar.Model;

public class AddNewCarModel {

    public class data {
    }
}

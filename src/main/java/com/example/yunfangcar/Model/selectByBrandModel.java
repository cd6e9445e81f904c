/*
 * Shape of a brand nested as data.brand: its index letter, image URL and brand name. Neither the
 * outer class nor data holds fields of its own.
 */
package com.example.yunfangcar.Model;

/**
 * A brand in the letter-indexed brand list.
 */
public class selectByBrandModel {

    public class data {

        public class brand {
            private String letter;
            private String img;
            private String carBrandName;

            public String getLetter() {
                return letter;
            }

            public String getImg() {
                return img;
            }

            public String getCarBrandName() {
                return carBrandName;
            }
        }
    }
}

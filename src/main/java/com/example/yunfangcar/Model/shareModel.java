package com.example.yunfangcar.Model;

/**
 * What is shared after an order: the page link, its title and its text.
 */
public class shareModel {

    public class data {
        private String androidUrl;
        private String title;
        private String content;

        public String getAndroidUrl() {
            return androidUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}

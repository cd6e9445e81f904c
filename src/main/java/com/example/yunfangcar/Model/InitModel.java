/*
 * Carries app-level values in one responseBody: an apk version and URL, an ads state, an image
 * string and an ads string, a buy count, update log text, and an array of log lines. Every scalar
 * is a String, so the version, count and state are text that the caller must parse or compare.
 */
package com.example.yunfangcar.Model;

public class InitModel {


    private responseBody responseBody;

    public InitModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(InitModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    public class responseBody {

        private String apk_version;
        private String ads_state;
        private String initd_img;
        /**
         * buyCar_count is a String, so counting with it means parsing, which fails on null or
         * non-numeric text.
         */
        private String buyCar_count;
        private String initd_ads;
        private String update_logs;
        private String apkurl;
        /**
         * The getter returns this array itself and the setter keeps the given array, so outside
         * writes into it change this model.
         */
        private String[] logsList;

        public String[] getLogsList() {
            return logsList;
        }

        public void setLogsList(String[] logsList) {
            this.logsList = logsList;
        }

        public String getApkurl() {
            return apkurl;
        }

        public void setApkurl(String apkurl) {
            this.apkurl = apkurl;
        }

        public String getInitd_ads() {
            return initd_ads;
        }

        public void setInitd_ads(String initd_ads) {
            this.initd_ads = initd_ads;
        }

        public String getUpdate_logs() {
            return update_logs;
        }

        public void setUpdate_logs(String update_logs) {
            this.update_logs = update_logs;
        }

        public String getBuyCar_count() {
            return buyCar_count;
        }

        public void setBuyCar_count(String buyCar_count) {
            this.buyCar_count = buyCar_count;
        }

        public String getInitd_img() {
            return initd_img;
        }

        public void setInitd_img(String initd_img) {
            this.initd_img = initd_img;
        }

        public String getAds_state() {
            return ads_state;
        }

        public void setAds_state(String ads_state) {
            this.ads_state = ads_state;
        }

        public String getApk_version() {
            return apk_version;
        }

        public void setApk_version(String apk_version) {
            this.apk_version = apk_version;
        }
    }
}

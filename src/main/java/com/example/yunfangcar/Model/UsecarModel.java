/*
 * Carries the car-use data: a top-level "is" string, plus a responseBody holding one weather
 * record and a list of illegalList summaries. Values are Strings set through setters; illegalList
 * entries can also be built whole through their constructor. Everything is null until set, and
 * nothing is validated.
 */
package com.example.yunfangcar.Model;

import java.util.List;

public class UsecarModel {
    /**
     * Kept beside responseBody; the class does not tie this value to whether responseBody is set.
     */
    private String is;
    private UsecarModel.responseBody responseBody;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public UsecarModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(UsecarModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    public class responseBody {
        /**
         * Single weather record; null until setWeatherData is called.
         */
        private weatherData weatherData;

        /**
         * Returned by reference, so adding an entry to the returned list changes this model.
         */
        private List<illegalList> illegalList;

        public List<UsecarModel.responseBody.illegalList> getIllegalList() {
            return illegalList;
        }

        public void setIllegalList(List<UsecarModel.responseBody.illegalList> illegalList) {
            this.illegalList = illegalList;
        }

        public UsecarModel.responseBody.weatherData getWeatherData() {
            return weatherData;
        }

        public void setWeatherData(UsecarModel.responseBody.weatherData weatherData) {
            this.weatherData = weatherData;
        }

        /**
         * Six text fields: date, day and night picture URLs, temperature, weather and wind, each
         * stored as given. Temperature is text, so any numeric use needs a parse first.
         */
        public class weatherData {
            private String date;
            private String dayPictureUrl;
            private String nightPictureUrl;
            private String temperature;
            private String weather;
            private String wind;

            public String getWind() {
                return wind;
            }

            public void setWind(String wind) {
                this.wind = wind;
            }

            public String getDayPictureUrl() {
                return dayPictureUrl;
            }

            public void setDayPictureUrl(String dayPictureUrl) {
                this.dayPictureUrl = dayPictureUrl;
            }

            public String getWeather() {
                return weather;
            }

            public void setWeather(String weather) {
                this.weather = weather;
            }

            public String getNightPictureUrl() {
                return nightPictureUrl;
            }

            public void setNightPictureUrl(String nightPictureUrl) {
                this.nightPictureUrl = nightPictureUrl;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }
        }

        /**
         * Declares only a five-argument constructor, so no no-argument constructor exists.
         * Creating one also needs an enclosing responseBody, as in body.new illegalList(...).
         */
        public class illegalList {
            /**
             * total_money, total_fen and total_illegal are totals kept as text. Summing across
             * entries needs a parse: "200" and "150" give 350 after Integer.parseInt, while String
             * + would give "200150".
             */
            private String total_money;
            private String illegal_id;
            private String total_fen;
            private String total_illegal;
            private String license;

            /**
             * Parameters are assigned in declaration order. All five are Strings, so swapping two
             * arguments still compiles and silently stores the values in the wrong fields.
             */
            public illegalList(String total_money, String illegal_id, String total_fen, String total_illegal, String license) {
                this.total_money = total_money;
                this.illegal_id = illegal_id;
                this.total_fen = total_fen;
                this.total_illegal = total_illegal;
                this.license = license;
            }

            public String getTotal_money() {
                return total_money;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public String getIllegal_id() {
                return illegal_id;
            }

            public void setIllegal_id(String illegal_id) {
                this.illegal_id = illegal_id;
            }

            public String getTotal_fen() {
                return total_fen;
            }

            public void setTotal_fen(String total_fen) {
                this.total_fen = total_fen;
            }

            public String getTotal_illegal() {
                return total_illegal;
            }

            public void setTotal_illegal(String total_illegal) {
                this.total_illegal = total_illegal;
            }

            public String getLicense() {
                return license;
            }

            public void setLicense(String license) {
                this.license = license;
            }
        }
    }
}

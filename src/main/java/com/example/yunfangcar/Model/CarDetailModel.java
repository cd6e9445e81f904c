/*
 * Describes one car as a nested tree. The outer object holds a responseBody, which holds a car
 * record, an is_collect string, grouped parameter lists (each group a name plus name/value pairs)
 * and a list of related car summaries. The car record carries prices, the deposit, model and brand
 * data, a list of image strings and several URL strings. All leaf values are Strings, and every
 * nested class is a non-static inner class, so nested instances can only be made through an
 * enclosing instance. The two toString methods print the top two levels.
 */
package com.example.yunfangcar.Model;

import java.util.List;

public class CarDetailModel {

    /**
     * The field, its type and the inner class share the name responseBody. Java resolves the type
     * and the field separately, so both uses compile.
     */
    private responseBody responseBody;

    public responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(responseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Concatenation turns a null responseBody into the text null, giving
     * CarDetailModel{responseBody=null}; otherwise it calls responseBody.toString below.
     */
    @Override
    public String toString() {
        return "CarDetailModel{" +
                "responseBody=" + responseBody +
                '}';
    }

    public class responseBody {

        /**
         * The field is named like its type: used as a type, car refers to the inner class car
         * below.
         */
        private car car;
        /**
         * A String, not a boolean; whatever text is set here is returned unchanged.
         */
        private String is_collect;
        private List<paraConfigList> paraConfigList;
        private List<guessYouLikeList> guessYouLikeList;

        public car getCar() {
            return car;
        }

        public void setCar(car car) {
            this.car = car;
        }

        /**
         * Returns the raw string, so any test of it is a text comparison that should use equals
         * and handle null.
         */
        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public List<CarDetailModel.responseBody.paraConfigList> getParaConfigList() {
            return paraConfigList;
        }

        public void setParaConfigList(List<CarDetailModel.responseBody.paraConfigList> paraConfigList) {
            this.paraConfigList = paraConfigList;
        }

        public List<CarDetailModel.responseBody.guessYouLikeList> getGuessYouLikeList() {
            return guessYouLikeList;
        }

        public void setGuessYouLikeList(List<CarDetailModel.responseBody.guessYouLikeList> guessYouLikeList) {
            this.guessYouLikeList = guessYouLikeList;
        }


        /**
         * Only this level and the outer class override toString. car, paraConfigList and
         * guessYouLikeList entries print in Object's default class-name-and-hash form, so their
         * field values do not appear. Lists print through their own toString, and a null field
         * prints as null, for example is_collect='null'.
         */
        @Override
        public String toString() {
            return "responseBody{" +
                    "car=" + car +
                    ", is_collect='" + is_collect + '\'' +
                    ", paraConfigList=" + paraConfigList +
                    ", guessYouLikeList=" + guessYouLikeList +
                    '}';
        }

        /**
         * Inner class of responseBody, which is itself inner, so making one by hand takes two
         * enclosing instances: body.new car(), where body was built from a CarDetailModel.
         */
        public class car {

            private String apare_price;
            private String brand_name;
            /**
             * car_Detail_Url, car_Problem_Url, carShareUrl and carProblemUrl are four separate
             * fields; setting one never updates another.
             */
            private String car_Detail_Url;
            private String car_Problem_Url;
            private String car_id;
            private String car_name;
            /**
             * deposit, like apare_price, is text, so it must be parsed before doing arithmetic.
             */
            private String deposit;
            private String is_country;
            private String is_order;
            private String model_id;
            private String model_name;
            /**
             * The only list field of car. The setter keeps the given list itself, so edits made
             * after setting show through getShow_img.
             */
            private List<String> show_img;
            private String style_year;
            /**
             * All prices here, including guide_price, ysb_price and yun_mouth_price, are Strings
             * and are never parsed in this class; unit is likewise free text.
             */
            private String guide_price;
            private String carShareUrl;
            private String carProblemUrl;
            private String ysb_price;
            private String yun_mouth_price;
            private String unit;

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getYsb_price() {
                return ysb_price;
            }

            public void setYsb_price(String ysb_price) {
                this.ysb_price = ysb_price;
            }

            public String getYun_mouth_price() {
                return yun_mouth_price;
            }

            public void setYun_mouth_price(String yun_mouth_price) {
                this.yun_mouth_price = yun_mouth_price;
            }

            public String getCarProblemUrl() {
                return carProblemUrl;
            }

            public void setCarProblemUrl(String carProblemUrl) {
                this.carProblemUrl = carProblemUrl;
            }

            /**
             * Returns the stored list directly, or null if none was set, so callers that iterate
             * must handle null.
             */
            public List<String> getShow_img() {
                return show_img;
            }

            public String getCarShareUrl() {
                return carShareUrl;
            }

            public void setCarShareUrl(String carShareUrl) {
                this.carShareUrl = carShareUrl;
            }

            public void setShow_img(List<String> show_img) {
                this.show_img = show_img;
            }

            public String getIs_order() {
                return is_order;
            }

            public void setIs_order(String is_order) {
                this.is_order = is_order;
            }

            public String getIs_country() {
                return is_country;
            }

            public void setIs_country(String is_country) {
                this.is_country = is_country;
            }

            public String getCar_Detail_Url() {
                return car_Detail_Url;
            }

            public void setCar_Detail_Url(String car_Detail_Url) {
                this.car_Detail_Url = car_Detail_Url;
            }

            public String getCar_id() {
                return car_id;
            }

            public void setCar_id(String car_id) {
                this.car_id = car_id;
            }

            public String getDeposit() {
                return deposit;
            }

            public void setDeposit(String deposit) {
                this.deposit = deposit;
            }

            public String getCar_name() {
                return car_name;
            }

            public void setCar_name(String car_name) {
                this.car_name = car_name;
            }

            public String getModel_name() {
                return model_name;
            }

            public void setModel_name(String model_name) {
                this.model_name = model_name;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public String getCar_Problem_Url() {
                return car_Problem_Url;
            }

            public void setCar_Problem_Url(String car_Problem_Url) {
                this.car_Problem_Url = car_Problem_Url;
            }

            public String getModel_id() {
                return model_id;
            }

            public void setModel_id(String model_id) {
                this.model_id = model_id;
            }

            public String getApare_price() {
                return apare_price;
            }

            public void setApare_price(String apare_price) {
                this.apare_price = apare_price;
            }

            public String getStyle_year() {
                return style_year;
            }

            public void setStyle_year(String style_year) {
                this.style_year = style_year;
            }

            public String getGuide_price() {
                return guide_price;
            }

            public void setGuide_price(String guide_price) {
                this.guide_price = guide_price;
            }
        }

        /**
         * One named group of parameters: group_name plus a list of paraList entries, each a
         * car_para_name with its slef_para_value.
         */
        public class paraConfigList {
            private String group_name;
            private List<paraList> paraList;

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public List<CarDetailModel.responseBody.paraConfigList.paraList> getParaList() {
                return paraList;
            }

            public void setParaList(List<CarDetailModel.responseBody.paraConfigList.paraList> paraList) {
                this.paraList = paraList;
            }

            /**
             * Same two-field shape as CarParameterModel's paraList, but a distinct type, so
             * instances of one cannot be assigned to the other.
             */
            public class paraList {

                private String car_para_name;
                private String slef_para_value;

                public String getCar_para_name() {
                    return car_para_name;
                }

                public void setCar_para_name(String car_para_name) {
                    this.car_para_name = car_para_name;
                }

                public String getSlef_para_value() {
                    return slef_para_value;
                }

                public void setSlef_para_value(String slef_para_value) {
                    this.slef_para_value = slef_para_value;
                }
            }
        }

        /**
         * Summary entry for a related car. It uses list_img for its image, where the entries in
         * BrandCondetailDetailModel and CollectActivityModel use thumbnail.
         */
        public class guessYouLikeList {
            private String brand_name;
            private String car_id;
            private String car_name;
            /**
             * heighter_price and lower_price are kept as Strings; nothing checks how the two
             * compare.
             */
            private String heighter_price;
            private String lower_price;
            private String list_img;

            public String getList_img() {
                return list_img;
            }

            public void setList_img(String list_img) {
                this.list_img = list_img;
            }

            public String getHeighter_price() {
                return heighter_price;
            }

            public void setHeighter_price(String heighter_price) {
                this.heighter_price = heighter_price;
            }

            public String getCar_id() {
                return car_id;
            }

            public void setCar_id(String car_id) {
                this.car_id = car_id;
            }

            public String getLower_price() {
                return lower_price;
            }

            public void setLower_price(String lower_price) {
                this.lower_price = lower_price;
            }

            public String getCar_name() {
                return car_name;
            }

            public void setCar_name(String car_name) {
                this.car_name = car_name;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }
        }


    }
}

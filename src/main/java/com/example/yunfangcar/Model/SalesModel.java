/*
 * Gathers the data for one car's sale view in a responseBody. It holds a mainCar record, colour,
 * branch and purchase-way option lists, and summary fields such as deposit, price and names.
 * Several summary fields share names with mainCar fields but are stored separately, so setting one
 * never updates the other and the two can disagree. Lists are stored and returned by reference,
 * and every value stays null until set. Apart from accessors, the only behaviour is toString,
 * which walks the responseBody tree.
 */
package com.example.yunfangcar.Model;

import java.io.Serializable;
import java.util.List;

public class SalesModel {
    /**
     * Null until setResponseBody; getResponseBody returns this same reference.
     */
    private responseBody responseBody;

    public SalesModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(SalesModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Non-static inner class. mainCar, colorList, branchList and buyModelList are nested one level
     * deeper, so each of them needs an enclosing responseBody instance to be created.
     */
    public class responseBody {
        private mainCar mainCar;

        /**
         * Option lists for colour, branch and purchase way. Callers get the same list objects
         * back, so mutating a returned list changes this model.
         */
        private List<colorList> colorList;

        private List<branchList> branchList;

        private List<buyModelList> buyModelList;
        /**
         * Plain text values, read and written independently of mainCar's own fields.
         */
        private String thumbnail;
        private String style_year;
        private String deposit;
        private String apare_price;
        private String car_name;
        private String model_name;
        private String brand_name;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getStyle_year() {
            return style_year;
        }

        public void setStyle_year(String style_year) {
            this.style_year = style_year;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getApare_price() {
            return apare_price;
        }

        public void setApare_price(String apare_price) {
            this.apare_price = apare_price;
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

        public List<colorList> getColorList() {
            return colorList;
        }

        public void setColorList(List<colorList> colorList) {
            this.colorList = colorList;
        }

        public List<branchList> getBranchList() {
            return branchList;
        }

        public void setBranchList(List<branchList> branchList) {
            this.branchList = branchList;
        }

        public List<buyModelList> getBuyModelList() {
            return buyModelList;
        }

        public void setBuyModelList(List<buyModelList> buyModelList) {
            this.buyModelList = buyModelList;
        }

        public SalesModel.responseBody.mainCar getMainCar() {
            return mainCar;
        }

        public void setMainCar(SalesModel.responseBody.mainCar mainCar) {
            this.mainCar = mainCar;
        }

        /**
         * Concatenates every field; a null field prints as the text "null". Lists print through
         * their own toString, which lists each element. mainCar and the list element classes do
         * not override toString, so they show as the class name, '@' and a hex hash code rather
         * than their field values.
         */
        @Override
        public String toString() {
            return "responseBody{" +
                    "colorList=" + colorList +
                    ", branchList=" + branchList +
                    ", buyModelList=" + buyModelList +
                    ", mainCar=" + mainCar +
                    ", thumbnail='" + thumbnail + '\'' +
                    ", style_year='" + style_year + '\'' +
                    ", deposit='" + deposit + '\'' +
                    ", apare_price='" + apare_price + '\'' +
                    ", car_name='" + car_name + '\'' +
                    ", model_name='" + model_name + '\'' +
                    ", brand_name='" + brand_name + '\'' +
                    '}';
        }

        /**
         * The primary car record: identifiers, names, guide and other prices, daily and monthly
         * amounts under two prefixes, stock and order flags, images, a unit and three URLs. Flags
         * such as is_month, is_stock, is_order and is_country are raw text. The class gives them
         * no meaning, so callers must agree on the exact values they test for.
         */
        public class mainCar {
            private String guide_price;
            private String note;
            /**
             * The image list is kept by reference. It may be null or empty, so guard both cases
             * before reading index 0.
             */
            private List<String> main_car_image;
            private String apare_price;
            private String car_name;
            private String model_name;
            private String brand_name;
            /**
             * Money amounts are Strings, so the caller must parse before any calculation. Example:
             * Integer.parseInt("120") * 30 gives 3600 for a 30-day total, while a value such as ""
             * or "1.5" throws NumberFormatException.
             */
            private String yun_day_money;
            private String model_id;
            private String yun_month_money;
            private String is_month;
            private String deposit;
            private String is_stock;
            private String style_year;
            private String is_country;

            /**
             * Reads is_order, which is declared further down. Java lets a method use a field
             * declared later in the class.
             */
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

            public String getStyle_year() {
                return style_year;
            }

            public void setStyle_year(String style_year) {
                this.style_year = style_year;
            }

            /**
             * Declared between accessors; its position has no effect on initialisation, and it
             * starts null like every other field here.
             */
            private String is_order;

            public String getIs_stock() {
                return is_stock;
            }

            public void setIs_stock(String is_stock) {
                this.is_stock = is_stock;
            }

            public String getDeposit() {
                return deposit;
            }

            public void setDeposit(String deposit) {
                this.deposit = deposit;
            }

            public String getIs_month() {
                return is_month;
            }

            public void setIs_month(String is_month) {
                this.is_month = is_month;
            }

            /**
             * fours_day_money and fours_month_money, declared apart from the other amounts, are
             * also unparsed text.
             */
            private String fours_day_money;

            public String getFours_month_money() {
                return fours_month_money;
            }

            public void setFours_month_money(String fours_month_money) {
                this.fours_month_money = fours_month_money;
            }

            private String fours_month_money;

            public String getCar_id() {
                return car_id;
            }

            public void setCar_id(String car_id) {
                this.car_id = car_id;
            }

            /**
             * car_id and model_id are separate text identifiers; nothing here links them or checks
             * that either is set.
             */
            private String car_id;
            /**
             * The three URL fields are stored as given, with no validation.
             */
            private String carDepositUrl;
            private String mainCarDetailUrl;
            private String mainCarShareUrl;
            private String ysb_price;
            /**
             * yun_mouth_price is a separate field from yun_month_money. The two are set and read
             * independently, so updating one leaves the other unchanged.
             */
            private String yun_mouth_price;
            /**
             * unit is free text kept beside the prices; the model never combines it with any
             * amount.
             */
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

            public String getMainCarShareUrl() {
                return mainCarShareUrl;
            }

            public void setMainCarShareUrl(String mainCarShareUrl) {
                this.mainCarShareUrl = mainCarShareUrl;
            }

            public String getMainCarDetailUrl() {
                return mainCarDetailUrl;
            }

            public void setMainCarDetailUrl(String mainCarDetailUrl) {
                this.mainCarDetailUrl = mainCarDetailUrl;
            }

            public String getCarDepositUrl() {
                return carDepositUrl;
            }

            public void setCarDepositUrl(String carDepositUrl) {
                this.carDepositUrl = carDepositUrl;
            }

            public String getModel_id() {
                return model_id;
            }

            public void setModel_id(String model_id) {
                this.model_id = model_id;
            }

            public String getYun_day_money() {
                return yun_day_money;
            }

            public void setYun_day_money(String yun_day_money) {
                this.yun_day_money = yun_day_money;
            }

            public String getApare_price() {
                return apare_price;
            }

            public void setApare_price(String apare_price) {
                this.apare_price = apare_price;
            }

            public String getFours_day_money() {
                return fours_day_money;
            }

            public void setFours_day_money(String fours_day_money) {
                this.fours_day_money = fours_day_money;
            }

            public String getGuide_price() {
                return guide_price;
            }

            public void setGuide_price(String guide_price) {
                this.guide_price = guide_price;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public List<String> getMain_car_image() {
                return main_car_image;
            }

            public void setMain_car_image(List<String> main_car_image) {
                this.main_car_image = main_car_image;
            }

            public String getYun_month_money() {
                return yun_month_money;
            }

            public void setYun_month_money(String yun_month_money) {
                this.yun_month_money = yun_month_money;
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
        }

        /**
         * Colour option holding a name, an id and a colour value string, declared Serializable.
         * color_value is declared at the end of the class, after the accessors that use it.
         */
        public class colorList implements Serializable {
            private String colour_name;
            private String colour_id;

            public String getColour_name() {
                return colour_name;
            }

            public void setColour_name(String colour_name) {
                this.colour_name = colour_name;
            }

            public String getColour_id() {
                return colour_id;
            }

            public void setColour_id(String colour_id) {
                this.colour_id = colour_id;
            }

            public String getColor_value() {
                return color_value;
            }

            public void setColor_value(String color_value) {
                this.color_value = color_value;
            }

            private String color_value;
        }

        /**
         * Branch option that pairs a city name with a branch id, both as text.
         */
        public class branchList implements Serializable {
            private String city_name;
            private String branch_id;

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getBranch_id() {
                return branch_id;
            }

            public void setBranch_id(String branch_id) {
                this.branch_id = branch_id;
            }
        }

        /**
         * Purchase-way option with a single text field.
         */
        public class buyModelList implements Serializable {
            private String buy_way;

            public String getBuy_way() {
                return buy_way;
            }

            public void setBuy_way(String buy_way) {
                this.buy_way = buy_way;
            }
        }
    }
}

/*
 * Holds the car-selection data inside one responseBody: hot brands, a brand list carrying letters
 * and word indexes, and main car entries. addList is the only method with logic. It prepends a
 * placeholder entry to brandList, so it must run after setBrandList has supplied a modifiable
 * list, and each call adds one more entry. Otherwise, lists pass in and out by reference and stay
 * null until set.
 */
package com.example.yunfangcar.Model;

import java.util.List;

public class SelectCarModel {
    private responseBody responseBody;

    public SelectCarModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(SelectCarModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    public class responseBody {
        private List<hotBrandList> hotBrandList;

        private List<brandList> brandList;

        private List<mainCarList> mainCarList;

        /**
         * Inserts at index 0 a brandList whose letter is a fixed label and whose id, name and logo
         * are empty strings, shifting existing entries up by one. Example: a list of 3 becomes 4,
         * with the old first entry now at index 1. Throws NullPointerException if brandList is
         * null, and UnsupportedOperationException on a fixed-size or immutable list. Calling it
         * twice inserts two placeholder entries.
         */
        public void addList() {
            brandList.add(0, new brandList("热门品牌", "", "", ""));
        }

        public List<SelectCarModel.responseBody.hotBrandList> getHotBrandList() {
            return hotBrandList;
        }

        public void setHotBrandList(List<SelectCarModel.responseBody.hotBrandList> hotBrandList) {
            this.hotBrandList = hotBrandList;
        }

        public List<SelectCarModel.responseBody.brandList> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<SelectCarModel.responseBody.brandList> brandList) {
            this.brandList = brandList;
        }

        public List<SelectCarModel.responseBody.mainCarList> getMainCarList() {
            return mainCarList;
        }

        public void setMainCarList(List<SelectCarModel.responseBody.mainCarList> mainCarList) {
            this.mainCarList = mainCarList;
        }

        /**
         * Hot brand entry with a name, logo and id as text. It is a separate type from brandList
         * even though the fields overlap, so the two lists cannot hold each other's entries.
         */
        public class hotBrandList {
            private String brand_name;
            private String brand_logo;
            private String brand_id;

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public String getBrand_logo() {
                return brand_logo;
            }

            public void setBrand_logo(String brand_logo) {
                this.brand_logo = brand_logo;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }
        }

        /**
         * Declares only a four-argument constructor, so Java supplies no no-argument one. The
         * constructor does not set word_index, so it stays null, including on the placeholder
         * entry that addList creates.
         */
        public class brandList {
            private String word_index;
            private String letter;
            private String brand_id;
            private String brand_name;
            private String brand_logo;

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            /**
             * Assigns the four values as given. Empty strings are accepted, which is how addList
             * builds its placeholder.
             */
            public brandList(String letter, String brand_id, String brand_name, String brand_logo) {
                this.letter = letter;
                this.brand_id = brand_id;
                this.brand_name = brand_name;
                this.brand_logo = brand_logo;
            }

            public String getWord_index() {
                return word_index;
            }

            public void setWord_index(String word_index) {
                this.word_index = word_index;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public String getBrand_logo() {
                return brand_logo;
            }

            public void setBrand_logo(String brand_logo) {
                this.brand_logo = brand_logo;
            }
        }

        /**
         * Main car entry holding only an image path and an id.
         */
        public class mainCarList {
            private String img_path;
            private String main_id;

            public String getMain_id() {
                return main_id;
            }

            public void setMain_id(String main_id) {
                this.main_id = main_id;
            }

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }
        }
    }
}

/*
 * Holds model choices grouped in three levels. The top level is a list of responseBody entries,
 * each a style_year with a list of styles. Each style has a list of models carrying id, name,
 * engine, self_value and apare_price strings. Every class in the tree implements Serializable.
 */
package com.example.yunfangcar.Model;

import java.io.Serializable;
import java.util.List;

public class DetailSelectCarModel implements Serializable {
    /**
     * No serialVersionUID is declared on these classes, so Java derives one from each class's
     * shape. Changing fields changes that id, and reading an earlier serialized copy then fails.
     */
    private List<responseBody> responseBody;


    public List<DetailSelectCarModel.responseBody> getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(List<DetailSelectCarModel.responseBody> responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Non-static inner class: each instance holds a hidden reference to its enclosing
     * DetailSelectCarModel, so serializing a responseBody also writes that outer object. This
     * works only because the outer class is Serializable too.
     */
    public class responseBody implements Serializable {
        private List<styleYearList> styleYearList;
        /**
         * style_year is the grouping key for this level; nothing checks that it is unique across
         * the list.
         */
        private String style_year;

        public String getStyle_year() {
            return style_year;
        }

        public void setStyle_year(String style_year) {
            this.style_year = style_year;
        }

        public List<DetailSelectCarModel.responseBody.styleYearList> getStyleYearList() {
            return styleYearList;
        }

        public void setStyleYearList(List<DetailSelectCarModel.responseBody.styleYearList> styleYearList) {
            this.styleYearList = styleYearList;
        }

        /**
         * Second level: one style with its id, name and models. Serializing it pulls in its
         * enclosing responseBody and, through that, the top object.
         */
        public class styleYearList implements Serializable {
            private List<model_list> model_list;
            private String style_id;
            private String style_name;

            public String getStyle_name() {
                return style_name;
            }

            public void setStyle_name(String style_name) {
                this.style_name = style_name;
            }

            public String getStyle_id() {
                return style_id;
            }

            public void setStyle_id(String style_id) {
                this.style_id = style_id;
            }

            public List<DetailSelectCarModel.responseBody.styleYearList.model_list> getModel_list() {
                return model_list;
            }

            public void setModel_list(List<DetailSelectCarModel.responseBody.styleYearList.model_list> model_list) {
                this.model_list = model_list;
            }

            /**
             * Third level, also chained to its enclosing style by the hidden outer reference;
             * apare_price is text.
             */
            public class model_list implements Serializable {
                private String apare_price;

                public String getEngine() {
                    return engine;
                }

                public void setEngine(String engine) {
                    this.engine = engine;
                }

                /**
                 * Declared after its accessors; its position has no effect on behavior.
                 */
                private String engine;
                private String model_id;
                private String model_name;
                private String self_value;

                public String getSelf_value() {
                    return self_value;
                }

                public void setSelf_value(String self_value) {
                    this.self_value = self_value;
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

                public String getModel_name() {
                    return model_name;
                }

                public void setModel_name(String model_name) {
                    this.model_name = model_name;
                }
            }
        }
    }
}

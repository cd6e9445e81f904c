/*
 * Holds only the grouped car parameters: one responseBody with a list of groups, each a group_name
 * and a list of name/value string pairs. The shape repeats CarDetailModel's paraConfigList, but
 * the classes are separate, so data can only move between them by copying field by field.
 */
package com.example.yunfangcar.Model;

import java.util.List;

public class CarParameterModel {

    private responseBody responseBody;

    public CarParameterModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(CarParameterModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    public class responseBody {
        /**
         * Null until set; the setter keeps the caller's list rather than a copy.
         */
        private List<CarParameterModel.responseBody.paraConfigList> paraConfigList;

        public List<CarParameterModel.responseBody.paraConfigList> getParaConfigList() {
            return paraConfigList;
        }

        public void setParaConfigList(List<CarParameterModel.responseBody.paraConfigList> paraConfigList) {
            this.paraConfigList = paraConfigList;
        }

        /**
         * Non-static, so each group belongs to an enclosing responseBody instance.
         */
        public class paraConfigList {

            private String group_name;
            /**
             * Entries stay in whatever order the list holds; nothing here sorts them.
             */
            private List<paraList> paraList;

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public List<CarParameterModel.responseBody.paraConfigList.paraList> getParaList() {
                return paraList;
            }

            public void setParaList(List<CarParameterModel.responseBody.paraConfigList.paraList> paraList) {
                this.paraList = paraList;
            }

            /**
             * Each entry is one parameter: car_para_name as the label and slef_para_value as its
             * text value, both null when unset.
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
    }
}

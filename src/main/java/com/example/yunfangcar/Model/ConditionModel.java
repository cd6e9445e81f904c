/*
 * Holds three sets of selectable options under one responseBody. The first is a list of
 * parameters, each with its own list of values. The second is a category group of named
 * categories, each with two image strings. The third is a config group of name/value items. Value,
 * category and config items each carry a boolean selection flag that starts false and changes only
 * through its setter, so selection state lives on the same objects as the data. All other leaves
 * are Strings.
 */
package com.example.yunfangcar.Model;

import java.util.List;

public class ConditionModel {

    private responseBody responseBody;

    public ConditionModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ConditionModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    public class responseBody {

        /**
         * carParaObjList is a list while catGroup and configParaObj are single objects; any of
         * them may be null if never set.
         */
        private List<carParaObjList> carParaObjList;
        private catGroup catGroup;

        private configParaObj configParaObj;

        /**
         * Accessors for the three parts appear in reverse order of the fields; each simply returns
         * or stores the reference.
         */
        public configParaObj getConfigParaObj() {
            return configParaObj;
        }

        public void setConfigParaObj(configParaObj configParaObj) {
            this.configParaObj = configParaObj;
        }

        public ConditionModel.responseBody.catGroup getCatGroup() {
            return catGroup;
        }

        public void setCatGroup(ConditionModel.responseBody.catGroup catGroup) {
            this.catGroup = catGroup;
        }

        public List<ConditionModel.responseBody.carParaObjList> getCarParaObjList() {
            return carParaObjList;
        }

        public void setCarParaObjList(List<ConditionModel.responseBody.carParaObjList> carParaObjList) {
            this.carParaObjList = carParaObjList;
        }

        /**
         * One parameter: an id, a name, a type string and its list of values.
         */
        public class carParaObjList {

            private String car_para_id;
            private String car_para_name;
            private List<cpvList> cpvList;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Declared after its accessors; field order does not matter in Java. type is a String
             * read and written as is.
             */
            private String type;

            /**
             * Returns the held list directly, so toggling a value's flag through it changes the
             * stored object.
             */
            public List<ConditionModel.responseBody.carParaObjList.cpvList> getCpvList() {
                return cpvList;
            }

            public void setCpvList(List<ConditionModel.responseBody.carParaObjList.cpvList> cpvList) {
                this.cpvList = cpvList;
            }

            public String getCar_para_id() {
                return car_para_id;
            }

            public void setCar_para_id(String car_para_id) {
                this.car_para_id = car_para_id;
            }

            public String getCar_para_name() {
                return car_para_name;
            }

            public void setCar_para_name(String car_para_name) {
                this.car_para_name = car_para_name;
            }

            /**
             * Each value has an id, a display string and a selection flag. Nothing here keeps only
             * one value selected per parameter, so several may be true at once.
             */
            public class cpvList {

                /**
                 * The getter isSelect and the setter setSelect both act on the field isSelect,
                 * which Java defaults to false.
                 */
                public boolean isSelect() {
                    return isSelect;
                }

                public void setSelect(boolean select) {
                    isSelect = select;
                }

                private boolean isSelect;
                private String car_var_id;
                private String para_value;

                public String getPara_value() {
                    return para_value;
                }

                public void setPara_value(String para_value) {
                    this.para_value = para_value;
                }

                public String getCar_var_id() {
                    return car_var_id;
                }

                public void setCar_var_id(String car_var_id) {
                    this.car_var_id = car_var_id;
                }

            }
        }

        /**
         * A single group: a name plus a list of categories.
         */
        public class catGroup {

            private String catGroupName;
            private List<catList> catList;

            public List<ConditionModel.responseBody.catGroup.catList> getCatList() {
                return catList;
            }

            public void setCatList(List<ConditionModel.responseBody.catGroup.catList> catList) {
                this.catList = catList;
            }

            public String getCatGroupName() {
                return catGroupName;
            }

            public void setCatGroupName(String catGroupName) {
                this.catGroupName = catGroupName;
            }

            /**
             * Each category carries cat_img and sel_cat_img as two separate strings; choosing
             * between them by isSelected is left to the caller.
             */
            public class catList {
                /**
                 * As in cpvList, the flag is a primitive that stays false until setSelected is
                 * called, and setting one entry does not clear the others.
                 */
                public boolean isSelected() {
                    return isSelected;
                }

                public void setSelected(boolean selected) {
                    isSelected = selected;
                }

                private boolean isSelected;
                /**
                 * cat_id, cat_name and both image strings are null until set.
                 */
                private String cat_id;
                private String cat_img;
                private String cat_name;
                private String sel_cat_img;

                public String getCat_id() {
                    return cat_id;
                }

                public void setCat_id(String cat_id) {
                    this.cat_id = cat_id;
                }

                public String getSel_cat_img() {
                    return sel_cat_img;
                }

                public void setSel_cat_img(String sel_cat_img) {
                    this.sel_cat_img = sel_cat_img;
                }

                public String getCat_name() {
                    return cat_name;
                }

                public void setCat_name(String cat_name) {
                    this.cat_name = cat_name;
                }

                public String getCat_img() {
                    return cat_img;
                }

                public void setCat_img(String cat_img) {
                    this.cat_img = cat_img;
                }

            }
        }

        /**
         * The name of the config group plus its list of config items.
         */
        public class configParaObj {
            private String cfgGroupName;
            private List<configList> configList;

            public String getCfgGroupName() {
                return cfgGroupName;
            }

            public void setCfgGroupName(String cfgGroupName) {
                this.cfgGroupName = cfgGroupName;
            }

            public List<ConditionModel.responseBody.configParaObj.configList> getConfigList() {
                return configList;
            }

            public void setConfigList(List<ConditionModel.responseBody.configParaObj.configList> configList) {
                this.configList = configList;
            }

            /**
             * Each item pairs config_name with config_val and has its own isSelect flag, declared
             * last in the class.
             */
            public class configList{
                private String config_name;
                private String config_val;

                public String getConfig_name() {
                    return config_name;
                }

                public void setConfig_name(String config_name) {
                    this.config_name = config_name;
                }

                public String getConfig_val() {
                    return config_val;
                }

                public void setConfig_val(String config_val) {
                    this.config_val = config_val;
                }

                public boolean isSelect() {
                    return isSelect;
                }

                public void setSelect(boolean select) {
                    isSelect = select;
                }

                /**
                 * Defaults to false and is independent of the flags in cpvList and catList.
                 */
                private boolean isSelect;

            }
        }
    }
}

/*
 * Two levels deep: the reply's responseBody holds one chat login pair and customerList, whose
 * entries each give an agent's id, name and image.
 */
package com.example.yunfangcar.Model;

import java.util.List;

/**
 * Customer-service agents, with the chat account (ease_id, ease_pwd) the app logs in with.
 */
public class KuFuListModel {
    private responseBody responseBody;

    public KuFuListModel.responseBody getResponseBody() {
        return responseBody;
    }

    public class responseBody {
        private String ease_id;
        private String ease_pwd;
        /**
         * Stays null unless the reply fills it in, so a reply without it gives no list at all
         * rather than an empty one.
         */
        private List<customerList> customerList;

        public String getEase_id() {
            return ease_id;
        }

        public String getEase_pwd() {
            return ease_pwd;
        }

        public List<KuFuListModel.responseBody.customerList> getCustomerList() {
            return customerList;
        }

        /**
         * An inner class of an inner class, so each entry needs an enclosing responseBody
         * instance.
         */
        public class customerList {
            private String customer_id;
            private String customer_name;
            private String customer_img;

            public String getCustomer_id() {
                return customer_id;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getCustomer_img() {
                return customer_img;
            }
        }
    }
}

/*
 * Dealer-quote reply: check is first, then read data, which gives the style's image, detail, guide
 * price and order validity plus mlist, one entry per dealer quote. Nested classes are inner, so
 * each mlist entry belongs to one data instance.
 */
package com.example.yunfangcar.Model;

import java.util.List;

/**
 * Dealers quoting for one car style. is is an int here: 1 means success, otherwise msg tells why.
 * The dealer values that are shown are Strings.
 */
public class SelectDealerModel {
    /**
     * An int field defaults to 0 when the reply leaves it out, which reads as failure since only 1
     * means success.
     */
    private int is;
    private String msg;
    /**
     * Worth reading only when is is 1; stays null if the reply leaves it out.
     */
    private data data;

    public int getIs() {
        return is;
    }

    public String getMsg() {
        return msg;
    }

    public SelectDealerModel.data getData() {
        return data;
    }

    public class data {
        private String imgUrl;
        private String styleDetail;
        private String guidePrice;
        private String orderValidity;
        private List<mlist> mlist;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getStyleDetail() {
            return styleDetail;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public String getOrderValidity() {
            return orderValidity;
        }

        public List<SelectDealerModel.data.mlist> getMlist() {
            return mlist;
        }

        public class mlist {
            private String merchantName;
            private String merchantAddress;
            private String isTrain;
            private String additionCondition;
            private String note;
            /**
             * Amounts come as text, so they have to be parsed before comparing or adding them.
             */
            private String quoteCarMoney;
            private String spareMoney;
            private String merchantId;

            public String getMerchantName() {
                return merchantName;
            }

            public String getMerchantAddress() {
                return merchantAddress;
            }

            /**
             * A flag held as text, not as a boolean.
             */
            public String getIsTrain() {
                return isTrain;
            }

            public String getAdditionCondition() {
                return additionCondition;
            }

            public String getNote() {
                return note;
            }

            public String getQuoteCarMoney() {
                return quoteCarMoney;
            }

            public String getSpareMoney() {
                return spareMoney;
            }

            public String getMerchantId() {
                return merchantId;
            }
        }
    }
}

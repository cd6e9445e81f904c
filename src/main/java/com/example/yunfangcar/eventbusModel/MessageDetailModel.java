/*
 * Holds one message's detail: an int status, a text, and a nested data object with title, send
 * time and content, all read through getters only.
 */
package com.example.yunfangcar.eventbusModel;

/**
 * One message's detail. is is an int here: 1 means success, otherwise msg tells why.
 */
public class MessageDetailModel {
    private int is;
    private String msg;
    private data data;

    public int getIs() {
        return is;
    }

    public String getMsg() {
        return msg;
    }

    public MessageDetailModel.data getData() {
        return data;
    }

    /**
     * A non-static inner class, so each instance is tied to an outer MessageDetailModel.
     */
    public class data {
        private String msgTitle;
        private String msgSendTime;
        private String msgContent;

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgSendTime() {
            return msgSendTime;
        }

        public String getMsgContent() {
            return msgContent;
        }
    }
}

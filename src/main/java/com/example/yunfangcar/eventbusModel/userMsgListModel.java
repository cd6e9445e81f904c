/*
 * Data holder for a list of user messages: the outer object wraps a list of nested responseBody
 * entries, and each entry carries an id, date, introduction, read flag, title, link, image and
 * type as plain strings. It has no logic; callers read and write values only through the getters
 * and setters.
 */
package com.example.yunfangcar.eventbusModel;

import java.util.List;

public class userMsgListModel {

    /**
     * Starts null; the getter returns the same list reference that was last set, with no copy.
     */
    private List<responseBody> responseBody;

    public List<com.example.yunfangcar.eventbusModel.userMsgListModel.responseBody> getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(List<com.example.yunfangcar.eventbusModel.userMsgListModel.responseBody> responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * A non-static inner class, so each entry belongs to an enclosing userMsgListModel instance;
     * every field is a String, so values such as msg_is_read and msg_in_date must be compared or
     * parsed as text by callers.
     */
    public class responseBody{

        private String msg_id;
        private String msg_in_date;
        private String msg_introduction;
        private String msg_is_read;
        private String msg_title;
        private String msg_url;
        private String msg_img;
        private String type;

        public String getMsg_img() {
            return msg_img;
        }

        public void setMsg_img(String msg_img) {
            this.msg_img = msg_img;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getMsg_in_date() {
            return msg_in_date;
        }

        public void setMsg_in_date(String msg_in_date) {
            this.msg_in_date = msg_in_date;
        }

        public String getMsg_introduction() {
            return msg_introduction;
        }

        public void setMsg_introduction(String msg_introduction) {
            this.msg_introduction = msg_introduction;
        }

        public String getMsg_is_read() {
            return msg_is_read;
        }

        public void setMsg_is_read(String msg_is_read) {
            this.msg_is_read = msg_is_read;
        }

        public String getMsg_title() {
            return msg_title;
        }

        public void setMsg_title(String msg_title) {
            this.msg_title = msg_title;
        }

        public String getMsg_url() {
            return msg_url;
        }

        public void setMsg_url(String msg_url) {
            this.msg_url = msg_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

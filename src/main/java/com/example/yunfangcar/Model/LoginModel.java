/*
 * Login reply whose responseBody carries a token and profile fields. Only user_name, portrait,
 * signature and sex have setters, so token_id and account stay as received while the profile can
 * be edited in place.
 */
package com.example.yunfangcar.Model;

/**
 * Login reply. UserInfoUtil keeps its responseBody as the logged-in user.
 */
public class LoginModel {
    private responseBody responseBody;

    public LoginModel.responseBody getResponseBody() {
        return responseBody;
    }

    public class responseBody {
        private String token_id;
        private String user_name;
        private String account;
        private String portrait;
        private String signature;
        private String sex;

        public String getToken_id() {
            return token_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAccount() {
            return account;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getSignature() {
            return signature;
        }

        public String getSex() {
            return sex;
        }

        /**
         * Changes this object in place, so every holder of the same instance sees the new value.
         */
        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}

package com.example.yunfangcar.Model;

/**
 * YiLian pay reply: the page the payment continues on.
 */
public class YiLianPayModel {
    private responseBody responseBody;

    public YiLianPayModel.responseBody getResponseBody() {
        return responseBody;
    }

    public class responseBody {
        private String redirectUrl;

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}

package com.example.yunfangcar.Model;

import java.util.List;

/**
 * Error reply: responseBody is a list of messages, the first of which is shown.
 */
public class BaseErrowModel {
    private List<String> responseBody;

    public List<String> getResponseBody() {
        return responseBody;
    }
}

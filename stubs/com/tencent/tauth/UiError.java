package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's UiError: the message of a failed QQ share.
 */
public class UiError {
    public String errorMessage;
}

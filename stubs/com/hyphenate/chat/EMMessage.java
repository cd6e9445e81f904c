package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMMessage: a text message sent to a user, with the time
 * it was made.
 */
public class EMMessage {
    private final String to;
    private final String text;
    private final long msgTime;

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
        msgTime = System.currentTimeMillis();
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(content, username);
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}

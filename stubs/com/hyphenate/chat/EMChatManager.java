package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat SDK's EMChatManager: keeps each conversation's messages in
 * memory, by the user name of the other side, for as long as the app runs. Sending a message adds
 * it to its conversation; nothing leaves the machine.
 */
public class EMChatManager {
    private final Map<String, List<EMMessage>> conversations = new HashMap<>();

    /** The conversations are already in memory. */
    public void loadAllConversations() {
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).add(message);
    }

    /** The messages with username, oldest first; the list grows as messages are sent. */
    public List<EMMessage> getConversation(String username) {
        List<EMMessage> messages = conversations.get(username);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(username, messages);
        }
        return messages;
    }
}

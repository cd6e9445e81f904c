package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMGroupManager: there are no chat groups here, so loading
 * them returns at once.
 */
public class EMGroupManager {

    public void loadAllGroups() {
    }
}

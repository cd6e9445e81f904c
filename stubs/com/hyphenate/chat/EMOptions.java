package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMOptions: the settings EMClient.init takes; the
 * in-memory chat needs none.
 */
public class EMOptions {
}

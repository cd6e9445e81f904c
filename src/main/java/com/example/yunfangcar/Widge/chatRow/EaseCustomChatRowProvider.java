package com.example.yunfangcar.Widge.chatRow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Extend chat row could be: text,location,voice,video,file,image
 * 
 */
public interface EaseCustomChatRowProvider {
    /**
     * marker type
     * @param message
     * @return
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * setup chat row item
     * @param message
     * @param position
     * @return
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position,BaseAdapter adapter);

    /**
     * row item total count, include send and receive
     * @return
     */
    int getCustomChatRowTypeCount();
}

/*
 * Shows the conversation with one service agent and sends typed text to that agent. initData reads
 * the agent id and name from the host activity's intent, loads the agent avatar, and binds the
 * conversation list to ChatAdapter. onClick sends a text message, clears the input and refreshes
 * the list at its last row.
 */
package com.example.yunfangcar.frament;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.MyApplication;
import com.example.yunfangcar.util.KeFuInfo;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 与客服聊天:客服来自ServiceChatActivity的"KfId"/"KfName"和KeFuInfo(头像),
 * 列出与该客服的会话,发送输入的文字
 */
public class ChatFragment extends BaseFragment {
    private String kfId;
    private List<EMMessage> conversation;
    private BaseAdapter adapter;
    private ListView listView;
    private EditText input;

    @Override
    protected void initData() {
        // kfId is both the conversation key and the message recipient, so listing and sending use
        // the same agent.
        kfId = getActivity().getIntent().getStringExtra("KfId");
        TextView title = (TextView) root.findViewById(R.id.title_text);
        title.setText(getActivity().getIntent().getStringExtra("KfName"));
        // The back view reports its clicks to the host activity rather than to this fragment.
        root.findViewById(R.id.back).setOnClickListener(baseActivity);
        ImageView kefuImg = (ImageView) root.findViewById(R.id.chat_kefu_img);
        ImageLoader.getInstance().displayImage(KeFuInfo.getInstance().getAvatarUrl(), kefuImg, MyApplication.options, null, null);
        // 会话列表随发送的消息增长
        conversation = EMClient.getInstance().chatManager().getConversation(kfId);
        listView = (ListView) root.findViewById(R.id.chat_list);
        adapter = new ChatAdapter();
        listView.setAdapter(adapter);
        input = (EditText) root.findViewById(R.id.chat_input);
        root.findViewById(R.id.chat_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_send) {
            String text = input.getText().toString().trim();
            // Input that is only whitespace is dropped after trimming; nothing is sent and the
            // field keeps its content.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, kfId));
            input.setText("");
            // The adapter reads the conversation list on each call, so notifying redraws it from
            // the list's current content.
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    protected void getData(String res, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.fragment_chat;
    }

    private class ChatAdapter extends BaseAdapter {
        /**
         * Formats message times as month-day hour:minute, e.g. "03-05 14:07".
         */
        private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        @Override
        public int getCount() {
            return conversation.size();
        }

        @Override
        public Object getItem(int position) {
            return conversation.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses a recycled row when one is given; text1 holds the message text and text2
                // its time.
                convertView = View.inflate(getActivity(), android.R.layout.simple_list_item_2, null);
            }
            TextView text = (TextView) convertView.findViewById(android.R.id.text1);
            TextView time = (TextView) convertView.findViewById(android.R.id.text2);
            text.setText(conversation.get(position).getText());
            time.setText(format.format(new Date(conversation.get(position).getMsgTime())));
            return convertView;
        }
    }
}

/*
 * Lists messages in a RecyclerView, each row showing title, date and image, and opens a message
 * when its row is tapped. The tap checks whether UserInfoUtil holds a response body: with none it
 * starts the login screen instead, otherwise it opens MsgWebActivity with the message's id, url,
 * title and image. Rows are bound straight from the list passed in, so its size sets the row
 * count.
 */
package com.example.yunfangcar.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.Login_activity;
import com.example.yunfangcar.activity.MsgWebActivity;
import com.example.yunfangcar.activity.MyApplication;
import com.example.yunfangcar.eventbusModel.userMsgListModel;
import com.example.yunfangcar.util.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    private List<userMsgListModel.responseBody> data;
    private Activity activity;

    public MessageAdapter(Activity activity, List<userMsgListModel.responseBody> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row layout's own layout params.
        return new MessageHolder(LayoutInflater.from(activity).inflate(R.layout.message_listview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MessageHolder mholder = (MessageHolder) holder;
        mholder.title.setText(data.get(position).getMsg_title());
        mholder.time.setText(data.get(position).getMsg_in_date());
        ImageLoader.getInstance().displayImage(data.get(position).getMsg_img(), mholder.img, ((MyApplication) activity.getApplication()).options, null, null);
        // The listener captures the bound position and reads the list at that index when tapped,
        // so the entry must still be there.
        mholder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id extra goes on this intent before the login check but only reaches a
                // screen when the message page is opened; the login intent carries no extras.
                Intent intent = new Intent();
                intent.putExtra("id",data.get(position).getMsg_id());
                if (UserInfoUtil.getInstance().getResponseBody()==null){
                    Intent intent1=new Intent(activity, Login_activity.class);
                    activity.startActivity(intent1);
                }else {
                    intent.putExtra("url",data.get(position).getMsg_url());
                    intent.putExtra("title",data.get(position).getMsg_title());
                    intent.putExtra("img",data.get(position).getMsg_img());
                    intent.setClass(activity,MsgWebActivity.class);
                    activity.startActivity(intent);
                    // Called right after startActivity so the app's anim and no_anim resources
                    // replace the default transition.
                    activity.overridePendingTransition(R.anim.anim,R.anim.no_anim);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks the four views up once per holder, so binding only sets content.
     */
    class MessageHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title, time;
        View rootView;

        public MessageHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.message_title);
            time = (TextView) itemView.findViewById(R.id.message_time);
            rootView = itemView.findViewById(R.id.message_rootView);
            img = (ImageView) itemView.findViewById(R.id.message_img);
        }

    }
}

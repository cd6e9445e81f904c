/*
 * Lists customer-service agents and opens a chat with the one the user taps. initData needs a
 * logged-in user. With one, it queues a request to rest/user/customerList carrying the token;
 * without one, it calls TurnLogin(10001) and returns before setting the title or back button.
 * getData fills a vertical RecyclerView with the agents and keeps the whole model, because its
 * ease_id and ease_pwd are needed later to log in to EMClient. Tapping a row shows a progress
 * dialog and stores the agent's avatar and name in KeFuInfo. It then either goes straight to
 * ToChat, when EMClient reports an earlier login, or logs in first. ToChat dismisses the dialog,
 * starts ServiceChatActivity with the KfId and KfName extras, and finishes this screen.
 */
package com.example.yunfangcar.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.Model.KuFuListModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.KeFuInfo;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class KeFuListActivity extends BaseActivity {

    /**
     * Set only in getData; login reads the chat account's id and password from it.
     */
    private KuFuListModel keFuListModel;
    /**
     * Created lazily by getProgressDialog and reused on later taps.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        if (UserInfoUtil.getInstance().getResponseBody() != null) {
            map.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
            VolleyRequest request = new VolleyRequest(constant.path + "rest/user/customerList", this, this, map);
            mQueue.add(request);

        } else {
            // With no logged-in user, no request is made and the rest of the setup is skipped.
            TurnLogin(10001);
            return;
        }

        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("客服列表");
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void getData(String response, Gson gson) {
        RecyclerView list = (RecyclerView) findViewById(R.id.ke_fu_list);
        // The list is laid out vertically, one agent per row.
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(mLayoutManager);
        keFuListModel = gson.fromJson(response, KuFuListModel.class);
        KefuListAdapter adapter = new KefuListAdapter(keFuListModel.getResponseBody().getCustomerList());
        list.setAdapter(adapter);
    }

    @Override
    protected int setId() {
        return R.layout.activity_ke_fu_list;
    }

    private void initProgress() {
        // Reuses the same dialog on every tap, only resetting its message before showing it.
        progressDialog = getProgressDialog();
        progressDialog.setMessage(getString(R.string.system_is_regist));
        progressDialog.show();
    }

    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // A touch outside cannot dismiss the dialog, but cancelling it, for example with the
            // back key, finishes this activity.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
        return progressDialog;
    }

    private void ToChat(String kf_id, String kf_name) {
        // progressDialog is always set by this point, because both callers of ToChat are reached
        // only after initProgress in the row click handler.
        progressDialog.dismiss();
        Intent intent = new Intent(KeFuListActivity.this,
                ServiceChatActivity.class);
        intent.putExtra("KfId", kf_id);
        intent.putExtra("KfName", kf_name);
        startWithAnim(intent);
        // This screen is finished after starting the chat, so going back from the chat does not
        // return to the list.
        finish();

    }

    private void login(final String kf_id, final String kf_name) {
        Log.e("111111", keFuListModel.getResponseBody().getEase_id());
        EMClient.getInstance().login(keFuListModel.getResponseBody().getEase_id(),keFuListModel.getResponseBody().getEase_pwd(), new EMCallBack() {

            @Override
            public void onSuccess() {
                // On success, groups and conversations are loaded before moving on to the chat
                // screen.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                ToChat(kf_id, kf_name);
                Log.e("chatlog", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // On failure the spinner closes and a toast tells the user; the list stays open.
                Log.e("message", message);
                Log.e("chatlog", "登录聊天服务器失败！");
                // Dismissing the dialog and showing the toast are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        showToast("登录聊天服务器失败！");
                    }
                });
            }
        });
    }

    private class KefuListAdapter extends RecyclerView.Adapter<KefuListAdapter.MyViewHolder> {

        private List<KuFuListModel.responseBody.customerList> list;

        public KefuListAdapter(List<KuFuListModel.responseBody.customerList> list) {
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with no parent.
            return new MyViewHolder(View.inflate(parent.getContext(), R.layout.kefu_list_recycle_item, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.nick.setText(list.get(position).getCustomer_name());

            ImageLoader.getInstance().displayImage(list.get(position).getCustomer_img(), holder.imageView, ((MyApplication) getApplication()).options, null, null);
            // The last row shows line2 and hides line, and every other row does the opposite; with
            // 3 agents, only position 2 shows line2.
            if (position == list.size() - 1) {
                holder.line2.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line2.setVisibility(View.GONE);
                holder.line.setVisibility(View.VISIBLE);

            }
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initProgress();
                    // The avatar and name are stored before either path to the chat screen.
                    KeFuInfo.getInstance().setAvatarUrl(list.get(position).getCustomer_img());
                    KeFuInfo.getInstance().setName(list.get(position).getCustomer_name());
                    // An existing EMClient login skips the login call and opens the chat directly.
                    if (EMClient.getInstance().isLoggedInBefore()) {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        ToChat(list.get(position).getCustomer_id(),list.get(position).getCustomer_name());
                    } else {
                        login(list.get(position).getCustomer_id(),list.get(position).getCustomer_name());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            View view;
            ImageView imageView;
            TextView nick;
            View line, line2;

            public MyViewHolder(View itemView) {
                super(itemView);
                view = itemView;
                imageView = ((ImageView) itemView.findViewById(R.id.ke_fu_list_img));
                nick = ((TextView) itemView.findViewById(R.id.ke_fu_list_nick));
                line = itemView.findViewById(R.id.ke_fu_list_nick_line);
                line2 = itemView.findViewById(R.id.ke_fu_list_nick_line2);
            }
        }
    }
}

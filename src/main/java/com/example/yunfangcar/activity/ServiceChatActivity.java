/*
 * Hosts the chat screen. initData stores this instance in the static activityInstance and adds a
 * new ChatFragment to the container_service_chat layout. onDestroy resets the static to null only
 * while it still points at this instance.
 */
package com.example.yunfangcar.activity;

import com.example.yunfangcar.R;
import com.example.yunfangcar.frament.ChatFragment;
import com.google.gson.Gson;

/**
 * 聊天页面
 *
 */
public class ServiceChatActivity extends BaseActivity{
	
	/**
	 * Points at the most recently initialized instance until that instance is destroyed.
	 */
	public static ServiceChatActivity activityInstance;
	private ChatFragment chatFragment;
	private String toChatUsername;


	@Override
	protected void initData() {

		activityInstance = this;
		
		//new chat fragment
		chatFragment= new ChatFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.container_service_chat, chatFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When a newer instance has already replaced the field, the check leaves it alone, so
		// destroying an older instance does not clear the live one.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}

	@Override
	protected void getData(String result, Gson gson) {

	}

	@Override
	protected int setId() {
		return R.layout.activity_service_chat;
	}


}

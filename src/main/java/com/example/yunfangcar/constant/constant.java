/*
 * Collects app-wide values in one class: chat type codes, list item keys, intent extra and message
 * attribute names, request and permission codes, and a few mutable statics such as the server base
 * path and the city fields. Those mutable fields are process-wide shared state, so a change made
 * anywhere is seen by every reader.
 */
package com.example.yunfangcar.constant;

import android.os.Environment;

public class constant {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACCOUNT_CONFLICT = "conflict";
	public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
	public static final String CHAT_ROBOT = "item_robots";
	public static final String	ACTION_CONTACT_CHANAGED = "action_contact_changed";
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
	public static final String EXTRA_CHAT_TYPE = "chatType";
	public static final String EXTRA_USER_ID = "userId";
	public static final String VERSION = "1.0";
	//消息扩展字段
	
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	
	public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
	public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
	
	public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
	public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
	
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

	public static final int REQUEST = 10002;
	public static final int REQUEST_INIT = 10001;
	public final static String SER_KEY = "com.tutor.objecttran.ser";
	/**
	 * city and selectedCity are not final, so any code can reassign them at runtime.
	 */
	public static String city = "广州";
	public static String selectedCity = "广州";
	/**
	 * Base URL that request code appends endpoint paths such as "rest/car/modelPara" to; its
	 * trailing slash matters because those paths carry no leading slash.
	 */
	public static String path = "http://api.motors.example/";


	public static String date = "";
	public static String WXAPP_ID = "WX_APP_ID_PLACEHOLDER";
	public static String QQAPP_ID = "QQ_APP_ID_PLACEHOLDER";
	/**
	 * Password rule: the first lookahead rejects input with no letter, the second rejects input
	 * with no digit, and .{6,16} bounds the length, so "abc123" matches while "abcdef" (no digit)
	 * and "a1" (too short) do not.
	 */
	public static String MATCH_PASSWORD="^(?![^a-zA-Z]+$)(?!\\D+$).{6,16}$";
	/**
	 * Computed once when the class is first loaded, from the external storage root plus a fixed
	 * subfolder.
	 */
	public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/yunFangCar/download";

	/**
	 * 授权请求常量
	 */
	public static final int REQUEST_PERMISSION_CALL = 100;
	public static final int REQUEST_PERMISSION_WRITE = 101;
}

/*
 * Receives broadcasts and sorts them by intent action, comparing it against JPush SDK action
 * constants in turn. The checks cover registration ID, custom message, notification received,
 * notification opened, rich push callback and connection change, with a final else for any other
 * action. The whole dispatch sits in a try block whose catch keeps any exception from leaving
 * onReceive.
 */
package cn.ixtelix.uki.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 自定义接收器
 */
public class CustomJPushReceiver extends BroadcastReceiver {
	private static final String TAG = "CustomJPushReceiver";
	
	private static final String KEY_EXTRA = "cn.jpush.android.EXTRA"; 
	private static final String KEY_DATA = "data";
	private static final String KEY_COMMENT_STR = "commentStr";
	private static final String KEY_FROM_UID = "from";
	private static final String KEY_TIME = "timestamp";
	private static final String KEY_TYPE = "type";
	private static final String KEY_COMMENT_ID = "commentId";
	private static final String KEY_POST_ID = "postId";
	private static final String KEY_TEXT = "text";

	private static final String KEY_ACTION = "action";
	private static final String ACTION_LIKE = "cn.ixtelix.JPUSH_LIKE";
	private static final String ACTION_COMMENT = "cn.ixtelix.JPUSH_COMMENT";
	private static final String ACTION_TO_COMMENT = "cn.ixtelix.JPUSH_TOCOMMENT";
    private static final String ACTION_ = "cn.ixtelix.JPUSH_TOCOMMENT";
	private static final String ACTION_SYS = "cn.ixtelix.JPUSH_SYS";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			
			intent.getExtras();
						
			// Each test calls equals on the SDK constant, so a null action matches nothing and
			// reaches the final else instead of throwing.
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
				
			} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
				
			} else {
				
			}
		} catch (Exception e){
			
		}
	}
}

/*
 * Keeps UI status for the app's processes. The current screen lives in a per-process static int
 * set from the shown fragment, while the foreground, main-activity-alive, main-tabs and tab-jump
 * flags live in the "name_foreground" preferences, opened multi-process so every process reads the
 * same values. Every setter commits synchronously. Foreground changes go through updateForeground,
 * which writes only when the stored or process state allows it; setForeground then broadcasts a
 * foreground or background action to holders of the app's broadcast permission.
 */
package com.tencent.lightalk.app;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.ContactFragment;
import com.tencent.lightalk.DialFragment;
import com.tencent.lightalk.MessageTabFragment;
import com.tencent.lightalk.QFriendInviteListFragment;
import com.tencent.lightalk.QFriendListFragment;
import com.tencent.lightalk.RecommendQQFriendFragment;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class UiStatusFacade {
	private static final String TAG = "UIStatusFacade";

	/**
	 * Marks the app as being in the background when the screen turns off.
	 */
	public static class ScreenOffReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				// Goes straight to setForeground, skipping updateForeground's process check, so
				// screen-off writes false and sends the background broadcast even while a process
				// of the app is foreground.
				UiStatusFacade.setForeground(false);
			}
		}
	}

	/**
	 * Per process and not persisted; it starts as STATE_NONE and changes only through updateState
	 * and resetState.
	 */
	private static int currentState;
	/**
	 * The STATE_ values are distinct, 0 to 7, and are compared only with ==.
	 */
	public static int STATE_NONE = 0;
	public static int STATE_MESSAGE_TAB = 1;
	public static int STATE_CONTACT = 2;	//contacts list
	public static int STATE_CHAT = 3; //chatting
	public static int STATE_DIAL = 4; //Dial Panel

	public static int STATE_QFRIEND_LIST = 5; //QFriendListFragment
	public static int STATE_QFRIEND_INVITE_LIST = 6; //QFriendInviteListFragment
	public static int STATE_RECOMMEND_QQ_FRIEND = 7; //RecommendQQFriendFragment

	static {
		currentState = STATE_NONE;
	}
	
	/**
	 * Null and fragments of other types leave the state unchanged. The first matching instanceof
	 * wins, so a subclass of an earlier-tested fragment type gets that type's state.
	 */
	public static void updateState(BaseFragment fragment) {
		if (fragment == null)
			return;
		
		if (fragment instanceof MessageTabFragment) {
			currentState = STATE_MESSAGE_TAB;
		} else if (fragment instanceof ContactFragment) {
			currentState = STATE_CONTACT;
		} else if (fragment instanceof ChatFragment) {
			currentState = STATE_CHAT;
		} else if (fragment instanceof DialFragment) {
			currentState = STATE_DIAL;
		}else if(fragment instanceof QFriendListFragment){
			currentState = STATE_QFRIEND_LIST;
		}else if(fragment instanceof QFriendInviteListFragment){
			currentState = STATE_QFRIEND_INVITE_LIST;
		}else if(fragment instanceof RecommendQQFriendFragment) {
			currentState = STATE_RECOMMEND_QQ_FRIEND;
		}
	}
	
	public static void resetState() {
		currentState = STATE_NONE;
	}
	
	/**
	 * True only for the QQ-friend list, invite list and recommend screens (states 5, 6 and 7); the
	 * tabs, chat and dial screens give false.
	 */
	public static boolean isInActiveState() {
		return currentState == STATE_QFRIEND_INVITE_LIST || currentState == STATE_QFRIEND_LIST || currentState == STATE_RECOMMEND_QQ_FRIEND;
	}

	/**
	 * Going foreground writes only when the stored flag is false, so repeated calls send one
	 * broadcast. Going background writes only when ActivityManager shows no process of the package
	 * in the foreground: while a process named with the package name plus a suffix still has
	 * foreground importance, updateForeground(false) leaves the flag true.
	 */
	public static void updateForeground(boolean isForground) {
		if (isForground) {
			if (!isForeground())
				setForeground(isForground);
		} else {
			if (!isAppInForeground())
				setForeground(isForground);
		}
	}
	
	private static void setForeground(boolean isForeground) {
		if (QLog.isColorLevel())
			QLog.d(TAG, 2, "setForeground " + isForeground);

		// commit, not apply, so the flag is stored before the broadcast below is sent.
		SharedPreferences.Editor editor = PrefsHelper.getPreferences(QCallApplication.getContext(),
				"name_foreground").edit();
		editor.putBoolean("key_foreground_flag", isForeground);
		editor.commit();
		Intent broadcast  = new Intent();
		if (isForeground) {
			broadcast.setAction("qcall.intent.action.ACTION_FOREGROUND");
		} else {
			broadcast.setAction("qcall.intent.action.ACTION_BACKGROUND");
		}
		// Only receivers holding the com.tencent.lightalk.broadcast permission get the action.
		QCallApplication.getInstance().sendBroadcast(broadcast, "com.tencent.lightalk.broadcast");
	}
	
	/**
	 * False until setNeedJumpUnreadTab(true) has been committed in any process.
	 */
	public static boolean isNeedJumpUnreadTab() {
		boolean isJump = PrefsHelper.getPreferences(QCallApplication.getContext(),
				"name_foreground").getBoolean("key_need_jump_unread_tab", false);
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "isNeedJumpUnreadTab: " + isJump);
		}
		
		return isJump;
	}

	public static void setNeedJumpUnreadTab(boolean isNeed) {
		SharedPreferences.Editor editor = PrefsHelper.getPreferences(QCallApplication.getContext(),
				"name_foreground").edit();
		editor.putBoolean("key_need_jump_unread_tab", isNeed);
		editor.commit();
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "setNeedJumpUnreadTab: " + isNeed);
		}
	}

	/**
	 * Stores a tab index for getNeedJumpCurrentTab; the value is not range-checked here.
	 */
	public static void setNeedJumpCurrentTab(int currentTab) {
		SharedPreferences.Editor editor = PrefsHelper.getPreferences(QCallApplication.getContext(),
				"name_foreground").edit();
		editor.putInt("key_need_jump_current_tab", currentTab);
		editor.commit();
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "setNeedJumpCurrentTab: " + currentTab);
		}
	}

	/**
	 * Returns 0 when no index has been stored.
	 */
	public static int getNeedJumpCurrentTab() {
		int currentTabIndex = PrefsHelper.getPreferences(QCallApplication.getContext(),
				"name_foreground").getInt("key_need_jump_current_tab", 0);
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "getNeedJumpCurrentTab: " + currentTabIndex);
		}

		return currentTabIndex;
	}
	/**
	 * Defaults to false, so the first updateForeground(true) after the flag was never written
	 * always writes and broadcasts.
	 */
	public static boolean isForeground() {
		boolean isForground = PrefsHelper.getPreferences(QCallApplication.getContext(),
				"name_foreground").getBoolean("key_foreground_flag", false);
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "isForeground " + isForground);
		}
		return isForground;
	}

	
	public static void setMainActivityAlive(boolean isAlive) {

		SharedPreferences.Editor editor = PrefsHelper.getPreferences(QCallApplication.getContext(),
				"name_foreground").edit();
		editor.putBoolean("key_mainactivity_alive", isAlive);
		editor.commit();
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "setMainActivityAlive " + isAlive);
		}
	}
	
	/**
	 * Reads the flag setMainActivityAlive commits; false when it was never written.
	 */
	public static boolean isMainActivityAlive() {
		boolean isAlive = PrefsHelper.getPreferences(QCallApplication.getContext(),
				"name_foreground").getBoolean("key_mainactivity_alive", false);
		
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "isMainActivityAlive " + isAlive);
		}
		
		return isAlive;
	}
	
	/**
	 * Asks ActivityManager rather than the stored flag. Any running process whose name starts with
	 * the package name counts, so sub-processes are included; a null process list gives false.
	 */
	public static boolean isAppInForeground(){
		Context context = QCallApplication.getInstance();
		ActivityManager am= (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses =am.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		String packageName = context.getPackageName();
		for (RunningAppProcessInfo appProcess  :appProcesses){ 
			if(appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND	&& appProcess.processName.startsWith(packageName)){ 
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Reads the flag setAppOnMainTabs commits; false when it was never written.
	 */
	public static boolean isAppOnMainTabs(){
		boolean isAppOnMainTabs = PrefsHelper.getPreferences(QCallApplication.getContext(),
				"name_foreground").getBoolean("key_app_main_tabs", false);
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "isAppOnMainTabs " + isAppOnMainTabs);
		}
		
		return isAppOnMainTabs;
	}
	
	public static void setAppOnMainTabs(boolean isOnMainTabs) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "setAppOnMainTabs " + isOnMainTabs);
		}
		
		SharedPreferences.Editor editor = PrefsHelper.getPreferences(QCallApplication.getContext(),
				"name_foreground").edit();
		editor.putBoolean("key_app_main_tabs", isOnMainTabs);
		editor.commit();
	}
}

/*
 * Builds and posts the app's status-bar notifications for new contacts, friend recommendations,
 * team invites and team join applications, through one lazily created instance bound to the
 * application context. New-contact and recommendation items are queued in two shared lists, and
 * writers lock on the list itself. showSummaryNotification reads both lists to choose a title and
 * wording, then hands them to updateNotificationForRecommend, which posts one replaceable summary
 * under a fixed tag and id. While UiStatusFacade reports the UI in the foreground, no add method
 * leaves anything queued or posted. reportRecommendFriends and clearAllNotifications empty the
 * queues, while the team methods post directly without queuing.
 */
package com.tencent.lightalk.utils;

import android.app.NotificationManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.UiStatusFacade;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.data.TeamJoinApply;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.FriendHandler;
import unnamed.FriendManager;

/**
 * 类FriendNotificationManager.java的实现描述：负责好友添加的各种Notification通知
 * */
public class FriendNotificationManager {
	// 多个好友添加的Notification通知
	private static final int NOTIFY_ID_RECOMMEND = 1000;
	/**
	 * Broadcast action carried by the summary's tap intent; ACTION_RECOMMEND_CLEAR_ALL below is
	 * broadcast when the summary is dismissed.
	 */
	public static final String ACTION_RECOMMEND_FRIEND = "com.tencent.lightalk.recommandfriend";
	public static final String ACTION_RECOMMEND_CLEAR_ALL = "com.tencent.lightalk.recommandfriendclearall";
	/**
	 * Tag shared by every notification posted here; tag plus id pick the slot, so a new post with
	 * the same pair replaces the earlier one.
	 */
	private static final String NOTIFICATION_TAG = "FriendNotification";
	/**
	 * Ids for the team-invite and team join-apply notifications, separate from the summary id so
	 * each keeps its own slot.
	 */
	private static final int NOTIFY_ID_TEAM_INVITE = 1001;
	private static final int NOTIFY_ID_TEAM_APPLY = 1002;

	/**
	 * New-contact entry queued by addNewFrdNotify; identity rests on uin alone, so remark and note
	 * never affect equality or removal from the queue.
	 */
	public static class FriendNotifyInfo {
		public String uin;
		public String remark;
		public String note;

		@Override
		public boolean equals(Object o) {

			if (this == o) {
				return true;
			}
			if (o == null) {
				return false;
			}
			if (getClass() != o.getClass()) {
				return false;
			}
			FriendNotifyInfo other = (FriendNotifyInfo) o;
			// Two null uins count as equal; otherwise String.equals decides.
			if (this.uin == null) {
				if (other.uin != null) {
					return false;
				}
			} else if (!this.uin.equals(other.uin)) {
				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {
			// A null or empty uin falls back to the identity hash; otherwise the uin's own hash is
			// used.
			if (TextUtils.isEmpty(uin)) {
				return super.hashCode();
			}
			return this.uin.hashCode();

		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("NotifyInfo").append("{");
			// uin is masked before logging, remark is printed as is, and note is left out.
			sb.append("uin=").append(AccountUtil.maskUin(uin));
			sb.append(",remark=").append(remark);
			sb.append("}");
			return sb.toString();
		}
	}



	/**
	 * Recommendation entry; equals and hashCode use friendQid only, the same key
	 * addRecommendFrdNotify compares when it drops repeats.
	 */
	public static class RecommendFriendNotifyInfo {
		public String friendQid;
		public int srcId;
		public String nickName;
		public String wording;
		public String recommendKeyQq;
		public int subSrcId;
		public String telNo;
		public String bindQq;
		public int time;

		@Override
		public boolean equals(Object o) {

			if (this == o) {
				return true;
			}
			if (o == null) {
				return false;
			}
			if (getClass() != o.getClass()) {
				return false;
			}
			RecommendFriendNotifyInfo other = (RecommendFriendNotifyInfo) o;
			if (this.friendQid == null) {
				if (other.friendQid != null) {
					return false;
				}
			} else if (!this.friendQid.equals(other.friendQid)) {
				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {
			if (TextUtils.isEmpty(friendQid)) {
				return super.hashCode();
			}
			return this.friendQid.hashCode();
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("RecommendFriendNotifyInfo").append("{");
			// The qid, nick name, phone number and bound account pass through maskUin before they
			// appear in logs.
			sb.append("frd_qid=").append(AccountUtil.maskUin(friendQid));
			sb.append(",uint32_src_id=").append(srcId);
			sb.append(",str_nick_name=").append(AccountUtil.maskUin(nickName));
			sb.append(",str_wording=").append(wording);
			sb.append(",recommendKeyQQ=").append(recommendKeyQq);
			sb.append(",uint32_sub_src_id=").append(subSrcId);
			sb.append(",str_telno=").append(AccountUtil.maskUin(telNo));
			sb.append(",bind_qq=").append(AccountUtil.maskUin(bindQq));
			sb.append(",uint32_time=").append(time);
			sb.append("}");
			return sb.toString();
		}
	}

	public static class FriendRecommendEntry {
		public String friendId;
		public String friendName;
		public String friendNick;
		public String friendSource;
		public int friendType;
		public String friendRemark;
		public String friendExtra;
		public int friendFlags;
	}

	/**
	 * Names shown in a team-invite notification; addNewTeamNotify rejects it if either is empty.
	 */
	public static class TeamNotifyInfo {
		public String inviteeName;
		public String teamName;

		@Override
		public String toString() {
			return String.format("TeamNotifyInfo{inviteeName=%s,teamName=%s}", inviteeName, teamName);
		}
	}

	/**
	 * Application context taken at construction; used for strings, resources, intents and the
	 * notification service.
	 */
	private Context context;
	private NotificationManager notificationManager = null;
	/**
	 * Created lazily by getInstance, with no locking around creation.
	 */
	private static FriendNotificationManager instance = null;
	/**
	 * Pending new-contact items, newest first; writers lock on this list.
	 */
	private final List newFriendInfoList = new LinkedList();
	/**
	 * Pending recommendations in arrival order, appended at the tail; writers lock on this list.
	 */
	private final List recommendFriendInfoList = new LinkedList();

	private FriendNotificationManager() {
		if (context == null) {
			context = QCallApplication.getInstance().getApplicationContext();
		}

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * The first call runs the constructor, which needs QCallApplication.getInstance() to return
	 * the live application.
	 */
	public static FriendNotificationManager getInstance() {
		if (instance == null) {
			instance = new FriendNotificationManager();
		}
		return instance;
	}

	/**
	 * Queues new-contact items only while the UI is in the background; null or empty input and
	 * foreground calls leave the queue unchanged. Nothing is posted here, so the summary appears
	 * only after a later showSummaryNotification.
	 */
	public void addNewFrdNotify(List list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		if (UiStatusFacade.isForeground()) {
			if (QLog.isColorLevel()) {
				QLog.d("handleRecommendFriends", 2, "FriendNotification addNewFrdNotify|in foreground");
			}
		} else {
			Iterator it = list.iterator();
			while (it.hasNext()) {
				FriendNotifyInfo newItem = (FriendNotifyInfo) it.next();
				synchronized (newFriendInfoList) {
					// newItem was taken from list, so this test passes and any pending entry with
					// the same uin is removed before the item goes to the head. Example: pending
					// [B, A] plus incoming [A] gives [A, B].
					if (list.contains(newItem)) {
						newFriendInfoList.remove(newItem);
					}
					newFriendInfoList.add(0, newItem);
				}
			}
		}
	}


	/**
	 * Only the shouldCheckRepeat path changes state; with false, or with null or empty input, the
	 * call only logs.
	 */
	public void addRecommendFrdNotify(List recommendNotifyInfoList, boolean shouldCheckRepeat) {


		if (recommendNotifyInfoList != null && recommendNotifyInfoList.size() > 0) {
			if(shouldCheckRepeat){
				boolean hasAdded = false;
				if (recommendFriendInfoList != null) {
					if (QLog.isColorLevel()) {
						QLog.i("handleRecommendFriends", 2, "addRecommendFrdNotify  mRecommendFriendNotifyInfoList.size "
								+ recommendFriendInfoList.size());
					}
				}

				Iterator it = recommendNotifyInfoList.iterator();
				while (it.hasNext()) {
					RecommendFriendNotifyInfo newItem = (RecommendFriendNotifyInfo) it.next();
					// The lock is taken per incoming item, and a repeat is any pending entry with
					// the same friendQid. Example: pending [X] plus incoming [X, Y] leaves [X, Y],
					// and Y sets hasAdded.
					synchronized (recommendFriendInfoList) {
						boolean hasRepeat = false;
						Iterator iterator = recommendFriendInfoList.iterator();
						while (iterator.hasNext()) {
							RecommendFriendNotifyInfo item = (RecommendFriendNotifyInfo) iterator.next();
							if (item.friendQid.equals(newItem.friendQid)) {
								if (QLog.isColorLevel()) {
									QLog.d("handleRecommendFriends", 2, "FriendNotification addRecommendFrdNotify : "
											+ item.friendQid + " find in memory cache drop");
								}
								hasRepeat = true;
								break;
							}
						}
						if (!hasRepeat) {
							recommendFriendInfoList.add(newItem);
							hasAdded = true;
						}
					}
				}

				if (recommendFriendInfoList != null) {
					if (QLog.isColorLevel()) {
						QLog.i("handleRecommendFriends", 2,
								"addRecommendFrdNotify  after add mRecommendFriendNotifyInfoList.size "
										+ recommendFriendInfoList.size());
					}
				}
				// hasAdded stays false when every incoming item was a repeat, so no new summary is
				// posted for them.
				if (hasAdded && !UiStatusFacade.isForeground()) {
					if (QLog.isColorLevel()) {
						QLog.i("handleRecommendFriends", 2, "addRecommendFrdNotify  fireNotificationForNewAndRecommendFriend ");
					}
					// The summary is posted only in the background; a foreground call just
					// empties the pending list below.
					getInstance().showSummaryNotification();
				}
				// if we are in the foreground, just drop them
				if (UiStatusFacade.isForeground()) {
					if (QLog.isColorLevel()) {
						QLog.d("handleRecommendFriends", 2, "FriendNotification  addRecommendFrdNotify|in foreground");
					}
					// Drops everything pending, including entries queued by earlier calls.
					recommendFriendInfoList.clear();
				}
			}
		} else {
			if (QLog.isColorLevel()) {
				QLog.d("handleRecommendFriends", 2,
						"FriendNotification addRecommendFrdNotify recommendNotifyInfoList empty");
			}

		}
	}

	/**
	 * Picks one of four cases from which queues are non-empty and formats a configured wording,
	 * chosen by ConfigManager index 0 to 4 and MsfCore.Lcid. With both queues empty it posts
	 * nothing. Each case passes the same formatted string as both ticker and body.
	 */
	public void showSummaryNotification() {
		if (this.newFriendInfoList.size() == 0 && this.recommendFriendInfoList.size() == 0) {
			return;
		} else if (this.newFriendInfoList.size() != 0 && this.recommendFriendInfoList.size() == 0) {
			String title;
			String tickerText;
			String displayText;

			// One new contact uses wording 0 filled with its remark. Several use wording 1 filled
			// with the count, so three pending contacts format with 3.
			if (this.newFriendInfoList.size() == 1) {
				title = context.getString(R.string.new_contact);
				FriendNotifyInfo item = (FriendNotifyInfo) newFriendInfoList.get(0);
				tickerText = String.format(ConfigManager.getInstance().getRecommendFriendWording(0, MsfCore.Lcid), new Object[] { item.remark });
				displayText = tickerText;
			} else {
				title = context.getString(R.string.new_contacts);
				FriendNotifyInfo item = (FriendNotifyInfo) newFriendInfoList.get(newFriendInfoList.size() - 1);
				tickerText = String.format(ConfigManager.getInstance().getRecommendFriendWording(1, MsfCore.Lcid), new Object[] { Integer.valueOf(newFriendInfoList.size()) });
				displayText = tickerText;
			}
			updateNotificationForRecommend(title, tickerText, displayText);
		} else if (this.newFriendInfoList.size() == 0 && this.recommendFriendInfoList.size() != 0) {
			String title;
			String tickerText;
			String displayText;
			// One recommendation uses wording 2 with its nick name. Several use wording 3 with the
			// last-added item's nick name and the count, so [A, B, C] formats with C's nick and 3.
			if (recommendFriendInfoList.size() == 1) {
				title = context.getString(R.string.new_friend);
				RecommendFriendNotifyInfo item = (RecommendFriendNotifyInfo) recommendFriendInfoList.get(0);
				tickerText = String.format(ConfigManager.getInstance().getRecommendFriendWording(2, MsfCore.Lcid), new Object[] { item.nickName });
				displayText = tickerText;

			} else {
				title = context.getString(R.string.new_friends);
				int size = recommendFriendInfoList.size();
				RecommendFriendNotifyInfo item = (RecommendFriendNotifyInfo) recommendFriendInfoList.get(size - 1);
				tickerText = String.format(ConfigManager.getInstance().getRecommendFriendWording(3, MsfCore.Lcid), new Object[] { item.nickName, size });
				displayText = tickerText;
				// For this locale id, the text built just above is replaced by the same wording
				// formatted with the count alone.
				if (MsfCore.Lcid == 1033) {
					// 美国区文案只带人数
					tickerText = String.format(ConfigManager.getInstance().getRecommendFriendWording(3, MsfCore.Lcid),
							recommendFriendInfoList.size());
					displayText = tickerText;
				}
			}
			updateNotificationForRecommend(title, tickerText, displayText);
		} else if (this.newFriendInfoList.size() != 0 && this.recommendFriendInfoList.size() != 0) {
			// With both queues pending, wording 4 gets the combined count, so 2 contacts and 3
			// recommendations give 5.
			String title = context.getString(R.string.new_contacts_friends);
			String tickerText;
			RecommendFriendNotifyInfo item = (RecommendFriendNotifyInfo) recommendFriendInfoList
					.get(recommendFriendInfoList.size() - 1);
			tickerText = String.format(ConfigManager.getInstance().getRecommendFriendWording(4, MsfCore.Lcid),
					Integer.valueOf(newFriendInfoList.size() + recommendFriendInfoList.size()));
			updateNotificationForRecommend(title,tickerText,tickerText);
		}
	}

	/**
	 * True when every pending recommendation has srcId 2000, and also when none are pending; the
	 * first other srcId ends the scan.
	 */
	private boolean isAllRecommendFromDefaultSource() {
		boolean result = true;
		Iterator iterator = recommendFriendInfoList.iterator();
		while (iterator.hasNext()) {
			RecommendFriendNotifyInfo item = (RecommendFriendNotifyInfo) iterator.next();
			if (item.srcId != 2000) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Empties both in-memory queues, then passes the uin of every recommended friend held by
	 * FriendManager to FriendHandler.updateRecommendReadFlag. The posted notification is not
	 * cancelled here.
	 */
	public void reportRecommendFriends() {
		if (QLog.isColorLevel()) {
			QLog.d("handleRecommendFriends", 2, "onRecommandNotificationBroadcast");
		}
		synchronized (newFriendInfoList) {
			newFriendInfoList.clear();
		}
		synchronized (recommendFriendInfoList) {
			recommendFriendInfoList.clear();
		}

		FriendHandler friendHandler = (FriendHandler)BaseApplicationImp.getInstance().getAppController()
				.getHandler(1);
		RecommendQCallFriend[] recomendFriend = ((FriendManager) QCallDataCenter.getInstance()
				.getManager(0)).getRecommendFriends();
		List qids = new ArrayList();
		for (RecommendQCallFriend r : recomendFriend) {
			qids.add(r.uin);
		}
		friendHandler.updateRecommendReadFlag(qids);
	}

	/**
	 * Opens MainActivity on tab 2 with openRecommendFriend set in the k_main_args bundle, then
	 * reports an event; any exception is only logged.
	 */
	public void openRecommendFriendPage() {
		if (QLog.isColorLevel()) {
			QLog.d("handleRecommendFriends", 2, "onRecommandNotificationBroadcast");
		}
		try {
			Intent intentMainActivity = new Intent(context, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("currentTab", 2);
			bundle.putBoolean("openRecommendFriend", true);
			intentMainActivity.putExtra("k_main_args", bundle);
			// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
			// stacking another. NEW_TASK is needed because context is an application context, not
			// an activity.
			intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentMainActivity);
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004806", "0X8004806", 0, 0, "", "", "", "");
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d("handleRecommendFriends", 2, "onRecommandNotificationBroadcast start main activity error" + e,
						e);
			}
		}
	}

	/**
	 * Draws the platform status-bar item background into a bitmap and returns its mean lightness
	 * from 0 to 255, where each pixel counts as (max channel + min channel) / 2. Example: pixel
	 * (200, 100, 50) gives (200 + 50) / 2 = 125. The result is only written to a log line.
	 */
	private int getIconAverageBrightness() {
		Drawable statusBarBackground = context.getResources().getDrawable(
				android.R.drawable.status_bar_item_background);
		// A drawable without an intrinsic size reports -1; clamping to 1 keeps createBitmap valid
		// and the divisor below non-zero.
		int height = Math.max(1, statusBarBackground.getIntrinsicHeight());
		int width = Math.max(1, statusBarBackground.getIntrinsicWidth());
		Bitmap backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(backgroundBitmap);
		statusBarBackground.setBounds(0, 0, width, height);
		statusBarBackground.draw(canvas);
		long sum = 0;
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				final int rgb = backgroundBitmap.getPixel(x, y);
				final int red = (rgb >> 16) & 0xff;
				final int green = (rgb >> 8) & 0xff;
				final int blue = rgb & 0xff;
				final int luminosity = (Math.max(red, Math.max(green, blue)) + Math.min(red, Math.min(green, blue))) / 2;
				sum += luminosity;
			}
		}
		// All pixels are read before recycling; the bitmap must not be used after this call.
		backgroundBitmap.recycle();
		long brightness = sum / (width * height);
		brightness = Math.min(0xFF, Math.max(brightness, 0));
		return (int) brightness;
	}

	/**
	 * Posts or replaces the summary under NOTIFY_ID_RECOMMEND; an empty title or text posts
	 * nothing. A tap or dismissal sends an ACTION_RECOMMEND_FRIEND or ACTION_RECOMMEND_CLEAR_ALL
	 * broadcast rather than opening an activity.
	 */
	private void updateNotificationForRecommend(String title, String ticker,
			String text) {
		if (QLog.isColorLevel()) {
			// getIconAverageBrightness runs only when color-level logging is on, because it sits
			// inside this check.
			QLog.d("handleRecommendFriends", 2, String.format(
					"updateNotificationForRecommend|title=%s,ticker=%s,text=%s,ret=%d", title, ticker, text,
							getIconAverageBrightness()));
		}
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
			return;
		}
		Intent deleteIntent = new Intent(ACTION_RECOMMEND_CLEAR_ALL);
		PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, 0);
		Intent contentIntent = new Intent(ACTION_RECOMMEND_FRIEND);
		PendingIntent contentPendingIntent = PendingIntent.getBroadcast(context, 0, contentIntent, 0);
		NotificationCompat.Builder b = new NotificationCompat.Builder(context);
		Bitmap icon = null;
		try {
			// If decoding runs out of memory, the large icon stays null and the notification is
			// posted without one.
			icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		} catch (OutOfMemoryError e) {
		}
		b.setLargeIcon(icon);
		b.setSmallIcon(R.drawable.newfriend_noticon_white_48).setAutoCancel(true).setContentTitle(title).setTicker(ticker).setContentText(text);
		b.setContentIntent(contentPendingIntent);
		b.setDeleteIntent(deletePendingIntent);
		// Defaults value 1 is Notification.DEFAULT_SOUND. A sound plays when new contacts are
		// pending or the recommend-remind preference is on; otherwise a recommendation-only
		// summary is silent.
		if (newFriendInfoList.size() != 0 || AdPrefs.isRecommendRemindState()) {
			b.setDefaults(1);
		}
		// Reusing the same tag and id replaces the previous summary instead of stacking another
		// notification.
		notificationManager.notify(NOTIFICATION_TAG, NOTIFY_ID_RECOMMEND, b.getNotification());
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80046B1", "0X80046B1", 0, 0, "", "", "", "");
	}

	/**
	 * Posts a team-invite notification under NOTIFY_ID_TEAM_INVITE. Null info, an empty invitee or
	 * team name, or a foreground UI posts nothing. A later invite replaces the earlier one, since
	 * the tag and id are fixed.
	 */
	public void addNewTeamNotify(TeamNotifyInfo info) {
		if (QLog.isColorLevel()) {
			QLog.d(NOTIFICATION_TAG, 2, "addNewTeamNotify|info:" + info);
		}
		if (info == null || TextUtils.isEmpty(info.inviteeName) || TextUtils.isEmpty(info.teamName)) {
			return;
		}

		if (UiStatusFacade.isForeground()) {
			if (QLog.isColorLevel()) {
				QLog.d(NOTIFICATION_TAG, 2, "addNewTeamNotify|return in foreground");
			}
		} else {
			String title = context.getString(R.string.team_invited_push_title);
			String tickerText = context.getString(R.string.qcall_team_invite_join_notification2, new Object[] {
					info.inviteeName, info.teamName });
			String content = tickerText;

			Intent intentMainActivity = new Intent(context, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("currentTab", 2);
			intentMainActivity.putExtra("k_main_args", bundle);
			intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// Request code 0 with the same MainActivity target means these activity intents share
			// one PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras on each post.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					intentMainActivity, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification.Builder b = new Notification.Builder(context);
			// Defaults value -1 is Notification.DEFAULT_ALL: sound, vibration and lights.
			b.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
							.setDefaults(-1)
							.setContentTitle(title).setTicker(tickerText).setContentText(content).setContentIntent(contentIntent);
			// BigTextStyle shows the full text when the notification is expanded, instead of one
			// truncated line.
			Notification.BigTextStyle s = new Notification.BigTextStyle();
			s.setBigContentTitle(title);
			s.bigText(content);
			b.setStyle(s);
			notificationManager.notify(NOTIFICATION_TAG, NOTIFY_ID_TEAM_INVITE, b.build());
		}
	}

	/**
	 * Posts a team join-apply outcome under NOTIFY_ID_TEAM_APPLY, with wording chosen by state 0
	 * to 3. Other states leave empty strings and return early, as do null info and a foreground
	 * UI.
	 */
	public void addTeamJoinApplyNotify(TeamJoinApply info, int state) {
		int isShowNotify = 0;
		String title;
		String tickerText;
		String content;

		if (null == info) {
			if (QLog.isColorLevel()) {
				QLog.d(NOTIFICATION_TAG, 2, "info is null.");
			}
			return;
		}

		if (UiStatusFacade.isForeground()) {
			if (QLog.isColorLevel()) {
				QLog.d(NOTIFICATION_TAG, 2, "addNewTeamNotify|return in foreground");
			}
			return;
		}

		// isShowNotify becomes 1 only when the names the chosen wording needs are non-empty, and
		// state 3 needs none. Example: state 2 with an empty mApproveName sets 0, so nothing is
		// posted even though the text was formatted.
		switch (state) {
		case 0:
			title = context.getString(R.string.team_notify_approve_title);
			tickerText = context.getString(R.string.team_notify_approve_content, new Object[] {
					info.mApplicantName, info.mTeamName });
			content = tickerText;
			isShowNotify = (TextUtils.isEmpty(info.mApplicantName) || TextUtils.isEmpty(info.mTeamName)) ? 0 : 1;
			break;
		case 1:
			title = context.getString(R.string.team_notify_application_title);
			tickerText = context.getString(R.string.team_notify_application_content_agree, info.mTeamName);
			content = tickerText;
			isShowNotify = (TextUtils.isEmpty(info.mTeamName)) ? 0 : 1;
			break;
		case 2:
			title = context.getString(R.string.team_notify_application_title);
			tickerText = context.getString(R.string.team_notify_application_content_disagree,
					info.mApproveName, info.mTeamName);
			content = tickerText;
			isShowNotify = (TextUtils.isEmpty(info.mApproveName) || TextUtils.isEmpty(info.mTeamName)) ? 0 : 1;
			break;
		case 3:
			title = context.getString(R.string.team_notify_application_title);
			tickerText = context.getString(R.string.team_notify_application_content_over);
			content = tickerText;
			isShowNotify = 1;
			break;
		default:
			title = "";
			tickerText = "";
			content = "";
		}

		// Catches the default branch, whose strings are empty, and any empty resource text.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			if (QLog.isColorLevel()) {
				QLog.d(NOTIFICATION_TAG, 2, "title || content is null.");
			}
			return;
		}

		if (isShowNotify == 0) {
			if (QLog.isColorLevel()) {
				QLog.d(NOTIFICATION_TAG, 2, "isShowNotify = false.");
			}
			return;
		}

		Intent intentMainActivity = new Intent(context, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("currentTab", 2);
		intentMainActivity.putExtra("k_main_args", bundle);
		intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intentMainActivity, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder b = new Notification.Builder(context);
		b.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
						.setDefaults(-1)
						.setContentTitle(title).setTicker(tickerText).setContentText(content).setContentIntent(contentIntent);
		Notification.BigTextStyle s = new Notification.BigTextStyle();
		s.setBigContentTitle(title);
		s.bigText(content);
		b.setStyle(s);
		notificationManager.notify(NOTIFICATION_TAG, NOTIFY_ID_TEAM_APPLY, b.build());
	}

	/**
	 * Posts a notification that opens MainActivity on tab 2 with from_new_frd_notify set. It uses
	 * NOTIFY_ID_RECOMMEND, so it and the summary replace each other. An empty title or text posts
	 * nothing.
	 */
	private void updateNotification(String title, String ticker, String text) {
		if (QLog.isColorLevel()) {
			QLog.d(NOTIFICATION_TAG, 2, String.format("updateNotification|title=%s,ticker=%s,text=%s", title,
					ticker, text));
		}
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
			return;
		}

		Intent intentMainActivity = new Intent(context, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("currentTab", 2);
		bundle.putBoolean("from_new_frd_notify", true);
		intentMainActivity.putExtra("k_main_args", bundle);
		intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intentMainActivity, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder b = new Notification.Builder(context);
		b.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
						.setDefaults(-1)
						.setContentTitle(title).setTicker(ticker).setContentText(text).setContentIntent(contentIntent);
		Notification.BigTextStyle s = new Notification.BigTextStyle();
		s.setBigContentTitle(title);
		s.bigText(text);
		b.setStyle(s);
		notificationManager.notify(NOTIFICATION_TAG, NOTIFY_ID_RECOMMEND, b.build());
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004805", "0X8004805", 0, 0, "", "", "", "");
	}

	/**
	 * Empties both pending queues and cancels the summary and team-invite notifications; a posted
	 * team join-apply notification stays in place.
	 */
	public void clearAllNotifications() {
		synchronized (newFriendInfoList) {
			newFriendInfoList.clear();
		}
		synchronized (recommendFriendInfoList) {
			recommendFriendInfoList.clear();
		}
		notificationManager.cancel(NOTIFICATION_TAG, NOTIFY_ID_RECOMMEND);
		notificationManager.cancel(NOTIFICATION_TAG, NOTIFY_ID_TEAM_INVITE);
	}
}

/*
 * Builds and refreshes voice-message rows in a chat list. On bind it inflates the row once and
 * registers the row's bubble with FileTransferManager. It then derives a numeric status from the
 * message and TransFileManager in parsePttStatus and hands that status to showPttItem. showPttItem
 * sets the duration text, bubble width and play state, and chooses which of the fail icon,
 * progress view or downloading bar is shown. Transfer callbacks, play requests and clicks all
 * return through showPttItem with a fresh status. The message's status, msgStatus, isReadPtt and
 * isDoneRead fields are shared state, changed on several paths and persisted with reSerial
 * followed by sendRecord.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.ptt.AudioPlayer;
import com.tencent.lightalk.ptt.PttManager;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.mobileqq.utils.AudioUtils;
import com.tencent.mobileqq.widget.ChatBubbleLayout;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;
import com.tencent.widget.PttProgressBar;
import com.tencent.widget.SiriWaveView;
import com.tencent.widget.XListView;

public class PttItemBuilder extends BaseChatItem implements PttManager.PttCallback, FileTransferManager.FileTransferCallback {

	/**
	 * Display categories that showPttItem derives from a status code; ITEM_TYPE_4 is only the
	 * starting value and ends up in the default branch.
	 */
	private static final int ITEM_TYPE_0 = 0;
	private static final int ITEM_TYPE_1 = 1;
	private static final int ITEM_TYPE_2 = 2;
	private static final int ITEM_TYPE_3 = 3;
	private static final int ITEM_TYPE_4 = 4;
	

	public PttItemBuilder(QCallApplication app, Context serviceContext, SessionInfo si, BaseAdapter bindAdapter, ChatFragment chatFragment) {
		super(app, serviceContext, si, bindAdapter, chatFragment);
	}

	@Override
	public View bindContent(ChatMessage msg, BaseItemHolder holder, View convertView, ChatBubbleLayout chatBubbleLayout, ItemTouchListener touchListener) {
		MessageForPtt messageForPtt = (MessageForPtt) msg;

		PttViewHolder ptth = (PttViewHolder) holder;
		// Views are looked up and listeners attached only when a new row is inflated; a recycled
		// convertView keeps the holder's existing references.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_ptt_item, chatBubbleLayout, false);
			ptth.waveView = (SiriWaveView) convertView.findViewById(R.id.ptt_wave);
			ptth.playIcon = (ImageView) convertView.findViewById(R.id.ptt_play_icon);
			ptth.timeText = (TextView) convertView.findViewById(R.id.ptt_time_tv);
			ptth.progressBar = (PttProgressBar) convertView.findViewById(R.id.ptt_progress);
			ptth.downloadingBar = (ProgressBar) convertView.findViewById(R.id.ptt_downloading);
			ptth.clickZone = convertView.findViewById(R.id.click_zone);
			ptth.clickZone.setOnClickListener(this);
			ptth.clickZone.setOnLongClickListener(touchListener);

		}

		// The row's bubble layout is registered on every bind. onTransferUpdate gets this view back and filters
		// by msgId.
		FileTransferManager.getInstance(application).registerListener(ptth.bubbleLayout, this);

		// parsePttStatus is not read-only. For a received message it may start a download, and for
		// a sent one it may mark the message failed and persist it, and this can happen on every
		// bind.
		int status = parsePttStatus(messageForPtt);
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, String.format("getBubbleView|msgId:%s,status:%s", messageForPtt.msgId, status));
		}

		boolean isPlaying = isCurrentPlaying(messageForPtt);
		// needBubbleWH is true only here, so the bubble width is set on bind and left alone on
		// later refreshes.
		showPttItem(ptth, messageForPtt, status, isPlaying, true);

		return convertView;
	}
	
	/**
	 * Sent messages map to codes in the 1000 range and received ones to the 2000 range, or to the
	 * raw TransFileManager status where no rule matches. Example: a received message whose
	 * localPath is null gets 2005, which starts a download and is returned as 2001.
	 */
	private int parsePttStatus(MessageForPtt messageForPtt) {
		int status;
		if (messageForPtt.isSendFromLocal()) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, String.format("parsePttStatus|send|msgId:%s,friendUin:%s", messageForPtt.msgId, sessionInfo.uin));
			}

			// A sent voice whose file lies outside AppConstants.APP_DIR always reads 1004,
			// whatever its status fields say.
			if (messageForPtt.localPath != null && messageForPtt.localPath.startsWith(AppConstants.APP_DIR)) {
				// Rules are tried in order: status 0 gives 1003 unless msgStatus is -3, in which
				// case it falls to the failure branch below.
				if (messageForPtt.status == 0 && messageForPtt.msgStatus != -3) {
					status = 1003;
				} else if (messageForPtt.status == -2 || messageForPtt.msgStatus == -6 || messageForPtt.msgStatus == -5 || messageForPtt.msgStatus == -3) {
					status = 1005;
				} else if (messageForPtt.status == -1) {
					status = 1001;

					// While the message is marked -1, the transfer manager is asked by uin and
					// msgId, then through the single-key lookup. A result of 1005 or -1 sets the
					// message to -2, saves it and returns 1005; any other result keeps 1001.
					int percent = TransFileManager.getInstance(application).getStatus(sessionInfo.uin, messageForPtt.msgId);
					if (percent == -1) {
						percent = TransFileManager.getInstance(application).getStatus(sessionInfo.uin + messageForPtt.msgId);
					}
					if (percent == 1005 || percent == -1) {
						messageForPtt.status = -2;
						messageForPtt.reSerial();
						((MessageFacade) application.getAppController().getManager(0)).sendRecord(messageForPtt, null, 0);
						status = 1005;
					}

				} else {
					status = TransFileManager.getInstance(application).getStatus(sessionInfo.uin, messageForPtt.msgId);
				}
			} else {
				status = 1004;
			}

		} else {// 接收
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, String.format("parsePttStatus|receive|msgId:%s,friendUin:%s,url:%s", messageForPtt.msgId, sessionInfo.uin, messageForPtt.localPath));
			}

			// Received: a missing path, or an unknown transfer for a message already marked -3,
			// becomes 2005; an existing file under APP_DIR is 2003.
			if (messageForPtt.localPath == null) {
				status = 2005;
			} else if (messageForPtt.localPath.startsWith(AppConstants.APP_DIR) && FileUtil.isFileExists(messageForPtt.localPath)) {
				status = 2003;
			} else {
				status = TransFileManager.getInstance(application).getStatus(sessionInfo.uin, messageForPtt.msgId);
				if (status == -1 && messageForPtt.status == -3) {
					status = 2005;
				}
			}
			// Both -1 and 2005 start a new download and report 2001, so binding a row whose
			// localPath is still null starts another download each time.
			if (status == -1 || status == 2005) {
				downloadPtt(messageForPtt);
				status = 2001;
			}
		}
		return status;
	}

	private void downloadPtt(MessageForPtt messageForPtt) {
		// Submits the work to ThreadManager; PttDownloadTask builds the TransferRequest when it
		// runs.
		ThreadManager.execute(new PttDownloadTask(this, messageForPtt));
	}

	@Override
	public void onTransferUpdate(View view, FileTransferMessage msg, int status, int progress) {
		// Only file type 2 updates are handled, and statuses 2002, 1002 and 2001 are dropped
		// before the row is touched.
		if (msg.fileType != 2) {
			return;
		}
		if (status == 2002 || status == 1002 || status == 2001) {
			return;
		}
		// The view is the bubble registered in bindContent. Because rows are recycled, updates
		// whose msgId no longer matches the holder's message are ignored.
		PttViewHolder ptth = (PttViewHolder) QCallUtils.getViewHolder(view);
		MessageForPtt messageForPtt = (MessageForPtt) ptth.message;
		if (messageForPtt == null || messageForPtt.msgId != msg.msgId) {
			return;
		}

		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, String.format("handleMessage|msgId:%s,status:%s", messageForPtt.msgId, status));
		}
		boolean isPlaying = isCurrentPlaying(messageForPtt);

		// The reported status is reconciled with the message fields. Example: a 2005 report for a
		// message with status 0 marks it -3 and saves it. A 1005 or 1004 report, or msgStatus -6
		// or -5, sets status -2 and is shown as given.
		if (status == 1003 || status == 2003) {
			messageForPtt.status = 0;
		} else if (status != 1005 && status != 1004 && messageForPtt.msgStatus != -6 && messageForPtt.msgStatus != -5) {
			if (messageForPtt.status == -1) {
				status = 1001;
			} else if (messageForPtt.status == -2 || messageForPtt.msgStatus == -6 || messageForPtt.msgStatus == -5) {
				status = 1005;
			} else if (status == 2005) {
				messageForPtt.status = -3;
				messageForPtt.reSerial();
				((MessageFacade) application.getAppController().getManager(0)).sendRecord(messageForPtt, null, 0);
			}

		} else {
			messageForPtt.status = -2;
		}

		// needBubbleWH is false, so transfer updates never resize the bubble.
		showPttItem(ptth, messageForPtt, status, isPlaying, false);
	}

	void showPttItem(PttViewHolder holder, MessageForPtt messageForPtt, int status, boolean isPlaying, boolean needBubbleWH) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, String.format("showPttItem|msgId:%s,status:%s,isPlaying:%s,path:%s", messageForPtt.msgId, status, isPlaying, messageForPtt.localPath));
		}
		// A null holder returns before any view or timeLength change.
		if (holder == null) {
			return;
		}

		// The unread dot is hidden first and shown again only for statuses 1003 or 2003 on an
		// unread received message.
		setUnreadDotVisible(holder, false);
		
		// onClick reads the message back from this tag, so it must be reset on each refresh of a
		// recycled row.
		holder.clickZone.setTag(messageForPtt);

		int ptt_len = messageForPtt.timeLength;
		// A zero timeLength is filled in once from the audio file and stored on the message, so
		// later binds skip the file read.
		if (ptt_len == 0 && !TextUtils.isEmpty(messageForPtt.localPath)) {
			ptt_len = AudioUtils.getDuration(messageForPtt.localPath);
			messageForPtt.timeLength = ptt_len;
		}
		if (ptt_len > 0) {
			String ptt_len_str = String.format("%s\"", ptt_len);
			holder.timeText.setText(ptt_len_str);
			if (needBubbleWH) {
				setBubbleWidth(holder, ptt_len);
			}
		} else {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "get a amr file length = 0");
			}
			holder.timeText.setText("");
			if (needBubbleWH) {
				// An unknown length sizes the bubble like a one-second recording, which gives the
				// narrowest width.
				setBubbleWidth(holder, 1);
			}
		}
		if (isPlaying) {
			holder.playIcon.setImageResource(R.drawable.ptt_stop);
			holder.waveView.start();
			holder.progressBar.start();
		} else {
			holder.playIcon.setImageResource(R.drawable.ptt_play);
			holder.waveView.stop();
			holder.progressBar.stop();
		}
		int itemType = ITEM_TYPE_4;
		// 发送状态
		switch (status) {
		case -1:
		case 999:
		case 1000:
		case 2000:
			itemType = ITEM_TYPE_0;
			break;
		case 1001:
		case 1002:
			itemType = ITEM_TYPE_2;
			break;
		case 1003:
		case 2003: {
			if(!messageForPtt.isSend() && ! messageForPtt.isReadPtt)
			{
				setUnreadDotVisible(holder, true);
			}
			itemType = ITEM_TYPE_0;
			break;
		}
		case 1004:
		case 1005:
			itemType = ITEM_TYPE_1;
			break;
		case 2001:
		case 2002:
			itemType = ITEM_TYPE_3;
			break;
		case 2004:
		case 2005:
			break;
		default:
			itemType = ITEM_TYPE_0;
			break;
		}

		// ITEM_TYPE_1 shows the fail icon, ITEM_TYPE_2 the progress view and ITEM_TYPE_3 the
		// downloading bar. Each case sets all three, so a recycled row keeps no stale indicator.
		switch (itemType) {
		case ITEM_TYPE_1:
			setFailIconVisible(holder, true);
			setProgressVisible(holder, false);
			setPrimaryVisible(holder, false);
			break;
		case ITEM_TYPE_2:
			setFailIconVisible(holder, false);
			setProgressVisible(holder, true);
			setPrimaryVisible(holder, false);
			break;
		case ITEM_TYPE_3:
			setFailIconVisible(holder, false);
			setProgressVisible(holder, false);
			setPrimaryVisible(holder, true);
			break;
		default:
			setFailIconVisible(holder, false);
			setProgressVisible(holder, false);
			setPrimaryVisible(holder, false);
			break;
		}

	}

	/**
	 * t is the length in seconds. Example with t = 30: (30 - 1) / 12 = 2 in integer division, so
	 * the width is minWidth plus 2/5 of the gap to contentMaxWidth. t from 49 to 59 gives 4/5, and
	 * 60 or more gives the full contentMaxWidth.
	 */
	private void setBubbleWidth(PttViewHolder ptth, int t) {
		int bubbleWidth = ChatBubbleLayout.contentMaxWidth;
		int minWidth = ChatBubbleLayout.pttWaveMinWidth;

		// Shorter recordings get a narrower bubble, in steps of 12 seconds
		if (t < 60) {
			bubbleWidth = (bubbleWidth - minWidth) * ((t - 1) / 12) / 5 + minWidth;
		}

		int waveHeight = context.getResources().getDimensionPixelSize(R.dimen.aio_ptt_wave_height);
		int timeWidth = context.getResources().getDimensionPixelSize(R.dimen.aio_ptt_other_view_width);

		// The wave gets the bubble width minus the time label width, and its layout params are
		// replaced only when the measured width differs.
		if (ptth.waveView.getWidth() != bubbleWidth - timeWidth) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bubbleWidth - timeWidth, waveHeight);
			ptth.waveView.setLayoutParams(lp);
		}

		if (ptth.progressBar.getWidth() != bubbleWidth) {
			ptth.progressBar.getLayoutParams().width = bubbleWidth;
			ptth.clickZone.getLayoutParams().width = bubbleWidth;
		}

	}

	/**
	 * Matches by instance, or for a MessageForPtt by equal friendUin and msgId, so a different
	 * object for the same message still counts as playing.
	 */
	private boolean isCurrentPlaying(ChatMessage msg) {
		ChatMessage current = PttManager.getInstance(application).getPlayingMessage();
		return current == msg || (current instanceof MessageForPtt) && current.friendUin != null && current.friendUin.equals(msg.friendUin) && current.msgId == msg.msgId;
	}

	/**
	 * Sets isReadPtt once and persists it; a repeat call only logs. showPttItem uses this flag for
	 * the unread dot, and canPlay excludes read messages.
	 */
	private void markRead(MessageForPtt messageForPtt) {
		if (messageForPtt.isReadPtt) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "markRead|already mark read, msgId=" + messageForPtt.msgId);
			}
			return;
		}
		messageForPtt.isReadPtt = true;
		messageForPtt.reSerial();
		((MessageFacade) application.getAppController().getManager(0)).sendRecord(messageForPtt, null, 0);
	}

	/**
	 * Like markRead, but for isDoneRead, which is set when the row is clicked rather than played.
	 */
	private void markDoneRead(MessageForPtt messageForPtt) {
		if (messageForPtt.isDoneRead) {
			return;
		}
		messageForPtt.isDoneRead = true;
		messageForPtt.reSerial();
		((MessageFacade) application.getAppController().getManager(0)).sendRecord(messageForPtt, null, 0);
	}

	/**
	 * Only locally sent messages get the sheet. Item 0 is resend and item 1 is cancel, and
	 * PttResendListener relies on that order.
	 */
	protected void showResendDialog(View imageView) {
		PttViewHolder holder = (PttViewHolder)QCallUtils.getViewHolder(imageView);
		final MessageForPtt messageForPtt = (MessageForPtt)holder.message;

		if(messageForPtt.isSendFromLocal()){
			ActionSheetDialog actionsheetdialog = new ActionSheetDialog(context);
			actionsheetdialog.setTitle(R.string.aio_resend_prompt);
			actionsheetdialog.addItemByResource(R.string.aio_resend);
			actionsheetdialog.addItemByResource(R.string.cancel);
			actionsheetdialog.setListener(new PttResendListener(this,messageForPtt,actionsheetdialog));
			actionsheetdialog.show();
		}
	}

	@Override
	public boolean onPlayRequest(XListView listView, int index, View itemView, ChatMessage msgData, AudioPlayer player) {
		MessageForPtt messageForPtt = (MessageForPtt) msgData;
		// isReady is checked before the player is asked. Only when play succeeds is the message
		// marked read and the row redrawn as playing.
		if (messageForPtt.isReady() && player.play(messageForPtt.localPath)) {
			markRead(messageForPtt);
			showPttItem((PttViewHolder) QCallUtils.getViewHolder(itemView), messageForPtt, parsePttStatus(messageForPtt), true, false);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isClickable(ChatMessage msg) {
		return true;
	}

	@Override
	public void onItemClick(XListView listView, int index, View v, ChatMessage msg) {
		if (v == null) {
			return;
		}

		PttViewHolder ptth = (PttViewHolder) QCallUtils.getViewHolder(v);
		MessageForPtt messageForPtt = (MessageForPtt) msg;

		// Recomputes the status, which can start a download, and redraws the row as not playing.
		int status = parsePttStatus(messageForPtt);
		showPttItem(ptth, messageForPtt, status, false, false);
		markDoneRead(messageForPtt);
	}

	@Override
	public boolean canPlay(XListView listView, int index, View itemView, ChatMessage msg) {
		MessageForPtt messageForPtt = (MessageForPtt) msg;
		// Only received, unread messages whose audio is ready qualify.
		return !messageForPtt.isSend() && !messageForPtt.isReadPtt && messageForPtt.isReady();
	}

	@Override
	public MenuItem[] getSubItems(View v) {
		MenuBuilder menu = new MenuBuilder();
		menu.add(R.id.menu_delete, context.getString(R.string.menu_delete));
		return menu.build();
	}

	@Override
	public void bindMessage(int menuId, Context context, ChatMessage message) {
		switch (menuId) {
		case R.id.menu_delete: {
			if (isCurrentPlaying(message)) {
				PttManager.getInstance(application).stopPlay(false);
			}
			messageService.chatPanel.animateMessageDelete(message, 1);
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",  "0X8005BC7",  "0X8005BC7", 0, 0, "", "", "", "");
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.chat_item_head_icon:
			openProfileCard(v);
			break;
		case R.id.click_zone:
			// The message comes from the tag set in showPttItem, not from the adapter position.
			MessageForPtt messageForPtt = (MessageForPtt) v.getTag();
			// A tap on the playing message stops it. Otherwise a ready message is played, with a
			// toast if PttManager refuses. A message that is not ready shows a download error and,
			// if it was received, is downloaded again.
			if (isCurrentPlaying(messageForPtt)) {
				PttManager.getInstance(application).stopPlay(false);
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",  "0X8005BC9",  "0X8005BC9", 0, 0, "", "", "", "");
			} else if (messageForPtt != PttManager.getInstance(application).getPlayingMessage()) {
				if (messageForPtt.isReady()) {
					StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",  "0X8004B10",  "0X8004B10", 0, 0, "", "", "", "");
					StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",  "0X8005BC8",  "0X8005BC8", 0, 0, "", "", "", "");
					if (!PttManager.getInstance(application).play(messageForPtt)) {
						CustomToast.makeToastResource(context, 1, R.string.ptt_play_error, 0).showToastAndGet(context.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
					}
				} else {
					CustomToast.makeToastResource(context, 1, R.string.ptt_download_error, 0).showToastAndGet(context.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
					if (!messageForPtt.isSendFromLocal()) {
						if (QLog.isColorLevel()) {
							QLog.d(TAG, 2, "click to reDownload ptt|msgId:" + messageForPtt.msgId + ",path:" + messageForPtt.localPath);
						}
						downloadPtt(messageForPtt);
					}
				}
			}
			break;
		case R.id.chat_item_fail_icon:
			showResendDialog(v);
			break;
		default:
			break;
		}
	}

	private void setPrimaryVisible(PttViewHolder holder, boolean visible) {
		if (visible) {
			// INVISIBLE keeps the play icon's space while the downloading bar is shown, so the row
			// does not shift.
			holder.playIcon.setVisibility(View.INVISIBLE);
			holder.downloadingBar.setVisibility(View.VISIBLE);
		} else {
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.downloadingBar.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemType(ChatMessage msg) {
		return 1;
	}

	public static class PttViewHolder extends BaseItemHolder {
		/** 音频波形 */
		SiriWaveView waveView;

		/** 播放暂停按钮 */
		ImageView playIcon;

		/** 录音时长 */
		TextView timeText;

		/** 播放进度 */
		PttProgressBar progressBar;
		/** 正在下载时显示的ProgressBar **/
		ProgressBar downloadingBar;
		/** 录音条的点击区域 **/
		View clickZone;
		/** Voice rows take part in long-press selection like the other rows. */
		boolean selected;

		public PttViewHolder() {
			selected = true;
		}
	}

	@Override
	protected BaseItemHolder createHolder() {
		return new PttViewHolder();
	}

	static final String TAG = PttItemBuilder.class.getSimpleName();	

}

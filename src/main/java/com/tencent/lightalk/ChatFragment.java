/*
 * Hosts a chat screen whose behaviour lives in a BaseChatPie chosen from the KEY_UIN_TYPE
 * argument. onViewCreated picks the pie and initialises it on the inflated chat layout, and
 * onNewArguments repeats this using the stored root view and saved state. Resume, pause, stop,
 * view destruction, destruction and back presses are forwarded to the current pie whenever one
 * exists. onActivityResult turns a camera capture (request 1) and a multi-photo pick (request 104)
 * into sendPic calls on the pie.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;

import unnamed.DiscussChatPie;
import unnamed.FriendChatPie;
import unnamed.SecretChatPie;
import unnamed.TeamChatPie;

public class ChatFragment extends BaseFragment {

	private static String TAG = "ChatFragment";
	
	/**
	 * Holds the saved state given to onViewCreated so that onNewArguments can initialise a new pie
	 * with it.
	 */
	private Bundle savedArgs;
	
	private View rootView;
	
	/**
	 * Stays null if the first uin type matches no case in switchChatPie, so every use is
	 * null-checked.
	 */
	private BaseChatPie chatPie;
	
	@Override
	public void onAttach(Activity activity) {
		// The launch trace is recorded before super.onAttach, so it marks the very start of
		// opening this screen.
		LaunchReporter.trace((String) null, "aio_launch");
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onCreate");
        }
		setStatusBarColor(getResources().getColor(R.color.chat_status_bar_bg), true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onCreateView");
        }
		return inflater.inflate(R.layout.chat, null);
	}
	
	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onViewCreated");
        }
		this.rootView = rootView;
		this.savedArgs = savedInstanceState;
		
		// Assumes the fragment was created with arguments; the uin type alone decides which pie
		// class is used.
		int uinType = getArguments().getInt(CardConstants.KEY_UIN_TYPE);
		if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getChatPie|KEY_UIN_TYPE: " + uinType);
        }
		switchChatPie(uinType, false);
		if (chatPie != null) {
			chatPie.initView(rootView, savedInstanceState);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onResume");
        }
		if (chatPie != null) {
			chatPie.onResumeChat();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onPause");
        }
		if (chatPie != null) {
			chatPie.onPauseChat();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onStop");
        }
		if (chatPie != null) {
			chatPie.onStopChat();
		}
	}
	
	@Override
	protected void onNewArguments(Bundle arguments) {
		super.onNewArguments(arguments);
		if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onNewArguments");
        }
		// Forcing means a pie that already matches the new type is still released, and is then
		// initialised again just below.
		switchChatPie(arguments.getInt(CardConstants.KEY_UIN_TYPE), true);
		if (chatPie != null) {
			chatPie.initView(rootView, savedArgs);
			// Only a secret chat pie is resumed here explicitly; other pie types are left to the
			// normal onResume path.
			if (chatPie instanceof SecretChatPie) {
				chatPie.onResumeChat();
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onDestroyView");
        }
		if (chatPie != null) {
			// Leaving the view only hides the chat; the full onDestroyChat call waits for
			// onDestroy.
			chatPie.onHideChat();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onDestroy");
        }
		if (chatPie != null) {
			chatPie.onDestroyChat();
		}
	}
	
	@Override
	public boolean onBackPressed() {
		// The pie gets the first chance to consume back; the fragment's default handling runs only
		// when it declines.
		if ((chatPie != null) && chatPie.onBackPressed()) {
			return true;
		}
		
		return super.onBackPressed();
	}
	
	public BaseChatPie getChatPie() {
		return chatPie;
	}
	
	/**
	 * Calls onDestroy on the pie but leaves the field set. Each caller either assigns a new pie
	 * straight after or keeps the same instance.
	 */
	private void releaseChatPie() {
		if (chatPie != null) {
			chatPie.onDestroy();
		}
	}
	
	// Reuses the current chat pie if it already fits the uin type, otherwise replaces it
	private void switchChatPie(int type, boolean force) {
		// Example: type 10000 with a FriendChatPie already present and force true releases that
		// same instance and keeps it. The same type while a TeamChatPie is present releases the
		// TeamChatPie and creates a new FriendChatPie. An unknown type only logs and leaves
		// chatPie unchanged.
		switch (type) {
			case 3000: {
				if ((chatPie != null) && (chatPie instanceof DiscussChatPie)) {
					if (force) {
						releaseChatPie();
					}
				} else {
					releaseChatPie();
					chatPie = new DiscussChatPie(this);
				}
			}
			break;
			
	        case 10000: {
	        	if ((chatPie != null) && (chatPie instanceof FriendChatPie)) {
					if (force) {
						releaseChatPie();
					}
				} else {
					releaseChatPie();
					chatPie = new FriendChatPie(this);
				}
	        }
	        break;
	        
	        case 10004: {
	        	if ((chatPie != null) && (chatPie instanceof TeamChatPie)) {
					if (force) {
						releaseChatPie();
					}
				} else {
					releaseChatPie();
					chatPie = new TeamChatPie(this);
				}
	        }
	        break;
	        
	        case 10007: {
	        	if ((chatPie != null) && (chatPie instanceof SecretChatPie)) {
					if (force) {
						releaseChatPie();
					}
				} else {
					releaseChatPie();
					chatPie = new SecretChatPie(this);
				}
	        }
	        break;
		
			default: {
				if (QLog.isColorLevel()) {
		            QLog.d(TAG, 2, "getChatPie|error:get default chatPie");
		        }
			}
			break;
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		QLog.d(TAG, 1, "=====chatFragment onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode);
		// The camera flow stores its output path in default shared preferences under
		// camera_photo_path before capturing; this branch reads that path back from there, because
		// the intent is not used.
		if (requestCode == 1) {
			final android.support.v4.app.FragmentActivity activity = getActivity();
			if ((activity == null) || !isAdded()) {
				QLog.d(TAG, 1, "====chatFragment onActivityResult context is null or !isAdded()");
				return;
			}
			
			String path = PreferenceManager.getDefaultSharedPreferences(activity).getString("camera_photo_path", "");
			QLog.d(TAG, 1, "chatFragment onActivityResult path| " + path);
			Uri url = null;
			if (!TextUtils.isEmpty(path)) {
				url = Uri.fromFile(new File(path));
			}
			// The stored path is removed whatever the later checks find, so a following result
			// never reuses this capture.
			PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("camera_photo_path").commit();
			if (null != url) {
				String str = ImageUtil.getPathFromUri(activity, url);
				QLog.d(TAG, 1, "chatFragment onActivityResult str| " + str);
				if (!TextUtils.isEmpty(str)) {
					File file = new File(str);
					if (file.exists() && FileUtil.isPicture(str)) { //判断文件是否存在且格式是否正确
						if (chatPie != null) {
							QLog.d(TAG, 1, "chatFragment onActivityResult  file send succ");
							// The picture is copied to a send path first, and sendPic receives the
							// copy rather than the camera file. If chatPie is null, nothing is
							// copied or sent.
							String dstFileName = AppUtil.getSendPicPath(str);
							FileUtil.copyFile(str, dstFileName);
							chatPie.sendPic(dstFileName, 2);
							StatisticsReporter.report(
							        QCallApplication.getInstance(),
							        "Q_CliOper", "", "", "0X8006030", "0X8006030",
							        0, 0, "", "", "", "");
						}
					} else {
						QLog.d(TAG, 1, "chatFragment onActivityResult  file is not exist or is not a pic file");
						StatisticsReporter.report(
						        QCallApplication.getInstance(),
						        "Q_CliOper", "", "", "0X800602F", "0X800602F",
						        0, 0, "", "", "", "");
					}
				} else {
					QLog.d(TAG, 1, "chatFragment onActivityResult  str is null");
				}
			}
		} else if (requestCode == 104) {
			if (chatPie != null) {
				chatPie.chatPanel.photoListView.clearSelection();
			}
			if (intent != null) {
				ArrayList<String> picList = intent.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
				if (picList != null) {
					QLog.d(TAG, 1, "chatFragment onActivityResult multi photos  ");
					for (String path : picList) {
						if (chatPie != null) {
							chatPie.sendPic(path, 3);
						}
					}
				}
			}
			
		}
    }
	
}

/*
 * Shows a bottom-anchored dialog card for one QQ number, with its avatar, remark or name, number,
 * network icon and an action button whose role depends on the card type. The constructor reads the
 * arguments and derives the card type from the stored friend, builds the views, and fills them
 * from local data. Unless the card is temporary, it then asks the network for a fresh card.
 * Results come back through helper listeners: CardQueryCallback calls onCardRefreshed,
 * AvatarLoadListener paints the head image, and InviteCallback shows the invite result. All three
 * are registered in initData and removed in onStop, which also releases the avatar decoder.
 */
package com.tencent.lightalk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.avatar.FaceManagerBase;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.Setting;
import com.tencent.lightalk.face.imageview.FaceActivity;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.ToastDispatcher;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import unnamed.AvatarUtils;
import unnamed.FaceDecoder;
import unnamed.FriendChangeListener;
import unnamed.FriendFacade;
import unnamed.InviteFacade;
import unnamed.InviteResultListener;

/**
 * qq资料卡的 dialog
 */
@Deprecated
public class QQCardFragment extends CardBaseDialog implements
		View.OnClickListener {
	private static final String TAG = "QQCardFragment";

	FriendFacade friendManager;
	private Bundle args; //参数 Bundle
	int cardType; //卡片类型

	ImageView avatarView;
	private TextView remarkText;
	private TextView uinText;
	private TextView hintText;
	private Button actionButton;

	/**
	 * Starts as "0" but is replaced from the bundle in initData, and later by the stored friend's
	 * or the card's number. The avatar and card callbacks compare against it.
	 */
	String uin = "0";
	QFriend friend;
	/**
	 * Set by CardQueryCallback on each successful query.
	 */
	CardQQ cardInfo;
	private String remark = "";

	/**
	 * Holds the decoder from the latest loadAvatar call; onStop releases it.
	 */
	private FaceDecoder avatarLoader;
	FaceDecoder.HeadCallback avatarCallback = new AvatarLoadListener(this);

	private InviteResultListener inviteCallback = new InviteCallback(this);

	private CardEventHandler cardCallback = new CardQueryCallback(this);

	private FriendChangeListener friendChangeListener = new FriendListAddListener(
			this);

	private CardManager cardManager;
	/**
	 * Pixel offset for toasts, read in initData from the title bar height dimension.
	 */
	int titleBarHeight;

	/**
	 * 构造方法
	 */
	public QQCardFragment(Context context, Bundle bundle) {
		// initData must run first because it sets uin, cardType and the services that
		// bindQQFriendData uses, and initViews must create the views that method fills. A
		// temporary card requests no network card.
		super(context);
		this.args = bundle;
		initData(bundle);
		initViews();
		bindQQFriendData(cardType);
		if (cardType != CardConstants.CARD_TYPE_TEMP) {
			fetchCard(uin);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		QCallApplication.getInstance().removeListener(cardCallback);
		QCallApplication.getInstance().removeListener(inviteCallback);
		QCallApplication.getInstance().removeListener(friendChangeListener);
		if (avatarLoader != null) {
			avatarLoader.release();
		}
	}

	private void initData(Bundle bundle) {
		QCallApplication app = QCallApplication.getInstance();
		friendManager = (FriendFacade)app.getAppController().getService(2);
		cardManager = (CardManager)app.getAppController().getService(4);

		// When the bundle lacks a number, uin is null and the empty checks in loadAvatar and
		// fetchCard skip loading.
		uin = bundle.getString(CardConstants.KEY_UIN);
		// The type read here is replaced in every branch below, derived from the stored friend. No
		// friend gives TEMP, no valid qcId gives UNREGISTERED, and otherwise it is FRIEND or
		// STRANGER depending on friendship.
		cardType = bundle.getInt(CardConstants.KEY_CARD_TYPE,
				CardConstants.CARD_TYPE_QQ_FRIEND);
		remark = bundle.getString(CardConstants.KEY_NAME);
		titleBarHeight = (int) context.getResources().getDimension(
				R.dimen.title_bar_height);
		friend = friendManager.getQFriend(uin);
		if (friend != null) // QQ名片状态
		{
			if (!ContactUtils.hasValidQcId(friend)) { // 非注册状态QQ
				cardType = CardConstants.CARD_TYPE_QQ_UNREGISTERED;
			} else { // 注册状态QQ
				// 判断是否为好友
				if (friendManager.isFriend(friend.qcId)) {
					cardType = CardConstants.CARD_TYPE_QQ_FRIEND;
				} else {
					cardType = CardConstants.CARD_TYPE_QQ_STRANGER;
				}
			}
		} else { // 临时会话
			cardType = CardConstants.CARD_TYPE_TEMP;
		}

		// Paired with the removals in onStop.
		app.addListener(cardCallback);
		app.addListener(inviteCallback);
		app.addListener(friendChangeListener);
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "QQCardFragment initData qid=" + uin);
		}
	}

	private void initViews() {
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable());
		setContentView(R.layout.card_dialog);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The card fills the width and sits at the bottom of the screen.
		lp.gravity = Gravity.BOTTOM;
		getWindow().setWindowAnimations(R.style.find_friend_dialog_animation);
		setCanceledOnTouchOutside(true);

		avatarView = (ImageView) findViewById(R.id.card_avatar);
		avatarView.setOnClickListener(this);

		remarkText = (TextView) findViewById(R.id.card_txt_1); // 备注信息，或者昵称
		uinText = (TextView) findViewById(R.id.card_txt_2); // qq号
		hintText = (TextView) findViewById(R.id.card_txt_3); // 提示用户信息
		hintText.setVisibility(View.GONE);
		actionButton = (Button) findViewById(R.id.card_btn); // 邀请好友或者“加好友”按钮
		actionButton.setOnClickListener(this);
	}

	/**
	 * 绑定qq好友的数据
	 * 
	 * @param qqType
	 */
	void bindQQFriendData(int qqType) {
		QLog.d(TAG, 2, "bindQQFriendData qqType:" + qqType);
		// 设置添加或者邀请按钮
		if (qqType == CardConstants.CARD_TYPE_QQ_FRIEND || cardType == CardConstants.CARD_TYPE_TEMP) {
			actionButton.setVisibility(View.GONE);
		} else if (qqType == CardConstants.CARD_TYPE_QQ_UNREGISTERED) {
			actionButton.setText(R.string.button_invite);
		} else {
			actionButton.setText(R.string.recommend_btn_add);
		}
		// 尝试加载 qq 头像
		loadAvatar(uin);

		// Re-read so the shown number comes from the stored friend when there is one. Otherwise
		// the bundle's name fills the name slot.
		friend = friendManager.getQFriend(uin);
		// 非QQ名片、数据库没有
		if (friend == null) {
			uinText.setText("QQ  " + uin);
			setNameText(remark, remark);
		}
		// 数据库有
		else {
			setNameText(friend.remark, friend.name);
			uin = friend.uin;
			uinText.setText("QQ  " + uin);
			if (qqType != CardConstants.CARD_TYPE_TEMP) { // 非临时会话时设置网络状态
				setNetworkIcon(friend != null ? friend.network : 0);
			}
		}
	}

	private void fetchCard(String qqUin) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "QQCardFragment fetchQQCard uin:"
					+ qqUin);
		}
		// An empty number sends no request; results arrive through CardQueryCallback.
		if (!TextUtils.isEmpty(qqUin)) {// 获取某个QQ号异步发送资料卡请求
			((com.tencent.lightalk.card.CardHandler) QCallApplication.getInstance().getAppController().getHandler(14)).fetchQQCard(qqUin);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_avatar: {
			// Opens the full avatar viewer for this number, passing its face setting when one
			// exists and the avatar view's bounds.
			Setting setting = ((FaceManagerBase) BaseApplicationImp.getInstance()
					.getAppController().getManager(4))
					.getSettingByUin(1, uin);
			if (setting == null) {
				setting = null;
			}
			Intent facein = new Intent();
			facein.setClass(context, FaceActivity.class);
			facein.putExtra(CardConstants.KEY_UIN, uin);
			facein.putExtra(CardConstants.KEY_FRIEND_TYPE, 1);
			if (setting != null) {
				facein.putExtra(CardConstants.KEY_SETTING, setting);
			}
			// SINGLE_TOP with CLEAR_TOP reuses an existing viewer in the task instead of stacking
			// another.
			facein.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			facein.putExtra("KEY_THUMBNAL_BOUND",
					AvatarUtils.getViewBounds(avatarView));
			context.startActivity(facein);
			break;
		}
		case R.id.card_btn: {
			ToastDispatcher tip = new ToastDispatcher(context);
			boolean netWork = NetworkUtils
					.isNetworkAvailable(BaseApplication.getContext());

			// 已注册但不是好友
			if (cardType == CardConstants.CARD_TYPE_QQ_STRANGER) {
				// Strangers need a network connection, and the friend request is sent only when
				// the friend's qcId is known.
				if (!netWork) {
					tip.enqueueToastRes(R.string.failedconnection, context
							.getResources().getDimensionPixelOffset(
									R.dimen.title_bar_height), 0,
							1);
				} else {
					if (friend != null && friend.qcId != null) {
						showWaitDialog();
						friendManager.sendFriendRequest(friend.qcId,
								ContactUtils.getRemarkOrName(friend),
								4, 0);
					}
				}
			} else if (cardType == CardConstants.CARD_TYPE_QQ_UNREGISTERED) {
				// 不是注册QQ
				inviteFriend();
			} else {
				// 是好友或者临时会话
				dismiss();
				// Friends and temporary cards close the dialog and start a call; the context must
				// be a MainActivity.
				QCallUtils
						.startCall((MainActivity) context, 0, uin,
								"", remark, 1,
								3);
			}
			break;
		}
		}
	}

	private void setNetworkIcon(int type) {
		if (remarkText != null) {
			// Type 1 shows wifi, types 2 to 4 show the 2G, 3G and 4G icons, and any other value
			// clears the right-hand drawable.
			switch (type) {
			case 1:
				remarkText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_network_wifi, 0);
				break;
			case 2:
				remarkText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_network_2g, 0);
				break;
			case 3:
				remarkText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_network_3g, 0);
				break;
			case 4:
				remarkText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_network_4g, 0);
				break;
			default:
				remarkText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				break;
			}
		}
	}

	/**
	 * 设置昵称信息
	 * 
	 * @param remark
	 *            备注
	 * @param name
	 *            昵称
	 */
	private void setNameText(String remark, String name) {
		// The remark wins over the name. A remark of "" with name "Tom" shows "Tom"; a remark of
		// "Boss" shows "Boss".
		String text = name;
		// 备注不为空
		if (!TextUtils.isEmpty(remark)) {
			text = remark;
		}
		remarkText.setText(text);
	}

	/**
	 * 尝试加载头像
	 * 
	 * @param qqId
	 */
	private void loadAvatar(String qqId) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "QQCardFragment fetchAvatar uin:" + qqId);
		}
		if (!TextUtils.isEmpty(qqId)) {
			// A new decoder is made on each call. A cached head is shown at once; otherwise
			// AvatarLoadListener paints the result when it arrives.
			avatarLoader = new FaceDecoder();
			Bitmap bmp = avatarLoader.getCachedBitmap(
					16,
					qqId);
			if (bmp != null) {
				avatarView.setBackgroundDrawable(new BitmapDrawable(bmp));
			} else {
				avatarLoader.addCallback(avatarCallback);
				avatarLoader.requestHead(qqId,
						16);
			}
		}
	}

	void onCardRefreshed(CardQQ card) {
		// Cards for another number are ignored. A netstatus of 0 leaves the current icon, and an
		// empty card number keeps the old number.
		if (card.uin.equals(uin)) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "QQCardFragment refreshdata");
			}
			setNameText(card.remark, card.nickname);
			if (!TextUtils.isEmpty(card.uin)) {
				uin = card.uin;
				uinText.setText("QQ  " + uin);
			}
			if (card.netstatus != 0)
				setNetworkIcon(card.netstatus);
		}
	}

	/**
	 * 邀请qq好友
	 */
	private void inviteFriend() {
		// When offline, a toast is shown and nothing is sent; otherwise the result comes back
		// through InviteCallback.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			CustomToast.makeToastRes(context, R.string.netFailed,
					Toast.LENGTH_SHORT).showToastAndGet(titleBarHeight);
		} else {
			InviteFacade invite = (InviteFacade) BaseApplicationImp
					.getInstance()
					.getAppController().getService(6);
			invite.inviteFriend(uin);
		}
	}
}

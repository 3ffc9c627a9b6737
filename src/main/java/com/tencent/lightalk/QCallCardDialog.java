/*
 * Bottom-anchored dialog that shows the card for one uin (qid) and offers a single action button
 * whose meaning depends on friendType. The constructor reads the Bundle and registers three
 * listeners on the application, then builds the views. It then binds one of three layouts
 * (stranger, invite or friend) and marks a card request and a head fetch. Results arrive through
 * CardDataListener, CardAddFriendListener and AvatarHeadListener, which read and write the
 * package-visible fields and call back into refreshData, the bind methods and fetchAvatar. onStop
 * removes those listeners and closes both child dialogs.
 */
package com.tencent.lightalk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.avatar.FaceManagerBase;
import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.PhoneContact;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.data.Setting;
import com.tencent.lightalk.face.imageview.FaceActivity;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.ToastDispatcher;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import unnamed.AvatarUtils;
import unnamed.CallDataManager;
import unnamed.CallRecordManager;
import unnamed.FaceDecoder;
import unnamed.FaceDrawable;
import unnamed.FriendChangeListener;
import unnamed.FriendFacade;
import unnamed.PhoneContactHandler;
import unnamed.PhoneContactManager;

/**
 * 弹出式card,从底部弹出,用于陌生人qcall名片
 * 
 */
@Deprecated
public class QCallCardDialog extends CardBaseDialog implements View.OnClickListener {

    public static String      TAG           = "QcallCardFragment";     // Tag日志
    /**
     * Non-final statics compared with phone_mask values: showPhone reveals the number when
     * phoneMask equals NO_MASK, and phoneMask starts at DEFAULT_MASK.
     */
    public static int         NO_MASK       = 0;                       // 0：设置为非隐藏
    public static int         DEFAULT_MASK  = 1;                       // 默认为隐藏

    private CallRecordManager        chatManager;
    private CardManager              cardManager;
    private FriendFacade           friendManager;
    private PhoneContactManager      contactManager;
    private PhoneContactHandler phoneContactHandler;
    private Bundle                   extras;

    /**
     * Every listener compares incoming uins with qid; it becomes null if the Bundle lacks KEY_UIN,
     * and fetchAvatar and fetchCard then skip their work.
     */
    String                    qid     = "";
    private String                   remark        = "";
    private String                   nickname      = "";
    private String                   phoneNumber   = "";                    // 原始串
    private String                   displayPhone  = "";                    // 拨打出去使用的电话号码
    private int                      netStatus     = 0;                     // 网络类型 0：unknow ; 1：wifi ; 2：2G ; 3： 3G ; 4：4G

    private int                      phoneMask     = DEFAULT_MASK;          // 电话隐藏标记:0,非隐藏字段:1,隐藏
    int                       friendType    = CardConstants.TYPE_NONE; // 名片来源类型

    private Friend                 friend;
    private PhoneContact                 phoneContact;

    ImageView                 avatarView;
    TextView                  phoneText;
    private TextView                 nameText;
    private TextView                 remarkText;

    private Button                   actionButton;

    RecommendQCallFriend             recommendFriend;
    private CardQQ                   cardQQ;
    private CardQCall                cardQCall;

    int                       titleBarHeight;

    /**
     * Field initializers, including the listener fields declared at the bottom, run after
     * super(context) and before this body, so initData can register them.
     */
    public QCallCardDialog(Context context, Bundle extras) {
        super(context);
        initData(extras);
        // Views must exist before any bind method runs, since all of them write to nameText,
        // phoneText or actionButton.
        initViews();
        // TYPE_RECOMMEND, TYPE_CONTACT, TYPE_NONE and TYPE_QQ_FRIEND share the stranger layout;
        // TYPE_INVITE gets the invite layout and any other type gets the friend layout.
        if (friendType == CardConstants.TYPE_RECOMMEND || friendType == CardConstants.TYPE_CONTACT 
                || friendType == CardConstants.TYPE_NONE || friendType == CardConstants.TYPE_QQ_FRIEND) {
            bindStrangeData();
        } else {
            if (friendType == CardConstants.TYPE_INVITE) {
                bindInviteData();
            } else {
                bindFriendData();
            }
        }
        
        // fetchCard only marks qid as requested with CardManager; the card data this dialog
        // handles comes in through cardListener.
        fetchCard(qid);
        ((CallDataManager) QCallApplication.getInstance()
                .getAppController().getService(1)).fetchHead(16, qid);
    }

    
    @Override
    protected void onStop() {
        super.onStop();
        unregisterListeners();
    }


	/**
     * 初始化数据
     */
    private void initData(Bundle data) {
        QCallApplication app = QCallApplication.getInstance();
        this.friendManager = (FriendFacade)app.getAppController().getService(2);
        this.cardManager = (CardManager)app.getAppController().getService(4);
        this.chatManager = (CallRecordManager) QCallApplication.getInstance()
                .getAppController().getService(3);
        this.contactManager  = (PhoneContactManager)app.getAppController().getService(9);
        // phoneContactHandler is checked for null before a contact add request is sent.
        this.phoneContactHandler = (PhoneContactHandler) QCallApplication.getInstance()
                .getAppController()
                .getHandler(7);

        // Missing keys give TYPE_NONE for friendType and 0 for netStatus, while the string fields
        // become null and replace their empty-string defaults.
        friendType = data.getInt(CardConstants.KEY_FRIEND_TYPE, CardConstants.TYPE_NONE);
        qid = data.getString(CardConstants.KEY_UIN);
        remark = data.getString(CardConstants.KEY_REMARK);
        nickname = data.getString(CardConstants.KEY_NICKNAME);
        netStatus = data.getInt(CardConstants.KEY_NET_STATUS);
        // The cached card is looked up by qid before any network result; bindFriendData reads its
        // phone_mask.
        cardQCall = cardManager.getCall(qid);
        phoneNumber = data.getString(CardConstants.KEY_PHONE_NUM);
        // The title bar height in pixels is the vertical offset the listeners use for their
        // toasts.
        titleBarHeight = (int) context.getResources().getDimension(R.dimen.title_bar_height);

        // These three registrations are undone in unregisterListeners from onStop.
        app.addListener(cardListener);
        app.addListener(addFriendListener);
        app.addListener(avatarUpdateListener);
        
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "QcallCardFragment initData FriendType=" + friendType + " qid:" + qid);
        }
    }

    /**
     * 初始化ui,前半段是弹出层,用于作为对话框的外框
     */
    private void initViews() {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty ColorDrawable is transparent, replacing the default window background.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.card_dialog);
        WindowManager.LayoutParams window = getWindow().getAttributes();
        // Full width, content height and bottom gravity make the card appear along the screen
        // bottom with the given animation.
        window.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(R.style.find_friend_dialog_animation);
        setCanceledOnTouchOutside(true);

        this.avatarView = (ImageView) findViewById(R.id.card_avatar);
        this.avatarView.setOnClickListener(this);
        this.nameText = (TextView) findViewById(R.id.card_txt_1);
        this.remarkText = (TextView) findViewById(R.id.card_txt_2);

        this.phoneText = (TextView) findViewById(R.id.card_txt_3);
        // The phone line starts hidden; it is revealed only by showPhone, by the contact branch of
        // bindStrangeData and by bindInviteData.
        this.phoneText.setVisibility(View.GONE);
        this.actionButton = (Button) findViewById(R.id.card_btn);
        this.actionButton.setOnClickListener(this);
    }

    /**
     * 绑定界面数据
     */
    final void bindFriendData() {
        QLog.d(TAG, 2, "QcallCardFragment bindFriendData");
        // A friend record takes priority, and its network, names and phone override the Bundle
        // values; without one, the Bundle nickname and netStatus are used and the phone line and
        // button keep their initViews state.
        friend = friendManager.getFriendByUin(qid);
        fetchAvatar(qid);
        setNetworkIcon((friend != null ? friend.network : netStatus));
        if (friend == null) {
            QLog.d(TAG, 2, "QcallCardFragment bindFriendData friend==null return");
            setNameAndRemark(nickname, nickname);
        } else {
            // The Bundle remark chooses the branch. Example: with an empty Bundle remark, nickname
            // "A" and friend.name "B" give title A and remark line B; with a Bundle remark,
            // friend.remark and friend.name are used instead.
            if (StringUtils.isEmpty(remark)) {
                setNameAndRemark(nickname, friend.name);
            } else {
                setNameAndRemark(friend.remark, friend.name);
            }
            
            phoneNumber = friend.phoneNum;
            displayPhone = friend.phoneNum;
            phoneText.setText(formatPhone(phoneNumber));
            if(cardQCall != null){
                // The cached phone_mask decides whether showPhone reveals the number; with no
                // cached card, DEFAULT_MASK keeps it hidden unless a local contact matches.
                phoneMask = cardQCall.phone_mask;
                QLog.d(TAG, 2, "QcallCardFragment bindFriendData mPhonemask="+phoneMask);
            }
            showPhone();
            actionButton.setText(R.string.card_connect);
        }
    }

    /**
     * 陌生人数据绑定
     */
    public void bindStrangeData() {
        // This add text is the one kept when a recommend or contact lookup finds nothing; the
        // other branches overwrite it.
        actionButton.setText(R.string.recommend_btn_add);
        fetchAvatar(qid);
        nameText.setText(nickname);
        if (friendType == CardConstants.TYPE_NONE) {
            QLog.d(TAG, 2, "bindStrangeData mFriendType == CardContants.NONE");
            setNameAndRemark(nickname, nickname); 
            phoneText.setVisibility(View.GONE);
            actionButton.setText(R.string.card_add_friend);
        } else if (friendType == CardConstants.TYPE_QQ_FRIEND) {
            // Example: nickname "A" and remark "B" give title A and a remark line "A(B)", because
            // the two strings differ.
            setNameAndRemark(nickname, nickname + "(" + remark + ")");
            phoneText.setVisibility(View.GONE);
            actionButton.setText(R.string.card_add_friend);
        } else if (friendType == CardConstants.TYPE_RECOMMEND) {
            recommendFriend = friendManager.getRecommendFriend(qid);
            if (recommendFriend == null) {
                QLog.d(TAG, 2, "bindStrangeData mRecommendFriend==null return");
            } else {
                setNameAndRemark(nickname, nickname); 
                phoneText.setVisibility(View.GONE);
                // Only src_id 2000 starts a QQ card lookup by qqUin; CardDataListener.onQQCard
                // acts only for this same src_id.
                switch (recommendFriend.src_id) {
                    case 2000:
                        cardQQ = cardManager.getCardQQ(recommendFriend.qqUin);
                        cardManager.fetchQQCard(recommendFriend.qqUin);
                        
                        break;
                }

                // Status 1 shows the wait box and disables the button with the adding text; 0, 2
                // and 3 enable adding; any other value leaves the button as set above.
                switch (recommendFriend.friendStatus) {
                    case 0:
                    case 2:
                    case 3:
                        dismissConfirmDialog();
                        actionButton.setText(R.string.recommend_btn_add);
                        actionButton.setEnabled(true);
                        break;
                    case 1:
                        showWaitDialog();
                        actionButton.setText(R.string.recommend_btn_adding);
                        actionButton.setEnabled(false);
                        break;
                }
            }
        } else if (friendType == CardConstants.TYPE_CONTACT) {
            phoneContact = contactManager.getContactByUin(qid);
            if (phoneContact == null) {
                QLog.d(TAG, 2, "bindStrangeData mContactQcallFreind==null return");
            } else {
                setNameAndRemark(nickname, nickname);
                phoneText.setText(formatPhone(phoneNumber));
                phoneText.setVisibility(View.VISIBLE);
                // Only a contact with an empty uin resets the button; otherwise it keeps the add
                // text set at the top.
                if (StringUtils.isEmpty(phoneContact.uin)) {
                    dismissConfirmDialog();
                    actionButton.setText(R.string.recommend_btn_add);
                    actionButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Invite cards hide the avatar and put the number both in displayPhone and in the remark line,
     * while the phone line shows the card_phone_contact_none_qcall text.
     */
    private void bindInviteData() {
        avatarView.setVisibility(View.GONE);
        nameText.setText(nickname);
        displayPhone = phoneNumber;
        remarkText.setText(formatPhone(phoneNumber));
        phoneText.setText(R.string.card_phone_contact_none_qcall);
        phoneText.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.card_invite);
    }

    /**
     * 请求头像
     */
    final void fetchAvatar(String uin) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "QcallCardFragment fetchAvatar uin:" + uin);
        }
        // A null or empty uin leaves the view untouched; otherwise the view is made visible, even
        // after bindInviteData hid it, and gets a FaceDrawable of face type 16, the type also
        // passed to fetchHead and getSettingByUin.
        if (!TextUtils.isEmpty(uin)) {
            QCallApplication.getInstance();
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setImageDrawable(FaceDrawable.getDrawable(
                    16, uin));
        }
    }

    /**
     * 请求名片
     */
    final void fetchCard(String uin) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "QcallCardFragment fetchCard uin:" + uin);
        }
        // This only records the uin through markRequested; no view changes here.
        if (!TextUtils.isEmpty(uin)) {
            this.cardManager.markRequested(uin);
        }
    }

    /**
     * 处理卡片返回的数据，过期则更新好友列表并弹出过期提示，否则刷新界面数据
     */
    void refreshData(CardQCall data) {
        // Cards for any uin other than qid are ignored.
        if (data.uin.equals(qid)) {
            // A positive in_use_flag takes the outdated path: refresh the friend list, update the
            // call status for the uin and show the outdate prompt, which CardBaseDialog skips if
            // this dialog is no longer showing.
            if (data.in_use_flag > 0) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "QcallCardFragment refreshdata in_use_flag:" + data.in_use_flag);
                    }
                // 过期
                friendManager.refreshFriendList();
                chatManager.updateCallStatus(data.uin, 10000);
                showOutdateDialog(qid);
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "QcallCardFragment refreshdata phone_mask:" + data.phone_mask);
                }
                // phone_mask is stored before the type branches, so showPhone in the last branch
                // sees the new value.
                phoneMask = data.phone_mask;
                if (friendType == CardConstants.TYPE_RECOMMEND) {
                    nameText.setText(data.nickname);
                } else if (friendType == CardConstants.TYPE_CONTACT) {
                    setNameAndRemark(data.remark, data.nickname); 
                    formatPhone(phoneNumber);
                } else if (friendType == CardConstants.TYPE_QQ_FRIEND) {
                    
                    setDisplayName(data.remark, data.nickname);
                    
                } else if (friendType != CardConstants.TYPE_NONE) {
                    if (StringUtils.isEmpty(remark)) {
                        setNameAndRemark(nickname, data.nickname);
                    } else {
                        setNameAndRemark(data.remark, data.nickname);
                    }
                    // An empty server phone keeps the existing displayPhone, so a call still uses
                    // the number bound earlier.
                    if (!TextUtils.isEmpty(data.phonenum)) {              // 更新下电话号码
                        displayPhone = data.phonenum;
                        phoneText.setText(formatPhone(displayPhone));
                    }
                    showPhone();
                    
                }
                // 更新网络类型
                if (data.netstatus != 0) {
                    netStatus = data.netstatus;
                    setNetworkIcon(data.netstatus);
                }
            }
        }
    }

    /**
     * 查看Q头像列表,拨打电话,发送短信
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_avatar:
                Setting setting = ((FaceManagerBase) BaseApplicationImp.getInstance().getAppController()
                        .getManager(4)).getSettingByUin(
                        16, qid);
                if(setting == null){
                    setting = null;
                }
                // The viewer gets qid, face type 16, the stored Setting when one exists and the
                // avatar's on-screen bounds. CLEAR_TOP with SINGLE_TOP reuses a FaceActivity
                // already running in the task and clears the activities above it.
                Intent intent = new Intent();
                intent.setClass(context, FaceActivity.class);
                intent.putExtra(CardConstants.KEY_UIN,qid);
                intent.putExtra(CardConstants.KEY_FRIEND_TYPE, 16);
                if(setting != null){
                    intent.putExtra(CardConstants.KEY_SETTING, setting);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP );
                intent.putExtra("KEY_THUMBNAL_BOUND", AvatarUtils.getViewBounds(avatarView));
                
                context.startActivity(intent);
                break;
            case R.id.card_btn:
                // 执行操作: 拨打电话或者加好友
                ToastDispatcher toast = new ToastDispatcher(context);
                // Network availability is checked once: the four add paths return with a
                // failedconnection toast when offline, while invite and call go ahead regardless.
                boolean isNetEnable = NetworkUtils.isNetworkAvailable(BaseApplication.getContext());

                if (friendType == CardConstants.TYPE_NONE) {
                    if (!isNetEnable) {
                        toast.enqueueToastRes(R.string.failedconnection, context.getResources().getDimensionPixelOffset(R.dimen.title_bar_height), 0, 1);
                        return;
                    }

                    if (friendManager != null) {
                        showWaitDialog();
                        // The local contact lookup by phoneNumber picks the request arguments: the
                        // contact name with a final flag of 1, or an empty name with 0.
                        PhoneContact contact = contactManager.getFirstContactByCode(phoneNumber);
                        if (contact != null) {// 存在本地备注则以本地备注为准
                            friendManager.sendFriendRequest(qid, contact.name, 3, 1);
                        } else {
                            friendManager.sendFriendRequest(qid, "", 3, 0);
                        }
                    }
                } else if (friendType == CardConstants.TYPE_QQ_FRIEND) {
                    if (!isNetEnable) {
                        toast.enqueueToastRes(R.string.failedconnection, context.getResources().getDimensionPixelOffset(R.dimen.title_bar_height), 0, 1);
                        return;
                    }
                    if (friendManager != null) {
                        // The Bundle remark is the lookup key; with no matching QFriend, no
                        // request is sent and no wait box appears.
                        QFriend qFriend = friendManager.getQFriend(remark);
                        
                        if(qFriend != null){
                            friendManager.sendFriendRequest(qid, ContactUtils.getRemarkOrName(qFriend), 
                                    4, 0);
                            showWaitDialog();
                        }
                        
                    }
                } else if (friendType == CardConstants.TYPE_RECOMMEND) {
                    if (!isNetEnable) {
                        toast.enqueueToastRes(R.string.failedconnection, context.getResources().getDimensionPixelOffset(R.dimen.title_bar_height), 0, 1);
                        return;
                    }

                    if (recommendFriend != null && friendManager != null) {
                        friendManager.sendFriendRequest(qid, "", 1, 0);
                        showWaitDialog();
                        friendManager.updateFriendField(recommendFriend.uin, 1);
                        // The two statistics reports differ only in the flag string: "1" for
                        // src_id 2000 and "0" otherwise.
                        if (recommendFriend.src_id == 2000) {
                            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800480B", "0X800480B", 1, 0,
                            "1", "", "", "");
                            
                        } else {
                            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800480B", "0X800480B", 1, 0,
                            "0", "", "", "");
                        }
                        
                    }
                } else if (friendType == CardConstants.TYPE_CONTACT) {
                    if (!isNetEnable) {
                        toast.enqueueToastRes(R.string.failedconnection, context.getResources().getDimensionPixelOffset(R.dimen.title_bar_height), 0, 1);
                        return;
                    }

                    // The contact request needs the contact found at bind time and a non-null
                    // phoneContactHandler.
                    if (phoneContact != null && friendManager != null && phoneContactHandler != null) {
                        friendManager.sendFriendRequest(qid, "", 3, 1);
                        showWaitDialog();
                    }

                } else if (friendType == CardConstants.TYPE_INVITE) {
                    // 邀请短信
                    this.dismiss();
                    // The card is dismissed first, so its listeners are removed before the SMS app
                    // opens.
                    sendInviteSms(phoneNumber);
                } else {
                    // 呼叫
                    this.dismiss();
                    // displayPhone stays empty unless a friend record, the invite binding or a
                    // card with a phone number filled it; context must be a MainActivity or the
                    // cast throws.
                    QCallUtils.startCall((MainActivity) context, 10000, qid, displayPhone, nickname, 1, 3);
                }
                break;
        }
    }

    /**
     * 邀请短信
     * 
     * @param number
     */
    private void sendInviteSms(String number) {
        // The smsto: URI preselects the recipient, and the body is the phone_contact_sms_body text
        // followed directly by the invite_people_url text.
        Uri uri = Uri.parse("smsto:" + number);
        Intent sms = new Intent(Intent.ACTION_SENDTO, uri);
        String surl = BaseApplicationImp.getContext().getResources().getText(R.string.invite_people_url) + "";
        sms.putExtra("sms_body", context.getResources().getText(R.string.phone_contact_sms_body) + surl);
        context.startActivity(sms);
    }

    /**
     * 设置网络图标
     */
    private void setNetworkIcon(int status) {
        if (nameText != null) {
            // Codes 1 to 4 put the matching network icon at the right of the name; any other code,
            // 0 included, clears the compound drawables.
            switch (status) {
                case 1:
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_network_wifi, 0);
                    break;
                case 2:
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_network_2g, 0);
                    break;
                case 3:
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_network_3g, 0);
                    break;
                case 4:
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_network_4g, 0);
                    break;
                default:
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }
        }
    }

    /**
     * 各个名称显示规则处理方法(适用于取值优先级在两个参数之间) 优先使用local传入的值
     */
    private void setNameAndRemark(String local, String remote) {
        String name = "";
        // These locals shadow the remark field, so the field keeps its Bundle value.
        String remark = "";
        // Example traces: ("", "B") gives title B; ("A", "") gives A; ("A", "A") gives A; ("A",
        // "B") gives A with remark line B; both empty give an empty title.
        if (TextUtils.isEmpty(local) && !TextUtils.isEmpty(remote)) {
            name = remote;
        } else {
            // 只要local非空，就默认使用local作为标题
            if (TextUtils.isEmpty(local) || TextUtils.isEmpty(remote)) {
                name = local;
            } else {
                if (local.equals(remote)) {
                    name = remote;
                } else {
                    name = local;
                    remark = remote;
                }
            }
        }
        
        // The chosen title overwrites the nickname field, which later binds, the TYPE_NONE display
        // and startCall reuse.
        this.nickname = name;
        nameText.setText(name);
        
        if (TextUtils.isEmpty(remark)) {
            remarkText.setVisibility(View.GONE);
        } else {
            remarkText.setText(remark);
            remarkText.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * This prefers a non-empty remark over the nickname and, unlike setNameAndRemark, changes
     * neither the remark line nor the nickname field.
     */
    private void setDisplayName(String remark, String nickname) {
        String nick = "";
        if (!TextUtils.isEmpty(remark)) {
            nick = remark;
        } else {
            nick = nickname;
        }
        nameText.setText(nick);
    }
    
    /**
     * 每个界面的名称取值优先级的方法 remark优先于nick 两个参数指的是备选项
     */
    private String pickName(String remark, String nick) {
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        } else {
            return nick;
        }
    }

    private void showPhone() {
        // The number can be revealed in two independent ways: a non-empty phoneNumber other than
        // "*" that matches a local contact, or phoneMask equal to NO_MASK. This method only shows
        // the line and never hides it.
        if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.equals("*") && contactManager.getFirstContactByCode(phoneNumber) != null) {
            QLog.d(TAG, 2, "showPhone local phoneCache get mSrcPhoneNum:"+phoneNumber);
            phoneText.setVisibility(View.VISIBLE);
        }
        if(phoneMask == NO_MASK){
            QLog.d(TAG, 2, "showPhone card mPhonemask="+phoneMask);
            phoneText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 对于没有备注的情况请显示qq名称或昵称(如果全部为空则显示qq号码),格式：（name）
     * 
     * @param data 后台返回的解析数据
     */
    String buildQQLabel(String qq, CardQQ data) {
        String label = "";
        String ret = "";
        // Remark wins over nickname. Example: qq "123" with remark "R" gives "(R 123)"; with no
        // remark and no nickname, or with null data, it gives "(123)".
        if (data == null) {
            ret = "(" + qq + ")";
        } else {
            if (data.remark != null && !"".equals(data.remark)) {
                label = data.remark;
            } else if (data.nickname != null && !"".equals(data.nickname)) {
                label = data.nickname;
            }

            if (TextUtils.isEmpty(label)) {
                ret = "(" + qq + ")";
            } else {
                ret = "(" + label + " " + qq + ")";
            }
        }

        return ret;
    }

    private String formatPhone(String phone) {
        // The result is the card_phone label, three spaces, then the number as PhoneUtils formats
        // it.
        return context.getString(R.string.card_phone)+ "   " + PhoneUtils.formatPhoneNumber(phone);
    }

    /**
     * 监听头像更新
     */
    FaceDecoder.HeadCallback avatarListener = new QCallAvatarListener(this);

    private CardEventHandler cardListener = new CardDataListener(this);

    /**
     * 监听头像更新
     */
    private HeadCallbackAdapter avatarUpdateListener = new AvatarHeadListener(this);

    private FriendChangeListener addFriendListener = new CardAddFriendListener(this);

    /**
     * This reverses initData's three addListener calls, then closes the confirm and wait dialogs
     * so neither stays up after this card.
     */
    private void unregisterListeners() {
        (QCallApplication.getInstance()).removeListener(this.cardListener);
        (QCallApplication.getInstance()).removeListener(this.addFriendListener);
        (QCallApplication.getInstance()).removeListener(this.avatarUpdateListener);
        dismissConfirmDialog();
        dismissWaitDialog();
    }

}

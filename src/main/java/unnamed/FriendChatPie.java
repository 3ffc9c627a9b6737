/*
 * Runs a one-to-one chat screen on top of BaseChatPie. applyArguments fills sessionInfo from the
 * fragment arguments, falling back for the phone number, and prepares an audio
 * VideoUtils.RequestParam. registerObservers and unregisterObservers add and remove the card
 * listener and the FriendBlacklistListener as a pair. reportChatType and onSetMode work together:
 * when no secret info exists, the first shows a wait dialog, schedules message 16 after 30 seconds
 * and sends a request, and the second dismisses the dialog, cancels message 16 and acts on the
 * result code.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.BaseChatPie;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.SecretInfoProxy;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.BlacklistFriend;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.face.imageview.FaceGalleryImage;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.widget.XPanelContainer;
import com.tencent.mobileqq.widget.TimeFormatter;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class FriendChatPie extends BaseChatPie {
    static String TAG = "FriendChatPie";
    /**
     * Updates this pie's isHidden flag from blacklist callbacks while registered.
     */
    private CallbackDispatcher blacklistListener;
    private CardEventHandler friendListener;
    /**
     * Null until applyArguments runs. It is built there from the session just filled.
     */
    public VideoUtils.RequestParam requestParam;

    public FriendChatPie(ChatFragment chatFragment) {
        super(chatFragment);
        blacklistListener = new FriendBlacklistListener(this);
        friendListener = new ChatCardListener(this);
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "onCreated");
        ((FriendChatViewProxy) chatPanel).setOverscrollLoading(startTicker());
    }

    @Override
    protected void initComponents() {
        super.initComponents();
    }

    @Override
    protected void applyArguments(Bundle bundle) {
        // freeType defaults to 1 when the argument is missing.
        sessionInfo.freeType = bundle.getInt(CardConstants.KEY_FREE_TYPE, 1);
        sessionInfo.qcallUin = bundle.getString(CardConstants.KEY_QCALL_UIN);
        sessionInfo.peerInfo = bundle.getString(CardConstants.KEY_PEER_INFO);
        sessionInfo.phoneList = bundle.getStringArrayList(CardConstants.KEY_PHONE_LIST);
        sessionInfo.phoneNum = bundle.getString(CardConstants.KEY_PHONE_NUM);

        // Fallback only when no phone number came in the arguments. uinType 10000 takes the
        // friend's number unless the friend is unknown or hides it, uinType 10003 uses the uin
        // itself, and other types stay empty.
        if (TextUtils.isEmpty(sessionInfo.phoneNum)) {
            if(sessionInfo.uinType == 10000){
                Friend friend = friendManager.getFriendByUin(sessionInfo.uin);
                if(friend != null && !friend.isHideMobile())
                sessionInfo.phoneNum = friend.phoneNum;
            }else if(sessionInfo.uinType == 10003){
                sessionInfo.phoneNum = sessionInfo.uin;
            }
        }


        // Created after the fallback above, so it is built from the final phone number and the
        // other session fields set here.
        requestParam = new VideoUtils.RequestParam(sessionInfo, 0, 0L);

        requestParam.context = context;
        requestParam.isAudio = true;
        requestParam.checkShield = false;
        requestParam.needNotice = true;
        requestParam.originalClass = ChatFragment.class;
        requestParam.originalBundle = host.getArguments();
    }

    @Override
    protected void onPanelShow() {
        super.onPanelShow();
        // Only uinType 10000 sessions are marked as requested in CardManager.
        if (sessionInfo.uinType == 10000) {
            CardManager cardmanager = (CardManager)BaseApplicationImp.getInstance().getAppController().getService(4);
            cardmanager.markRequested(sessionInfo.uin);
        }
    }

    @Override
    protected void onPauseChat() {
        super.onPauseChat();
        // Records a panel as opened for this uin when pausing with any panel showing. This method
        // never records it as closed.
        if (chatPanel.panelContainer.getCurrentPanel() != XPanelContainer.PANEL_NONE) {
            AdPrefs.setPanelOpened(sessionInfo.uin, true);
        }
    }

    @Override
    protected void onDestroyChat() {
        super.onDestroyChat();
    }

    @Override
    protected void onSetTime(long l) {
        // The header is built only while the list has no header, so it is added at most once. It
        // uses the same day-difference tip as the discussion version.
        if (chatPanel.chatListView.getHeaderViewsCount() == 0) {
            chatPanel.headerView = LayoutInflater.from(context).inflate(R.layout.chat_header, null);
            LinearLayout linearlayout = (LinearLayout) chatPanel.headerView.findViewById(R.id.header_imgs);
            TextView textview = (TextView) chatPanel.headerView.findViewById(R.id.header_tips_txt);
            long l1 = System.currentTimeMillis();
            // l is in seconds and is scaled to milliseconds. A difference of 0 days gives the
            // "today" text, 1 to 7 puts the number into the week text, and any other value,
            // negatives included, gives the long text.
            long l2 = DateUtil.getDayCount(l1) - DateUtil.getDayCount(l * 1000L);
            String s;
            if (l2 == 0L) {
                s = context.getResources().getString(R.string.aio_head_tip_today_c2c);
                Object aobj2[] = new Object[1];
                aobj2[0] = TimeFormatter.formatDateTimeAt(l * 1000L, l1, true);
                s = String.format(s, aobj2);
            } else if (l2 >= 1L && l2 <= 7L) {
                s = context.getResources().getString(R.string.aio_head_tip_week_c2c);
                Object aobj1[] = new Object[1];
                aobj1[0] = Long.valueOf(l2);
                s = String.format(s, aobj1);
            } else {
                s = context.getResources().getString(R.string.aio_head_tip_long_c2c);
                Object aobj[] = new Object[0];
                s = String.format(s, aobj);
            }
            textview.setText(s);

            int i;
            if (sessionInfo.uinType == 3000)
            {
                i = 16;
            }
            else
            {
                i = FaceUtil.getFaceType(sessionInfo.uinType);
            }
            // A single 74dp square avatar of the peer (sessionInfo.uin) with a 22dp top margin,
            // unlike the smaller group avatars.
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(QCallUtils.dpToPx(74F, context.getResources()), QCallUtils.dpToPx(74F, context.getResources()));
            layoutparams.topMargin = QCallUtils.dpToPx(22F, context.getResources());
            String s1 = sessionInfo.uin;
            FaceGalleryImage facegalleryimage = new FaceGalleryImage(s1, i);
            if (i == 16)
            {
                facegalleryimage.width = 48;
            }
            else if (i == 1)
            {
                facegalleryimage.width = 40;
            }
            facegalleryimage.type = 1;
            facegalleryimage.imageSize = R.drawable.common_default_avatar;
            ImageView imageview = new ImageView(context);
            imageview.setImageDrawable(facegalleryimage.getCurrentDrawable());
            linearlayout.addView(imageview, layoutparams);
            chatPanel.chatListView.addHeaderView(chatPanel.headerView);
        }
    }

    @Override
    protected void registerObservers() {
        super.registerObservers();
        app.addListener(friendListener);
        app.addListener(blacklistListener);
    }

    @Override
    protected void unregisterObservers() {
        super.unregisterObservers();
        app.removeListener(friendListener);
        app.removeListener(blacklistListener);
    }

    /**
     * True only when sessionInfo.qcallUin matches a blacklist entry's qcallUin. A null manager, null
     * session or empty list gives false.
     */
    public boolean startTicker() {
        if (friendManager != null) {
            boolean found;
            boolean allShielded = false;
            found = false;
            BlacklistFriend blacklistfriend;
            List list = friendManager.getBlacklistUins();
            if (sessionInfo != null) {
                String qcallUin= sessionInfo.qcallUin;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        blacklistfriend = (BlacklistFriend) list.get(i);
                        // Matches on qcallUin, not uin. A null qcallUin never matches, so such a
                        // session always reads as not blacklisted.
                        if (qcallUin != null && qcallUin.equals(blacklistfriend.qcallUin)) {
                            found = true;
                            break;
                        }
                    }
                    allShielded = found;
                }
            }

            if (allShielded) {
                return true;
            }
        }
        return false;
    }

    /**
     * Offline, it shows a toast and sends nothing. With a null context the network check is
     * skipped and setRemark is sent for sessionInfo.uin.
     */
    public void sendAddRequest(String s) {
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            CustomToast.makeToastRes(context, R.string.network_fail, 0).showToastAndGet(chatPanel.getHostState());
        } else {
            CardManager cardmanager = (CardManager)BaseApplicationImp.getInstance().getAppController().getService(4);
            cardmanager.setRemark(sessionInfo.uin, s);
        }
    }

    /**
     * Offline, it only shows a toast. With secret info already stored for this uin, it starts the
     * call at once. Otherwise it waits for onSetMode.
     */
    public void reportChatType() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            CustomToast.makeToastResource(context, 1, R.string.netFailed, 0).showToastAndGet(chatPanel.getHostState());
        } else {
            SecretInfoProxy secretinfoproxy = (SecretInfoProxy)QCallApplication.getInstance().getAppController().getService(14);
            if (secretinfoproxy != null) {
                if (secretinfoproxy.getLastSecretInfo(sessionInfo.uin) == null) {
                    chatPanel.showWaitDialog();
                    // Message 16 is posted for 30 seconds later. onSetMode removes it when a
                    // result arrives first.
                    handler.sendEmptyMessageDelayed(16, 30000L);
                    SecretChatHelper.getInstance().requestSecretChat(sessionInfo.uin, sessionInfo.displayName);
                } else {
                    QCallUtils.startCall((MainActivity) host.getActivity(), 10007, sessionInfo.uin, sessionInfo.phoneNum, sessionInfo.displayName, 14, 9);
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615A", "0X800615A", 0, 0, "", "", "", "");
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615A", "0X800615A", 1, 0, "", "", "", "");
                }
            }
        }
    }


    @Override
    public void onSetMode(boolean flag, int i) {
        // Reads the dialog state before dismissing it, because case 0 starts the call only when
        // the dialog was showing. A success that arrives after the dialog is gone starts no call.
        boolean flag1 = chatPanel.isWaitDialogShowing();
        chatPanel.dismissWaitDialog();
        if (handler.hasMessages(16)) {
            handler.removeMessages(16);
        }
        // 1005 and 1006 give sendBlockTips codes -5 and -6, 0 may start the call, and every other
        // code shows the network-failure toast.
        switch (i) {
            default:
                CustomToast.makeToastResource(context, 1, R.string.netFailed, 0).showToastAndGet(chatPanel.getHostState());
                break;

            case 0:
                if (flag1) {
                    QCallUtils.startCall((MainActivity) host.getActivity(), 10007, sessionInfo.uin, sessionInfo.phoneNum, sessionInfo.displayName, 14, 9);
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615A", "0X800615A", 0, 0, "", "", "", "");
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615A", "0X800615A", 1, 0, "", "", "", "");
                }
                break;

            case 1005:
                sendBlockTips(-5, true);
                break;

            case 1006:
                sendBlockTips(-6, true);
                break;
        }
    }

}

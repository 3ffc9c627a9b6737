/*
 * Chat pie for secret sessions. applyArguments fills the session from the bundle, falls back to
 * the friend's visible phone number and builds an audio requestParam. registerObservers attaches
 * the card and blacklist listeners plus one data listener on three secret keys, and
 * unregisterObservers detaches the same set. stopTicker turns the last secret info, or failing
 * that the key exchange, into a state code, passes it to the view proxy and, for states 3, 4 and
 * 6, asks the recent-call handler to insert a secret-chat tip. startTicker reports whether the
 * peer is blacklisted.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.av.VideoUtils;
import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.BaseChatPie;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.SecretInfoProxy;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.BlacklistFriend;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.MessageForSecretKey;
import com.tencent.lightalk.data.SecretExchange;
import com.tencent.lightalk.data.SecretInfo;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.widget.XPanelContainer;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class SecretChatPie extends BaseChatPie {
    
    static String logTag = "SecretChatPie";

    public VideoUtils.RequestParam requestParam;

    /**
     * Created with the pie and added to app in registerObservers; it writes isHidden back on this
     * pie.
     */
    private CallbackDispatcher blacklistListener = new SecretChatBlacklistListener(this);

    private CardEventHandler cardListener = new SecretChatCardListener(this);

    /**
     * Fetched as service 14 in initComponents; both state lookups treat null as no data.
     */
    private SecretInfoProxy secretManager;

    /**
     * A new instance is made on each registerObservers call, and unregisterObservers removes the
     * one made last.
     */
    private SecretDataListener dataListener;
    
    public SecretChatPie(ChatFragment chat) {
        super(chat);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        if (QLog.isColorLevel()) {
            QLog.d(logTag, 2, "onCreated");
        }

    }

    @Override
    protected void initComponents() {
        super.initComponents();
        secretManager = (SecretInfoProxy)QCallApplication.getInstance().getAppController().getService(14);
    }

    @Override
    protected void applyArguments(Bundle bundle) {
        // Free type defaults to 1 when the bundle lacks it; the other fields stay null when
        // absent.
        sessionInfo.freeType = bundle.getInt(CardConstants.KEY_FREE_TYPE, 1);
        sessionInfo.qcallUin = bundle.getString(CardConstants.KEY_QCALL_UIN);
        sessionInfo.peerInfo = bundle.getString(CardConstants.KEY_PEER_INFO);
        sessionInfo.phoneList = bundle.getStringArrayList(CardConstants.KEY_PHONE_LIST);
        sessionInfo.phoneNum = bundle.getString(CardConstants.KEY_PHONE_NUM);

        // A friend entry supplies the number only when the bundle gave none and the friend does
        // not hide it.
        if (TextUtils.isEmpty(sessionInfo.phoneNum)) {
            Friend friend = friendManager.getFriendByUin(sessionInfo.uin);
            if (friend != null && !friend.isHideMobile()) {
                sessionInfo.phoneNum = friend.phoneNum;
            }
        }

        // Built after the phone fallback so it holds the final session values; its uinType is set
        // to 10000 regardless of the session's type.
        requestParam = new VideoUtils.RequestParam(sessionInfo, 0, 0L);
        requestParam.uinType = 10000;
        requestParam.context = context;
        requestParam.isAudio = true;
        requestParam.checkShield = false;
        requestParam.needNotice = true;
        requestParam.originalClass = ChatFragment.class;
        requestParam.originalBundle = host.getArguments();
    }

    @Override
    protected void onResumeChat() {
        super.onResumeChat();

        // A blacklisted peer sets proxy state 1; otherwise the state is recomputed from secret
        // data.
        if (startTicker()) {
            ((SecretChatViewProxy)chatPanel).restoreScrollPosition(1);
        }
        else {
            stopTicker();
        }

    }

    @Override
    protected void onPanelShow() {
        super.onPanelShow();
        // Only sessions of type 10007 mark the uin as requested with the card service.
        if (sessionInfo.uinType == 10007) {
            ((CardManager)BaseApplicationImp.getInstance().getAppController().getService(4)).markRequested(sessionInfo.uin);
        }
    }

    @Override
    protected void onPauseChat() {
        super.onPauseChat();
        // Records per uin that a panel was open at pause; a closed panel writes nothing, so an
        // earlier true is not cleared here.
        if (chatPanel.panelContainer.getCurrentPanel() != XPanelContainer.PANEL_NONE) {
            AdPrefs.setPanelOpened(sessionInfo.uin, true);
        }

    }

    @Override
    protected void onDestroyChat() {
        super.onDestroyChat();
    }

    @Override
    protected void registerObservers() {
        super.registerObservers();
        app.addListener(cardListener);
        app.addListener(blacklistListener);
        dataListener = new SecretDataListener();
        // One listener instance serves all three keys.
        QCallDataCenter.getInstance().addRootDataListener("key_secret_exchange",dataListener);
        QCallDataCenter.getInstance().addRootDataListener("key_last_secret_info",dataListener);
        QCallDataCenter.getInstance().addRootDataListener("key_secret_info",dataListener);
    }

    @Override
    protected void unregisterObservers() {
        super.unregisterObservers();
        app.removeListener(cardListener);
        app.removeListener(blacklistListener);
        QCallDataCenter.getInstance().removeRootDataListener("key_secret_exchange",dataListener);
        QCallDataCenter.getInstance().removeRootDataListener("key_last_secret_info",dataListener);
        QCallDataCenter.getInstance().removeRootDataListener("key_secret_info",dataListener);
    }

    private class SecretDataListener implements QCallDataCenter.RootDataListener{

        @Override
        public void onRootKeyChanged(String s) {

        }

        /**
         * Any data change reruns the full state computation, so the proxy and tips follow the
         * latest secret info or exchange; root key changes above are ignored.
         */
        @Override
        public void onDataChanged(DataChangeEvent dataChangeEvent) {
            stopTicker();
        }
    }

    /**
     * True only when the session's qcallUin matches a blacklist entry. A missing manager, session
     * or empty list, or a session without a qcallUin, gives false.
     */
    public boolean startTicker() {
        
        if(friendManager != null){
            List<BlacklistFriend> blackList = friendManager.getBlacklistUins();
            if(sessionInfo != null){
                String uin = sessionInfo.qcallUin;
                if(blackList != null && blackList.size() > 0){
                    // Stops at the first match; a null qcallUin never matches, so it gives false
                    // whatever the list holds.
                    for(int i=0;i<blackList.size();i++){
                        BlacklistFriend blacklistFriend = blackList.get(i);
                        if(uin != null && uin.equals(blacklistFriend.qcallUin))
                            return true;
                    }
                    
                }
            }
        }
        return false;
    }
        
    @Override
    public void onSetMode(boolean isTmpChat, int result) {
        // Result 0 does nothing; 1005 moves the proxy to state 1 unless it is already there; 1006
        // sends block tip -6; every other code shows the network-failure toast.
        switch (result) {
            case 0:
                break;
            case 1005:
            if (((SecretChatViewProxy)chatPanel).currentState != 1) {
                ((SecretChatViewProxy)chatPanel).restoreScrollPosition(1);
            }
            break;
        case 1006:
            sendBlockTips(-6, true);
            break;
            
        default:
                CustomToast.makeToastResource(context,
                                Toast.LENGTH_LONG,
                                R.string.netFailed,
                                0).showToastAndGet(chatPanel.getHostState());

            break;
        }
    }

    private void stopTicker() {
       // Secret info decides when it maps to a state; only a -1 (no manager, no info, or an
       // unknown info state) hands the choice to the exchange.
       int state = loadChatToPttState();
       if(state == -1)
           state = releaseRecorder();

       ((SecretChatViewProxy)chatPanel).restoreScrollPosition(state);
       // Tips follow the same state the proxy just got, e.g. state 4 inserts a request-invalid tip
       // while state 7 inserts nothing.
       insertNavigateTipsByTime(state);

    }

    /**
     * Maps 3 to key exchanging, 4 to request invalid and 6 to exchange error; any other state
     * gives -1, meaning no tip.
     */
    private int reportSendStat(int state) {
        int subCmd = -1;

        switch (state) {
            case 3:
                subCmd = MessageForSecretKey.KEY_EXCHANGING;
                break;
            case 4:
                subCmd = MessageForSecretKey.REQUEST_INVALID;
                break;
            case 6:
                subCmd = MessageForSecretKey.KEY_EXCHANGE_ERR;
                break;
        }
        return subCmd;
    }

    private void insertNavigateTipsByTime(int state) {
        int subCmd = reportSendStat(state);

        if (QLog.isColorLevel()) {
            QLog.d(logTag, 2, "|subCmd: " + subCmd);
        }

        if (subCmd != -1) {
            // Handler 6 is cast to RecentCallHandler and given the session uin, display name and
            // sub-command.
            RecentCallHandler recentCallHandler = (RecentCallHandler)app.getAppController().getHandler(6);
            recentCallHandler.requestInsertSecretChat(sessionInfo.uin,
                            sessionInfo.displayName, subCmd);

        }
    }

    private int loadChatToPttState() {
        // Info state 0 maps to 3, 1 to 6, 2 to 0 and 3 to 7; any other state, a missing manager or
        // missing info leave -1.
        int state = -1;
        if (secretManager != null) {
            SecretInfo secretInfo = secretManager.getLastSecretInfo(sessionInfo.uin);
            if (secretInfo != null) {
                if (secretInfo.state == 0) {
                    state = 3;
                }
                else if (secretInfo.state == 1) {
                    state = 6;
                }
                else if (secretInfo.state == 2) {
                    state = 0;
                }
                else if (secretInfo.state == 3) {
                    state = 7;
                }
            }
        }

        return state;
    }

    private int releaseRecorder() {
        // The default 7 covers no manager, no exchange and exchange state 2 alike; exchange state
        // 1 gives 5.
        int state = 7;

        if (secretManager != null) {
            SecretExchange secretExchange = secretManager.getExchange(sessionInfo.uin);

            if (secretExchange != null) {
                if (secretExchange.state == 0) {
                    if (QLog.isColorLevel()) {
                        QLog.d(logTag, 2, "exchange.date = " + secretExchange.date
                                        + ", current = "
                                        + NetConnInfoCenter.getServerTime());
                    }

                    // Compares the exchange date with server time minus exchangeTimeout, e.g.
                    // server time 1,000,000 puts the cutoff at 395,200, so an earlier date gives 4
                    // and any later one 2.
                    if (secretExchange.date < NetConnInfoCenter.getServerTime() - exchangeTimeout)
                        state = 4;
                    else
                        state = 2;

                }
                else if (secretExchange.state == 1) {
                    state = 5;
                }
                else if (secretExchange.state == 2) {
                        state = 7;
                }
            }

        }
        return state;
    }

    /**
     * Age limit for a pending exchange, 604,800 in the units of exchange dates and server time; it
     * is public and not final.
     */
    public static int exchangeTimeout =  7 * 24 * 3600;
}

/*
 * Shows a contact card and keeps it current. onCreate looks up the services, onViewCreated builds
 * a CardViewProxy from the fragment arguments and registers six listeners, and onResume posts a
 * refresh plus an idle handler that queues the initial fetches. Every fetch, reload and refresh
 * runs through handleMessage on the main-looper handler, and listener callbacks feed back by
 * posting to that same handler. onDestroy drops pending messages, releases the proxy and
 * unregisters the listeners, so the listener fields must keep the same instances for the whole
 * lifetime.
 */
package com.tencent.lightalk.card;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.config.ShareConfigManager4QCall;
import com.tencent.lightalk.data.PhoneContact;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.search.SearchManager;
import com.tencent.lightalk.search.SearchResultListener;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CallDataManager;
import unnamed.CallRecordManager;
import unnamed.FriendChangeListener;
import unnamed.FriendFacade;
import unnamed.InviteFacade;
import unnamed.InviteResultListener;
import unnamed.PhoneContactManager;
import unnamed.RecentCallFacade;
import unnamed.RecentCallHelper;
import unnamed.TeamService;

public class CardFragment extends BaseFragment implements Handler.Callback {
   /**
    * These are the what codes handleMessage dispatches on; CardAvatarListener posts 11 and
    * CardMessageListener posts 3 as literals, so renumbering must update those too.
    */
   public static final int MSG_CALL_ACTION = 1;
   public static final int MSG_SMS_ACTION = 2;
   public static final int MSG_LOAD_HISTORY = 3;
   public static final int MSG_REFRESH = 11;
   public static final int MSG_MERGE_HISTORY = 12;
   public static final int MSG_FREE_CALL = 13;
   private static final String LOG_TAG = "CardFragment";
   private SearchManager searchManager;
   FriendFacade friendFacade;
   PhoneContactManager phoneContactManager;
   protected CallRecordManager callRecordManager;
   protected RecentCallFacade recentCallFacade;
   private MessageFacade messageFacade;
   private TeamService teamService;
   CardViewProxy viewProxy;
   /**
    * Read from the arguments in initCard and null when none was passed; loadPhoneHistory and the
    * listeners check for null, while the call, SMS and free-call handlers use it directly.
    */
   Card card;
   /**
    * Identifies the latest history request; it stays empty until loadPhoneHistory runs, so no
    * loaded result can match before then.
    */
   String cardKey = "";
   /**
    * Defaults to 99 when the argument is missing; 16 selects the team-member path in initTeamData,
    * and the value tags every statistics report.
    */
   private int entrance;
   private int subEntrance;
   ProgressDialog progressDialog;
   /**
    * Bound to the main looper with this fragment as callback, so messages posted from listener
    * threads are handled on the UI thread.
    */
   protected final Handler handler = new Handler(Looper.getMainLooper(), this);
   /**
    * Kept in fields so the exact objects registered in onViewCreated can be removed in onDestroy.
    */
   private MessageEventAdapter messageListener = new CardMessageListener(this);
   private HeadCallbackAdapter avatarListener = new CardAvatarListener(this);
   private InviteResultListener inviteListener = new CardInviteListener(this);
   private FriendChangeListener friendListener = new CardFriendObserver(this);
   private CardEventHandler cardListener = new CardDataObserver(this);
   private SearchResultListener searchListener = new CardSearchListener(this);

   public CardFragment() {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setStatusBarColor(this.getResources().getColor(R.color.card_status_bar_bg), false);
      // The services are resolved once here and later used without null checks.
      this.friendFacade = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
      this.searchManager = (SearchManager)QCallApplication.getInstance().getAppController().getManager(5);
      this.phoneContactManager = (PhoneContactManager)QCallApplication.getInstance().getAppController().getService(9);
      this.callRecordManager = (CallRecordManager)QCallApplication.getInstance().getAppController().getService(3);
      this.recentCallFacade = (RecentCallFacade)QCallApplication.getInstance().getAppController().getService(11);
      this.messageFacade = (MessageFacade)QCallApplication.getInstance().getAppController().getManager(0);
      this.teamService = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated without a parent, so the root's layout params are not applied against the
      // container.
      return inflater.inflate(R.layout.card_fragment, null);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // card and viewProxy are set before any listener is registered, so callbacks arriving right
      // after registration already see them.
      this.initCard(view, savedInstanceState);
      QCallApplication.getInstance().addListener(this.searchListener);
      QCallApplication.getInstance().addListener(this.inviteListener);
      QCallApplication.getInstance().addListener(this.friendListener);
      QCallApplication.getInstance().addListener(this.cardListener);
      QCallApplication.getInstance().addListener(this.messageListener);
      QCallApplication.getInstance().addListener(this.avatarListener);
   }

   /**
    * Without arguments nothing is built and viewProxy stays null; with arguments but no card the
    * proxy is still created and initView runs, just without setCard.
    */
   private void initCard(View view, Bundle bundle) {
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         this.entrance = arguments.getInt(CardConstants.KEY_ENTRANCE, 99);
         this.subEntrance = arguments.getInt(CardConstants.KEY_SUB_ENTRANCE, 0);
         this.viewProxy = new CardViewProxy(this, this.entrance, this.subEntrance);
         this.card = (Card)arguments.getParcelable(CardConstants.KEY_CARD);
         if(this.card != null) {
            // Runs before setCard so the team-member overrides of remark, name and phone are
            // already in the card the proxy receives.
            this.initTeamData();
            this.viewProxy.setCard(this.card);
         }

         this.viewProxy.initView(view, bundle);
      }

   }

   /**
    * Only for entrance 16. A type 0 member replaces the remark with cardName when that is
    * non-empty, a type 1 member sets both remark and name to the member's name, and for any found
    * member the card's phone becomes the member's number.
    */
   private void initTeamData() {
      if(this.entrance == 16 && this.card != null) {
         TeamMember argMember = (TeamMember)this.getArguments().getParcelable(CardConstants.KEY_TEAM_MEMBER);
         // The member is re-read from TeamService by the argument's conference uin, uin and type,
         // so stored data wins over the passed copy; if nothing is stored the card is left
         // unchanged.
         TeamMember member = this.teamService.getTeamMember(argMember.confUin, argMember.uin, argMember.type);
         if(member != null) {
            if(member.type == 0 && !TextUtils.isEmpty(member.cardName)) {
               this.card.remark = member.cardName;
            }

            if(member.type == 1) {
               this.card.remark = member.name;
               this.card.name = member.name;
            }

            this.card.phone = member.phoneNumber;
            this.viewProxy.setTeamMember(member);
            if(QLog.isColorLevel()) {
               QLog.i(LOG_TAG, 2, "--initTeamData-- teamMember: " + member.toString() + " ===||===, mCard: " + this.card.toString());
            }
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Redraws the card on every resume.
      this.handler.sendEmptyMessage(MSG_REFRESH);
      // The idle handler fires once the main queue empties, so the fetches wait behind pending
      // layout and refresh work; one is added per resume, so the initial data is requested again
      // on every resume.
      Looper.myQueue().addIdleHandler(new CardIdleHandler(this));
   }

   /**
    * MSG_CALL_ACTION, MSG_SMS_ACTION and MSG_FREE_CALL dereference card, so this relies on initCard
    * having found a card.
    */
   final void requestInitialData() {
      // The history load is delayed 50 ms, so MSG_FREE_CALL, though posted after it, is handled
      // before it.
      this.handler.sendEmptyMessage(MSG_CALL_ACTION);
      this.handler.sendEmptyMessage(MSG_SMS_ACTION);
      this.handler.sendEmptyMessageDelayed(MSG_LOAD_HISTORY, 50L);
      this.handler.sendEmptyMessage(MSG_FREE_CALL);
   }

   /**
    * For each of the card's QCall uin, QQ uin and phone that is valid, clears an outstanding
    * missed-call notification and sends a read command, then builds a RefreshMessageContext and
    * asks MessageFacade for the merged list; the reply arrives through CardMessageListener,
    * matched by cardKey.
    */
   private void loadPhoneHistory() {
      if(this.card != null) {
         MessageFacade.RefreshMessageContext context = new MessageFacade.RefreshMessageContext();
         // nextKey carries the QCall uin and pageKey the QQ uin; buildCardKey and
         // CardMessageListener read them back in that sense.
         context.nextKey = this.card.qcallUin;
         context.pageKey = this.card.qqUin;
         RecentCall recentCall;
         if(StringUtils.isValidUin(this.card.qcallUin)) {
            recentCall = this.recentCallFacade.getRecentCall(this.card.qcallUin);
            // Only a recent call with a nonzero missed count is acted on; each identity sends the
            // read command with its own number, 10000 here, 0 for the QQ uin and 10003 for the
            // phone.
            if(recentCall != null && recentCall.lastMissedCount != 0) {
               RecentCallHelper.cancelMissedCallNotification(recentCall.uin, recentCall.type);
               this.messageFacade.sendNotifyCmd("cmd_set_read_notify_misscount", new Object[]{this.card.qcallUin, Integer.valueOf(10000)});
            }
         }

         if(StringUtils.isValidUin(this.card.qqUin)) {
            recentCall = this.recentCallFacade.getRecentCall(this.card.qqUin);
            if(recentCall != null && recentCall.lastMissedCount != 0) {
               RecentCallHelper.cancelMissedCallNotification(recentCall.uin, recentCall.type);
               this.messageFacade.sendNotifyCmd("cmd_set_read_notify_misscount", new Object[]{this.card.qqUin, Integer.valueOf(0)});
            }
         }

         if(PhoneUtils.isValidPhoneNumber(this.card.phone)) {
            // The phone is expanded with toFullNumber for both the lookup and the read command, so
            // both use the same key.
            recentCall = this.recentCallFacade.getRecentCall(PhoneUtils.toFullNumber(null, this.card.phone));
            if(recentCall != null && recentCall.lastMissedCount != 0) {
               RecentCallHelper.cancelMissedCallNotification(recentCall.uin, recentCall.type);
               this.messageFacade.sendNotifyCmd("cmd_set_read_notify_misscount", new Object[]{PhoneUtils.toFullNumber(null, this.card.phone), Integer.valueOf(10003)});
            }
         }

         // A contactId of 0 means no linked contact, so the raw phone becomes the token; otherwise
         // the token combines the phone with the contact id.
         if(this.card.contactId != 0) {
            context.token = PhoneUtils.buildPhoneKey(this.card.phone, "" + this.card.contactId);
         } else {
            context.token = this.card.phone;
         }

         // Only the values of type 2 card items go into msgList.
         context.msgList = new ArrayList();
         Iterator iterator = this.card.items.iterator();

         while(iterator.hasNext()) {
            CardItem item = (CardItem)iterator.next();
            if(item.type == 2) {
               context.msgList.add(item.getValue());
            }
         }

         context.uinType = this.card.type;
         // The key is fixed from the finished context before the request goes out, so the reply
         // can be recognised later.
         this.cardKey = this.buildCardKey(context);
         if(QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "loadPhoneHistory cardMd5=" + this.cardKey);
         }

         context.refreshType = 3;
         MessageFacade facade = (MessageFacade)QCallApplication.getInstance().getAppController().getManager(0);
         facade.getMergeMsgList(context);
      }

   }

   /**
    * Joins the four fields with " | "; for example nextKey "100", pageKey "200", token "555" and
    * uinType 2 give "100 | 200 | 555 | 2", and a null field shows as "null".
    */
   String buildCardKey(MessageFacade.RefreshMessageContext refreshMessageContext) {
      return refreshMessageContext.nextKey + " | " + refreshMessageContext.pageKey + " | " + refreshMessageContext.token + " | " + refreshMessageContext.uinType;
   }

   /**
    * Types 1, 2, 5, 6, 7, 9, 11 and 16 record the QCall uin in CardManager and fetch its QCall
    * card; type 4 fetches the QQ card, type 10 searches by phone, type 3 fetches the phone card,
    * and any other type does nothing.
    */
   private void handleCallAction() {
      CardManager cardManager = (CardManager)QCallApplication.getInstance().getAppController().getService(4);
      if(this.card.type != 2 && this.card.type != 1 && this.card.type != 5 && this.card.type != 6 && this.card.type != 9 && this.card.type != 7 && this.card.type != 16 && this.card.type != 11) {
         if(this.card.type == 4) {
            cardManager.fetchQQCard(this.card.qqUin);
         } else if(this.card.type == 10) {
            this.searchManager.search(this.card.phone, 0);
         } else if(this.card.type == 3 || this.card.type == 10) {
            cardManager.fetchPhoneCard(this.card.phone);
         }
      } else {
         cardManager.markRequested(this.card.qcallUin);
      }

   }

   /**
    * Types 1, 2, 5, 6, 7, 9, 11, 13, 14 and 16 sync the team for the QCall uin with both flags
    * false; types 3, 10 and 15 request team info by phone; other types do nothing.
    */
   private void handleSmsAction() {
      if(this.card.type != 2 && this.card.type != 1 && this.card.type != 5 && this.card.type != 6 && this.card.type != 9 && this.card.type != 7 && this.card.type != 11 && this.card.type != 13 && this.card.type != 16 && this.card.type != 14) {
         if(this.card.type == 15 || this.card.type == 10 || this.card.type == 3) {
            this.teamService.requestTeamInfo(this.card.phone);
         }
      } else {
         this.teamService.syncTeam(this.card.qcallUin, false, false);
      }

   }

   /**
    * A no-op once onDestroy has nulled viewProxy, so late callbacks cannot touch released views.
    */
   void refreshCard() {
      if(this.viewProxy != null) {
         this.viewProxy.refreshCard();
      }

   }

   /**
    * The merged history list becomes the proxy's member list; it is dropped when the view is gone.
    */
   private void setMergedHistory(List list) {
      if(this.viewProxy != null) {
         this.viewProxy.setMemberList(list);
      }

   }

   /**
    * Checks the network first, then that qid is a known friend in FriendFacade; only then does it
    * show a progress dialog and send the invite. The dialog is left showing here, and onDestroy
    * dismisses it if it is still up.
    */
   protected void requestAddFriend(String qid) {
      if(!NetworkUtils.isNetworkAvailable(this.getActivity())) {
         CustomToast.makeToastRes(this.getActivity(), R.string.netFailed, 0).showToastAndGet(this.getTitleBarHeight());
      } else if(this.friendFacade.getQFriend(qid) == null) {
         CustomToast.showToast(this.getActivity(), this.getTitleBarHeight(), R.string.invite_qq_friend_invalid, 0);
      } else {
         this.progressDialog = DialogUtil.createProgressDialog(this.getActivity(), R.string.qcall_blank);
         this.progressDialog.show();
         ((InviteFacade)QCallApplication.getInstance().getAppController().getService(6)).inviteFriend(qid);
         StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055E3", "0X80055E3", this.entrance, 0, "", "", "", "");
      }

   }

   /**
    * Opens the SMS app addressed to the number; the body is the resource text followed by the
    * invite URL, replaced entirely by the configured profile SMS text when that is non-empty.
    */
   void sendInviteSms(String phoneNumber) {
      Uri uri = Uri.parse("smsto:" + phoneNumber);
      Intent intent = new Intent("android.intent.action.SENDTO", uri);
      String url = "" + this.getActivity().getResources().getText(R.string.invite_people_url);
      String content = this.getActivity().getResources().getText(R.string.phone_contact_sms_body) + url;
      ShareConfigManager4QCall shareConfig = (ShareConfigManager4QCall)QCallDataCenter.getInstance().getManager(11);
      if(shareConfig != null && shareConfig.getShare4ProfileConf() != null) {
         String smsConf = shareConfig.getShare4ProfileConf().sms;
         if(smsConf != null && !TextUtils.isEmpty(smsConf)) {
            content = smsConf;
         }
      }

      intent.putExtra("sms_body", content);
      this.getActivity().startActivity(intent);
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055E3", "0X80055E3", this.entrance, 0, "", "", "", "");
   }

   /**
    * With more than one number an action sheet lists each, then Cancel, and CardDialogItemListener
    * maps the tapped index back into the same list; with one or none the invite goes straight to
    * card.phone.
    */
   protected void showPhoneChooser() {
      List phoneList = this.card.getPhoneList();
      if(phoneList.size() > 1) {
         ActionSheetDialog dialog = new ActionSheetDialog(this.getActivity());

         for (Object aPhoneList : phoneList) {
            String phone = (String) aPhoneList;
            dialog.addItem(phone);
         }

         dialog.addItemByResource(R.string.cancel);
         dialog.setListener(new CardDialogItemListener(this, phoneList, dialog));
         dialog.show();
      } else {
         this.sendInviteSms(this.card.phone);
      }

   }

   /**
    * Card type 5 gives invite type 4, 6 gives 1, 7 gives 2, and 9, 11 and 14 give 3, with -1 for
    * anything else; hasContact is 1 with the contact's name when a phone contact matches
    * target.phone, else 0 with an empty name. Example: a type 7 card whose number has a contact
    * sends invite type 2 with hasContact 1.
    */
   protected void addCardContact(Card target) {
      if(!NetworkUtils.isNetworkAvailable(this.getActivity())) {
         CustomToast.makeToastResource(this.getActivity(), 1, R.string.netFailed, 0).showToastAndGet(this.getTitleBarHeight());
      } else {
         if(this.viewProxy != null) {
            this.viewProxy.showAddingText();
         }

         FriendFacade facade = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
         int inviteType;
         switch(target.type) {
         case 5:
            inviteType = 4;
            break;
         case 6:
            inviteType = 1;
            break;
         case 7:
            inviteType = 2;
            break;
         case 9:
         case 11:
         case 14:
            inviteType = 3;
            break;
         default:
            inviteType = -1;
            break;
         }

         int hasContact = 1;
         String contactName = "";
         PhoneContact phoneContact = ((PhoneContactManager)QCallApplication.getInstance().getAppController().getService(9)).getFirstContactByCode(target.phone);
         if(phoneContact != null) {
            contactName = phoneContact.name;
         } else {
            hasContact = 0;
         }

         facade.sendFriendRequest(target.qcallUin, contactName, inviteType, hasContact);
         StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055E2", "0X80055E2", this.entrance, 0, "", "", "", "");
      }

   }

   /**
    * Undoes switchCardType: 5 goes back to 1, 11 and also 6, 7 and 9 go to 2, and 14 goes to 13;
    * other types stay, and a refresh is always posted. Example: a type 2 card switched to 11
    * returns to 2 here.
    */
   final void revertCardType() {
      if(this.card.type == 5) {
         this.card.type = 1;
      } else if(this.card.type == 6) {
         this.card.type = 2;
      } else if(this.card.type == 7) {
         this.card.type = 2;
      } else if(this.card.type == 9) {
         this.card.type = 2;
      } else if(this.card.type == 11) {
         this.card.type = 2;
      } else if(this.card.type == 14) {
         this.card.type = 13;
      }

      Message.obtain(this.handler, MSG_REFRESH).sendToTarget();
   }

   /**
    * Moves 1 to 5, 2 to 11 and 13 to 14; other types are left as they are, but the refresh is
    * posted either way.
    */
   final void switchCardType() {
      if(this.card.type == 1) {
         this.card.type = 5;
      } else if(this.card.type == 2) {
         this.card.type = 11;
      } else if(this.card.type == 13) {
         this.card.type = 14;
      }

      Message.obtain(this.handler, MSG_REFRESH).sendToTarget();
   }

   @Override
   public boolean handleMessage(Message msg) {
      // Returns true for every code, unknown ones included, so the Handler never falls back to its
      // own handleMessage; each message is logged after dispatch.
      switch(msg.what) {
      case MSG_CALL_ACTION:
         this.handleCallAction();
         break;
      case MSG_SMS_ACTION:
         this.handleSmsAction();
         break;
      case MSG_LOAD_HISTORY:
         this.loadPhoneHistory();
         break;
      case MSG_REFRESH:
         this.refreshCard();
         break;
      case MSG_MERGE_HISTORY:
         // Only the ArrayList posted by CardMessageListener is expected here; anything else is
         // ignored.
         if(msg.obj != null && msg.obj instanceof List) {
            this.setMergedHistory((List)msg.obj);
         }
         break;
      case MSG_FREE_CALL:
         ((CallDataManager)QCallApplication.getInstance().getAppController().getService(1)).fetchHead(16, this.card.qcallUin);
      }

      if(QLog.isColorLevel()) {
         QLog.d(LOG_TAG, 2, " CardFragment handleMessage what:" + msg.what);
      }

      return true;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Pending messages are cleared first so no queued fetch or refresh runs against a torn-down
      // fragment.
      this.handler.removeCallbacksAndMessages(null);
      if(this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      // Nulling the proxy turns later refreshCard and setMergedHistory calls into no-ops.
      if(this.viewProxy != null) {
         this.viewProxy.release();
         this.viewProxy = null;
      }

      // These are the same instances registered in onViewCreated, which removal needs in order to
      // find them.
      QCallApplication.getInstance().removeListener(this.inviteListener);
      QCallApplication.getInstance().removeListener(this.friendListener);
      QCallApplication.getInstance().removeListener(this.cardListener);
      QCallApplication.getInstance().removeListener(this.messageListener);
      QCallApplication.getInstance().removeListener(this.searchListener);
      QCallApplication.getInstance().removeListener(this.avatarListener);
   }

}

/*
 * Drives sharing of an invite to QQ, Qzone, a Weixin chat, the Weixin timeline, or through a
 * SharePanelDialog that lets the user pick a target. prepareShare records the target, listeners
 * and a default parameter bundle. Outside invite mode it shares at once. In invite mode it first
 * asks cardManager for a card, and PayLogicListener later builds the play URL and calls
 * startShare. The panel sends its button clicks back to onClick, which sets shareType and calls
 * startShare again. The controller also forwards SDK activity results to the QQ and Qzone
 * listeners, reports clicks according to the static pageType, and must be released to unregister
 * its listener and close its dialogs.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.lightalk.MemberSelectorFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class ShareController
  implements View.OnClickListener
{
  public static int PAGE_NONE;
  public static int PAGE_TYPE_1;
  public static int PAGE_TYPE_2;
  public static int PAGE_TYPE_FRIEND;
  public static int PAGE_TYPE_TEAM;
  public static int SHARE_STAT_CIRCLE;
  public static int SHARE_STAT_QQ;
  public static int SHARE_STAT_QZONE;
  public static int SHARE_STAT_WEIXIN;
  public static int TYPE_CIRCLE;
  public static int TYPE_DIALOG;
  public static int TYPE_QQ;
  public static int TYPE_QZONE;
  public static int TYPE_WEIXIN;
  static String TAG;
  public static String DEFAULT_INVITE_CONTENT;
  public static String DEFAULT_INVITE_TITLE;
  public static String DEFAULT_IMAGE_URL;
  public static String HOME_URL;
  public static String HOME_URL_CN;
  public static String KEY_TEAM_UIN;
  public static String PLAY_SHARE_URL;
  public static int pageType;
  /**
   * Written by PayLogicListener on a successful reqType 2 reply; stays 0 until then and after
   * resetAwardTime.
   */
  int awardTime;
  /**
   * Assigned only by prepareShare in invite mode; while null, no invite-finish report is sent from
   * anywhere.
   */
  CardManager cardManager;
  public IUiListener defaultQzoneListener = new QzoneShareListener(this);
  Context context;
  private IUiListener defaultQqListener = new QqShareListener2(this);
  CardEventHandler payLogicListener = new PayLogicListener(this);
  private String shareChannel;
  String shareContent = DEFAULT_INVITE_CONTENT;
  private ShareHelper shareHelper;
  String shareImageUrl = DEFAULT_IMAGE_URL;
  /**
   * Called by PayLogicListener when the award time arrives for a Weixin or circle share.
   */
  ShareController.ShareCallback shareListener;
  /**
   * Shared by ShareHelper, SharePanelDialog and PayLogicListener. A caller-supplied bundle may
   * also carry panel layout keys and KEY_TEAM_UIN.
   */
  Bundle shareParams;
  private SharePanelDialog sharePanelDialog;
  private int shareSource;
  private IUiListener qqListener;
  private IUiListener qzoneListener;
  /**
   * One of the TYPE_* values; onClick overwrites it when a panel button is pressed.
   */
  int shareType;
  String shareUrl;
  private ProgressDialog sharedProgressDialog;
  String shareTitle = DEFAULT_INVITE_TITLE;
  private boolean isFromInvite;
  private boolean isInviteMode;
  QCallApplication mApp;
  
  static
  {
    TAG = "ShareControl";
    KEY_TEAM_UIN = "key_team_uin";
    // Each value is derived from the previous one, so reordering these lines changes the numbers.
    // SHARE_STAT_QQ..CIRCLE are 5, 6, 7, 8 and are passed as the second value to
    // cardManager.sendPayLogicRequest.
    SHARE_STAT_QQ = 5;
    SHARE_STAT_WEIXIN = SHARE_STAT_QQ + 1;
    SHARE_STAT_QZONE = SHARE_STAT_WEIXIN + 1;
    SHARE_STAT_CIRCLE = SHARE_STAT_QZONE + 1;
    // TYPE_DIALOG to TYPE_CIRCLE become 1 to 5.
    TYPE_DIALOG = 1;
    TYPE_QQ = TYPE_DIALOG + 1;
    TYPE_QZONE = TYPE_QQ + 1;
    TYPE_WEIXIN = TYPE_QZONE + 1;
    TYPE_CIRCLE = TYPE_WEIXIN + 1;
    // PAGE_NONE to PAGE_TYPE_TEAM become 0 to 4; the click reports act only on FRIEND (3) and TEAM
    // (4).
    PAGE_NONE = 0;
    PAGE_TYPE_1 = PAGE_NONE + 1;
    PAGE_TYPE_2 = PAGE_TYPE_1 + 1;
    PAGE_TYPE_FRIEND = PAGE_TYPE_2 + 1;
    PAGE_TYPE_TEAM = PAGE_TYPE_FRIEND + 1;
    pageType = PAGE_NONE;
    DEFAULT_INVITE_TITLE = "\u9080\u8bf7\u52a0\u5165\u201c\u6765\u7535\u201d";
    DEFAULT_INVITE_CONTENT = "\u6211\u5728\u4f7f\u7528\u201c\u6765\u7535\u201d\uff0c\u5feb\u6765\u548c\u6211\u4e00\u8d77\u7528\u58f0\u97f3\u4ea4\u670b\u53cb\u5427\u3002";
    DEFAULT_IMAGE_URL = "http://img.share.example/QpfcIr";
    HOME_URL = "http://www.share.example";
    HOME_URL_CN = "http://www.share.example/cn/";
    // Ends in "?" because PayLogicListener appends query pairs directly after it.
    PLAY_SHARE_URL = "http://play.share.example/play/weixin/page/shareIndex.jsp?";
  }
  
  /**
   * isFromInvite and isInviteMode are kept as given. Only invite mode
   * registers payLogicListener with the application, and release() removes it again. pageType is
   * static, so every construction overwrites the value that all the report methods read.
   */
  public ShareController(Activity paramActivity, boolean isFromInvite, boolean isInviteMode, ShareController.ShareCallback paramShareCallback, Bundle paramBundle, int paramInt)
  {
    this.context = paramActivity;
    this.isFromInvite = isFromInvite;
    this.isInviteMode = isInviteMode;
    this.shareListener = paramShareCallback;
    this.shareParams = paramBundle;
    pageType = paramInt;
    this.shareHelper = new ShareHelper(paramActivity);
    this.mApp = QCallApplication.getInstance();
    if (isInviteMode) {
      this.mApp.addListener(this.payLogicListener);
    }
  }
  
  /**
   * Used both as the default share link and as the fallback when the play URL cannot be built.
   */
  public static String getShareUrl(Context paramContext)
  {
    return LocaleUtils.isChineseLanguage(paramContext) ? HOME_URL_CN : HOME_URL;
  }
  
  /**
   * paramInt1 is a TYPE_* target, paramString the Weixin channel and paramInt2 the source passed
   * to shareToWeixin; the listeners handle QQ and Qzone results. Nothing happens without a
   * context.
   */
  public void prepareShare(int paramInt1, String paramString, int paramInt2, IUiListener paramListener1, IUiListener paramListener2)
  {
    if (this.context != null)
    {
      this.shareType = paramInt1;
      this.shareChannel = paramString;
      this.shareSource = paramInt2;
      this.qqListener = paramListener1;
      this.qzoneListener = paramListener2;
      // Reset on every call, so a play URL built for an earlier invite does not carry over until
      // PayLogicListener replaces it.
      this.shareUrl = getShareUrl(this.context);
      // A bundle supplied by the caller is kept as is; one is built only when none exists.
      if (this.shareParams == null)
      {
        this.shareParams = new Bundle();
        this.shareParams.putString(ShareHelper.KEY_SHARE_TITLE, this.shareTitle);
        this.shareParams.putString(ShareHelper.KEY_SHARE_SUMMARY, this.shareContent);
        this.shareParams.putString(ShareHelper.KEY_SHARE_IMAGE_URL, this.shareImageUrl);
        this.shareParams.putString(ShareHelper.KEY_SHARE_URL, this.shareUrl);
      }
      if (this.isInviteMode)
      {
        // invite mode shares only after the card callback in PayLogicListener
        this.cardManager = ((CardManager)this.mApp.getAppController().getService(4));
        this.shareTitle = this.context.getResources().getString(R.string.free_call_time_share_title);
        this.shareContent = this.context.getResources().getString(R.string.free_call_time_share_content);
        // The defaults report a completed share to cardManager; listeners passed by the caller
        // replace them.
        if (paramListener1 == null) {
          this.qqListener = this.defaultQqListener;
        }
        if (paramListener2 == null) {
          this.qzoneListener = this.defaultQzoneListener;
        }
        if (this.cardManager != null) {
          this.cardManager.sendPayLogicRequest(CardHandler.PAY_REQ_GEN_CARD);
        }
        // Created once and reused until dismissProgressDialog, which clears the reference only
        // when the dialog was showing.
        if ((this.context != null) && (this.sharedProgressDialog == null)) {
          this.sharedProgressDialog = DialogUtil.createProgressDialog(this.context, R.string.qcall_blank);
        }
      }
      else
      {
        // Outside invite mode the share starts immediately. In invite mode it waits for
        // PayLogicListener to call startShare().
        startShare();
      }
    }
  }
  
  /**
   * Checks run in order: a null URL stops everything; direct targets also need the helper and
   * bundle; TYPE_DIALOG opens the panel even if the bundle is null.
   */
  public void startShare()
  {
    if (this.shareUrl == null)
    {
      QLog.i(TAG, 1, "======= startShare() mUrl is null ======");
    }
    else if ((this.shareType != TYPE_DIALOG) && ((this.shareHelper == null) || (this.shareParams == null)))
    {
      QLog.i(TAG, 1, "======= startShare() mShareAPI or mShareParams is null ======");
    }
    else if (this.shareType == TYPE_DIALOG)
    {
      // Passing this as the click listener routes every panel button back to onClick.
      this.sharePanelDialog = new SharePanelDialog((Activity)this.context, this.shareParams, this);
      this.sharePanelDialog.show();
    }
    else if (this.shareType == TYPE_QQ)
    {
      boolean bool = this.shareHelper.shareToQQ(this.shareParams, this.qqListener);
      // A successful call to the SDK counts as a finished invite here unless isFromInvite is set;
      // in that case any report is left to qqListener.
      if ((this.isInviteMode) && (!this.isFromInvite) && (bool) && (this.cardManager != null)) {
        this.cardManager.sendPayLogicRequest(CardHandler.PAY_REQ_INVITE_FINI, SHARE_STAT_QQ);
      }
    }
    else if (this.shareType == TYPE_QZONE)
    {
      boolean bool = this.shareHelper.shareToQzone(this.shareParams, this.qzoneListener);
      if ((this.isInviteMode) && (!this.isFromInvite) && (bool) && (this.cardManager != null)) {
        this.cardManager.sendPayLogicRequest(CardHandler.PAY_REQ_INVITE_FINI, SHARE_STAT_QZONE);
      }
    }
    else if (this.shareType == TYPE_WEIXIN)
    {
      // The default channel is filled in only in invite mode and only when none was given.
      if ((this.isInviteMode) && (TextUtils.isEmpty(this.shareChannel))) {
        this.shareChannel = "wechat";
      }
      this.shareHelper.shareToWeixin(this.shareParams, ShareHelper.SCENE_SESSION, this.shareChannel, this.shareSource);
    }
    else if (this.shareType == TYPE_CIRCLE)
    {
      if ((this.isInviteMode) && (TextUtils.isEmpty(this.shareChannel))) {
        this.shareChannel = "circle";
      }
      // Written into the shared bundle, so the source key stays there for later shares made with
      // the same bundle.
      if (pageType == PAGE_TYPE_TEAM) {
        this.shareParams.putInt(ShareHelper.KEY_SHARE_SOURCE, PAGE_TYPE_TEAM);
      }
      this.shareHelper.shareToWeixin(this.shareParams, ShareHelper.SCENE_TIMELINE, this.shareChannel, this.shareSource);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Unlisted ids, such as the cancel button, leave shareType unchanged.
    switch (paramView.getId())
    {
    case R.id.qcall_guide_share_weixin: 
      this.shareType = TYPE_WEIXIN;
      reportWeixinClick();
      break;
    case R.id.qcall_guide_share_qq: 
      this.shareType = TYPE_QQ;
      reportQqClick();
      break;
    case R.id.qcall_guide_share_qzone: 
      this.shareType = TYPE_QZONE;
      reportQzoneClick();
      break;
    case R.id.qcall_guide_share_circle: 
      this.shareType = TYPE_CIRCLE;
      reportCircleClick();
      break;
    case R.id.guide_share_dialog_invite_contacts: 
      inviteContacts();
      break;
    default: 
      break;
    }
    // TYPE_DIALOG is excluded, so a cancel or invite-contacts click on the open panel does not
    // open another panel.
    if ((this.shareType == TYPE_QQ) || (this.shareType == TYPE_QZONE) || (this.shareType == TYPE_WEIXIN) || (this.shareType == TYPE_CIRCLE)) {
      startShare();
    }
    // The panel closes after any click, including cancel.
    if ((this.sharePanelDialog != null) && (this.sharePanelDialog.isShowing())) {
      this.sharePanelDialog.dismiss();
    }
  }
  
  /**
   * Team pages report under one event code and friend pages under another, with the button as an
   * index: team invite 0, circle 1, Weixin 2, QQ 3, Qzone 4; friend circle 0, Weixin 1, QQ 2.
   * Other pages report nothing.
   */
  private void reportQqClick()
  {
    if (pageType == PAGE_TYPE_TEAM) {
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005F22", "0X8005F22", 3, 0, "", "", "", "");
    } else if (pageType == PAGE_TYPE_FRIEND) {
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BA2", "0X8005BA2", 2, 0, "", "", "", "");
    }
  }
  
  /**
   * Qzone has no friend-page report, only the team one.
   */
  private void reportQzoneClick()
  {
    if (pageType == PAGE_TYPE_TEAM) {
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005F22", "0X8005F22", 4, 0, "", "", "", "");
    }
  }
  
  private void reportWeixinClick()
  {
    if (pageType == PAGE_TYPE_TEAM) {
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005F22", "0X8005F22", 2, 0, "", "", "", "");
    } else if (pageType == PAGE_TYPE_FRIEND) {
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BA2", "0X8005BA2", 1, 0, "", "", "", "");
    }
  }
  
  private void reportCircleClick()
  {
    if (pageType == PAGE_TYPE_TEAM) {
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005F22", "0X8005F22", 1, 0, "", "", "", "");
    } else if (pageType == PAGE_TYPE_FRIEND) {
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BA2", "0X8005BA2", 0, 0, "", "", "", "");
    }
  }
  
  private void inviteContacts()
  {
    // The team id comes from the caller's share bundle; if it is empty or there is no context,
    // nothing happens.
    String str = this.shareParams.getString(KEY_TEAM_UIN);
    if ((!TextUtils.isEmpty(str)) && (this.context != null))
    {
      List localList = ((TeamService)this.mApp.getAppController().getService(10)).getTeamList(str);
      if (localList != null)
      {
        // With 50 or more members a toast is shown instead of the selector.
        if (localList.size() >= 50)
        {
          CustomToast.makeToastResource(this.context, 1, R.string.member_selector_extend_team_failed_tips, 0).showToastAndGet(this.context.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        }
        else
        {
          Bundle localBundle = new Bundle();
          localBundle.putString("team_extend_arguments", str);
          ArrayList localArrayList = new ArrayList<>();
          for (TeamMember localTeamMember : (List<TeamMember>)localList)
          {
            SelectorMemberInfo localSelectorMemberInfo = new SelectorMemberInfo();
            localSelectorMemberInfo.name = localTeamMember.name;
            localSelectorMemberInfo.uin = localTeamMember.uin;
            localSelectorMemberInfo.type = localTeamMember.type;
            localSelectorMemberInfo.phone = SelectorMemberInfo.normalizePhone(localTeamMember.phoneNumber);
            // Each current member enters the selector with the same fixed score.
            localSelectorMemberInfo.score = 1.0F;
            localArrayList.add(localSelectorMemberInfo);
          }
          MemberSelectorFragment.startSelector(this.context, localBundle, 1, null, localArrayList, null, null);
          if (pageType == PAGE_TYPE_TEAM) {
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005F22", "0X8005F22", 0, 0, "", "", "", "");
          }
        }
      }
    }
  }
  
  /**
   * Returns the last award time PayLogicListener received, or 0.
   */
  public int getAwardTime()
  {
    return this.awardTime;
  }
  
  public void resetAwardTime()
  {
    this.awardTime = 0;
  }
  
  public void handleActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only results with resultCode -1 (Activity.RESULT_OK) are forwarded, and only when both
    // listeners are set; outside invite mode both come solely from prepareShare's arguments.
    QLog.i(TAG, 2, "---onActivityResult----,requestCode-->" + paramInt1 + ",resultCode-->" + paramInt2 + ",data->" + paramIntent);
    // 10103: QQ share result, 10104: Qzone share result
    if ((this.qqListener != null) && (this.qzoneListener != null) && ((paramInt1 == 10103) || (paramInt1 == 10104)) && (paramInt2 == -1))
    {
      if (paramInt1 == 10103) {
        Tencent.handleResultData(paramIntent, this.qqListener);
      } else if (paramInt1 == 10104) {
        Tencent.handleResultData(paramIntent, this.qzoneListener);
      }
    }
  }
  
  /**
   * Called by PayLogicListener on reqType 0 replies as well as by release.
   */
  final void dismissProgressDialog()
  {
    if ((this.sharedProgressDialog != null) && (this.sharedProgressDialog.isShowing()))
    {
      this.sharedProgressDialog.dismiss();
      this.sharedProgressDialog = null;
    }
  }
  
  /**
   * Removes payLogicListener even when the controller was not in invite mode, then frees the
   * helper and closes both dialogs.
   */
  public void release()
  {
    if (this.mApp != null) {
      this.mApp.removeListener(this.payLogicListener);
    }
    if (this.shareHelper != null) {
      this.shareHelper.release();
    }
    if ((this.sharePanelDialog != null) && (this.sharePanelDialog.isShowing())) {
      this.sharePanelDialog.dismiss();
    }
    dismissProgressDialog();
  }
  
  /**
   * Implemented by the caller to learn when the award time for a Weixin or circle share is
   * available.
   */
  public static abstract interface ShareCallback
  {
    public abstract void onReady();
  }
}

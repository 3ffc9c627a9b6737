/*
 * Alert shown over SysCallTransparentActivity about a system call. The context must be that
 * activity, because the constructor casts it. The dialog copies the title, message and call
 * request from the activity; when the activity's reason is 3, updateContent replaces the texts
 * with popupConfig entries or strings chosen by userType. onClick routes the two buttons. Cancel
 * may start a multi-chat with the callee when reason and userType are both 3. Call either starts
 * the system call or, under reason 3, picks an action by userType: start the call, open a web
 * page, open a purchase page or open the main screen. Under reason 3, userTypes outside 0 to 6
 * leave the dialog open.
 */
package com.tencent.av.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.TeamUtils;

import java.util.ArrayList;

public class SysCallAlertDialog extends Dialog
  implements View.OnClickListener
{
  /**
   * Page opened by the call button for reason 3, userType 1 when the activity has no popupConfig;
   * the field is static and not final.
   */
  public static String adUrl = "http://promo.example/yunying/activity/newapp/index.html?_wv=1025&plg_auth=1&adtag=msg";
  TextView cancelButton;
  TextView callButton;
  private Context context;
  private String message = null;
  VideoUtils.RequestParam requestParam = null;
  private String title = null;
  TextView titleView;
  TextView txtView;

  public SysCallAlertDialog(Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
    this.context = paramContext;
    // Any context that is not a SysCallTransparentActivity throws ClassCastException here, before
    // anything else is set up.
    SysCallTransparentActivity localSysCallTransparentActivity = (SysCallTransparentActivity)this.context;
    this.title = localSysCallTransparentActivity.title;
    this.message = localSysCallTransparentActivity.message;
    this.requestParam = localSysCallTransparentActivity.requestParam;
    setContentView(R.layout.activity_syscall_albert);
    Window localWindow = getWindow();
    // Decor padding is in pixels; 32 on each side, together with the wrap-content size below,
    // keeps the dialog away from the screen edges.
    localWindow.getDecorView().setPadding(32, 0, 32, 0);
    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
    localLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    // setAttributes is what applies the changed width and height to the window.
    localWindow.setAttributes(localLayoutParams);
    setCanceledOnTouchOutside(true);
    this.cancelButton = ((TextView)findViewById(R.id.syscall_alert_cancel));
    this.cancelButton.setOnClickListener(this);
    this.callButton = ((TextView)findViewById(R.id.syscall_alert_call));
    this.callButton.setOnClickListener(this);
    this.titleView = ((TextView)findViewById(R.id.syscall_alert_title));
    this.titleView.setText(this.title);
    this.titleView.getPaint().setFakeBoldText(true);
    this.txtView = ((TextView)findViewById(R.id.syscall_alert_msg));
    this.txtView.setText(this.message);
    // Only reason 3 replaces the copied title and message, and also the button labels, with
    // configurable or per-userType text.
    if ((localSysCallTransparentActivity != null) && (localSysCallTransparentActivity.reason == 3))
      updateContent(localSysCallTransparentActivity);
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.syscall_alert_cancel:
      // Cancel with reason 3 and userType 3 falls back to a multi-chat holding the callee's
      // callInfo plus the user's own entry. Any other cancel only dismisses the dialog, and so
      // does this path when callInfo is null.
      if ((this.context != null) && (((SysCallTransparentActivity)this.context).reason == 3) && (((SysCallTransparentActivity)this.context).userType == 3))
      {
        ChooserInfo localChooserInfo = ((SysCallTransparentActivity)this.context).callInfo;
        if (localChooserInfo != null)
        {
          ArrayList localArrayList = new ArrayList();
          localArrayList.add(localChooserInfo);
          // The account's own call card supplies the uin, phone and nickname for the self entry;
          // if no card is found, null is passed as self.
          CardQCall localCardQCall = ((CardManager)QCallApplication.getInstance().getAppController().getService(4)).getCall(QCallApplication.getInstance().getAccountId());
          ChooserInfo localSelfInfo = null;
          if (localCardQCall != null)
          {
            localSelfInfo = new ChooserInfo();
            localSelfInfo.uin = localCardQCall.uin;
            localSelfInfo.setPhone(localCardQCall.phonenum);
            localSelfInfo.name = localCardQCall.nickname;
            localSelfInfo.uinType = 10000;
          }
          VideoUtils.createMultiChat((SysCallTransparentActivity)this.context, localArrayList, localSelfInfo, null, 1, 2, 0L);
        }
      }
      dismiss();
      break;
    case R.id.syscall_alert_call:
      // Reason 3 picks an action by userType and then breaks out. Any other reason skips this
      // block and starts the system call below.
      if ((this.context != null) && (((SysCallTransparentActivity)this.context).reason == 3))
      {
        switch (((SysCallTransparentActivity)this.context).userType)
        {
        case 0:
          this.requestParam.context = this.context;
          VideoUtils.doStartSystemCall(this.requestParam);
          dismiss();
          break;
        case 1:
        {
          // popupConfig index 4 holds the page URL when a config exists, so this path needs at
          // least five entries, while updateContent reads only indexes 0 to 3. With no popupConfig
          // the URL is adUrl.
          String str = ((SysCallTransparentActivity)this.context).popupConfig != null
              ? ((SysCallTransparentActivity)this.context).popupConfig[4] : adUrl;
          // ACTION_VIEW lets the system choose an app for the URL; startActivity throws
          // ActivityNotFoundException if none can handle it.
          Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(str));
          this.context.startActivity(localIntent);
          dismiss();
          StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BA0", "0X8005BA0", 0, 0, "", "", "", "");
          break;
        }
        case 2:
          // userTypes 2, 3 and 6 open the purchase page with argument 1; userType 4 uses argument
          // 2.
          TeamUtils.openPurchasePage((Activity)this.context, 1);
          dismiss();
          break;
        case 3:
          TeamUtils.openPurchasePage((Activity)this.context, 1);
          dismiss();
          break;
        case 4:
          TeamUtils.openPurchasePage((Activity)this.context, 2);
          dismiss();
          break;
        case 5:
        {
          // CLEAR_TOP brings an existing MainActivity forward and closes the activities above it;
          // k_main_type 17 is passed along in the intent.
          Intent localIntent = new Intent(this.context, MainActivity.class);
          localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          localIntent.putExtra("k_main_type", 17);
          this.context.startActivity(localIntent);
          dismiss();
          break;
        }
        case 6:
          // userType 6 reports its event before opening the same purchase page as userTypes 2 and
          // 3.
          StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006476", "0X8006476", 0, 0, "", "", "", "");
          TeamUtils.openPurchasePage((Activity)this.context, 1);
          dismiss();
          break;
        // Under reason 3, unknown userTypes do nothing and the dialog stays open.
        default:
          break;
        }
        // This break keeps reason 3 from falling through to the plain system call below.
        break;
      }
      // The request is given this dialog's context before the system call starts.
      this.requestParam.context = this.context;
      VideoUtils.doStartSystemCall(this.requestParam);
      dismiss();
      break;
    default:
      break;
    }
  }

  public void updateContent(SysCallTransparentActivity paramSysCallTransparentActivity)
  {
    // With a popupConfig, entries 0 to 3 set the title, message, cancel label and call label, and
    // the per-userType resource strings are skipped. For userType 0 the formatted callee phone is
    // appended to entry 1; for example, entry 1 "Call " becomes "Call " followed by the formatted
    // toPhone.
    if (paramSysCallTransparentActivity.popupConfig != null)
    {
      this.titleView.setText(paramSysCallTransparentActivity.popupConfig[0]);
      if (paramSysCallTransparentActivity.userType == 0)
        this.txtView.setText(paramSysCallTransparentActivity.popupConfig[1] + PhoneUtils.formatPhoneNumber(paramSysCallTransparentActivity.requestParam.toPhone));
      else
        this.txtView.setText(paramSysCallTransparentActivity.popupConfig[1]);
      this.cancelButton.setText(paramSysCallTransparentActivity.popupConfig[2]);
      this.callButton.setText(paramSysCallTransparentActivity.popupConfig[3]);
      return;
    }
    switch (paramSysCallTransparentActivity.userType)
    {
    // Unlisted userTypes keep the title and message copied from the activity and the button labels
    // from the layout.
    default:
      return;
    case 0:
      this.titleView.setText(paramSysCallTransparentActivity.getString(R.string.qav_syscall_alert_title_1));
      this.txtView.setText(paramSysCallTransparentActivity.getString(R.string.qav_syscall_alert_msg_0, new Object[] { PhoneUtils.formatPhoneNumber(paramSysCallTransparentActivity.requestParam.toPhone) }));
      this.cancelButton.setText(paramSysCallTransparentActivity.getString(R.string.video_cancel));
      this.callButton.setText(paramSysCallTransparentActivity.getString(R.string.qav_syscall_alert_call));
      return;
    case 1:
      this.titleView.setText(paramSysCallTransparentActivity.getString(R.string.qav_syscall_alert_title_3));
      this.txtView.setText(paramSysCallTransparentActivity.getString(R.string.qav_syscall_alert_msg_3));
      this.cancelButton.setText(paramSysCallTransparentActivity.getString(R.string.qav_syscall_alert_left_btn_3));
      this.callButton.setText(paramSysCallTransparentActivity.getString(R.string.qav_syscall_alert_right_btn_3));
      return;
    case 2:
      this.titleView.setText(paramSysCallTransparentActivity.getString(R.string.call_time_length_deficient));
      this.txtView.setText(paramSysCallTransparentActivity.getString(R.string.dual_call_time_length_deficient));
      this.cancelButton.setText(paramSysCallTransparentActivity.getString(R.string.ignore_call_time_length_buy_tips));
      this.callButton.setText(paramSysCallTransparentActivity.getString(R.string.buy_call_time_length));
      return;
    case 3:
      this.titleView.setText(paramSysCallTransparentActivity.getString(R.string.call_time_length_deficient));
      this.txtView.setText(paramSysCallTransparentActivity.getString(R.string.dual_call_time_length_deficient_turn_multi_call));
      // userType 3's cancel label offers to use multi-call time, which matches onClick, where
      // cancel starts a multi-chat for that userType.
      this.cancelButton.setText(paramSysCallTransparentActivity.getString(R.string.dual_call_using_multi_call_time_length));
      this.callButton.setText(paramSysCallTransparentActivity.getString(R.string.buy_call_time_length));
      return;
    case 4:
      this.titleView.setText(paramSysCallTransparentActivity.getString(R.string.call_time_length_deficient));
      this.txtView.setText(paramSysCallTransparentActivity.getString(R.string.multi_call_time_length_deficient));
      this.cancelButton.setText(paramSysCallTransparentActivity.getString(R.string.ignore_call_time_length_buy_tips));
      this.callButton.setText(paramSysCallTransparentActivity.getString(R.string.buy_call_time_length));
      return;
    case 5:
      this.titleView.setText(paramSysCallTransparentActivity.getString(R.string.call_time_length_deficient));
      this.txtView.setText(paramSysCallTransparentActivity.getString(R.string.team_call_time_length_deficient));
      this.cancelButton.setText(paramSysCallTransparentActivity.getString(R.string.ignore_call_time_length_buy_tips));
      this.callButton.setText(paramSysCallTransparentActivity.getString(R.string.detail_about_team_call_time_length));
      return;
    // userType 6 leaves the switch and reaches the statements below, which differ from userType 2
    // only in the title string.
    case 6:
    }
    this.titleView.setText(paramSysCallTransparentActivity.getString(R.string.call_time_length_deficient_tips_title));
    this.txtView.setText(paramSysCallTransparentActivity.getString(R.string.dual_call_time_length_deficient));
    this.cancelButton.setText(paramSysCallTransparentActivity.getString(R.string.ignore_call_time_length_buy_tips));
    this.callButton.setText(paramSysCallTransparentActivity.getString(R.string.buy_call_time_length));
  }
}

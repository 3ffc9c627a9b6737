/*
 * Shows a bottom-anchored share panel whose layout, wired buttons and texts depend on a Bundle of
 * options and on ConfigManager's free-call invite status. The constructor reads the options before
 * building views, because setupViews chooses its layout from them. Every button found is given the
 * supplied click listener, which ShareController uses to pick a share target. When text config is
 * on, labels from the server share panel config replace the layout's own texts.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.R;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.config.ShareConfigManager4QCall;
import com.tencent.lightalk.config.struct.SharePanel;
import com.tencent.qphone.base.util.QLog;

public class SharePanelDialog
  extends Dialog
{
  private static String TAG = "SharePanel";
  public static final int LAYOUT_TYPE_GUIDE = 1;
  public static final int LAYOUT_TYPE_TEAM = 2;
  public static final int LAYOUT_TYPE_FRIEND_CARD = 3;
  private TextView titleText;
  private TextView weixinButton;
  private TextView circleButton;
  private TextView qqButton;
  private TextView qzoneButton;
  /**
   * These defaults apply when the bundle is null or lacks the matching key.
   */
  boolean isTextConfig = true;
  boolean isLayoutConfig = true;
  private int layoutType = LAYOUT_TYPE_GUIDE;
  private String dialogTitle;
  private TextView cancelButton;
  private ShareConfigManager4QCall shareManager;
  View.OnClickListener clickListener;
  public static String KEY_IS_LAYOUT_CONFIG = "key_is_layout_config";
  public static String KEY_IS_TEXT_CONFIG = "key_is_text_config";
  public static String KEY_LAYOUT_TYPE = "key_share_layout_type";
  public static String KEY_DIALOG_TITLE = "key_share_dialog_title";
  
  /**
   * clickListener must be assigned before setupViews, which attaches it to every button.
   */
  public SharePanelDialog(Activity paramActivity, Bundle paramBundle, View.OnClickListener paramOnClickListener)
  {
    super(paramActivity);
    this.clickListener = paramOnClickListener;
    readArguments(paramBundle);
    setupViews();
  }
  
  /**
   * getString gives null for a missing title, so the layout's own title stays.
   */
  private void readArguments(Bundle paramBundle)
  {
    if (paramBundle != null)
    {
      this.isLayoutConfig = paramBundle.getBoolean(KEY_IS_LAYOUT_CONFIG, true);
      this.isTextConfig = paramBundle.getBoolean(KEY_IS_TEXT_CONFIG, true);
      this.dialogTitle = paramBundle.getString(KEY_DIALOG_TITLE);
      this.layoutType = paramBundle.getInt(KEY_LAYOUT_TYPE, LAYOUT_TYPE_GUIDE);
      QLog.i(TAG, 1, "-----isLayoutConfig | " + this.isLayoutConfig + ", isTextConfig | " + this.isTextConfig + ",mDialogTitle | " + this.dialogTitle);
    }
  }
  
  private void setupViews()
  {
    // Feature 1 removes the window title; it must be requested before setContentView.
    requestWindowFeature(1);
    getWindow().setBackgroundDrawable(new ColorDrawable());
    // The guide layout shows the invite variant only when layout config is on and the status is 1.
    // Layout types outside 1 to 3 set no layout.
    if (this.layoutType == LAYOUT_TYPE_GUIDE)
    {
      if (!this.isLayoutConfig) {
        setContentView(R.layout.guide_share_dialog_layout);
      } else if (ConfigManager.getInstance().getFreeCallTimeInviteShowStatus() == 1L) {
        setContentView(R.layout.guide_share_dialog_invite_layout);
      } else {
        setContentView(R.layout.guide_share_dialog_layout);
      }
    }
    else if (this.layoutType == LAYOUT_TYPE_TEAM)
    {
      setContentView(R.layout.guide_share_dialog_team_layout);
    }
    else if (this.layoutType == LAYOUT_TYPE_FRIEND_CARD)
    {
      setContentView(R.layout.friend_card_invite_dialog_layout);
    }
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 80 is BOTTOM, so the panel spans
    // the width at the screen's foot.
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    attributes.width = -1;
    attributes.height = -2;
    attributes.gravity = 80;
    getWindow().setWindowAnimations(R.style.find_friend_dialog_animation);
    setCanceledOnTouchOutside(true);
    // A non-empty bundle title replaces the layout's default title here.
    this.titleText = ((TextView)findViewById(R.id.guide_share_dialog_title_text));
    if (!TextUtils.isEmpty(this.dialogTitle)) {
      this.titleText.setText(this.dialogTitle);
    }
    this.cancelButton = ((TextView)findViewById(R.id.guide_share_cancel_button));
    this.cancelButton.setOnClickListener(this.clickListener);
    this.qqButton = ((TextView)findViewById(R.id.qcall_guide_share_qq));
    this.qqButton.setOnClickListener(this.clickListener);
    // The friend-card layout wires Weixin here; guide and team layouts wire Qzone instead.
    if (this.layoutType == LAYOUT_TYPE_FRIEND_CARD)
    {
      this.weixinButton = ((TextView)findViewById(R.id.qcall_guide_share_weixin));
      this.weixinButton.setOnClickListener(this.clickListener);
    }
    else if ((this.layoutType == LAYOUT_TYPE_GUIDE) || (this.layoutType == LAYOUT_TYPE_TEAM))
    {
      this.qzoneButton = ((TextView)findViewById(R.id.qcall_guide_share_qzone));
      this.qzoneButton.setOnClickListener(this.clickListener);
    }
    // Circle and Weixin are wired when layout config is off, or when the status is 2 and the
    // layout is not a friend card.
    if ((!this.isLayoutConfig) || ((this.isLayoutConfig) && (ConfigManager.getInstance().getFreeCallTimeInviteShowStatus() == 2L) && (this.layoutType != LAYOUT_TYPE_FRIEND_CARD)))
    {
      this.circleButton = ((TextView)findViewById(R.id.qcall_guide_share_circle));
      this.circleButton.setOnClickListener(this.clickListener);
      this.weixinButton = ((TextView)findViewById(R.id.qcall_guide_share_weixin));
      this.weixinButton.setOnClickListener(this.clickListener);
    }
    // Only the team layout has an invite-contacts row; its click reaches
    // ShareController.inviteContacts.
    if (this.layoutType == LAYOUT_TYPE_TEAM) {
      ((LinearLayout)findViewById(R.id.guide_share_dialog_invite_contacts)).setOnClickListener(this.clickListener);
    }
    // texts from the server share config replace the layout defaults
    if (this.isTextConfig)
    {
      this.shareManager = ((ShareConfigManager4QCall)QCallDataCenter.getInstance().getManager(11));
      if (this.shareManager == null)
      {
        QLog.i(TAG, 1, "====== mShareManager is null =======");
      }
      else if (this.shareManager.getSharePanel() != null)
      {
        SharePanel sharePanel = this.shareManager.getSharePanel();
        if (sharePanel == null)
        {
          QLog.i(TAG, 1, "====== sharePanel is null =======");
        }
        else
        {
          // This runs after the bundle title is applied, so a server panel title overrides it;
          // buttons not found in this layout are skipped.
          if (this.titleText != null) {
            this.titleText.setText(sharePanel.title);
          }
          if (this.qqButton != null) {
            this.qqButton.setText(sharePanel.freeTime4QQ);
          }
          if (this.qzoneButton != null) {
            this.qzoneButton.setText(sharePanel.freeTime4Qzone);
          }
          if (this.weixinButton != null) {
            this.weixinButton.setText(sharePanel.freeTime4WX);
          }
          if (this.circleButton != null) {
            this.circleButton.setText(sharePanel.freeTime4Circle);
          }
        }
      }
    }
  }
}

package com.tencent.lightalk.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.utils.DialogUtil;

/**
 * Transparent activity that only shows an upgrade dialog built from intent extras.
 */
public class UpgradeActivity extends Activity
{
  public static final String ACTION_UPGRADE_NOTIFY = "com.tencent.qcall.UPGRADE_NOTIFY";
  public static final String EXTRA_DESC = "desc";
  public static final String EXTRA_NOTIFY_TYPE = "notify_type";
  public static final String EXTRA_SRC = "src";
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_URL = "url";
  public static final String SRC_ABOUT = "src_about";
  public static final String SRC_AUTO = "src_auto";
  private String desc = "";
  private int notifyType = 0;
  String src = SRC_AUTO;
  private String title = "";
  String url = "";

  /**
   * Type 2 offers only "upgrade now"; type 1 also offers "next time"; any other type, including
   * the default 0, shows no dialog.
   */
  private void showUpgradeDialog()
  {
    if (this.notifyType == 2)
    {
      // An empty or missing title or description falls back to the built-in strings.
      Dialog localDialog = DialogUtil.createDialog(this, 234)
        .setTitle(TextUtils.isEmpty(this.title) ? getString(R.string.upgrade_title) : this.title)
        .setMessage(TextUtils.isEmpty(this.desc) ? getString(R.string.upgrade_info_tip) : this.desc)
        .setPositiveButton(R.string.upgrade_now, new UpgradeDialogUpdateListener(this));
      // Not cancelable, so the dialog can only be closed through its buttons.
      localDialog.setCancelable(false);
      localDialog.show();
    }
    else if (this.notifyType == 1)
    {
      Dialog localDialog = DialogUtil.createDialog(this, 234)
        .setTitle(TextUtils.isEmpty(this.title) ? getString(R.string.upgrade_title) : this.title)
        .setMessage(TextUtils.isEmpty(this.desc) ? getString(R.string.upgrade_info_tip) : this.desc)
        .setPositiveButton(R.string.upgrade_now, new UpgradeDialogPositiveListener(this))
        .setNegativeButton(R.string.upgrade_nexttime, new UpgradeDialogCancelListener(this));
      localDialog.setCancelable(false);
      localDialog.show();
    }
  }

  /**
   * Left empty so the back key cannot close the screen and bypass the dialog.
   */
  @Override
  public void onBackPressed()
  {
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Lets the screen underneath show around the dialog.
    getWindow().setBackgroundDrawableResource(R.color.transparent);
    Intent localIntent = getIntent();
    // Without extras there is nothing to show, so the activity closes at once.
    if ((localIntent == null) || (localIntent.getExtras() == null))
    {
      finish();
      return;
    }
    // A missing notify_type reads as 0, which shows no dialog.
    this.notifyType = localIntent.getExtras().getInt(EXTRA_NOTIFY_TYPE);
    // A missing string extra reads as null; the empty checks in showUpgradeDialog turn that into
    // the default text.
    this.title = localIntent.getExtras().getString(EXTRA_TITLE);
    this.desc = localIntent.getExtras().getString(EXTRA_DESC);
    this.url = localIntent.getExtras().getString(EXTRA_URL);
    this.src = localIntent.getExtras().getString(EXTRA_SRC);
    showUpgradeDialog();
  }

  /**
   * Skipping the upgrade exits the whole app rather than just this screen.
   */
  void setUpgradeSkipped()
  {
    ((BaseApplicationImp)QCallApplication.getInstance()).exitApp(false);
  }
}

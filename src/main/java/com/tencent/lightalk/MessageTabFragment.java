/*
 * Message tab built on RecentCallFragment, with a title bar carrying a group-chat button, a search
 * header on the list, a title-bar loading spinner and a one-time tips popup. Launch timing is
 * traced from onAttach to onDrawFinished under one key. The spinner follows the isLoading flag:
 * onPreload shows it, onFragmentReady hides it, and showLoadingIndicator applies the flag's state
 * when the spinner is built. popupDialog is shared with several listener classes that close it or
 * navigate from it.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

import java.util.List;

import unnamed.CallRecordManager;

public class MessageTabFragment extends RecentCallFragment {
  private View emptyBlankView;
  /**
   * Created once per fragment and reused for the join button each time the popup is built.
   */
  private View.OnClickListener joinClickListener = new PopupJoinClickListener(this);
  /**
   * Computed in int arithmetic as 86,400,000, well below Integer.MAX_VALUE, so the product does
   * not overflow.
   */
  public static final int ONE_DAY_MILLIS = 24 * 3600 * 1000;
  /**
   * Package-visible so the listener classes can dismiss it. showStartChatDialog creates it lazily
   * and reuses it afterwards.
   */
  CustomDialog popupDialog;

  @Override
  public void onAttach(Activity activity) {
    // Opens a launch trace under "main_tab_launch_rencent" before super runs. onDrawFinished
    // closes the same key, so both strings must stay identical, spelling included.
    LaunchReporter.trace(null, "main_tab_launch_rencent");
    super.onAttach(activity);
  }

  @Override
  protected void onDrawFinished() {
    super.onDrawFinished();
    LaunchReporter.trace("main_tab_launch_rencent", null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);
  }

  /**
   * Shows the tips popup at most once, because the preference flag is set on the first call
   * whether or not the dialog appeared. For example, with a null or empty call list nothing is
   * shown but the flag is still set, so the popup never appears later.
   */
  private void showAwardPopup() {
    CallRecordManager manager = (CallRecordManager)QCallApplication.getInstance().getAppController().getService(3);
    List l = manager.getRecentCalls();
    boolean hasShowNotice = AdPrefs.hasPopupChatTipsDialog();
    if (!hasShowNotice) {
      if (l != null && l.size() != 0) {
        PopupDialog dialog = PopupDialog.PopupParams.create().setCancelable(true)
            .setImgResId(R.drawable.chat_pic_shredder_4_dialog)
            .setTitle(getString(R.string.popup_dialog_title))
            .setDesc(getString(R.string.popup_dialog_desc))
            .setBtnTitle(getString(R.string.popup_dialog_btn_title))
            .build();
        dialog.show(getActivity().getSupportFragmentManager(), "");
      }
      AdPrefs.setHasPopupChatTipsDialog(true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Any start-chat popup left open is closed on every resume, before the tips check runs.
    if (popupDialog != null && popupDialog.isShowing()) {
      popupDialog.dismiss();
    }
    showAwardPopup();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  protected void initData() {
    // Reuses the search_header layout as a list header with its border hidden. Tapping anywhere on
    // it opens search through RecentHeaderClickListener.
    emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.search_header, null, false);
    emptyView.findViewById(R.id.searchbox_border).setVisibility(View.GONE);
    emptyView.setOnClickListener(new RecentHeaderClickListener(this));
    listView.addHeaderView(emptyView);
  }

  /**
   * Reports two click events, then opens the search dialog anchored to rootLayout and titleBar in
   * mode 2. The random-chat page uses mode 9 and the recommend page uses mode 7.
   */
  final void openSearchPage() {
    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
        "", "", "0X8004252", "0X8004252", 0, 0, "", "", "", "");
    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
        "", "", "0X8005EE5", "0X8005EE5", 0, 0, "", "", "", "");
    SearchHelper.createSearchDialog(getActivity(), rootLayout, titleBar, 2, null);
  }

  /**
   * Empty override; this tab's search header is added in initData instead.
   */
  @Override
  protected void setupHeader(View rootView) {

  }

  @Override
  protected void bindViews(View rootView) {
    // The layout must contain recent_user_title_bar, since the following calls use titleBar
    // without a null check. The method ends by building the spinner, which needs titleBar already
    // set.
    titleBar = (IphoneTitleBarView) rootView.findViewById(R.id.recent_user_title_bar);
    titleBar.setCenterTitle(getResources().getString(R.string.tab_message_title));
    ((TextView) titleBar.getCenterView()).setTextColor(getResources().getColor(R.color.tab_title_text_color));
    // 右内容
    titleBar.setRightTitleEnable(true);
    titleBar.setRightTitleClickable(true);
    titleBar.setRightButton(R.drawable.groupchat_btn, new GroupChatClickListener(this));
    showLoadingIndicator();
  }

  /**
   * Does nothing while titleBar is null, which leaves progressBar null. Each call adds another
   * ProgressBar to the title bar, which is why onPreload calls it only when progressBar is null.
   */
  private void showLoadingIndicator() {
    if (titleBar != null) {
      progressBar = new ProgressBar(getActivity(), null, 0);
      progressBar.setIndeterminate(true);
      progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.aio_msg_loading));
      // Sizes are given in dp and converted with QCallUtils.dpToPx against the current Resources:
      // a 28 dp square with a 10 dp bottom margin and a 12 dp left margin.
      int imageWidth = QCallUtils.dpToPx(28.0F, getResources());
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
      layoutParams.bottomMargin = QCallUtils.dpToPx(10.0F, getResources());
      layoutParams.leftMargin = QCallUtils.dpToPx(12.0F, getResources());
      // Pins the spinner to the left edge of the title bar and centres it vertically.
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
      titleBar.addView(progressBar, layoutParams);
      // Applies the current isLoading state, so a spinner built after onPreload set the flag
      // starts visible.
      if (isLoading) {
        progressBar.setVisibility(View.VISIBLE);
      } else {
        progressBar.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onPreload() {
    // Retries building the spinner when bindViews left progressBar null.
    if (progressBar == null) {
      showLoadingIndicator();
    }
    isLoading = true;
    // This is needed even right after building, because showLoadingIndicator ran before isLoading
    // became true. It may therefore have hidden the new spinner.
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onFragmentReady() {
    // With no spinner yet, only the flag changes, and a spinner built later starts hidden.
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    isLoading = false;
  }

  /**
   * Builds the start-chat popup once and shows it on each call. It returns early when the activity
   * is finishing, so no dialog is shown on a closing window. Later calls reuse the same dialog and
   * listeners.
   */
  private void showStartChatDialog() {
    if (getActivity().isFinishing())
      return;
    if (popupDialog == null) {
      popupDialog = new CustomDialog(getActivity(), R.style.start_discuss_dialog_style);
      popupDialog.setContentView(R.layout.start_chat);
      View view = popupDialog.getWindow().getDecorView();
      // Outside taps do not cancel this full-screen, top-gravity window. Its blank and title areas
      // carry their own dismiss listeners instead.
      popupDialog.setCanceledOnTouchOutside(false);
      Window window = popupDialog.getWindow();
      window.setGravity(Gravity.TOP);
      window.setWindowAnimations(R.style.AppBaseTheme);
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(lp);
      view.findViewById(R.id.start_discuss_blank_title_clickable).setOnClickListener(new DismissPopupTitleClickListener(this));
      view.findViewById(R.id.start_discuss_blank).setOnClickListener(new DismissPopupBlankClickListener(this));
      view.findViewById(R.id.create_discussion).setOnClickListener(new CreateDiscussionClickListener(this));
      view.findViewById(R.id.popup_join_btn).setOnClickListener(joinClickListener);
    }
    popupDialog.show();
  }

  @Override
  protected void onRecentUpdate(int update_flag, boolean rightNow) {
    super.onRecentUpdate(update_flag, rightNow);
  }
}

/*
 * Edits one name for a team, chosen by the type_modify argument: 1 edits the team's name, 2 edits
 * the user's own card name within the team. onViewCreated reads the arguments, loads the team and
 * the user's own member record from TeamService, prefills the edit box and wires the title bar.
 * Its Done button (ModifyDoneClickListener) sends a change when the name differs and opens a
 * progress dialog. ModifyInfoObserver, registered on the application here and removed in
 * onDestroy, receives the result, dismisses that dialog and closes the screen. The package-private
 * fields are read and written by these helper classes.
 */
package com.tencent.lightalk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

import unnamed.FriendChangeListener;
import unnamed.TeamService;

public class GroupContactModifyFragment extends BaseFragment
{
  public static final int TYPE_TEAM_NAME = 1;
  public static final int TYPE_MY_NAME = 2;
  public static final String KEY_UIN = "uin";
  public static final String KEY_TEAM_UIN = "team_uin";
  public static final String KEY_TYPE_MODIFY = "type_modify";
  private static final String TAG = "GroupContactModifyInfoFragment";
  /**
   * Used when no arguments are given, so that case edits the user's own name.
   */
  int modifyType = 2;
  private String teamUin;
  private String uin;
  private final int MAX_LENGTH = 30;
  Team team;
  TeamService teamManager;
  TeamMember teamMember;
  IphoneTitleBarView titleBar;
  ClearableEditText editText;
  private QCallApplication app;
  TextView countView;
  private TextView hintView;
  /**
   * Name shown when editing the user's own name; ModifyDoneClickListener sends a change only when
   * the trimmed input differs from it. Stays empty when the member record is missing.
   */
  String originalName = "";
  FriendChangeListener observer = new ModifyInfoObserver(this);
  ProgressDialog progressDialog;

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_group_contact_modify_info, null);
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState)
  {
    super.onViewCreated(rootView, savedInstanceState);
    app = QCallApplication.getInstance();
    app.addListener(this.observer);
    this.teamManager = ((TeamService)app.getAppController().getService(10));
    final Bundle bundle = getArguments();
    if (bundle != null)
    {
        // Bundle.getInt returns 0 for a missing key, which matches neither type, so no title is
        // set and nothing is prefilled.
        this.modifyType = bundle.getInt(KEY_TYPE_MODIFY);
        this.teamUin = bundle.getString(KEY_TEAM_UIN);
        this.uin = bundle.getString(KEY_UIN);
        // Team and member stay null for a missing or empty team uin; initEditText and the Done
        // handler check for null before using them.
        if ((this.teamUin != null) && (!this.teamUin.equals("")))
        {
            this.team = this.teamManager.getTeam(this.teamUin);
            this.teamMember = this.teamManager.getSelfMember(this.teamUin);
        }
    }
    // Must follow the lookups above because prefilling reads team and teamMember. titleBar is
    // assigned only afterwards; the watcher that uses it is attached after the prefill text is
    // set, so the prefill does not reach it.
    initEditText(rootView);
    this.titleBar = ((IphoneTitleBarView)rootView.findViewById(R.id.modify_info_title_bar));
    if (this.modifyType == 1) {
        this.titleBar.setCenterTitle(R.string.group_contact_modify_team_name);
    }
    else if (this.modifyType == 2)
    {
      this.titleBar.setCenterTitle(R.string.group_contact_modify_my_name);
    }
    this.titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
    this.titleBar.setLeftButton(R.string.group_contact_modify_back, new ModifyBackClickListener(this));
    this.titleBar.setRightButton(R.string.group_contact_modify_done, new ModifyDoneClickListener(this));
  }

  private void initEditText(View view)
  {
    this.editText = ((ClearableEditText)view.findViewById(R.id.modify_edit));
    this.editText.setClearButtonVisible(true);
    this.countView = ((TextView)view.findViewById(R.id.modify_tv_count));
    this.hintView = ((TextView)view.findViewById(R.id.modify_edit_text));
    if (this.modifyType == 1)
    {
        if ((this.team != null) && (this.team.name != null) && (!TextUtils.isEmpty(this.team.name))) {
            this.editText.setText(this.team.name);
        }
        this.hintView.setVisibility(View.GONE);
    }
      else if (this.modifyType == 2) {
            if (this.teamMember != null) {
                if ((this.teamMember.cardName != null) && (!this.teamMember.cardName.equals(""))) {
                    // A non-empty card name takes precedence over the account name.
                    this.originalName = this.teamMember.cardName;
                }
                else {
                    this.originalName = this.teamMember.name;
                }
              }
            this.editText.setText(this.originalName);
           this.hintView.setVisibility(View.VISIBLE);
         }
    this.editText.requestFocus();
    InputMethodManager imm = (InputMethodManager)this.editText.getContext().getSystemService("input_method");
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    this.editText.addTextChangedListener(new TextCountWatcher(this));
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
    if (this.app != null) {
      this.app.removeListener(this.observer);
     }
  }
}

/*
 * Shows the settings screen of one team: its name, the user's own name in it, member add and
 * delete rows, two visibility switches, the remaining call time and an exit action. onViewCreated
 * registers GroupSettingObserver on the application and GroupDataChangeListener on
 * QCallDataCenter, loads the team, the user's own member record and a sorted member list from
 * TeamService, then builds the title bar and rows; onDestroyView removes both listeners, so the
 * two calls must stay paired. Row clicks go through onClick, which opens
 * GroupContactModifyFragment, DeleteMemberFragment, a share panel, the duration or purchase page,
 * or the exit sheet. The switches' listeners are attached only after their initial state is set.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.TeamUtils;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import android.widget.Switch;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.FriendChangeListener;
import unnamed.ShareController;
import unnamed.ShareHelper;
import unnamed.SharePanelDialog;
import unnamed.TeamService;

public class GroupContactSettingFragment extends BaseFragment implements View.OnClickListener
{
  public static final String KEY_UIN = "uin";
  public static final String KEY_TEAM_UIN = "team_uin";
  /**
   * Values of the enter_type argument: the owner entry shows the team name row and a team settings
   * title, the member entry hides that row.
   */
  public static final int ENTER_TYPE_MEMBER = 2;
  public static final int ENTER_TYPE_OWNER = 1;
  public static final String KEY_OWNER_UIN = "owner_uin";
  private static final String TAG = "GroupContactSettingFragment";
  public static final String KEY_ENTER_TYPE = "enter_type";
  TextView teamNameView;
  TextView myNameView;
  private View teamNameLayout;
  private View myNameLayout;
  private View showGroupDescView;
  private View addMemberLayout;
  private View deleteMemberLayout;
  private TextView exitGroupView;
  private View durationLayout;
  private TextView durationView;
  private View deleteMemberDivider;
  private View dividerTop;
  private View dividerBottom;
  private ShareController shareDialog;
  String teamUin;
  private String uin;
  TeamService teamManager;
  private CardManager cardManager;
  private CardQCall cardInfo;
  Team team;
  TeamMember teamMember;
  private List members;
  private IphoneTitleBarView titleBar;
  View phoneDescView;
  Switch phoneSwitch;
  Switch groupSwitch;
  /**
   * Package-private so ShowPhoneSwitchListener can detach and reattach it while reverting the
   * switch.
   */
  CompoundButton.OnCheckedChangeListener phoneSwitchListener = new ShowPhoneSwitchListener(this);

  CompoundButton.OnCheckedChangeListener groupSwitchListener = new GroupShowSwitchListener(this);
  /**
   * Registered in onViewCreated(View, Bundle) together with dataChangeListener. Both are removed in onDestroyView().
   */
  FriendChangeListener observer = new GroupSettingObserver(this);
  DataChangeListener dataChangeListener = new GroupDataChangeListener(this);

  ProgressDialog progressDialog = null;
  private QCallApplication app;
  /**
   * Orders the member list loaded in onViewCreated(View, Bundle).
   */
  private Comparator memberComparator = new TeamMemberNameComparator(this);

  /**
   * Starts the screen with no arguments, so onViewCreated keeps the owner entry type and loads no
   * team.
   */
  public static void launch(SystemBarActivity systemBarActivity)
  {
    if (systemBarActivity != null)
    {
      systemBarActivity.startFragment(GroupContactSettingFragment.class, null, systemBarActivity.getString(R.string.team_contact_setting), false);
    }
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_group_contact_setting, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Stays the owner type when arguments are missing or lack enter_type.
    int enterType = ENTER_TYPE_OWNER;
    app = QCallApplication.getInstance();
    app.addListener(observer);
    QCallDataCenter.getInstance().addDataChangeListener(dataChangeListener);
    // Both services are fetched by id and cast; cardManager may be null, in which case cardInfo
    // stays null and the call-time block is shown.
    teamManager = (TeamService)app.getAppController().getService(10);
    cardManager = ((CardManager)app.getAppController().getService(4));
    if (cardManager != null)
    {
      // Read later by updateDurationVisibility to decide whether the call-time rows appear.
      this.cardInfo = this.cardManager.getCall(app.getAccountId());
    }
    Bundle bundle = getArguments();
    if (bundle != null)
    {
      enterType = bundle.getInt(KEY_ENTER_TYPE, ENTER_TYPE_OWNER);
      teamUin = bundle.getString(KEY_TEAM_UIN);
      uin = bundle.getString(KEY_UIN);
      // Without a non-empty team uin, team, teamMember and members stay null, so the name rows
      // keep their layout text and the delete row is hidden.
      if ((teamUin != null) && (!teamUin.equals("")))
      {
        team = teamManager.getTeam(teamUin);
        teamMember = teamManager.getSelfMember(teamUin);
        members = teamManager.getTeamList(teamUin);
        if (members != null) {
          Collections.sort(members, this.memberComparator);
        }
        // Logs the loaded team and member only at color log level and only when both were found.
        if ((QLog.isColorLevel()) && (team != null) && (teamMember != null)) {
          QLog.i(TAG, 2, "---onViewCreated()----, mTeam: " + team.toString() + ",|| mTeamMember: " + teamMember.toString());
        }
      }
    }

    // The title bar is set up before the rows; both read enterType.
    initTitleBar(view, enterType);
    initViews(view, enterType);
    // Reports a statistics event each time the view is created.
    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005B24",
        "0X8005B24", 0, 0, "", "", "", "");
  }

  private void initViews(View view, int enterType)
  {
    teamNameLayout = view.findViewById(R.id.team_name_layout);
    teamNameLayout.setOnClickListener(this);
    teamNameView = (TextView)view.findViewById(R.id.team_name);
    // A missing or empty team name leaves the view's layout text.
    if ((team != null) && (!TextUtils.isEmpty(team.name))) {
      teamNameView.setText(team.name);
    }
    myNameLayout = view.findViewById(R.id.my_name_layout);
    myNameLayout.setOnClickListener(this);
    myNameView = (TextView)view.findViewById(R.id.my_name);
    if (teamMember != null)
    {
      // The card name is shown when non-empty, otherwise the account name.
      if ((teamMember.cardName != null) && (!TextUtils.isEmpty(teamMember.cardName))) {
        myNameView.setText(teamMember.cardName);
      }
      else if (teamMember.name != null) {
        myNameView.setText(teamMember.name);
      }
    }
    this.addMemberLayout = view.findViewById(R.id.add_member_layout);
    this.addMemberLayout.setOnClickListener(this);
    this.deleteMemberDivider = view.findViewById(R.id.delete_member_layout_divider);
    this.deleteMemberLayout = view.findViewById(R.id.delete_member_layout);
    this.deleteMemberLayout.setOnClickListener(this);
    this.dividerTop = view.findViewById(R.id.divider_top);
    this.dividerBottom = view.findViewById(R.id.divider_bottom);
    // Collects the members the user may delete; the delete row and its divider are hidden when
    // none qualify. For example, an owner in a team of three gets two entries, while a non-owner
    // who invited nobody gets none. With no members or no team the list stays empty too.
    List arr = teamManager.getTeamList(this.teamUin);
    List tmpList = new ArrayList();
    if ((arr != null) && (arr.size() > 0) && (team != null))
    {
      // The owner may remove every other member; others only the members they invited.
      if ((team.ownerUin != null) && (team.ownerUin.equals(this.uin))) {
        for (Iterator i$ = arr.iterator(); i$.hasNext();)
        {
          TeamMember member = (TeamMember)i$.next();
          // The user's own record is never deletable, nor is a member without a uin.
          if ((member.uin != null) && (!member.uin.equals(this.uin))) {
            tmpList.add(member);
          }
        }
      }
      else {
        for (Iterator i$ = arr.iterator(); i$.hasNext();)
        {
          TeamMember member = (TeamMember)i$.next();
          if ((member.uin != null) && (!member.uin.equals(this.uin)) && (member.inviteeUin.equals(this.uin))) {
            tmpList.add(member);
          }
        }
      }
    }
    if ((tmpList != null) && (tmpList.size() == 0))
    {
      this.deleteMemberDivider.setVisibility(View.GONE);
      this.deleteMemberLayout.setVisibility(View.GONE);
    }
    this.exitGroupView = ((TextView)view.findViewById(R.id.exit_group));
    this.exitGroupView.setOnClickListener(this);
    // Member entry hides the team name row; the own-name row stays editable.
    if (enterType == 2) {
      this.teamNameLayout.setVisibility(View.GONE);
    }
    this.phoneSwitch = ((Switch)view.findViewById(R.id.show_phone_switch));
    this.groupSwitch = ((Switch)view.findViewById(R.id.show_group_switch));
    this.phoneDescView = view.findViewById(R.id.show_phone_desc);
    this.showGroupDescView = view.findViewById(R.id.show_group_desc);
    // Clearing the listener first keeps this setChecked from reaching ShowPhoneSwitchListener,
    // which would send a change request. The switch is on when the mobile number is not hidden.
    if (team != null)
    {
      this.phoneSwitch.setOnCheckedChangeListener(null);
      if (team.isHideMobile()) {
        this.phoneSwitch.setChecked(false);
      } else {
        this.phoneSwitch.setChecked(true);
      }
    }
    if (team != null)
    {
      // Same pattern for the group switch: checked means the team is not hidden.
      this.groupSwitch.setOnCheckedChangeListener(null);
      if (team.isHideTeam()) {
        this.groupSwitch.setChecked(false);
      } else {
        this.groupSwitch.setChecked(true);
      }
    }
    // Syncs the description with the state just set, since the detached listener did not run.
    updatePhoneDescVisibility();
    refreshSwitches();
    // Listeners go on only now, so only later user toggles send requests.
    this.phoneSwitch.setOnCheckedChangeListener(this.phoneSwitchListener);
    this.groupSwitch.setOnCheckedChangeListener(this.groupSwitchListener);
    this.durationLayout = view.findViewById(R.id.duration_member_layout);
    this.durationLayout.setOnClickListener(this);
    this.durationView = ((TextView)view.findViewById(R.id.team_duration));
    // Runs after durationView is looked up, which it reads.
    updateDurationVisibility();
  }

  private void updateDurationVisibility()
  {
    // A red-list identity hides the whole call-time block including both dividers. Otherwise the
    // block shows, and the remaining-time label appears only for a non-zero callTimeLeft; for
    // example 0 hides the label, and 25 fills the format string with 25.
    if ((this.cardInfo != null) && (this.cardInfo.isRedListIdentity()))
    {
      this.dividerTop.setVisibility(View.GONE);
      this.durationLayout.setVisibility(View.GONE);
      this.dividerBottom.setVisibility(View.GONE);
    }
    else
    {
      this.dividerTop.setVisibility(View.VISIBLE);
      this.durationLayout.setVisibility(View.VISIBLE);
      this.dividerBottom.setVisibility(View.VISIBLE);
      if ((team == null) || (team.callTimeLeft == 0))
      {
        this.durationView.setVisibility(View.GONE);
      }
      else
      {
        this.durationView.setVisibility(View.VISIBLE);
        this.durationView.setText(getActivity().getResources().getString(R.string.group_contact_duration_info, new Object[] { Integer.valueOf(team.callTimeLeft) }));
      }
    }
  }

  /**
   * The description shows only while the phone switch is off, that is while the mobile number is
   * hidden.
   */
  final void updatePhoneDescVisibility()
  {
    if (this.phoneSwitch.isChecked()) {
      this.phoneDescView.setVisibility(View.GONE);
    }
    else {
      this.phoneDescView.setVisibility(View.VISIBLE);
    }
  }

  final void refreshSwitches()
  {
  }

  private void initTitleBar(View view, int enterType)
  {
    this.titleBar = ((IphoneTitleBarView)view.findViewById(R.id.rl_title_bar));
    this.titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
    this.titleBar.setLeftButton(R.string.button_back, new GroupSettingClickListener(this));
    if (enterType == ENTER_TYPE_OWNER)
    {
      this.titleBar.setCenterTitle(R.string.group_contact_team_setting);
    }
    else if (enterType == ENTER_TYPE_MEMBER)
    {
      this.titleBar.setCenterTitle(R.string.group_contact_setting);
    }
    this.titleBar.setPadding(this.titleBar.getPaddingLeft(), this.titleBar.getPaddingTop(), this.titleBar.getPaddingRight(), this.titleBar.getPaddingBottom());
  }

  @Override
  public boolean onBackPressed()
  {
    // The share controller is released both here and in onDestroyView().
    if (this.shareDialog != null) {
      this.shareDialog.release();
    }
    return super.onBackPressed();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Dismisses a still-showing progress dialog so it does not outlive the view.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
    }
    if (this.shareDialog != null) {
      this.shareDialog.release();
    }
    // Undoes both registrations from onViewCreated; app is set there, so this relies on the view
    // having been created.
    QCallDataCenter.getInstance().removeDataChangeListener(this.dataChangeListener);
    this.app.removeListener(this.observer);
  }

  private void showExitDialog() {
    final ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
    // Chooses the alternative title when the team still has call time and at most one member, e.g.
    // callTimeLeft 10 with memberNum 1; with memberNum 2 or callTimeLeft 0 the plain title is
    // used.
    if ((team != null) && (team.callTimeLeft > 0) && (team.memberNum <= 1))
      dialog.setTitle(getString(R.string.group_contact_exit_team_title_has_left_time));
    else {
      dialog.setTitle(getString(R.string.group_contact_exit_team_title));
    }

    // Item order is OK then Cancel; ClearTeamItemListener, set after show(), handles the chosen
    // item.
    dialog.addItemByResource(R.string.group_contact_exit_team_button_ok);
    dialog.addItemByResource(R.string.group_contact_exit_team_button_cancel);
    dialog.show();
    dialog.setListener(new ClearTeamItemListener(this, dialog));
  }

  @Override
  public void onClick(View v)
  {
    // Dispatches by clicked view id; each row's click listener was set to this fragment in
    // initViews.
    switch (v.getId()) {
    case R.id.delete_member_layout:
      // Forwards this fragment's own argument bundle, including uin and team_uin, to
      // DeleteMemberFragment.
      if (getActivity() != null) {
        ((MainActivity)getActivity()).startFragment(DeleteMemberFragment.class, getArguments(), "", false);
      }
      break;
    case R.id.team_name_layout:
      if (getActivity() != null) {
        // Opens the modify screen in team-name mode with both uins.
        Bundle bundle = new Bundle();
        bundle.putInt(GroupContactModifyFragment.KEY_TYPE_MODIFY,
          GroupContactModifyFragment.TYPE_TEAM_NAME);
        bundle.putString(GroupContactModifyFragment.KEY_TEAM_UIN, this.teamUin);
        bundle.putString(GroupContactModifyFragment.KEY_UIN, this.uin);
        ((MainActivity)getActivity()).startFragment(GroupContactModifyFragment.class, bundle, "", false);
      }
      break;
    case R.id.my_name_layout:
      if (getActivity() != null) {
        // Same as above in own-name mode.
        Bundle bundle = new Bundle();
        bundle.putInt(GroupContactModifyFragment.KEY_TYPE_MODIFY,
          GroupContactModifyFragment.TYPE_MY_NAME);
        bundle.putString(GroupContactModifyFragment.KEY_TEAM_UIN, this.teamUin);
        bundle.putString(GroupContactModifyFragment.KEY_UIN, this.uin);
        ((MainActivity)getActivity()).startFragment(GroupContactModifyFragment.class, bundle, "", false);
      }
        break;
    case R.id.add_member_layout:
      // Sharing needs a team uin and a true isAdded() before getString() builds the share text. Otherwise
      // the click is only logged.
      if (TextUtils.isEmpty(this.teamUin)) {
        QLog.i(TAG, 1, " teamUin is null");
        break;
      } else if (!isAdded()) {
        QLog.i(TAG, 1, " not added to activity");
        break;
      }

      // The invite title is the format string filled with the team's name.
      String title = String.format(getString(R.string.invite_params_title), new Object[] { this.team.name });
      String message = getString(R.string.invite_params_summary);
      String sharePageurl = "http://share.example/app/contacts/share.html?";
      StringBuilder sb = new StringBuilder();
      // The share link carries the team's confUin and the account id, each passed through
      // UinCodec.encode.
      sb.append(sharePageurl).append("teamUin=" + com.tencent.lightalk.utils.UinCodec.encode(this.team.confUin)).append(
        "&sourceQcallID=" + com.tencent.lightalk.utils.UinCodec.encode(app.getAccountId()));
      sb.append("&_wv=1025&adtag=" + "appshare");
      // Arguments for ShareController: panel title, share title, summary, default image, link and
      // the team uin.
      Bundle data = new Bundle();
      data.putString(SharePanelDialog.KEY_DIALOG_TITLE, getActivity().getResources().getString(R.string.invite_dialog_title_for_team));
      data.putString(ShareHelper.KEY_SHARE_TITLE, title);
      data.putString(ShareHelper.KEY_SHARE_SUMMARY, message);
      data.putString(ShareHelper.KEY_SHARE_IMAGE_URL, ShareController.DEFAULT_IMAGE_URL);
      data.putString(ShareHelper.KEY_SHARE_URL, sb.toString());
      data.putBoolean(SharePanelDialog.KEY_IS_TEXT_CONFIG, false);
      data.putBoolean(SharePanelDialog.KEY_IS_LAYOUT_CONFIG, false);

      data.putString(ShareController.KEY_TEAM_UIN, this.teamUin);
      data.putInt(SharePanelDialog.KEY_LAYOUT_TYPE, 2);

      if (data != null) {
        // Each click creates a new controller in this field; onBackPressed and onDestroyView
        // release the one held here.
        this.shareDialog = new ShareController((MainActivity)getActivity(), true, false, null, data, ShareController.PAGE_TYPE_TEAM);
      }

      if (this.shareDialog != null)
        this.shareDialog.prepareShare(ShareController.TYPE_DIALOG, "", R.drawable.setting_share_image, null, null);

      break;
    case R.id.duration_member_layout:
      // No remaining call time opens the purchase page with the team's confUin; otherwise the
      // duration page opens with the team uin argument.
      if (this.team.callTimeLeft == 0)
      {
        TeamUtils.openTeamPurchasePage((MainActivity)getActivity(), this.team.confUin, TeamUtils.FROM_TEAM_SETTING);
      }
      else
      {
        TeamUtils.openTeamDuration((MainActivity)getActivity(), this.teamUin, TeamUtils.FROM_TEAM_SETTING);
      }
      break;
    case R.id.exit_group:
      showExitDialog();
      break;
    default:
      return;
    }
  }
}

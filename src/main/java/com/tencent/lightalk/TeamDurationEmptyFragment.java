/*
 * Offers buy and invite actions for a team given by uin in the arguments, or, when opened from
 * elsewhere, routes the user to pick a team first. loadArguments reads the source type and team
 * uin and looks the team up through TeamService; initViews then hides one button for a found team
 * depending on whether the current account owns it. onClick branches on whether the user has any
 * teams and on whether the screen was opened from team settings or team chat; with no teams, buy
 * shows a dialog whose confirm leads to team creation, and invite shows a toast.
 */
package com.tencent.lightalk;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.ChatFacade;
import com.tencent.lightalk.utils.TeamUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

import unnamed.TeamService;

public class TeamDurationEmptyFragment extends BaseFragment implements OnClickListener {
    private static final String LOG_TAG = "TeamDurationForEmptyFragment";
    private IphoneTitleBarView titleBar;
    private TextView buyButton;
    private TextView inviteButton;
    private TeamService teamManager;
    /**
     * A TeamUtils FROM_ value; only FROM_TEAM_SETTING and FROM_TEAM_CHAT count as coming from a
     * specific team.
     */
    public int fromType;
    /**
     * Stays null when no arguments were passed.
     */
    public String teamUin;
    /**
     * Null when the lookup finds no team for teamUin; initViews then keeps both buttons and the
     * invite message uses an empty name.
     */
    public Team team;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.chat_status_bar_bg), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_duration_empty, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews, which reads team and fromType to decide which button to hide.
        loadArguments();
        initViews(view);
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            fromType = args.getInt(TeamUtils.KEY_FROM_TYPE);
            teamUin = args.getString(TeamUtils.KEY_TEAM_UIN);
        }
        // teamManager is set here whether or not arguments exist, so onClick's null check only
        // fails when the lookup itself returns null.
        teamManager = (TeamService) BaseApplicationImp.getInstance().getAppController().getService(10);
        team = teamManager.getTeam(teamUin);
    }

    private void initViews(View parent) {
        titleBar = (IphoneTitleBarView) parent.findViewById(R.id.team_duration_empty_title_bar);
        buyButton = (TextView) parent.findViewById(R.id.team_duration_buy);
        buyButton.setOnClickListener(this);
        inviteButton = (TextView) parent.findViewById(R.id.team_duration_invite);
        inviteButton.setOnClickListener(this);
        titleBar.setCenterTitle("");
        titleBar.setBackgroundColor(getResources().getColor(R.color.common_light_green));
        titleBar.setBottomDividerVisible(View.GONE);
        titleBar.setLeftDrawable(R.drawable.top_back_left_white_selector);
        titleBar.setLeftTitleColor(Color.WHITE);
        titleBar.setLeftButton(R.string.button_back, new DurationEmptyBackListener(this));
        // For a found team opened from settings or chat, the owner sees only buy and any other
        // member sees only invite; for example an owner uin equal to the account id hides invite.
        if (team != null && (fromType == TeamUtils.FROM_TEAM_SETTING || fromType == TeamUtils.FROM_TEAM_CHAT)) {
            if (team.ownerUin.equals(BaseApplicationImp.getInstance().getAccountId())) {
                inviteButton.setVisibility(View.GONE);
            } else {
                buyButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Whether the user has any team decides both buttons: with none, buy opens the dialog and
        // invite shows a toast.
        boolean hasTeams = teamManager != null && teamManager.getMyTeams().size() > 0;
        boolean isTypeTeam = fromType == TeamUtils.FROM_TEAM_SETTING || fromType == TeamUtils.FROM_TEAM_CHAT;
        switch (v.getId()) {
            case R.id.team_duration_buy:
                if (hasTeams) {
                    // From a team the purchase page opens for this team uin; from elsewhere the
                    // member selector opens, carrying the source type, so a team can be picked
                    // first.
                    if (isTypeTeam) {
                        TeamUtils.openTeamPurchasePage(getActivity(), teamUin, fromType);
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("key_team_from_type", fromType);
                        MemberSelectorFragment.startSelector(getActivity(), args, 6);
                    }
                } else {
                    // With no teams, a cancelable dialog opens: confirm goes to team creation
                    // through DurationEmptyBuyConfirmListener and cancel does nothing.
                    DialogUtil
                            .createCancelableDialog(
                                    getActivity(),
                                    230,
                                    getActivity().getString(R.string.increment_buy_duration),
                                    getActivity().getString(R.string.increment_team_list_empty_content),
                                    R.string.increment_team_list_empty_cancelled,
                                    R.string.increment_team_list_empty_confirm,
                                    new DurationEmptyBuyConfirmListener(this),
                                    new DurationEmptyCancelListener(this)).show();
                }
                break;
            case R.id.team_duration_invite:
                if (!hasTeams) {
                    CustomToast.showToast(getActivity(), getToastOffset(), R.string.increment_team_list_empty, 0);
                } else {
                    if (isTypeTeam) {
                        // From a team, a call to the team starts and a struct message naming the
                        // team is sent, with an empty name if the team was not found.
                        QCallUtils.startCall((MainActivity) getActivity(), 10004, teamUin, "", "",
                                14, 8);
                        ChatFacade.sendStructMessage(teamUin, team!=null?team.name:"", 64);
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("key_team_from_type", fromType);
                        MemberSelectorFragment.startSelector(getActivity(), args, 7);
                    }
                }
                // Reported on every invite click, including the no-teams toast case.
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006487",
                        "0X8006487", 0, 0, "", "", "", "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

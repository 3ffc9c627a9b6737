/*
 * Lists teams in a pinned-divider list filled by TeamDurationMultiAdapter, and lets the user
 * switch the selected team through a check-box sheet opened from the title bar. onClick dispatches
 * on the clicked view's tag: a Team tag leads to purchase or a call depending on ownership, and an
 * ItemHolder tag opens that team's duration screen. showTeamActionSheet and MultiSheetItemListener
 * share the selected conference uin through AccountProvider; picking a row stores the uin and
 * reloads the adapter, which also reloads on every resume. loadArguments must run before the sheet
 * is shown, since it sets teamManager.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.ChatFacade;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.lightalk.utils.TeamUtils;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.widget.CheckBoxDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountProvider;
import unnamed.TeamDurationMultiAdapter;
import unnamed.TeamService;

public class TeamDurationMultiFragment extends BaseFragment implements OnClickListener {
    private static final String LOG_TAG = "TeamDurationForMultiFragment";
    private IphoneTitleBarView titleBar;
    private PinnedDividerListView teamList;
    /**
     * Package-private so MultiSheetItemListener can reload it; null until initViews runs.
     */
    TeamDurationMultiAdapter adapter;
    private TeamService teamManager;
    public int fromType;
    private View footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.chat_status_bar_bg), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_duration_multi, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadArguments();
        initViews(view);
    }

    private void loadArguments() {
        teamManager = (TeamService) BaseApplicationImp.getInstance().getAppController().getService(10);
        Bundle args = getArguments();
        if (args != null) {
            fromType = args.getInt(TeamUtils.KEY_FROM_TYPE);
        }
    }

    private void initViews(View parent) {
        titleBar = (IphoneTitleBarView) parent.findViewById(R.id.team_duration_mutil_title_bar);
        titleBar.setCenterTitle(R.string.increment_team_call);
        titleBar.setBackgroundColor(getResources().getColor(R.color.common_bg_3));
        titleBar.setBottomDividerVisible(View.GONE);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.tab_find, new MultiBackListener(this));

        titleBar.setRightButton(R.string.increment_change_line, new MultiChangeLineListener(this));
        teamList = (PinnedDividerListView) parent.findViewById(R.id.team_duration_mutil_list);
        // footerView is cleared in onDestroyView, so it is inflated once per created view.
        if (footerView == null) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.team_mutil_list_bottom, null);
        }
        // Added before setAdapter, which older Android versions require for footers; the false
        // flag keeps the footer from being selectable.
        teamList.addFooterView(footerView, null, false);
        adapter = new TeamDurationMultiAdapter(getActivity(),
                this, null);
        teamList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null if the view was never created, so reload is skipped.
        if(adapter!=null){
            adapter.reload();
        }
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        if (object instanceof Team) {
            Team team = (Team) object;
            // The team owner gets the purchase page; any other member starts a team call and sends
            // a struct message to the team, each with its own click statistic.
            if (team.ownerUin.equals(QCallApplication.getInstance().getAccountId())) {
                TeamUtils.openTeamPurchasePage(getActivity(), team.confUin, TeamUtils.FROM_DURATION_LIST);
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                        "0X800648A", "0X800648A", 0, 0, "", "", "", "");
            } else {
                QCallUtils.startCall((MainActivity) getActivity(), 10004, team.confUin,
                        "", "", 14, 8);
                ChatFacade.sendStructMessage(team.confUin, team.name, 64);
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                        "0X800648B", "0X800648B", 0, 0, "", "", "", "");
            }
        }else if (object instanceof TeamDurationMultiAdapter.ItemHolder) {
            TeamDurationMultiAdapter.ItemHolder itemHolder = (TeamDurationMultiAdapter.ItemHolder) object;
            // Only a holder whose team field is a Team opens the duration screen; any other tag is
            // ignored.
            if (itemHolder != null && itemHolder.team != null && itemHolder.team instanceof Team) {
                Team team = (Team) itemHolder.team;
                TeamUtils.openTeamDuration((MainActivity) getActivity(), team.confUin, TeamUtils.FROM_DURATION_LIST);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        footerView = null;
    }

    final void showTeamActionSheet() {
        CheckBoxDialog sheet = new CheckBoxDialog(getActivity());
        List<Team> teams = teamManager.getJoinedTeams();
        // The currently selected conference uin as a string; it decides which team goes first.
        String self = AccountUtil.uinToString(AccountProvider.getSelectedConfUin());
        List<Team> sortedTeams = new ArrayList<Team>();
        // The sheet is shown only with at least one joined team and a valid selected uin;
        // otherwise the call does nothing.
        if (teams != null && teams.size() > 0 && StringUtils.isValidUin(self)) {
            for (Team team : teams) {
                // The selected team moves to the front and the rest keep their order; for example
                // teams A, B, C with B selected give B, A, C.
                if (self.equals(team.confUin)) {
                    sortedTeams.add(0, team);
                } else {
                    sortedTeams.add(team);
                }
            }
            for (Team team : sortedTeams) {
                // Each row shows the name of the team member fetched with the owner's uin,
                // together with the team name.
                sheet.addItem(teamManager.getTeamMember(team.confUin, team.ownerUin, 0).name, team.name);
            }
            sheet.setTitle(getActivity().getString(R.string.increment_team_list_multi_actionsheet_title));
            sheet.setCancelListener(new MultiSheetCancelListener(this, sheet));

            // The listener gets sortedTeams, so a tapped position maps to the same team as the row
            // shown.
            sheet.setOnItemClickListener(new MultiSheetItemListener(this, sortedTeams, sheet));
            // Row 0 is checked: the selected team when one matched, otherwise the first joined
            // team.
            sheet.selectItem(0);
            sheet.show();
        }
    }
}

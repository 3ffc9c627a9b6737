/*
 * Shows the state of the current account's request to join a team; it is opened through start,
 * which packs the status, team and approver details into the arguments. onViewCreated reads them,
 * shows the team name with its member count and picks a head icon. Status 0 shows the cancel
 * action, while status 1 shows the reject icon and clears the stored apply members. Cancelling
 * calls TeamService.rejectInvite behind a progress dialog, and TeamJoinCancelCallback receives the
 * result; it is registered with the application in onViewCreated and removed in onDestroy.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.TeamJoinApply;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

import unnamed.FriendChangeListener;
import unnamed.HeadIconResolver;
import unnamed.TeamService;

public class TeamJoinStatusFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The simple class name, also used as the log tag by TeamJoinCancelCallback.
     */
    static final String TAG = TeamJoinStatusFragment.class.getSimpleName();
    private IphoneTitleBarView titleBar;
    private TextView statusView;
    private TextView infoView;
    private TextView cancelView;
    private ImageView iconView;
    private ImageView rejectIcon;
    private String teamUin;
    private String teamName;
    private String approveUin;
    private int teamCount;
    private int teamHeadId;
    private int status;
    /**
     * Package-visible so TeamJoinCancelCallback can request a resync after a successful cancel.
     */
    TeamService teamManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(
                getResources().getColor(R.color.chat_status_bar_bg), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.team_join_apply_status, null);
    }

    /**
     * The keys written here must match those read in onViewCreated; for example, status 1 opens
     * the screen with the reject icon shown.
     */
    public static void start(MainActivity activity , int status, String teamUin, String approveUin, String teamName, int teamCount, int teamHeadId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_status", status);
        bundle.putString("key_team_uin", teamUin);
        bundle.putString("key_approve_uin", approveUin);
        bundle.putString("key_team_name", teamName);
        bundle.putInt("key_team_count", teamCount);
        bundle.putInt("key_team_head_id", teamHeadId);
        activity.startFragment(TeamJoinStatusFragment.class, bundle, null,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched when the view is created, so onClick and the callback can use it only after
        // that.
        teamManager = (TeamService)QCallApplication.getInstance().getAppController().getService(10);

        titleBar = (IphoneTitleBarView) view.findViewById(R.id.tjas_title_bar);
        statusView = (TextView) view.findViewById(R.id.team_join_status_tv);
        infoView = (TextView) view.findViewById(R.id.team_join_info_tv);
        iconView = (ImageView) view.findViewById(R.id.imageViewIcon);
        cancelView = (TextView) view.findViewById(R.id.team_cancel_join_tv);
        cancelView.setOnClickListener(this);
        rejectIcon = (ImageView) view.findViewById(R.id.team_reject_iv);

        titleBar.setCenterTitle("");
        titleBar.setBackgroundColor(getResources().getColor(R.color.common_bg_3));
        titleBar.setBottomDividerVisible(View.GONE);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.button_back, new TeamJoinStatusBackClickListener(this));

        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so the fragment must be started with a
        // bundle like the one start builds; a missing status reads as 0.
        status = bundle.getInt("key_status", 0);
        teamUin = bundle.getString("key_team_uin");
        teamName = bundle.getString("key_team_name");
        teamCount = bundle.getInt("key_team_count");
        teamHeadId = bundle.getInt("key_team_head_id");
        approveUin = bundle.getString("key_approve_uin");

        infoView.setText(teamName + "(" + teamCount + ")");
        // Only head ids 0 through 9 are used as given; for example, 12 or -1 falls back to head 0.
        if (teamHeadId >= 0 && teamHeadId < 10) {
            iconView.setImageResource(HeadIconResolver.getHeadResId(teamHeadId));
        } else {
            iconView.setImageResource(HeadIconResolver.getHeadResId(0));
        }

        // Any status other than 0 or 1 leaves these views as they were inflated.
        if (status == 0) {
            statusView.setText(R.string.team_join_status_0);
            cancelView.setVisibility(View.VISIBLE);
            rejectIcon.setVisibility(View.GONE);
        } else if (status == 1) {
            statusView.setText(R.string.team_join_status_1);
            cancelView.setVisibility(View.GONE);
            rejectIcon.setVisibility(View.VISIBLE);
            // 清理下申请入群成员对象
            String id = TeamJoinApply.createKey(teamUin, QCallApplication.getInstance().getAccountId(), approveUin);
            teamManager.clearTeamMembers(id);
        }
        // Pairs with removeListener in onDestroy, which stops callbacks from reaching this
        // fragment.
        QCallApplication.getInstance().addListener(teamJoinListener);
        // Records one report with fixed event codes each time the view is created.
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                "0X8005D43", "0X8005D43", 0, 0, "", "", "", "");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.team_cancel_join_tv:
                // When offline, a network toast replaces the request; the click is reported either
                // way.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // 显示等待
                    showProgressDialog(false, "");
                    // The progress dialog shown just before is dismissed by TeamJoinCancelCallback
                    // when the result arrives.
                    teamManager.rejectInvite(teamUin, approveUin);
                } else {
                    CustomToast.makeToastResource(getActivity(), CustomToast.ICON_INFO,
                            R.string.net_error_tip, Toast.LENGTH_SHORT).showToastAndGet(getToastOffset());
                }
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                        "0X8005D44", "0X8005D44", 0, 0, "", "", "", "");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same listener object that onViewCreated added.
        QCallApplication.getInstance().removeListener(teamJoinListener);
    }

    /**
     * Created once per instance, so addListener and removeListener receive the same object.
     */
    FriendChangeListener teamJoinListener = new TeamJoinCancelCallback(this);
}

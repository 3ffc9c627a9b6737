/*
 * Screen for responding to a team invitation. It reads the team's uin, name and head index plus an
 * approver uin from its arguments, displays them, registers TeamStatusObserver and, when online,
 * calls approveJoin behind a progress dialog. Results come back through the observer, which
 * dismisses the dialog, writes teamStatus and relabels the join button. Join-button clicks then
 * branch on teamStatus. A successful apply reaches handleMessage through the handler, which locks
 * the button and resyncs teams. The observer is registered in onViewCreated and removed in
 * onDestroy.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;
import unnamed.HeadIconResolver;
import unnamed.TeamService;

public class TeamApplyJoinFragment extends BaseFragment
        implements Handler.Callback, View.OnClickListener {

    private static final String TAG = "TeamApplyJoinFragment";

    private static final int STATUS_JOIN = 1;

    private static final int STATUS_APPLY = 2;

    private static final int STATUS_ASK = 3;

    /**
     * TeamStatusObserver sends this as the literal 0, 30 ms after a successful apply.
     */
    private static final int MSG_JOIN_SUCCESS = 0;

    private IphoneTitleBarView titleBar;

    private TextView createButton;

    private ImageView headView;

    private TextView teamNameView;

    /**
     * Written by TeamStatusObserver as well as by this class.
     */
    TextView statusView;

    /**
     * TeamStatusObserver and handleMessage change its text, enabled state and clickable state.
     */
    TextView joinButton;

    /**
     * Created with the fragment and bound to the constructing thread's looper; its messages go to
     * this fragment's handleMessage.
     */
    final Handler handler = new Handler(this);

    /**
     * Set in onViewCreated from app service 10; used for approveJoin, acceptInvite and
     * resyncTeams.
     */
    private TeamService joinManager;

    private String teamName;

    private String teamUin;

    private String approveUin;

    private int teamHeadId;

    /**
     * Stays -1 until a result arrives, then holds the reported status, or 0 after a successful
     * apply. onClick treats 1 as not joinable, 2 as already applied and 0 as enter team contacts;
     * any other value, including -1 and 3, sends acceptInvite.
     */
    int teamStatus = -1;

    /**
     * Created with the fragment so the same instance can be registered in onViewCreated and
     * removed in onDestroy.
     */
    FriendChangeListener statusObserver = new TeamStatusObserver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.chat_status_bar_bg), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.team_apply_join, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Keys match those written by start, and getArguments() is expected to be non-null.
        this.teamUin = getArguments().getString("key_team_uin");
        this.approveUin = getArguments().getString("key_approve_uin");
        this.teamHeadId = getArguments().getInt("key_team_head_id", -1);
        this.teamName = getArguments().getString("key_team_name");
        this.teamNameView.setText(this.teamName);
        // Only head ids 0 to 9 get their own icon; a missing id (default -1) or something like 12
        // falls back to head 0.
        if ((this.teamHeadId >= 0) && (this.teamHeadId < 10)) {
            this.headView.setBackgroundResource(HeadIconResolver.getHeadResId(this.teamHeadId));
        } else {
            this.headView.setBackgroundResource(HeadIconResolver.getHeadResId(0));
        }
        if (QLog.isColorLevel()) {
            QLog.d("TeamApplyJoinFragment", 2, String.format("teamUin=%s, approveUin=%s", new Object[]{this.teamUin, this.approveUin}));
        }
        this.joinManager = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
        // Registered before the request goes out, so the observer is already listening when the
        // result arrives.
        QCallApplication.getInstance().addListener(this.statusObserver);

        // When offline, no request is sent, so teamStatus stays -1 and a later tap on the join
        // button takes the acceptInvite branch.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgressDialog(false, "");
            this.joinManager.approveJoin(this.teamUin, this.approveUin);
        } else {
            CustomToast.makeToastResource(this.getActivity(), CustomToast.ICON_INFO, R.string.net_error_tip, Toast.LENGTH_SHORT).showToastAndGet(getTitleBarHeight());
        }
    }

    private void initViews(View view) {
        this.titleBar = ((IphoneTitleBarView) view.findViewById(R.id.taj_title_bar));
        this.joinButton = ((TextView) view.findViewById(R.id.taj_join_tv));
        this.createButton = ((TextView) view.findViewById(R.id.taj_create_tv));
        this.headView = ((ImageView) view.findViewById(R.id.taj_team_head));
        this.teamNameView = ((TextView) view.findViewById(R.id.taj_team_name));
        this.statusView = ((TextView) view.findViewById(R.id.taj_team_status));
        this.joinButton.setOnClickListener(this);
        this.createButton.setOnClickListener(this);
        this.titleBar.setCenterTitle("");
        this.titleBar.setBackgroundColor(getResources().getColor(R.color.common_bg_3));
        this.titleBar.setBottomDividerVisible(View.GONE);
        this.titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        // The back button calls goBack through TeamApplyJoinBackListener.
        this.titleBar.setLeftButton(R.string.button_back, new TeamApplyJoinBackListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taj_join_tv:
                if (this.teamStatus == 1) {
                    CustomToast.showToast(getActivity(), getTitleBarHeight(), R.string.team_cant_join, 0);
                } else if (this.teamStatus == 2) {
                    // already applied, nothing to do
                } else {
                    // Status 0 opens the team contact screen, but only when both uin and name are
                    // present and the fragment is attached to an activity.
                    if (this.teamStatus == 0) {
                        if ((!TextUtils.isEmpty(this.teamUin)) && (!TextUtils.isEmpty(this.teamName)) && (getActivity() != null)) {
                            TeamContactFragment.launch(this.teamUin, this.teamName, "", (MainActivity) getActivity(), TeamContactFragment.ACTION_OTHER, true);
                        }
                    } else {
                        // Covers -1, 3 and any unknown status. The statistics event below is
                        // reported whether or not the network was available for the request.
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            showProgressDialog(false, "");
                            this.joinManager.acceptInvite(this.teamUin, this.approveUin);
                        } else {
                            CustomToast.makeToastResource(getActivity(), CustomToast.ICON_INFO, R.string.net_error_tip, Toast.LENGTH_SHORT)
                                    .showToastAndGet(getTitleBarHeight());
                        }
                        StatisticsReporter.report(QCallApplication.getInstance(),
                                "Q_CliOper",
                                "",
                                "",
                                "0X8005D41",
                                "0X8005D41",
                                0,
                                0,
                                "",
                                "",
                                "",
                                "");
                    }
                }
                break;
            // Opens the group-creation screen; the host activity must be a MainActivity for the
            // cast to succeed.
            case R.id.taj_create_tv:
                ((MainActivity) getActivity()).startFragment(CreateGroupContactFragment.class, null, null, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only MSG_JOIN_SUCCESS is acted on; returning false lets the Handler's own handleMessage
        // run as well.
        switch (msg.what) {
            case MSG_JOIN_SUCCESS:
                this.joinButton.setText(getString(R.string.team_has_apply_join));
                this.joinButton.setEnabled(false);
                this.joinButton.setClickable(false);
                this.statusView.setText(R.string.team_join_info_1);
                // After the button shows the applied state, the service is asked to resync the
                // team list.
                this.joinManager.resyncTeams();
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the observer here stops callbacks from touching this fragment's views after it
        // is destroyed.
        QCallApplication.getInstance().removeListener(this.statusObserver);
    }

    /**
     * Packs the arguments that onViewCreated reads back and opens this fragment on the given
     * activity; a headId outside 0 to 9 shows the default head.
     */
    public static void start(MainActivity activity, String teamUin, String teamName, int headId, String approveUin) {
        Bundle bundle = new Bundle();
        bundle.putString("key_team_uin", teamUin);
        bundle.putString("key_team_name", teamName);
        bundle.putString("key_approve_uin", approveUin);
        bundle.putInt("key_team_head_id", headId);
        activity.startFragment(TeamApplyJoinFragment.class, bundle, null, false);
    }
}

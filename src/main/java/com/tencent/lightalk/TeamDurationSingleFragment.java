/*
 * Shows a team's remaining call time and a list of its members' usage. loadTeamData reads the team
 * type, id and uin from the arguments and gets the team, the owner's member record and the list
 * adapter through TeamService. initViews then builds the title bar, the list header, a footer
 * spacer and the buy button, but only when a team was found. onResume reloads the adapter and
 * queues an idle task that requests members and animates the dial. The buy button acts differently
 * for the owner and for other members, and other clicks are read as member rows through their
 * SingleItemHolder tag.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.ChatFacade;
import com.tencent.lightalk.utils.TeamUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ArcDialView;
import com.tencent.widget.XListView;

import unnamed.TeamDurationSingleAdapter;
import unnamed.TeamService;

public class TeamDurationSingleFragment extends BaseFragment implements
		View.OnClickListener {
	private static final String TAG = "TeamDurationForSingleFragment";
	private IphoneTitleBarView titleBar;
	private TeamDurationSingleAdapter adapter;
	private XListView listView;
	/**
	 * These three come from the fragment arguments, and teamUin keys every TeamService lookup.
	 */
	public int teamType;
	public int teamId;
	public String teamUin;
	private View headerView;
	private TextView nicknameView;
	private TextView timeView;
	private TextView durationView;
	/**
	 * Package-visible so TeamDurationIdleHandler can start its sweep; it is set only when a team
	 * was found.
	 */
	ArcDialView arcDialView;
	private TextView buyButton;
	/**
	 * Package-visible for TeamDurationIdleHandler, which requests members through it.
	 */
	TeamService teamManager;
	private TeamMember selfMember;
	/**
	 * Null when no team matches teamUin, which leaves the list, header and buy button unbuilt.
	 */
	Team team;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(getResources().getColor(R.color.chat_status_bar_bg), true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_team_duration_single, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Data must load first, because initViews reads team and adapter.
		loadTeamData();
		initViews(view);
	}

	private void loadTeamData() {
		// Service slot 10 is cast to TeamService, the same slot TeamJoinStatusFragment uses.
		teamManager = (TeamService) BaseApplicationImp.getInstance()
				.getAppController().getService(10);
		// 获取传递的数据
		Bundle bundle = getArguments();
		// Without arguments the fields keep their defaults, so a null teamUin reaches getTeam.
		if (bundle != null) {
			teamType = bundle.getInt(TeamUtils.KEY_TEAM_TYPE);
			teamId = bundle.getInt(TeamUtils.KEY_TEAM_ID);
			teamUin = bundle.getString(TeamUtils.KEY_TEAM_UIN);
		}
		team = teamManager.getTeam(teamUin);
		if (team != null) {
			// Looked up by the team owner's uin, not by the current account's.
			selfMember = teamManager.getTeamMember(teamUin, team.ownerUin, 0);
			// This fragment is handed to the adapter; row clicks that reach onClick fall through
			// to onMemberClick.
			adapter = new TeamDurationSingleAdapter(getActivity(), teamId,
					teamUin, team.ownerUin, this, null);
		}
	}

	private void initViews(View view) {
		titleBar = (IphoneTitleBarView) view
				.findViewById(R.id.team_duration_single_title_bar);
		titleBar.setCenterTitle(R.string.increment_team_call);
		titleBar.setBackgroundColor(getResources().getColor(
				R.color.common_bg_3));
		titleBar.setBottomDividerVisible(View.GONE);
		titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
		TeamDurationBackClickListener btl = new TeamDurationBackClickListener(
				this);
		titleBar.setLeftButton(R.string.button_back, btl);

		// When no team was found, only the title bar is set up.
		if (team != null) {
			// headerView is cleared in onDestroyView, so it is inflated once per created view.
			if (headerView == null) {
				headerView = LayoutInflater.from(getActivity()).inflate(
						R.layout.team_duration_single_list_head, null);
			}
			// These header views are looked up again on each call, so they always belong to the
			// header currently attached.
			arcDialView = (ArcDialView) headerView
					.findViewById(R.id.team_duration_single_arcdialview);
			nicknameView = (TextView) headerView
					.findViewById(R.id.team_duration_single_nickname);
			nicknameView.setText(team.name);
			timeView = (TextView) headerView
					.findViewById(R.id.team_duration_single_time_content);
			// Shows the raw number, so a callTimeLeft of 120 displays as "120".
			timeView.setText(String.valueOf((team.callTimeLeft)));
			// 70dp 高的底部占位
			View tempView = new View(getActivity());
			// Converts 70 dp to pixels for the screen density; at density 2.0 this gives 140 px,
			// with the fraction dropped by the int cast.
			int height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 70, getActivity()
							.getResources().getDisplayMetrics());
			tempView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
			listView = (XListView) view
					.findViewById(R.id.team_duration_single_list);
			// Passing false for isSelectable keeps the header and footer from acting as selectable
			// rows.
			listView.addHeaderView(headerView, null, false);
			listView.addFooterView(tempView, null, false);
			listView.setAdapter(adapter);

			buyButton = (TextView) view
					.findViewById(R.id.team_duration_single_buy);
			buyButton.setOnClickListener(this);
			// The current account is the owner when ownerUin equals its account id; the owner sees
			// the buy text, anyone else the invite text.
			if (team.ownerUin.equals(QCallApplication.getInstance()
					.getAccountId())) {
				buyButton.setText(R.string.increment_buy_duration);
			} else {
				buyButton.setText(R.string.increment_invite_buy);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Reloaded on each resume so the list reflects the latest member data.
			adapter.reload();
		}
		// 等待页面完成创建后在做该操作
		Looper.myQueue().addIdleHandler(new TeamDurationIdleHandler(this));
	}

	@Override
	public void onClick(View view) {
		// Only the buy button has its own case; every other view goes to onMemberClick.
		switch (view.getId()) {
		case R.id.team_duration_single_buy:
			if (team != null) {
				if (team.ownerUin.equals(QCallApplication.getInstance()
						.getAccountId())) {
					// 创建者购买语音时长
					TeamUtils.openTeamPurchasePage(getActivity(), team.confUin, TeamUtils.FROM_DURATION_LIST);
				} else {
					// 邀请者购买语音时长
					QCallUtils.startCall((MainActivity) getActivity(),
							10004, team.confUin, "", "",
							14,
							8);
					// Non-owners first start a call to the team with fixed codes, then send a
					// structured message to it that carries the team name.
					ChatFacade.sendStructMessage(team.confUin, team.name,
							64);
				}
			}
			break;
		default:
			onMemberClick(view);
			break;
		}
	}

	private void onMemberClick(View view) {
		Object obj = view.getTag();
		// Views with no SingleItemHolder tag, or whose holder member is not a TeamMember, are
		// ignored.
		if (obj instanceof TeamDurationSingleAdapter.SingleItemHolder) {
			Object memberObj = ((TeamDurationSingleAdapter.SingleItemHolder) obj).member;
			if (memberObj instanceof TeamMember) {
				TeamMember member = (TeamMember) memberObj;
				// Owners may view any member's consumption; other members may view only their own
				// and get a warning toast for anyone else.
				if (team.ownerUin.equals(QCallApplication.getInstance()
						.getAccountId())) {
					TeamUtils.showMemberConsume(getActivity(),
							member.totalConsume, teamUin, member.uin,
							member.name);
				} else {
					if (member != null
							&& member.uin.equals(QCallApplication.getInstance()
									.getAccountId())) {
						TeamUtils.showMemberConsume(getActivity(),
								member.totalConsume, teamUin, member.uin,
								member.name);
					} else {
						// The title bar height in pixels is used as the toast offset, so the toast
						// appears beneath it.
						int offset = getActivity().getResources()
								.getDimensionPixelSize(
										R.dimen.title_bar_height);
						CustomToast.showToast(getActivity(), offset,
								R.string.increment_team_click_warn,
								1);
					}
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The old header belongs to the destroyed list view, so clearing it makes the next
		// initViews inflate a fresh one.
		headerView = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}

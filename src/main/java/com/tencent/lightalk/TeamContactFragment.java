/*
 * Shows one team's members in a list under a header with the team avatar, name and member count,
 * plus an A–Z index, an invite button that opens a share dialog and call buttons that open the
 * member selector. The launch methods pack the team's identity into arguments, and onViewCreated
 * builds a provisional Team from them and wires the views and listeners. Service callbacks and
 * data-center changes post MSG_RELOAD_TEAM with a 30 ms delay; handleMessage then refreshes the
 * adapter and header and swaps in the TeamService copy. onResume registers listeners and requests
 * syncs, and onPause undoes the registrations and releases the share dialog.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.lightalk.utils.UinCodec;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.PanelCallback;
import com.tencent.widget.XRelativeLayout;
import com.tencent.widget.XSimpleOnDrawListener;

import unnamed.GroupContactAdapter;
import unnamed.HeadIconResolver;
import unnamed.ShareController;
import unnamed.ShareHelper;
import unnamed.SharePanelDialog;
import unnamed.FriendChangeListener;
import unnamed.TeamService;

import java.util.ArrayList;
import java.util.List;

/**
 * 群联系人界面
 */
public class TeamContactFragment extends BaseFragment implements Handler.Callback,
        View.OnClickListener, IndexView.OnIndexChangedListener, GroupContactAdapter.ActionListener {

	/**
	 * Also used as the log tag for this fragment's messages; the reload log in reloadTeam spells the same
	 * string out.
	 */
	private static final String TAG = "GroupContactFragment";
	
	/**
	 * Values for KEY_ACTION_FROM. ACTION_FROM_GUIDE changes back-press handling, and the value is also sent
	 * with the screen-open statistics report.
	 */
	public static final int ACTION_DEFAULT = 0;
	public static final int ACTION_FROM_CARD = 1;
	public static final int ACTION_FROM_GUIDE = 2;
    public static final int ACTION_FROM_CHAT = 3;
	public static final int ACTION_OTHER = 99;
	/** 会议UIN */
	public static final String KEY_CONF_UIN = "parameter_conf_uin";
    /** 群名称 */
    public static final String KEY_TEAM_NAME = "parameter_team_name";
    /** 群主表示 */
    public static final String KEY_TEAM_OWNER_UIN = "parameter_team_owner_uin";
    /** 群头像ID */
    public static final String KEY_TEAM_HEAD_ID = "parameter_team_head_id";
    /** 进入方式 */
    public static final String KEY_ACTION_FROM = "action_from";

    private IphoneTitleBarView titleBar;
    private ImageView headAvatarView;
    /**
     * The scroll listener compares headView and headNameView to decide when the team name moves
     * into the title bar. Both stay null until initHeadView runs.
     */
    View headView;
    TextView headNameView;
    
    /** 群聊界面，显示成员列表*/
    private PinnedDividerListView memberListView;
    /** 群聊成员列表适配器 */
    GroupContactAdapter memberAdapter;

    /**
     * Seeded from the launch arguments in onViewCreated, then replaced by the TeamService copy
     * whenever reloadTeam finds one.
     */
    Team team;
    
    /** 群成员列表字母索引控件*/
    private IndexView indexView;
    
    /** 添加好友 按钮*/
    private TextView addFriendView;
    /** 多人通话 按钮 */
    private Button multiCallButton;
    
    /** 群UIN */
    String confUin = "";
    /** 头像ID */
    private int headId = -1;
    /** 进入方式  */
    int actionFrom = -1;
    
    /** 重新加载群信息 */
    private static final int MSG_RELOAD_TEAM = 100;
    /** 调度消息 */
    Handler handler = new Handler(this);
    private static final int MSG_REFRESH_LIST = 102;

    /**
     * The application singleton supplies the account id, resources and listener registration, and
     * the TeamService below is looked up through its controller with getService(10).
     */
    QCallApplication app = QCallApplication.getInstance();

    /** 服务 */
    TeamService teamManager = (TeamService)app.getAppController().getService(10);
    
    /** 头像点击事件的处理 */
    private GroupContactAdapter.ItemListener memberItemListener = new GroupContactAdapter.ItemListener() {
        @Override
        public void onItemUp(View tar) {
        }

        // The member card opens on a tap (onItemDown); a long press (onItemUp) and a cancel are ignored.
        @Override
        public void onItemDown(View tar) {
            onMemberClick(tar);
        }

        @Override
        public void onItemCancel(View tar) {
        }
    };

    /* 入口 */
    public static void launch(String teamUin, String name, String ownerUin, int headId, SystemBarActivity start,
            int actionFrom) {
        // A null activity makes this a no-op. The fragment opens without animation, titled with
        // the team_guide string, and the head id and entry action travel in the arguments that
        // onViewCreated reads back.
        if (start != null) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CONF_UIN, teamUin);
            bundle.putString(KEY_TEAM_NAME, name);
            bundle.putString(KEY_TEAM_OWNER_UIN, ownerUin);
            bundle.putInt(KEY_TEAM_HEAD_ID, headId);
            bundle.putInt(KEY_ACTION_FROM, actionFrom);
            start.startFragment(TeamContactFragment.class, bundle, start
                    .getString(com.tencent.lightalk.R.string.team_guide), false);
        }
    }

    /* 入口 */
    public static void launch(String teamUin, String name, String ownerUin, SystemBarActivity start, int actionFrom,
            boolean animated) {
        // This overload leaves out the head id, so onViewCreated reads -1 and updateTeamHeader
        // falls back to icon 0. The caller decides whether the transition animates.
        if (start != null) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CONF_UIN, teamUin);
            bundle.putString(KEY_TEAM_NAME, name);
            bundle.putString(KEY_TEAM_OWNER_UIN, ownerUin);
            bundle.putInt(KEY_ACTION_FROM, actionFrom);
            start.startFragment(TeamContactFragment.class, bundle, start
                    .getString(com.tencent.lightalk.R.string.team_guide), animated);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Entered with ACTION_FROM_GUIDE, back reopens the main screen and consumes the event, so the share
        // dialog is not released on this path.
        if (actionFrom == ACTION_FROM_GUIDE) {
            // The host must be a MainActivity for this cast and openFragment call to work.
            MainActivity activity = (MainActivity) getActivity();
            activity.openFragment(false, null, 0);

            return true;
        }
        
        // The share dialog is released and nulled here and again in onPause, so a later invite tap
        // builds a new one. Returning false leaves the back press to the host.
        if(shareDialog != null) {
        	shareDialog.release();
        	shareDialog = null;
        }
        
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This pairs with the trace call in the root layout's draw listener, which passes the same
        // key in the other argument position. Together they bracket the time from attach to the
        // first finished draw.
        LaunchReporter.trace(null, "main_tab_launch_contact");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container's layout params are not applied
        // to its root here.
        return inflater.inflate(com.tencent.lightalk.R.layout.fragment_group_contact, null);
    }

    /** 根视图 */
    private XRelativeLayout rootLayout;
    
    private PanelCallback drawListener;
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are expected from one of the launch methods. A missing key gives a null
        // string, or -1 for the two int keys read with that default.
        Bundle bundle = getArguments();
        setStatusBarColor(getResources().getColor(com.tencent.lightalk.R.color.card_status_bar_bg), false);
        confUin = bundle.getString(KEY_CONF_UIN);
        String name = bundle.getString(KEY_TEAM_NAME);
        String ownerUin = bundle.getString(KEY_TEAM_OWNER_UIN);
        actionFrom = bundle.getInt(KEY_ACTION_FROM, -1);
        headId = bundle.getInt(KEY_TEAM_HEAD_ID, -1);
        
        // Built from the arguments so the header can render before service data arrives;
        // reloadTeam swaps in the cached team.
        team = new Team();
        team.confUin = confUin;
        team.name = name;
        team.ownerUin = ownerUin;
        team.headId = headId;
        
        rootLayout = (XRelativeLayout) view.findViewById(R.id.contact_root);
        // This listener closes the launch trace opened in onAttach once the root layout reports a
        // finished draw.
        drawListener = new XSimpleOnDrawListener() {
            @Override
            public void onDrawFinished() {
                super.onDrawFinished();
                LaunchReporter.trace("main_tab_launch_contact", null);
            }
        };
        rootLayout.addOnDrawListener(drawListener);

        // 标题
        titleBar = (IphoneTitleBarView) view.findViewById(com.tencent.lightalk.R.id.rl_title_bar);
        // 左侧返回按钮
		titleBar.setLeftDrawable(R.drawable.top_back_left_white_selector);
        titleBar.setLeftButton(com.tencent.lightalk.R.string.button_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setLeftTitleColor(Color.WHITE);
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop(), titleBar.getPaddingRight(), titleBar
                .getPaddingBottom());
        
        // 右侧电话按钮
        titleBar.setSecondRightButton(com.tencent.lightalk.R.drawable.team_about_call, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/** for statics. */
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", 
						"0X8005EDF", "0X8005EDF", 0, 0, "", "", "", "");
				chooseCallMembers();
			}
		});
        
        
         // 设置
         titleBar.setRightButton(com.tencent.lightalk.R.drawable.team_about_settings, new View.OnClickListener() {

        @Override
        public void onClick(View v) {
			/** for statics. */
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
					"0X8005EE0", "0X8005EE0", 0, 0, "", "", "", "");
			// Using an empty owner when team is null keeps the comparison below from running on a
			// null field.
			String ownerUid = (team != null) ? team.ownerUin : "";
			if (QLog.isColorLevel()) {
				QLog.i(TAG, 2, "---ownerUin: " + ownerUid + "  ----,currentUin: " + app.getAccountId());
			}
			Bundle bundle = new Bundle();
			// enter_type 1 tells the settings screen that the current account is the team owner.
			// Any other account gets 2.
			if (ownerUid.equals(app.getAccountId())) {
				bundle.putInt("enter_type", 1);
			} else {
				bundle.putInt("enter_type", 2);
			}

			bundle.putString("team_uin", confUin);
			bundle.putString("uin", app.getAccountId());
			bundle.putString("owner_uin", ownerUid);
			// After the fragment is detached, a tap on settings does nothing.
			if (getActivity() != null) {
				MainActivity main = (MainActivity) getActivity();

				main.startFragment(GroupContactSettingFragment.class, bundle, "", false);
			}
         }
        });
        titleBar.setRightTitleEnable(true);
        titleBar.setRightTitleClickable(true);

        
        // 成员列表
        memberListView = (PinnedDividerListView) view.findViewById(com.tencent.lightalk.R.id.contact_list);
        // The creator passed here comes from the arguments; reloadTeam later overwrites it with
        // the service's owner.
        memberAdapter = new GroupContactAdapter(getActivity(), memberListView, this, memberItemListener, confUin, ownerUin);
        
        // This lets the adapter call onActionStart, which shows a progress dialog.
        // onAgreeDiscussionBuddy dismisses that dialog when the server answers.
        memberAdapter.setActionListener(this);
        
        indexView = (IndexView) view.findViewById(com.tencent.lightalk.R.id.index_view);
        // onIndexChanged maps each letter to the adapter's section position. The false flag is
        // passed straight to IndexView.
        indexView.setIndex(new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
                "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" }, false);
        indexView.setOnIndexChangedListener(this);

        addFriendView = (TextView) view.findViewById(R.id.group_contact_add_friend);
        multiCallButton = (Button) view.findViewById(R.id.group_contact_multi_call);
        // Both buttons route to onClick, which tells them apart by view id.
        addFriendView.setOnClickListener(this);
        multiCallButton.setOnClickListener(this);

        // initHeadView needs memberListView, found above, and adds the header and footer before
        // setAdapter is called.
        initHeadView();
        memberListView.setAdapter(memberAdapter);
        memberListView.setOverScrollDistance(300);
        memberListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll events can arrive before initHeadView has set these views.
                if (headView == null || headNameView == null) {
                    // 表头没有准备好
                    return;
                }
                // The title shows the name once the header has scrolled up by at least the name
                // view's offset in its parent. For example, a name top of 120 and a header top of
                // -130 give 130 ≥ 120, so the title is set; a header top of -50 gives 50 < 120, so
                // the title is cleared. The isEmpty checks stop setCenterTitle from running on
                // every scroll event.
                if (Math.abs(headView.getTop()) >= Math.abs(headNameView.getTop())) {
                    if (!TextUtils.isEmpty(team.name)) {
                        // 在顶部
                        if (TextUtils.isEmpty(titleBar.getCenterTitle())) {
                            titleBar.setCenterTitle(team.name);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(titleBar.getCenterTitle())) {
                        titleBar.setCenterTitle("");
                    }
                }
            }
        });
        // onPause unregisters callbackListener and both data listeners; onResume registers them
        // again.
        app.addListener(callbackListener);
        dataListener = new TeamDataListener();

        // One listener serves both keys, so a change under either one posts the same delayed
        // reload.
        QCallDataCenter.getInstance().addRootDataListener("key_team_member", dataListener);
        QCallDataCenter.getInstance().addRootDataListener("key_team_join_approve", dataListener);

        // This reports that the screen opened, with the entry action as one of the values, so
        // guide, card and chat entries can be told apart.
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
				"0X8005B23", "0X8005B23", actionFrom, 0, "", "", "", "");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list and header are refreshed from what the service already holds before the sync
        // requests below. The statistics report is sent only when the adapter has pending join
        // applications.
        if (memberAdapter != null) {
            memberAdapter.refresh();
            updateTeamHeader();
			if (memberAdapter.hasApplications()) {
				/** for statics. */
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "",
						"", "0X8005D45", "0X8005D45", 0, 0, "", "", "", "");
			}
		}

        // Both add methods ignore a listener that is already registered.
        app.addListener(callbackListener);
        QCallDataCenter.getInstance().addRootDataListener("key_team_member", dataListener);
        QCallDataCenter.getInstance().addRootDataListener("key_team_join_approve", dataListener);
        // The team sync is requested only when a uin is known. reloadTeam then replaces team with
        // the service copy if one exists, so syncTeamMembers gets that copy's confUin.
        if (teamManager != null && !TextUtils.isEmpty(confUin)) {
            teamManager.requestTeamSync(confUin);
        }
        reloadTeam();
        teamManager.syncTeamMembers(team.confUin);
    }

    @Override
    public void onPause() {
        super.onPause();
        // These calls undo the registrations from onResume, so no service callbacks or data-change
        // reloads arrive while paused. MSG_RELOAD_TEAM messages already posted stay queued on the
        // handler.
        app.removeListener(callbackListener);
        teamManager.removeJoinApproves(team.confUin);
        QCallDataCenter.getInstance().removeRootDataListener("key_team_member", dataListener);
        QCallDataCenter.getInstance().removeRootDataListener("key_team_join_approve", dataListener);
        
        // The share dialog is released on pause, so it never outlives the visible screen.
        if(shareDialog != null) {
        	shareDialog.release();
        	shareDialog = null;
        }
    }

    @Override
    public void onIndexChanged(String index) {
        // A "$" entry jumps to position 0, the header. A letter jumps to the first row of its
        // section, shifted by the header count because adapter positions exclude headers. For
        // example, section position 5 with one header selects 6. A result of -1 means the section
        // has no members, and the list stays where it is.
        char firstChar = index.charAt(0);
        if (index.equals("$")) {
            memberListView.setSelection(0);
        } else {
            int position = memberAdapter.getPositionForSection(firstChar);
            if (position != -1) {
                memberListView.setSelection(position + memberListView.getHeaderViewsCount());
            }
        }
    }

    /**
     * Both views are inflated with no parent and attached to the list as a single header and a
     * single footer.
     */
    private void initHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(com.tencent.lightalk.R.layout.group_contact_head_layout,
                null, false);
        View footView = LayoutInflater.from(getActivity()).inflate(com.tencent.lightalk.R.layout.group_contact_foot_layout,
                null, false);
        headAvatarView = (ImageView) headView.findViewById(com.tencent.lightalk.R.id.team_head_layout_avatar);
        headNameView = (TextView) headView.findViewById(com.tencent.lightalk.R.id.team_head_layout_name);
        // This fills the avatar and name before the header is attached, from the argument-built
        // team.
        updateTeamHeader();
        memberListView.addHeaderView(headView);
        memberListView.addFooterView(footView);
    }

    private void updateTeamHeader() {
        // Until onViewCreated has built the adapter, this is a no-op.
        if (memberAdapter == null) {
            return;
        }
        if (headAvatarView != null) {
            // Only head ids 0 to 9 are passed to HeadIconResolver. Anything else, such as the -1
            // left by the second launch overload, shows icon 0.
            if (team.headId >= 0 && team.headId < 10) {
                headAvatarView.setImageResource(HeadIconResolver.getHeadResId(team.headId));
            } else {
                headAvatarView.setImageResource(HeadIconResolver.getHeadResId(0));
            }
        }

        if (headNameView != null) {
            // An empty team name leaves the name view's previous text in place. For example, the
            // name "Team" with 3 members gives "Team(3)": characters 0–4 get the team_name color
            // and 4–7 get the team_member_size color. With 0 members only the name is shown, with
            // one span.
            if (!TextUtils.isEmpty(team.name)) {
                int memberCount = 0;
                if (!TextUtils.isEmpty(team.confUin)) {
                    memberCount = teamManager.getTeamList(team.confUin).size();
                }
                StringBuilder sb = new StringBuilder();
                sb.append(team.name);
                if (memberCount > 0) {
                    sb.append("(");
                    sb.append(String.valueOf(memberCount));
                    sb.append(")");
                }
                SpannableStringBuilder spanB = new SpannableStringBuilder(sb);
                spanB.setSpan(new ForegroundColorSpan(app.getResources().getColor(
                        com.tencent.lightalk.R.color.team_name)), 0, team.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (memberCount > 0) {
                    spanB.setSpan(new ForegroundColorSpan(app.getResources().getColor(
                            com.tencent.lightalk.R.color.team_member_size)), team.name.length(), sb.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                headNameView.setText(spanB);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message returns true, so the Handler never passes it on to its own handleMessage.
        switch (msg.what) {
        // The header is rebuilt before reloadTeam, so it reads the team held before this reload.
        case MSG_RELOAD_TEAM: {
            if (memberAdapter != null) {
                memberAdapter.refresh();
                updateTeamHeader();
            }
            reloadTeam();

            break;
        }
        case MSG_REFRESH_LIST: {
            if (teamManager != null && !TextUtils.isEmpty(confUin)) {
            }
        }
        }
        return true;
    }

    /**
     * The local team shadows the field. When the service has no copy, the argument-built team
     * stays. When it has one, the adapter's creator is replaced with that copy's owner.
     */
    private void reloadTeam() {
        if (teamManager != null && !TextUtils.isEmpty(confUin)) {
            Team team = teamManager.getTeam(confUin);
            if (team != null) {
                this.team = team;
                if (memberAdapter != null) {
                    // 更新群主
                    memberAdapter.setCreatorUin(team.ownerUin);
                }
                if (QLog.isColorLevel()) {
                    QLog.i("GroupContactFragment", 2, "====== reloadTeam(), team: " + team.toString());
                }
            }
        }
    }

    /**
     * 头像点击
     */
    private void onMemberClick(View view) {
        // Only views tagged with a MemberHolder that has a member react. The current account opens
        // its own QCall card with 99; any other member opens the team member card.
        Object viewTag = view.getTag();
        if (viewTag instanceof GroupContactAdapter.MemberHolder) {
            GroupContactAdapter.MemberHolder holder = (GroupContactAdapter.MemberHolder) viewTag;
            if (holder.member != null) {
                String uid = holder.member.uin;
                if (QCallApplication.getInstance().getAccountId().equals(uid)) {
                    CardUtils.openQCallCard((MainActivity) getActivity(), uid, 99);
                } else {
                    CardUtils.openTeamMemberCard((MainActivity) getActivity(), holder.member);
                }
            }
        }
    }

	@Override
	public void onClick(View v) {
        // Each case sends its own statistics report before acting.
        switch (v.getId()) {
        case R.id.group_contact_add_friend:
			/** for statics. */
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
					"0X8005EE1", "0X8005EE1", 0, 0, "", "", "", "");
            // Without a team uin there is nothing to invite into, so only a log line is written.
            if (team != null && !TextUtils.isEmpty(team.confUin)) {
                // getString and getResources below need the fragment to be attached to an
                // activity.
                if (!isAdded()) {
                    QLog.i(TAG, 1, " not added to activity");
                    return;
                }
				// The invite title is the invite_params_title format filled with the team name.
				String inviteTitle = String.format(getString(R.string.invite_params_title),
                        team.name);
				String inviteSummary = getString(R.string.invite_params_summary);
                
                StringBuilder urlBuilder = new StringBuilder();
				// The invite link carries the team uin and the current account, each passed
				// through UinCodec.encode. Fixed tracking parameters follow. shareUrlBuilder is
				// the same builder that append returns, not a copy.
				urlBuilder.append("http://share.example/app/contacts/share.html?")
						.append("teamUin=").append(UinCodec.encode(team.confUin))
						.append("&sourceQcallID=")
						.append(UinCodec.encode(app.getAccountId()));
				StringBuilder shareUrlBuilder = urlBuilder
						.append("&_wv=1025&adtag=appshare");

				Bundle shareBundle = new Bundle();
				shareBundle.putString(SharePanelDialog.KEY_DIALOG_TITLE, getActivity()
						.getResources()
						.getString(R.string.invite_dialog_title_for_team));
				shareBundle.putString(ShareHelper.KEY_SHARE_TITLE, inviteTitle);
				shareBundle.putString(ShareHelper.KEY_SHARE_SUMMARY,
						inviteSummary);
				shareBundle.putString(ShareHelper.KEY_SHARE_IMAGE_URL,
						ShareController.DEFAULT_IMAGE_URL);
				shareBundle.putString(ShareHelper.KEY_SHARE_URL,
						shareUrlBuilder.toString());
				shareBundle.putBoolean(SharePanelDialog.KEY_IS_TEXT_CONFIG,
						false);
				shareBundle.putBoolean(SharePanelDialog.KEY_IS_LAYOUT_CONFIG,
						false);
				
				shareBundle.putString(ShareController.KEY_TEAM_UIN, confUin);
				// The dialog title, share texts, image, link and layout type all reach the
				// ShareController through this bundle, along with the team uin.
				shareBundle.putInt(SharePanelDialog.KEY_LAYOUT_TYPE, 2);
				
				if (shareBundle != null) {
					shareDialog = new ShareController((MainActivity)getActivity(), false,
							false, null, shareBundle, ShareController.PAGE_TYPE_TEAM);
				}
				
				// The dialog is shown through prepareShare with TYPE_DIALOG and the
				// setting_share_image drawable.
				if (shareDialog != null) {
					shareDialog.prepareShare(ShareController.TYPE_DIALOG, "",
							R.drawable.setting_share_image, null, null);
				}
            } else {
                QLog.i("GroupContactFragment", 1, "team is null or teamUin is null");
            }
            break;
        case R.id.group_contact_multi_call:
			/** for statics. */
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
					"0X8005EDE", "0X8005EDE", 0, 0, "", "", "", "");
            // This does the same as the title bar's call button, with a different statistics id.
            chooseCallMembers();
            break;
        }
	}
	
	/**
	 * Each success path posts MSG_RELOAD_TEAM with a 30 ms delay, so the reload runs on the
	 * handler's thread. Nothing removes pending messages, so several events close together each
	 * cause their own reload.
	 */
	private FriendChangeListener callbackListener = new FriendChangeListener() {
		@Override
		public void onInviteJoinTeam(boolean isSucc, String teamUin) {
			super.onInviteJoinTeam(isSucc, teamUin);
			handler.sendEmptyMessageDelayed(MSG_RELOAD_TEAM, 30);
		}

		@Override
		public void onAddTeamContactList(boolean success, String teamUin,
				List deleteUin) {
			// A failed contact-list change shows the delete-member-failed toast and does not
			// reload.
			if (success) {
				handler.sendEmptyMessageDelayed(MSG_RELOAD_TEAM, 30);
			} else {
				CustomToast.makeToastRes(getActivity(), R.string.group_contact_delete_member_fail,
						Toast.LENGTH_SHORT).showToastAndGet(getTitleBarHeight());
			}
		}

        @Override
        public void onGetGroupContactMemberList(boolean isSuccess, String teamUin, int errorCode, String errorMsg) {
            // Success with code 0 reloads. Code 1002 shows a toast and keeps the screen. Every
            // other combination, including success with a nonzero code or failure with code 0,
            // shows the permission toast, starts a team sync for the current account and closes
            // the screen.
            if (isSuccess && errorCode == 0) {
                handler.sendEmptyMessageDelayed(MSG_RELOAD_TEAM, 30);
            } else if (errorCode == 1002) {
                // 获取不到群信息
                CustomToast
                        .makeToastResource(getActivity(), 1, R.string.get_team_info_fail, Toast.LENGTH_LONG).showToastAndGet(getTitleBarHeight());
            }else {// 无权限获取群信息
                CustomToast.makeToastResource(getActivity(), CustomToast.ICON_WARNING, R.string.team_permission_denied,
                        Toast.LENGTH_LONG).showToastAndGet(getTitleBarHeight());
                if(teamManager != null){
                    teamManager.syncTeam(QCallApplication.getInstance().getAccountId(), false, true);
                }
                finish();
            }
        }
        
        @Override
        public void onCreateDiscussionBuddy(boolean isSuccess, String teamUin, int errorCode, String errorMsg) {
            super.onCreateDiscussionBuddy(isSuccess, teamUin, errorCode, errorMsg);
            // This handler only logs after calling the base class.
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onGetTeamApproveList isSucc:" + isSuccess + ", errorCode=" + errorCode + ", errorMsg="
                        + errorMsg);
            }
        }
        
        @Override
        public void onAgreeDiscussionBuddy(boolean isSuccess, String teamUin, String applicantUin, boolean isApprove,
                int errorCode, String errorMsg) {
            super.onAgreeDiscussionBuddy(isSuccess, teamUin, applicantUin, isApprove, errorCode, errorMsg);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onProcessJoinTeam isSucc:" + isSuccess + ", teamUin:" + teamUin + " ,applicantUin:"
                        + applicantUin + " isAgree:" + isApprove + " errorCode:" + errorCode + " errorMsg:" + errorMsg);
            }
            // This closes the progress dialog opened by onActionStart. Codes 0, 3, 7, 9 and 10
            // remove the join approval entry from the service, each with its own toast. For code 0
            // the toast depends on whether the request was approved or rejected. Any other code
            // keeps the entry and shows the generic failure toast.
            dismissProgressDialog();
            switch (errorCode) {
                case 0: {
                    teamManager.removeJoinApprove(teamUin, applicantUin);
                    if (isApprove) {
                        CustomToast.makeToast(getActivity(), CustomToast.ICON_OK, getString(R.string.team_agree_success),
                                Toast.LENGTH_SHORT).showToastAndGet(getTitleBarHeight());
                    } else {
                        CustomToast.makeToast(getActivity(), CustomToast.ICON_OK, getString(R.string.team_reject_success),
                                Toast.LENGTH_SHORT).showToastAndGet(getTitleBarHeight());
                    }
                    break;
                }
                case 3: {
                    CustomToast.makeToast(getActivity(), CustomToast.ICON_INFO,
                            getString(R.string.team_applicant_uin_invalid),
                            Toast.LENGTH_SHORT).showToastAndGet(getTitleBarHeight());
                    teamManager.removeJoinApprove(teamUin, applicantUin);
                    break;
                }
                case 7: {
                    CustomToast.makeToast(getActivity(), CustomToast.ICON_WARNING,
                            getString(R.string.team_approve_over_info),
                            Toast.LENGTH_SHORT).showToastAndGet(getTitleBarHeight());
                    teamManager.removeJoinApprove(teamUin, applicantUin);
                    break;
                }
                case 9:
                case 10:{
                    CustomToast.makeToast(getActivity(), CustomToast.ICON_WARNING,
                            getString(R.string.team_approve_time_out),
                            Toast.LENGTH_SHORT).showToastAndGet(getTitleBarHeight());
                    teamManager.removeJoinApprove(teamUin, applicantUin);
                    break;
                }
                default: {
                    CustomToast.makeToast(getActivity(), CustomToast.ICON_WARNING,
                            getString(R.string.team_process_fail),
                            Toast.LENGTH_SHORT).showToastAndGet(getTitleBarHeight());

                    break;
                }
            }
        }
        
        @Override
        public void onRemoveDiscussionBuddy(boolean isSuccess, String teamUin){
            super.onRemoveDiscussionBuddy(isSuccess, teamUin);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onReadJoinMsg|isSuccess:" + isSuccess + "\t teamUin:" + teamUin);
            }
            // Passes the fragment's current team, which is the argument-built one until
            // reloadTeam finds a cached copy.
            teamManager.updateApproveNum(team, 0);
        }
	};

	/**
	 * Opens the member selector with the members the adapter holds (all of them pre-selected when
	 * there are at most 9) to start a multi call; an empty team only shows a toast.
	 */
	void chooseCallMembers() {
		// The list comes from the adapter, so it matches what is displayed rather than a fresh
		// service query.
		List<TeamMember> members = memberAdapter.getMemberList();
		if (members != null && members.size() > 0) {
			int memberCount = members.size();
			Bundle bundle = new Bundle();
			bundle.putInt("key_member_type", 0);
			ArrayList<SelectorMemberInfo> teamMemberInfo = new ArrayList<SelectorMemberInfo>();
			ArrayList<SelectorMemberInfo> selectedInfo = new ArrayList<SelectorMemberInfo>();
			SelectorMemberInfo info;
			for (TeamMember tm : members) {
				info = new SelectorMemberInfo();
				// Each selector entry takes the member's card name, uin, type and normalized
				// phone, with a fixed score of 1.0.
				info.name = ContactUtils.getTeamMemberCardName(tm);
				info.uin = tm.uin;
				info.type = tm.type;
				info.phone = SelectorMemberInfo.normalizePhone(tm.phoneNumber);
				info.score = 1.0F;
				teamMemberInfo.add(info);
			}
			// 群成员数目不超过9个，默认全选
			if (memberCount <= 9) {
				selectedInfo.addAll(teamMemberInfo);
			}
			// The full member list and the preselected list both go to the selector. For example,
			// 9 members are all preselected, while with 10 selectedInfo stays empty and the user
			// picks.
			MemberSelectorFragment.startSelector(getActivity(), bundle,
					2, teamMemberInfo,
					null, selectedInfo, null);
		} else {
			CustomToast.makeToastResource(getActivity(), CustomToast.ICON_WARNING, R.string.team_is_empty,
					Toast.LENGTH_SHORT).showToastAndGet(getTitleBarHeight());
		}
	}

	@Override
	public void onActionStart() {
		// The progress dialog has no text and stays until onAgreeDiscussionBuddy dismisses it.
		showProgressDialog(false, "");
	}
    
    /**
     * A new controller is made on each invite tap. onBackPressed and onPause release it.
     */
    private ShareController shareDialog;
    
	private TeamDataListener dataListener;
    
    /**
     * Both callbacks ignore their argument and post the same delayed reload, so any change under a
     * registered key reloads the whole team.
     */
    private class TeamDataListener implements QCallDataCenter.RootDataListener {

        @Override
        public void onRootKeyChanged(String key) {
            handler.sendEmptyMessageDelayed(MSG_RELOAD_TEAM, 30);
        }

        @Override
        public void onDataChanged(DataChangeEvent event) {
            handler.sendEmptyMessageDelayed(MSG_RELOAD_TEAM, 30);

        }
    }
}

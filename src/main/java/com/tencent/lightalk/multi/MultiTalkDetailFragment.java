/*
 * Discussion detail screen that shows the member grid, the title and the recent video call
 * history. It offers actions to rename the topic, start or join a group call, and pick members for
 * a new chat. Its arguments supply the discussion uin and type. onViewCreated wires the views and
 * registers the rename and message listeners, onResume loads members, title and messages, and
 * onDestroy unregisters everything. Message refresh results come back through
 * MessageRefreshListener, which fills historyAdapter, toggles the empty-history layout and, for
 * type 3001, calls updateCallButton. The callExtraInfo stored there decides whether a call-button
 * tap joins an existing call or creates a new one.
 */
package com.tencent.lightalk.multi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.CallTipsDialog;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.MemberSelectorFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.card.CardMessageAdapter;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;
import com.tencent.widget.ScrollDisabledListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountProvider;
import unnamed.CallRecordManager;
import unnamed.DiscussionFacade;
import unnamed.FriendChangeListener;

/**
 * 群聊面板
 */
public class MultiTalkDetailFragment extends BaseFragment implements View.OnClickListener
{
	private static final String TAG = "DemoMultiTalkDetailFragment";
	private MessageFacade messageFacade;
	/**
	 * Package-private, together with discussType, so the listener classes in this package can
	 * match events against this discussion.
	 */
	String discussUin;
	int discussType;
	private String discussTopic;
	/**
	 * Owns the member grid. It is initialised on every onResume and unregistered in onDestroy.
	 */
	MultiTalkDetailController memberManager = new MultiTalkDetailController();
	/**
	 * Read by MessageRefreshListener. It is null until onViewCreated runs, which is why the
	 * listener checks it before use.
	 */
	CardMessageAdapter historyAdapter;
	private ScrollDisabledListView historyList;
	private TextView titleText;
	private IphoneTitleBarView titleBar;
	/**
	 * Both listeners are built with the fragment but are registered only in onViewCreated and
	 * removed in onDestroy.
	 */
	private FriendChangeListener modifyListener = new DiscussionModifyListener(this);
	private MessageEventAdapter refreshListener = new MessageRefreshListener(this);
	private Button callStartButton;
	private Button chatStartButton;
	private ViewGroup rootLayout;
	private ViewGroup topicLayout;
	private RelativeLayout noHistoryLayout;
	/**
	 * Non-null only while the newest history message has msgStatus 0. Only updateCallButton sets
	 * or clears it, and onClick uses it to choose between join and create.
	 */
	private byte[] callExtraInfo;
	/**
	 * Kept so that onResume and the listeners can reach the inflated view after creation.
	 */
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflates with a null parent, so layout params from the container are not applied to the
		// root view.
		return inflater.inflate(R.layout.fragment_multi_detail, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		QCallApplication application = QCallApplication.getInstance();

		// Manager index 0 is cast to MessageFacade here and again in loadMessages.
		messageFacade = (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);

		historyList = (ScrollDisabledListView) view.findViewById(R.id.qcall_multi_chat_history_list);
		historyAdapter = new CardMessageAdapter(getActivity());
		historyList.setAdapter(historyAdapter);
		historyList.setStackFromBottom(false);

		callStartButton = (Button) view.findViewById(R.id.qcall_multi_call_start);
		chatStartButton = (Button) view.findViewById(R.id.qcall_multi_chat_start);
		noHistoryLayout = (RelativeLayout) view.findViewById(R.id.qcall_no_history_layout);

		//event listeners
		application.addListener(modifyListener);
		// Registration happens before discussUin is read below, so an early refresh callback fails
		// the listener's uin check and is ignored.
		application.addListener(refreshListener);
		rootView = view;

		// activity传进来的参数
		Bundle args = getArguments();
		// getArguments must be non-null and is expected to carry both keys, as openDiscussDetail
		// writes them; a missing type reads as 0.
		discussUin = args.getString(DiscussionHelper.DISCUSS_UIN_KEY);
		discussType = args.getInt(DiscussionHelper.DISCUSS_TYPE_KEY);
		initTitleBar(view);
		initClickListeners(view);

		// Type 3001 is the only type for which the call button acts as a group-call control; it
		// starts with the start label until history says otherwise.
		if (discussType == 3001)
		{
			callStartButton.setText(R.string.start_multi_call);
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		//member list
		memberManager.init(rootView, discussUin);
		memberManager.getGridView().setOnItemClickListener(new MemberItemClickListener(this));
		//qcall title
		refreshTitle(rootView);

		// The result arrives asynchronously through MessageRefreshListener.onRefreshMessages,
		// which fills the history list.
		loadMessages(rootView);

		//清除未读数
		messageFacade.sendNotifyCmd("cmd_set_read_notify_misscount", new Object[]{discussUin, discussType});
	}

	@Override
	public void onPause()
	{
		super.onPause();
		messageFacade.sendVideoRpcCmd("im_msg.msg_remove", discussUin, discussType, 1);
	}

	@Override
	public void onDestroy()
	{
		// The listeners are removed before super.onDestroy so that rename and message callbacks
		// stop reaching this fragment's views.
		QCallApplication.getInstance().removeListener(modifyListener);
		QCallApplication.getInstance().removeListener(refreshListener);
		memberManager.unregister();
		super.onDestroy();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	/**
	 * Looks up the title view on each call and leaves its text unchanged when the resolved name is
	 * null or empty. discussTopic tracks the last shown name and is later passed to the topic
	 * editor.
	 */
	public void refreshTitle(View view)
	{
		titleText = (TextView) view.findViewById(R.id.qcall_multi_talk_untitled);
		String name;
		name = getDiscussName(discussUin);
		if (name != null && !"".equals(name))
		{
			titleText.setText(name);
			discussTopic = name;
		}
	}

	/**
	 * Falls back when the facade returns no name. A discussion with shortnum 123 shows the discuss
	 * label followed by "(123)"; without a shortnum it shows the plain label.
	 */
	private String getDiscussName(String discussUin)
	{
		DiscussionFacade discussionFacade = (DiscussionFacade) QCallApplication.getInstance().getAppController()
				.getService(7);
		// discussion may be null. It is passed to getDiscussionName as is and checked only in the
		// fallback.
		Discussion discussion = discussionFacade.getDiscussion(discussUin);
		String name = discussionFacade.getDiscussionName(discussion, BaseApplicationImp.getInstance().getAccountId(), false);
		if (TextUtils.isEmpty(name))
		{
			if (discussion != null && discussion.shortnum != null)
			{
				name = getString(R.string.discuss) + "(" + discussion.shortnum + ")";
			}
			else
			{
				name = getString(R.string.discuss);
			}
		}
		return name;
	}

	public void initTitleBar(View view)
	{
		titleBar = (IphoneTitleBarView) view.findViewById(R.id.setting_title_bar);
		titleBar.setCenterTitle(R.string.card_detail_title);
		titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
		titleBar.setLeftButton(R.string.button_back, new BackClickListener2(this));
	}

	/**
	 * Builds a refresh request for this discussion with refreshType 3; the view argument is not
	 * used. It is called from onResume and whenever MessageRefreshListener sees a message sent to
	 * this discussion.
	 */
	public void loadMessages(View view)
	{
		MessageFacade.RefreshMessageContext messagecontext = new MessageFacade.RefreshMessageContext();
		messagecontext.uin = discussUin;
		messagecontext.uinType = discussType;
		messagecontext.refreshType = 3;
		((MessageFacade) QCallApplication.getInstance().getAppController().getManager(0))
				.refreshMessages(messagecontext);
	}

	/**
	 * Shows either the history list or the empty placeholder. It does nothing before onViewCreated
	 * has found noHistoryLayout.
	 */
	void setHistoryVisible(boolean flag)
	{
		if (noHistoryLayout != null)
		{
			if (flag)
			{
				noHistoryLayout.setVisibility(View.GONE);
				historyList.setVisibility(View.VISIBLE);
			}
			else
			{
				noHistoryLayout.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Must run after callStartButton and chatStartButton are looked up in onViewCreated, since it
	 * sets listeners on them.
	 */
	public void initClickListeners(View view)
	{
		topicLayout = (ViewGroup) view.findViewById(R.id.qcall_multi_talk_topic_layout);
		topicLayout.setOnClickListener(this);
		callStartButton.setOnClickListener(this);
		chatStartButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// initClickListeners registers this fragment as the click listener for the topic layout
		// and both buttons.
		switch (v.getId())
		{
			case R.id.qcall_multi_talk_topic_layout:
			{
				// 跳转到修改聊天室主题的页面
				Bundle args = new Bundle();
				args.putString(DiscussionHelper.DISCUSS_UIN_KEY, discussUin);
				// discussTopic stays null until refreshTitle has found a non-empty name.
				args.putString(DiscussionHelper.DISCUSS_TOPIC_KEY, discussTopic);
				args.putInt(DiscussionHelper.DISCUSS_TYPE_KEY, discussType);
				((MainActivity) getActivity()).startFragment(ChatRoomTopicFragment.class, args, null, false);
				break;
			}
			case R.id.qcall_multi_call_start:
			{
				// For other discussion types, a tap on the call button only reports statistics.
				if (discussType == 3001)
				{
					//邀请成员加入音视频聊天
					if (callExtraInfo == null)
					{
						//如果需要选择余额账户，则弹出选择框，让用户选择是个人分配还是团队分配
						if (AccountProvider.hasTeamBalance())
						{
							// The dialog reports back to SelectorCallback, which creates the call
							// with mode 2 and no team, or with mode 3 and the team id the dialog
							// returns.
							CallTipsDialog.CallTipsBuilder.newBuilder().setCancelable(true).setTitle(getActivity().getString(R.string.select_balance_account_type))
									.setButtonTexts(
											getActivity().getString(
													R.string.balance_account_type_personal),
											getActivity().getString(
													R.string.balance_account_type_team),
											getActivity().getString(R.string.select_balance_account_team))
									.build().setListener(new SelectorCallback(this))
									.show(getActivity().getSupportFragmentManager(), "");

						}
						else//不用选择余额账户，直接进行多人聊天
						{
							// Same arguments as SelectorCallback.onOk: mode 2 with team id 0.
							VideoUtils.createMultiChatFromDiscussion(getActivity(), discussUin, 0,
									2, 0L);
						}

					}
					else
					{
						//加入多人聊天
						VideoUtils.inviteMultiChat(getActivity(), discussUin, callExtraInfo);
					}

				}
				// Both statistics are reported on every tap, whatever the discussion type or the
				// path taken.
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
						"0X8005C10", "0X8005C10", 6, 0, "", "", "", "");
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
						"0X8005EE3", "0X8005EE3", 0, 0, "", "", "", "");
				break;
			}
			case R.id.qcall_multi_chat_start:
			{
				openMemberSelector();
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
						"0X8005EE4", "0X8005EE4", 0, 0, "", "", "", "");
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Called from MessageRefreshListener with the newest video message for type 3001. msgStatus 0
	 * switches the button to join and keeps the message's extraInfo for inviteMultiChat; any other
	 * status resets the label to start and clears the stored info.
	 */
	void updateCallButton(MessageForVideo msg)
	{
		CallRecordManager callRecordManager = (CallRecordManager) BaseApplicationImp.getInstance().getAppController()
				.getService(3);
		RecentCall recent = callRecordManager
				.getRecentCall(discussUin, msg.sessionType);
		// The recent call record is fetched only for this debug log and does not affect the
		// button.
		if (recent != null)
		{
			DebugLog.log(TAG, "recent.msgId:" + recent.msgId + " recent.msgStatus:" + recent.msgStatus +
					" msg.msgId:" + msg.msgId + " msg.msgStatus:" + msg.msgStatus);
		}
		if (msg.msgStatus == 0)
		{
			callStartButton.setText(R.string.join_multi_call);
			callExtraInfo = msg.extraInfo;
		}
		else
		{
			callStartButton.setText(R.string.start_multi_call);
			callExtraInfo = null;
		}
	}

	/**
	 * Builds the selector input from the locally stored members. user_type 0 becomes type 0 and
	 * user_type 2 becomes type 1, while other user types keep their existing type. The own account
	 * is dropped only when its type is 0. The selector opens only if at least one type 0 member
	 * remains; otherwise a toast explains that only visitors are present.
	 */
	private void openMemberSelector()
	{
		//本地获取所有的成员，过滤好友，访客加入网络电话的成员
		DiscussionFacade discussionFacade = (DiscussionFacade) QCallApplication.getInstance().getAppController()
				.getService(7);
		List<DiscussionMember> memberList = discussionFacade.getDiscussionMembers(discussUin);
		List<DiscussionMember> otherTypeList = new ArrayList<DiscussionMember>();
		String myUin = QCallApplication.getInstance().getAccountId();
		for (DiscussionMember member : memberList)
		{
			if (member.user_type == 0)
			{
				member.type = 0;
			}
			else if (member.user_type == 2)
			{
				member.type = 1;
			}
			if (member.type == 0 && member.memberuin.equals(myUin))
			{
				//不添加自己
			}
			else
			{
				otherTypeList.add(member);
			}
		}
		// When no other member remains, nothing opens and no toast is shown.
		if (otherTypeList.size() != 0)
		{
			boolean hasFriend = false;
			for (DiscussionMember member : otherTypeList)
			{
				if (QLog.isColorLevel())
				{
					QLog.i(TAG, 2, member.toString());
				}
				if (hasFriend == false && member.type == 0)
				{
					hasFriend = true;
				}
			}
			if (hasFriend)
			{
				if (otherTypeList.size() > 0)
				{
					Bundle args = new Bundle();
					args.putInt("key_member_type", 2);
					ArrayList<SelectorMemberInfo> rawFriendInfos = new ArrayList<SelectorMemberInfo>();
					ArrayList<SelectorMemberInfo> disabledFriendInfoS = new ArrayList<SelectorMemberInfo>();
					ArrayList<SelectorMemberInfo> disabledVisitorInfoS = new ArrayList<SelectorMemberInfo>();
					for (DiscussionMember member : otherTypeList)
					{
						SelectorMemberInfo info = new SelectorMemberInfo();
						info.name = member.membernickname;
						info.uin = member.memberuin;
						info.type = member.type;
						info.phone = PhoneUtils.formatPhoneNumber(member.phone);
						info.score = 1.0f;
						// Visitors get score 0.4 and friends 1.0. Every member goes into
						// rawFriendInfos and also into exactly one of the two split lists by type;
						// for example, one friend and one visitor give a raw list of two and split
						// lists of one each.
						if (info.type == 1)
						{
							info.score = 0.4f;
							disabledVisitorInfoS.add(info);
						}
						else
						{
							disabledFriendInfoS.add(info);
						}
						rawFriendInfos.add(info);
					}
					MemberSelectorFragment.startSelector(getActivity(), args, 2, rawFriendInfos, null, disabledFriendInfoS,
							disabledVisitorInfoS);
				}
				else
				{
					//群组成员为空
					CustomToast.makeToastResource(getActivity(), 1, R.string.team_is_empty, 0)
							.showToastAndGet(
									getActivity()
											.getResources()
											.getDimensionPixelSize(R.dimen.title_bar_height));
				}
			}
			else
			{
				//全部是访客，仅加入qcall好友
				CustomToast.makeToastResource(
						getActivity(),
						1,
						R.string.member_selector_create_discuss_no_qcall_member,
						0).showToastAndGet(getToastOffset());
			}

		}
	}

}

/*
 * Drives a contact card screen for a fragment. It builds the header and list views, fills them
 * from a Card according to its numeric type, and turns taps on the buttons, avatar and list rows
 * into calls, invitations, friend requests, avatar viewing and action-sheet menus. setCard must be
 * called before initView, because initViews reads card to set the blacklist icon. initTexts runs
 * before initViews and creates the share helper that release later frees. refreshCard is the main
 * render step: it sets the right-button label, and onClick later chooses its action by comparing
 * that label with the cached strings, so the two must agree on those texts.
 */
package com.tencent.lightalk.card;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.av.VideoUtils;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.CallTipsDialog;
import com.tencent.lightalk.FragmentDelegate;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.TeamApplyJoinFragment;
import com.tencent.lightalk.TeamContactFragment;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.avatar.FaceManagerBase;
import com.tencent.lightalk.config.ShareConfigManager4QCall;
import com.tencent.lightalk.data.Setting;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.face.imageview.FaceActivity;
import com.tencent.lightalk.face.imageview.FaceGalleryImage;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.PopupMenu;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ActionSheetDialog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.PopupWindow;
import com.tencent.widget.XListView;

import java.util.List;

import unnamed.AccountProvider;
import unnamed.AvatarUtils;
import unnamed.FriendFacade;
import unnamed.MenuBuilder;
import unnamed.ShareController;
import unnamed.ShareHelper;
import unnamed.SharePanelDialog;
import unnamed.TeamService;

/**
 * Acts as the click, scroll, row-click and row-long-click listener for the card screen. The
 * listener classes built with this instance call back into its package-level methods, such as
 * handleItemClick, showFullMenu and showAwardTimeToast.
 */
public class CardViewProxy extends FragmentDelegate implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static final String TAG = "CardViewProxy";

	private CardItemAdapter adapter;

	private IphoneTitleBarView titleBar;
	private View headerView;
	private ImageView avatarView;
	private TextView nameView;
	private TextView remarkView;
	private TextView bottomInfoView;

	private TextView rightButton;
	private TextView leftButton;
	private ImageView blacklistIcon;
	private View bottomDivider;
	private ViewGroup bottomLayout;
	private XListView listView;
	private Dialog progressDialog;

	/**
	 * Whether the card's qcall uin is on the blacklist. It is refreshed from blacklistManager in
	 * initViews and refreshCard, and it drives both the header icon and the label of every menu
	 * item that offers to shield or unshield.
	 */
	protected boolean shielded = false;

	/**
	 * The card being shown. It must be set through setCard before initView and before refreshCard,
	 * refreshTitles or any click, since those read it without checking for null.
	 */
	Card card;
	TeamMember teamMember;

	/**
	 * The card type reported by cardManager. It is read only once, in the constructor; refreshCard
	 * hides the bottom info text when it equals 2.
	 */
	private int userState;

	// 绑定按钮显示文字
	private String addText;
	/**
	 * The label shown on the right button while a friend request is in progress. It matches none
	 * of the strings onClick tests, so tapping the button in that state does nothing.
	 */
	private String addingText;
	private String sendText;
	private String inviteText;

	/**
	 * Bottom-info texts for invite-type cards and for add-type cards. They come from the share
	 * profile config when one exists, otherwise from resources; they stay null if neither is
	 * available, and refreshCard checks for that before using them.
	 */
	private String inviteContent;
	private String inviteContentAdd;
	private String titlePrefix;

	/**
	 * Compared against 10007 in onClick to choose which call mode QCallUtils.startCall receives.
	 */
	private int entranceType;

	/**
	 * Passed through as a statistics parameter on several of the reports sent from this class.
	 */
	int entrance;

	/**
	 * The services are looked up by numeric id and cast; the blacklist service from id 2 is used
	 * later without a null check.
	 */
	public CardViewProxy(BaseFragment fragment, int entrance, int entranceType) {
		super(fragment);
		this.entrance = entrance;
		this.entranceType = entranceType;
		cardManager = (CardManager)QCallApplication.getInstance().getAppController().getService(4);
		userState = cardManager.getCurrentCardType();
		cardConfig = (ShareConfigManager4QCall) QCallDataCenter.getInstance().getManager(11);
		blacklistManager=(FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
	}	

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		initTexts();
		initViews(rootView);
	}

	@Override
	public void release() {
		// awardHelper is created in initTexts, so it stays null if initView never ran; the null
		// check covers that case.
		if (awardHelper != null) {
			awardHelper.release();
		}
	}

	int stateIndex = -1;
	FriendFacade blacklistManager;

	/**
	 * Inflates the header layout and adds it to the list before the adapter is set. The header
	 * therefore scrolls with the rows, and onScroll can measure its offset.
	 */
	private void initViews(View rootView) {
		titleBar = (IphoneTitleBarView) rootView.findViewById(R.id.card_title_bar);
		titleBar.setBottomDividerVisible(View.GONE);

		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.card_head_layout, null);
		avatarView = (ImageView) headerView.findViewById(R.id.card_avatar);
		remarkView = (TextView) headerView.findViewById(R.id.card_remark);
		nameView = (TextView) headerView.findViewById(R.id.card_name);
		blacklistIcon = (ImageView) headerView.findViewById(R.id.card_blacklist_icon);

		leftButton = ((TextView) rootView.findViewById(R.id.card_btn_left));
		rightButton = ((TextView) rootView.findViewById(R.id.card_btn_right));
		bottomInfoView = ((TextView) rootView.findViewById(R.id.card_bottom_info));

		bottomLayout = (ViewGroup) rootView.findViewById(R.id.card_bottom);
		bottomDivider = rootView.findViewById(R.id.card_bottom_divider);

		// The config values take priority. Without a config, the add text falls back to empty, so
		// refreshCard keeps whatever the bottom info view already shows for add-type cards.
		if (cardConfig != null && cardConfig.getShare4ProfileConf() != null) {
			inviteContent = cardConfig.getShare4ProfileConf().content;
			inviteContentAdd = cardConfig.getShare4ProfileConf().contentAdd;
		} else {
			// If there is no activity, both invite texts stay null.
			if (this.getActivity() != null) {
				inviteContent = this.getActivity().getResources().getString(R.string.free_call_time_invite_content);
				inviteContentAdd = "";
			}
		}

		listView = (XListView) rootView.findViewById(R.id.card_lv);
		listView.setOverScrollDistance(150);
		adapter = new CardItemAdapter(getActivity());
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		rightButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.card_title_bg));
		titleBar.setCenterTitle("");
		titleBar.setCenterTitleColor(Color.WHITE);

		titleBar.setLeftDrawable(R.drawable.top_back_left_white_selector);
		titleBar.setLeftTitleColor(Color.WHITE);
		titleBar.setLeftButton(R.string.button_back, new BackPressClickListener(CardViewProxy.this));

		// This dereferences card, which is why setCard has to come before initView.
		shielded = blacklistManager.isInBlacklist(card.qcallUin);
		updateShieldIcon();

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnScrollListener(this);
		leftButton.setOnClickListener(this);
	}

	/**
	 * Caches the button labels so that refreshCard can set them and onClick can compare against
	 * them. A non-empty title from the share config replaces the default invite label, and because
	 * both methods use the same field, the comparison still matches.
	 */
	private void initTexts() {
		addText = getActivity().getString(R.string.card_btn_add);
		inviteText = getActivity().getString(R.string.card_btn_invite);
		sendText = getActivity().getString(R.string.card_btn_send);

		if (cardConfig != null && cardConfig.getShare4ProfileConf() != null) {
			String title = cardConfig.getShare4ProfileConf().title;
			if (title != null && !TextUtils.isEmpty(title)) {
				inviteText = title;
			}
		}

		// For example, if the app name resource is "Call", names shown under a remark read "Call:
		// Alice".
		titlePrefix = getActivity().getString(R.string.app_name) + ": ";
		addingText = getActivity().getString(R.string.card_btn_adding);

		// Default share content for the invite dialog that onClick opens for card types 3, 10 and
		// 15.
		Bundle data = new Bundle();
		data.putInt(SharePanelDialog.KEY_LAYOUT_TYPE, 3);
		data.putString(ShareHelper.KEY_SHARE_TITLE, ShareController.DEFAULT_INVITE_TITLE);
		data.putString(ShareHelper.KEY_SHARE_SUMMARY, ShareController.DEFAULT_INVITE_CONTENT);
		data.putString(ShareHelper.KEY_SHARE_IMAGE_URL, ShareController.DEFAULT_IMAGE_URL);
		awardHelper = new ShareController(getActivity(), false, true, helperCallback, data, ShareController.PAGE_NONE);
	}

	public void setCard(Card info) {
		card = info;
	}

	public void setTeamMember(TeamMember teamMember) {
		this.teamMember = teamMember;
	}

	/**
	 * Field initializers run before the constructor body, so this callback is already non-null
	 * when initTexts passes it to the ShareController.
	 */
	ShareController.ShareCallback helperCallback = new InviteFinishListener(CardViewProxy.this);

	ShareConfigManager4QCall cardConfig;
	private CardManager cardManager;
	ShareController awardHelper;

	/**
	 * Shows a toast with the award time just below the title bar, then resets the award time so
	 * the same award is not announced again. It does nothing when the time is zero or negative.
	 */
	final void showAwardTimeToast() {
		if (awardHelper != null && awardHelper.getAwardTime() > 0) {

			if (QLog.isColorLevel()) {
				QLog.i(TAG, QLog.CLR, "showAwardTimeToast  AwardTime : " + awardHelper.getAwardTime() + ",getActivity: "
						+ getActivity());
			}
			CustomToast.makeToast(getActivity(), 2,
					String.format(getActivity().getString(R.string.free_call_time_invite_award_time), Integer.toString(awardHelper.getAwardTime())), 0).showToastAndGet((int) (getActivity().getResources().getDimension(R.dimen.title_bar_height)));

			awardHelper.resetAwardTime();
		}
	}

	/**
	 * Dispatches by view id. For the right button, the action depends on the text that refreshCard
	 * last set: invite, add or send. Any other text, such as the adding label, falls through and
	 * does nothing.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.card_btn_right) {
			String action = ((TextView) view).getText().toString();
			if (action.equals(inviteText)) {
				// For the invite label, types 4 and 12 send a friend request by qq uin, and types
				// 3, 10 and 15 open the share dialog. Other types do nothing.
				if (card.type != 4 && card.type != 12) {
					if (card.type == 3 || card.type == 10 || card.type == 15) {
						awardHelper.prepareShare(ShareController.TYPE_DIALOG, "", R.drawable.setting_share_image, null, null);
					}
				} else {
					((CardFragment) fragment).requestAddFriend(card.qqUin);
				}
			} else if (action.equals(addText)) {
				((CardFragment) fragment).addCardContact(card);
			} else if (action.equals(sendText)) {
				// In mode 10007 the same call starts with mode 10007 and two extra reports;
				// otherwise it uses mode 10000. The left button below repeats this logic.
				if (entranceType == 10007) {
					QCallUtils.startCall((MainActivity)getActivity(), 10007, card.qcallUin,
							card.phone, card.getDisplayName(), 14, 8);
					StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615A",
							"0X800615A", 0, 0, "", "", "", "");
					StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615A",
							"0X800615A", 2, 0, "", "", "", "");
				} else {
					QCallUtils.startCall((MainActivity)getActivity(), 10000, card.qcallUin,
							card.phone, card.getDisplayName(), 14, 8);
				}

				// This report is sent for the send action in both call modes.
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055E1",
						"0X80055E1", entrance, 0, "", "",
						"", "");
			}
		} else if (view.getId() == R.id.card_avatar) {
			openAvatar(card);
		} else if (view.getId() == R.id.card_btn_left) {
			if (entranceType == 10007) {
				QCallUtils.startCall((MainActivity)getActivity(), 10007, card.qcallUin, 
						card.phone, card.getDisplayName(), 14, 8);

				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615A",
						"0X800615A", 0, 0, "", "", "", "");
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800615A",
						"0X800615A", 2, 0, "", "", "", "");
			} else {
				QCallUtils.startCall((MainActivity)getActivity(), 10000, card.qcallUin, card.phone, card.getDisplayName(), 14, 8);				
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {

	}

	/**
	 * Shows the display name in the title bar once the header has scrolled up past the middle of
	 * the remark line, and clears it when scrolled back. For example, with the remark at top 100
	 * and height 40, the threshold is 120: a header top of -130 sets the title, and -100 clears
	 * it. The isEmpty checks avoid setting the title again on every scroll event.
	 */
	@Override
	public void onScroll(AbsListView absListView, int i, int i1, int i2) {

		if (headerView != null && remarkView != null)
			if (Math.abs(headerView.getTop()) > Math.abs(remarkView.getTop() + remarkView.getHeight() / 2)) {
				if (TextUtils.isEmpty(titleBar.getCenterTitle())) {
					// 只会在规定的位置设置一次
					titleBar.setCenterTitle(card.getDisplayName());
				}
			} else if (!TextUtils.isEmpty(titleBar.getCenterTitle())) {
				titleBar.setCenterTitle("");
			}
	}
	
	/**
	 * 发起通话请求
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// The header view also occupies a list position, so only rows whose item is a CardItem are
		// handled; locked items are ignored.
		if (parent.getItemAtPosition(position) instanceof CardItem) {
		    
			final CardItem item = (CardItem) parent.getItemAtPosition(position);
			if (item == null || item.locked) {
				return;
			}

			PhoneUtils.loadSelfPhone();
			
			// For type 2 items with a team balance, the call is deferred to the dialog's
			// CardItemUpdateListener, which receives the item. Every other case calls right away
			// with autoVideo false.
			if (item.type == 2 && AccountProvider.hasTeamBalance()) {
				// let the user pick the balance account to pay with
                CallTipsDialog.CallTipsBuilder.newBuilder().setCancelable(true)
                        .setTitle(getActivity().getString(R.string.select_balance_account_type))
                        .setButtonTexts(getActivity().getString(R.string.balance_account_type_personal),
                                getActivity().getString(R.string.balance_account_type_team),
                                getActivity().getString(R.string.select_balance_account_team))
                        .build().setListener(new CardItemUpdateListener(CardViewProxy.this, item))
                        .show(getActivity().getSupportFragmentManager(), "");
                
            } else {
				handleItemClick(item, false);
			}
		}
	}

	/**
	 * Calls handleItemAction with special path 0.
	 */
	void handleItemClick(CardItem item, boolean autoVideo) {
		handleItemAction(item, autoVideo, 0l);
	}

	/**
	 * Starts a call or opens a screen based on the item type: 2 goes through VideoUtils with phone
	 * checks, 1 is a direct phone call, and 3 is a team item. Other types do nothing. Calling
	 * one's own phone is refused with a toast in both phone branches, but only type 2 checks the
	 * network.
	 */
	final void handleItemAction(CardItem item, boolean autoVideo, long specailPath) {
		// For example, autoVideo true gives 3 and false gives 1. The manual branch and type 3 keep
		// this value, while the non-manual branch replaces it below.
		int freeType = autoVideo ? 3 : 1;
		if (item.type == 2) {
			if (PhoneUtils.isSelfPhone(item.getValue())) {
				CustomToast.makeToastRes(getActivity(), R.string.t9_disable_call_self_phone, 0).showToastAndGet(getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				CustomToast.makeToastRes(getActivity(), R.string.net_error_tip, 0).show();
				return;
			}
			// Non-manual items call a phone key built from the value and uin with mode 10003.
			// Manual items call the uin directly with mode 10000 and the safe value.
			if (!item.manual) {
				String value = PhoneUtils.buildPhoneKey(item.getValue(), item.uin);
				VideoUtils.RequestParam param = new VideoUtils.RequestParam(10003, 
						1, 
						value, null, null,
						item.getValue(), card.getDisplayName(), freeType,  specailPath);
				
				param.context = getActivity();
				param.isAudio = true;
				param.checkShield = false;
				param.needNotice = true;
			    param.originalClass = null;
                param.originalBundle = null;
                param.callback = null;
                // Here freeType depends only on the call permission, not on autoVideo.
                if (PhoneUtils.checkCallPermission()) {
                    param.freeType = 3;
                } else {
                    param.freeType = 1;
                }
				VideoUtils.startVideo(param);

				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055DF",
						"0X80055DF", entrance, 0, "", "", "", "");
			} else {
				VideoUtils.RequestParam param = new VideoUtils.RequestParam(10000, 
						2,
						item.uin,
						item.uin, null,
						item.getSafeValue(),
						card.getDisplayName(), freeType, specailPath);
				
				param.context = getActivity();
				param.isAudio = true;
				param.checkShield = false;
				param.needNotice = true;
			    param.originalClass = null;
                param.originalBundle = null;
                param.callback = null;
			    VideoUtils.startVideo(param);

				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055DE",
						"0X80055DE", entrance, 0, "", "", "", "");
			}
			// Sent for every type 2 call that gets past the self-phone and network checks.
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
					"0X8005C10", "0X8005C10", 6, 0, "", "",
					"", "");

		} else if (item.type == 1) {
			if (PhoneUtils.isSelfPhone(item.getValue())) {
				CustomToast.makeToastRes(getActivity(), R.string.t9_disable_call_self_phone, 0).showToastAndGet(getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
			} else {
				VideoUtils.RequestParam param = new VideoUtils.RequestParam(0, 4, item.getValue(), null,
						item.getValue(), null, card.getDisplayName(), 0, 0L);
				param.context = getActivity();
				param.isAudio = true;
				param.checkShield = false;
				param.needNotice = true;
				param.originalClass = null;
				param.originalBundle = null;
				param.callback = null;
				VideoUtils.startVideo(param);
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055E0",
						"0X80055E0", entrance, 0, "", "", "", "");
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C11",
						"0X8005C11", 5, 0, "", "", "", "");
			}
		} else if (item.type == 3) {
			// An item for the user's own team opens its contact list. Any other team opens the
			// join-request screen, which is given the card's qcall uin.
			if (item.selfTeam) {
				TeamContactFragment.launch(item.confUin,item.teamName, "",(SystemBarActivity)getActivity(),1, true);
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005B2E", "0X8005B2E", 0, 0,
						"", "", "", "");
			} else {
				TeamApplyJoinFragment.start((MainActivity) fragment.getActivity(), item.confUin, item.teamName,item.headId,card.qcallUin);
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005F23", "0X8005F23", 0, 0,
						"", "", "", "");
			}
			
		}
	}

	/**
	 * Only phone-style items, types 1 and 2, get a copy menu. The row is shown as pressed while
	 * the popup is open, and the dismiss listener gets the view so it can reset the background.
	 * Every path returns false.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if (parent.getItemAtPosition(position) instanceof CardItem) {
			CardItem item = (CardItem) parent.getItemAtPosition(position);
			if (item != null && (item.type == 2 || item.type == 1)) {
				final MenuBuilder menuBuilder = new MenuBuilder();
				menuBuilder.add(R.id.menu_copy, fragment.getString(R.string.menu_copy));

				PopupWindow popup = PopupMenu.show(view, menuBuilder, new CopyClickListener(CardViewProxy.this, item));
				view.setBackgroundResource(R.drawable.common_list_item_bg_pressed);
				popup.setOnDismissListener(new ItemBackgroundListener(CardViewProxy.this, view));
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C8C", "0X8005C8C", 0, 0,
						"", "", "", "");
			}
		}

		return false;
	}

	/**
	 * Renders the card by type. The switch picks the avatar uin, the face type, the right-button
	 * label, whether the left button shows and the bottom info text. After that, the avatar, the
	 * more-button listener, the names, the list items and the team-member menu are set. Types 3,
	 * 10 and 15 leave faceType at -1, so they skip the gallery avatar and use a local face
	 * drawable.
	 */
	public void refreshCard() {
		if (card != null) {
			String uin = card.qcallUin;
			String right = addText;

			boolean profile = false;
			// sourceFlag 16 marks a profile view. It suppresses the more button for types 1, 2 and
			// 5 and enables the team-member block at the end.
			if (card.sourceFlag == 16) {
				profile = true;
			}
			// userState is read once in the constructor, so a later change of card type in
			// cardManager is not seen here.
			if (userState == 2) {
				bottomInfoView.setVisibility(View.INVISIBLE);
			}
			shielded = blacklistManager.isInBlacklist(card.qcallUin);
			updateShieldIcon();

			// faceType -1 means no gallery avatar; action marks types 1 and 2 for the first action
			// menu, and left shows the left button and its divider.
			int faceType = -1;
			boolean action = false;
			boolean left = false;
			switch (card.type) {
			case 1:
				uin = card.qcallUin;
				bottomInfoView.setVisibility(View.INVISIBLE);
				right = sendText;
				action = true;
				faceType = 16;
				break;
			case 2:
				uin = card.qcallUin;
				bottomInfoView.setVisibility(View.INVISIBLE);
				right = sendText;
				action = true;
				faceType = 16;
				break;
			case 4:
				right = inviteText;
				if (inviteContent != null && !TextUtils.isEmpty(inviteContent)) {
					bottomInfoView.setText(inviteContent);
				}
				uin = card.qqUin;
				faceType = 1;
				break;
			case 5:
				uin = card.qcallUin;
				right = addText;
				if (inviteContentAdd != null && !TextUtils.isEmpty(inviteContentAdd)) {
					bottomInfoView.setText(inviteContentAdd);
				}
				faceType = 16;
				left = true;
				break;
			case 6:
				right = addText;
				uin = card.qcallUin;
				if (inviteContentAdd != null && !TextUtils.isEmpty(inviteContentAdd)) {
					bottomInfoView.setText(inviteContentAdd);
				}
				faceType = 16;
				left = true;
				break;
			case 7:
				right = addText;
				uin = card.qcallUin;
				if (inviteContentAdd != null && !TextUtils.isEmpty(inviteContentAdd)) {
					bottomInfoView.setText(inviteContentAdd);
				}
				faceType = 16;
				left = true;
				break;
			case 9:
				right = addText;
				uin = card.qcallUin;
				if (inviteContentAdd != null && !TextUtils.isEmpty(inviteContentAdd)) {
					bottomInfoView.setText(inviteContentAdd);
				}
				faceType = 16;
				left = true;
				break;
			case 11:
				right = addText;
				uin = card.qcallUin;
				if (inviteContentAdd != null && !TextUtils.isEmpty(inviteContentAdd)) {
					bottomInfoView.setText(inviteContentAdd);
				}
				faceType = 16;
				left = true;
				break;
			case 12:
				uin = card.qqUin;
				right = inviteText;
				if (inviteContent != null && !TextUtils.isEmpty(inviteContent)) {
					bottomInfoView.setText(inviteContent);
				}
				bottomInfoView.setVisibility(View.INVISIBLE);
				faceType = 16;
				break;
			case 13:
				uin = card.qcallUin;
				bottomInfoView.setVisibility(View.INVISIBLE);
				right = sendText;
				faceType = 16;
				break;
			case 14:
				right = addText;
				uin = card.qcallUin;
				if (inviteContentAdd != null && !TextUtils.isEmpty(inviteContentAdd)) {
					bottomInfoView.setText(inviteContentAdd);
				}
				faceType = 16;
				left = true;
				break;
			case 16:
				uin = card.qcallUin;
				blacklistIcon.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				titleBar.setRightTitleColor(Color.WHITE);
				titleBar.setRightButton(R.string.rigister_info_avatar,new OpenMeClickListener(CardViewProxy.this));
				faceType = 16;
				break;
			default:
				break;
			}

			// Face type 16 gets width 224 and type 1 gets width 140. The right-button text is set
			// only inside this block.
			if (faceType != -1) {

				FaceGalleryImage faceImage = new FaceGalleryImage(uin, faceType);
				if (faceType == 16) {
					faceImage.width = 224;
				} else if (faceType == 1){
					faceImage.width = 140;
				}
				faceImage.type = 1;
				avatarView.setImageDrawable(faceImage.getDrawable());
				rightButton.setText(right);

				// Types 1 and 2 get FirstActionClickListener unless in profile mode. Otherwise
				// type 5 outside profile mode, and types 9 and 11 always, get
				// SecondActionClickListener.
				if (action){
					if (!profile && card.type != 16) {
						titleBar.setRightButton(R.drawable.card_more_btn, new FirstActionClickListener(CardViewProxy.this));
					}
				}	else{
					if ((!profile && card.type != 16 && card.type == 5) 
							|| (card.type == 9)
							|| (card.type == 11)) {
						titleBar.setRightButton(R.drawable.card_more_btn,new SecondActionClickListener(CardViewProxy.this));
					}
				}
			}

			if (left) {
				leftButton.setVisibility(View.VISIBLE);
				bottomDivider.setVisibility(View.VISIBLE);
			} else {
				leftButton.setVisibility(View.GONE);
				bottomDivider.setVisibility(View.GONE);
			}
			// These types show a contact-style face and the invite label. The card is stored as
			// the button's tag.
			if (card.type == 3) {
				FaceItem faceItem = new FaceItem(PhoneUtils.buildPhoneKey(card.phone, "" + card.contactId), card.remark,
						0, R.drawable.avatar_circle_2x);
				avatarView.setBackgroundDrawable(faceItem.loadFaceDrawable());
				rightButton.setText(inviteText);
				if (inviteContent != null && !TextUtils.isEmpty(inviteContent)) {
					bottomInfoView.setText(inviteContent);
				}
				rightButton.setTag(card);
			} else if (card.type == 10) {
				// With no phone, the face item is keyed by "0" and the card is logged.
				if (TextUtils.isEmpty(card.phone)) {
					FaceItem faceItem = new FaceItem("0", card.remark, 0, R.drawable.avatar_circle_2x);
					avatarView.setBackgroundDrawable(faceItem.loadFaceDrawable());
					if (QLog.isColorLevel()) {
						QLog.d(TAG, QLog.CLR, "info.uin is null. info->" + card.toString());
					}
				} else {
					FaceItem faceItem = new FaceItem(card.phone, card.remark, 0, R.drawable.avatar_circle_2x);
					avatarView.setBackgroundDrawable(faceItem.loadFaceDrawable());
				}
				rightButton.setText(inviteText);
				if (inviteContent != null && !TextUtils.isEmpty(inviteContent)) {
					bottomInfoView.setText(inviteContent);
				}
				rightButton.setTag(card);
			} else if (card.type == 15) {
				FaceItem faceItem = new FaceItem(card.phone, card.remark, 0, R.drawable.avatar_circle_2x);
				avatarView.setBackgroundDrawable(faceItem.loadFaceDrawable());
				rightButton.setText(inviteText);
				if (inviteContent != null && !TextUtils.isEmpty(inviteContent)) {
					bottomInfoView.setText(inviteContent);
				}
				rightButton.setTag(card);
			}
			// change texts
			setNames(card.remark, card.name);
			// The card items replace the adapter's list; rows for them respond to onItemClick and
			// onItemLongClick.
			adapter.setCardItems(card.items);
			// In profile mode with a team member, the team owner or the member's inviter gets
			// OpenMeClickListener. Otherwise a member of type 0 gets CardActionClickListener.
			// These replace any right button set above.
			if (profile && teamMember != null) {
				TeamService tmanager = (TeamService) QCallApplication.getInstance().getAppController()
						.getService(10);
				Team team = tmanager.getTeam(teamMember.confUin);
				String nBindUin = BaseApplicationImp.getInstance().getAccountId();

				if ((StringUtils.isValidUin(nBindUin) && nBindUin.equals(teamMember.inviteeUin))
						|| (team != null && team.ownerUin.equals(nBindUin))) {
					titleBar.setRightButton(R.drawable.card_more_btn, new OpenMeClickListener(CardViewProxy.this));
				} else if (teamMember.type == 0) {
					titleBar.setRightButton(R.drawable.card_more_btn, new CardActionClickListener(CardViewProxy.this));
				}

			}

		}
	}

	/**
	 * Updates only the name labels, not the rest of the card.
	 */
	public void refreshTitles() {
		setNames(card.remark, card.name);
	}

	/**
	 * For example, remark "Mom" with name "Alice" shows "Mom" and, under it, the prefix plus
	 * "Alice". If remark equals name or name is empty, the second line becomes invisible. With an
	 * empty remark, the name goes in the remark view and the visibility of the second line is left
	 * unchanged.
	 */
	private void setNames(String remark, String name) {
		if (!TextUtils.isEmpty(remark)) {
			remarkView.setText(remark);
			if (!remark.equals(name) && !TextUtils.isEmpty(name)) {
				nameView.setText(titlePrefix + name);
				nameView.setVisibility(View.VISIBLE);
			} else {
				nameView.setVisibility(View.INVISIBLE);
			}
		} else {
			remarkView.setText(name);
		}
	}

	/**
	 * Opens FaceActivity with the avatar's on-screen bounds. Most types use face type 16 with the
	 * qcall uin, and type 4 uses face type 1 with the qq uin. Any other type starts nothing, yet
	 * the report below is still sent.
	 */
	private void openAvatar(Card card) {
		FaceManagerBase manager = (FaceManagerBase) BaseApplicationImp.getInstance().getAppController()
				.getManager(4);
		Intent intent = new Intent();
		intent.setClass(getActivity(), FaceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KEY_THUMBNAL_BOUND", AvatarUtils.getViewBounds(avatarView));
		Setting spref;
		switch (card.type) {
		case 1:
		case 2:
		case 5:
		case 6:
		case 7:
		case 9:
		case 11:
		case 13:
		case 14:
		case 16:
			spref = manager.getSettingByUin(16, card.qcallUin);
			intent.putExtra(CardConstants.KEY_UIN, card.qcallUin);
			intent.putExtra(CardConstants.KEY_FRIEND_TYPE, 16);
			if (spref != null) {
				intent.putExtra(CardConstants.KEY_SETTING, spref);
			}
			getActivity().startActivity(intent);
			break;
		case 4:
			spref = manager.getSettingByUin(1, card.qqUin);
			intent.putExtra(CardConstants.KEY_UIN, card.qqUin);
			intent.putExtra(CardConstants.KEY_FRIEND_TYPE, 1);
			if (spref != null) {
				intent.putExtra(CardConstants.KEY_SETTING, spref);
			}
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055DB",
				"0X80055DB", entrance, 0, "", "",
				"", "");
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the header layout keeps the icon's space.
	 */
	public void updateShieldIcon() {
		if (shielded) {
			blacklistIcon.setVisibility(View.VISIBLE);
		} else {
			blacklistIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Offers remark, delete, shield or unshield, and cancel. The shield label reflects the current
	 * shielded value, so that value must be current before this is shown.
	 */
	final void showFullMenu() {
		ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
		dialog.addItemByResource(R.string.card_update_remark);
		dialog.addItemByResource(R.string.card_btn_delete);
		if (shielded) {
			dialog.addItemByResource(R.string.card_btn_unshield);
		} else {
			dialog.addItemByResource(R.string.card_btn_shield);
		}
		dialog.addItemByResource(R.string.cancel);
		dialog.setListener(new CardMenuItemListener(CardViewProxy.this, dialog));
		dialog.show();
	}

	/**
	 * Offers only shield or unshield, and cancel, with its own listener class.
	 */
	final void showContactShieldMenu() {
		ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
		if (shielded) {
			dialog.addItemByResource(R.string.card_btn_unshield);
		} else {
			dialog.addItemByResource(R.string.card_btn_shield);
		}
		dialog.addItemByResource(R.string.cancel);
		dialog.setListener(new ShieldToggleListener(CardViewProxy.this, dialog));
		dialog.show();
	}

	/**
	 * A team-member menu with no shield option.
	 */
	final void showTeamMemberMenu() {
		ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
		dialog.addItemByResource(R.string.modify_team_member);
		dialog.addItemByResource(R.string.delete_team_member);
		dialog.addItemByResource(R.string.cancel);
		dialog.setListener(new TeamMemberEditListener(CardViewProxy.this, dialog));
		dialog.show();
	}

	/**
	 * Offers the team-member edits plus shield or unshield, based on shielded.
	 */
	final void showTeamMemberShieldMenu() {
		ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
		dialog.addItemByResource(R.string.modify_team_member);
		dialog.addItemByResource(R.string.delete_team_member);
		if (shielded) {
			dialog.addItemByResource(R.string.card_btn_unshield);
		} else {
			dialog.addItemByResource(R.string.card_btn_shield);
		}
		dialog.addItemByResource(R.string.cancel);
		dialog.setListener(new TeamMemberActionListener(CardViewProxy.this, dialog));
		dialog.show();
	}

	/**
	 * The same items as showContactShieldMenu, but handled by ShieldToggleAltListener.
	 */
	final void showShieldMenu() {
		ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
		if (shielded) {
			dialog.addItemByResource(R.string.card_btn_unshield);
		} else {
			dialog.addItemByResource(R.string.card_btn_shield);
		}
		dialog.addItemByResource(R.string.cancel);
		dialog.setListener(new ShieldToggleAltListener(CardViewProxy.this, dialog));
		dialog.show();
	}

	// 显示加好友中文本
	public void showAddingText() {
		rightButton.setText(addingText);
	}

	public TextView emptyView;


	/**
	 * A null or empty list shows emptyView, and a non-empty one hides it. emptyView is public and
	 * set from outside, so it may be null. The list is handed to the adapter whatever its size.
	 */
	public void setMemberList(List memberList) {
		if (emptyView != null) {
			if (memberList != null && memberList.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		if (adapter != null) {
			adapter.setHistoryMessages(memberList);
		}
	}

	/**
	 * Stores the created dialog so that dismissLoading can close it later.
	 */
	public void showLoading() {
		progressDialog = DialogUtil.createProgressDialog(getActivity(), 0);
	}

	/**
	 * Does nothing if showLoading was never called or the dialog is no longer showing.
	 */
	public void dismissLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}

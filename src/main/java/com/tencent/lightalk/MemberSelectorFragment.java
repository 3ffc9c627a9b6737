/*
 * A fragment that lets the user pick contacts, friends, team members or a whole team, and then
 * creates a team, adds members to a team or discussion, creates a discussion or starts a call.
 * What it does depends on the entry type in its arguments. Callers go through startSelector, which
 * clears the shared MemberSelectorCache and packs the entry type and member lists into the bundle.
 * onCreateView and onViewCreated then read the arguments, build a four-page pager that cannot be
 * swiped, fill the cache and bind its sections to the list adapters. Picks are held in
 * selectedList and mirrored into the cached lists through syncMemberState, which sets the rank of
 * each matching member. The busy flag is set in onCreateView and cleared by refreshAdapters or
 * refreshSelection; until then clicks and back presses do nothing.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.card.CardConstants;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.av.VideoUtils;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.config.ShareConfigManager4QCall;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.multi.selector.MemberSelectorCache;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.lightalk.search.SearchItem;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.ChatFacade;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.TeamUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.hlv.HListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.NonslipViewPager;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DiscussionFacade;
import unnamed.FriendChangeListener;
import unnamed.AccountProvider;
import unnamed.ShareController;
import unnamed.MemberSectionAdapter;
import unnamed.SelectedMemberAdapter;
import unnamed.SelectorSearchResultAdapter;
import unnamed.TeamListAdapter;
import unnamed.TeamService;

/**
 * Receives its own title bar and header clicks through onClick, and taps on the two index bars
 * through onIndexChanged.
 */
public class MemberSelectorFragment extends BaseFragment implements View.OnClickListener,IndexView.OnIndexChangedListener{

	public static final String TAG = "MemberSelectorFragment";

	/* Entry types */
	public static final int ENTRY_DISCUSS_CREATE = 5;
	/**
	 * Entry types 3 and 4 have no constant here, so the methods below test those raw values beside
	 * the named ones when they choose lists, titles, limits and actions.
	 */
	public static final int ENTRY_TEAM_CREATE = 6;
	public static final int ENTRY_TEAM_EXTEND = 7;

	public static final int CALL_MODE_SINGLE = 0;
	public static final int CALL_MODE_MULTI = 1;

	public static final int TEAM_ROLE_OWNER = 0;
	public static final int TEAM_ROLE_ADMIN = 1;
	public static final int TEAM_ROLE_MEMBER = 2;
	public static final int TEAM_ROLE_GUEST = 3;
	public static final int TEAM_ROLE_BOT = 4;

	/*maxmember*/
	public static final int MAX_MEMBERS_LARGE = 50;//group and discuss
	/**
	 * addMember reserves one slot beyond the uncancelable members, so with the large limit and two
	 * uncancelable members at most 47 can be picked (50 − 1 − 2). Entry types 2 and 3, the team
	 * entries and any other type use the small limit.
	 */
	public static final int MAX_MEMBERS_SMALL = 9;//multi call
	
	public static final int ENTRY_CONTACTS = 0;
	public static final int ENTRY_SELECT_TEAM = 1;
	public static final int ENTRY_CHAT = 2;
	
	/**
	 * Both widths are in dp and are multiplied by the screen density in updateSearchWidth.
	 */
	public static final int SEARCH_MIN_WIDTH_DP = 135;

	public static final int ITEM_WIDTH_DP = 46;

	/* Indexs of pages */
	public static final int PAGE_MEMBERS = 0;
	/**
	 * These indexes serve both as pager positions and as slots in pageViews, listViews, adapters
	 * and indexViews, which hold four entries each.
	 */
	public static final int PAGE_TEAMS = 1;
	public static final int PAGE_MEMBERS_SECOND = 2;
	public static final int PAGE_SEARCH_RESULT = 3;
	public static final int PAGE_EXTRA = 4;

	/* Keys for extras */
	public static final String KEY_ENTRY_TYPE = "entryType";
	public static final String KEY_TEAM_CREATE_ARGUMENTS = "team_create_arguments";
	public static final String KEY_TEAM_EXTEND_ARGUMENTS = "team_extend_arguments";
	/**
	 * startSelector writes the entry type and the four lists under these keys, and readArguments
	 * and loadLists read them back.
	 */
	public static final String KEY_ALL_LIST = "all_list";
	public static final String KEY_PRE_SELECTED_LIST = "pre_selected_list";
	public static final String KEY_UN_CANCABLE_LIST = "un_cancable_list";
	public static final String KEY_HIDDEN_LIST = "hidden_list";
	/**
	 * When the bundle sets this, backing out finishes the host activity instead of handing back to
	 * it, and startSelector passes return page 1.
	 */
	public static final String KEY_WRAP_WITH_ACTIVITY = "key_wrap_with_activity";
	public static final String KEY_NEED_ACTIVITY_RESULT = "key_need_activity_result";
	public static final String KEY_SELECTED_LIST = "key_selected_list";
	public static final String KEY_MEMBER_TYPE = "key_member_type";
	public static final String KEY_TEAM_FROM_TYPE = "key_team_from_type";


	/* views */
	private LayoutInflater inflater;
	IphoneTitleBarView titleBar;

	EditText searchEdit;
	private LinearLayout searchLayout;
	private ImageView searchIcon;
	HListView selectedListView;
	NonslipViewPager viewPager;
	TextView searchNoResult;

	/* Adapters */
	SelectedMemberAdapter selectedAdapter;

	/* other objects */
	private View rootView;
	private int screenWidth;
	private float screenDensity;

	/* data */
	ArrayList selectedList = new ArrayList();
	/**
	 * unCancelableCount comes from the passed list after the own account is taken out, and
	 * addMember subtracts it from the limit. unCancelableList can later also gain the own account,
	 * so the list can hold more entries than the count.
	 */
	private ArrayList unCancelableList = new ArrayList();
	/**
	 * Passed to the cache builders along with the selection. addTeamMembers adds the team members
	 * of type 1 to it for entry types 4 and 5.
	 */
	private ArrayList hiddenList = new ArrayList();	
	private int unCancelableCount = 0;
	private boolean wrapWithActivity = false;
	private boolean needActivityResult = false;
	private View[] pageViews = new View[4];
	XListView[] listViews = new XListView[4];
	BaseAdapter[] adapters = new BaseAdapter[4];

	/**
	 * The team page and the search page have no index bar, so slots 1 and 3 of indexViews stay
	 * null.
	 */
	private IndexView[] indexViews = new IndexView[4];
	/**
	 * True only when onCreateView inflated a fresh root view. onViewCreated then does the full
	 * setup; otherwise it only merges recent calls.
	 */
	private boolean viewCreated = false;
	int entryType;
	/**
	 * Set by setupLists when the first member page has no header rows. Only then may
	 * refreshAdapters add the empty view.
	 */
	private boolean showEmptyView = false;
	protected Dialog waitDialog;
	int memberType;

	private String teamExtendArguments;
	/**
	 * The page handleBack returns to when it leaves the search result page.
	 */
	int returnPage;

	/* teams */
	TeamService teamManager;
	private Team team;
	/* flag indicating selector is busy:loading lists */
	private boolean busy;

	/**
	 * Released in cancelSelection and onDestroy. showAwardToast reads its award time on each
	 * resume.
	 */
	ShareController inviteAwardHelper;

	/**
	 * Added to the application by registerDataListener and removed in onDestroy.
	 */
	private FriendChangeListener dataListener = new CreateResultListener(this);
	ShareController.ShareCallback awardListener = new InviteFinishListener4(this);
	private int teamFromType;
	
	/**
	 * Keeps the inflated root view across calls. A later call detaches it from its old parent so
	 * it can be added again, and clears viewCreated so onViewCreated skips the full setup.
	 * initTeamManager runs on every call and sets busy, which refreshSelection or refreshAdapters
	 * clears.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		initTeamManager();
		if (rootView == null) {
			// Inflated without a parent, so the root element's own layout parameters are not
			// applied here.
			rootView = inflater.inflate(R.layout.fragment_member_selector,
					null);
			this.inflater = inflater;
			viewCreated = true;
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			viewCreated = false;
		}

		return rootView;
	}
	/**
	 * The order matters. Arguments are read before the views because titles, pages and headers
	 * depend on the entry type. The lists and adapters exist before loadLists fills the cache, and
	 * refreshAdapters then binds the cache to them.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (viewCreated) {
			initScreenMetrics();
			readArguments();
			initViews(rootView);
			initPagerViews(rootView);
			setupLists();
			setupSearch();
			loadLists();
			refreshAdapters();
		} else {
			refreshSelection();
		}

	}

	/**
	 * Merges the recent-call picks kept by MemberSelectorCache into the selection, then rebuilds
	 * the search list for the entry type. Recent calls are merged only if all of them fit. With 10
	 * picked, 2 uncancelable and 5 recent, 17 ≤ 49, so each is offered to addMember. With 45
	 * picked, 45 + 2 + 5 = 52, so none are. A member already picked makes addMember return true,
	 * so its rank is set again.
	 */
	private void refreshSelection() {
		ArrayList recentCalls = MemberSelectorCache.getInstance().getRecentCalls();
		if (recentCalls.size() != 0 && selectedList.size()+unCancelableCount+recentCalls.size()<=MAX_MEMBERS_LARGE-1) {
			for(SelectorMemberInfo ci:(ArrayList<SelectorMemberInfo>)recentCalls){
				if(addMember(ci,true)){
					syncMemberState(ci, true);

				}
			}

		}

		// The same search-list choice as resetSelectorState, followed by clearing busy, because
		// this path ends the reuse of an existing view.
		MemberSelectorCache cache = MemberSelectorCache.getInstance();
		if (entryType == ENTRY_CONTACTS
				||entryType == ENTRY_SELECT_TEAM
				||entryType == 3) {
			cache.refreshContactSearchList();
		} else if (entryType == 4||entryType == ENTRY_DISCUSS_CREATE) {
			cache.refreshFriendSearchList();
		} else if (entryType == ENTRY_CHAT) {
			cache.refreshMemberSearchList();
		}
		busy = false;
	}

	/**
	 * Marks the selector busy before any list is loaded, and fetches the TeamService that
	 * setupLists asks for the user's teams.
	 */
	private void initTeamManager() {
		busy =  true;
		teamManager = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
	}

	/**
	 * Runs loadLists off the main thread. Then, on the main thread in onPostExecute and for entry
	 * types 0, 1 and 3, it queues an IdleQueueHandler to run when the main looper is idle.
	 */
	class RefreshTask extends AsyncTask<Void, Void, Void> {
		private RefreshTask() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			loadLists();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(entryType == ENTRY_CONTACTS||entryType == ENTRY_SELECT_TEAM||
					entryType == 3){
				IdleQueueHandler idleHandler = new IdleQueueHandler(MemberSelectorFragment.this);
				Looper.myQueue().addIdleHandler(idleHandler);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * With no bundle or an empty one, each field keeps its default, so entryType stays 0
	 * (ENTRY_CONTACTS) and memberType stays 0. A missing team-from type also reads as 0.
	 */
	private void readArguments() {
		Bundle args = getArguments();
		if (args != null && !args.isEmpty()) {
			entryType = args.getInt(KEY_ENTRY_TYPE);
			teamExtendArguments = args.getString(KEY_TEAM_EXTEND_ARGUMENTS);
			team = args.getParcelable(KEY_TEAM_CREATE_ARGUMENTS);
			wrapWithActivity = args.getBoolean(KEY_WRAP_WITH_ACTIVITY, false);
			needActivityResult = args.getBoolean(
					KEY_NEED_ACTIVITY_RESULT, false);
			memberType = args.getInt(KEY_MEMBER_TYPE,0);
			teamFromType = args.getInt(KEY_TEAM_FROM_TYPE);

		}
	}

	/**
	 * For the two team entries only the team list is loaded. Otherwise the first member page gets
	 * the contact sections (types 0, 1, 3) or the friend sections (types 4, 5), and gets no data
	 * for type 2. The second page always gets the member sections built from a chat or a team.
	 * busy is cleared in both branches.
	 */
	final void refreshAdapters() {

		if (entryType == ENTRY_TEAM_CREATE||entryType == ENTRY_TEAM_EXTEND) {
			((TeamListAdapter) adapters[PAGE_TEAMS]).loadTeams(entryType);
			busy = false;
		} else {
			MemberSelectorCache cache = MemberSelectorCache.getInstance();
			if (entryType == ENTRY_CONTACTS || entryType == ENTRY_SELECT_TEAM||
					entryType == 3) {
				((MemberSectionAdapter) adapters[PAGE_MEMBERS])
						.setData(cache.getCachedSections(),
								cache.getCachedKeys(),
								cache.getCachedOffsets(),
								cache.getCachedTitles());
			} else if(entryType == 4||entryType == ENTRY_DISCUSS_CREATE){
				((MemberSectionAdapter) adapters[PAGE_MEMBERS])
				.setData(cache.getFriendSections(),
						cache.getFriendKeys(),
						cache.getFriendOffsets(),
						cache.getFriendTitles());
			}
			((MemberSectionAdapter) adapters[PAGE_MEMBERS_SECOND])
					.setData(cache.getMemberSections(),
							cache.getMemberSectionKeys(),
							cache.getMemberSectionOffsets(),
							cache.getMemberSectionTitles());
			selectedAdapter.setMembers(selectedList);
			updateSelectedViews(true);
			// Only with no header rows and no rows of data, so a user with teams or with the
			// manual-input header never sees the empty view.
			if (showEmptyView && adapters[PAGE_MEMBERS].isEmpty()) {
				setupEmptyView();
			}
			busy = false;

			// Queues further work for the next time the main looper goes idle, after the lists are
			// bound.
			scheduleIdleRefresh();
		}
	}

	private void scheduleIdleRefresh() {
		IdleTaskHandler idleHandler = new IdleTaskHandler(this);
		Looper.myQueue().addIdleHandler(idleHandler);
	}

	/**
	 * The listener added here is removed in onDestroy.
	 */
	final void registerDataListener() {
		QCallApplication.getInstance().addListener(dataListener);
	}

	/**
	 * Screen width in pixels and the density are cached for updateSearchWidth, which converts its
	 * dp constants with the density.
	 */
	private void initScreenMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		this.screenDensity = metrics.density;
	}

	/**
	 * Copies the passed lists into this fragment's selection state and asks MemberSelectorCache to
	 * build the sections for the entry type. setupLists runs before this, so recent calls are
	 * already in selectedList when the preselected members are appended.
	 */
	@SuppressWarnings("unchecked")
	private void loadLists() {
		Bundle args = getArguments();
		MemberSelectorCache cache = MemberSelectorCache.getInstance();
		if (!args.isEmpty()) {
			ArrayList allList = args.getParcelableArrayList(KEY_ALL_LIST);
			ArrayList preSelectedList = args
					.getParcelableArrayList(KEY_PRE_SELECTED_LIST);
			if (preSelectedList != null) {
				this.selectedList.addAll(preSelectedList);
			}
			ArrayList inList = args.getParcelableArrayList(KEY_UN_CANCABLE_LIST);
			if (inList != null) {
				// The own account is taken out of the passed list itself before counting, so it
				// does not use a slot in addMember's limit.
				inList.remove(buildSelfMemberInfo());
				this.unCancelableCount = inList.size();
				unCancelableList.addAll(inList);
			}
			ArrayList hiddenList = args.getParcelableArrayList(KEY_HIDDEN_LIST);
			if(hiddenList != null){
				this.hiddenList.addAll(hiddenList);	
			}
			if (entryType != ENTRY_CONTACTS
					&&entryType != ENTRY_SELECT_TEAM) {
				if (entryType == ENTRY_CHAT) {
					
					// With memberType 2 the own account joins both the full list and the
					// uncancelable list, and the sections are grouped by category. Otherwise the
					// uncancelable members, the own account included, are dropped from the passed
					// and the held selection, so they are not held as picks.
					if(memberType == 2){
						SelectorMemberInfo selfInfo = buildSelfMemberInfo();
						if(allList != null) allList.add(selfInfo);
						unCancelableList.add(selfInfo);
						cache.buildMemberSectionsWithCategory(allList, preSelectedList, 
								unCancelableList, hiddenList);
					}else{
						unCancelableList.add(buildSelfMemberInfo());
						if(preSelectedList!=null)preSelectedList.removeAll(unCancelableList);
						selectedList.removeAll(unCancelableList);						
						cache.buildMemberSections(allList, preSelectedList, 
								unCancelableList, hiddenList);
					}
				} else if (entryType == 3){
					cache.refreshCachedSectionStates(preSelectedList,inList,hiddenList);
					cache.buildRecentCallSections(preSelectedList,inList,hiddenList);
				}else if(entryType == 4||entryType == ENTRY_DISCUSS_CREATE){
					cache.buildFriendSections(preSelectedList,inList,hiddenList);
				}
			} else {
				// Entry types 0 and 1 only refresh the states of the sections already cached.
				cache.refreshCachedSectionStates(preSelectedList,inList,hiddenList);
			}
		}
	}

	/**
	 * Rebuilds the same search list as the end of refreshSelection, without merging recent calls
	 * or clearing busy.
	 */
	final void resetSelectorState() {
		MemberSelectorCache cache = MemberSelectorCache.getInstance();
		if (entryType == ENTRY_CONTACTS
				||entryType == ENTRY_SELECT_TEAM
				||entryType == 3) {
			cache.refreshContactSearchList();
		} else if (entryType == ENTRY_CHAT) {
			cache.refreshMemberSearchList();
		} else if (entryType == 4||entryType == ENTRY_DISCUSS_CREATE){
			cache.refreshFriendSearchList();
		}

	}

	private void initViews(View rootView) {
		initTitleViews(rootView);
		setupTitleBar();
	}

	private void initTitleViews(View rootView) {
		titleBar = (IphoneTitleBarView) rootView
				.findViewById(R.id.title_bar);
		searchEdit = (EditText) rootView.findViewById(R.id.edt_search);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
		searchIcon = (ImageView) rootView.findViewById(R.id.img_search);
	}

	/**
	 * Inflates the four pages and hands them to a pager with swiping and smooth scrolling turned
	 * off, so pages change only through setCurrentItem. The starting page follows the entry type:
	 * the first member page, the second member page for chat, or the team page for team entries.
	 * Other types stay on the pager's first page. Both member pages get an A to Z plus # index bar
	 * that reports to onIndexChanged.
	 */
	private void initPagerViews(View rootView) {
		selectedListView = (HListView) rootView.findViewById(R.id.hlv_selected);

		View memberPage1 = inflater.inflate(R.layout.member_selector_page,
				null);
		View teamPage = inflater.inflate(R.layout.team_list_page, null);
		View memberPage2 = inflater.inflate(R.layout.member_selector_page,
				null);
		View searchResultPage = inflater.inflate(R.layout.search_result_page,
				null);
		searchNoResult = (TextView) searchResultPage.findViewById(R.id.search_no_result);

		viewPager = (NonslipViewPager) rootView.findViewById(R.id.viewpager_nonslip);
		viewPager.setSlipEnabled(false);
		viewPager.setSmoothScroll(false);
		pageViews[PAGE_MEMBERS] = memberPage1;
		pageViews[PAGE_TEAMS] = teamPage;
		pageViews[PAGE_MEMBERS_SECOND] = memberPage2;
		pageViews[PAGE_SEARCH_RESULT] = searchResultPage;

		SelectorPagerAdapter adapter = new SelectorPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);

		if(entryType == ENTRY_CONTACTS || entryType == ENTRY_SELECT_TEAM ||
				entryType == 3||entryType == 4
				||entryType == ENTRY_DISCUSS_CREATE){
			viewPager.setCurrentItem(PAGE_MEMBERS);
		}else if(entryType == ENTRY_CHAT){
			viewPager.setCurrentItem(PAGE_MEMBERS_SECOND);			
		}else if(entryType == ENTRY_TEAM_CREATE||entryType == ENTRY_TEAM_EXTEND){
			viewPager.setCurrentItem(PAGE_TEAMS);			
		}

		listViews[PAGE_MEMBERS] = (XListView) memberPage1
				.findViewById(R.id.lv_member_selector);
		indexViews[PAGE_MEMBERS] = (IndexView) memberPage1.findViewById(R.id.index_view);
		indexViews[PAGE_MEMBERS].setIndex(new String[] { "A", "B", "C", "D", "E",
				"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
				"S", "T", "U", "V", "W", "X", "Y", "Z", "#" }, true);
		indexViews[PAGE_MEMBERS].setOnIndexChangedListener(this);

		listViews[PAGE_MEMBERS_SECOND] = (XListView) memberPage2
				.findViewById(R.id.lv_member_selector);
		indexViews[PAGE_MEMBERS_SECOND] = (IndexView) memberPage2.findViewById(R.id.index_view);
		indexViews[PAGE_MEMBERS_SECOND].setIndex(new String[] { "A", "B", "C", "D", "E",
				"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
				"S", "T", "U", "V", "W", "X", "Y", "Z", "#" }, true);
		indexViews[PAGE_MEMBERS_SECOND].setOnIndexChangedListener(this);

		listViews[PAGE_TEAMS] = (XListView) teamPage
				.findViewById(R.id.team_listview);

		listViews[PAGE_SEARCH_RESULT] = (XListView) searchResultPage
				.findViewById(R.id.search_result_list);
	}


	/**
	 * The center title, right button and left button follow the entry type, and entry 3 counts as
	 * a multi call only when it is not wrapped in an activity. On API levels above Honeycomb the
	 * right text starts light green at half alpha, the look updateConfirmTitle keeps while nothing
	 * is picked.
	 */
	private void setupTitleBar() {
		if (entryType == ENTRY_TEAM_CREATE||entryType == ENTRY_TEAM_EXTEND){
			titleBar.setCenterTitle(R.string.member_selector_select_team);
		}else if(entryType == 3 && !wrapWithActivity){
			titleBar.setCenterTitle(R.string.member_selector_title_multi_call);
		}else{
			titleBar.setCenterTitle(R.string.member_selector_title);
		}
		if(entryType == ENTRY_CHAT){
			if(memberType == 2){
				titleBar.setRightButton(R.string.member_selector_right_btn_chat, this);			
			}else{
				titleBar.setRightButton(R.string.member_selector_right_btn_call, this);
			}					
		}else if(entryType == 4||entryType == ENTRY_DISCUSS_CREATE){
			titleBar.setRightButton(R.string.member_selector_right_btn_chat, this);  
		}else if(entryType == ENTRY_TEAM_CREATE||entryType == ENTRY_TEAM_EXTEND){
			titleBar.setRightTitle("");
		}else if(entryType == 3 && !wrapWithActivity){
			titleBar.setRightButton(R.string.member_selector_right_btn_ok, this);  
		}else {
			titleBar.setRightButton(R.string.member_selector_done, this);  
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			titleBar.getRightTextView().setTextColor(getActivity().getResources().getColor(R.color.common_light_green));
			titleBar.getRightTextView().setAlpha(0.5f);
		}  

		if (entryType == ENTRY_CHAT||entryType == ENTRY_SELECT_TEAM||
					entryType == 3||entryType == 4
					||entryType == ENTRY_DISCUSS_CREATE
					||entryType == ENTRY_TEAM_CREATE||entryType == ENTRY_TEAM_EXTEND) {
				titleBar.setLeftButton(R.string.member_selector_cancle, this);
				titleBar.setLeftDrawable(R.drawable.trans);
		}else if(entryType == ENTRY_CONTACTS){
				titleBar.setLeftButton(R.string.member_selector_back, this);
				titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
		}
	}

	/**
	 * Builds the adapters and header rows for each page. The first member page's header count (0
	 * to 2) goes to its click listener as the offset of the first data row. With teams present and
	 * entry type 0 both headers are added, so position 2 is adapter row 0. With no header at all,
	 * showEmptyView lets refreshAdapters add the empty view.
	 */
	private void setupLists() {

		int memberListHeaderViewCount = 0;
		selectedAdapter = new SelectedMemberAdapter(inflater);
		selectedListView.setAdapter(selectedAdapter);
		selectedListView
				.setOnItemClickListener(new MemberItemClickListener(this));

		List<Team> groups = teamManager.getMyTeams();
		// The add-from-team header appears only when the user has at least one team. Its divider
		// is hidden for entry types 4 and 5 and shown otherwise.
		if(groups!=null&&groups.size()>0){
			View addFromTeamView = inflater.inflate(
					R.layout.member_selector_list_header_item_add_from_team,
					null);
			
			View adv = addFromTeamView.findViewById(R.id.add_from_team_entry_view);
			View dv = addFromTeamView.findViewById(R.id.divider);
			if(entryType == 4||entryType == ENTRY_DISCUSS_CREATE){
				if(dv.getVisibility() == View.VISIBLE){
					dv.setVisibility(View.GONE);
				}
			}else{
				if(dv.getVisibility() == View.GONE){
					dv.setVisibility(View.VISIBLE);
				}
			}

			adv.setOnClickListener(this);
			listViews[PAGE_MEMBERS].addHeaderView(addFromTeamView);
			memberListHeaderViewCount++;			
		}

		// The manual-input header appears only for entry types 0, 1 and 3, below the add-from-team
		// header when both are present.
		if(entryType == ENTRY_CONTACTS||entryType == ENTRY_SELECT_TEAM||
				entryType == 3){
			View mannualInputView = inflater.inflate(
					R.layout.member_selector_list_header_item_manner_input, null);
			mannualInputView.findViewById(R.id.manner_input_entry_view)
			.setOnClickListener(this);
			listViews[PAGE_MEMBERS].addHeaderView(mannualInputView);
			memberListHeaderViewCount++;
		}
		if(memberListHeaderViewCount==0){
			showEmptyView = true;
		}
		adapters[PAGE_MEMBERS] = new MemberSectionAdapter(inflater);
		listViews[PAGE_MEMBERS].setAdapter(adapters[PAGE_MEMBERS]);
		listViews[PAGE_MEMBERS].setOnItemClickListener(new OffsetItemClickListener(
				this, memberListHeaderViewCount));

		adapters[PAGE_MEMBERS_SECOND] = new MemberSectionAdapter(inflater);
		listViews[PAGE_MEMBERS_SECOND].setAdapter(adapters[PAGE_MEMBERS_SECOND]);
		listViews[PAGE_MEMBERS_SECOND]
				.setOnItemClickListener(new ContactItemClickListener2(this));


		adapters[PAGE_TEAMS] = new TeamListAdapter(getActivity());
		// The team page always has the tips header, with a create-team header above it for
		// ENTRY_TEAM_CREATE. So its click offset is 2 for that entry and 1 otherwise.
		int teamHeaderOffset = 0;
		if(entryType == ENTRY_TEAM_CREATE){
			View createTeamView = inflater.inflate(
					R.layout.member_selector_list_header_item_create_team, null);
			createTeamView.findViewById(R.id.create_team_entry_view)
			.setOnClickListener(this);
			listViews[PAGE_TEAMS].addHeaderView(createTeamView);
			teamHeaderOffset++;
		}
		
		View teamTipsView = inflater.inflate(
				R.layout.member_selector_list_header_item_team_tips, null);
		TextView tv = (TextView) teamTipsView.findViewById(R.id.team_list_tv);
		listViews[PAGE_TEAMS].addHeaderView(teamTipsView);
		teamHeaderOffset++;
		
		if(entryType == ENTRY_TEAM_CREATE){
			tv.setText(getString(R.string.member_selector_team_own_by_me));
		}else if(entryType == ENTRY_TEAM_EXTEND){
			tv.setText(getString(R.string.member_selector_team_not_own_by_me));
		}
		listViews[PAGE_TEAMS].setAdapter(adapters[PAGE_TEAMS]);
		listViews[PAGE_TEAMS]
				.setOnItemClickListener(new TeamItemClickListener(this, teamHeaderOffset));
		
		// The same recent-call merge as refreshSelection, run on first setup. unCancelableCount is
		// still 0 at this point, since loadLists has not run yet.
		ArrayList recentCalls = MemberSelectorCache.getInstance().getRecentCalls();
		if (recentCalls.size() != 0 && selectedList.size()+unCancelableCount+recentCalls.size()<=MAX_MEMBERS_LARGE-1) {
				for(SelectorMemberInfo ci:(ArrayList<SelectorMemberInfo>)recentCalls){
					if(addMember(ci,true)){
						syncMemberState(ci, true);

					}
				}
		}

		adapters[PAGE_SEARCH_RESULT] = new SelectorSearchResultAdapter(getActivity(), listViews[PAGE_SEARCH_RESULT]);
		listViews[PAGE_SEARCH_RESULT].setAdapter(adapters[PAGE_SEARCH_RESULT]);
		listViews[PAGE_SEARCH_RESULT].setOnItemClickListener(new SearchResultClickListener(this));
	}

	/**
	 * Null slots are skipped; initPagerViews fills all four list slots.
	 */
	final void setScrollListeners(){
		for(XListView v:listViews){
			if(v!=null)v.setOnScrollListener(new ListScrollListener(this));
		}
	}
	/* Adds the members of a team to the second member page */
	@SuppressWarnings("unchecked")
	void addTeamMembers(List all){
		// The own account joins the uncancelable list before the sections are built, so the
		// builders receive it among the uncancelable members.
		unCancelableList.add(buildSelfMemberInfo());
		// For entry types 4 and 5, each team member of type 1 is put in the hidden list with a
		// score of 0.4, and the sections are grouped by category. Other entries build plain
		// sections from the team.
		if(entryType == 4||entryType == ENTRY_DISCUSS_CREATE){
			for(TeamMember tm:(List<TeamMember>)all){
				if(tm.type == 1){
					SelectorMemberInfo info = new SelectorMemberInfo();
					info.name= ContactUtils.getTeamMemberCardName(tm);
					info.uin=tm.uin;
					info.type=tm.type;
					info.phone=SelectorMemberInfo.normalizePhone(tm.phoneNumber);
					info.score=0.4f;
					hiddenList.add(info);
				}
			}
			MemberSelectorCache cache = MemberSelectorCache.getInstance();
			cache.buildMemberSectionsWithCategoryFromTeam(all,selectedList,
					unCancelableList,hiddenList);
		}else{
			MemberSelectorCache cache = MemberSelectorCache.getInstance();
			cache.buildMemberSectionsFromTeam(all,selectedList,
					unCancelableList,hiddenList);
		}
		// Only the second page is notified. The member search list is rebuilt so that a search
		// finds this team's members.
		adapters[PAGE_MEMBERS_SECOND].notifyDataSetChanged();
		MemberSelectorCache cache = MemberSelectorCache.getInstance();
		cache.refreshMemberSearchList();
	}

	/**
	 * BackspaceKeyListener and SearchTextWatcher2 drive the search from the edit box. For the team
	 * entries the selected strip, the search box and the divider under them are hidden, since
	 * those entries pick a whole team.
	 */
	private void setupSearch() {
		searchEdit.setOnKeyListener(new BackspaceKeyListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));

		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		if(entryType == ENTRY_TEAM_CREATE || entryType == ENTRY_TEAM_EXTEND){
			LinearLayout llSelectedAndSearch = (LinearLayout)rootView.findViewById(R.id.ll_selected_and_search);
			llSelectedAndSearch.setVisibility(View.GONE);

			View dlv = rootView.findViewById(R.id.divider);
			dlv.setVisibility(View.GONE);

		}
	}

	/**
	 * The search box takes the screen width left after the picked avatars, but no less than the
	 * minimum. At 1080 px and density 3, the minimum is 405 px. Five picks leave 1080 − 5 × 46 × 3
	 * = 390 px, so the width becomes 405. Two picks leave 804 px.
	 */
	private void updateSearchWidth() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
		int searchLayoutMinWidth = (int) (SEARCH_MIN_WIDTH_DP * screenDensity);
		int searchWidth2 = (int) (screenWidth - selectedList.size() * ITEM_WIDTH_DP
				* screenDensity);
		if (searchWidth2 > searchLayoutMinWidth) {
			params.width = searchWidth2;
		} else {
			params.width = searchLayoutMinWidth;
		}
		searchLayout.setLayoutParams(params);

		if (selectedList.size() == 0) {
			searchIcon.setVisibility(View.VISIBLE);
		} else {
			searchIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Posted to the strip's message queue so the scroll runs after the adapter change has been
	 * laid out.
	 */
	private void scrollToEnd() {
		selectedListView.post(new ScrollToBottomTask(this));
	}

	/**
	 * Run after each add, removal or dim. It resizes the search box, redraws the strip, optionally
	 * scrolls to the newest pick and updates the right button.
	 */
	private void updateSelectedViews(boolean performScroll) {
		updateSearchWidth();
		selectedAdapter.notifyDataSetChanged();
		if (performScroll) {
			scrollToEnd();
		}
		updateConfirmTitle();
	}

	/**
	 * With picks, the right button shows its label formatted with the count (3 picks insert "3")
	 * in full green at full alpha. With none it goes back to the plain label at half alpha,
	 * matching setupTitleBar.
	 */
	private void updateConfirmTitle() {
		String num = Integer.valueOf(selectedList.size()).toString();

		if(!num.equals("0")){
			if(entryType == ENTRY_CHAT){
				if(memberType == 2){
					titleBar.setRightTitle(getActivity().getString(
							R.string.member_selector_right_btn_chat1, num));							

				}else{
					titleBar.setRightTitle(getActivity().getString(
							R.string.member_selector_right_btn_call1, num));
				}					
			}else if(entryType == 4||entryType == ENTRY_DISCUSS_CREATE){
				titleBar.setRightTitle(getActivity().getString(
						R.string.member_selector_right_btn_chat1, num));
			}else if(entryType == 3 && !wrapWithActivity){
				titleBar.setRightTitle(getActivity().getString(
						R.string.member_selector_right_btn_ok1, num));
			}else{
				titleBar.setRightTitle(getActivity().getString(
					R.string.member_selector_done1, num));
			}
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				titleBar.getRightTextView().setTextColor(getActivity().getResources().getColor(R.color.font_green));
				titleBar.getRightTextView().setAlpha(1);
			}   
		}else{
			if(entryType == ENTRY_CHAT){
				if(memberType == 2){
					titleBar.setRightTitle(R.string.member_selector_right_btn_chat);							

				}else{
					titleBar.setRightTitle(R.string.member_selector_right_btn_call);
				}					
			}else if(entryType == 4||entryType == ENTRY_DISCUSS_CREATE){
				titleBar.setRightTitle(R.string.member_selector_right_btn_chat);
			}else if(entryType == 3 && !wrapWithActivity){
				titleBar.setRightTitle(R.string.member_selector_right_btn_ok);
			}else{
				titleBar.setRightTitle(R.string.member_selector_done);
			}
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				titleBar.getRightTextView().setTextColor(getActivity().getResources().getColor(R.color.common_light_green));
				titleBar.getRightTextView().setAlpha(0.5f);
			}   
		}
	}

	/* Marks the given member as selected or unselected in every cached list */
	@SuppressWarnings("unchecked")
	void syncMemberState(SelectorMemberInfo info, boolean selected) {
		// Sets rank to 1 when picked and 0 when not on each cached copy equal to info. That covers
		// the first page's sections (friend sections for types 4 and 5, contact sections
		// otherwise), the second page's member sections and the search results. A member found in
		// several sections is updated in each, and its page adapter is notified once per match;
		// the search results are not notified here.
		MemberSelectorCache cache = MemberSelectorCache.getInstance();
		Iterator iterator = (entryType != 4 && entryType != ENTRY_DISCUSS_CREATE
				? cache.getCachedSections() : cache.getFriendSections()).entrySet().iterator();
		while (iterator.hasNext()) {
			for (SelectorMemberInfo member : (ArrayList<SelectorMemberInfo>) ((Map.Entry) iterator.next()).getValue()) {
				if (info.equals(member)) {
					if (selected) {
						member.rank = 1;
					} else {
						member.rank = 0;
					}
					adapters[PAGE_MEMBERS].notifyDataSetChanged();
				}
			}
		}
		Iterator sectionIterator = cache.getMemberSections().entrySet().iterator();
		while (sectionIterator.hasNext()) {
			for (SelectorMemberInfo member : (ArrayList<SelectorMemberInfo>) ((Map.Entry) sectionIterator.next()).getValue()) {
				if (info.equals(member)) {
					if (selected) {
						member.rank = 1;
					} else {
						member.rank = 0;
					}
					adapters[PAGE_MEMBERS_SECOND].notifyDataSetChanged();
				}
			}
		}
		// The rows of the search result list follow the same pick.
		for (Object item : cache.getSearchResults()) {
			if (item instanceof SelectorMemberInfo) {
				SelectorMemberInfo member = (SelectorMemberInfo) item;
				if (info.equals(member)) {
					if (selected) {
						member.rank = 1;
					} else {
						member.rank = 0;
					}
				}
			}
		}
	}

	/**
	 * Only the selection list changes here; the cached ranks are set by syncMemberState.
	 */
	void removeMember(SelectorMemberInfo info, boolean performScroll) {
		selectedList.remove(info);
		updateSelectedViews(performScroll);
	}

	/* Returns true if the member is already selected or could be added within the limit */
	boolean addMember(SelectorMemberInfo info, boolean performScroll) {
		// The limit is large for entry types 0, 1, 4 and 5 and small for the others. For chat,
		// with the limit 9 and one uncancelable member, picks stop at 7. The eighth add fails
		// because 7 ≥ 9 − 1 − 1, so a warning toast shows and false is returned.
		int maxCount;
		if (entryType == ENTRY_CONTACTS || entryType == ENTRY_SELECT_TEAM
				|| entryType == 4 || entryType == ENTRY_DISCUSS_CREATE) {
			maxCount = MAX_MEMBERS_LARGE;
		} else if (entryType == ENTRY_CHAT || entryType == 3) {
			maxCount = MAX_MEMBERS_SMALL;
		} else {
			maxCount = MAX_MEMBERS_SMALL;
		}
		// Checked before the limit, so a member already picked returns true even when the
		// selection is full, and is not added twice.
		for (SelectorMemberInfo member : (ArrayList<SelectorMemberInfo>) selectedList) {
			if (member.equals(info)) {
				return true;
			}
		}
		if (selectedList.size() >= maxCount - 1 - unCancelableCount) {
			CustomToast.makeToastResource(getActivity(), CustomToast.ICON_WARNING,
					R.string.member_selector_over_max_limit, Toast.LENGTH_SHORT).showToastAndGet(getTitleBarOffset());
			return false;
		}
		selectedList.add(info);
		updateSelectedViews(performScroll);
		return true;
	}

	/**
	 * Only lowers the score to 0.4, the value used for hidden team members, and refreshes the
	 * selected views. The member is neither added nor removed.
	 */
	void dimMember(SelectorMemberInfo info, boolean performScroll) {
		info.score = 0.4f;
		updateSelectedViews(performScroll);
	}

	/**
	 * Ignored while busy. The right button needs a network connection, then logs and reports the
	 * picks and runs the action for the entry type. Entry 3 inside an activity acts only when a
	 * result was asked for.
	 */
	@Override
	public void onClick(View target) {
		if (busy) {
			return;
		}
		switch (target.getId()) {
			case R.id.ivTitleBtnLeft:
				if(entryType == ENTRY_CONTACTS||entryType==ENTRY_SELECT_TEAM){
					boolean	 hasSelected  = selectedList.size() > 0;
					StatisticsReporter.report(QCallApplication.getInstance(),
							"Q_CliOper", "", "",
							"0X8005B1E", "0X8005B1E", hasSelected?1:0, 0, "", "", "",
							"");
				}
				handleBack();
				break;
			case R.id.ivTitleBtnRightText:
				if (!NetworkUtils.isNetworkAvailable(getActivity())) {
					CustomToast.makeToastResource(getActivity(), CustomToast.ICON_WARNING,
							R.string.member_selector_network_unavailable, Toast.LENGTH_SHORT).showToastAndGet(getTitleBarOffset());
					return;
				}
				if(QLog.isColorLevel()){
					for(SelectorMemberInfo info:(ArrayList<SelectorMemberInfo>)selectedList){
						QLog.d(TAG,2,"|MemberSelected:" 
								+ "|name:"
								+ info.name
								+ "|phone:"
								+ info.phone
								+ "|type:"
								+ info.type	
								+ "|uin:"
								+ info.uin);
					}
				}
				{
					// The count is rounded up to a multiple of five and then divided by five.
					// Seven picks become 10 and report 2, five report 1, and zero reports 0.
					if(entryType == ENTRY_CONTACTS||entryType==ENTRY_SELECT_TEAM){
						int cnt = selectedList.size();
						while(cnt%5!=0){
							cnt++;
						}
						cnt = cnt/5;
						if(QLog.isDevelopLevel()){
							QLog.d(TAG,2,"|Report Selected Member Count:" + cnt);
						}
						StatisticsReporter.report(QCallApplication.getInstance(),
								"Q_CliOper", "", "",
								"0X8005B1F", "0X8005B1F", cnt, 0, "", "", "",
								"");
					}

				}
				if (entryType == ENTRY_CONTACTS) {
					createTeam();
				}else if(entryType == ENTRY_SELECT_TEAM){
					inviteMembersToTeam();
				} else if(entryType == ENTRY_CHAT){
					if(memberType  == 2){
						createDiscussion();
					}else{
						startCall();
					}
				} else if (entryType == 3){
					if(wrapWithActivity){
						if(needActivityResult){
							Intent returnIntent = getActivity().getIntent();
							// The whole selection is put in the activity's own intent and returned
							// with RESULT_OK before the selector closes.
							returnIntent.putExtra(KEY_SELECTED_LIST,selectedList);
							getActivity().setResult(Activity.RESULT_OK, returnIntent);
							onBackAction();
						}
					}else{
						startCall();
					}
				} else if (entryType == 4){
					createDiscussion();
				} 
				else if(entryType == ENTRY_DISCUSS_CREATE){
					inviteToDiscuss();
				}
				break;
			case R.id.add_from_team_entry_view:
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper", "", "", "0X8005B20",
						"0X8005B20", 0, 0, "", "", "",
						"");
				// Opening the team page reloads the teams for the entry type on each visit.
				viewPager.setCurrentItem(PAGE_TEAMS);
				updateTitleForPage("");
				updateLeftTitle();
				((TeamListAdapter) adapters[PAGE_TEAMS]).loadTeams(entryType);
				break;
			case R.id.create_team_entry_view:
				reportClick("0X8006486");
				((SystemBarActivity)getActivity()).startFragment(CreateGroupContactFragment.class, null,
						"", false, 2, true);
				break;
			case R.id.manner_input_entry_view:
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper", "", "", "0X8005B21",
						"0X8005B21", 0, 0, "", "", "", "");
				// Recent calls are cleared before the number input page opens, so the later merge
				// in refreshSelection finds only recent calls added after this point.
				MemberSelectorCache.getInstance().clearRecentCalls();
				hideKeyboard();
				((SystemBarActivity)getActivity()).startFragment(MannerInputFragment.class, null,
						"", false, 2, true);
				break;
			default:
				break;
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Shown again after a page above it, such as the number input, closes: what that page
		// picked (the recent calls) joins the selection, as when the view is made again.
		if (!hidden && rootView != null) {
			refreshSelection();
		}
	}
	
	/**
	 * Does nothing while busy. Otherwise it hides the keyboard and releases the award helper if
	 * one is set.
	 */
	public void cancelSelection() {
		if(busy){
			return;
		}
		hideKeyboard();
		if(inviteAwardHelper != null){
			inviteAwardHelper.release();
		}
	}
	/**
	 * Closes the selector. When it is wrapped in an activity, that activity finishes with its exit
	 * transition; otherwise back is passed on to the activity.
	 */
	@Override
	public void onBackAction() {

		if(busy){
			return;
		}
		cancelSelection();
		if (wrapWithActivity) {
			getActivity().finish();
			ActivityAnimUtil.applyTransition(getActivity(), false, false);
		} else {
			getActivity().onBackPressed();
		}
	}

	/**
	 * Hands the index to the host SystemBarActivity as the status bar color and turns the tint on.
	 */
	private void switchTab(int index) {
		((SystemBarActivity)getActivity()).setStatusBarColor(index);
		((SystemBarActivity)getActivity()).setStatusBarTint(true); 

	}


	/**
	 * Does nothing with no picks. Each pick becomes a TeamMember with its name, uin, type and
	 * phone, and the list goes to the team service together with teamExtendArguments. The loading
	 * dialog shown here is not dismissed by this method.
	 */
	private void inviteMembersToTeam(){
		if(selectedList.size() == 0){
			return;
		}
		showLoading();
		TeamService teamManager = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
		ArrayList addMemberList = new ArrayList();
		for(SelectorMemberInfo info : (ArrayList<SelectorMemberInfo>)selectedList){
			TeamMember teamMember = new TeamMember();
			teamMember.name = info.name;
			teamMember.uin = info.uin;
			// The selector keeps the member's team member type (1: a phone number) as its type.
			if(info.type == 1){
				teamMember.type =1;
			}else{
				teamMember.type = info.type;
			}
			teamMember.phoneNumber = info.phone;

			addMemberList.add(teamMember);

		}
		teamManager.addTeamMembers(teamExtendArguments,addMemberList);

	}
	/**
	 * The same steps as inviteMembersToTeam, but with DiscussionMember rows sent to the discussion
	 * service together with teamExtendArguments.
	 */
	private void inviteToDiscuss(){
		if(selectedList.size() == 0){
			return;
		}
		showLoading();
		DiscussionFacade mDiscussionManager = (DiscussionFacade)QCallApplication.getInstance().getAppController().getService(7);
		ArrayList addMemberList = new ArrayList();
		for(SelectorMemberInfo info : (ArrayList<SelectorMemberInfo>)selectedList){
			DiscussionMember discussMember = new DiscussionMember();
			discussMember.membernickname = info.name;
			discussMember.memberuin = info.uin;
			discussMember.type = info.type;
			discussMember.phone = info.phone;

			addMemberList.add(discussMember);

		}
		mDiscussionManager.addMembersToDiscussion(teamExtendArguments,addMemberList);

	}
	
	/*start team save from member selector page*/
	private void createTeam(){
		// Saves the picks as the members of the team passed under KEY_TEAM_CREATE_ARGUMENTS; with
		// no picks nothing happens and no dialog shows.
		if(selectedList.size() == 0){
			return;
		}
		showLoading();
		TeamService teamManager = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
		ArrayList builderTeamMemberList = new ArrayList();
		for(SelectorMemberInfo info : (ArrayList<SelectorMemberInfo>)selectedList){
			TeamMember teamMember = new TeamMember();
			teamMember.name = info.name;
			teamMember.uin = info.uin;
			if(info.type == 1){
				teamMember.type =1;
			}else{
				teamMember.type = info.type;
			}
			teamMember.phoneNumber = info.phone;

			builderTeamMemberList.add(teamMember);
			if(QLog.isColorLevel()){
				QLog.i(TAG, 2,teamMember.toString());
			}

		}
		teamManager.updateTeamMembers(team,builderTeamMemberList);

	}
	/**
	 * Joins the picks with the uncancelable members after taking the own account out of the
	 * latter, and needs at least one pick. If any member has type 0, the discussion members are
	 * saved, or a chat opens for a lone member. With no type 0 member the loading dialog closes, a
	 * warning toast shows and the right button is enabled again, since showLoading disabled it.
	 */
	private void createDiscussion(){		
		ArrayList discussionList = new ArrayList();
		discussionList.clear();		
		unCancelableList.remove(buildSelfMemberInfo());

		discussionList.addAll(selectedList);			
		discussionList.addAll(unCancelableList);					
		if(discussionList.size()==0||selectedList.size()==0){
			return;
		}
		showLoading();
		DiscussionFacade mDiscussionManager = (DiscussionFacade)QCallApplication.getInstance().getAppController().getService(7);
		ArrayList discussMembers = new ArrayList();
		boolean qqExits = false;
		for(SelectorMemberInfo info : (ArrayList<SelectorMemberInfo>)discussionList){
			DiscussionMember discussMember = new DiscussionMember();
			discussMember.membernickname = info.name;
			discussMember.memberuin = info.uin;
			discussMember.type = info.type;
			discussMember.phone = info.phone;

			discussMembers.add(discussMember);
			if(QLog.isColorLevel()){
				QLog.i(TAG, 2,discussMember.toString());
			}
			// Once a type 0 member is seen the flag stays true for the rest of the loop.
			qqExits = qqExits?true:(info.type == 0);

		}
		if(qqExits){
			// A single member with type 0 opens the chat with that friend instead of a discussion.
			// The loading dialog is dismissed and the selector is closed before the chat opens.
			if(discussMembers.size()==1){
				if(waitDialog != null && waitDialog.isShowing()){
					waitDialog.dismiss();
				}
				DiscussionMember member = (DiscussionMember)discussMembers.get(0);
				onBackAction();
				QCallUtils.openConversation((MainActivity)getActivity(), 
						10000, member.memberuin, member.phone, member.membernickname);
			}else{
				mDiscussionManager.saveMembers(discussMembers);
			}
		}else{
			if(waitDialog != null && waitDialog.isShowing()){
				waitDialog.dismiss();
			}
			CustomToast.makeToastResource(getActivity(), CustomToast.ICON_WARNING, 
					R.string.member_selector_create_discuss_no_qcall_member, Toast.LENGTH_SHORT).showToastAndGet(getTitleBarOffset());
			titleBar.getRightTextView().setEnabled(true);
		}

	}


	private void reportClick(String action) {
		StatisticsReporter.report(QCallApplication.getInstance(),
				"Q_CliOper", "", "", action, action, 0, 0, "", "",
				"", "");
	}

	/**
	 * Builds a ChooserInfo for the signed-in account from its card. Returns null when the card
	 * service has no card for that account, which startCall reports as a failed call.
	 */
	private ChooserInfo buildSelfChooserInfo(){
		CardQCall myCard = ((CardManager)QCallApplication.getInstance().getAppController().getService(4)).getCall(QCallApplication.getInstance().getAccountId());
		ChooserInfo info = null;
		if(myCard!=null){
			info = new ChooserInfo();
			info.uin = myCard.uin;
			info.setPhone(myCard.phonenum);
			info.name = myCard.nickname;
			info.uinType = 10000;		
		}
		return info;
	}
	/**
	 * For team creation a picked team opens its chat. For team extension the team's conference uin
	 * is called and a structured message is sent to it. Other entry types do nothing.
	 */
	void handleTeamSelected(Team team){
		if(entryType  == ENTRY_TEAM_CREATE){
			reportClick("0X8006485");
			Bundle chatArgs = new Bundle();
			chatArgs.putInt(CardConstants.KEY_UIN_TYPE, 10004);
			chatArgs.putString(CardConstants.KEY_UIN, team.confUin);
			chatArgs.putString(CardConstants.KEY_NAME, team.name);
			((SystemBarActivity) getActivity()).startFragment(ChatFragment.class, chatArgs, "", false);
		}else if(entryType == ENTRY_TEAM_EXTEND){
			reportClick("0X8006488");
			
			QCallUtils.startCall((MainActivity)getActivity(), 10004,
					team.confUin, "", "", 14, 8);
			
			ChatFacade.sendStructMessage(team.confUin, team.name, 64);
		}
	}

	/**
	 * The own account as a selector member, with type 0 and score 1.0, used to add it to or take
	 * it out of the member lists. Returns null when no card is found.
	 */
	private SelectorMemberInfo buildSelfMemberInfo(){
		CardQCall myCard = ((CardManager)QCallApplication.getInstance().getAppController().getService(4)).getCall(QCallApplication.getInstance().getAccountId());
		SelectorMemberInfo info = null;
		if(myCard!=null){
			info = new SelectorMemberInfo();
			info.uin = myCard.uin;
			info.name = myCard.nickname;
			info.phone = SelectorMemberInfo.normalizePhone(myCard.phonenum);
			info.type = 0;
			info.score = 1.0f;
		}
		return info;
	}
	/**
	 * Maps each pick to a ChooserInfo: types 0 and 1 get their own uinType values, and other types
	 * keep the ChooserInfo default. Without an own card a failure toast shows and nothing starts.
	 * When a team balance exists, a dialog asks which balance pays and its listener gets the
	 * callee list and own info. Otherwise the call starts at once with isTeamPaying false.
	 */
	private void startCall(){
		if(selectedList.size() == 0){
			return;
		}
		ArrayList callerModelList = new ArrayList();
		for(SelectorMemberInfo info : (ArrayList<SelectorMemberInfo>)selectedList){
			ChooserInfo callerModel = new ChooserInfo();
			callerModel.uin = info.uin;
			callerModel.setPhone(info.phone);
			callerModel.name = info.name;
			
			if(info.type == 0){
				callerModel.uinType = 10000;	
			}else if(info.type == 1){
				callerModel.uinType = 10003;	
			}
			callerModelList.add(callerModel);

		}
		ChooserInfo myChooserInfo = buildSelfChooserInfo();
		if(myChooserInfo == null){
			CustomToast.makeToastResource(getActivity(), CustomToast.ICON_WARNING, 
					R.string.member_selector_initiate_call_fail, Toast.LENGTH_SHORT).showToastAndGet(getTitleBarOffset());
		}else if(AccountProvider.hasTeamBalance()){
			// Which balance pays: ok is the personal one, cancel the team's, more picks a team.
			CallTipsDialog.CallTipsBuilder.newBuilder().setCancelable(true)
			.setTitle(getString(R.string.select_balance_account_type))
			.setButtonTexts(getString(R.string.balance_account_type_personal), 
					getString(R.string.balance_account_type_team), 
					getString(R.string.select_balance_account_team))
					.build()
					.setListener(new ChooserSelectionListener(this,callerModelList,myChooserInfo))
					.show(getActivity().getSupportFragmentManager(),"");
		}else{
			startVideoCall(callerModelList, myChooserInfo, false, 0);
		}
	}

	/**
	 * The selector closes first. One callee gets a direct call, with mode 3 when the team pays and
	 * 1 otherwise. Several callees start a multi chat with mode 3 or 2, and origin 7 from a chat
	 * entry or 1 from any other.
	 */
	void startVideoCall(ArrayList callerModelList, ChooserInfo chooserInfo, boolean isTeamPaying, long teamCode){
		onBackAction();// first quit the selector
		if(callerModelList.size()==1){
			VideoUtils.doCallWithChooserInfo(getActivity(), (ChooserInfo)callerModelList.get(0),
					isTeamPaying?3:1, teamCode);
		}else{
			int iOrigin = 1;
			if(entryType ==ENTRY_CHAT){
				iOrigin = 7;
			}//Prepare the origin for group call.
			VideoUtils.createMultiChat(getActivity(), callerModelList, chooserInfo, null, iOrigin, isTeamPaying ? 3:2,
					teamCode);
		}
	}
	/**
	 * Skipped when the activity is finishing. The new dialog replaces the waitDialog reference,
	 * and the right button stays disabled until a caller enables it, as createDiscussion does.
	 */
	protected void showLoading() {
		if(!getActivity().isFinishing()){
			waitDialog = new Dialog(getActivity(),R.style.qZoneInputDialog);
			waitDialog.setContentView(R.layout.account_wait);
			((TextView)waitDialog.findViewById(R.id.dialogText)).setText("");
			waitDialog.show();
			titleBar.getRightTextView().setEnabled(false);
		}
	}


	/**
	 * Unregisters the data listener and releases the award helper before the superclass teardown.
	 */
	@Override
	public void onDestroy() {
		QCallApplication.getInstance().removeListener(dataListener);
		if(inviteAwardHelper != null){
	        inviteAwardHelper.release();
	        inviteAwardHelper = null;
		}
		super.onDestroy();
	}
	/**
	 * The award toast is checked on every resume, before super.onResume runs.
	 */
	@Override  
    public void onResume() {  
		showAwardToast();
        super.onResume();  
    } 

	/**
	 * "$" jumps to the top. Any other text uses its first character to look up the section. With
	 * two header rows and a section at adapter position 10, the list selects row 12. A letter with
	 * no section (-1) leaves the list where it is, and other pages ignore the index.
	 */
	@Override
	public void onIndexChanged(String text) {

		hideKeyboard();
		int current = viewPager.getCurrentItem();
		switch(current){
		case PAGE_MEMBERS:
		case PAGE_MEMBERS_SECOND:
			if(text.equals("$")){
				listViews[current].setSelection(0);
			}else{
				char firstLetter = text.charAt(0);
				int pos = ((MemberSectionAdapter) adapters[current]).getSectionPosition(firstLetter);
				if(pos!=-1){
					listViews[current].setSelection(listViews[current].getHeaderViewsCount()+pos);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The short form puts null for all four member lists in the bundle.
	 */
	public static void startSelector(Context context, Bundle data, int type) {

		startSelector(context, data, type, null, null, null, null);
	}

	/**
	 * Clears every list in MemberSelectorCache first, so a selector started here begins from an
	 * empty cache. data must not be null and is changed in place. The return page is 1 when
	 * wrapped in an activity; otherwise it is 0 for ENTRY_CONTACTS and 2 for the other types.
	 * ENTRY_TEAM_CREATE starts with multiStart set.
	 */
	public static void startSelector(Context context, Bundle data, int type,
																	 ArrayList allMembers, ArrayList unCancelable,
																	 ArrayList preSelected, ArrayList hiddenList) {
		MemberSelectorCache.getInstance().clearAll();
		data.putInt(KEY_ENTRY_TYPE, type);
		data.putParcelableArrayList(KEY_ALL_LIST, allMembers);
		data.putParcelableArrayList(KEY_PRE_SELECTED_LIST, preSelected);
		data.putParcelableArrayList(KEY_UN_CANCABLE_LIST, unCancelable);
		data.putParcelableArrayList(KEY_HIDDEN_LIST, hiddenList);

		int returnPage;
		boolean wrapWithActicity = data.getBoolean(KEY_WRAP_WITH_ACTIVITY, false);
		if (wrapWithActicity) {
			returnPage = 1;
		} else {
			returnPage = type == ENTRY_CONTACTS? 0
					: 2;
		}

		boolean multiStart = false;
		if (type == ENTRY_TEAM_CREATE) {
			multiStart = true;
		}
		((SystemBarActivity)context).startFragment(MemberSelectorFragment.class, data, "", multiStart, returnPage, true);
	}

	/**
	 * With singleTop this routes to the overload above. Otherwise it fills the bundle the same way
	 * but starts the fragment with multiStart off and return page 0, whatever the entry type.
	 */
	public static void startSelector(Context context, Bundle data, int type,
																	 ArrayList allMembers, ArrayList unCancelable,
																	 ArrayList preSelected, ArrayList hiddenList, boolean singleTop) {
		if (singleTop) {
			startSelector(context, data, type, allMembers, unCancelable,
					preSelected, hiddenList);
		} else {
			MemberSelectorCache.getInstance().clearAll();
			data.putInt(KEY_ENTRY_TYPE, type);
			data.putParcelableArrayList(KEY_ALL_LIST, allMembers);
			data.putParcelableArrayList(KEY_PRE_SELECTED_LIST, preSelected);
			data.putParcelableArrayList(KEY_UN_CANCABLE_LIST, unCancelable);
			data.putParcelableArrayList(KEY_HIDDEN_LIST, hiddenList);
			((SystemBarActivity)context).startFragment(MemberSelectorFragment.class, data, "", false, 0, true);
		}

	}
	/**
	 * Shows the award time once. After the toast the helper's award time is reset, so later
	 * resumes show nothing unless the time is set again.
	 */
	final void showAwardToast() {
		if(inviteAwardHelper != null && inviteAwardHelper.getAwardTime() > 0 ){
		    if(QLog.isColorLevel()){
				QLog.i(TAG, 2, "showAwardTimeToast  AwardTime : " + inviteAwardHelper.getAwardTime() + ",getActivity: " + getActivity());
			}
			CustomToast.makeToast(getActivity(), CustomToast.ICON_OK,String.format(getActivity().getString(R.string.free_call_time_invite_award_time),Integer.toString(inviteAwardHelper.getAwardTime()))
				, Toast.LENGTH_SHORT).showToastAndGet((int)getResources().getDimension(R.dimen.title_bar_height));
			inviteAwardHelper.resetAwardTime();
		}
	}

	/**
	 * Adds the empty view to the first member page and makes it that list's empty view. The invite
	 * button takes the share config title when one is set, and its clicks go to
	 * ShareButtonListener.
	 */
	private void setupEmptyView() {
		
		View emptyView = inflater.inflate(R.layout.member_selector_empty_view, (ViewGroup) pageViews[PAGE_MEMBERS], false);
		((ViewGroup) pageViews[PAGE_MEMBERS]).addView(emptyView);
		listViews[PAGE_MEMBERS].setEmptyView(emptyView);

		TextView inviteButton = (TextView) emptyView.findViewById(R.id.contact_empty_invite_button);
		ShareConfigManager4QCall configManager = (ShareConfigManager4QCall) QCallDataCenter.getInstance().getManager(11);
		if (configManager != null && configManager.getShare4CommonConf() != null) {
			String title = configManager.getShare4CommonConf().title;
			if (title != null && !TextUtils.isEmpty(title)) {
				inviteButton.setText(title);
			} 
		}
		inviteButton.setOnClickListener(new ShareButtonListener(MemberSelectorFragment.this));
	}

	/**
	 * Serves the fixed page views. Each page object is the view itself, which is why
	 * isViewFromObject compares identity, and pages are removed and added again rather than
	 * inflated again.
	 */
	private class SelectorPagerAdapter extends PagerAdapter {
		private View[] pageViews;

		public SelectorPagerAdapter(View[] pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews[position]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews[position], 0);
			// A list added again marks its data changed and takes no touch until laid out again
			// (the first pages are added before the lists are found).
			if (listViews[position] != null) {
				listViews[position].requestLayout();
			}
			return pageViews[position];
		}

	}

	/**
	 * Back is consumed even while busy; handleBack then ignores it.
	 */
	@Override
	protected boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}		
		// Only back is handled here. Other keys are reported as not handled.
		return false;
	}
	/**
	 * Steps back through the pages before leaving. The search page goes to returnPage and clears
	 * the query, the second member page goes to the team page, and the team page goes to the first
	 * member page. The first member page, or any page for team entries, closes the selector. For
	 * chat only the search page steps back.
	 */
	private void handleBack() {
		if (busy) {
			return;
		}
		int current = viewPager.getCurrentItem();
		if(entryType == ENTRY_CHAT){
			if(current==PAGE_SEARCH_RESULT){
				viewPager.setCurrentItem(returnPage);
				searchEdit.setText("");
				hideKeyboard();
			}else{
				this.onBackAction();
			} 
		}else if(entryType == ENTRY_CONTACTS || entryType == ENTRY_SELECT_TEAM
				||entryType == 3||entryType == 4
				||entryType == ENTRY_DISCUSS_CREATE){
			if(current==PAGE_MEMBERS){
				this.onBackAction();
			}else if(current==PAGE_TEAMS){
				viewPager.setCurrentItem(PAGE_MEMBERS);
				updateTitleForPage("");
				updateLeftTitle();
			}else if(current==PAGE_MEMBERS_SECOND){
				viewPager.setCurrentItem(PAGE_TEAMS);
				updateTitleForPage("");
				updateLeftTitle();
				// Leaving the second member page drops the search list built from that team;
				// addTeamMembers rebuilds it for the next team.
				MemberSelectorCache.getInstance().clearMemberSearchList();
			}else if(current==PAGE_SEARCH_RESULT){
				viewPager.setCurrentItem(returnPage);
				searchEdit.setText("");
				hideKeyboard();
			}
		}else if(entryType == ENTRY_TEAM_CREATE || entryType == ENTRY_TEAM_EXTEND){
			this.onBackAction();
		}
	}
	/**
	 * Hides the soft keyboard for the root view's window when the input method is active.
	 */
	final void hideKeyboard() {

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		}
	}
	/**
	 * Only the member-picking entry types 0, 1, 3, 4 and 5 change title here; chat and team
	 * entries keep the title set in setupTitleBar.
	 */
	void updateTitleForPage(final String tag) {
		int current = viewPager.getCurrentItem();
		if(entryType == ENTRY_CONTACTS || entryType == ENTRY_SELECT_TEAM
				||entryType == 3||entryType == 4
				||entryType == ENTRY_DISCUSS_CREATE){
			if(current==PAGE_MEMBERS){				
				if(entryType == 3 && !wrapWithActivity){
					titleBar.setCenterTitle(R.string.member_selector_title_multi_call);
				}else{
					titleBar.setCenterTitle(R.string.member_selector_title);
				}
			}else if(current==PAGE_TEAMS){
					titleBar.setCenterTitle(R.string.member_selector_select_team);
			}else if(current==PAGE_MEMBERS_SECOND){
				// The second member page uses the tag as its title. Callers pass an empty string
				// or a team name.
				titleBar.setCenterTitle(""+tag);
			}
		}
	}

	/**
	 * Shows cancel on the first member page and back with an arrow on the team page and second
	 * member page; the search page keeps its label. The contacts entry always shows back, and chat
	 * changes only on its second member page.
	 */
	final void updateLeftTitle() {
		int current = viewPager.getCurrentItem();
		if(entryType == ENTRY_CHAT){
			if(current==PAGE_MEMBERS_SECOND){
					titleBar.setLeftTitle(R.string.member_selector_cancle);
					titleBar.setLeftDrawable(R.drawable.trans);	
			}		
		}else if(entryType == ENTRY_SELECT_TEAM ||entryType == 3||entryType == 4
				||entryType == ENTRY_DISCUSS_CREATE){
			if(current==PAGE_MEMBERS){
					titleBar.setLeftTitle(R.string.member_selector_cancle);
					titleBar.setLeftDrawable(R.drawable.trans);	
			}else if (current != PAGE_SEARCH_RESULT){
					titleBar.setLeftTitle(R.string.member_selector_back);
					titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
			}	
		}else if(entryType == ENTRY_CONTACTS){
			titleBar.setLeftTitle(R.string.member_selector_back);
			titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
		}

	}
}

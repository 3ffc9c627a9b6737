/*
 * Runs the contacts page: two PinnedDividerListView lists, one fed by ContactAllAdapter for the
 * first tab and one by ContactListAdapter for the second, shown one at a time through a segmented
 * control and sharing a single A–Z IndexView. onViewCreated adds header and footer rows, builds
 * both adapters and the SyncController that reloads them, and registers listeners on the
 * application, on NewFriendHelper and on four QCallDataCenter root keys. onDestroyView removes the
 * same listeners, so the two methods must stay paired. Changes come back through
 * DataChangeListener, ContactObserver and the adapters' DataSetObservers, which reload lists,
 * import tips, counts and the index bar. currentTab is the shared state that decides which list
 * the index, the observers and the footer checks act on.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.config.ShareConfigManager4QCall;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.me.MeSettingAvatarFragment;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.web.WebActivity;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.PanelCallback;
import com.tencent.widget.SegmentedControlView;
import com.tencent.widget.XRelativeLayout;

import java.util.Observable;
import java.util.Observer;

import unnamed.AvatarUploader;
import unnamed.ContactAllAdapter;
import unnamed.ContactListAdapter;
import unnamed.ContactManager;
import unnamed.EventDispatchAdapter;
import unnamed.FriendChangeListener;
import unnamed.FriendFacade;
import unnamed.NewFriendHelper;
import unnamed.PhoneContactManager;
import unnamed.QCallFriendManager;
import unnamed.ShareController;
import unnamed.SyncController;
import unnamed.TeamService;

/**
 * The fragment is its own listener for three things: clicks on header rows and tip buttons, tab
 * switches from the segmented control, and letter picks from the index bar.
 */
public class ContactFragment extends com.tencent.lightalk.BaseFragment
        implements View.OnClickListener, android.widget.RadioGroup.OnCheckedChangeListener,
        com.tencent.mobileqq.widget.IndexView.OnIndexChangedListener {

    private static final String TAG = "ContactFragment";
    /**
     * Root of the inflated page; it carries the draw listener added in onViewCreated and removed
     * in onDestroyView.
     */
    XRelativeLayout contactRootLayout;

    private PanelCallback rootLayoutListener;
    /**
     * Adapter behind the second-tab list; FriendListObserver watches it.
     */
    private ContactListAdapter friendAdapter;

    /**
     * Built only after both adapters exist; list reloads with or without a delay go through it,
     * and onDestroyView destroys it last.
     */
    SyncController syncController;
    /**
     * Adapter behind the first-tab list; AllListObserver watches it.
     */
    ContactAllAdapter allContactAdapter;

    private PinnedDividerListView friendListView;
    private PinnedDividerListView allListView;
    /**
     * Phone-contact service fetched by id 9; updateImportTipsState reads its contact list size to
     * decide whether the unable-upload entry appears.
     */
    private PhoneContactManager contactImportManager;

    /**
     * Taken from QCallRuntime in onViewCreated; ContactObserver listens to it between resumeSync
     * and stopSync, and its prompt flag is cleared on the recommend entry, on the second tab and
     * in onStop.
     */
    NewFriendHelper friendManager;

    /**
     * Holds the two radio buttons; its check changes arrive in onCheckedChanged, and onResume
     * checks the second button to restore that tab.
     */
    private SegmentedControlView segmentControl;

    private IndexView indexView;
    private RadioButton allRadioButton;
    private RadioButton lightalkRadioButton;
    /** 当前选中的Tab页 **/
    private int currentTab = TAB_ALL;
    /** 表示第一个Tab页 **/
    public static final int TAB_ALL = 0;
    /** 表示第二个Tab页 **/
    public static final int TAB_LIGHTALK = 1;
    /** 用于恢复"通讯录"页面的当前Tab页面 **/
    public static final String KEY_TAB_CURRENT_INDEX = "tab_current_index";

    //Teams成员
    TeamService groupContactManager;

    /**
     * 标题栏
     */
    IphoneTitleBarView titleBar;
    /**
     * Fetched by service id 2 in onViewCreated.
     */
    private FriendFacade recommendManager;
    private TextView recommendNameView;
    /**
     * Unread badge in the recommend header; refreshRecommendUnreadCount shows it with a capped
     * total or hides it when the total is zero.
     */
    private TextView recommendUnreadView;
    /**
     * Clickable row of the QQ-friends header; clicks reach onClick by its id.
     */
    private View qqFriendEntryView;
    TextView qqBoundHintView; // 显示绑定的QQ号或昵称
    ImageView qqErrorFlagView; // 绑定失败的标志
    /**
     * Null until the create-team header is inflated, either in addGroupContactHeader or later in
     * DataChangeListener once the team list is empty; the null checks on it depend on this.
     */
    View groupContactEntryView;
    /**
     * Found inside the QQ-friends header by addQqFriendsHeader, so that method has to run before
     * addGroupContactHeader, which uses it without a null check in one branch. It is made visible
     * only while the create-team entry sits below it.
     */
    View groupContactDivider;
    private View recommendEntryView;
    /**
     * Friends-tab footer block with its count, line, title and bottom hint; the all-prefixed
     * fields below are the first-tab copy of the same layout.
     */
    private android.widget.LinearLayout importContactsLayout;
    private TextView importContactCountView;
    /**
     * Bottom hint inside the friends footer; every tab switch hides it.
     */
    private TextView friendBottomHintView;
    private View importContactsLine;
    private TextView importContactsTxt;
    /**
     * First-tab copy of the import footer; refreshContactCounts toggles it on its own from the
     * contact count, not the friend count.
     */
    private LinearLayout allImportContactsLayout;
    private TextView allImportContactCountView;
    private TextView allImportContactsTxt;

    /**
     * A single instance serves all four root keys, and that same instance has to be passed to
     * removeRootDataListener for each key.
     */
    private DataChangeListener dataChangeListener;
    // 顶部搜索栏
    private View searchHeaderView;
    /**
     * Friends-tab upload-tips views; updateImportTipsState sets these three and then copies text
     * and visibility onto the all-prefixed ones, so both lists show the same tip.
     */
    private View unableUploadView;
    private TextView uploadTipsText;
    private View uploadTipsView;
    private View allUnableUploadView;
    private TextView allUploadTipsText;
    private View allUploadTipsView;
    /**
     * Built on the first showAddContactDialog call and reused afterwards.
     */
    Dialog addContactDialog;
    /**
     * Invite share controller, created lazily by showAwardShare; it is released and set to null
     * when the recommend entry is clicked and in onDestroyView.
     */
    private ShareController awardDialog;
    private CardManager cardManager;
    //联系人题头
    private View noAvatarHintView = null;
    /**
     * Observer added to friendManager in onViewCreated and deleted in onDestroyView.
     */
    private ContactObserver contactObserver;
    /**
     * 标题栏添加按钮的点击事件
     */
    private View.OnClickListener clickListener = new ContactFragmentClickListener(this);
    /**
     * 好友列表项的点击事件
     */
    private ContactListAdapter.ContactTouchCallback friendAdapterListener = new ContactItemListener(this);

    /**
     * Touch callback for rows of the first-tab list.
     */
    private ContactAllAdapter.ContactTouchCallback allAdapterListener = new DragListener(this);

    /**
     * Callback the share controller reports back to when an invite share ends.
     */
    ShareController.ShareCallback awardListener = new ContactInviteFinishListener(this);
    /**
     * These three are added to the application in onViewCreated and removed in onDestroyView; each
     * is built with this fragment as its argument.
     */
    private EventDispatchAdapter cardListener = new PhoneContactObserver(this);
    private FriendChangeListener recommendListener = new FriendObserver(this);
    private CardEventHandler accountListener = new QCardCallback(this);

    /**
     * Package-level bridges that let separate listener classes reach the private click handlers
     * without those handlers being exposed.
     */
    static void callDoClickListItem(ContactFragment fragment, View view) {
        fragment.doClickListItem(view);
    }

    static void callItemDoubleTap(ContactFragment fragment, View view) {
        fragment.onItemDoubleTap(view);
    }

    static void callDoAllClickListItem(ContactFragment fragment, View view) {
        fragment.doAllClickListItem(view);
    }

    /**
     * Records a launch trace point as soon as the fragment attaches, before any view exists.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LaunchReporter.trace(null, "main_tab_launch_contact");
    }

    /**
     * Runs after onViewCreated, so the tip and QQ header views already exist; true lets
     * refreshQQFriendEntryView request the QQ card when none is cached, whereas onResume passes
     * false.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshImportTips();
        refreshQQFriendEntryView(true);
    }

    /**
     * Inflated with no parent; all lookups and wiring happen in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.tencent.lightalk.R.layout.fragment_contact, null);

        return view;
    }

    /**
     * Order matters here: both list views are found before any header is added, the QQ header
     * comes before the create-team header because it supplies groupContactDivider, and
     * SyncController is built only after both adapters.
     */
    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        contactRootLayout = (XRelativeLayout) parent.findViewById(com.tencent.lightalk.R.id.contact_root);
        // The draw listener keeps a reference to this fragment, which is why onDestroyView removes
        // it from the root layout.
        rootLayoutListener = new DrawListener(this);
        contactRootLayout.addOnDrawListener(rootLayoutListener);
        titleBar = (IphoneTitleBarView) parent.findViewById(com.tencent.lightalk.R.id.rl_title_bar);
        titleBar.setCenterTitle("");
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop(), titleBar.getPaddingRight(),
                titleBar.getPaddingBottom());
        // The add button opens the add-contact dialog through clickListener.
        titleBar.setRightButton(com.tencent.lightalk.R.drawable.contact_add_friend_btn, clickListener);
        titleBar.setRightTitleEnable(true);
        titleBar.setRightTitleClickable(true);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        friendListView = (PinnedDividerListView) parent.findViewById(com.tencent.lightalk.R.id.contact_list);
        allListView = (PinnedDividerListView) parent.findViewById(com.tencent.lightalk.R.id.contact_all_list);

        QCallApplication app = QCallApplication.getInstance();
        // Services are looked up by numeric id on the app controller and cast to the type this
        // page expects.
        groupContactManager = (TeamService)app.getAppController().getService(10);
        recommendManager = (FriendFacade)app.getAppController().getService(2);
        contactImportManager = (PhoneContactManager)app.getAppController().getService(9);
        cardManager = (CardManager)QCallApplication.getInstance().getAppController().getService(4);
        // The call order fixes the rows at the top of each list: the first-tab list gets search,
        // upload tips, recommend, QQ friends and, when there are no teams, create-team; the
        // second-tab list gets search and upload tips. The import blocks are footers on both.
        addSearchHeader();
        initUploadTipsView();
        addRecommendHeader(inflater);
        addQqFriendsHeader(inflater);
        addImportContactsHeaders(inflater);
        addGroupContactHeader(inflater);
        friendAdapter = new ContactListAdapter(getActivity(), friendListView, this, friendAdapterListener);
        // The observer is registered before refresh(), so any change notification from the first
        // load already reaches it.
        friendAdapter.registerDataSetObserver(new FriendListObserver());
        friendListView.setAdapter(friendAdapter);
        friendAdapter.refresh();

        allContactAdapter = new ContactAllAdapter(getActivity(), allListView, this, allAdapterListener);
        allContactAdapter.registerDataSetObserver(new AllListObserver());
        allListView.setAdapter(allContactAdapter);
        allContactAdapter.refresh();

        syncController = new SyncController(getActivity(), allListView, friendListView, allContactAdapter, friendAdapter);

        indexView = (IndexView) parent.findViewById(com.tencent.lightalk.R.id.index_view);
        // Index entries are the 26 letters plus '#'; a pick comes back through onIndexChanged as
        // the chosen string.
        indexView.setIndex(new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" }, true);
        indexView.setOnIndexChangedListener(this);

        segmentControl = (SegmentedControlView) parent.findViewById(R.id.contact_segment);
        allRadioButton = (RadioButton) parent.findViewById(R.id.contact_all_rbtn);
        lightalkRadioButton = (RadioButton) parent.findViewById(R.id.contact_lightalk_rbtn);

        segmentControl.setOnCheckedChangeListener(this);

        // Listeners added on the application here are removed one for one in onDestroyView.
        app.addListener(cardListener);
        app.addListener(accountListener);

        app.addListener(recommendListener);

        friendManager = ((QCallRuntime) app.getAppController()).getNewFriendHelper();
        contactObserver = new ContactObserver();
        // Observer first, then resumeSync, so updates from the resumed sync can reach
        // ContactObserver.
        friendManager.addObserver(contactObserver);
        friendManager.resumeSync();

        dataChangeListener = new DataChangeListener();
        QCallDataCenter dataCenter = QCallDataCenter.getInstance();
        // All four keys share one listener; its onDataChanged tells them apart by the event
        // source's name.
        dataCenter.addRootDataListener("key_qc_friend", dataChangeListener);
        dataCenter.addRootDataListener("key_recommend_friend", dataChangeListener);
        dataCenter.addRootDataListener("key_team_list", dataChangeListener);
        dataCenter.addRootDataListener("key_team_join_applicant", dataChangeListener);
    }

    /**
     * Receives updates from NewFriendHelper. Updates that arrive while the page is not resumed are
     * dropped, not queued.
     */
    private class ContactObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            if (isResumed()) {
                // Both lists are refreshed with a 500 ms delay rather than immediately. This
                // happens only while the page is resumed.
                syncController.refreshFriendList(500L);
                syncController.refreshAllList(500L);

                // Import tips are re-read from the stored upload status along with the list
                // reloads.
                refreshImportTips();
            }
        }
    }

    /**
     * 刷新导入联系人的提示: 3 正在导入, 5 导入失败, 其它隐藏
     */
    private void updateImportTipsState(int uploadState) {
        // Sets only the friends-tab views; the all-tab copy is synced afterwards. Example: state 5
        // shows the failure text with no unable-upload entry, while state 4 or 7, written by the
        // ignore and close buttons, hides everything.
        switch (uploadState) {
            case 3:
                uploadTipsText.setText(com.tencent.lightalk.R.string.import_contacts_tips3);
                uploadTipsView.setVisibility(View.VISIBLE);
                // The "unable to upload" entry appears below the tips only if the local contact
                // list is empty.
                if (contactImportManager.getContactList().size() == 0) {
                    unableUploadView.setVisibility(View.VISIBLE);
                } else {
                    unableUploadView.setVisibility(View.GONE);
                }
                break;
            case 5:
                uploadTipsText.setText(com.tencent.lightalk.R.string.import_contacts_tips4);
                uploadTipsView.setVisibility(View.VISIBLE);
                unableUploadView.setVisibility(View.GONE);
                break;
            default:
                uploadTipsView.setVisibility(View.GONE);
                unableUploadView.setVisibility(View.GONE);
        }
        // Copying from the friends-tab views keeps both headers identical whichever branch ran,
        // including the default one that hides them.
        allUploadTipsText.setText(uploadTipsText.getText());
        allUploadTipsView.setVisibility(uploadTipsView.getVisibility());
        allUnableUploadView.setVisibility(unableUploadView.getVisibility());
    }

    /**
     * Without network only a toast appears and nothing is retried later. With network the syncing
     * tip shows and the phone-contact cache update starts; isManualRefresh is true for the
     * upload-reminder list row and false for the tips button.
     */
    private void requestContactsUpload(boolean isManualRefresh) {
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            syncController.showSyncingTip(); // 显示“正在更新通讯录”
            // Same service id as contactImportManager, fetched again at call time.
            PhoneContactManager manager = (PhoneContactManager)QCallApplication.getInstance().getAppController()
                    .getService(9);
            manager.updateCache(true, isManualRefresh);
        } else {
            // The toast is placed at the fragment's toast offset rather than the default position.
            CustomToast.makeToastText(getActivity(), getString(com.tencent.lightalk.R.string.net_error_tip),
                    android.widget.Toast.LENGTH_SHORT).showToastAndGet(getToastOffset());
        }
    }

    /**
     * 推荐好友添加view
     */
    private void addRecommendHeader(LayoutInflater inflater) {
        // The recommend header goes on the first-tab list only; its entry row routes clicks to
        // onClick.
        View layout = inflater.inflate(com.tencent.lightalk.R.layout.contact_list_header_item_recomend_freind, null);
        recommendNameView = (TextView) layout.findViewById(com.tencent.lightalk.R.id.recomemd_name);
        recommendUnreadView = (TextView) layout.findViewById(com.tencent.lightalk.R.id.recomemd_unread_count);
        recommendEntryView = layout.findViewById(com.tencent.lightalk.R.id.recomemd_frd_entry_view);
        recommendEntryView.setOnClickListener(this);
        allListView.addHeaderView(layout);
    }

    /**
     * QQ好友入口view
     */
    private void addQqFriendsHeader(LayoutInflater inflater) {
        // Also the only source of groupContactDivider, which sits inside this header's entry row.
        android.view.View layout = inflater.inflate(com.tencent.lightalk.R.layout.contact_list_header_item_qq_friends, null);
        qqBoundHintView = (TextView) layout.findViewById(com.tencent.lightalk.R.id.tv_bound_hint);
        qqErrorFlagView = (ImageView) layout.findViewById(R.id.iv_error_flag);
        qqFriendEntryView = layout.findViewById(com.tencent.lightalk.R.id.qq_frd_entry_view);
        groupContactDivider = qqFriendEntryView.findViewById(R.id.divider);
        qqFriendEntryView.setOnClickListener(this);
        allListView.addHeaderView(layout);
    }

    /*
     * 添加群联系人选项
     */
    private void addGroupContactHeader(LayoutInflater inflater) {
        // No teams means the create-team shortcut is added and its divider shown; with teams
        // nothing is inflated, groupContactEntryView stays null, and the divider is hidden if
        // visible.
        if (groupContactManager.isTeamsEmpty()) {
            View layout = inflater.inflate(R.layout.contact_list_header_item_group_contact, null);
            groupContactEntryView = layout.findViewById(R.id.group_contact_entry_view);
            groupContactEntryView.setOnClickListener(this);
            allListView.addHeaderView(layout);
            if (groupContactDivider.getVisibility() == View.GONE) {
                groupContactDivider.setVisibility(View.VISIBLE);
            }
        }
        else if (groupContactDivider != null && groupContactDivider.getVisibility() == View.VISIBLE) {
            groupContactDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id; unmatched ids fall to doClickListItem, which acts only on views
     * tagged with a friend holder or an Integer.
     */
    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.group_contact_entry_view: {
                TeamContactGuideFragment.launch(getActivity(), TeamContactGuideFragment.TYPE_CREATE, null);
                break;
            }
            case com.tencent.lightalk.R.id.qq_frd_entry_view: {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004275",
                        "0X8004275", 0, 0, "", "", "", "");
                // Bound here means the current account has a valid QQ number; a null account
                // counts as unbound and leads to the bind flow.
                boolean isBind = false;
                SimpleAccount sa = QCallApplication.getInstance().getAccount();
                if (sa != null && sa.isHasValidQQNum()) {
                    isBind = true;
                }
                if (isBind) { // 已绑定QQ显示"QQ好友"
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80051B9",
                            "0X80051B9", 0, 0, "", "", "", "");
                    ((MainActivity) getActivity()).startFragment(QFriendListFragment.class, null, "qq_friends", false);
                }
                else { // 尚未绑定QQ则去绑定
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80051B8",
                            "0X80051B8", 0, 0, "", "", "", "");
                    // The bind result comes back through onActivityResult, which opens the QQ
                    // friend list on RESULT_CANCEL, the code the bind screens finish with on success.
                    QCallUtils.startRunTimeBindQQForResult(this, 3, RunTimeBindQQActivity.RESULT_BIND);
                }

                break;
            }
            // Opens the recommend page with key_type 2, clears the prompt flag and drops any share
            // controller, so the next invite builds a fresh one.
            case com.tencent.lightalk.R.id.recomemd_frd_entry_view:
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 2);
                ((MainActivity) getActivity()).startFragment(AddContactFragment2.class, bundle,
                        getString(com.tencent.lightalk.R.string.find_recomend), false);

                friendManager.clearPromptFlag();
                if (awardDialog != null) {
                    awardDialog.release();
                    awardDialog = null;
                }
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055E8",
                        "0X80055E8", 0, 0, "", "", "", "");
                break;
            case com.tencent.lightalk.R.id.tips_import_btn:
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800427E",
                        "0X800427E", 0, 0, "", "", "", "");
                // false marks this upload as coming from the tips button rather than the list row.
                requestContactsUpload(false);
                break;
            case com.tencent.lightalk.R.id.tips_ignore_import_btn:
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800427D",
                        "0X800427D", 0, 0, "", "", "", "");
                // The status is stored before the views update, so later refreshImportTips calls
                // keep the tips hidden; 4 reaches the default branch of updateImportTipsState.
                AdPrefs.setUploadContactStatus(4);
                updateImportTipsState(4);
                break;
            case com.tencent.lightalk.R.id.tips_unable_upload:
            // Opens the help page in WebActivity with a fallback default_url, the bottom bar
            // hidden, the share action off and the contacts tab name as title.
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", getString(R.string.contact_list_unauthorized_http));
            intent.putExtra("default_url", getString(R.string.contact_list_unauthorized));
            intent.putExtra("hide_bottom", true);
            intent.putExtra("center_title", getString(com.tencent.lightalk.R.string.tab_contact));
            intent.putExtra("key_has_share", false);
            startActivity(intent);
                break;
            case com.tencent.lightalk.R.id.tips_close_btn:
                // Status 7 is stored and applied the same way as the ignore button, also ending up
                // hidden.
                AdPrefs.setUploadContactStatus(7);
                updateImportTipsState(7);
                break;
            default:
                doClickListItem(view);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks run for every result: the bind request answer and the share controller's
        // answer are handled independently.
        if ((requestCode == RunTimeBindQQActivity.RESULT_BIND)
                && (RunTimeBindQQActivity.RESULT_CANCEL == resultCode)) {
            ((MainActivity) getActivity()).startFragment(QFriendListFragment.class,
                    null, "qq_friends", false);
        }
        // QQ's answer to the invite shared from this page
        if (awardDialog != null) {
            awardDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles taps on second-tab rows. A holder tag marks a friend row: the user's own uin opens
     * the own card, any other opens the friend card. An Integer tag marks a special row, 0 for the
     * upload reminder and any other value for the invite.
     */
    private void doClickListItem(android.view.View view) {
        Object tag = view.getTag();
        if (tag instanceof ContactListAdapter.ContactViewHolder) {
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004256",
                    "0X8004256", 1, 0, "", "", "", "");
            ContactListAdapter.ContactViewHolder holder = (ContactListAdapter.ContactViewHolder) tag;
            Object itemTag = holder.item;
            // Header and footer rows can carry a holder without a Friend; those are logged and
            // ignored.
            if (!(itemTag instanceof Friend)) { // Guard against items added by headerviews/footerviews
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, "ContactAdapter.viewHolder.item is empty!");
                }
                return;
            }
            Friend item = (Friend) itemTag;
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 4, "doClickListItem:" + item.toString());
            }

            // The account id and the holder's uin are compared as strings; a match means the user
            // tapped their own entry.
            if (null != holder && QCallApplication.getInstance().getAccountId().equals(holder.uin)) {
                CardUtils.openQCallCard((MainActivity) getActivity(), QCallApplication.getInstance().getAccountId(), 2);
            } else {
                CardUtils.openFriendCard((MainActivity) getActivity(), item, null, 2);
            }

            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C10",
                    "0X8005C10", 6, 0, "", "", "", "");
        } else if (tag instanceof Integer) { // uploadRemind or InviteFriends
            int i = (Integer) tag;
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 4, "doClickListItem tag instanceof Integer i=" + i);
            }
            // Example: tag 0 re-requests the upload with the manual flag set to true; tag 1 opens
            // the invite share and reports the invite click.
            if (i == 0) { // uploadRemind
                requestContactsUpload(true);
            } else { // InviteFriends
                showAwardShare();
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004FBC",
                        "0X8004FBC", 0, 0, "", "", "", "");
            }
        }
    }

    /**
     * The dialog is built once and cached; later calls skip construction and only show it again.
     */
    final void showAddContactDialog() {
        // Nothing is shown once getActivity() reports it is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        if (addContactDialog == null) {
            // The window is pinned to the top and stretched to the full screen size, so the blank
            // areas around the content can catch taps.
            addContactDialog = new Dialog(getActivity(), R.style.start_discuss_dialog_style);
            addContactDialog.setContentView(R.layout.add_contact_and_group_contact);

            // translucent system bars are available since KitKat
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Translucent status and navigation flags are added only where the platform
                // supports them.
                addContactDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                addContactDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            final View canvas = addContactDialog.getWindow().getDecorView();
            final Window window = addContactDialog.getWindow();
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(R.style.AppBaseTheme);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            // Two blank areas dismiss the popup, and the other two targets start team creation or
            // open adding a contact.
            canvas.findViewById(R.id.add_contact_blank_title_clickable).setOnClickListener(
                    new DismissPopupOnClickListener(this));
            canvas.findViewById(R.id.start_discuss_blank).setOnClickListener(
                    new DismissPopupSecondListener(this));
            canvas.findViewById(R.id.create_group_contact)
                    .setOnClickListener(new CreateGroupClickListener(this));
            canvas.findViewById(R.id.add_contact).setOnClickListener(new OpenAddContactClickListener(this));
        }
        addContactDialog.show();
    }

    private void onItemDoubleTap(android.view.View view) {
        Object tag = view.getTag();
        if (tag instanceof ContactListAdapter.ContactViewHolder) {
            Object itemTag = ((ContactListAdapter.ContactViewHolder) tag).item;
            if (!(itemTag instanceof Friend)) { // Guard against items added by headerviews/footerviews
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, "OnDoubleTap ContactAdapter.viewHolder.item is empty!");
                }
                return;
            }
            Friend item = (Friend) itemTag;
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 4, "OnDoubleTap:" + item.toString());
            }
        }
    }

    /**
     * Switches the visible list, records currentTab for the observers and the index bar, hides the
     * bottom hint, and syncs the index bar with the newly shown list's emptiness.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == com.tencent.lightalk.R.id.contact_all_rbtn) {
            this.allListView.setVisibility(View.VISIBLE);
            this.friendListView.setVisibility(View.GONE);

            friendBottomHintView.setVisibility(View.GONE);
            currentTab = TAB_ALL;

            if (this.allContactAdapter != null) {

                boolean empty = this.allContactAdapter.isEmpty();

                // !(isShown ^ empty) holds when isShown equals empty, meaning the bar is shown
                // over an empty list or hidden over a non-empty one; only then is it flipped.
                // Example: shown and empty sets GONE, hidden and non-empty sets VISIBLE.
                if ((this.indexView != null) && (!(this.indexView.isShown() ^ empty))) {
                    this.indexView.setVisibility(empty ? View.GONE : View.VISIBLE);
                }
            }

        } else if (i == com.tencent.lightalk.R.id.contact_lightalk_rbtn) {
            // Opening the second tab clears the same prompt flag as the recommend entry and onStop().
            if (friendManager != null) {
                friendManager.clearPromptFlag();
            }
            this.allListView.setVisibility(View.GONE);
            this.friendListView.setVisibility(View.VISIBLE);

            friendBottomHintView.setVisibility(View.GONE);
            currentTab = TAB_LIGHTALK;
            if (this.friendAdapter != null) {

                boolean empty = this.friendAdapter.isEmpty();

                // Same check as the first tab, against the friends adapter.
                if ((this.indexView != null) && (!(this.indexView.isShown() ^ empty))) {
                    this.indexView.setVisibility(empty ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Undoes everything onViewCreated registered, so listeners on the application, the helper and
     * the data center do not keep this fragment after its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (contactRootLayout != null) {
            contactRootLayout.removeOnDrawListener(rootLayoutListener);
        }
        final QCallApplication app = QCallApplication.getInstance();
        app.removeListener(cardListener);
        app.removeListener(accountListener);
        app.removeListener(recommendListener);
        // Observer removal and stopSync mirror the addObserver and resumeSync calls in
        // onViewCreated.
        friendManager.deleteObserver(contactObserver);
        friendManager.stopSync();

        QCallDataCenter dataCenter = QCallDataCenter.getInstance();
        dataCenter.removeRootDataListener("key_qc_friend", dataChangeListener);
        dataCenter.removeRootDataListener("key_recommend_friend", dataChangeListener);
        dataCenter.removeRootDataListener("key_team_list", dataChangeListener);
        dataCenter.removeRootDataListener("key_team_join_applicant", dataChangeListener);

        // Adapter-side background work is stopped here; the null checks cover a view that never
        // got adapters.
        if (this.friendAdapter != null) {
            this.friendAdapter.stopAvatarLoader();
        }

        if (this.allContactAdapter != null) {
            this.allContactAdapter.cancelScrollRefresh();
        }

        if (awardDialog != null) {
            awardDialog.release();
            awardDialog = null;
        }
        // syncController is used without a null check, so this relies on onViewCreated having
        // completed.
        syncController.destroy();
    }

    /**
     * The prompt flag is also cleared each time the page leaves the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (friendManager != null) {
            friendManager.clearPromptFlag();
        }
    }

    /**
     * Acts only while the second tab is current. It syncs the index bar and, when the footer's
     * visibility disagrees with emptiness, recomputes the counts, which sets both footers.
     */
    private class FriendListObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            if (currentTab == TAB_LIGHTALK) {
                boolean empty = friendAdapter.isEmpty();
                if ((null != indexView) && (!(indexView.isShown() ^ empty))) {
                    indexView.setVisibility(empty ? View.GONE : View.VISIBLE);
                }
                // Same XOR test as the index bar: counts are recomputed only when the footer is
                // shown over an empty list or hidden over a non-empty one.
                if (!(importContactsLayout.isShown() ^ empty)) {
                    refreshContactCounts();
                }
            }
        }
    }

    /**
     * First-tab counterpart of FriendListObserver, active only while currentTab is TAB_ALL.
     */
    private class AllListObserver extends DataSetObserver {
        @Override
        public void onChanged() {

            if (currentTab == TAB_ALL) {
                boolean empty = allContactAdapter.isEmpty();
                if ((indexView != null) && (!(indexView.isShown() ^ empty))) {
                    indexView.setVisibility(empty ? View.GONE : View.VISIBLE);
                }
                if (!(importContactsLayout.isShown() ^ empty)) {
                    refreshContactCounts();
                }
            }
        }
    }

    /**
     * Single listener for the friend, recommend, team-list and join-applicant keys. It picks the
     * action by event type and source name, then always re-syncs the create-team entry.
     */
    private class DataChangeListener implements QCallDataCenter.RootDataListener {

        @Override
        public void onDataChanged(DataChangeEvent event) {
            Syncable source = event.getSource();
            // A null source becomes an empty name, which matches no key, so only the create-team
            // step at the end has any effect.
            String rootKey = source != null ? source.getName() : "";

            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, String.format("onDataChanged|type=%d,name=%s,source=%s", event.getType(), rootKey,
                        source));
            }

            // Types 2, 3, 6, 7 and 15 share one path and type 4 another; type 20001 matters only
            // for the recommend key, and any other type skips straight to the create-team step.
            switch (event.getType()) {
                case 2:
                case 3:
                case 6:
                case 7:
                case 15:
                    if ("key_qc_friend".equals(rootKey)) {
                        // Zero delay: friend changes reload both lists at once and refresh the
                        // import tips.
                        syncController.refreshAllList(0L);
                        syncController.refreshFriendList(0L);
                        refreshImportTips();
                    } else if ("key_team_list".equals(rootKey)) {
                        syncController.refreshAllList(0L);
                    } else if ("key_team_join_applicant".equals(rootKey)) {
                        allContactAdapter.refresh();
                    }
                    break;
                case 4:
                    if ("key_qc_friend".equals(rootKey)) {
                        // Type 4 on the friend key only re-renders both adapters without a reload
                        // through syncController.
                        allContactAdapter.notifyDataSetChanged();
                        friendAdapter.notifyDataSetChanged();
                        refreshImportTips();
                    } else if ("key_team_list".equals(rootKey)) {
                        syncController.refreshAllList(0L);
                        allContactAdapter.notifyDataSetChanged();
                    } else if ("key_team_join_applicant".equals(rootKey)) {
                        allContactAdapter.refresh();
                    }
                    break;
                case 20001:
                    if ("key_recommend_friend".equals(rootKey)) {
                        refreshRecommendUnreadCount();
                    }
                    break;
                default:
                    break;
            }

            // Runs after every event whatever its type or key. With teams the entry and divider
            // are hidden; with none the entry is shown, or inflated and added as a new first-tab
            // header the first time it is needed.
            if (!groupContactManager.isTeamsEmpty()) { //has teams and remove add teams
                if (groupContactEntryView != null) {
                    groupContactEntryView.setVisibility(View.GONE);
                }
                if (groupContactDivider.getVisibility() == View.VISIBLE) {
                    groupContactDivider.setVisibility(View.GONE);
                }
            }
            else {
                if (groupContactEntryView != null) {
                    groupContactEntryView.setVisibility(View.VISIBLE);
                    if (groupContactDivider.getVisibility() == View.GONE) {
                        groupContactDivider.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // Reached only when teams became empty after onViewCreated had skipped the
                    // header; the new row is wired to onClick like the one built in
                    // addGroupContactHeader.
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View layout = inflater.inflate(R.layout.contact_list_header_item_group_contact,
                            null);
                    groupContactEntryView = layout.findViewById(R.id.group_contact_entry_view);
                    groupContactEntryView.setOnClickListener(ContactFragment.this);
                    allListView.addHeaderView(layout);
                    if (groupContactDivider.getVisibility() == View.GONE) {
                        groupContactDivider.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onRootKeyChanged(String rootKey) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onRootDataChanged|rootKey=" + rootKey);
            }
            if ("key_recommend_friend".equals(rootKey)) {
                refreshRecommendUnreadCount();
            }
            else if ("key_qc_friend".equals(rootKey)) {
                syncController.refreshAllList(0L);
                syncController.refreshFriendList(0L);
            }

        }
    }

    /**
     * 添加搜索栏View
     */
    private void addSearchHeader() {
        // A View can have only one parent, so each list gets its own inflated search header; both
        // hide the search box border and open search through the same listener type.
        searchHeaderView = LayoutInflater.from(getActivity()).inflate(com.tencent.lightalk.R.layout.search_header, null, false);
        searchHeaderView.findViewById(com.tencent.lightalk.R.id.searchbox_border).setVisibility(android.view.View.GONE);
        searchHeaderView.setOnClickListener(new SearchClickListener(this));

        friendListView.addHeaderView(searchHeaderView);
        // Each list gets its own search header instance.
        View allSearchHeaderView = LayoutInflater.from(getActivity()).inflate(com.tencent.lightalk.R.layout.search_header, null, false);
        allSearchHeaderView.findViewById(com.tencent.lightalk.R.id.searchbox_border).setVisibility(android.view.View.GONE);
        allSearchHeaderView.setOnClickListener(new SearchClickListener(this));
        allListView.addHeaderView(allSearchHeaderView);
    }

    /**
     * Reads the persisted upload status, so the tips survive view recreation and follow the ignore
     * and close buttons' stored choices.
     */
    final void refreshImportTips() {
        updateImportTipsState(AdPrefs.getUploadContactStatus());
    }

    final void openMeSetting() {
        // The settings page opens only while the page is active and getActivity() is a MainActivity.
        if (isActive() && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).startFragment(MeSettingAvatarFragment.class, null,
                    getString(com.tencent.lightalk.R.string.qcall_me), false, 2, true);
        }
    }

    /**
     * 准备邀请分享
     */
    final void showAwardShare() {
        // The share controller is created lazily and kept for reuse. It is released on the
        // recommend entry click and in onDestroyView().
        if (awardDialog == null && getActivity() != null) {
            // Created only when attached to an activity; the null check after it skips the share
            // when that failed.
            awardDialog = new ShareController(getActivity(), false, true, awardListener, null, ShareController.PAGE_NONE);
        }
        if (awardDialog != null) {
            // Prepares a dialog-type share with an empty text argument and the settings share
            // image.
            awardDialog.prepareShare(ShareController.TYPE_DIALOG, "", com.tencent.lightalk.R.drawable.setting_share_image,
                    null, null);
        }
    }

    /**
     * 显示奖励的时长
     */
    final void showAwardTimeToast() {
        // Toasts only when a positive award time is pending, then resets it so the same award is
        // not shown twice. Example: an award of 30 is inserted as "30" into the format string
        // once.
        if (awardDialog != null && awardDialog.getAwardTime() > 0) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "showAwardTimeToast  AwardTime : " + awardDialog.getAwardTime()
                        + ",getActivity: " + getActivity());
            }
            // The toast is offset by the title bar height so it appears below the title bar.
            CustomToast
                    .makeToast(
                            getActivity(),
                            2,
                            String.format(
                                    getActivity().getString(R.string.free_call_time_invite_award_time),
                                    Integer.toString(awardDialog.getAwardTime())),
                            android.widget.Toast.LENGTH_SHORT).showToastAndGet((int) getResources().getDimension(R.dimen.title_bar_height));
            awardDialog.resetAwardTime();
        }
    }

    /**
     * Sets the QQ header hint. Bound accounts show the nickname or number, accounts with a valid
     * number but bind error 1 or 2 show the error flag, and accounts without a valid number hide
     * both views.
     */
    public void refreshQQFriendEntryView(boolean requestCard) {
        QCallApplication app = QCallApplication.getInstance();
        SimpleAccount account = app.getAccount();
        boolean isBind;
        if (account != null && account.isBinded()) {
            isBind = true;
        } else {
            isBind = false;
        }
        boolean hasValidQQNum = account != null && account.isHasValidQQNum();
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "refreshQQFrdEntryView|isBind: " + isBind);
        }
        if (isBind) {
            qqErrorFlagView.setVisibility(View.GONE);
            qqBoundHintView.setVisibility(View.VISIBLE);
            String qqNum = account.getQQNum();
            CardManager manager = (CardManager)app.getAppController().getService(4);
            CardQQ cardQQ = manager.getCardQQ(qqNum);
            if (cardQQ != null) {
                // An empty or missing nickname falls back to the QQ number.
                qqBoundHintView.setText(TextUtils.isEmpty(cardQQ.nickname) ? qqNum : cardQQ.nickname);
            } else {
                qqBoundHintView.setText(qqNum);
                // With no cached card, the number is shown now and, when asked, a card fetch is
                // started through handler 14.
                if (requestCard) {
                    ((com.tencent.lightalk.card.CardHandler) app.getAppController().getHandler(14)).fetchQQCard(qqNum);
                }
            }
        } else if (hasValidQQNum) {
            // Other error codes leave both views as they already were.
            if (account.getBindErrorCode() == 1 || account.getBindErrorCode() == 2) {
                qqBoundHintView.setVisibility(View.GONE);
                qqErrorFlagView.setVisibility(View.VISIBLE);
            }
        } else {
            qqBoundHintView.setVisibility(View.GONE);
            qqErrorFlagView.setVisibility(View.GONE);
        }
    }

    /**
     * "$" jumps to the very top, headers included. A letter is mapped to its adapter section, with
     * -1 meaning no entry, and the header count is added because adapter positions exclude
     * headers. Example: the first 'C' at adapter position 4 with 5 headers selects list position
     * 9.
     */
    @Override
    public void onIndexChanged(String letter) {
        // letter must be non-empty, since charAt(0) runs before any check.
        char targetLetter = letter.charAt(0);
        if (letter.equals("$")) {
            if (currentTab == TAB_LIGHTALK) {
                this.friendListView.setSelection(0);
            } else if (currentTab == TAB_ALL) {
                this.allListView.setSelection(0);
            }
        } else {
            if (currentTab == TAB_LIGHTALK) {
                int position = friendAdapter.getPositionForSection(targetLetter);
                if (position != -1) {
                    friendListView.setSelection(position + friendListView.getHeaderViewsCount());
                }
            } else if (currentTab == TAB_ALL) {
                int position = allContactAdapter.getPositionForSection(targetLetter);
                if (position != -1) {
                    this.allListView.setSelection(position + allListView.getHeaderViewsCount());
                }
            }
        }
    }

    private void addNoAvatarHintHeader(LayoutInflater inflater) {
        noAvatarHintView = LayoutInflater.from(getActivity()).inflate(com.tencent.lightalk.R.layout.no_avatar_hint_layout, null, false);
        noAvatarHintView.setOnClickListener(new ReportClickListener(this));
        friendListView.addHeaderView(noAvatarHintView);
        allListView.addHeaderView(noAvatarHintView);
    }

    private boolean shouldShowNoAvatarHint() {
        int avatarStatus = 0;
        boolean shouldShow = false;
        if (!AvatarUploader.hasUploaded(10000,
                BaseApplicationImp.getInstance().getAccountId())) {
            avatarStatus = AdPrefs.getUploadContactStatus();

            switch (avatarStatus) {
                case 3:
                case 6:
                case 5:
                    break;
                default:
                    shouldShow = true;
                    break;
            }
        }
        return shouldShow;
    }

    private void refreshNoAvatarHint() {
        android.view.View frameContacts = this.noAvatarHintView.findViewById(R.id.no_avatar_hint_frame);
        if (shouldShowNoAvatarHint()) {
            frameContacts.setVisibility(android.view.View.VISIBLE);
        } else {
            frameContacts.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * 上传通讯录的提示view
     */
    private void initUploadTipsView(){
        // Builds two copies of the upload-tips header, one per list, and saves each copy's views
        // for updateImportTipsState. Every button in both copies calls onClick, which switches on
        // view id, so a tap on either copy does the same thing.
        View layout = LayoutInflater.from(getActivity()).inflate(com.tencent.lightalk.R.layout.contact_tips_upload_contact_view, null);
        uploadTipsView = layout.findViewById(R.id.tips_upload_contact_view);
        View uploadBtn = layout.findViewById(R.id.tips_import_btn);
        uploadTipsText = (TextView) layout.findViewById(com.tencent.lightalk.R.id.tips_show_sub_txt);
        uploadBtn.setOnClickListener(this);
        layout.findViewById(R.id.tips_ignore_import_btn).setOnClickListener(this);
        unableUploadView = layout.findViewById(R.id.tips_unable_upload);
        unableUploadView.setOnClickListener(this);
        layout.findViewById(R.id.tips_close_btn).setOnClickListener(this);
        friendListView.addHeaderView(layout);
        // The variable is reused for the first-tab copy; the friends copy is already attached to
        // its list.
        layout = LayoutInflater.from(getActivity()).inflate(com.tencent.lightalk.R.layout.contact_tips_upload_contact_view, null);
        allUploadTipsView = layout.findViewById(R.id.tips_upload_contact_view);
        allUploadTipsText = (TextView) layout.findViewById(com.tencent.lightalk.R.id.tips_show_sub_txt);
        layout.findViewById(R.id.tips_import_btn).setOnClickListener(this);
        layout.findViewById(R.id.tips_ignore_import_btn).setOnClickListener(this);
        allUnableUploadView = layout.findViewById(R.id.tips_unable_upload);
        allUnableUploadView.setOnClickListener(this);
        layout.findViewById(R.id.tips_close_btn).setOnClickListener(this);
        allListView.addHeaderView(layout);
    }

    /**
     * 添加导入手机联系人的View
     */
    private void addImportContactsHeaders(LayoutInflater inflater) {

        // Adds an import footer to each list. The friends footer click goes to ReloadClickListener
        // and the first-tab one to SettingsClickListener, and a shared-config title replaces the
        // layout text when it is non-empty.
        View layout = inflater.inflate(com.tencent.lightalk.R.layout.import_contacts_view, null);
        importContactsLayout = (LinearLayout) layout.findViewById(com.tencent.lightalk.R.id.import_contacts_layout);
        importContactCountView = (TextView) layout.findViewById(com.tencent.lightalk.R.id.contact_count);
        friendBottomHintView = (TextView) layout.findViewById(com.tencent.lightalk.R.id.contacts_friend_bottom_hint);
        importContactsTxt = (TextView) layout.findViewById(com.tencent.lightalk.R.id.import_contacts_txt);
        importContactsLine = layout.findViewById(com.tencent.lightalk.R.id.import_contacts_line);
        ((RelativeLayout) layout.findViewById(com.tencent.lightalk.R.id.invite_contacts_layout))
                .setOnClickListener(new ReloadClickListener(this));
        friendListView.addFooterView(layout);
        layout = inflater.inflate(com.tencent.lightalk.R.layout.import_contacts_view, null);
        allImportContactsLayout = (LinearLayout) layout.findViewById(R.id.import_contacts_layout);
        allImportContactCountView = (TextView) layout.findViewById(R.id.contact_count);
        allImportContactsTxt = (TextView) layout.findViewById(R.id.import_contacts_txt);
        (((RelativeLayout) layout.findViewById(R.id.invite_contacts_layout)))
                .setOnClickListener(new SettingsClickListener(this));
        ShareConfigManager4QCall shareConfig = (ShareConfigManager4QCall) QCallDataCenter.getInstance()
                .getManager(11);
        if ((shareConfig != null) && (shareConfig.getShare4CommonConf() != null)) {
            String importContactsTitle = shareConfig.getShare4CommonConf().title;
            // TextUtils.isEmpty also treats null as empty, so either check alone skips a null
            // title.
            if (importContactsTitle != null && !TextUtils.isEmpty(importContactsTitle)) {
                importContactsTxt.setText(importContactsTitle);
                allImportContactsTxt.setText(importContactsTitle);
            }
        }
        allListView.addFooterView(layout);
        // Runs before either adapter exists, so both footers start hidden and are shown later by
        // the observers or onResume.
        refreshContactCounts();
    }

    /** refresh contact count **/
    final void refreshContactCounts() {

        // Skipped when detached, since getResources needs an attached fragment.
        if (getActivity() != null) {
            //联系人
            QCallFriendManager m = (QCallFriendManager) QCallDataCenter.getInstance()
                    .getManager(1);
            int totalFriend = 0;
            if ((m != null) && m.getFriendCount() > 0) {
                totalFriend = m.getFriendCount();
            }
            if (friendAdapter == null || friendAdapter.isEmpty() || 0 == totalFriend) {
                importContactsLayout.setVisibility(android.view.View.GONE);
                importContactsLine.setVisibility(android.view.View.GONE);
            } else if (totalFriend > 0) {
                String format = String.format(getResources().getString(com.tencent.lightalk.R.string.contact_count),
                        new Object[] { Integer.valueOf(totalFriend)});
                importContactCountView.setText(format);

                importContactsLayout.setVisibility(android.view.View.VISIBLE);
                importContactsLine.setVisibility(android.view.View.VISIBLE);
            }

            ContactManager contactManager = (ContactManager) QCallApplication.getInstance().getAppController()
                    .getManager(0x15);
            totalFriend = 0;
            if ((null != contactManager) && (contactManager.getContactCount() > 0)) {
                totalFriend = contactManager.getContactCount();
            }
            if(allContactAdapter == null || allContactAdapter.isEmpty() || 0 == totalFriend){
                allImportContactsLayout.setVisibility(android.view.View.GONE);
            }
            else if (totalFriend > 0) {
                String format = String.format(getResources().getString(com.tencent.lightalk.R.string.contact_count),
                        new Object[] { Integer.valueOf(totalFriend)});
                allImportContactCountView.setText(format);

                allImportContactsLayout.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    /**
     * Handles taps on first-tab rows. A contact holder opens the own card or the contact's card, a
     * team holder opens a team or join-status page, and Integer tags behave as in doClickListItem
     * but report a different statistic.
     */
    private void doAllClickListItem(android.view.View view) {
        Object tag = view.getTag();
        if (tag instanceof ContactAllAdapter.ContactHolder) {
            ContactItem item = ((ContactAllAdapter.ContactHolder) tag).contactItem;
            // The own-card check needs the item and its phone contact to be non-null; a null item
            // falls through to openContactItemCard.
            if (null != item && (null != item.getPhoneContact())
                    && QCallApplication.getInstance().getAccountId().equals(item.getPhoneContact().uin)) {
                CardUtils.openQCallCard((MainActivity) getActivity(), QCallApplication.getInstance().getAccountId(), 1);
            }
            else {
                CardUtils.openContactItemCard((MainActivity) getActivity(), item, 1);
            }
        } else if (tag instanceof ContactAllAdapter.TeamHolder) {
            ContactItem item = ((ContactAllAdapter.TeamHolder) tag).contactItem;
            if (item.type == ContactItem.TYPE_TEAM) {
                if (QLog.isDevelopLevel()) {
                    QLog.d(TAG, 4, "doAllClickListItem item.type" + item.type);
                }
                // 如果是新的群联系人，点击后按新建群联系人处理，之后更新群列表数据
                if (item.mTeam != null) {
                    // A new team opens the invite guide and is then dismissed and deleted through
                    // the team service, so the list no longer shows it as new.
                    if (item.mTeam.isNew()) {
                        TeamContactGuideFragment.launch(getActivity(), TeamContactGuideFragment.TYPE_INVITE, item.mTeam);
                        if (groupContactManager != null) {
                            groupContactManager.dismissTeam(item.mTeam.confUin);
                            groupContactManager.deleteTeam(item.mTeam.confUin);
                        }
                    }
                    else {
                        // An existing team opens its page with its conference uin, name, owner and
                        // head id.
                        TeamContactFragment.launch(item.mTeam.confUin, item.mTeam.name, item.mTeam.ownerUin, item.mTeam.headId,
                                (SystemBarActivity) getActivity(), TeamContactFragment.ACTION_DEFAULT);
                    }
                }
            } else if (item.type == ContactItem.TYPE_TEAM_JOIN_APPLY) {
                TeamJoinStatusFragment.start((MainActivity) getActivity(), item.status, item.uin, item.approveUin, item.name, item.teamMemberNum, item.mTeam.headId);
            }
        } else if (tag instanceof Integer) { // uploadRemind or InviteFriends
            int i = (Integer) tag;
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 4, "doAllClickListItem tag instanceof Integer i=" + i);
            }
            if (i == 0) { // uploadRemind
                requestContactsUpload(true);
            } else { // InviteFriends
                showAwardShare();
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004FBB",
                        "0X8004FBB", 0, 0, "", "", "", "");
            }
        }
    }

    /** refresh recommend friends count **/
    private void refreshRecommendUnreadCount() {
        // Adds new-friend count to unread count and caps the display at "99+". Example: 80 unread
        // plus 25 new gives 105, shown as "99+"; 0 hides the badge.
        FriendFacade f = (FriendFacade)QCallApplication.getInstance().getAppController()
                .getService(2);
        int totalUnread = f.getUnreadCount();
        totalUnread = f.getNewFriendCount() + totalUnread; // 待添加的好友个数计入未读
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "refreshRecommendUnreadCount|recommendTotalUnread:" + totalUnread);
        }
        if (totalUnread > 0) {
            this.recommendUnreadView.setVisibility(android.view.View.VISIBLE);
            this.recommendUnreadView.setText(totalUnread > 99 ? "99+" : "" + totalUnread);
        } else {
            this.recommendUnreadView.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Restores the tab from the arguments, refreshes the tips, the QQ entry without a card
     * request, the counts and the badge, then defers more setup until the main queue is idle.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only TAB_LIGHTALK checks the second button and removes the key, so a later resume
            // does not force that tab again; a stored TAB_ALL is left in place.
            currentTab = bundle.getInt(ContactFragment.KEY_TAB_CURRENT_INDEX, ContactFragment.TAB_ALL);
            if (currentTab == ContactFragment.TAB_LIGHTALK) {
                segmentControl.check(R.id.contact_lightalk_rbtn);
                bundle.remove(ContactFragment.KEY_TAB_CURRENT_INDEX);
            }

        }

        refreshImportTips();
        refreshQQFriendEntryView(false);
        refreshContactCounts();
        refreshRecommendUnreadCount();
        // The handler is queued on the current thread's message queue and runs once it has no
        // pending messages.
        Looper.myQueue().addIdleHandler(new IdleInitHandler(this));
    }

}

/*
 * Runs a multi-contact picker that lets the user choose up to maxNum people. The picker swaps a
 * contacts page, a recent-calls page or a search page into one container and shows the chosen
 * people in a horizontal strip backed by SelectedContactAdapter. Callers launch it through
 * startChooser or startChooserWithOptions, which pack the extras that initData reads. The shared
 * ChooserDataManager singleton is reloaded in initData, receives the pre-checked lists there and
 * is cleared in onDestroy. When Done is pressed, the strip's items are converted to ChooserInfo
 * and returned in the result intent, except in direct mode, where the screen just closes.
 */
package com.tencent.lightalk.multi.chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.hlv.HListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendFacade;
import unnamed.SelectedContactAdapter;

public class AllContactChooser extends SystemBarActivity {
    /**
     * Used when the launching extras carry no KEY_MAX_NUM, so the picker then allows 9 people.
     */
    private static final int DEFAULT_MAX_NUM = 9;

    /**
     * returnResult stores the chosen ChooserInfo list in the result intent under this key.
     */
    public static final String EXTRA_SELECTED_CONTACT_LIST = "selected_contact_list";
    public static final String KEY_MAX_NUM = "key_max_num";
    public static final String KEY_HAS_SELECTED_LIST = "key_has_selected_list";
    public static final String KEY_CANT_SELECTED_LIST = "key_cant_selected_list";
    public static final String KEY_ADDED_LIST = "key_added_list";
    public static final String KEY_IS_SHOW_DIRECT = "key_is_show_direct";
    public static final String KEY_FROM_TYPE = "key_from_type";
    /**
     * Sent to the contacts fragment in its arguments by showContactsPage.
     */
    public static final String KEY_QC_IS_SHOW_BACK_BTN = "key_qc_is_show_back_btn";
    /**
     * Sent to the recent-calls fragment in its arguments by showRecentPage.
     */
    public static final String KEY_RECENT_IS_SHOW_TO_CONTACTS = "key_recent_is_show_to_contacts";

    /**
     * 允许选择的最大联系人个数
     */ 
    public int maxNum = DEFAULT_MAX_NUM;
    
    /**
     * Page codes are kept in currentPage and previousPage; -1 in those fields means no page has
     * been shown yet.
     */
    public static final int PAGE_CONTACTS = 0;
    
    public static final int PAGE_RECENT = 1;
    
    public static final int PAGE_SEARCH = 2;
    
    private IphoneTitleBarView titleBar;
    
    private HListView contactListView;
    
    EditText searchEdit;
    
    Button doneButton;
    
    private ViewGroup searchLayout;
    
    
    private ImageView searchIcon;
    
    private Fragment contactsFragment;
    
    private Fragment recentFragment;
    
    Fragment searchFragment;
    
    SelectedContactAdapter chooserAdapter;
    
    private FriendFacade friendManager;
    
    
    /**
     * When true, Done closes the screen without setting a result, and addedCount starts at 1
     * unless initData overwrites it.
     */
    private boolean isShowDirect = false;
    
    
    private int fromType;
    
    /**
     * 已经添加的人数
     */
    private int addedCount = 0;
    
    /**
     * 当前选项卡：通讯录？最近通话？搜索？
     */
    int currentPage = -1;
    
    /**
     * 进入search之前的tab位置，退出search后需要回到之前的tab
     */
    private int previousPage = -1;
    
    
    /**
     * updateSearchLayout takes ITEM_WIDTH_DP of screen width, in dp, for each chosen item and
     * never shrinks the search box below MIN_SEARCH_WIDTH_DP.
     */
    public static final int ITEM_WIDTH_DP = 50;
    
    public static final  int MIN_SEARCH_WIDTH_DP = 100;
    
    /**
     * Both are filled in onCreate from the default display; updateSearchLayout needs them to
     * convert dp widths to pixels.
     */
    private int screenWidth;
    private float density;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTint(true);

        // 在锁屏上显示
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // 点亮屏幕
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be inflated before initViews, because every findViewById there reads
        // from it.
        setContentView(R.layout.all_chooser);
        // initViews has to run before initData, since initData attaches the adapter to
        // contactListView, which initViews looks up.
        initViews();
        initData();
        
        // Fetched after initData because only convertToChooserInfo uses it, and that runs later
        // when Done is pressed.
        friendManager = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);

        
        // Stores the screen width in pixels and the density so that updateSearchLayout can size
        // the search box without querying the display again.
        DisplayMetrics met = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(met);
        screenWidth = met.widthPixels;
        density = met.density;

        // 没有通话记录，直接显示联系人
        if (ChooserDataManager.getInstance(this).hasRecentCalls()) {
            // 当有好友且有通话记录时，显示recent page
            if (ChooserDataManager.getInstance(this).hasIndexedContacts()) {
                showRecentPage(true);
            } else { // 当无好友但有最近通话记录，显示recent page但不显示switch
                showRecentPage(false);
            }
        } else { // 没有最近通话记录则显示通讯录，且不显示选项卡
            showContactsPage(false);
        }
    }
    
    private void initViews() {
        titleBar = (IphoneTitleBarView) findViewById(R.id.ac_title);
        contactListView = (HListView) findViewById(R.id.ac_hlv);
        searchEdit = (EditText) findViewById(R.id.ac_edt_search);
        searchLayout = (ViewGroup) findViewById(R.id.ac_search_layout);
        doneButton = (Button) findViewById(R.id.ac_btn);
        searchIcon = (ImageView) findViewById(R.id.ac_img_search);

        // Clicks in the strip and on the title-bar Done button are handled by helper listeners
        // that hold this activity.
        contactListView.setOnItemClickListener(new ChooserItemClickListener(this));
        titleBar.setRightButton(R.string.member_selector_done, new ChooserDoneClickListener(this));
        // Done starts disabled; updateDoneButton enables it once a selection count is reported.
        titleBar.setRightTitleClickable(false);
        initSearchListeners();
        contactListView.requestFocus();
        
    }
    
    private void initSearchListeners() {
        // Key and text listeners on the search box drive page changes from outside this class
        // through setSearchText, showSearchPage and restorePage.
        searchEdit.setOnKeyListener(new BackspaceKeyListener(this));// 后退键
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }
    
    @SuppressWarnings("unchecked")
    private void initData() {
        // Requires the launching intent to carry extras, as both start methods do; every later
        // read in this method goes through this bundle.
        Bundle data = getIntent().getExtras();
        maxNum = data.getInt(KEY_MAX_NUM, DEFAULT_MAX_NUM);
        isShowDirect = data.getBoolean(KEY_IS_SHOW_DIRECT, false);
        fromType = data.getInt(KEY_FROM_TYPE, 0);
        // In direct mode one person counts as already added, which isSelectionFull adds to the
        // strip's count.
        if (isShowDirect){
            addedCount = 1;
        }
        chooserAdapter = new SelectedContactAdapter(this, contactListView, 0);
        chooserAdapter.setMaxSelectCount(maxNum);
        contactListView.setAdapter(chooserAdapter);
        
        // The data manager must be reloaded before the findContact and findRecentCall lookups
        // below, so that they search the current index.
        ChooserDataManager.getInstance(this).reload();// 进入时加载一次
        ArrayList<String> addedContactList = data.getStringArrayList(KEY_ADDED_LIST);
        
        ArrayList<String> checkedList = data.getStringArrayList(KEY_HAS_SELECTED_LIST);
        List<CheckedObject> objList = null;
        // Each pre-selected string is resolved first as a contact and then as a recent call;
        // strings that match neither are dropped, and a null or empty list leaves the strip empty.
        if (checkedList != null && !checkedList.isEmpty()) {
            objList = new ArrayList<CheckedObject>();
            for (String contact : checkedList){
                // 索引中已经包含了已选择的人，首选通讯录，再选择最近通讯
                CheckedContactItem ci = ChooserDataManager.getInstance(this).findContact(contact);
                if (ci != null) {
                    objList.add(ci);
                } else {
                    CheckedRecentCall rc = ChooserDataManager.getInstance(this).findRecentCall(contact);
                    if (rc != null) {
                        objList.add(rc);
                    }
                }
            }
            chooserAdapter.setItems(objList);
        }
        // addedCount follows the size of the added list only when a pre-selected list was also
        // passed, which overrides the direct-mode value of 1.
        if(checkedList != null && addedContactList != null){
        	addedCount = addedContactList.size();
        }
        // 已经呼叫的人 应果直接呼叫时应该选中
        ChooserDataManager.getInstance(this).applyCheckedStates(addedContactList, checkedList);
        ChooserDataManager.getInstance(this).applyCheckedRecent(addedContactList, checkedList);

        ChooserDataManager.getInstance(this).setCheckedEntries(addedContactList);

        ChooserDataManager.getInstance(this).setCheckedPhones(checkedList);
    }
    
    protected IphoneTitleBarView getTitleBar() {
        return titleBar;
    }
    
    protected void restorePage() {
        // Returns to the tab that was shown before search; if previousPage is search or -1,
        // nothing changes, and the tab switch is shown again only if the other data source has
        // entries.
        switch (previousPage) {
        case PAGE_CONTACTS:
            showContactsPage(ChooserDataManager.getInstance(this).hasRecentCalls());
            break;
        case PAGE_RECENT:
            showRecentPage(ChooserDataManager.getInstance(this).hasIndexedContacts());
            break;
        }
    }
    
    protected void setSearchText(String s) {
        searchEdit.setText(s);
    }

    /**
     * 显示通讯录selector
     *
     * @param isShowBackBtn 是否显示选项卡
     */
    protected void showContactsPage(boolean isShowBackBtn) {
       

        // Calling this again while the contacts page is showing does nothing, so a different
        // isShowBackBtn value is ignored until another page has been shown.
        if (currentPage != PAGE_CONTACTS) {
            previousPage = currentPage;
            currentPage = PAGE_CONTACTS;
            if (contactsFragment == null) {
                contactsFragment = new AllContactChooserFragment();
            }
            // The fragment is reused, but it gets a fresh arguments bundle each time it is shown.
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_QC_IS_SHOW_BACK_BTN, isShowBackBtn);
            contactsFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // The page replaces whatever fragment sits in ac_top_layout and fades in; commit is
            // queued, not run at once.
            transaction.replace(R.id.ac_top_layout, contactsFragment).commit();
        }
    }
    
    /**
     *
     * @param isShowBackBtn 是否显示选项卡
     */
    protected void showRecentPage(boolean isShowBackBtn) {
 
        // Same guard as showContactsPage; the recent page also receives the direct-mode flag in
        // its arguments.
        if (currentPage != PAGE_RECENT) {
            previousPage = currentPage;
            currentPage = PAGE_RECENT;
            if (recentFragment == null) {
                recentFragment = new AllRecentChooserFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_RECENT_IS_SHOW_TO_CONTACTS, isShowBackBtn);
            bundle.putBoolean(KEY_IS_SHOW_DIRECT, isShowDirect);	//直接拨打
            recentFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            transaction.replace(R.id.ac_top_layout, recentFragment).commit();
        }
    }

    protected void showSearchPage(String keyword) {
     
        if (currentPage != PAGE_SEARCH) {
            previousPage = currentPage;
            currentPage = PAGE_SEARCH;
            Bundle bundle = new Bundle();
            bundle.putString("key_search_keyword", keyword);
            if (searchFragment == null) {
                searchFragment = new AllChooserSearchFragment();
                searchFragment.setArguments(bundle);
            } else {
                // A reused search fragment keeps its arguments bundle, and the new keyword is
                // merged into it in place.
                searchFragment.getArguments().putAll(bundle);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            transaction.replace(R.id.ac_top_layout, searchFragment).commit();
        }
    }
    
    protected SelectedContactAdapter getAdapter() {
        return chooserAdapter;
    }

    public void updateDoneButton(boolean isEnable, int num) {
        // The count is appended to the label, for example 3 gives the Done text followed by "(3)";
        // zero or less shows the plain label.
        if (num > 0) {
            titleBar.setRightTitle(getResources().getString(R.string.qcall_me_done)
                    + "(" + num + ")");
        } else {
            titleBar.setRightTitle(getResources().getString(R.string.qcall_me_done));
        }

        titleBar.setRightTitleClickable(isEnable);
    }
    
    protected void exitChooser() {
        finish();
        ActivityAnimUtil.applyTransition(this, false, false);
    }
    
    /**
     * 判断选择框中是否已满
     * 
     * @return true 如果已满，否则返回false
     */
    public boolean isSelectionFull() {
        // 已经选择的人数 + 已经添加的人数
        return (chooserAdapter.getCount() + addedCount) > maxNum;
    }
    
    /**
     * 根据已经选择的人数 调整搜索框的显示区域
     */
    public void updateSearchLayout() {
        // The search box gets the space left after the strip, with a floor of MIN_SEARCH_WIDTH_DP.
        // Example at width 1080 and density 3: five items give 1080 - 5*50*3 = 330 px, above the
        // 300 px floor; six items give 180 px, so the width becomes 300 px.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
        int minwidth = (int) (density * MIN_SEARCH_WIDTH_DP);
        int w = (int) (screenWidth - chooserAdapter.getCount() * ITEM_WIDTH_DP * density);
        
        if (w > minwidth) {
            lp.width = w;
        } else {
            lp.width = minwidth;
        }
        
        searchLayout.setLayoutParams(lp);
        // The search icon shows only while the strip is empty.
        if (chooserAdapter.getCount() == 0) {
            searchIcon.setVisibility(View.VISIBLE);
        } else {
            searchIcon.setVisibility(View.GONE);
        }
    }
    
    final void onDoneClicked() {
        // Each selected item's ChooserInfo passes through convertToChooserInfo, so contact entries
        // that belong to a friend are returned with the friend's qcall number.
        ArrayList<CheckedObject> list = chooserAdapter.getSelectedItems();
        ArrayList<ChooserInfo> result = new ArrayList<ChooserInfo>();
        for (CheckedObject o : list) {
            result.add(convertToChooserInfo(o.getChooserInfo()));
        }
        // In direct mode an empty selection just closes the screen, and a single selection is
        // first reported to statistics with a code chosen by whether its uinType is 0.
        if (isShowDirect){
            if(result.size() == 0){
                finish();
                ActivityAnimUtil.applyTransition(this, false, false);
            }else if(result.size() == 1) {
                if(result.get(0).uinType == 0){
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C11", "0X8005C11", 4,
                            0, "", "", "", "");
                }else{
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C10", "0X8005C10", 3,
                            0, "", "", "", "");
                }
            }else{
                // 添加到群时统一为qcall类型
                CardManager cardManager = (CardManager)QCallApplication.getInstance().getAppController().getService(4);//CardManager个人名片管理器
                CardQCall myCardInfo = cardManager.getCall(QCallApplication.getInstance().getAccountId());// 构造自己的Card时使用
                ChooserInfo chooser = new ChooserInfo();
                if(myCardInfo != null){
                	chooser.uin = myCardInfo.uin;
                	chooser.setPhone(myCardInfo.phonenum);
                	chooser.name = myCardInfo.nickname;
                	chooser.uinType = 10000;
                }
            }
            // Direct mode closes without calling setResult, so the caller gets the default
            // cancelled result and no list.
            finish();
            ActivityAnimUtil.applyTransition(this, false, false);
           
        } else {
            returnResult(result);
        }
    }
    
    
    
    private ChooserInfo convertToChooserInfo(ChooserInfo info) {
        // 通讯录联系人如果是好友，转换为qcall类型并使用好友的qcall号码
        ChooserInfo cp = info.copy();
        // Example: an entry with uinType 10003 whose uin the friend service resolves to a Friend
        // is returned as type 10000 with that friend's qcallUin; if no friend is found, the copy
        // keeps its original values.
        if (info.uinType == 10003) {
            Friend friend = friendManager.getFriendInfo(info.uin);
            if (friend != null) {
                cp.uinType = 10000;
                cp.uin = friend.qcallUin;
            }
        }
        return cp;
    }
    
    private void returnResult(ArrayList<ChooserInfo> result) {
        // The launching intent is sent back as the result, so the caller also gets back the extras
        // it passed in, with the chosen list added.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_SELECTED_CONTACT_LIST, result);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
        ActivityAnimUtil.applyTransition(this, false, false);
    }
    
    /**
     *  当从各子选项卡中勾选完一批联系人后调用该方法
     */
    public void onListReturn(ArrayList<ChooserInfo> selectedList) {
        // Called by the tab fragments with a list that is already converted. Direct mode finishes
        // with no result and no exit animation, while the other path returns the list unchanged
        // through returnResult.
        if(isShowDirect){
            if(selectedList.size() == 1){
                ChooserInfo info = selectedList.get(0);
            }else{
                // 添加到群时统一为qcall类型
                CardManager cardManager = (CardManager)QCallApplication.getInstance().getAppController().getService(4);//CardManager个人名片管理器
                CardQCall myCardInfo = cardManager.getCall(QCallApplication.getInstance().getAccountId());// 构造自己的Card时使用
                ChooserInfo chooser = new ChooserInfo();
                if(myCardInfo != null){
                	chooser.uin = myCardInfo.uin;
                	chooser.setPhone(myCardInfo.phonenum);
                	chooser.name = myCardInfo.nickname;
                	chooser.uinType = 10000;
                }
            }
            finish();
           
        } else {
            returnResult(selectedList);
        }
    }
    
    protected void setAdapterList(List<CheckedObject> resultList) {
    	
        // Replaces the strip's contents with the given list.
        chooserAdapter.setItems(resultList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Adds the closing transition after the default back handling finishes the activity.
        ActivityAnimUtil.applyTransition(this, false, false);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The data manager is a shared singleton, so its state is cleared here; the next launch
        // rebuilds it through reload in initData.
        ChooserDataManager.getInstance(this).clear();
    }

    /**
     * 启动联系人选择器
     * @param fromActivity
     * @param max
     */
    public static void startChooser(Activity fromActivity, int max,
            ArrayList<String> cantSelectList, ArrayList<String> addedContactList,
            ArrayList<String> hasSelected, int requestCode) {
        // Leaves out the direct-mode and fromType extras, so initData reads false and 0 for them.
        Intent intent = new Intent(fromActivity, AllContactChooser.class);
        Bundle data = new Bundle();
        data.putInt(KEY_MAX_NUM, max);
        data.putStringArrayList(KEY_CANT_SELECTED_LIST, cantSelectList);
        data.putStringArrayList(KEY_ADDED_LIST, addedContactList);
        data.putStringArrayList(KEY_HAS_SELECTED_LIST, hasSelected);
        intent.putExtras(data);
        fromActivity.startActivityForResult(intent, requestCode);
        ActivityAnimUtil.applyTransition(fromActivity, false, true);
    }

    /**
     * 启动带isShowDirect标志的联系人选择器
     * @param fromActivity
     * @param max
     * @param cantSelectList
     * @param addedContactList
     * @param hasSelected
     * @param requestCode
     * @param isShowDirect
     */
    public static void startChooserWithOptions(Activity fromActivity, int max,
            ArrayList<String> cantSelectList, ArrayList<String> addedContactList,
            ArrayList<String> hasSelected, int requestCode, boolean isShowDirect, int fromType) {
        // Same as startChooser, but also sets the direct-mode flag and fromType.
        Intent intent = new Intent(fromActivity, AllContactChooser.class);
        Bundle data = new Bundle();
        data.putInt(KEY_MAX_NUM, max);
        data.putStringArrayList(KEY_CANT_SELECTED_LIST, cantSelectList);
        data.putStringArrayList(KEY_ADDED_LIST, addedContactList);
        data.putStringArrayList(KEY_HAS_SELECTED_LIST, hasSelected);
        data.putBoolean(KEY_IS_SHOW_DIRECT, isShowDirect);
        data.putInt(KEY_FROM_TYPE, fromType);
        intent.putExtras(data);
        fromActivity.startActivityForResult(intent, requestCode);
        ActivityAnimUtil.applyTransition(fromActivity, false, true);
    }
}

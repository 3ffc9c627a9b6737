/*
 * Drives the views of one chat screen for a fragment and forwards user actions to the BaseChatPie
 * it was built with. It covers the title bar, message list, bottom toolbar, input box, pluggable
 * bottom panels, an optional right-hand member drawer, and popups for title editing and disabled
 * input. Refreshes start in requestRefresh, which merges a mode and a scroll flag into dirtyFlags
 * and sends handler message 1 to the chat pie. refreshListAdapter then either redraws the adapter
 * or asks MessageFacade to reload, and updateScrollPosition compares old and new lists to keep the
 * reading position and lastReadIndex. initView must run before enterChatPage; release and
 * releaseViews unregister listeners, drop popups and adapters, and reset shared state, including
 * two static fields common to every instance.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.utils.ConnUtil;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.image.URLDrawable;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.aio.photo.PhotoListFlowView;
import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.UrlUtils;
import com.tencent.mobileqq.utils.AioConstants;
import com.tencent.mobileqq.widget.AIORightDrawer;
import com.tencent.mobileqq.widget.AioMsgNavigateBar;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.ListViewScroller;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AIODrawerXListView;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AlarmLoadingView;
import com.tencent.widget.AioGuideAnimationView;
import com.tencent.widget.ChatXListView;
import com.tencent.widget.PanelCallback;
import com.tencent.widget.PickTimeView;
import com.tencent.widget.XPanelContainer;
import com.tencent.widget.XRelativeLayout;
import com.tencent.widget.layout.LTDrawerLayout;
import com.tencent.widget.media.PTTRecordView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AnimationHelper;
import unnamed.DiscussionFacade;
import unnamed.MessageTimeHelper;
import unnamed.SecretChatViewProxy;
import unnamed.TeamService;

/**
 * The class implements the text, click, touch, scroll, panel and overscroll callbacks itself.
 * initViews registers this same instance on the chat list, input box, send button, unread badge
 * and panel container, so every one of those events arrives here.
 */
public class BaseChatViewProxy extends FragmentDelegate implements TextWatcher, View.OnClickListener, View.OnTouchListener, PhotoListFlowView.OnSendClickListener,
        AioConstants, AbsListView.OnScrollListener, XPanelContainer.OnPanelChangeListener, com.tencent.widget.OverScrollViewListener {
    static String TAG = "BaseChatViewProxy";
    /**
     * Upper bound on AccountNameUtils.getDisplayLength of the draft. Above it, switchInputPanel
     * leaves the send button visible but disabled; a draft measuring 1201 is disabled, and one
     * measuring 1200 can be sent.
     */
    public static final int MAX_TEXT_LENGTH = 1200;

    /**
     * Values for pendingDrawerAction. executeDeferredAction switches on the same literals 1 to 4
     * and sets the field back to 0 once the action has run.
     */
    public static final int PENDING_ACTION_NONE = 0;
    public static final int PENDING_ACTION_EDIT_TITLE = 1;
    public static final int PENDING_ACTION_TEAM = 2;
    public static final int PENDING_ACTION_FRIEND = 3;
    public static final int PENDING_ACTION_DISCUSSION = 4;
    /**
     * This field is static, so every instance shares it. toggleDrawer and onPanelSwitched write
     * it, restorePanelState acts only on value 1 (it reopens the input panel), and resetState
     * returns it to 0.
     */
    private static int savedPanelType = 0;
    public ListViewScroller scrollHelper;
    /**
     * Written outside this class and read by executeDeferredAction, which resets it to 0 so that
     * each deferred action runs once.
     */
    public int pendingDrawerAction = 0;
    /**
     * One listener is shared by the alarm, time, mic, camera and photo buttons; it tells them
     * apart by the clicked view.
     */
    View.OnClickListener toolbarClickListener = new ToolbarClickListener(this);
    private View.OnClickListener titleEditClickListener = new TitleEditClickListener(this);
    protected ImageView blacklistIcon;
    public PickTimeView pickTimeView;
    protected Dialog waitDialog;
    protected IphoneTitleBarView titleBar;
    public AioMsgNavigateBar positionRestorer;
    public EditText inputEditText;
    public PhotoListFlowView photoListView;
    public PTTRecordView pttRecordView;
    public TextView timeView;
    public ImageView shadowImageView;
    public AlarmLoadingView alarmView;
    public boolean inTransition = false;
    public unnamed.ChatAdapter chatAdapter;
    public BaseChatPie chatPie;
    public ChatXListView chatListView;
    public View headerView;
    public Context context;
    public SessionInfo sessionInfo;

    private TextView titleLeftText;
    protected EditText titleEditText = null;
    private View timeLayout;
    private Button sendButton;
    private View progressBarView;
    /**
     * This field is static. computeKeyboardHeight fills it in only while it is <= 0, so the first
     * positive measurement holds until resetState sets it back to 0.
     */
    private static int keyboardHeight = 0;
    protected ImageView micButton;
    private ImageView photoButton;
    private ImageView cameraButton;
    private ViewGroup titleEditLayout = null;
    private PopupWindow titleEditPopup = null;
    private View bottomRightLayout;
    private TextView unreadCountView;
    /**
     * Count of adapter messages treated as read. onScroll advances it as rows come into view,
     * updateScrollPosition moves it when the list is rebuilt, and the unread badge count is the
     * adapter size minus this value.
     */
    public int lastReadIndex = 0;
    protected LTDrawerLayout drawerLayout;
    protected AIORightDrawer rightDrawer;
    protected AIODrawerXListView drawerListView;
    public unnamed.MemberListAdapter drawerAdapter;
    protected View rootView;
    MessageFacade.RefreshMessageContext refreshContext;
    private android.support.v4.app.ActionBarDrawerToggle drawerToggle;
    /**
     * bottomViews and bottomViewIds are parallel lists. Entry i of bottomViewIds is the resource
     * id of the view at index i of bottomViews, and updateBottomSelection depends on that pairing.
     */
    private ArrayList bottomViews;
    private ArrayList bottomViewIds;
    private View footerView;
    /**
     * Set to the uptime when onPullRefresh starts a history load, then passed on as the request
     * time; -1 means no pull refresh has been started since the last reset.
     */
    public long refreshStartTime = -1L;
    AioGuideAnimationView loadingView;
    /**
     * Popup that dims the area above the bottom bar. disableInputButtons shows it and
     * refreshButtonStates dismisses it.
     */
    private PopupWindow overlayPopup = null;
    XRelativeLayout rootLayout;
    private PanelCallback rootLayoutListener;
    public XPanelContainer panelContainer;
    /**
     * Uptime of the last updateScrollPosition run. requestRefresh uses it to hold refresh modes of
     * 196608 and above to one handler message per 1000 ms.
     */
    long lastRefreshUptime = -1L;
    /**
     * When false, updateScrollPosition removes the overscroll loading header and onScroll no
     * longer asks for older messages at the top of the list.
     */
    public boolean canLoadMore = true;
    /**
     * Gates onPullRefresh: a pull only loads history while this is true. Flags 5 and 6 in
     * updateScrollPosition clear it.
     */
    public boolean canRefreshHistory = false;
    public boolean pendingAnimation = false;
    /**
     * Armed at the end of updateScrollPosition and consumed by onScroll. As a result, one refresh
     * can produce at most one load-more post when the list reaches its first row.
     */
    public boolean needScrollCheck = false;
    // high 16 bits: refresh mode, low 16 bits: scroll flag
    protected int dirtyFlags = 131074;
    /**
     * Set by requestRefresh and cleared at the end of refreshListAdapter. While it is true,
     * updateScrollPosition keeps dirtyFlags instead of zeroing them. The initial dirtyFlags value
     * 131074 is 0x20002: mode 131072 (reload through MessageFacade) with scroll flag 2 (post
     * ScrollToEndRunnable).
     */
    private boolean refreshRequested = false;

    /**
     * Only stores the pie and the session. No view is touched until initView.
     */
    public BaseChatViewProxy(BaseFragment thefragment, BaseChatPie chatPie, SessionInfo sessionInfo) {
        super(thefragment);
        this.chatPie = chatPie;
        this.sessionInfo = sessionInfo;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        // The window shrinks above the keyboard; release switches to SOFT_INPUT_ADJUST_PAN.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Cleared so that onScroll cannot post a load-more request before updateScrollPosition has
        // run at least once.
        needScrollCheck = false;
        initViews(root);
    }

    
    /**
     * Looks up and wires every view of the chat layout. Many other methods here use the fields it
     * assigns without null checks, so it must run before them. It is written to survive a second
     * run on the same list without stacking footers, headers or list entries.
     */
    @SuppressLint({ "CutPasteId", "ClickableViewAccessibility" })
    protected void initViews(View root) {
        context = getActivity();
        //set root view of fragment
        rootView = root;
        rootLayout = (XRelativeLayout) root.findViewById(R.id.chat_root);
        // Registered on the root layout's draw pass here and removed again in release.
        rootLayoutListener = new AioLaunchDrawListener(this);
        rootLayout.addOnDrawListener(rootLayoutListener);
        titleBar = (IphoneTitleBarView) root.findViewById(R.id.chat_title_bar);
        titleBar.setLeftButton(R.string.button_back, new StatsClickListener(this));
        titleBar.setCenterTitleEnable(true);
        titleBar.setCenterTitleColor(context.getResources().getColor(R.color.aio_title_text));
        titleBar.setRightButton(R.drawable.aio_info_btn, new ActionClickListener(this));
        titleBar.setSecondRightButton(R.drawable.aio_call_btn, new SecondActionClickListener(this));

        titleLeftText = (TextView) root.findViewById(R.id.ivTitleBtnLeft);
        blacklistIcon = (ImageView) root.findViewById(R.id.ivTitleAioBlacklistIcon);
        panelContainer = (XPanelContainer) root.findViewById(R.id.root);
        panelContainer.setOnPanelChangeListener(this);

        chatRootLayout = ((RelativeLayout) root.findViewById(R.id.chat_root));

        chatListView = (ChatXListView) root.findViewById(R.id.chat_list);
        chatListView.setOnTouchListener(this);
        chatListView.setOnScrollListener(this);
        chatListView.setOverScrollListener(this);
        // Transcript mode is disabled, so what the list shows after new data arrives is decided by
        // updateScrollPosition, not by the list itself.
        chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);

        chatListView.setLongClickable(true);
        chatListView.setDelAnimationDuration(300L);
        chatListView.setStackFromBottom(true);
        chatListView.setSlotInCenter(false);
        // The overscroll loading header starts off. updateScrollPosition turns it on once the list
        // has messages and canLoadMore is true.
        setOverscrollLoading(false);

        unreadCountView = (TextView) root.findViewById(R.id.msg_unread_count);
        unreadCountView.setOnClickListener(this);

        scrollHelper = new ListViewScroller(chatListView);

        // The footer is added only when the list has none, so a repeated initViews does not stack
        // spacers. updateScrollPosition treats this 10 dp footer, when it is the last visible
        // child, as meaning the user is at the bottom.
        if (chatListView.getFooterViewsCount() == 0) {
            footerView = new View(getActivity());
            footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F,
                    getActivity().getResources().getDisplayMetrics())));
            chatListView.addFooterView(footerView);
        }

        // The optional header is attached only if one was supplied, the list has no header yet,
        // and this is not a SecretChatViewProxy.
        if (headerView != null && this.chatListView.getHeaderViewsCount() == 0 && !(this instanceof SecretChatViewProxy)) {
            this.chatListView.addHeaderView(headerView);
        }

        // An existing adapter is kept across re-initialisation. releaseViews clears it and
        // detaches it from the list.
        if (chatAdapter == null) {
            chatAdapter = new unnamed.ChatAdapter(getActivity(), QCallApplication.getInstance(), sessionInfo, this);
        }
        chatListView.setAdapter(chatAdapter);

        timeLayout = root.findViewById(R.id.aio_time_layout);
        alarmView = (AlarmLoadingView) root.findViewById(R.id.aio_alarm);
        alarmView.setOnClickListener(toolbarClickListener);
        timeView = (TextView) root.findViewById(R.id.aio_time);
        timeView.setOnClickListener(toolbarClickListener);

        sendButton = (Button) root.findViewById(R.id.aio_send_bt);
        sendButton.setOnClickListener(this);

        inputEditText = (EditText) root.findViewById(R.id.aio_bottom_et);
        inputEditText.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);

        bottomRightLayout = root.findViewById(R.id.aio_bottom_right_layout);

        bottomRootView = root.findViewById(R.id.aio_bottom_root);

        secretChatBar = (TextView) root.findViewById(R.id.secret_chat_bottom_bar);
        micLayout = root.findViewById(R.id.aio_bottom_mic_layout);
        micLayout.setVisibility(View.VISIBLE);
        micButton = (ImageView) root.findViewById(R.id.aio_bottom_mic);
        micButton.setOnClickListener(toolbarClickListener);
        cameraButton = (ImageView) root.findViewById(R.id.aio_bottom_camera);
        cameraButton.setOnClickListener(toolbarClickListener);

        photoButton = (ImageView) root.findViewById(R.id.aio_bottom_photo);
        photoButton.setOnClickListener(toolbarClickListener);

        // Existing lists are reused after clearing, so after the adds below each list holds
        // exactly the four toolbar entries. cameraButton is not among them, so
        // updateBottomSelection never changes its selected state.
        if ((bottomViews != null) && (bottomViews.size() > 0))
            bottomViews.clear();
        else
            bottomViews = new ArrayList();

        if ((bottomViewIds != null) && (bottomViewIds.size() > 0)) {
            bottomViewIds.clear();
        } else {
            bottomViewIds = new ArrayList();
        }

        bottomViews.add(alarmView);
        bottomViews.add(timeView);
        bottomViews.add(micButton);
        bottomViews.add(photoButton);

        bottomViewIds.add(Integer.valueOf(R.id.aio_alarm));
        bottomViewIds.add(Integer.valueOf(R.id.aio_time));
        bottomViewIds.add(Integer.valueOf(R.id.aio_bottom_mic));
        bottomViewIds.add(Integer.valueOf(R.id.aio_bottom_photo));

        // Clears any toolbar selection and hides whatever bottom panel is open, so the screen
        // starts with no panel shown.
        showKeyboardIfNeeded();

        // 初始化输入法面板
        panelContainer.bindInput(inputEditText);

        // The list stays visible when the guide has already been shown or the view is a
        // SecretChatViewProxy. Otherwise it is hidden here, and enterChatPage's first-entry path
        // keeps it hidden until showChatListAfterGuide reveals it.
        if (AdPrefs.hasEnteredNewAio() || (this instanceof SecretChatViewProxy)){
        	return;
        }
		
        chatListView.setVisibility(View.INVISIBLE);
    }

    protected RelativeLayout chatRootLayout;
    protected View bottomRootView;
    protected View micLayout;
    protected TextView secretChatBar;

    /**
     * For uinType 10007 the drawer is locked with mode 1, its listener is removed, and every
     * drawer field is set to null; toggleDrawer and isDrawerOpen then return without doing
     * anything. For other session types it installs the toggle listener, unlocks the drawer with
     * mode 0, and binds the member list adapter to the drawer's list.
     */
    protected void initDrawer() {
        drawerLayout = (LTDrawerLayout) rootView.findViewById(R.id.chat_drawer_layout);
        if (sessionInfo.uinType == 10007) {
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(1);
                drawerLayout.setDrawerListener(null);
            }
            drawerLayout = null;
            drawerListView = null;
            drawerAdapter = null;
            rightDrawer = null;
        } else {
            drawerLayout.setScrimColor(0xf37d7d7e);
            drawerLayout.setMainContent(rootLayout);
            drawerToggle = new DrawerToggleListener(this, this.getActivity(), this.drawerLayout, R.drawable.ic_launcher, R.string.open,
                    R.string.close);
            drawerLayout.setDrawerListener(drawerToggle);
            drawerLayout.setDrawerLockMode(0);
            rightDrawer = (AIORightDrawer) rootView.findViewById(R.id.right_drawer);
            rightDrawer.setOnClickListener(new NoOpClickListener(this));
    
            drawerListView = (AIODrawerXListView) rightDrawer.findViewById(R.id.member_list);
            // An 8 dp spacer is added as the member list header only when the list has no header,
            // so running initDrawer again does not add a second one.
            if (drawerListView.getHeaderViewsCount() == 0) {
                View footer = new View(getActivity());
                footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, getActivity().getResources()
                        .getDisplayMetrics())));
                drawerListView.addHeaderView(footer);
            }
    
            drawerAdapter = new unnamed.MemberListAdapter(getActivity(), QCallApplication.getInstance(), this, chatPie, sessionInfo, drawerListView);
            drawerListView.setAdapter(drawerAdapter);
        }
    }

    /**
     * Hides the keyboard even when there is no drawer. Before opening, it stores the current panel
     * in savedPanelType so restorePanelState can bring the input panel back. On each open it
     * reports one statistics event whose numeric argument depends on the session type (2 for 3000
     * and 10004, 1 for 10000), then a second event with 0.
     */
    public void toggleDrawer() {
        this.hideSoftInput();
        if ((drawerLayout == null) || (rightDrawer == null))
            return;

        if (drawerLayout.isDrawerOpen(rightDrawer)) {
            drawerLayout.closeDrawer(rightDrawer);
        } else {
            savedPanelType = panelContainer.getCurrentPanel();
            drawerLayout.openDrawer(rightDrawer);
            switch (sessionInfo.uinType) {
                case 3000: {
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005ED9",
                            "0X8005ED9", 2, 0, "", "", "", "");
                    break;
                }
                case 10004: {
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005ED9",
                            "0X8005ED9", 2, 0, "", "", "", "");
                    break;
                }
                case 10000: {
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005ED9",
                            "0X8005ED9", 1, 0, "", "", "", "");
                    break;
                }
            }
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005ED9", "0X8005ED9", 0, 0, "", "", "", "");
        }
    }

    /**
     * Only sends a sync request for the current session: the service from getService(7) handles
     * uinType 3000 and the one from getService(10) handles 10004. Other session types do nothing.
     */
    public void clearUnreadMessages() {
        if (sessionInfo.uinType == 3000) {
            DiscussionFacade discussionFacade = (DiscussionFacade)QCallApplication.getInstance().getAppController().getService(7);
            discussionFacade.requestDiscussion(sessionInfo.uin);
        } else if (sessionInfo.uinType == 10004) {
            TeamService teamService = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
            teamService.requestTeamSync(sessionInfo.uin);
        }
    }

    /**
     * Runs the action chosen while the drawer was open. Each case checks uinType before casting
     * the pie or this object, so a cast happens only for the matching session type. Case 3 has no
     * break and continues into case 4's check.
     */
    public void executeDeferredAction() {
        switch (pendingDrawerAction) {
            case 1:
                if (titleBar != null)
                    showTitleEdit(sessionInfo.displayName);
                break;

            case 2:
                if (sessionInfo.uinType == 10004)
                    ((unnamed.TeamChatPie) chatPie).stopTicker();
                break;

            case 3:
                if (sessionInfo.uinType == 10000)
                    ((unnamed.FriendChatPie) chatPie).reportChatType();
                // falls through
            case 4:
                if (sessionInfo.uinType == 3000)
                    ((unnamed.DiscussChatViewProxy) this).resetState();
                break;
            default:
                break;
        }
        // The drawer adapter is notified after any value, including 0. Resetting to 0 afterwards
        // keeps a second call from repeating the action.
        if (drawerAdapter != null)
            drawerAdapter.onActionClicked();
        pendingDrawerAction = 0;
    }

    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(rightDrawer))
            drawerLayout.closeDrawer(rightDrawer);
    }

    public boolean isDrawerOpen() {
        if ((drawerLayout == null) || (rightDrawer == null))
            return false;
        return drawerLayout.isDrawerOpen(rightDrawer);
    }

    /**
     * Only panel type 1 is restored: it refocuses the input box and reopens the input panel. Any
     * other saved value leaves the panels as they are.
     */
    public void restorePanelState() {
    	if (panelContainer == null) {
    		return;
    	}	
    	
    	switch (savedPanelType) {
	    	case 1:
				switchInputPanel(true);
	    		break;
    		default:
    			break;
    	}
    }
    
    /**
     * Once savedPanelType is 1, it is not overwritten by the current panel until resetState runs.
     * While it is 1, every call hides the soft keyboard.
     */
    public void onPanelSwitched() {
    	if (panelContainer == null){
    		return;
    	}
    	
    	if (savedPanelType != 1) {
	    	savedPanelType = panelContainer.getCurrentPanel();
    	}
    	
    	if (savedPanelType == 1) {
	    	hideSoftInput();
    	}
    }
    /**
     * For uinType 3000 or 10004 without destroy-time authority, the alarm and time controls are
     * disabled and the alarm icon is dimmed to alpha 126. In every other case they are re-enabled
     * at 255. The mic, photo and camera buttons are always re-enabled, and the dimming popup shown
     * by disableInputButtons is dismissed.
     */
    public void refreshButtonStates() {
        if (((sessionInfo.uinType == 3000) && !this.chatPie.hasDestroyTimeAuthority()) || ((sessionInfo.uinType == 10004) && !this.chatPie.hasDestroyTimeAuthority())) {
            if ((alarmView != null) && (timeView != null)) {
                alarmView.setEnabled(false);
                alarmView.setIconAlpha(126);
                timeView.setEnabled(false);
            }
        } else if ((alarmView != null) && (timeView != null)) {
            alarmView.setEnabled(true);
            alarmView.setIconAlpha(255);
            timeView.setEnabled(true);
        }
        if (micButton != null) {
            micButton.setEnabled(true);
            micButton.setAlpha(255);
        }
        if (photoButton != null) {
            photoButton.setEnabled(true);
            photoButton.setAlpha(255);
        }
        if (cameraButton != null) {
            cameraButton.setEnabled(true);
            cameraButton.setAlpha(255);
        }
        dismissOverlayPopup();
    }

    /**
     * Disables and dims every toolbar control to alpha 126, then covers the area above the bottom
     * bar with the overlay popup. refreshButtonStates reverses this.
     */
    public void disableInputButtons() {
        if (alarmView != null) {
            alarmView.setEnabled(false);
            alarmView.setIconAlpha(126);
        }
        if (micButton != null) {
            micButton.setEnabled(false);
            micButton.setAlpha(126);
        }
        if (timeView != null) {
            timeView.setEnabled(false);
        }
        if (photoButton != null) {
            photoButton.setEnabled(false);
            photoButton.setAlpha(126);
        }
        if (cameraButton != null) {
            cameraButton.setEnabled(false);
            cameraButton.setAlpha(126);
        }
        showOverlayPopup();
    }

    /**
     * The bottom-right layout is visible for uinType 3000, 10000, 10004 and 10007 and hidden for
     * every other type. The first three also get the drawer icon on the title bar, and 10007 has
     * the drawer disabled. The panel is then reset, and the onChatStateChanged hook, which is
     * empty here, runs.
     */
    public void setupSessionUi(SessionInfo si) {
        switch (si.uinType) {
	        case 3000:
	            this.bottomRightLayout.setVisibility(View.VISIBLE);
	            this.titleBar.setRightDrawable(R.drawable.aio_drawer_icon);
	            this.titleBar.setRightTitleEnable(true);
                break;
            case 10000:
                this.bottomRightLayout.setVisibility(View.VISIBLE);
                this.titleBar.setRightDrawable(R.drawable.aio_drawer_icon);
                this.titleBar.setRightTitleEnable(true);
                break;
            case 10004:
                bottomRightLayout.setVisibility(View.VISIBLE);
                titleBar.setRightDrawable(R.drawable.aio_drawer_icon);
                titleBar.setRightTitleEnable(true);
                break;
            case 10007:
                bottomRightLayout.setVisibility(View.VISIBLE);
                titleBar.setDrawerEnable(false);
                break;
            default:
                bottomRightLayout.setVisibility(View.GONE);
                break;
        }
        if (this.panelContainer != null) {
            this.panelContainer.resetPanel();
        }
        this.onChatStateChanged();
    }

	/**
	 * Reverses onInputBlur, making the input box focusable by keys and by touch again.
	 */
	public void enableInputFocus() {
		inputEditText.setFocusable(true);
		inputEditText.setFocusableInTouchMode(true);
	}

    /**
     * Builds the drawer first, because both branches below read drawerLayout. On the first entry
     * (tracked by the AdPrefs flag) it locks the drawer, shows the loading overlay, hides the list
     * and disables input. It also sets inTransition, which makes onClick, onTopAreaClick and
     * onNetworkCheckClick ignore the user. Later entries skip straight to onChatReady and show the
     * list, except for uinType 10007.
     */
    public void enterChatPage() {
        initDrawer();
        if (!AdPrefs.hasEnteredNewAio() && !(this instanceof SecretChatViewProxy)) {
            if(drawerLayout != null) {
                drawerLayout.setDrawerLockMode(1);
            }
            if (chatListView != null) {
            	showLoadingOverlay();
            	loadingView.setVisibility(View.VISIBLE);
                chatListView.setVisibility(View.INVISIBLE);
                loadingView.startAnimation();
                inputEditText.setEnabled(false);
                inTransition = true;
            }
            // The flag is persisted, so the loading-overlay path is taken only until this line has
            // run once.
            AdPrefs.setHasEnteredNewAio(true);
        } else {
        	onChatReady();
            if (chatListView != null) {
               	if (sessionInfo.uinType != 10007){
            		chatListView.setVisibility(View.VISIBLE);
            	} 
            	restoreScrollPosition(chatPie.unreadCount);
            }
        }

        // If the photo panel (type 5) is already open when the chat is entered, its album is
        // reloaded.
        if (panelContainer != null && panelContainer.getCurrentPanel() == 5 && photoListView != null)
            photoListView.refreshAlbum();
        
        restorePanelState();
    }
    
	/**
	 * The cast requires the wrapped fragment to be a ChatFragment; any other fragment type throws
	 * ClassCastException.
	 */
	public ChatFragment getHostFragment() {
		return (ChatFragment)fragment;
	}
	
    /**
     * Records the current panel through onPanelSwitched before removing focusability from the
     * input box. enableInputFocus restores it.
     */
    protected void onInputBlur() {
    	onPanelSwitched();
        inputEditText.setFocusable(false);
        inputEditText.setFocusableInTouchMode(false);
    }
    
    protected void resetPositionRestorer() {
        if(this.positionRestorer != null) {
            this.positionRestorer.reset();
        }
    }

	/**
	 * Runs in this order: hide the panel, unregister the draw listener, and drop the toolbar
	 * lists, so updateBottomSelection returns early from then on. It then removes the overscroll
	 * headers, detaches list callbacks, and switches the window back to SOFT_INPUT_ADJUST_PAN.
	 */
	@Override
	public void release() {
        if (panelContainer != null) {
            panelContainer.hidePanel();
        }

        if (rootLayout != null) {
            rootLayout.removeOnDrawListener(rootLayoutListener);
        }
        
        if (bottomViewIds != null) {
            this.bottomViewIds.clear();
            this.bottomViewIds = null;
        }
        
        if (bottomViews != null) {
            this.bottomViews.clear();
            this.bottomViews = null;
        }
		
		setOverscrollLoading(false);

        releaseListView();
		fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	
    /**
     * Stops the alarm animation, empties and detaches the member list, removes the header,
     * dismisses both popups, clears the chat adapter, and then resets state. chatAdapter is used
     * without a null check, so initViews must have run.
     */
    protected void releaseViews() {
    	if (alarmView != null) {
    		alarmView.stopAlarmAnimation();
    	}
    	
    	if (drawerAdapter != null) {
    		drawerAdapter.clearItems();
    	}
    	
    	if (drawerListView != null ) {
    		drawerListView.setAdapter(null);
    	}
    	
        if (headerView != null) {
            this.chatListView.removeHeaderView(headerView);
            headerView = null;
        }
		
        dismissTitleEditPopup();
        dismissOverlayPopup();
        chatAdapter.clear();
        chatListView.setAdapter(null);
		setOverscrollLoading(false);
        this.resetState();
    }
    
    /**
     * Returns every scroll, refresh and transition field to its declared starting value. It also
     * resets the static savedPanelType and keyboardHeight, which affects every other instance.
     */
    private void resetState() {
    	savedPanelType = 0;
        inTransition = false;
        lastRefreshUptime = -1L;
        canLoadMore = true;
        canRefreshHistory = false;
        pendingAnimation = false;
        needScrollCheck = false;
        dirtyFlags = 131074;
        refreshRequested = false;
        lastReadIndex = 0;
        refreshStartTime = -1L;
        keyboardHeight = 0;
        pendingDrawerAction = 0;
    }
			
	/**
	 * Two separate headers are handled: getOverScrollHeader is a progress-bar view and
	 * getOverscrollHeader is a drawable; the two method names differ only in case. The progress
	 * bar is inflated once and detached from any previous parent before being attached again,
	 * because an Android view can have only one parent. Disabling clears both headers.
	 */
	protected void setOverscrollLoading(boolean enable) {
		
		  if (enable) {        
			  if (chatListView.getOverScrollHeader() == null) {  
				  if (progressBarView == null) {
	            	progressBarView = LayoutInflater.from(getActivity())
							.inflate(R.layout.common_progressbar, null);
				  }
                   
                  ViewParent parent = progressBarView.getParent();
                  if (parent != null) {
                      ((ViewGroup) parent).removeView(progressBarView);
                  }
                  
              	chatListView.setOverScrollHeader(progressBarView); 
              	
              }
			  
              if (chatListView.getOverscrollHeader() == null) {
                  Drawable drawable = context.getResources().getDrawable(
                          R.drawable.qq_aio_loading_handle);
                  chatListView.setOverscrollHeader(drawable);
              }      
          } else {      
              chatListView.setOverscrollHeader(null);
              chatListView.setOverScrollHeader(null);
          }
	}
	
    /**
     * checkTimeLabel returns true when no time label was set, and that value is handed to
     * ClockAnimationStarter. The guide animation view is centred in the root layout and is created
     * only when rootLayout exists.
     */
    private void showLoadingOverlay() {
    	if(rootLayout != null){  		
    		boolean isTextVisible = checkTimeLabel();
        	loadingView = new AioGuideAnimationView(getActivity());
            RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlps.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadingView.setLayoutParams(rlps);
            rootLayout.addView(loadingView);
            loadingView.setAnimationListener(new ClockAnimationStarter(this, isTextVisible));
    	}
    }   

    public void stopAlarmAnimation() {
        if (alarmView != null) {
            alarmView.stopAlarmAnimation();
        }
    }

    public void playAlarmAnimation() {
        if (alarmView != null) {
            alarmView.startAlarmAnimation();
        }
    }

    /**
     * Undoes the first-entry state that enterChatPage set up. The list is shown and its position
     * restored, onChatReady runs, a RemoveViewRunnable is posted on the pie's handler, input is
     * re-enabled, inTransition is cleared, and the drawer is unlocked with mode 0.
     */
    final void showChatListAfterGuide() {
        if (chatListView != null) {
            chatListView.setVisibility(View.VISIBLE);
            restoreScrollPosition(chatPie.unreadCount);
            onChatReady();
        }
        if (chatPie.getHandler() != null) {
            chatPie.getHandler().post(new RemoveViewRunnable(this));
        }
        inputEditText.setEnabled(true);
        inTransition = false;
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(0);
        }
    }

    /**
     * The navigate bar is created once and reused. If show returns false for the given unread
     * count, the pie's unreadCount is set to 0.
     */
    private void restoreScrollPosition(int unreadCount) {
        if (positionRestorer == null) {
            positionRestorer = new AioMsgNavigateBar();
            positionRestorer.init(context, chatPie, chatPie, sessionInfo, chatRootLayout, chatAdapter, chatListView);
        }
        if (!positionRestorer.show(unreadCount)) {
            chatPie.unreadCount = 0;
        }
    }
         
    /**
     * Hook called when the chat list becomes usable; it does nothing in this class.
     */
    protected void onChatReady() {
    }
   
    /**
     * Ignored while a voice recording is in progress or the entry transition runs. Otherwise it
     * toggles the drawer and reports one event with argument 0, plus a second event with the
     * reporting type from getReportUinType when a session is present.
     */
    protected void onTopAreaClick() {
    	boolean avChatbroken = pttRecordView != null && pttRecordView.isRecording();
        if (avChatbroken || inTransition) {
            return;
        }
        
        toggleDrawer();

		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", 
				"0X8005BC5", "0X8005BC5", 0, 0, "", "", "", "");
        
		if (sessionInfo != null) {
		  	StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
		    		"0X8005BC5", "0X8005BC5",
		    		QCallUtils.getReportUinType(sessionInfo.uinType), 0, "", "", "",
		    "");
		}
    }

    /**
     * Shows a network-error toast when no network is available. Otherwise it only reports
     * statistics events: one with argument 0, and one per session type when a session exists.
     */
    protected void onNetworkCheckClick() {
		boolean avChatbroken = pttRecordView != null && pttRecordView.isRecording();
        if (avChatbroken || inTransition) {
            return;
        }
        
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			CustomToast.makeToastRes(getActivity(), R.string.net_error_tip, Toast.LENGTH_SHORT).show();
		} else {
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
					"0X8005ED8", "0X8005ED8", 0, 0, "", "", "", "");

			if (sessionInfo != null) {
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", 
						"0X8005ED8", "0X8005ED8",
						QCallUtils.getReportUinType(sessionInfo.uinType), 0, "", "", "", "");
			}
		}
    }
    
    /**
     * Forwards panel events to the pie as handler message 9, with the panel type as arg1 and the
     * extra value as arg2.
     */
    @Override
    public void postHandlerMessage(int type, int arg) {
    	this.chatPie.getHandler().obtainMessage(9, type, arg)
        .sendToTarget();
    }
    
    /**
     * Builds the view for panel types 4 (voice recording), 5 (photo strip) and 6 (time picker) and
     * returns null for any other type. Each call inflates a fresh view and replaces the matching
     * field, and each view is linked back to the pie or this proxy.
     */
    @Override
    public View createPanelView(int type) {
    	View panel = null;
    	if ( type == 4) {
			pttRecordView = (PTTRecordView) View.inflate(context, R.layout.chat_bottom_ptt, null);
			pttRecordView.setPTTRecordListener(this.chatPie);
			panel = pttRecordView;
    	}else if ( type == 5) {
			photoListView = (PhotoListFlowView) View.inflate( context, R.layout.chat_bottom_photo_flow, null);
			photoListView.setBaseChatViewProxy(this);
			photoListView.setOnSendClickListener(this);
			panel = photoListView;
    	}else if ( type == 6 ){
    		pickTimeView = (PickTimeView)View.inflate(context, R.layout.chat_bottom_time_select, null);
		    pickTimeView.setBaseChatPie(this.chatPie);
    		panel = pickTimeView;
    	}
    	return panel;
    }
    
	/**
	 * Passing -1 matches no toolbar id, so every toolbar button is deselected.
	 */
	@Override
	public void onBackgroundCheck() {
		updateBottomSelection(-1);
	}
    
    /**
     * The new mode replaces the stored mode, while the scroll flag keeps the larger of the old and
     * new flags. For example, stored 131074 (0x20002) with request 196612 (0x30004) gives mode
     * 196608 and flag max(4, 2) = 4, which is 196612. Nothing is sent while chatPie.delayedStart
     * is true, but refreshRequested is still set.
     */
    public void requestRefresh(int dirty) {
        refreshRequested = true;
        if(QLog.isDevelopLevel()) {
            QLog.d(TAG, 2, "refresh");
        }
        
        if(!chatPie.delayedStart) {
            int dirtyMode = dirty & ~0xffff;
            int dirtyFlag = ((dirty & 0xffff) > (dirtyFlags & 0xffff)) ? dirty & 0xffff
                    : dirtyFlags & 0xffff;
            dirtyFlags = dirtyFlag | dirtyMode;
            if(QLog.isDevelopLevel()) {
                QLog.d(TAG, 2, "refresh dirty: " + dirtyFlags);
            }
            // Modes of 196608 and above are throttled. If message 1 is already queued, nothing
            // more is sent; otherwise it is sent at once when more than 1000 ms have passed since
            // lastRefreshUptime, or after the remainder (400 ms since the last refresh gives a 600
            // ms delay). Lower modes cancel any queued message 1 and send it immediately.
            if(dirtyMode >= 196608) {
                if(!chatPie.getHandler().hasMessages(1)) {
                    long now = SystemClock.uptimeMillis();
                    if(now - lastRefreshUptime > 1000L) {
                        chatPie.getHandler()
                            .sendEmptyMessage(1);
                    } else {
                        chatPie.getHandler().sendEmptyMessageDelayed(
                                1,
                                1000L - (now - lastRefreshUptime));
                    }
                }
            } else {
                chatPie.getHandler().removeMessages(1);
                chatPie.getHandler().sendEmptyMessage(1);
            }

        }
    }
    
    /**
     * Returns at once while the pie is in delayed start. Any running delete animation is cleared
     * before checking whether there is work, so a stale snapshot never covers refreshed rows. It
     * then returns if the fragment is inactive, nothing is dirty, or the views are missing.
     */
    public void refreshListAdapter() {
        if(QLog.isDevelopLevel()) {
            QLog.d(TAG, 2, "refreshListAdapter|isPauseRefresh: "
                    + chatPie.delayedStart + ", dirty: " + dirtyFlags);
        }
        if(chatPie.delayedStart) {
            return;
        }
        clearDeleteAnimation();
        if(!fragment.isActive() || (dirtyFlags == 0)
                || (chatAdapter == null) || (chatListView == null)) {
            return;
        }
        List oldList = this.chatAdapter.getList();
        new ArrayList();
        // Mode 65536 and unknown modes just redraw the adapter. They pass the same list as old and
        // new, so updateScrollPosition's default branch leaves lastReadIndex unchanged. Modes
        // 131072 and 196608 start a reload through MessageFacade with refreshType 0.
        int dirtyMode = (dirtyFlags & ~0xffff);
        switch (dirtyMode) {
            case 65536: {
                this.chatAdapter.notifyDataSetChanged();
                updateScrollPosition(oldList, oldList);
                break;
            }
            case 131072:
            case 196608: {
                // Cleared so that onScroll cannot start a load-more while this reload is
                // outstanding; updateScrollPosition arms it again.
                needScrollCheck = false;
                refreshContext = new MessageFacade.RefreshMessageContext();
                refreshContext.uin = sessionInfo.uin;
                refreshContext.uinType = sessionInfo.uinType;
                refreshContext.refreshType = 0;
                this.chatPie.getMessageFacade().loadAioMessages(refreshContext);
                break;
            }
            default: {
                chatAdapter.notifyDataSetChanged();
                
                updateScrollPosition(oldList, oldList);
                break;
            }
        }

        this.refreshRequested = false;
    }
    
    /**
     * Chooses how to scroll after the adapter changes and works out the new lastReadIndex in appr,
     * starting from the current value. The low 16 bits of dirtyFlags select the case. Afterwards
     * it updates the loading header, the refresh timestamp and the load-more arming.
     */
    public void updateScrollPosition(List oldList, List newList) {
        if(QLog.isDevelopLevel()) { 
            QLog.d(TAG, 2, "refreshScollStatus");
        }
        if(!fragment.isActive()) {
            return;
        }
        int appr = lastReadIndex;
        int scrolly = chatListView.getScrollY();
        int first = chatListView.getFirstVisiblePosition();
        int last = chatListView.getLastVisiblePosition();
        int oldSize = oldList.size();
        int newSize = newList.size();
        int itemCount = chatListView.getChildCount() - 1;
        // Clamps the last visible position down to a child index. For example, position 25 with 8
        // children ends up as 7, so getChildAt below looks at the last attached row.
        for(; last > itemCount; last--) {
            ;
        }
        int dirtyFlag = dirtyFlags & 0xffff;
        
        // With no scroll flag, no voice clip playing, and the footer as the last visible child
        // (the user is at the bottom), flag 2 is used so that new messages scroll into view.
        if((dirtyFlag == 0) && !chatPie.pttManager.isPlaying()
                && (footerView == chatListView.getChildAt(last))) {
            dirtyFlag = 2;
        }
        
        if(QLog.isDevelopLevel()) {
            QLog.d(TAG, 2, "refreshScollStatus|dirtyFlag=" + dirtyFlag);
        }
        switch (dirtyFlag) {
            case 1: {
                scrollHelper.scrollTo(chatListView.getCount() - 1);
                break;
            }
            case 2: {
                chatListView.post(new ScrollToEndRunnable(this));
                break;
            }
            // Flags 3, 5 and 6 keep the row the user was looking at in place. The message at the
            // first visible position is searched for by msgId in the new list, and if it is
            // absent, the message after it is tried. For example, a match at index 20 with
            // lastReadIndex 30 gives appr 50; a match of the next message at 21 also gives 50
            // after the decrement.
            case 3:
            case 5:
            case 6: {
                if (oldSize > 0 && first >= 0) {
                    int matchIndex = -1, matchedNext = 0;

                    if (newSize > 0) {
                        long reference = ((ChatMessage) oldList.get(first)).msgId;
                        for (int index = 0; index < newSize; index++) {
                            if (((ChatMessage) newList.get(index)).msgId == reference) {
                                matchIndex = index;
                                break;
                            }
                        }
                        
                        // fall back to the message after the first visible one
                        if (matchIndex < 0 && oldList.size() > first + 1) {
                            reference = ((ChatMessage) oldList.get(first + 1)).msgId;
                            for (int index = 0; index < newSize; index++) {
                                if (((ChatMessage) newList.get(index)).msgId == reference) {
                                    matchIndex = index;
                                    matchedNext = 1;
                                    break;
                                }
                            }
                        }
                    }

                    // When neither message survives in the new list, the overscroll ends and every
                    // message is treated as read.
                    if (matchIndex < 0) {
                        chatListView.finishOverScroll();
                        appr = newSize;
                    } else {
                        appr = (lastReadIndex + matchIndex);
                        if (matchedNext != 0) {
                            appr--;
                        }
                        int height = -1;
                        // A negative scrollY means the list is pulled into overscroll. When the
                        // match is row 0, it only ends the overscroll. Otherwise the matched row
                        // keeps its distance from the bottom: height 1000 and first child bottom
                        // 120 give offset 880, and scrollY -60 makes that 820. Header count is
                        // added to turn an adapter index into a list position, and the list height
                        // is used when no child exists.
                        if (scrolly < 0 && matchIndex == 0) {
                            chatListView.finishOverScroll();
                        } else if (scrolly < 0) {
                            int selectionOffset = -1;
                            height = chatListView.getHeight();
                            try {
                                selectionOffset = (height - chatListView.getChildAt(0).getBottom());
                            } catch (NullPointerException ne) {
                                selectionOffset = chatListView.getHeight();
                            }
                            
                            chatListView.finishOverScroll();
                            chatListView.setSelectionFromBottom(matchIndex + chatListView.getHeaderViewsCount(),
                                    selectionOffset + scrolly);
                        } else {
                            int selectionOffset = -1;
                            height = chatListView.getHeight();
                            try {
                                selectionOffset = (height-chatListView.getChildAt(0).getBottom());
                            } catch (NullPointerException ne) {
                                selectionOffset = chatListView.getHeight();
                            }

                            chatListView.setSelectionFromBottom(matchIndex + chatListView.getHeaderViewsCount(),
                                    selectionOffset);
                        }
                    }
                }
                break;
            }
            // When the list object changed, the old last message is searched for from the end of
            // the new list so the unread count stays the same. With oldSize 10, lastReadIndex 8,
            // newSize 15 and a match at 9: appr = 15 - (2 + 15 - 1 - 9) = 8, which leaves 7 unread
            // (2 earlier plus 5 new). With no match, every message counts as read.
            default: {
                if (oldList != newList) {
                    int matchIndex = -1;
                    
                    if (oldSize > 0 && newSize > 0) {
                        long reference = ((ChatMessage) oldList.get(oldSize - 1)).msgId;
                        
                        for (int index = (newSize - 1); index >= 0; index--) {
                            if (((ChatMessage) newList.get(index)).msgId == reference) {
                                matchIndex = index;
                                break;
                            }
                        }
                    }

                    if (matchIndex >= 0) {
                        appr = ((newSize - (oldSize - lastReadIndex + newSize - 1 - matchIndex)));
                    } else {
                        appr = newSize;
                    }
                }
                break;
            }
        }
        
        // Flags 5 and 6 replace appr so that the unread tail of the old list keeps its length: old
        // 10 with 8 read and new 50 gives 48. Both scroll to position 5 with a highlight and stop
        // further pull refreshes. Flag 5 also shows a network-error toast placed using the host's
        // toast offset.
        if (dirtyFlag == 5) {
            appr = newSize - (oldSize - lastReadIndex);
            
            ResetPendingFlagTask task = new ResetPendingFlagTask(this);
            scrollHelper.scrollToAndHighlight(5, -1, task);
            canRefreshHistory = false;
            
            CustomToast.makeToast(context, CustomToast.ICON_WARNING, context.getString(R.string.navigate_unread_network_error), 3000).showToastAndGet(getHostState());
            
        } else if (dirtyFlag == 6) {
            appr = newSize - (oldSize - lastReadIndex);
            
            ResetPendingFlagTaskAlt task = new ResetPendingFlagTaskAlt(this);
            scrollHelper.scrollToAndHighlight(5, -1, task);
            
            canRefreshHistory = false;
        }
        
        // The loading header is shown only while more history may load and the list is not empty.
        setOverscrollLoading(canLoadMore && newList.size() != 0);
         
        // dirtyFlags are cleared only when no refresh was requested while this one ran, so a
        // request that arrived meanwhile keeps its bits for the next pass.
        if(!this.refreshRequested) {
            this.dirtyFlags = 0;
        }
        
        this.lastRefreshUptime = SystemClock.uptimeMillis();

        this.lastReadIndex = appr;

        // Load-more is armed for onScroll unless a pull refresh is still allowed or the pie is in
        // delayed start.
        if(!this.canRefreshHistory && !chatPie.delayedStart) {
            this.needScrollCheck = true;
        }
    }
    
    /**
     * Marks the toolbar view whose id equals id as selected and every other one as not selected;
     * -1 deselects all of them. Time and alarm share one slot, and whichever of the two is visible
     * receives the state, at most once per call. Deselecting the photo button also clears the
     * photo strip's selection.
     */
    public void updateBottomSelection(int id) {
        if ((bottomViewIds == null) || (bottomViewIds.size() <= 0) || (bottomViews == null)
                || (bottomViews.size() <= 0))
            return;

        // time and alarm share one slot, only the first of them is handled
        boolean isTimeSet = false;
        int count = bottomViewIds.size();
        for (int i = 0; i < count; i++) {
            int currentId = ((Integer) bottomViewIds.get(i)).intValue();
            if (currentId == id) {
                if ((currentId == R.id.aio_time) || (currentId == R.id.aio_alarm)) {
                    if (!isTimeSet) {
                        if (timeView.getVisibility() == View.VISIBLE)
                            timeView.setSelected(true);
                        else if (alarmView.getVisibility() == View.VISIBLE)
                            alarmView.setSelected(true);
                        isTimeSet = true;
                    }
                } else {
                    ((View) bottomViews.get(i)).setSelected(true);
                }
            } else if ((currentId == R.id.aio_time) || (currentId == R.id.aio_alarm)) {
                // When id itself is time or alarm, the partner entry does not deselect the slot,
                // which would undo the selection just made.
                if (!isTimeSet && (id != R.id.aio_time) && (id != R.id.aio_alarm)) {
                    if (timeView.getVisibility() == View.VISIBLE)
                        timeView.setSelected(false);
                    else if (alarmView.getVisibility() == View.VISIBLE)
                        alarmView.setSelected(false);
                    isTimeSet = true;
                }
            } else {
                ((View) bottomViews.get(i)).setSelected(false);
                if ((currentId == R.id.aio_bottom_photo) && (photoListView != null))
                    photoListView.clearSelection();
            }
        }
    }

    /**
     * Clears toolbar selection and hides the open panel; nothing here shows the keyboard.
     */
    public void showKeyboardIfNeeded() {
    	updateBottomSelection(-1);
    	panelContainer.hidePanel();
    }
    
    @Override
    public void onClick(View v) {
        // Clicks are ignored while a voice recording is running or during the first-entry
        // transition.
        boolean avChatbroken = pttRecordView != null && pttRecordView.isRecording();
        if (avChatbroken || inTransition)
            return;

        switch (v.getId()) {
            case R.id.msg_unread_count: {
                // The unread badge marks everything read by setting lastReadIndex to the adapter
                // count. If the list is not empty, it stops any scroll and jumps to the last row;
                // the badge is then hidden.
                this.lastReadIndex = chatAdapter.getCount();
                if(this.lastReadIndex > 0) {
                    this.scrollHelper.stopScroll();
                    chatListView.setSelection(this.chatListView.getCount() - 1);
                }
                v.setVisibility(View.GONE);
                break;
            }
            
            case R.id.aio_bottom_et: {
            	updateBottomSelection(-1);
                // Tapping the input box clears toolbar selection and reports an event only when no
                // panel (type 0) is open.
                if (panelContainer != null && panelContainer.getCurrentPanel() == 0) {
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BCE",
                            "0X8005BCE", 0, 0, "", "", "", "");

                }
                break;
            }
            case R.id.aio_send_bt: {
                String text = this.inputEditText.getText().toString();
                // The draft is cleared only when the pie's sendText returns true, so a rejected
                // send keeps the text.
                if (chatPie.sendText(text)) { 
                    if (inputEditText != null) {
                        inputEditText.setText("");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	int action = event.getAction();
        // A touch-down on the chat list or the secret guide view closes the bottom panel and
        // toolbar selection. Returning false lets the list still handle the touch for scrolling.
        if ((v.getId() == R.id.chat_list || v.getId() == R.id.secret_guide_view) && action == MotionEvent.ACTION_DOWN
                && panelContainer != null) {
            panelContainer.hidePanel();
            updateBottomSelection(-1);
        }
        return false;
    }

    /**
     * Returns true when no label was set, either because the short time text is empty or because
     * UrlUtils does not treat it as time text. Otherwise it puts the text on the time view and
     * returns false.
     */
    public boolean checkTimeLabel() {
    	boolean labelIsEmpty = true;
        String msgDestoryString = MessageTimeHelper.getShortTimeText(sessionInfo.destroyTimeLength, context);
        if (TextUtils.isEmpty(msgDestoryString)) {
            QLog.i(TAG, 1, "=== time is null ===");
        } else if(UrlUtils.isTimeText(msgDestoryString)) {
            setTimeText(msgDestoryString);
            labelIsEmpty = false;
        }
        
        return labelIsEmpty;
    }
    
    /**
     * The leading part returned by UrlUtils.getTimePrefix is drawn at 12 dp (the span's second
     * argument means dip units). The rest keeps the view's own text size; a prefix of length 2
     * styles only characters 0 and 1.
     */
    public void setTimeText(String time) {
        int unitLength_dh = UrlUtils.getTimePrefix(time).length();
        Spannable spannableTime = new SpannableString(time);
        spannableTime.setSpan(new AbsoluteSizeSpan(12, true), 0, unitLength_dh,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeView.setText(spannableTime);       
    }

    /**
     * Shows the time label when the session's destroy time renders as time text and the alarm icon
     * otherwise, keeping the selection while the time picker is open. It then syncs the picker's
     * selected index, and returns early when the text is empty.
     */
    public void refreshMsgLifeTime() {
        String msgDestoryString = MessageTimeHelper.getTimeText(chatPie.sessionInfo.destroyTimeLength, context);
        if (TextUtils.isEmpty(msgDestoryString)) {
            QLog.i(TAG, 1, "=== time is null ===");
            return;
        }
        
       if(UrlUtils.isTimeText(msgDestoryString)){
    	   setTimeText(msgDestoryString);
      	   timeView.setVisibility(View.VISIBLE);
    	   alarmView.setVisibility(View.GONE);
     	   if(pickTimeView != null && pickTimeView.getVisibility() == View.VISIBLE){
    		   timeView.setSelected(true);
    	   }   
       }else{
    	   timeView.setVisibility(View.GONE);
    	   alarmView.setVisibility(View.VISIBLE);
    	   if(pickTimeView != null && pickTimeView.getVisibility() == View.VISIBLE){
    		   alarmView.setSelected(true);
    	   }   
       }
        
       if (QLog.isColorLevel()) {
           QLog.d(TAG, 2, "current msgLifeTime value:" + sessionInfo.destroyTimeLength);
       } 
       
       // The picker selects the position of destroyTimeLength in msgLifeTimes, so a value in the
       // third entry selects index 2. If the value is absent, it uses the AdPrefs default for
       // uinType 10000, 3000 or 10004, and 0 for other types.
       int[] msgLifeTimes = chatPie.msgLifeTimes;
       int which = 0;
       
       if (msgLifeTimes != null && chatPie.chatPanel != null && chatPie.chatPanel.pickTimeView != null) { 
           int index = -1;
           for (int i = 0; i < msgLifeTimes.length; i++) {
               if (msgLifeTimes[i] == sessionInfo.destroyTimeLength) {
                   index = i;
                   break;
               }
           }
           
           if (index != -1) {
               which = index;
           } else { 
        	   if(sessionInfo.uinType == 10000){
        		   which = AdPrefs.getAioMsgTimeDefault();
        	   }else if(sessionInfo.uinType == 3000){
        		   which = AdPrefs.getDiscussMsgTimeDefault();
        	   }else if(sessionInfo.uinType == 10004){
        		   which = AdPrefs.getTeamMsgTimeDefault();
        	   }  
           }
           
           chatPie.chatPanel.pickTimeView.setSelectedIndex(which);
       }
    }
    
	/**
	 * Stops with a toast when there is no SD card or no camera feature. Otherwise it makes sure
	 * the camera directory exists and builds a unique file path. The path is committed to default
	 * shared preferences under camera_photo_path before the capture activity starts with request
	 * code 1.
	 */
	final void openCamera() {
        if (!ConnUtil.isSdCardExist()) {
            CustomToast.makeToastText(context, context.getResources().getString(R.string.sd_card_not_exist), Toast.LENGTH_SHORT).show();
            return;
        }

        PackageManager pm = getActivity().getPackageManager();
        if (!pm.hasSystemFeature("android.hardware.camera")) {
            CustomToast.makeToastText(context, context.getResources().getString(R.string.camera_error_tips), Toast.LENGTH_SHORT).show();
            QLog.i(TAG, 1, "==== no camera feature ====");
            return;
        }

        File file = new File(AppConstants.CAMERA_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }

        String path = createPhotoFilePath();

        Uri photoUri = Uri.fromFile(new File(path));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("camera_photo_path", path).commit();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The output extra tells the image-capture activity where to write the full picture.
        intent.putExtra("output", photoUri);
        intent.putExtra("android.intent.extra.videoQuality", 100);

        try {
            fragment.startActivityForResult(intent, 1);
        } catch (Exception e) {
            CustomToast.makeToastText(context, context.getResources().getString(R.string.camera_start_failed), Toast.LENGTH_SHORT).show();
            QLog.e(TAG, 1, " === camera start failed ====");
        }
    }
    
    /**
     * Builds CAMERA_DIR + "IMG" + year, month, day, hour, minute and second, with each field below
     * 10 padded with a leading zero. Calendar.MONTH is zero-based, hence the + 1. If that .jpg
     * exists, it tries (1), (2) and so on before .jpg, trimming back to the base length after each
     * miss, until a name is unused.
     */
    public static String createPhotoFilePath() {
        Calendar calendar = Calendar.getInstance();
        StringBuilder sb = new StringBuilder(AppConstants.CAMERA_DIR);
        sb.append("IMG");
        sb.append(calendar.get(1));
        int month = calendar.get(2) + 1;
        sb.append((month < 10) ? "0" + month : Integer.valueOf(month));
        int day = calendar.get(5);
        sb.append((day < 10) ? "0" + day : Integer.valueOf(day));
        int hour = calendar.get(11);
        sb.append((hour < 10) ? "0" + hour : Integer.valueOf(hour));
        int minute = calendar.get(12);
        sb.append((minute < 10) ? "0" + minute : Integer.valueOf(minute));
        int second = calendar.get(13);
        sb.append((second < 10) ? "0" + second : Integer.valueOf(second));
        File file = new File(sb.toString() + ".jpg");
        if (file.exists()) {
            int length = sb.length();
            StringBuilder saveSb = new StringBuilder(sb);
            for (int i = 1; i < Integer.MAX_VALUE; i++) {
                saveSb.append('(').append(i).append(')').append(".jpg");
                file = new File(saveSb.toString());
                if (!file.exists()) {
                    break;
                }
                saveSb.delete(length, saveSb.length());
            }
            sb = saveSb;
        } else {
            sb.append(".jpg");
        }
        return sb.toString();
    }

    /**
     * Opens the input panel (type 1) with focus on the input box, or hides the panel. Then the
     * send button is hidden for an empty draft, shown otherwise, and disabled when the draft's
     * display length exceeds MAX_TEXT_LENGTH.
     */
    public void switchInputPanel(boolean needInputPanel) {
        if (needInputPanel) {
            inputEditText.requestFocus();
        	panelContainer.showPanel(1);
        }else{
    		panelContainer.hidePanel();
        }
        
        if (inputEditText != null) {
            String draft = inputEditText.getText().toString();
            if (TextUtils.isEmpty(draft))
                sendButton.setVisibility(View.GONE);
            else {
                sendButton.setVisibility(View.VISIBLE);

                if (AccountNameUtils.getDisplayLength(draft) > MAX_TEXT_LENGTH)
                    sendButton.setEnabled(false);
                else {
                    sendButton.setEnabled(true);
                }
            }
        }
    }
    
    /**
     * External panels are given a fixed 252 dp height before being shown, and externalPanelShown
     * records that one is open.
     */
    final void showEmotionPanel() {
        panelContainer.setExternalPanelheight(QCallUtils.dpToPx(252.0F, context
                .getResources()));
        panelContainer.showPanel(4);
		panelContainer.externalPanelShown = true;
    }
    
    /**
     * Estimates keyboard height as root view height minus visible frame height minus status bar
     * height. For example, 1920 - 1100 - 60 = 760. The value is stored only when positive and only
     * while none is stored yet; any exception is logged and the stored value is left alone.
     */
    private void computeKeyboardHeight(){
    	 try {
             if(keyboardHeight <= 0){
 	            Rect visibleFrame = new Rect();
 	            rootView.getWindowVisibleDisplayFrame(visibleFrame);
 	            int screenHeight = rootView.getRootView().getHeight();   
 	            int nBarH = 0;
 	            int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");   
 	            if(resourceId > 0) {   
 	               nBarH = getActivity().getResources().getDimensionPixelSize(resourceId);   
 	            }   
 	            
 	            int heightDifference = screenHeight - (visibleFrame.bottom - visibleFrame.top) - nBarH;    
 	                    
 	            if (QLog.isColorLevel()) {
 					QLog.d("keyboard", 2, "StateBar Height | " + nBarH);
				}
 	            
 	            if(heightDifference > 0){
 	            	keyboardHeight = heightDifference;
 	            }
             }
 	        if (QLog.isColorLevel()) {
				QLog.d("keyboard", 2, "KeyBoard Height | " + keyboardHeight);
			}
 		} catch (Exception e) {
 			if (QLog.isColorLevel()) {
 				QLog.e("keyboard", 2, "Exception when get keyboard height | " + e.getMessage());	
 			}
 		}
    }
    
    final void showPhotoPanel() {
    	panelContainer.setExternalPanelheight(QCallUtils.dpToPx(252.0F, context.getResources()));
		panelContainer.showPanel(5);
		panelContainer.externalPanelShown = true;
    }
    
    /**
     * Refreshes the pie's life-time options after opening the time panel. Then it selects
     * whichever of the time label and alarm icon is not GONE, so the visible control shows as
     * active.
     */
    final void showTimePanel() {
    	panelContainer.setExternalPanelheight(QCallUtils.dpToPx(252.0F, context.getResources()));
    	panelContainer.showPanel(6);
    	chatPie.refreshLifeTimeOptions();
        panelContainer.externalPanelShown = true;
        
        if (alarmView.getVisibility() == View.GONE)
            timeView.setSelected(true);
        if (timeView.getVisibility() == View.GONE)
            alarmView.setSelected(true);
    }
    
    /**
     * Opens the input panel unless panel type 4 is currently shown.
     */
    public void showPanelLayer() {
        if (panelContainer != null && panelContainer.getCurrentPanel() != 4) {
            switchInputPanel(true);
        }
    }
    
	private void dismissOverlayPopup() {
        if (this.overlayPopup != null
                && this.overlayPopup.isShowing()) {
            this.overlayPopup.dismiss();
        }
	}

    /**
     * Covers the screen from the top edge down to the top of the bottom bar with a translucent
     * view. With a translucent status bar, the status bar height is subtracted to get the popup
     * height. A popup that is already showing is not shown again.
     */
    public void showOverlayPopup() {
    	if (null == bottomRootView || rootLayout == null) {
    		return ;
    	}
    	if (overlayPopup != null && overlayPopup.isShowing()) {
    		return ;
    	}
    	
    	View popupView = new View(this.getActivity());
    	popupView.setBackgroundColor(0x99000000);
    	Rect rect = new Rect();
    	bottomRootView.getGlobalVisibleRect(rect);
    	int hight;
    	if (AppUtil2.hasTranslucentStatusBar()) {
    		hight = rect.top - AnimationHelper.getStatusBarHeight(this.getActivity());
    	} else {
    		hight = rect.top;
    	}
    	overlayPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, hight);
    	overlayPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
    }

	   /**
     * 编辑信息的时候显示标题栏编辑编辑框
     * @param title
     */
	public void showTitleEdit(String title) {
        // The edit layout is inflated once and reused, so later calls only replace the text. Its
        // layout params are taken from the title bar, so it takes the title bar's size.
        if (titleBar != null) {
            if (titleEditLayout == null) {
                titleEditLayout = (ViewGroup) LayoutInflater.from(context).inflate(
                        R.layout.aio_title_edit, null);
                TextView textCancel = (TextView) titleEditLayout
                        .findViewById(R.id.aio_title_edit_cancel);
                TextView textConfirm = (TextView) titleEditLayout
                        .findViewById(R.id.aio_title_edit_confirm);
                View llEditLayout = titleEditLayout.findViewById(R.id.edit_title_layout);
                titleEditText = (EditText) titleEditLayout.findViewById(R.id.aio_title_edit_et);

                titleEditText.setText(title);
                if (titleBar != null) {
                    ViewGroup.LayoutParams params = titleBar.getLayoutParams();
                    titleEditLayout.setLayoutParams(params);
                }

                titleEditText.addTextChangedListener(new TitleTextWatcher(this,textConfirm));

                textConfirm.setOnClickListener(titleEditClickListener);
                textCancel.setOnClickListener(titleEditClickListener);
                textConfirm.setOnClickListener(titleEditClickListener);
                llEditLayout.setOnClickListener(titleEditClickListener);

            } else {
                titleEditText.setText(title);
            }
            // The title bar becomes INVISIBLE, not GONE, and isTitleEditing relies on exactly that
            // state. The edit layout is added to the root layout in its place.
            if (rootLayout != null) {
                titleBar.setVisibility(View.INVISIBLE);
                rootLayout.addView(titleEditLayout);
            }
            
            titleEditText.requestFocus();
            // Switches the window to resize mode, asks for the keyboard on the title field, and
            // dims the area below the title with the popup.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(titleEditText, InputMethodManager.SHOW_IMPLICIT);

            showTitleEditPopup();
        }
    }

    /**
     * 标题栏编辑完成后
     */
    public void hideTitleEdit() {
        // The keyboard is hidden using the window token of the view that currently has focus. The
        // edit layout is then removed and the title bar shown again.
        if (titleBar != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            if (rootLayout != null && titleEditLayout != null) {
                rootLayout.removeView(titleEditLayout);
                titleBar.setVisibility(View.VISIBLE);
            }

            dismissTitleEditPopup();

        }

    }

    public boolean isTitleEditing() {
        // True only while the edit layout exists and the title bar is INVISIBLE, which is the
        // state showTitleEdit sets.
        return titleEditLayout != null && titleBar.getVisibility() == View.INVISIBLE;
    }

    /**
     * The dimming popup is created on the first call, sized to the root layout's visible height
     * minus the title bar, and reused afterwards. Each show places it just under the title bar.
     * Nothing happens when the root layout or title bar is missing, or when it is already showing.
     */
    public void showTitleEditPopup() {
        if (rootLayout == null || titleBar == null) {
            return;
        }

        if (titleEditPopup != null && titleEditPopup.isShowing())
            return;

        View popupView = new View(this.getActivity());
        popupView.setBackgroundColor(0x99000000);

        Rect rect = new Rect();
        rootLayout.getGlobalVisibleRect(rect);
        if (titleEditPopup == null) {
            titleEditPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, rect.height() - titleBar.getHeight());
            titleEditPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            titleEditPopup.setSoftInputMode(240);
        }
        titleEditPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, rect.top + titleBar.getHeight());
    }

    /**
     * A title that is blank after trimming, such as three spaces, disables the confirm button and
     * removes its listener. Any other text re-enables it.
     */
    public void updateConfirmButton(TextView textConfirm) {
        if (titleEditText != null
                && TextUtils.isEmpty(titleEditText.getText().toString().trim())) {
            if (textConfirm != null) {
                textConfirm.setOnClickListener(null);
                textConfirm.setEnabled(false);
            }
        } else {
            if (textConfirm != null) {
                textConfirm.setOnClickListener(titleEditClickListener);
                textConfirm.setEnabled(true);
            }
        }
    }

    public void dismissTitleEditPopup() {
        if (titleEditPopup != null && titleEditPopup.isShowing())
            titleEditPopup.dismiss();
    }

    /**
     * The new title is only logged here. Session types 10004 and 3000 share the report with
     * argument 2, 10000 uses 1, and a general event with 0 always follows.
     */
    protected void onTitleEditConfirm(String newTitle) {
        hideTitleEdit();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "onTitleEditConfirm newTitle=" + newTitle);
        }
        switch (sessionInfo.uinType) {
            case 10004:

            case 3000: {

                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005EDB",
                        "0X8005EDB", 2, 0, "", "", "", "");
                break;
            }

            case 10000: {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005EDB",
                        "0X8005EDB", 1, 0, "", "", "", "");
                break;
            }
        }
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005EDB",
                "0X8005EDB", 0, 0, "", "", "", "");

    }

    protected void onTitleEditCancel() {
    	hideTitleEdit();
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Needs the activity, for the input method service, and the panel container, whose window
        // token is used to hide the keyboard.
        if ((getActivity() == null) || (this.panelContainer == null))
            return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.panelContainer.getWindowToken(), 0);
            if(QLog.isColorLevel()) {
                QLog.d(TAG, 2, "hideSoftInput");
            }
        }
    }

    /**
     * Hook run at the end of setupSessionUi; it does nothing in this class.
     */
    public void onChatStateChanged(){
    	
    }

    /**
     * Zero hides the badge. Positive counts show it, with anything above 99 displayed as "99".
     * Negative counts leave the badge as it is.
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount == 0) {
        	unreadCountView.setText(Integer.toString(unreadCount));
	        unreadCountView.setVisibility(View.GONE);
        }else if (unreadCount > 0) {
        	unreadCountView.setText(unreadCount > 99 ? "99" : Integer.toString(unreadCount));
	        unreadCountView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The back label becomes "(n)" for 1 to 99 and "(99+)" from 100 on. Zero or negative counts
     * show the plain back text.
     */
    protected void setBackButtonCount(int unreadSize) {
        if (unreadSize > 0 && unreadSize < 100)
            titleLeftText.setText(context.getResources()
                    .getString(R.string.button_back)
                    + "(" + unreadSize + ")");
        else if (unreadSize >= 100) {
            titleLeftText.setText(context.getResources()
                    .getString(R.string.button_back)
                    + "(99+)");
        } else {
            titleLeftText.setText(context.getResources().getString(
                    R.string.button_back));
        }
    }
    
    /**
     * The delete snapshot animation runs for 400 ms. Handler message 2 carries the delayed
     * deletion and message 3 the refresh after it, and the two string keys name the bundle entries
     * the pie reads.
     */
    private static final int DEL_DURATION = 400;
    private static final int MSG_DELAY_REFRESH_LIST = 2;
    private static final int MSG_REFRESH_LIST_AFTER_DEL = 3;
    private static final String MSG_TO_DELETE = "msg_to_delete";
    private static final String DELETE_MSG_TYPE = "delete_msg_type";
    
    /**
     * Both fields are set only while a delete animation runs, and clearDeleteAnimation restores
     * the hidden row and sets them back to null.
     */
    View messageItemView;
    ViewGroup overlayContainer;

    /**
     * Any earlier animation is cleared first, and messages not in the adapter are ignored. The row
     * is rebound so the snapshot shows current data. If the row is off screen, a throttled reload
     * is requested instead: 196612 is mode 196608 with scroll flag 4.
     */
    public void animateMessageDelete(ChatMessage message, int deleteType) {
        if (this.overlayContainer != null)
            clearDeleteAnimation();

        int messageIndex = this.chatAdapter.indexOfMessage(message);

        if (messageIndex < 0) {
            return;
        }
        int viewIndex = messageIndex - this.chatListView.getFirstVisiblePosition();
        View messageView = this.chatListView.getChildAt(viewIndex);
        this.chatListView.getAdapter().getView(messageIndex, messageView, this.chatListView);

        this.messageItemView = this.chatListView.getChildAt(viewIndex);

        if (this.messageItemView == null) {
            requestRefresh(196612);
        } else {
            this.overlayContainer = new FrameLayout(getActivity());
            Bitmap bitmap = Bitmap.createBitmap(this.messageItemView.getWidth(),
                    this.messageItemView.getHeight(), Bitmap.Config.ARGB_8888);
            
            Canvas canvas = new Canvas(bitmap);
            this.messageItemView.draw(canvas);
            ViewGroup.LayoutParams parentRelLp;
            if (bitmap != null) {
                ViewGroup parent = (ViewGroup) this.rootView.findViewById(R.id.chat_content);
                int chatRootLayoutIndex = -1;

                // The overlay must sit directly above the chat list inside chat_content. If the
                // list is not a child there, the method returns without animating.
                for (int i = 0, cnt = parent.getChildCount(); i < cnt; i++) {
                    if (parent.getChildAt(i) == this.chatListView) {
                        chatRootLayoutIndex = i;
                        break;
                    }
                }

                if (chatRootLayoutIndex == -1) {
                    return;
                }

                parentRelLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                ((RelativeLayout.LayoutParams) parentRelLp).addRule(
                        RelativeLayout.ALIGN_TOP, R.id.chat_list);
                ((RelativeLayout.LayoutParams) parentRelLp).addRule(
                        RelativeLayout.ALIGN_BOTTOM, R.id.chat_list);
                ((RelativeLayout.LayoutParams) parentRelLp).addRule(
                        RelativeLayout.ALIGN_LEFT, R.id.chat_list);
                ((RelativeLayout.LayoutParams) parentRelLp).addRule(
                        RelativeLayout.ALIGN_RIGHT, R.id.chat_list);

                // The overlay is inserted at the index just after the list and aligned to all four
                // of its edges. Its touch listener is attached so touches during the animation go
                // to the overlay.
                parent.addView(this.overlayContainer, chatRootLayoutIndex + 1, parentRelLp);
                overlayContainer.setOnTouchListener(new ConsumeTouchListener(this));
                ImageView imageView = new ImageView(this.getActivity());
                imageView.setImageBitmap(bitmap);

                FrameLayout animationContainer = new FrameLayout(this.getActivity());

                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                        this.messageItemView.getWidth(), this.messageItemView.getHeight());
                // The margins below place the snapshot at the
                // row's own left and top.
                fl.gravity = Gravity.TOP | Gravity.LEFT;
                this.overlayContainer.addView(animationContainer, fl);
                // The real row is hidden so only the snapshot is seen sliding away;
                // clearDeleteAnimation makes it visible again.
                this.messageItemView.setVisibility(View.INVISIBLE);
                animationContainer.addView(imageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                fl.leftMargin = this.messageItemView.getLeft();
                fl.topMargin = this.messageItemView.getTop();
                fl.rightMargin = 0;
                fl.bottomMargin = 0;

                LinearInterpolator interpolator = new LinearInterpolator();
                AnimationSet animationSet = new AnimationSet(true);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

                alphaAnimation.setDuration(DEL_DURATION);
                alphaAnimation.setInterpolator(interpolator);

                animationSet.addAnimation(alphaAnimation);
                TranslateAnimation translateAnimation = null;
                
                // Sent messages slide right and received ones slide left, each by the row's right
                // edge, while fading out over DEL_DURATION.
                if (message.isSend()){
                	translateAnimation = new TranslateAnimation(0.0F,this.messageItemView.getRight(), 0.0F, 0.0F);
                }else{
                	translateAnimation = new TranslateAnimation(0.0F,-this.messageItemView.getRight(), 0.0F, 0.0F);
                }                        
                
                translateAnimation.setDuration(DEL_DURATION);
                translateAnimation.setInterpolator(interpolator);
                animationSet.addAnimation(translateAnimation);

                imageView.startAnimation(animationSet);
                this.chatPie.getHandler().postDelayed(new HideLayoutRunnable(this, animationContainer), DEL_DURATION);
            }

            if (bitmap != null) {
                // The message and delete type go to the pie as message 2 after 200 ms.
                // clearDeleteAnimation removes that message if another refresh or delete starts
                // first.
                Message msg = this.chatPie.getHandler().obtainMessage(MSG_DELAY_REFRESH_LIST);
                Bundle bundle = new Bundle();
                bundle.putParcelable(MSG_TO_DELETE, message);
                bundle.putInt(DELETE_MSG_TYPE, deleteType);
                msg.setData(bundle);
                this.chatPie.getHandler().sendMessageDelayed(msg, 200);
            } else {
                chatPie.deleteMessage(message);
                this.chatAdapter.removeMessage(message);
                
                Message msg = this.chatPie.getHandler().obtainMessage(MSG_REFRESH_LIST_AFTER_DEL);
                
                Bundle bundle = new Bundle();
                bundle.putParcelable(MSG_TO_DELETE, message);
                bundle.putInt(DELETE_MSG_TYPE, deleteType);
                
                msg.setData(bundle);
                this.chatPie.getHandler()
                        .sendMessageDelayed(msg, 300L);
            }

        }

    }

    /**
     * Called at the start of every refresh pass and every new delete. It cancels the pending
     * message 2, stops the list's own delete animation, makes the hidden row visible, and removes
     * the overlay from its parent.
     */
    public void clearDeleteAnimation() {
        this.chatPie.getHandler().removeMessages(MSG_DELAY_REFRESH_LIST);

        if (this.chatListView != null) {
            this.chatListView.stopDeleteAnimation();
        }
        if (this.messageItemView != null) {
            this.messageItemView.setVisibility(View.VISIBLE);
        }
        if (this.overlayContainer != null) {
            if (this.overlayContainer.getParent() != null) {
                ((ViewGroup) this.overlayContainer.getParent()).removeView(this.overlayContainer);
            }
        }

        this.messageItemView = null;
        this.overlayContainer = null;
    }

    private void releaseListView() {
        if (chatListView != null) {
            // Unhooks the overscroll drawable's callback so the drawable no longer refers back to
            // the list, and removes the recycler listener.
            Drawable overscrollHeader = this.chatListView.getOverscrollHeader();
            if (overscrollHeader != null) {
                overscrollHeader.setCallback(null);
            }
            this.chatListView.setRecyclerListener(null);
        }
    }

    public void scrollToBottom() {
        if (this.chatListView != null) {
            this.chatListView.setSelection(this.chatListView.getCount() - 1);
        }
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading through URLDrawable is paused while the list moves and resumed when scroll
        // state 0 (idle) is reached.
        if (scrollState == 0) {
        	URLDrawable.resumeLoading();
        } else {
        	URLDrawable.pauseLoading();
        }		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int top;
        int last = firstVisibleItem + visibleItemCount;
        int footer = chatListView.getFooterViewsCount();
        int head = chatListView.getHeaderViewsCount();
        int count = chatAdapter == null ? 0 : chatAdapter.getList().size();

        // top is the number of messages below the visible window, sent to the pie together with
        // the unread count.
        top = count - firstVisibleItem - visibleItemCount;
        
        // Posts one load-more request when the first row is visible, loading is allowed, and
        // updateScrollPosition has armed the check.
        if(firstVisibleItem == 0 && canLoadMore && needScrollCheck) {
            needScrollCheck = false;
            this.chatPie.handler.post(new LoadMessageListRunnable(this));
        }

        int unreadCount = 0;
        // lastReadIndex only moves forward here. With 50 messages, lastReadIndex 40, first 30, 12
        // visible, 1 footer, no header and 51 rows: lastRead = 41, which becomes 42, leaving 8
        // unread. When the last visible row reaches the end, everything is marked read.
        if (lastReadIndex < count) {
            int lastRead = last - footer;
            if (lastRead >= totalItemCount - head - footer) {
                lastRead = count - 1;
            }
            if (lastRead >= lastReadIndex) {
                lastRead++;
                this.lastReadIndex = lastRead;
            }
            unreadCount = count - lastReadIndex;
        }

        // Handler message 4 carries the unread count as arg1 and the number of messages below the
        // view as arg2.
        Message.obtain(chatPie.getHandler(), 4, unreadCount, top).sendToTarget();
	}

	@Override
	public void onPullStart(int state, View header,
			AbsListView list) {
	}

	@Override
	public void onPullMove(int state, View header,
			AbsListView list) {
	}

	@Override
	public void onPullEnd(int state, View header,
			AbsListView list) {
	}

	@Override
	public boolean onPullRefresh(int state, View header,
			AbsListView list) {
        if(QLog.isColorLevel()) {
            QLog.d(TAG, 2, "listView onViewCompleteVisableAndReleased");
        }
        
        // With an empty adapter or history refresh disabled, the pull only removes the loading
        // header. True is still returned, meaning the pull was handled.
        if((this.chatAdapter.getCount() <= 0) || !this.canRefreshHistory) {
            this.setOverscrollLoading(false);
            return true;
        } 
        
        refreshStartTime = SystemClock.uptimeMillis();        
        refreshContext = new MessageFacade.RefreshMessageContext();
        refreshContext.uin = sessionInfo.uin;
        refreshContext.uinType = sessionInfo.uinType;
        refreshContext.requestTime = refreshStartTime;
        // Asks for unreadCount - 35 messages: 100 unread requests 65. The load uses refreshType 2
        // and navigates to the top once it completes.
        refreshContext.count = chatPie.unreadCount - 40 + 5;
        refreshContext.needAutoNavigateTop = true;
        refreshContext.refreshType = 2;
        this.chatPie.getMessageFacade().loadAioMessages(refreshContext);
    
        return true;	
		}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Only toggles the send button's visibility on empty versus non-empty text; the length limit
	 * is checked in switchInputPanel, not here.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s == null) {
			sendButton.setVisibility(View.GONE);
		}else if (TextUtils.isEmpty(s.toString())) {
			sendButton.setVisibility(View.GONE);
		}else{
			sendButton.setVisibility(View.VISIBLE);
		}	
	}
    /**
     * Does nothing when the activity is finishing. Each call builds a new dialog and replaces the
     * stored one.
     */
    public void showWaitDialog() {
        if (!getActivity().isFinishing()) {
            waitDialog = new Dialog(getActivity(), R.style.qZoneInputDialog);
            waitDialog.setContentView(R.layout.account_wait);
            TextView textView = (TextView) waitDialog.findViewById(R.id.dialogText);
            textView.setText("");
            waitDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if ((waitDialog != null) && waitDialog.isShowing())
            waitDialog.dismiss();
    }

    public boolean isWaitDialogShowing() {
        return (waitDialog != null) && waitDialog.isShowing();
    }
    
    @Override
    public void onSendPhotos(List photoList) {
        // Each entry is cast to a String path and sent one by one through the pie's sendPic with
        // type 0x3. An empty or null list sends nothing.
        if (photoList != null && photoList.size() > 0) {
            QLog.d(TAG, 1, "onSendPhotoClick photoListPaths size : " + photoList.size());
            for (String photoPath : (List<String>) photoList) {
                QLog.d(TAG, 1, "photoPath: " + photoPath);
                
                if(this.chatPie != null) {
                    this.chatPie.sendPic(photoPath, 0x3);
                }
            }
        }
    }
    
    /**
     * Offset used to place toasts, taken from the host fragment, or 0 when there is none.
     */
    public int getHostState() {
        return (this.fragment != null) ? this.fragment.getToastOffset() : 0;
    }
}

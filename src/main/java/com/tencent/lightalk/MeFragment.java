/*
 * Shows the signed-in user's tab: a plugin list whose header holds the avatar, name, phone and
 * three remaining-count rows (dual, multi, team) with buy buttons. onViewCreated fetches the
 * services, builds the header, fills the adapter with type-1 plugin infos and registers a card
 * observer, a new-version receiver and two root-data listeners; onDestroy removes each of them.
 * Data-change callbacks only post MSG_REFRESH_PLUGINS to a main-looper handler, and that handler
 * reloads the adapter. onResume rewrites the header, the counts and the task plugin's subtitle.
 * refreshCounts, refreshTaskPlugin and refreshSettingPlugin are package-visible so that the
 * observer classes can call them.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardCacheManager;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.config.UpgradeManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.face.imageview.FaceGalleryImage;
import com.tencent.lightalk.jump.JumpParser;
import com.tencent.lightalk.jump.PluginInfoCache;
import com.tencent.lightalk.jump.PluginListAdapter;
import com.tencent.lightalk.jump.ResourcePluginInfo;
import com.tencent.lightalk.me.MeDaulCallTimeActivity;
import com.tencent.lightalk.me.MeMultiCallTimeActivity;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.TeamUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.PanelCallback;
import com.tencent.widget.XLinearLayout;
import com.tencent.widget.XListView;

import unnamed.TeamService;

/**
 * The fragment is its own click listener for the rows, buy buttons and title bar, its own Handler
 * callback, and its own root-data listener for key_plugin_info.
 */
public class MeFragment extends BaseFragment implements Handler.Callback, View.OnClickListener, QCallDataCenter.RootDataListener {
    /**
     * The only message handleMessage acts on; each post reloads the adapter again.
     */
    private static final int MSG_REFRESH_PLUGINS = 1;
    private static final String TAG = "MeFragment";
    QCallApplication app;
    /**
     * Card of the signed-in account, which may be null. refreshCounts and refreshTaskPlugin treat
     * null like a red-list identity and hide their content.
     */
    CardQCall myCard;
    CardManager cardManager;
    /**
     * Title-bar tap counter state; a lastClickTime of 0 means no run of taps is open.
     */
    long lastClickTime;
    int clickCount;

    /**
     * Bound to the main looper with this fragment as callback, so handleMessage always runs on the
     * UI thread.
     */
    protected final Handler uiHandler = new Handler(Looper.getMainLooper(), this);
    private PluginListAdapter pluginAdapter;
    private PluginInfoCache pluginInfoManager;
    private XListView pluginList;
    private PanelCallback rootDrawListener;
    private XLinearLayout rootLayout;
    private IphoneTitleBarView titleBar;

    private ImageView headImage;
    TextView nameText;
    private TextView phoneText;
    TextView multiTimeText;
    TextView teamTimeText;
    TextView dualTimeText;

    TextView leftTimeTitle;

    View dualContainer;
    View multiContainer;
    View teamContainer;
    TextView dualBuyButton;
    TextView multiBuyButton;
    TextView teamBuyButton;
    RelativeLayout dualBuyContainer;
    RelativeLayout multiBuyContainer;
    RelativeLayout teamBuyContainer;
    TeamService teamService;
    /**
     * Created with the fragment, registered in onViewCreated and removed in onDestroy.
     */
    private CardEventHandler cardObserver = new MeCardObserver(this);
    private BroadcastReceiver newVersionReceiver = new NewVersionReceiver(this);
    private QCallDataCenter.RootDataListener teamListListener = new TeamListListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with FindRootDrawListener, which traces the same point with the arguments swapped
        // once the root layout finishes drawing.
        LaunchReporter.trace(null, "main_tab_launch_find");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied to the layout's
        // root.
        return inflater.inflate(R.layout.fragment_me, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.app = QCallApplication.getInstance();
        this.cardManager = (CardManager)this.app.getAppController().getService(4);
        // May be null when no card is cached for the account; later refreshes then hide the count
        // rows.
        this.myCard = this.cardManager.getCall(this.app.getAccountId());
        this.pluginInfoManager = (PluginInfoCache) QCallDataCenter.getInstance().getManager(7);
        this.teamService = (TeamService)this.app.getAppController().getService(10);
        this.rootLayout = (XLinearLayout) view.findViewById(R.id.find_root);
        this.rootDrawListener = new FindRootDrawListener(this);
        this.rootLayout.addOnDrawListener(this.rootDrawListener);
        this.pluginList = (XListView) view.findViewById(R.id.plugin_list);
        this.pluginAdapter = new PluginListAdapter(getActivity());
        // Builds the header here, before onResume, because the header creates nameText, phoneText
        // and the time views that onResume and refreshCounts write to.
        addHeaderView(this.pluginList);
        this.pluginList.setAdapter(this.pluginAdapter);
        // Shows the type-1 plugins available now; later changes arrive through onDataChanged and
        // onRootKeyChanged.
        this.pluginAdapter.setPluginInfos(this.pluginInfoManager.getPluginInfosByType(1));
        this.titleBar = (IphoneTitleBarView) view.findViewById(R.id.setting_title_bar);
        this.titleBar.setCenterTitle(R.string.tab_find);
        ((TextView) this.titleBar.getCenterView()).setTextColor(getResources().getColor(R.color.tab_title_text_color));
        // Title-bar taps feed the five-tap counter in onClick, and their click sound is turned
        // off.
        this.titleBar.setSoundEffectsEnabled(false);
        this.titleBar.setOnClickListener(this);
        this.app.addListener(this.cardObserver);
        IntentFilter newVersionFilter = new IntentFilter("com.tencent.qcall.NEW_VERSION_HAS_VERIFY");
        newVersionFilter.addAction("com.tencent.qcall.NEW_VERSION_HAS_FIND");
        // Both new-version actions reach NewVersionReceiver, which re-runs refreshSettingPlugin.
        QCallUtils.registerLightAlkReceiver(this.app, this.newVersionReceiver, newVersionFilter);
        // Team-list changes go to TeamListListener, which refreshes the counts; plugin-info
        // changes come to this fragment.
        QCallDataCenter.getInstance().addRootDataListener("key_team_list", this.teamListListener);
        QCallDataCenter.getInstance().addRootDataListener("key_plugin_info", this);
    }


    /**
     * Inflates the header and keeps references to its avatar, name and phone views; tapping the
     * info block opens the detail screen through MeInfoClickListener.
     */
    private void addHeaderView(AbsListView list) {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.plugin_head_item, null);
        LinearLayout qcall_me_info_layout = (LinearLayout) header.findViewById(R.id.qcall_me_info_layout);
        qcall_me_info_layout.setOnClickListener(new MeInfoClickListener(this));
        this.headImage = (ImageView) header.findViewById(R.id.qcall_me_head);

        this.nameText = (TextView) header.findViewById(R.id.qcall_me_name);

        this.phoneText = (TextView) header.findViewById(R.id.qcall_me_phone);

        list.addHeaderView(header);
        initTimeViews(header);
    }

    /**
     * The three rows share one included layout, so each row's views are looked up inside its own
     * container, and each row sets its own label and description. The multi and team rows hide
     * their top divider, and the team row shows divider_bottom_last in place of divider_bottom.
     */
    private void initTimeViews(View view) {
        leftTimeTitle = (TextView) view.findViewById(R.id.left_time_title);
        dualContainer = view.findViewById(R.id.increment_dual);
        dualTimeText = (TextView) dualContainer.findViewById(R.id.me_tab_time);
        dualBuyButton = (TextView) dualContainer.findViewById(R.id.time_buy);
        dualBuyButton.setOnClickListener(this);
        ((TextView) dualContainer.findViewById(R.id.time_type)).setText(R.string.increment_dual_time);
        ((TextView) dualContainer.findViewById(R.id.time_type_des)).setText(R.string.increment_dual_time_des);
        multiContainer = view.findViewById(R.id.increment_multi);
        multiTimeText = (TextView) multiContainer.findViewById(R.id.me_tab_time);
        multiBuyButton = (TextView) multiContainer.findViewById(R.id.time_buy);
        multiBuyButton.setOnClickListener(this);
        ((TextView) multiContainer.findViewById(R.id.time_type)).setText(R.string.increment_multi_time);
        ((TextView) multiContainer.findViewById(R.id.time_type_des)).setText(R.string.increment_multi_time_des);
        ((ImageView) multiContainer.findViewById(R.id.divider_top)).setVisibility(View.GONE);
        teamContainer = view.findViewById(R.id.increment_team);
        teamTimeText = (TextView) teamContainer.findViewById(R.id.me_tab_time);
        teamBuyButton = (TextView) teamContainer.findViewById(R.id.time_buy);
        teamBuyButton.setOnClickListener(this);
        ((TextView) teamContainer.findViewById(R.id.time_type)).setText(R.string.increment_team_time);
        ((TextView) teamContainer.findViewById(R.id.time_type_des)).setText(R.string.increment_team_time_des);
        ((ImageView) teamContainer.findViewById(R.id.divider_top)).setVisibility(View.GONE);
        ((ImageView) teamContainer.findViewById(R.id.divider_bottom)).setVisibility(View.GONE);
        ((ImageView) teamContainer.findViewById(R.id.divider_bottom_last)).setVisibility(View.VISIBLE);
        // Rows, buy buttons and the larger buy containers all go to onClick, which forwards a
        // container tap to its button with performClick.
        dualContainer.setOnClickListener(this);
        multiContainer.setOnClickListener(this);
        teamContainer.setOnClickListener(this);
        dualBuyContainer = (RelativeLayout) dualContainer.findViewById(R.id.time_buy_container);
        dualBuyContainer.setOnClickListener(this);
        multiBuyContainer = (RelativeLayout) multiContainer.findViewById(R.id.time_buy_container);
        multiBuyContainer.setOnClickListener(this);
        teamBuyContainer = (RelativeLayout) teamContainer.findViewById(R.id.time_buy_container);
        teamBuyContainer.setOnClickListener(this);
    }

    /**
     * Hides the three rows and their title when myCard is null or a red-list identity; otherwise
     * it shows them and fills each row with its count. Called from onResume, from MeCardObserver
     * after a card arrives, and from TeamListListener on team-list changes.
     */
    final void refreshCounts() {
        boolean redlist = true;
        if (this.myCard != null) {
            redlist = this.myCard.isRedListIdentity();
        }
        if (redlist) {
            this.dualContainer.setVisibility(View.GONE);
            this.multiContainer.setVisibility(View.GONE);
            this.teamContainer.setVisibility(View.GONE);
            this.leftTimeTitle.setVisibility(View.GONE);
            return;
        }
        this.dualContainer.setVisibility(View.VISIBLE);
        this.multiContainer.setVisibility(View.VISIBLE);
        this.teamContainer.setVisibility(View.VISIBLE);
        this.leftTimeTitle.setVisibility(View.VISIBLE);
        // The size is set before the text; for example, a count of 12345 gets size 23.
        int dualCount = this.cardManager.getLeftFreeTime();
        setCountTextSize(dualCount, this.dualTimeText);
        this.dualTimeText.setText(String.valueOf(dualCount));
        int multiCount = this.cardManager.getMultiPersonTimeLeft();
        setCountTextSize(multiCount, this.multiTimeText);
        this.multiTimeText.setText(String.valueOf(multiCount));
        int teamCount = this.teamService.getTeamCount();
        setCountTextSize(teamCount, this.teamTimeText);
        this.teamTimeText.setText(String.valueOf(teamCount));
    }

    /**
     * Shrinks the font as the number grows: 0 to 9999 uses 27, 10000 to 99999 uses 23, and
     * anything above 99999 uses 19. Negative counts keep whatever size the view already had.
     */
    private void setCountTextSize(int dualCount, TextView dualCountText) {
        if (dualCount >= 0 && dualCount <= 9999) {
            dualCountText.setTextSize(27.0f);
        } else if (9999 < dualCount && dualCount <= 99999) {
            dualCountText.setTextSize(23.0f);
        } else if (dualCount > 99999) {
            dualCountText.setTextSize(19.0f);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.cardManager.markRequested(this.app.getAccountId());
        if (this.myCard != null) {
            // Uses the card cached at view creation; MeCardObserver replaces it when a fresh card
            // arrives.
            this.nameText.setText(this.myCard.nickname);
        }
        loadHeadImage();
        this.phoneText.setText(PhoneUtils.formatPhoneNumber(this.app.getAccount().getPhoneNum()));
        this.teamService.refreshTeams();
        // refreshCounts and refreshTaskPlugin run here with cached values right after the refresh
        // requests; TeamListListener and MeCardObserver call them again when their events arrive.
        refreshCounts();
        this.cardManager.fetchFinishedTasks();
        refreshTaskPlugin();
    }

    /**
     * Updates the task_center plugin entry and does nothing if there is none. hide is set to 1
     * when myCard is null or a red-list identity. The subtitle shows the unfinished count: a total
     * of 5 with 3 finished leaves 2 and uses the plural string, 1 uses the singular string, and 0
     * or less clears the subtitle.
     */
    final void refreshTaskPlugin() {
        int i = 0;
        ResourcePluginInfo task = this.pluginInfoManager.getPluginInfo("task_center", 1);
        if (task != null) {
            int totalCount = 0;
            CardCacheManager cardCacheManager = (CardCacheManager)this.app.getAppController().getManager(12);
            int remainCount;
            if (cardCacheManager != null) {
                // The total comes from config and the finished count from the card cache; without
                // the cache manager remainCount stays 0 and the subtitle is cleared.
                totalCount = (int) ConfigManager.getInstance().getTotalTaskCount();
                int finishedCount = cardCacheManager.getTaskCount();
                QLog.i(TAG, 1, "--updateTask()---totalCount: " + totalCount + ", finishedCount: " + finishedCount);
                remainCount = totalCount - finishedCount;
            } else {
                remainCount = 0;
            }
            boolean hidden;
            if (this.myCard == null || this.myCard.isRedListIdentity()) {
                hidden = true;
            } else {
                hidden = false;
            }
            if (hidden) {
                i = 1;
            }
            task.hide = i;
            QLog.i(TAG, 1, "--updateTask()--- hide : " + task.hide);
            String tips = "";
            // Resources are read only while the fragment is resumed; otherwise tips stays empty
            // and the subtitle is cleared even if tasks remain.
            if (isResumed()) {
                if (remainCount == 1) {
                    tips = String.format(getResources().getString(R.string.task_finished_count_single), new Object[]{Integer.valueOf(remainCount)});
                } else if (remainCount > 1) {
                    tips = String.format(getResources().getString(R.string.task_finished_count), new Object[]{Integer.valueOf(remainCount)});
                }
            }
            if (remainCount <= 0 || TextUtils.isEmpty(tips)) {
                task.setSubTitle("");
            } else {
                task.setSubTitle(tips);
            }
            this.pluginInfoManager.removePluginInfo(task);
        }
    }

    /**
     * Sets the setting plugin's newVersion to 1 when UpgradeManager says the verify prompt should
     * show, and to 0 otherwise; does nothing without a setting entry. Triggered by
     * NewVersionReceiver.
     */
    final void refreshSettingPlugin() {
        int i = 1;
        ResourcePluginInfo setting = this.pluginInfoManager.getPluginInfo("setting", 1);
        if (setting != null) {
            if (!UpgradeManager.getInstance().shouldShowVerify()) {
                i = 0;
            }
            setting.newVersion = i;
            this.pluginInfoManager.removePluginInfo(setting);
        }
    }

    /**
     * Rebuilds the avatar drawable for the signed-in account on every onResume and sets it as the
     * head view's background.
     */
    private void loadHeadImage() {
        FaceGalleryImage faceImg = new FaceGalleryImage(this.app.getAccountId(), 16);
        faceImg.width = 224;
        faceImg.type = 1;

        this.headImage.setBackgroundDrawable(faceImg.getDrawable());
    }

    @Override
    public void onDestroy() {
        // Removes the draw listener, receiver, card observer and both root-data listeners
        // registered in onViewCreated, before calling super.onDestroy.
        if (this.rootLayout != null) {
            this.rootLayout.removeOnDrawListener(this.rootDrawListener);
        }
        this.app.unregisterReceiver(this.newVersionReceiver);
        this.app.removeListener(this.cardObserver);
        QCallDataCenter.getInstance().removeRootDataListener("key_plugin_info", this);
        QCallDataCenter.getInstance().removeRootDataListener("key_team_list", this.teamListListener);
        super.onDestroy();
    }

    @Override
    public void onDataChanged(DataChangeEvent event) {
        // Never touches views; it only posts MSG_REFRESH_PLUGINS. Types 2, 3, 7 and 15 count when
        // the event source is named key_plugin_info, and a null source compares as an empty name
        // and is ignored. Type 4 counts when its parent event's source is a ResourcePluginInfo.
        switch (event.getType()) {
            case 2:
            case 3:
            case 7:
            case 15:
                Syncable source = event.getSource();
                if ("key_plugin_info".equals(source == null ? "" : source.getName())) {
                    this.uiHandler.sendEmptyMessage(MSG_REFRESH_PLUGINS);
                }
                break;
            case 4:
                if (event.getParentEvent().getSource() instanceof ResourcePluginInfo) {
                    this.uiHandler.sendEmptyMessage(MSG_REFRESH_PLUGINS);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRootKeyChanged(String key) {
        if ("key_plugin_info".equals(key)) {
            this.uiHandler.sendEmptyMessage(MSG_REFRESH_PLUGINS);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Replaces the adapter's list with the current type-1 plugin infos. It returns true for
        // every message, so none is passed on as unhandled.
        switch (msg.what) {
            case MSG_REFRESH_PLUGINS:
                this.pluginAdapter.setPluginInfos(this.pluginInfoManager.getPluginInfosByType(1));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Three separate if-chains: the dual row or its buy button, the multi row or its buy
        // button, then the team row, team buy button, title bar and the three buy containers. A
        // container tap calls performClick, which re-enters onClick and lands in its button's
        // branch.
        if (v == this.dualContainer) {
            startActivity(new Intent(getActivity(), MeDaulCallTimeActivity.class));
            ActivityAnimUtil.applyTransition(getActivity(), true, true);
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006478", "0X8006478", 0, 0, "", "", "", "");
        } else if (v == this.dualBuyButton) {
            TeamUtils.openPurchasePage(getActivity(), 1);
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006479", "0X8006479", 0, 0, "", "", "", "");
        }
        if (v == this.multiContainer) {
            startActivity(new Intent(getActivity(), MeMultiCallTimeActivity.class));
            ActivityAnimUtil.applyTransition(getActivity(), true, true);
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800647A", "0X800647A", 0, 0, "", "", "", "");
        } else if (v == this.multiBuyButton) {
            TeamUtils.openPurchasePage(getActivity(), 2);
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800647B ", "0X800647B ", 0, 0, "", "", "", "");
        }
        if (v == this.teamContainer) {
            TeamUtils.openTeam((MainActivity) getActivity(), TeamUtils.SOURCE_TEAM_TIME);
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800647C", "0X800647C", 0, 0, "", "", "", "");
        } else if (v == this.teamBuyButton) {
            TeamUtils.openTeam((MainActivity) getActivity(), TeamUtils.SOURCE_TEAM_BUY);
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800647D", "0X800647D", 0, 0, "", "", "", "");
        } else if (v == this.titleBar) {
            // five quick taps on the title bar add the send-log plugin
            if (this.lastClickTime == 0) {
                // With no run open, this tap starts one at count 1; taps less than 1000 ms apart
                // extend the run.
                this.clickCount++;
                this.lastClickTime = SystemClock.uptimeMillis();
            } else if (SystemClock.uptimeMillis() - this.lastClickTime < 1000) {
                this.clickCount++;
                this.lastClickTime = SystemClock.uptimeMillis();
            } else {
                // A slower tap ends the run and is not counted itself. For example, taps at 0,
                // 400, 800, 1200 and 1600 ms reach 5, but a 1500 ms pause resets the count to 0
                // and the next tap starts again at 1.
                this.clickCount = 0;
                this.lastClickTime = 0;
            }
            // At 5 taps the send_log plugin entry is added to the plugin cache and the counter
            // resets.
            if (this.clickCount >= 5) {
                Toast.makeText(BaseApplicationImp.getContext(), "$$$$", Toast.LENGTH_SHORT).show();
                this.pluginInfoManager.addPluginInfo(JumpParser.buildPluginInfo(getActivity(), "send_log"));
                this.clickCount = 0;
                this.lastClickTime = 0;
            }
        } else if (v == this.dualBuyContainer) {
            this.dualBuyButton.performClick();
        } else if (v == this.multiBuyContainer) {
            this.multiBuyButton.performClick();
        } else if (v == this.teamBuyContainer) {
            this.teamBuyButton.performClick();
        }
    }
}

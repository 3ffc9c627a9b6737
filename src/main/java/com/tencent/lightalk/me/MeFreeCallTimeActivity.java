/*
 * Shows the user's free-call minutes, monthly and gift, on a wheel progress bar above a list of
 * plugins of type 2. onCreate loads the current account's CardQCall, fills the header, may queue a
 * progress animation through progressHandler, and updates the task-center plugin's subtitle and
 * hide flag. When the launching intent carries from_popup_window set to true, it also prepares a
 * share dialog for inviting friends. Plugin data changes arrive through the data-center callbacks
 * and are posted as MSG_REFRESH to a main-looper handler that reloads the adapter. Listeners added
 * in onCreate are removed in onDestroy.
 */
package com.tencent.lightalk.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.lightalk.BaseActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardCacheManager;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.jump.PluginInfoCache;
import com.tencent.lightalk.jump.PluginListAdapter;
import com.tencent.lightalk.jump.ResourcePluginInfo;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.WheelProgressBar;
import com.tencent.widget.XListView;

import unnamed.ShareHelper;
import unnamed.ShareController;
import unnamed.SharePanelDialog;

public class MeFreeCallTimeActivity extends BaseActivity implements android.os.Handler.Callback, QCallDataCenter.RootDataListener {
    /**
     * Bound to the main looper with this activity as callback, so plugin refreshes always run in
     * handleMessage on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), this);
    private IphoneTitleBarView titleBar;
    private XListView pluginList;
    private PluginListAdapter pluginAdapter;
    private PluginInfoCache pluginManager;

    private static final int MSG_REFRESH = 1;
    private static final String TAG = "MeFreeCallTimeActivity";
    public static final String KEY_FREE_CALL_DIALOG_TITLE = "key_free_call_dialog_title";
    public static final String KEY_FREE_CALL_CARD_ID = "key_free_call_card_id";
    public static final String KEY_UIN = "key_uin";
    public static final String KEY_NICK = "key_nick";

    public static final String KEY_FREE_CALL_INVITE = "key_free_call_invite";

    public static final int ITEM_TYPE_SHARE = 3;
    public static final int ITEM_TYPE_GIFT = 4;
    public static final int ITEM_TYPE_CALL = 5;
    /**
     * Minute counts copied from the CardQCall by updateCallTime.
     */
    int vipAllFreeTime, giftRemainedTime, giftCallTime;
    int remainedCallTime;
    TextView giftRemainedView;
    TextView monthlyRemainedView;
    int monthRemainedTime;
    TextView monthlyTimeView;
    /**
     * The number drawn in the wheel's centre: the total allowance when an animation is queued, the
     * remaining minutes otherwise.
     */
    int displayCallTime;
    int totalCallTime;
    /**
     * Has the same value as MSG_REFRESH but is only sent to progressHandler, so the two never
     * reach the same handler.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    /**
     * Static, so it is shared by every instance; updateCallTime sets it to usedFreeTime / 100 with
     * a floor of 1.
     */
    static int stepUpdateSize = 1;
    private CardQCall cardQCall;
    private QCallApplication app;
    private CardManager cardManager;
    int usedFreeTime;
    /**
     * Plugin type for this page, used both for the list contents and for looking up task_center.
     */
    private static final int FREE_CALL_PLUGIN_TYPE = 2;
    WheelProgressBar progressBar;
    private ShareController shareDialog;
    private static final int MAX_PROGRESS_STEP = 10;
    /**
     * Delay before the first progress message is delivered.
     */
    private static final int PROGRESS_DELAY_MS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkMode(true);
        setContentView(R.layout.fragment_me_free_call_time);

        app = QCallApplication.getInstance();
        // The callback object comes from a field initializer, so it already exists here; onDestroy
        // removes it.
        app.addListener(cardListener);

        cardManager = (CardManager)app.getAppController().getService(4);
        pluginManager = (PluginInfoCache) QCallDataCenter.getInstance().getManager(7);

        titleBar = (IphoneTitleBarView) findViewById(R.id.setting_title_bar);
        titleBar.setCenterTitle(R.string.qcall_find_free_call_time);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);

        // 返回
        titleBar.setLeftButton(R.string.button_back, new MeFreeCallTimeBackListener(this));

        // 扩展列表
        pluginList = (XListView) findViewById(R.id.plugin_list);
        pluginAdapter = new PluginListAdapter(this);
        // The header must exist before updateCallTime, which writes into the wheel and the
        // header's text views.
        initHeaderView();
        pluginList.setAdapter(pluginAdapter);

        // 初始化更新列表
        pluginAdapter.setPluginInfos(pluginManager.getPluginInfosByType(FREE_CALL_PLUGIN_TYPE));

        // updateCallTime refreshes cardQCall before updateTaskInfo reads it to decide the hide
        // flag.
        updateCallTime();

        updateTaskInfo();
        QCallDataCenter.getInstance().addRootDataListener("key_plugin_info", this);

        Intent intent = getIntent();
        // Only a launch that sets this extra builds a share controller; otherwise shareDialog
        // stays null.
        boolean from_popup_window = intent.getBooleanExtra("from_popup_window", false);
        if (from_popup_window) {
            Bundle mShareParams = new Bundle();
            mShareParams.putString(SharePanelDialog.KEY_DIALOG_TITLE, getResources().getString(R.string.guide_share_invite_friend));
            // Title, summary, image and link use the ShareController defaults, and both config
            // flags are turned off.
            mShareParams.putString(ShareHelper.KEY_SHARE_TITLE, ShareController.DEFAULT_INVITE_TITLE);
            mShareParams.putString(ShareHelper.KEY_SHARE_SUMMARY, ShareController.DEFAULT_INVITE_CONTENT);
            mShareParams.putString(ShareHelper.KEY_SHARE_IMAGE_URL, ShareController.DEFAULT_IMAGE_URL);
            mShareParams.putString(ShareHelper.KEY_SHARE_URL, ShareController.getShareUrl(this));
            mShareParams.putBoolean(SharePanelDialog.KEY_IS_TEXT_CONFIG, false);
            mShareParams.putBoolean(SharePanelDialog.KEY_IS_LAYOUT_CONFIG, false);

            if (null != mShareParams) {
                shareDialog = new ShareController(this, true, false, null, mShareParams, ShareController.PAGE_TYPE_FRIEND);
            }

            if (shareDialog != null) {
                // Prepared as a dialog using the settings share image; the controller is released
                // in onDestroy.
                shareDialog.prepareShare(ShareController.TYPE_DIALOG, "", R.drawable.setting_share_image, null, null);
            }
        }
    }

    /**
     * Inflates the header and binds the wheel and three text views; unlike the dual-call page, it
     * sets no expiry text.
     */
    private void initHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.plugin_free_call_time_head, null);
        progressBar = (WheelProgressBar) headView.findViewById(R.id.progressBar);
        monthlyRemainedView = (TextView) headView.findViewById(R.id.monthly_remained_time);
        giftRemainedView = (TextView) headView.findViewById(R.id.gift_remained_time);
        monthlyTimeView = (TextView) headView.findViewById(R.id.monthly_time);

        if (pluginList != null) {
            pluginList.addHeaderView(headView);
        }

    }

    /**
     * 更新分享任务状态
     */
    final void updateTaskInfo() {
        PluginInfoCache pluginManger = (PluginInfoCache) QCallDataCenter.getInstance().getManager(7);
        ResourcePluginInfo taskCenterInfo = pluginManger.getPluginInfo("task_center", FREE_CALL_PLUGIN_TYPE);
        if (taskCenterInfo != null) {
            String desc = "";
            int leftCount = 0;
            // leftCount stays 0 when this manager is absent, which leaves the subtitle empty.
            CardCacheManager cm = (CardCacheManager)app.getAppController().getManager(12);
            if (null != cm) {
                int totalCount = (int) ConfigManager.getInstance().getTotalTaskCount();
                int finishedCount = cm.getTaskCount();
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "--updateTask()---totalCount: " + totalCount + ", finishedCount: " + finishedCount);
                }
                // Example: 4 total and 3 finished give 1, which picks the singular string; 2 or
                // more picks the plural string; 0 or less clears the subtitle.
                leftCount = totalCount - finishedCount;
            }
            // Set to 1 (hidden) when no card is loaded or the card reports a red-list identity,
            // and to 0 otherwise.
            taskCenterInfo.hide = (null == cardQCall || cardQCall.isRedListIdentity()) ? 1 : 0;
            if (leftCount == 1) {
                desc = String.format(getResources().getString(R.string.task_finished_count_single), leftCount);
            } else if (leftCount > 1) {
                desc = String.format(getResources().getString(R.string.task_finished_count), leftCount);
            }
            if (leftCount > 0 && !TextUtils.isEmpty(desc)) {
                taskCenterInfo.setSubTitle(desc);
            } else {
                taskCenterInfo.setSubTitle("");
            }
            pluginManger.removePluginInfo(taskCenterInfo);
        }
    }

    /**
     * Total allowance is monthly plus gift allowance, and remaining time is monthly plus gift
     * balance. When no card is cached, the method only logs and the header stays as it was.
     */
    private void updateCallTime() {
        cardQCall = cardManager.getCall(app.getAccountId());

        if (null == cardQCall) {
            QLog.d(TAG, 1, "init cardQcall is null");
            return;
        } else {
            vipAllFreeTime = cardQCall.vip_all_free_time;
            monthRemainedTime = cardQCall.vip_left_free_time;
            giftCallTime = cardQCall.normal_all_free_time;
            giftRemainedTime = cardQCall.normal_left_free_time;
            usedFreeTime = cardQCall.used_free_time;
            totalCallTime = vipAllFreeTime + giftCallTime;
            remainedCallTime = monthRemainedTime + giftRemainedTime;
            displayCallTime = totalCallTime;
            // Example: 450 used minutes give 4, 150 give 1, and 50 give 0, which is raised to 1.
            stepUpdateSize = usedFreeTime / 100;
            if (stepUpdateSize <= 1) {
                stepUpdateSize = 1;
            }

            if (QLog.isDevelopLevel()) {

                QLog.d(TAG, 4, "---updateFreeCallTime() --- mStepUpdateSize: " + stepUpdateSize);
            }

            // Example: a total of 300 with 30 used gives 10 percent, so a progress message is
            // queued and the wheel starts at the total with the current progressValue. With only 2
            // used, the integer result is 0 percent, so the wheel shows the remaining minutes and
            // progress 0 at once.
            if (totalCallTime > 0) {
                if (usedFreeTime * 100 / totalCallTime > 0) {
                    progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_DELAY_MS);
                } else {
                    displayCallTime = remainedCallTime;
                    progressValue = usedFreeTime * 100 / totalCallTime;
                }

                if (progressBar != null) {
                    progressBar.setUpText(String.valueOf(displayCallTime));
                    progressBar.setProgress(progressValue);
                }
            } else {
                // With no allowance at all, the wheel shows 0 and a full bar.
                progressBar.setUpText("0");
                progressBar.setProgress(100);
            }
            monthlyRemainedView.setText(formatRemainTime(monthRemainedTime));
            giftRemainedView.setText(formatRemainTime(giftRemainedTime));
            monthlyTimeView.setText(String.format(getString(R.string.free_call_time_monthly_time), vipAllFreeTime));
            // Unlike the dual-call page, this summary is logged without a log-level check.
            StringBuilder sb = new StringBuilder();
            sb.append("---initial --- mGiftRemainedCallTime | ").append(giftRemainedTime).append(", mGiftCallTime | ").append(giftCallTime)
                    .append(", mAllCallTime | ").append(totalCallTime).append(", mRemainedCallTime | ").append(remainedCallTime)
                    .append(",mMonthRemainedTime | ").append(monthRemainedTime).append(",phone | ").append(cardQCall.phonenum);
            QLog.d(TAG, 1, sb.toString());
        }

    }

    /**
     * Progress percentage handed to the wheel; updateCallTime sets it only when no animation is
     * queued.
     */
    int progressValue = 0;
    /**
     * Receives MSG_UPDATE_PROGRESS after PROGRESS_DELAY_MS; what it does with the message lives in
     * MeFreeCallTimeHandler.
     */
    Handler progressHandler = new MeFreeCallTimeHandler(this);

    /**
     * Formats the value with free_call_time_time and enlarges only the leading digits to 27
     * density-independent units, with no bold or colour. Example: 45 enlarges characters 0 to 2.
     * The span assumes the formatted text begins with the number.
     */
    final CharSequence formatRemainTime(int time) {
        CharSequence value;
        String src = String.format(getString(R.string.free_call_time_time), time);
        if (src != null) {
            int numStart = 0;
            int numEnd = String.valueOf(time).length();
            int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            SpannableString span = new SpannableString(src);

            // 前面数字27sp
            span.setSpan(new AbsoluteSizeSpan(27, true), numStart, numEnd, flag);
            value = span;
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Built in a field initializer, so it exists before onCreate registers it with the
     * application.
     */
    private CardEventHandler cardListener = new MeFreeCallTimeCardObserver(this);

    /**
     * Undoes the registrations made in onCreate. A share controller exists only when the page was
     * opened with from_popup_window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeListener(cardListener);
        QCallDataCenter.getInstance().removeRootDataListener("key_plugin_info", this);
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
    }

    /**
     * On every resume, asks the card manager to fetch finished tasks and marks the account as
     * requested; unlike the dual-call page, it queues no idle handler.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (cardManager != null) {
            cardManager.fetchFinishedTasks();
            cardManager.markRequested(app.getAccountId());
        }

    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
        case MSG_REFRESH:
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 4, "---handleMessage() --- : MESSAGE_REFRESH ");
            }
            // 数据变化插件列表刷新
            pluginAdapter.setPluginInfos(pluginManager.getPluginInfosByType(FREE_CALL_PLUGIN_TYPE));
            break;
        }
        return true;
    }

    @Override
    public void onRootKeyChanged(String appName) {
        if ("key_plugin_info".equals(appName)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 4, "---onRootDataChanged() ---  ");
            }
            // 数据变化插件列表刷新
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    @Override
    public void onDataChanged(DataChangeEvent event) {
        switch (event.getType()) {
        case DataChangeEvent.TYPE_LIST_ADD:
        case DataChangeEvent.TYPE_LIST_REMOVE:
        case DataChangeEvent.TYPE_LIST_CLEAR:
        case DataChangeEvent.TYPE_LIST_ADD_OR_UPDATE:
            Syncable source = event.getSource();
            String name = source != null ? source.getName() : "";
            if ("key_plugin_info".equals(name)) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 4, "---onDataChanged() ---  ");
                }
                // 数据变化插件列表刷新
                handler.sendEmptyMessage(MSG_REFRESH);
            }
            break;
        case DataChangeEvent.TYPE_LIST_ELEMENT_CHANGED:
            Syncable parentSource = event.getParentEvent().getSource();
            if (parentSource instanceof ResourcePluginInfo) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 4, "---onDataChanged() TYPE_LIST_ELEMENT_CHANGED---  ");
                }
                handler.sendEmptyMessage(MSG_REFRESH);
            }
            break;
        }
    }

}

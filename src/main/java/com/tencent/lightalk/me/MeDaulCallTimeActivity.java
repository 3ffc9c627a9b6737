/*
 * Shows the user's dual-call minutes, split into monthly, gift and purchased balances, above a
 * list of plugins of type 3. onCreate loads the current account's CardQCall, fills the header with
 * balances and expiry dates, and then updates the task-center plugin's subtitle and hide flag.
 * Plugin data changes arrive through the data-center callbacks and are posted as MSG_REFRESH to a
 * main-looper handler, which reloads the adapter on the main thread. The card listener and the
 * data-center listener are registered in onCreate and removed in onDestroy.
 */
package com.tencent.lightalk.me;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import com.tencent.widget.ArcDialView;
import com.tencent.widget.XListView;

import unnamed.ShareController;
import unnamed.DateUtil;

/**
 * Implements Handler.Callback so the handler field routes its messages to handleMessage, and
 * RootDataListener so the data center can report plugin data changes.
 */
public class MeDaulCallTimeActivity extends BaseActivity implements android.os.Handler.Callback, QCallDataCenter.RootDataListener {
    private static final String TAG = "MeDaulCallTimeActivity";
    private static final int MSG_REFRESH = 1;

    /**
     * Bound to the main looper with this activity as callback, so messages sent from any thread
     * are handled by handleMessage on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), this);

    private IphoneTitleBarView titleBar;
    private XListView pluginList;
    private PluginListAdapter pluginAdapter;
    private PluginInfoCache pluginManager;
    /**
     * Minute counts copied from the CardQCall by updateCallTime; they are only as fresh as the
     * last call to it.
     */
    int vipAllFreeTime, giftRemainedTime;
    private int giftCallTime;
    int remainedCallTime;
    private int purchaseTimeTotal;
    int purchaseTimeLeft;

    TextView giftRemainedView;
    TextView giftRemainedInfoView;
    TextView purchaseRemainedView;
    TextView purchaseRemainedInfoView;
    private TextView buyButton;
    String rewardTimeText;
    String purchaseTimeText;
    int monthRemainedTime;
    TextView monthlyRemainedTimeView;
    TextView monthlyTimeView;
    TextView totalRemainView;
    private int usedFreeTime;
    private int totalCallTime;
    ArcDialView arcDialView;
    QCallApplication app;
    CardManager cardManager;
    private ShareController shareDialog;
    CardQCall cardQCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkMode(true);
        setContentView(R.layout.fragment_me_daul_call_time);
        app = QCallApplication.getInstance();
        // The callback object comes from a field initializer, so it already exists here; it is
        // removed again in onDestroy.
        app.addListener(cardListener);

        cardManager = (CardManager)app.getAppController().getService(4);
        pluginManager = (PluginInfoCache) QCallDataCenter.getInstance().getManager(7);

        buyButton = (TextView) findViewById(R.id.daulcall_duration_single_buy);
        buyButton.setOnClickListener(buyClickListener);

        // 顶部栏
        titleBar = (IphoneTitleBarView) findViewById(R.id.setting_title_bar);
        titleBar.setCenterTitle(R.string.increment_dual_time);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        // 返回
        titleBar.setLeftButton(R.string.button_back, new BackClickListener2(this));

        // 扩展列表
        pluginList = (XListView) findViewById(R.id.plugin_list);
        pluginAdapter = new PluginListAdapter(this);
        // The header must be built before updateCallTime runs, because updateCallTime writes into
        // the header's text views and would otherwise hit null fields.
        initHeaderView();
        pluginList.setAdapter(pluginAdapter);

        // 初始化更新列表
        pluginAdapter.setPluginInfos(pluginManager.getPluginInfosByType(3));

        // updateCallTime refreshes cardQCall before updateTaskInfo reads it to decide the
        // task-center hide flag.
        updateCallTime();

        updateTaskInfo();
        // Paired with removeRootDataListener in onDestroy.
        QCallDataCenter.getInstance().addRootDataListener("key_plugin_info", this);
    }

    View.OnClickListener buyClickListener = new PurchaseClickListener(this);
    private CardEventHandler cardListener = new CallTimeCardCallback(this);

    /**
     * Inflates the header, binds its views and fills the two expiry lines; if no card is cached
     * for the account, both expiry lines keep the layout's own text.
     */
    private void initHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.plugin_daul_call_time_head, null);
        arcDialView = (ArcDialView) headView.findViewById(R.id.dual_duration_single_arcdialview);

        monthlyRemainedTimeView = (TextView) headView.findViewById(R.id.monthly_remained_time);
        giftRemainedView = (TextView) headView.findViewById(R.id.gift_remained_time);
        purchaseRemainedView = (TextView) headView.findViewById(R.id.purchase_remained_time);

        monthlyTimeView = (TextView) headView.findViewById(R.id.monthly_time);
        totalRemainView = (TextView) headView.findViewById(R.id.dual_totol_remain_time);

        giftRemainedInfoView = (TextView) headView.findViewById(R.id.gift_remained_time_info);
        purchaseRemainedInfoView = (TextView) headView.findViewById(R.id.purchase_remained_time_info);
        cardQCall = cardManager.getCall(app.getAccountId());
        if (cardQCall != null) {
            // A zero expiry means there is no valid gift time, so the no-valid-time text is shown
            // instead of a date.
            if (0 != cardQCall.rewardedTimeOverdue) {

                // The stored value is treated as seconds; multiplying by 1000L gives milliseconds
                // in long arithmetic. If formatDate returns an empty string, the layout's text
                // stays.
                rewardTimeText = DateUtil.formatDate(cardQCall.rewardedTimeOverdue * 1000L);
                if (!rewardTimeText.isEmpty()) {
                    giftRemainedInfoView.setText(getString(R.string.increment_team_single_limit, rewardTimeText));
                }
            } else {
                giftRemainedInfoView.setText(R.string.increment_no_valid_time);
            }
        }

        if (cardQCall != null) {
            // Same rule as the gift expiry: zero shows the no-valid-time text, otherwise the
            // formatted date.
            if (0 != cardQCall.purchaseTimeOverDue) {

                purchaseTimeText = DateUtil.formatDate(cardQCall.purchaseTimeOverDue * 1000L);
                if (!purchaseTimeText.isEmpty()) {
                    purchaseRemainedInfoView.setText(getString(R.string.increment_team_single_limit, purchaseTimeText));
                }
            } else {
                purchaseRemainedInfoView.setText(R.string.increment_no_valid_time);
            }
        }
        // pluginList is already assigned when onCreate calls this method, so the header is
        // attached to the list here.
        if (pluginList != null) {
            pluginList.addHeaderView(headView);
        }

    }

    /**
     * 更新分享任务状态
     */
    final void updateTaskInfo() {
        // Reads the total task count from config and the finished count from the cache manager;
        // leftCount stays 0 when that manager is absent.
        PluginInfoCache pluginManger = (PluginInfoCache) QCallDataCenter.getInstance().getManager(7);
        ResourcePluginInfo taskCenterInfo = pluginManger.getPluginInfo("task_center", 3);
        if (taskCenterInfo != null) {
            String desc = "";
            int leftCount = 0;
            CardCacheManager cm = (CardCacheManager)app.getAppController().getManager(12);
            if (null != cm) {
                int totalCount = (int) ConfigManager.getInstance().getTotalTaskCount();
                int finishedCount = cm.getTaskCount();
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "--updateTask()---totalCount: " + totalCount + ", finishedCount: " + finishedCount);
                }
                // Example: 5 total and 3 finished give 2, which picks the plural string; 1 picks
                // the singular string; 0 or a negative count leaves the subtitle empty.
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
     * Copies the balances from the account's CardQCall into fields and the header views; when no
     * card is cached it only logs, and the views keep whatever they showed before.
     */
    private void updateCallTime() {
        cardQCall = cardManager.getCall(app.getAccountId());
        if (null == cardQCall) {
            QLog.d(TAG, 1, "updateDaulCallTime init cardQcall is null");
            return;
        } else {
            vipAllFreeTime = cardQCall.vip_all_free_time;
            monthRemainedTime = cardQCall.vip_left_free_time;
            giftCallTime = cardQCall.normal_all_free_time;
            giftRemainedTime = cardQCall.normal_left_free_time;
            purchaseTimeTotal = cardQCall.purchaseTimeTotal;
            purchaseTimeLeft = cardQCall.purchaseTimeLeft;
            usedFreeTime = cardQCall.used_free_time;

            // totalCallTime is only logged. The figure shown as total remaining comes from
            // cardManager.getLeftFreeTime(), not from summing the three balances.
            totalCallTime = vipAllFreeTime + giftCallTime + purchaseTimeTotal;
            remainedCallTime = cardManager.getLeftFreeTime();

            monthlyRemainedTimeView.setText(formatRemainTime(monthRemainedTime));
            giftRemainedView.setText(formatRemainTime(giftRemainedTime));
            purchaseRemainedView.setText(formatRemainTime(purchaseTimeLeft));
            // Shows the monthly allowance, not the monthly balance.
            monthlyTimeView.setText(String.format(getString(R.string.free_call_time_monthly_time), vipAllFreeTime));
            totalRemainView.setText(String.valueOf(remainedCallTime));
            if (QLog.isColorLevel()) {
                StringBuilder sb = new StringBuilder();
                sb.append("---initial --- mGiftRemainedCallTime | ").append(giftRemainedTime).append(", mGiftCallTime | ").append(giftCallTime)
                        .append(", mAllCallTime | ").append(totalCallTime).append(", mRemainedCallTime | ").append(remainedCallTime)
                        .append(",mMonthRemainedTime | ").append(monthRemainedTime).append(",phone | ").append(cardQCall.phonenum);
                QLog.d(TAG, 1, sb.toString());
            }

        }

    }

    /**
     * Formats the value with the free_call_time_time string and styles it; the spans assume the
     * formatted text begins with the number. Example: 120 gives numEnd 3, so characters 0 to 3 are
     * bold at 30 density-independent units, and the rest of the text takes font_black_2.
     */
    final CharSequence formatRemainTime(int time) {
        CharSequence value;
        String src = String.format(getString(R.string.free_call_time_time), time);
        if (src != null) {
            int numStart = 0;
            int numEnd = String.valueOf(time).length();
            int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            SpannableString span = new SpannableString(src);

            // 前面数字加粗30sp
            span.setSpan(new StyleSpan(Typeface.BOLD), numStart, numEnd, flag);
            span.setSpan(new AbsoluteSizeSpan(30, true), numStart, numEnd, flag);
            // 后面文字
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_black_2)), numEnd, String.valueOf(src).length(), flag);
            value = span;
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Undoes the two registrations made in onCreate and releases the share controller if one is
     * held.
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
     * requested, then queues a CallTimeIdleHandler to run once this thread's message queue goes
     * idle.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (cardManager != null) {
            cardManager.fetchFinishedTasks();
            cardManager.markRequested(app.getAccountId());
        }
        Looper.myQueue().addIdleHandler(new CallTimeIdleHandler(this));
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
        case MSG_REFRESH:
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 4, "---handleMessage() --- : MESSAGE_REFRESH ");
            }

            pluginAdapter.setPluginInfos(pluginManager.getPluginInfosByType(3));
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

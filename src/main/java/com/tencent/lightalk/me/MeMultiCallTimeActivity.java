/*
 * Shows the multi-person call time screen. A header displays the remaining time and its validity
 * text above a list of type-4 plugins from PluginInfoCache. onCreate registers a card observer
 * with the app and a root-data listener on "key_plugin_info", and onDestroy removes both, so the
 * two must stay paired. Plugin changes are turned into MESSAGE_REFRESH messages on a main-looper
 * Handler, and handleMessage reloads the adapter. onResume asks cardManager for finished tasks,
 * marks the account as requested and queues an idle handler.
 */
package com.tencent.lightalk.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.jump.PluginInfoCache;
import com.tencent.lightalk.jump.PluginListAdapter;
import com.tencent.lightalk.jump.ResourcePluginInfo;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ArcDialView;
import com.tencent.widget.XListView;

import unnamed.DateUtil;
import unnamed.ShareController;

public class MeMultiCallTimeActivity extends SystemBarActivity implements Handler.Callback, QCallDataCenter.RootDataListener{
	private final static String TAG = "MeMultiCallTimeActivity";
	
    private IphoneTitleBarView titleBar;
    private ShareController shareController;

    private XListView listView;
    private TextView singleBuyButton;
    
    private PluginListAdapter adapter;
    private PluginInfoCache pluginInfoManager;
    CardManager cardManager;
    CardQCall cardInfo;
    
    /**
     * The Handler is bound to the main looper with this activity as its callback, so the adapter
     * reload in handleMessage runs on the main thread even when a data change is reported
     * elsewhere.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper(), this);
    
    View.OnClickListener buyClickListener = new MeMultiCallTimeRechargeListener(this);

    QCallApplication app;
	
	private static final int MESSAGE_REFRESH = 0x01;
	
	/**
	 * Holds the last value from getMultiPersonTimeLeft; a negative value is kept here but
	 * displayed as "0".
	 */
	int remainedCallTime;
	String remainTimeText;
    ArcDialView dialView;
    TextView remainTimeView;
    TextView remainTimeInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTint(true);
        setContentView(R.layout.fragment_me_multi_call_time);

        app = QCallApplication.getInstance();
        app.addListener(cardObserver);
        cardManager = (CardManager)app.getAppController().getService(4);
        pluginInfoManager = (PluginInfoCache)QCallDataCenter.getInstance().getManager(7);
        
        singleBuyButton = (TextView) findViewById(R.id.multicall_duration_single_buy);
        singleBuyButton.setOnClickListener(buyClickListener);

        titleBar = (IphoneTitleBarView) findViewById(R.id.setting_title_bar);
        titleBar.setCenterTitle(R.string.increment_multi_time);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.button_back, new MeMultiCallTimeBackListener(this));
        
        listView = (XListView) findViewById(R.id.plugin_list);
        adapter = new PluginListAdapter(this);
        
        // This call must follow the listView lookup, because the header is only added when
        // listView is non-null. It must also come before updateRemainTime, which writes to the
        // remainTimeView created here.
        initHeaderView();
        
        listView.setAdapter(adapter);
        // This is the initial load; later reloads only come through MESSAGE_REFRESH.
        adapter.setPluginInfos(pluginInfoManager.getPluginInfosByType(4));

        updateRemainTime();
        
        //增值数据更新
        QCallDataCenter.getInstance().addRootDataListener("key_plugin_info", this);
    }
    
    /**
     * Builds the header from the account's card. A nonzero overDue is taken as seconds and
     * formatted as a date into the validity text, and 0 shows the no-valid-time text. A null card
     * leaves the validity text as the layout has it.
     */
    private void initHeaderView(){
    	View headView = LayoutInflater.from(this).inflate(R.layout.plugin_mutil_call_time_head, null);
    	dialView = (ArcDialView)headView.findViewById(R.id.multi_duration_single_arcdialview);
    	remainTimeView = (TextView)headView.findViewById(R.id.multi_totol_remain_time);
    	remainTimeInfoView = (TextView)headView.findViewById(R.id.multi_totol_remain_time_info);
    	
    	cardInfo = cardManager.getCall(app.getAccountId());
    	if(cardInfo != null){
    		if(cardInfo.overDue != 0) {
    			// The 1000L makes the multiplication long; in int, any overDue above 2,147,483
    			// would overflow.
    			remainTimeText = DateUtil.formatDate(cardInfo.overDue * 1000L);
    			if(!remainTimeText.isEmpty()) {
    				remainTimeInfoView.setText(getString(R.string.increment_team_single_limit, remainTimeText));
    			}
    		}else {
    			remainTimeInfoView.setText(R.string.increment_no_valid_time);
    		}
    	}
    	if(listView != null) {
    		listView.addHeaderView(headView);
    	}
    }
    
    /**
     * Re-reads the card, and when there is none it returns without touching the displayed time.
     * Otherwise the remaining time is shown as is when zero or more, and as "0" when negative: 30
     * shows "30", and -5 shows "0".
     */
    private void updateRemainTime(){
    	cardInfo = cardManager.getCall(app.getAccountId());
    	if(cardInfo == null) {
    		QLog.d(TAG, 1, "init cardQcall is null");
        	return;
    	}
    	
    	remainedCallTime = cardManager.getMultiPersonTimeLeft();
    	if (remainedCallTime >= 0) {
    		remainTimeView.setText(remainedCallTime + "");
    	} else {
    		remainTimeView.setText("0");
    	}
    	
    	if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "--- updateMultiCallTime() --- : mRemainedCallTime = "
					+ remainedCallTime);
		}
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the listener registrations in onCreate, so the activity is no longer
        // notified after it is destroyed.
        app.removeListener(cardObserver);
        QCallDataCenter.getInstance().removeRootDataListener("key_plugin_info", this);
        if (shareController != null) {
            shareController.release();
            shareController = null;
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	if (cardManager != null) {
    		cardManager.fetchFinishedTasks();
    		cardManager.markRequested(app.getAccountId());
    	}
    	// The idle handler runs once the main queue has no pending messages, which is after the
    	// resume work above.
    	Looper.myQueue().addIdleHandler(new MeMultiCallTimeIdleHandler(this));
    }

    /**
     * Field initializers run before onCreate, so this observer is already set when onCreate passes
     * it to addListener, even though it is declared further down.
     */
    private CardEventHandler cardObserver = new MeMultiCallTimeCardObserver(this);

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_REFRESH: {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 4,
						"---handleMessage() --- : MESSAGE_REFRESH ");
			}
			adapter.setPluginInfos(pluginInfoManager.getPluginInfosByType(4));
			break;
		}
		}
		return true;
	}

	@Override
	public void onRootKeyChanged(String key) {
		if("key_plugin_info".equals(key)) {
			if(QLog.isColorLevel()) {
				QLog.d(TAG, 4, "---onRootDataChanged() ---  ");
			}
			this.mainHandler.sendEmptyMessage(MESSAGE_REFRESH);
		}
		
	}

	@Override
	public void onDataChanged(DataChangeEvent dataChangeEvent) {
		int nEventId = dataChangeEvent.getType();
		switch (nEventId) {
		case DataChangeEvent.TYPE_LIST_ADD:
		case DataChangeEvent.TYPE_LIST_REMOVE:
		case DataChangeEvent.TYPE_LIST_CLEAR:
		case DataChangeEvent.TYPE_LIST_ADD_OR_UPDATE: {
			Syncable syncableObject = dataChangeEvent.getSource();
			String strDataName = syncableObject != null ? syncableObject
					.getName() : "";
			if ("key_plugin_info".equals(strDataName)) {
				if (QLog.isColorLevel()) {
					QLog.d(TAG, 4, "---onDataChanged() ---  ");
				}
				this.mainHandler.sendEmptyMessage(MESSAGE_REFRESH);
			}
			break;
		}
		case DataChangeEvent.TYPE_LIST_ELEMENT_CHANGED: {
			Object sourceObject = dataChangeEvent.getParentEvent().getSource();
			if (sourceObject instanceof ResourcePluginInfo) {
				if (QLog.isColorLevel()) {
					QLog.d(TAG, 4,
							"---onDataChanged() TYPE_LIST_ELEMENT_CHANGED---  ");
				}
				this.mainHandler.sendEmptyMessage(MESSAGE_REFRESH);
			}
			break;
		}
		}
		
	}
}

/*
 * Process-wide singleton that combines system phone-state broadcasts with VideoChatContext call
 * events, so it can vibrate when a callback call is accepted shortly after a phone call.
 * PhoneStateReceiver sets inCall and, on off-hook, stores the time in acceptTime.
 * VibrateCallbackListener later compares the acceptance time against acceptTime. reset unregisters
 * both listeners and clears the singleton, so the next getInstance builds a new manager. It runs
 * when the phone returns to idle after a call, or after an accepted call while inCall is set.
 */
package com.tencent.av.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.tencent.qphone.base.util.QLog;

import unnamed.VideoObserver;
import unnamed.VideoChatContext;

public class CallbackVibrateManager{
	
	private static final long INTERVAL_MS = 1000 * 60 ;//进入上次电话的时间间隔
	public static final String TAG = "CallBackVibrateManager";
	private PhoneStateReceiver phoneStateReceiver;// 监听电话状态
	private IntentFilter phoneStateFilter;
	public static CallbackVibrateManager instance;
	private VideoChatContext videoContext = null;
	private Context context ;
	private Vibrator vibrator;
    boolean inCall = false;
    public long acceptTime = 0;

	private VideoObserver listener = new VibrateCallbackListener(this);
	
	/**
	 * The instance is created on the first call under a class lock; later calls return it and
	 * ignore the context they pass.
	 */
	public static CallbackVibrateManager getInstance(Context context) {
		synchronized(CallbackVibrateManager.class){//单例，这里加了个同步锁
	        if (instance == null) {
	            instance = new CallbackVibrateManager(context);
	        }
	    }
	    return instance;
    }
	
	private CallbackVibrateManager(Context context){
		this.context = context;
		init();
	}
	
	
	/**
	 * Failures are only logged, so a manager can exist with its receiver unregistered or
	 * videoContext still null.
	 */
	private void init(){
		try{
	    	// 监听电话状态广播。
	    	phoneStateFilter = new IntentFilter();
	    	phoneStateFilter.addAction("android.intent.action.PHONE_STATE");
	    	//注册phone状态监听 BroadcastReceiver。
	    	phoneStateReceiver = new PhoneStateReceiver();
	    	context.registerReceiver(phoneStateReceiver, phoneStateFilter);
	    	//添加到videochatContext的观察者中
    		videoContext = VideoChatContext.getInstance();
    		videoContext.addStateListener(listener);
		}catch(Exception e){
			if (QLog.isColorLevel()){
				QLog.e(TAG, 2,"CallBackVibrateManager init exception ",e);
			}
		}
    	
	}
	
	/**
	 * All steps share one try block, so if unregistering the receiver throws, the singleton and
	 * the remaining fields keep their values.
	 */
	public void reset(){
		try{
			context.unregisterReceiver(phoneStateReceiver);
			videoContext.removeStateListener(listener);
			instance = null;
			videoContext = null;
			inCall = false;
			acceptTime = 0;
		}catch(Exception e){
			if (QLog.isColorLevel()){
				QLog.e(TAG, 2,"CallBackVibrateManager reset exception ",e);
			}
		}
	}
	
	final void vibrate() {
		try {
			vibrator =(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(400);
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2,"CallBackVibrateManager vibrate exception ", e);
			}
		}
	}
	
	
	/**
	 * 用于检测电话状态的ReceiverBroadCast
	 */
	class PhoneStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if (!action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				int callState = telephonyManager.getCallState();
				switch (callState) {
				case TelephonyManager.CALL_STATE_IDLE:

					if (inCall) {//在挂机以后触发
						reset();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					acceptTime = System.currentTimeMillis();
					inCall = true;
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					inCall = true;
					break;
				}
			}
		}
	}
}

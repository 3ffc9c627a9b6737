/*
 * Watches phone state broadcasts to answer a callback call automatically and to report how that
 * attempt went. onReceive skips outgoing-call broadcasts and branches on the current call state.
 * When a call rings from the stored callback number within 20 s of the stored callback time and
 * the switch is on, it calls the hidden ITelephony answer method by reflection, falling back to a
 * headset-hook media button broadcast. The static attempt timestamps and exception names persist
 * between broadcasts. reportState reads them on ringing, off-hook or idle, sends one statistics
 * event through reportResult and clears them with resetState; autoAnswer links a ring or off-hook
 * to the later idle cleanup.
 */
package com.tencent.lightalk.autoAnswerReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.tencent.av.VideoSession;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.IntentEx;
import com.tencent.util.DebugLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class PhoneStateReceiver extends BroadcastReceiver {
	
    private static final String TAG = "PhoneStatReceiver";
    /**
     * Window in milliseconds used both for the callback-time check and for the user-cancel check
     * during ringing.
     */
    private static final long FIRST_PSTN_TIME_LENGTH = 20000L;
    private static final long CALL_WINDOW_MS = 20000L;
    /**
     * Call-state codes passed to reportState; they are a separate value space from the
     * FAIL/SUCCESS/BOTH_FAIL result flags below, so equal numbers do not clash.
     */
    private static final int RINGING = 1;
    private static final int OFFHOOK = 2;
    private static final int IDLE = 3;
    private static final int FAIL = 0;
    private static final int SUCCESS = 1;
    private static final int BOTH_FAIL = 2;
    /**
     * Set on any ringing or off-hook event; the idle branch only resets stored callback data and
     * reports when it is true.
     */
    private static boolean autoAnswer = false;
    
    /**
     * Zero means no reflective answer was tried, -1 means it threw, and any other value is the
     * wall-clock millisecond of the attempt.
     */
    private static long invokeTime = 0L;
    /**
     * Same encoding as invokeTime, but for the media button broadcast fallback, which is only
     * attempted after the reflective call throws.
     */
    private static long broadcastTime = 0L;
    private static String invokeException = "";
    private static String broadcastException = "";
    
    /**
     * Entrance codes sent as the integer field of the statistics event; INVOKE and NONE share the
     * value 0.
     */
    private static final int INVOKE = 0;
    private static final int BROADCAST = 1;
    private static final int NONE = 0;
    private static final int ONLY_ONE = 1;
    /**
     * Milliseconds within which an off-hook event counts as caused by an answer attempt rather
     * than by the user.
     */
    private static final float WAIT_TIME = 1200F;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        IntentEx phone_intent = new IntentEx(intent);
        
        String sAction = phone_intent.getAction();
        if (!Intent.ACTION_NEW_OUTGOING_CALL.equals(sAction)) {
	        //获取拨打电话当前状态
	        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        // The state is read from TelephonyManager at receive time rather than from the
	        // intent's state extra.
	        switch(tm.getCallState())
	        {
	            case TelephonyManager.CALL_STATE_OFFHOOK:
                    VideoSession session = VideoSession.getInstance();
                    if (session != null) {
                        long clickSpecialLineTime = session.getSpecialLineClickTime();
                        long connectedTime = System.currentTimeMillis();
                        // Zero means no pending special-line click. For example, a click stored at
                        // 50000 and off-hook at 53500 reports a duration of 3500 ms.
                        if (clickSpecialLineTime != 0) {
                            long length = connectedTime - clickSpecialLineTime;
                             if(QLog.isColorLevel()){
                                QLog.i(TAG, QLog.CLR, 
                                        "clickSpecialLineTime=" + clickSpecialLineTime + 
                                        ",connectedTime=" + connectedTime + ",duration=" + length);
                            }
                            String netType = NetworkUtils.getNetworkTypeName(context);
                            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005FEF", 
                                    "0X8005FEF", 0, 0, "", String.valueOf(length), netType ,"");
                        }
                        
                        // Cleared so a later off-hook event does not report the same click again.
                        session.setClickSpecialLineTime(0);
                    }
                    long autoTime = System.currentTimeMillis();
                    QLog.i(TAG, QLog.CLR, 
                            "auto answer interval = " + (autoTime - broadcastTime));
                    // Checks whether this off-hook followed an answer attempt within WAIT_TIME;
                    // reportState then clears the attempt fields.
                    reportState(autoTime, OFFHOOK);
                    AdPrefs.isInMultiChat();
                    if (AdPrefs.isInMultiChat()) {
                        try {
                        // new Handler() binds to the calling thread's Looper, which for onReceive
                        // is the main thread, so the task runs there about one second later.
                        Handler handler = new Handler();
                        handler.postDelayed(new AnswerLaunchTask(PhoneStateReceiver.this, context), 1000);
                        }
                        catch(Exception e) {
                            if(QLog.isColorLevel()) {
                                QLog.e(TAG, QLog.CLR, "phone_state_receiver exception ", e);
                            }
                            e.printStackTrace();
                        }
                    }
                    // Clears the stored callback time, number and switch so the next incoming call
                    // is not auto-answered.
                    autoAnswer = true;
                    AdPrefs.setCsCallBackTime(0);
                    AdPrefs.setCsCallBackNumber("");
                    AdPrefs.setAutoAnswerOpen(false);
	                break;
	            case TelephonyManager.CALL_STATE_RINGING: //等待接听
                    DebugLog.log(TAG, "state is TelephonyManager.CALL_STATE_RINGING", new Object[0]);
                    boolean autoSwitch = AdPrefs.isAutoAnswerEnabled();//控制自动接听开关
                    long cur_time_millis = System.currentTimeMillis();
                    long autoAnswerTime = AdPrefs.getCsCallBackTime();
                    // Example: callback time stored at 100000, ringing at 112000, gives diff
                    // 12000, which is under 20000, so the call is inside the window.
                    long diff = cur_time_millis - autoAnswerTime;
                    boolean isDiffTimeMin = diff < FIRST_PSTN_TIME_LENGTH;
                    String autoAnswerNumber = AdPrefs.getCsCallBackNumber();
                    
                    // Milliseconds since the user cancelled a callback; if the stored value is 0,
                    // this is the full current time and never falls under the window.
                    long time = System.currentTimeMillis() - AdPrefs.getCsUserCancelCallBackTime();
                    //来电号码
                    String incoming_Number = phone_intent.getStringExtra("incoming_number");
                    boolean autoAnswerNumberFlag = false;
                    // Both numbers must be non-empty, so an empty stored number never matches any
                    // caller.
                    if (!TextUtils.isEmpty(incoming_Number) && !TextUtils.isEmpty(autoAnswerNumber)) {
                        autoAnswerNumberFlag = incoming_Number.equals(autoAnswerNumber);
                    }
                    if(!TextUtils.isEmpty(incoming_Number) && QLog.isColorLevel()){
                         QLog.i(TAG, QLog.CLR, "autoAnswerNumber:" + autoAnswerNumberFlag + ", inAutoAnswerInterval:"+isDiffTimeMin+", autoAnswer:"+autoSwitch+", incoming number:" + incoming_Number);
                    }
                    
                    if (autoAnswerNumberFlag) {
                        // A recent user cancel reports the seconds since that cancel; otherwise a
                        // ring inside the callback window reports the seconds since the callback
                        // time.
                        if(time < FIRST_PSTN_TIME_LENGTH) {
                            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80058EB", 
                                    "0X80058EB", (int)(time/1000), 0, "", "", "", "");
                        } else {
                            if(isDiffTimeMin) {
                                if(QLog.isColorLevel()) {
                                    QLog.i(TAG, QLog.CLR, "ACTION_MULTI_CHAT_FIRST_PSTN_TIME_LENGTH: autoAnswerInterval=" + diff);
                                }
                                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80058EA", 
                                        "0X80058EA", (int) (diff / 1000), 0, "", "", "",
                                        "");
                            }
                        }
                    }
                    
                    if (!autoSwitch) {
                        // With the switch off, nothing was attempted, so the ringing report
                        // records a failure with entrance NONE and resets the attempt fields.
                        reportState(0, RINGING);
                    }
                    
                    if(autoSwitch && isDiffTimeMin && autoAnswerNumberFlag) { //开关开，时间段内，
                        
                        // Keeps the reflective failure so it is logged after the fallback has run.
                        Exception e = null;
                        try{
                            //invoke方法代码
                            invokeTime = System.currentTimeMillis();
                            
                            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
                            Method getService = serviceManagerClass.getMethod("getService", new Class[]{String.class});
                            // Fetches the binder registered under the name "phone" from the hidden
                            // ServiceManager class by reflection.
                            IBinder iBinder = (IBinder) getService.invoke(null, new Object[]{"phone"});
                            
                            //真正将 stubtelephony转化为正常对象
                            ITelephony mITelephony = ITelephony.Stub.asInterface(iBinder);
                            //调用对象的方法 (answerRingingCall, which newer systems no longer have: the
                            // media-button broadcast below answers then)
                            mITelephony.getClass().getMethod("answerRingingCall").invoke(mITelephony);
                        }catch (Exception ex) {//其他错误
                            e = ex;
                            // Marks the reflective attempt as failed; reportState treats -1 as
                            // "not done" in every branch.
                            invokeTime = -1L;
                            invokeException = ex.getClass().toString();
                            try{ //仅当对象方法调用失败才会发送广播
                                //broadcast方法代码
                                broadcastTime = System.currentTimeMillis();
                                
                                Intent keyIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                                // An ACTION_UP headset-hook key event delivered as a media button
                                // intent.
                                keyIntent.putExtra(Intent.EXTRA_KEY_EVENT,new KeyEvent(KeyEvent.ACTION_UP, 
                                                KeyEvent.KEYCODE_HEADSETHOOK)); 
                                // Ordered broadcast limited to receivers holding the
                                // CALL_PRIVILEGED permission.
                                context.sendOrderedBroadcast(keyIntent, "android.permission.CALL_PRIVILEGED");
                                if(QLog.isColorLevel()) 
                                    QLog.i(TAG, QLog.CLR, "auto_answer send broadcast");
                            }catch (Exception eb) {//其他错误
                                // Marks the fallback as failed, which makes an off-hook report
                                // count both attempts as failed.
                                broadcastTime = -1L;
                                broadcastException = eb.getClass().toString();
                                if(QLog.isColorLevel()) 
                                    QLog.e(TAG, QLog.CLR, "auto_answer broadcast exception ", eb);
                            }
                        }

                        if(e != null && QLog.isColorLevel()) 
                            QLog.e(TAG, QLog.CLR, "auto_answer exception ", e);
                    }

                    autoAnswer = true;
                    // Clears the stored cancel time so it only affects one ring.
                    AdPrefs.setCsUserCancelCallBackTime(0);
	                break;
	            case TelephonyManager.CALL_STATE_IDLE:
	                if (autoAnswer) {
	            	    // Reports with the current time, then clears the stored callback data just
	            	    // as the off-hook branch does.
	            	    reportState(System.currentTimeMillis(),IDLE);
                    AdPrefs.setCsCallBackTime(0);
                    AdPrefs.setCsCallBackNumber("");
                    AdPrefs.setAutoAnswerOpen(false);
                    autoAnswer = false;
                }
                break;
            default:
                break;
	        }
        }

    }
    
    /**
     * Builds one comma-separated description of phone number, model, release, SDK, display build
     * and kernel version for the statistics event.
     */
    public static String getDeviceInfo(){  
        String[] buildInfo = new String[5];
        try {
            FileReader equipment = new FileReader("/proc/version");
            BufferedReader infoTemp = new BufferedReader(equipment, 8192);
            // The kernel version is the third whitespace-separated token of the first line, e.g.
            // "Linux version 3.4.0 ..." yields "3.4.0". If reading fails, the caught exception
            // leaves buildInfo[0] null and the result shows "kernel:null".
            String[] version = infoTemp.readLine().split("\\s+");
            buildInfo[0] = version[2];
            infoTemp.close();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ec) {
            ec.printStackTrace();
        }
      buildInfo[1] = android.os.Build.VERSION.RELEASE;
      buildInfo[2] = android.os.Build.MODEL;
      buildInfo[3] = android.os.Build.DISPLAY;
      buildInfo[4] = android.os.Build.VERSION.SDK;
         
        return "phone:" + BaseApplicationImp.getInstance().getAccount().getPhoneNum() + ",Model:" + buildInfo[2] + 
                ",version:" + buildInfo[1] + ",sdk:" + buildInfo[4] + ",system:" + buildInfo[3] + ",kernel:" + buildInfo[0];  
    }
    
    /**
     * Returns all four attempt fields to the "nothing attempted" state; reportState calls it on
     * every path that does not return early.
     */
    public static void resetState(){
        invokeTime = 0L;
        broadcastTime = 0L;
        invokeException ="";
        broadcastException ="";
        QLog.i(TAG, QLog.CLR, "reset auto answer report!");
    }
    
    public static void reportState(long time, int state) {
        // While ringing, a report is sent only when neither answer method was attempted.
        if(state == RINGING){
                boolean nonItem = (invokeTime == 0 && broadcastTime == 0);
                if(nonItem){
                    reportResult(FAIL, NONE, null, null, 0);
                    QLog.i(TAG, QLog.CLR, "both not execute!");
                }
        }else if(state == OFFHOOK){
            if(invokeTime == 0 && broadcastTime == 0){
                // Returning early skips resetState, but both timestamps are already zero.
                return;
            }
            // Example: invokeTime 1000 and off-hook at 1800 give 800 < 1200, so the reflective
            // call succeeded with interval 0.8 s. With invokeTime -1, the difference is huge, so
            // invokeExecuted is false as well.
            boolean invokeExecuted = (time - invokeTime < WAIT_TIME)?true:false;
            boolean invokeD = (invokeTime > 0 && invokeExecuted)?true:false;
            boolean invokeNotD = 
                    (invokeTime == -1 || !invokeExecuted )?true:false;
            boolean broadCastExecuted = (time - broadcastTime < WAIT_TIME)?true:false;
            boolean broadCastD = (broadcastTime > 0 && broadCastExecuted)?true:false;
            boolean broadCastNotD = (broadcastTime == -1 || !broadCastExecuted)?true:false;
                
            // Checked separately from the success branches, but it cannot overlap them. Example:
            // invokeTime 5000, broadcastTime 0, off-hook at 8000 gives 3000 and 8000, both at
            // least 1200, so both count as failed.
            boolean isBothFail = (invokeNotD && broadCastNotD)?true:false;
            
            if(invokeD){
                float interval = (float) (time - invokeTime)/1000;
                reportResult(SUCCESS, INVOKE, null, null, interval);
                QLog.i(TAG, QLog.CLR, "invoke success!");
            }else if(invokeNotD && broadCastD){
                float interval = (float) (time - broadcastTime)/1000;
                reportResult(SUCCESS, BROADCAST, invokeException, null, interval);
                QLog.i(TAG, QLog.CLR, "invoke fail,broadcast success!");
            }
            if(isBothFail){
                reportResult(FAIL, BOTH_FAIL, invokeException, broadcastException, 0);
                QLog.i(TAG, QLog.CLR, "both fail!");
            }
        }else if(state == IDLE){
            if(invokeTime == 0  && broadcastTime == 0){
                return;
            }
            // Reached when the attempt fields survive until idle, for example when the call ends
            // without going off-hook. A nonzero invokeTime with broadcastTime 0 means only the
            // reflective call was tried.
            boolean isInvokeFail = (invokeTime != 0  && broadcastTime == 0)?true:false;
            boolean isBothFail = (invokeTime != 0  && broadcastTime != 0)?true:false;
            if(isInvokeFail){
                reportResult(FAIL, ONLY_ONE, invokeException, null, 0);
                QLog.i(TAG, QLog.CLR, "invoke fail!");
            }
            if(isBothFail){
                reportResult(FAIL, BOTH_FAIL, invokeException, broadcastException, 0);
                QLog.i(TAG, QLog.CLR, "both fail!");
            }
        }
        resetState();
    }
    
    
    /**
     * Chooses the action code from success, sends entrance as the integer field, and sends the
     * interval as text, the device description and the exception text; null exception arguments
     * appear as "null" through string concatenation.
     */
    public static void reportResult(int success, int entrance, String invokeException, String broadCastException, float interval){
        String actionCode = "";
        String exception = "invokeException:" + invokeException + ",broadCastException:" + broadCastException;
        if (SUCCESS == success) {
            actionCode = "0X80061B2";
        } else if (FAIL == success) {
            actionCode = "0X80061B3";
        }
        
        QLog.i(TAG, QLog.CLR, "success:" + success + ",entrance:" + entrance + "," + exception + ",interval=" + interval);

        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", actionCode, 
                actionCode, entrance, 0, "", String.valueOf(interval), getDeviceInfo(), exception);

    }


}

/*
 * When the video context reports an accepted call, reports the time since CallbackVibrateManager
 * last saw the phone go off-hook. If that time is under 60 s, it also vibrates and sends a second
 * report. If the manager saw a phone call, it is reset afterwards.
 */
package com.tencent.av.activity;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.qphone.base.util.QLog;

import unnamed.VideoObserver;

class VibrateCallbackListener extends VideoObserver {
    final CallbackVibrateManager manager;

    VibrateCallbackListener(CallbackVibrateManager manager) {
		this.manager = manager;
	}

	@Override
	protected void onCallAccepted(String id, long userId) {//用于判断回呼成功接听后的操作
			super.onCallAccepted(id, userId);
			boolean isInInterval = false;
			// If no off-hook was seen, acceptTime is 0 and the interval is huge, so there is no
			// vibration; the interval is capped at Integer.MAX_VALUE before the int cast.
			long interval = System.currentTimeMillis() - manager.acceptTime;
			if(interval < 60000L){
				isInInterval = true;
			}
			StatisticsReporter.report(QCallApplication.getInstance(),
					"Q_CliOper", "", "", "0X8005ED2", "0X8005ED2", (int)Math.min(interval, Integer.MAX_VALUE), 0,
					"","", "", "");
			QLog.i(CallbackVibrateManager.TAG, 2,"isInInterval=" + String.valueOf(isInInterval) + ",acceptTime=" +userId +  ",interval=" + String.valueOf(interval));
			if (isInInterval) {//回呼上次电话后1分钟进行震动
				manager.vibrate();
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper", "", "", "0X8005ED0", "0X8005ED0", 0, 0,
						"","", "", "");
			}
			if (manager.inCall) {//在电话接听上报后结束广播
				manager.reset();
			}
	}
}

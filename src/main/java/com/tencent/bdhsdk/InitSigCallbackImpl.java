/*
 * Adapts the native signature-fetch callback to an IGetSigCallback, logging each outcome and
 * relaying it onto the Android main thread. Native ownership is released at construction and taken
 * back once success or error arrives.
 */
package com.tencent.bdhsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.bdhbase.IInitSigCallback;
import com.tencent.bdhsdk.utils.LogUtil;

public class InitSigCallbackImpl extends IInitSigCallback{
	private static final String TAG = "InitSigCallbackImpl";
	/**
	 * Shared by all instances; posting through it runs cb on the UI thread whichever thread the
	 * native layer reports from.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	InitSigCallbackImpl(IGetSigCallback cb){
		this.swigReleaseOwnership();
		this.cb = cb;
	}
	IGetSigCallback cb = null;
	@Override
	public void onSuccess() {
		LogUtil.d(TAG, "getSigInfo success");
		mainHandler.post(new Runnable(){
			@Override
			public void run() {
				cb.onSuccess();
			}
		});
		this.swigTakeOwnership();
	}

	public void onError(final int code, final String errdesc) {
		LogUtil.e(TAG, "getSigInfo error, code:" + code + ",errdesc:" + errdesc);
		mainHandler.post(new Runnable(){
			@Override
			public void run() {
				cb.onFail(code, errdesc);
			}
		});
		this.swigTakeOwnership();
	}
}

package com.tencent.bdhsdk;

/**
 * InitSigCallbackImpl posts both results to the main looper, so they run on the UI thread.
 */
public interface IGetSigCallback {
	/////////////////////////////////////////////////
	 /// \brief	能成功获取签名信息
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onSuccess();

	 /////////////////////////////////////////////////
	 /// \brief	获取签名信息失败时错误回调的接口
	 /// \param [in] errcode : 错误码
	 /// \param [in] errdesc : 错误描述
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onFail(int errcode, String errdesc);
}

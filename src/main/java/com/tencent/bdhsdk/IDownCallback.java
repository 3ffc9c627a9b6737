package com.tencent.bdhsdk;

/**
 * TransCallBackImpl posts onSuccess, onFail and onProgress to the main looper. Implementations
 * therefore run on the UI thread and should return quickly.
 */
public interface IDownCallback {
	/////////////////////////////////////////////////
	 /// \brief	下载成功回调的接口
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onSuccess();

	 /////////////////////////////////////////////////
	 /// \brief	下载失败时错误回调的接口
	 /// \param [in] errcode : 错误码
	 /// \param [in] errdesc : 错误描述
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onFail(int errcode, String errdesc);

	 /////////////////////////////////////////////////
	 /// \brief    下载进度回调
	 /// \param [in] percent : 下载进度百分比
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onProgress(int percent);
	 
	 /////////////////////////////////////////////////
	 /// \brief    下载开始
	 /// \param [in]	total : 待下载文件总大小
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onStart(int total);
}

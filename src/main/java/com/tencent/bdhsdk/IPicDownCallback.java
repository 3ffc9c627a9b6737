package com.tencent.bdhsdk;

/**
 * Same methods as IDownCallback. TransCallBackImpl only has a constructor for IDownCallback, so an
 * implementation of this type cannot be passed to it directly.
 */
public interface IPicDownCallback {
	/////////////////////////////////////////////////
	 /// \brief	图片下载成功回调的接口
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onSuccess();

	 /////////////////////////////////////////////////
	 /// \brief	图片下载失败时错误回调的接口
	 /// \param [in] errcode : 错误码
	 /// \param [in] errdesc : 错误描述
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onFail(int errcode, String errdesc);

	 /////////////////////////////////////////////////
	 /// \brief	图片下载进度回调的接口
	 /// \param [in] percent : 下载进度百分比
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onProgress(int percent);
	 
	 /////////////////////////////////////////////////
	 /// \brief	图片下载开始
	 /// \param [in]	total : 待下载文件总大小
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onStart(int total);
}

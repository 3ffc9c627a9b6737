package com.tencent.bdhsdk;

/**
 * TransCallBackImpl calls these on the main thread. A success with no URL arrives as onFail with
 * code -702, and the file size is narrowed to int.
 */
public interface IFileUpCallback {
	/////////////////////////////////////////////////
	 /// \brief	文件上传成功回调的接口
	 /// \param [out] file : 上传后返回的文件信息
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onSuccess(BdhFile file);

	 /////////////////////////////////////////////////
	 /// \brief   文件上传失败时错误回调的接口
	 /// \param [in] errcode : 错误码
	 /// \param [in] errdesc : 错误描述
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onFail(int errcode, String errdesc);

	 /////////////////////////////////////////////////
	 /// \brief    文件上传进度回调
	 /// \param [in] percent : 上传进度百分比
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onProgress(int percent);
	 
	 /////////////////////////////////////////////////
	 /// \brief    文件上传开始
	 /// \param [in]	total : 待上传文件总大小
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onStart(int total);
}

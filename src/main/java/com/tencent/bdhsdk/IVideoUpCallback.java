package com.tencent.bdhsdk;

/**
 * TransCallBackImpl calls these on the main thread. Only the first returned URL becomes the
 * BdhVideo, and a success with no URL arrives as onFail with code -702.
 */
public interface IVideoUpCallback {
	/////////////////////////////////////////////////
	 /// \brief	视频上传成功回调的接口
	 /// \param [out] voice : 上传后返回的视频信息
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onSuccess(BdhVideo voice);

	 /////////////////////////////////////////////////
	 /// \brief	视频上传失败时错误回调的接口
	 /// \param [in] errcode : 错误码
	 /// \param [in] errdesc : 错误描述
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onFail(int errcode, String errdesc);

	 /////////////////////////////////////////////////
	 /// \brief  视频上传进度回调的接口
	 /// \param [in] percent : 上传进度百分比
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onProgress(int percent);
	 
	 /////////////////////////////////////////////////
	 /// \brief  视频上传开始
	 /// \param [in]	total : 待上传文件总大小
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onStart(int total);
}

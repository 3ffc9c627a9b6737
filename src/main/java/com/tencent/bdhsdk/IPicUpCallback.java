package com.tencent.bdhsdk;

import java.util.List;

/**
 * onSuccess gets one BdhImage per returned URL, all with the upload's format. Each uuid is
 * suffixed by size code, e.g. "abc" with code 2 gives "abc_2".
 */
public interface IPicUpCallback {
	/////////////////////////////////////////////////
	 /// \brief	图片上传成功回调的接口
	 ///	\param [in] images 上传成功后返回的图片信息
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onSuccess(List<BdhImage> images);

	 /////////////////////////////////////////////////
	 /// \brief	某一张图片上传失败时错误回调的接口
	 /// \param [in] errcode : 错误码
	 /// \param [in] errdesc : 错误描述
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onFail(int errcode, String errdesc);

	 /////////////////////////////////////////////////
	 /// \brief	图片上传进度回调的接口
	 /// \param [in] percent : 上传进度百分比
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onProgress(int percent);
	 
	 /////////////////////////////////////////////////
	 /// \brief     图片上传开始
	 /// \param [in]	total : 待上传文件总大小
	 /// \return
	 /// - void
	/////////////////////////////////////////////////
	 public void onStart(int total);
 }

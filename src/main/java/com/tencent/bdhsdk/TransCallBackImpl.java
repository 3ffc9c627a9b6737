/*
 * Bridges native transfer callbacks to one of four app-facing callback interfaces, chosen by which
 * constructor ran and recorded in type. Native events are posted to the main thread. Success
 * payloads in DownloadInfo are first turned into a BdhImage list, a BdhFile or a BdhVideo.
 * Ownership goes to the native side at construction and is reclaimed after onError or either
 * onSuccess. onProgress leaves it untouched, so further progress reports can follow.
 */
package com.tencent.bdhsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.bdhbase.DownloadInfo;
import com.tencent.bdhbase.ITransCallback;
import com.tencent.bdhbase.UrlInfo;
import com.tencent.bdhbase.UrlVec;
import com.tencent.bdhsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TransCallBackImpl extends ITransCallback{
	private static final String TAG = "TransCallBackImpl";
	private static final int TYPE_PIC_UP = 0;
	private static final int TYPE_FILE_UP = 1;
	private static final int TYPE_VIDEO_UP = 2;
	private static final int TYPE_PIC_DOWN = 3;
	
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Each constructor assigns only the callback field matching the type it sets; the other three
	 * stay null.
	 */
	int type = TYPE_PIC_UP;
	
	IPicUpCallback picUpCb = null;
	IDownCallback picDownCb = null;
	IFileUpCallback fileUpCb = null;
	IVideoUpCallback videoUpCb = null;
	
	public TransCallBackImpl(IDownCallback tcb){
		this.swigReleaseOwnership();
		picDownCb = tcb;
		type = TYPE_PIC_DOWN;
	}
	public TransCallBackImpl(IFileUpCallback tcb){
		this.swigReleaseOwnership();
		this.fileUpCb = tcb;
		type = TYPE_FILE_UP;
	}
	public TransCallBackImpl(IPicUpCallback tcb){
		this.swigReleaseOwnership();
		this.picUpCb = tcb;
		type = TYPE_PIC_UP;
	}
	public TransCallBackImpl(IVideoUpCallback tcb){
		this.swigReleaseOwnership();
		this.videoUpCb = tcb;
		type = TYPE_VIDEO_UP;
	}
	@Override
	public void onError(final int code, final byte[] errdesc) {
		LogUtil.e(TAG, "send error, code:" + code + ",errdesc:" + new String(errdesc));
		mainHandler.post(new Runnable(){
			@Override
			public void run() {
				switch(type){
				case TYPE_PIC_UP:
					picUpCb.onFail(code, new String(errdesc));
					break;
				case TYPE_FILE_UP:
					fileUpCb.onFail(code, new String(errdesc));;
					break;
				case TYPE_VIDEO_UP:
					videoUpCb.onFail(code, new String(errdesc));
					break;
				case TYPE_PIC_DOWN:
					picDownCb.onFail(code, new String(errdesc));
					break;
				}
			}
		});

		this.swigTakeOwnership();
	}

	@Override
	public void onSuccess(DownloadInfo downloadInfo) {
		switch(type){
		case TYPE_PIC_UP:
			picUpSuccess(downloadInfo);
			break;
		case TYPE_FILE_UP:
			fileUpSuccess(downloadInfo);
			break;
		case TYPE_VIDEO_UP:
			videoUpSuccess(downloadInfo);
			break;
		case TYPE_PIC_DOWN:
		}
		this.swigTakeOwnership();
	}
	@Override
	public void onSuccess(){
		mainHandler.post(new Runnable(){
			@Override
			public void run() {
				picDownCb.onSuccess();
			}
		});
		this.swigTakeOwnership();
	}
	@Override
	public void onProgress(final int percent){
		mainHandler.post(new Runnable(){
			@Override
			public void run() {
				switch(type){
				case TYPE_PIC_UP:
					picUpCb.onProgress(percent);
					break;
				case TYPE_FILE_UP:
					fileUpCb.onProgress(percent);;
					break;
				case TYPE_VIDEO_UP:
					videoUpCb.onProgress(percent);
					break;
				case TYPE_PIC_DOWN:
					picDownCb.onProgress(percent);
					break;
				}
			}
		});

	}


	/**
	 * Builds one BdhImage per returned URL, all sharing the format from DownloadInfo. The native
	 * type code picks a size variant and a uuid suffix; for example, uuid "abc" with code 4 gives
	 * Size720 and "abc_4".
	 */
	private void picUpSuccess(DownloadInfo downloadInfo){
		LogUtil.d(TAG, "picup success & download info are: ");
		String uuid = downloadInfo.getUuid();
		BdhImageFormat format = BdhImageFormat.valueOf((int)downloadInfo.getFormat());		
		UrlVec uv = downloadInfo.getUrls();
		int count = (int)uv.size();
		// Declared final so the posted runnable can capture it; it is handed over only after the
		// loop has filled it.
		final List<BdhImage> bi = new ArrayList<BdhImage>(count);
		for(int i = 0 ; i < count ; i++){
			com.tencent.bdhbase.UrlInfo ui = uv.get(i);
			LogUtil.d(TAG, "type:"+ui.getType()+", url:"+ui.getUrl()+", size:"+ui.getSize()
					+", width:"+ui.getWidth()+", height:"+ui.getHeight());
			BdhImage bImage = new BdhImage();
			bImage.setFormat(format);
			bImage.setUrl(ui.getUrl());
			// Size, width and height are narrowed to int with intValue.
			bImage.setSize(ui.getSize().intValue());
			bImage.setWidth(ui.getWidth().intValue());
			bImage.setHeight(ui.getHeight().intValue());
			// A code other than 1, 2 or 4 leaves the image's type and uuid unset, but the image is
			// still added to the list.
			switch((int)ui.getType()){
			case 1:
				bImage.setType(BdhImageType.Size0);
				bImage.setUuid(uuid + "_1");
				break;
			case 2:
				bImage.setType(BdhImageType.Size198);
				bImage.setUuid(uuid + "_2");				
				break;
			case 4:
				bImage.setType(BdhImageType.Size720);
				bImage.setUuid(uuid + "_4");
				break;
			}
			bi.add(bImage);
		}
		mainHandler.post(new Runnable(){
			@Override
			public void run() {
				picUpCb.onSuccess(bi);
			}
		});
	}
	/**
	 * Only the first URL is used. An empty list is reported through onFail with code -702 instead
	 * of success, so onSuccess is only called with a filled BdhFile.
	 */
	private void fileUpSuccess(DownloadInfo downloadInfo){
		LogUtil.d(TAG, "fileup success & download info is: ");
		UrlVec uv = downloadInfo.getUrls();
		if(uv.size() > 0){
			com.tencent.bdhbase.UrlInfo ui = uv.get(0);
				LogUtil.d(TAG, "url:"+ui.getUrl()+", size:"+ui.getSize());
				final BdhFile bf = new BdhFile();
				bf.setUrl(ui.getUrl());
				bf.setSize(ui.getSize().intValue());
				bf.setUuid(downloadInfo.getUuid());
				mainHandler.post(new Runnable(){
					@Override
					public void run() {
						fileUpCb.onSuccess(bf);
					}
				});
		}
		else{
			mainHandler.post(new Runnable(){
				@Override
				public void run() {
					fileUpCb.onFail(-702, "sdk success but return no result");
				}
			});
		}
	}
	/**
	 * Same shape as fileUpSuccess: first URL only, and -702 through onFail when the native layer
	 * returned no URLs.
	 */
	private void videoUpSuccess(DownloadInfo downloadInfo){
		LogUtil.d(TAG, "videoup success & download info is: ");
		UrlVec uv = downloadInfo.getUrls();
		if(uv.size() > 0){
			com.tencent.bdhbase.UrlInfo ui = uv.get(0);
			LogUtil.d(TAG, "url:"+ui.getUrl()+", size:"+ui.getSize());
			final BdhVideo bf = new BdhVideo();
			bf.setUrl(ui.getUrl());
			bf.setSize(ui.getSize().intValue());
			bf.setUuid(downloadInfo.getUuid());
			mainHandler.post(new Runnable(){
				@Override
				public void run() {
					videoUpCb.onSuccess(bf);
				}
			});
		}
		else{
			mainHandler.post(new Runnable(){
				@Override
				public void run() {
					videoUpCb.onFail(-702, "sdk success but return no result");
				}
			});
		}
	}
}

package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.qphone.base.util.QLog;

import unnamed.SendQueue;
import unnamed.DataRequestCallback;
import unnamed.PacketData;

/**
 * 图片配置基类
 */
public abstract class BaseImgConf extends BaseConf implements
		DataRequestCallback {

	private static final String TAG = "Q.AD.BaseImgConf";

	public BaseImgConf(byte type) {
		super(type);
	}

	public BaseImgConf(Parcel in, Parcelable.Creator creator) {
		super(in, creator);
	}

	/**
	 * 发送图片请求
	 */
	public void sendImgRequest(String url) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "sendImgRequest|" + url);
		}
		SendQueue queue = QCallApplication.getInstance().getDataQueue();
		// With no data queue available, the request is dropped without notice.
		if (queue != null) {
			queue.add(new PacketData(url, null, this, true));
		}
	}

	@Override
	public void onRequest(PacketData resquest) {
	}

	@Override
	public void handleError(PacketData response, PacketData resquest) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "handleError|url:" + response.getUrl() + ",err:"
					+ resquest.getError());
		}
	}

	@Override
	public boolean checkResponse(PacketData response, PacketData resquest, int state) {
		// Only state 3 is checked. The Content-Type is lowercased first, so "Image/PNG" passes as
		// "image/png".
		if (state == 3) {
			String contentType = resquest.getHeader("Content-Type");
			if (null != contentType) {
				contentType = contentType.toLowerCase();
			}
			if (contentType != null && contentType.contains("image")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void decode(PacketData response, PacketData resquest) {
		if (response == null || resquest == null) {
			return;
		}
		String url = response.getUrl();
		byte[] imageData = response.getData();
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "decode|url:" + url + ",data:"
					+ (imageData == null ? 0 : imageData.length));
		}
		if (TextUtils.isEmpty(url) || !url.startsWith("http://")) {
			return;
		}
		handleImgData(url, imageData);
	}

	// 处理下载到的图片数据
	public abstract void handleImgData(String url, byte[] imageData);

	@Override
	public void onCancel(String packetId) {
	}
}

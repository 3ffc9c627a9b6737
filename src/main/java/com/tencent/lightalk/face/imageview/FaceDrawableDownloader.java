/*
 * Image-loader plugin for big_face_protocol URLs built by FaceGalleryImage. loadImageFile finds
 * the user's Setting, picks an image size from the user type and face flags, and returns the
 * cached head file or downloads it through a temporary file. decodeFile decodes self-type images
 * itself and leaves others to the adapter base class. The static helpers let FaceGalleryImage
 * compute the same head file path when it clears or checks the cache.
 */
package com.tencent.lightalk.face.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.image.DownloadRequest;
import com.tencent.image.ImageDownloader;
import com.tencent.image.LoadHandler;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.avatar.FaceManagerBase;
import com.tencent.lightalk.data.Setting;
import com.tencent.lightalk.utils.HeadImageUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import unnamed.FaceUtil;

public class FaceDrawableDownloader extends ImageDownloader.Adapter {
	public static final String PROTOCOL = "big_face_protocol";
	private static final String TAG = "FaceUrldrawableDownloader";

	@Override
	public Object decodeFile(File file, DownloadRequest param, LoadHandler handler) throws Exception {
		// The item type in the URL path picks the decoding route; TYPE_SELF images are decoded in
		// full ARGB_8888 colour.
		FaceGalleryImage item = FaceGalleryImage.parseUrl(param.url);
		if (item.type == FaceGalleryImage.TYPE_SELF) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(),
					options);
			return ImageUtil.createDrawable(bmp, bmp.getWidth(),
					bmp.getHeight());
		} else {
			return super.decodeFile(file, param, handler);
		}
	}

	@Override
	public boolean hasDiskCache(DownloadRequest param) {
		// Always false so that loadImageFile decides each time between the file on disk and a
		// download.
		return false;
	}

	@Override
	public File loadImageFile(DownloadRequest param, LoadHandler handler) throws Exception {
		QLog.d(TAG, 2, "load url:" + param.url.toString());
		FaceGalleryImage item = FaceGalleryImage.parseUrl(param.url);
		String uin = item.uin;
		QLog.d(TAG, 2, "head uin:" + uin);
		Setting setting = ((FaceManagerBase) BaseApplicationImp.getInstance()
				.getAppController().getManager(4)).getSettingByUin(
				item.friendType, uin);
		if (setting == null) {
			QLog.d(TAG, 2, "setting is null" + uin);
			return null;
		} else {
			// The size from the URL is not used here; only the Setting decides it, e.g. user type
			// 16 always gives 640.
			int imageSize = resolveImageSize(setting.bFaceFlags,
					setting.bUsrType, 0);
			QLog.d(TAG, 2, "usertype:" + (int) setting.bUsrType + "    faceFlags:"
					+ (int) setting.bFaceFlags + "        imageSize:" + imageSize);
			File file = FaceUtil.getHeadFile(uin, setting.bUsrType, imageSize);
			if (file.exists()) {
				QLog.d(TAG, 2, "head file exists " + file.getAbsolutePath());
				return file;
			}
			String downloadUrl = null;
			if (setting.url != null) {
				downloadUrl = setting.url + imageSize;
			}
			QLog.d(TAG, 2, "download url:" + downloadUrl);
			if (downloadUrl != null) {
				// The ".tmp" file is renamed over the head file only after a download that returns
				// 0, so a broken transfer never looks cached.
				File downloadTempFile = new File(file.getAbsoluteFile()
						+ ".tmp");
				int ret = HeadImageUtil.downloadFile(
						BaseApplicationImp.getInstance(), downloadUrl,
						downloadTempFile);
				if (ret == 0) {
					QLog.d(TAG, 2, "download success");
					if (file.exists()) {
						QLog.d(TAG, 2, "delete exists file");
						file.delete();
					}
					downloadTempFile.renameTo(file);
					return file;
				} else {
					QLog.d(TAG, 2, "download fail:" + ret);
				}
			}
		}
		return null;
	}

	/**
	 * A size of 0 means "resolve from the Setting", so getFaceFile(uin, s, 0) names the same file
	 * loadImageFile uses.
	 */
	public static File getFaceFile(String uin, Setting setting, int size) {
		int imageSize = size;
		if (size == 0) {
			imageSize = resolveImageSize(setting.bFaceFlags, setting.bUsrType,
					0);
		}
		return FaceUtil.getHeadFile(uin, setting.bUsrType, imageSize);
	}
	
	/**
	 * User type 1 is sized from the face flags, user type 16 is always 640, and any other user
	 * type is 100.
	 */
	private static int resolveImageSize(byte faceFlags, int userType, int size) {
		int result = 100;
		switch (userType) {
		case 1:
			result = chooseImageSize(faceFlags, size);
			break;
		case 16:
			result = 640;
			break;
		default:
			break;
		}
		return result;
	}
	
	// picks the size allowed by the face flags; with a nonzero width, returns it only
	// when smaller than that width, otherwise the width itself
	public static int chooseImageSize(byte faceFlags, int width) {
		int size[] = { -1, -1, -1, -1, -1 };
		int defaultSize;
		// Only the first set flag is kept, checked in the order 0x20, 0x10, 8, 4, so exactly one
		// slot of size[] is filled; 0x20 maps to 0.
		if ((faceFlags & 0x20) != 0)
			defaultSize = size[0] = 0;
		else if ((faceFlags & 0x10) != 0)
			defaultSize = size[1] = 640;
		else if ((faceFlags & 8) != 0)
			defaultSize = size[2] = 140;
		else if ((faceFlags & 4) != 0)
			defaultSize = size[3] = 100;
		else
			defaultSize = size[4] = 40;
		// Flags 8 give 140: width 200 returns 140, width 100 returns 100 because 140 is not
		// smaller.
		if (width != 0) {
			defaultSize = width;
			for (int i = 0; i < size.length; i++)
				if ((size[i] >= 0) && (size[i] < width)) {
					defaultSize = size[i];
					break;
				}
		} else {
			// With width 0 the loop returns the one filled slot, which always equals the default
			// already chosen.
			for (int i = 0; i < size.length; i++) {
				if (size[i] < 0)
					continue;
				defaultSize = size[i];
				break;
			}
		}
		return defaultSize;
	}
}

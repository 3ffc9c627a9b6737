/*
 * Image-loader plugin for the common_face_protocol scheme: it turns a URL path
 * "uin|bizType|faceType" into a head image file on disk and decodes that file into a drawable.
 * Loading looks up the user's Setting, returns an existing head file, or else tries to reuse a
 * local custom face and download the sized image. The download goes to a temporary file that is
 * renamed into place. buildUrlPath and splitUrlPath define the path format that both sides share.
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
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.lightalk.utils.HeadImageUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import unnamed.FaceUtil;

public class CommonFaceDownloader extends ImageDownloader.Adapter {
	/**
	 * URL scheme under which this downloader is meant to be registered; the path after it is built
	 * by buildUrlPath.
	 */
	public static final String PROTOCOL = "common_face_protocol";
	protected static final String TAG = "CommonFaceDownloader";
	
	
	/**
	 * Always false, so the loader calls loadImageFile each time and this class manages the head
	 * files itself.
	 */
	@Override
	public boolean hasDiskCache(DownloadRequest param) {
		return false;
	}

	@Override
	public File loadImageFile(DownloadRequest param, LoadHandler handler) throws Exception {
		QLog.d(TAG, 2, "load url:" + param.url.toString());
		// For example the path "123|1|140" gives uin "123", bizType 1 and faceType 140; fewer than
		// three parts or a non-number is caught below and yields null.
		String[] urlArray = splitUrlPath(param.url);
		String uin = urlArray[0];
		int faceType;
		int bizType;
		try {
			bizType = Integer.parseInt(urlArray[1]);
			faceType = Integer.parseInt(urlArray[2]);
		} 
		catch (Exception e) {
			String error = describeException(e);
			if (error == null || error.length() == 0) {
				error = e.toString();
			}	
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, error);
			}
			return null;
		}
		QLog.d(TAG, 2, "head uin:" + uin);
		Setting setting = ((FaceManagerBase)BaseApplicationImp.getInstance().getAppController().getManager(4)).getSettingByUin(bizType, uin);
		if (setting == null) {
			QLog.d(TAG, 2, "setting is null" + uin);
			return null;
		} 
		QLog.d(TAG, 2, "usertype:" + (int) setting.bUsrType + "    faceFlags:" + (int) setting.bFaceFlags + "        imageSize:" +faceType);
		// faceType is also the pixel size used in the file name and in the download URL.
		File file = FaceUtil.getHeadFile(uin, setting.bUsrType, faceType);
		if (file.exists()) {
			QLog.d(TAG, 2, "head file exists " + file.getAbsolutePath());
			return file;
		}
		else{
			String validCustomFacePath = FaceUtil.getCustomFile(setting.bUsrType, uin);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(validCustomFacePath, options);
			// Copies the custom face only when its width is above 10 and within -1..9 of faceType;
			// for faceType 140, a width of 140 or 145 is copied, a width of 150 or 139 is not. A
			// missing file leaves outWidth at 0 and skips the copy.
			if(options.outWidth > 10 && ((options.outWidth - faceType < 10) && (options.outWidth - faceType > -2))){
				QLog.d(TAG, 2, "customPath exists: " + validCustomFacePath + "   width:" + options.outWidth + "      height"+options.outHeight);
				FileUtil.copyFile(validCustomFacePath, file.getPath());
			}
			// The download below still runs after a copy, and a successful download replaces the
			// copied file.
			String downloadUrl = null;
			if (setting.url != null) {
				// The size is appended straight onto the stored URL, e.g. a base ending in "/"
				// plus 140.
				downloadUrl = setting.url + faceType;
			}
			QLog.d(TAG, 2, "download url:" + downloadUrl);
			if (downloadUrl != null) {
				// Downloading to "<name>.tmp" and renaming only on success keeps a partial
				// download from ever being found as the head file.
				File downloadTempFile = new File(file.getAbsoluteFile() + ".tmp");
				int ret = HeadImageUtil.downloadFile(BaseApplicationImp.getInstance(), downloadUrl, downloadTempFile);
				// HeadImageUtil.downloadFile reports success as 0; any other code is logged and
				// the method falls through to return null.
				if (ret == 0) {
					QLog.d(TAG, 2, "download success");
					if (file.exists()) {
						QLog.d(TAG, 2, "delete exists file");
						file.delete();
					}
					downloadTempFile.renameTo(file);
					return file;
				}
				QLog.d(TAG, 2, "download fail:" + ret);
			}
		}
		return null;
	}
	
	  /**
	   * Builds a log string: the exception's toString followed by up to eight stack frames, one
	   * per line; without a stack array only the message is returned, and a null exception gives a
	   * fixed text.
	   */
	  public static String describeException(Exception e)
	  {
		String exceptionStr;
	    if (e == null)
	    {
	      exceptionStr = "Exception e is null,holy shit";
	    }
	    else
	    {
	    	exceptionStr  = e.getMessage();
	      StackTraceElement[] stackArray = e.getStackTrace();
	      if (stackArray != null)
	      { 
	        StringBuilder traceInfo = new StringBuilder();
	        traceInfo.append(":");
	        // at most the first 8 stack frames
	        int stackArrayLen = stackArray.length > 8 ? 8 : stackArray.length;
	        traceInfo.append("\n");
	        for (int i = 0; i < stackArrayLen; i++)
	        {
	          traceInfo.append(stackArray[i].toString()).append("\n");
	        }
	        exceptionStr  = e.toString() + traceInfo.toString();
	      }
	    }
	    return exceptionStr;
	  }

	  
	@Override
	public Object decodeFile(File file, DownloadRequest param, LoadHandler handler) throws Exception {
		try {
			String url = param.urlString;
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "DecodeFile START," + "cacheFile=" + file.getAbsolutePath() + ",url=" + url);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Equal source, target and screen densities stop BitmapFactory from rescaling the
			// image.
			options.inDensity = 160;
			options.inTargetDensity = 160;
			options.inScreenDensity = 160;
			try {
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				if (bitmap == null)
				{
					// A file that does not decode is deleted so the next request downloads it
					// again instead of failing on the same bytes.
					file.delete();
					throw new IOException("step:decode error, not valid pic");
				}
				return ImageUtil.createDrawable(bitmap, bitmap.getWidth(), bitmap.getHeight());
			} catch (OutOfMemoryError e) {
				
				// OutOfMemoryError is an Error, not an Exception, so it passes straight through
				// the outer catch without being logged.
				throw e;
			}
		} catch (Exception e) {
			String error = describeException(e);
			if (error == null || error.length() == 0) {
				error = e.toString();
			}	
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, error);
			}
			// Rethrown after logging so the image loader still sees the failure.
			throw e;
		}
	}
	
	/**
	 * Inverse of splitUrlPath: ("123", 1, 140) gives "123|1|140".
	 */
	public static String buildUrlPath(String uin, int bizType, int faceType) {
		return uin + "|" + bizType + "|" + faceType;
	}
	

	static public String[] splitUrlPath(URL url) {
		String path = url.getPath();
		// The pipe is escaped because String.split takes a regular expression.
		return path.split("\\|");
	}
	
}

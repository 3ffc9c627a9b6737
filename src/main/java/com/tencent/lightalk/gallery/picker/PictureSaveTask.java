/*
 * Saves a captured JPEG off the main thread and reports the result to the holder's
 * TakePhotoCallback on the main thread. It reads the storage path, crop and preview rects, camera
 * facing and capture orientation from the CameraViewHolder behind callback.viewHolder. Without a
 * crop rect it writes the bytes unchanged. With one, it decodes the image, applies the EXIF
 * rotation, mirrors front-camera shots, maps the screen rects to picture pixels and writes the
 * cropped bitmap as a quality-100 JPEG. Any failure gives a null path, which onSaveFinished
 * reports as false.
 */
package com.tencent.lightalk.gallery.picker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;

import com.tencent.lightalk.utils.FileUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ExifRotator;

class PictureSaveTask extends AsyncTask<Void, Void, String> {
	final byte[] jpegData;
	final CameraViewHolder.PictureTakenCallback callback;

	PictureSaveTask(CameraViewHolder.PictureTakenCallback callback,
			byte[] jpegData) {
		this.callback = callback;
		this.jpegData = jpegData;
	}

	@Override
	protected String doInBackground(Void... params) {
		return saveImage(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onSaveFinished(result);
	}

	protected String saveImage(Void... params) {
		QLog.d("camera", 2, "storagePath:" + callback.viewHolder.storagePath);
		FileUtil.ensureDirectory(callback.viewHolder.storagePath);
		if (callback.viewHolder.takePhotoRect == null) {
			File photo = new File(callback.viewHolder.storagePath);
			try {
				FileOutputStream out = new FileOutputStream(photo);
				try {
					out.write(jpegData);
				} finally {
					out.close();
				}
				return callback.viewHolder.storagePath;
			} catch (IOException e) {
				QLog.e("Camera", 2, "starageFailed", e);
			}
		} else {
			try {
				Bitmap source = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
				final ExifRotator exifRotator = new ExifRotator(jpegData);
				source = exifRotator.rotate(source);
				// CAMERA_FACING_FRONT equals the holder's FACING_FRONT value.
				boolean mirror = callback.viewHolder.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
				Bitmap oldSource = source;
				// Passes rotation 0, so this step only mirrors when mirror is true.
				source = CameraUtil.transformBitmap(oldSource, 0 /* rotation */, mirror);
				QLog.d("Camera", 2, "takePhotoRect:" + callback.viewHolder.takePhotoRect);
				// The rects are rotated about the origin in place, so the holder's own
				// takePhotoRect and previewRect change as well.
				if (callback.viewHolder.lastDisplayRotation != 0) {
					Matrix m = new Matrix();
					m.postRotate(callback.viewHolder.lastDisplayRotation, 0, 0);
					m.mapRect(callback.viewHolder.takePhotoRect);
					m.mapRect(callback.viewHolder.previewRect);
				}
				QLog.d("Camera", 2, "mLastDisplayRotation:" + callback.viewHolder.lastDisplayRotation);
				QLog.d("Camera", 2, "takePhotoRect:" + callback.viewHolder.takePhotoRect);
				// Scale factors from screen pixels to bitmap pixels. Example: previewRect 1080
				// wide at left 0 and a bitmap 2160 wide give a ratio of 2, so a crop at screen x
				// 100, 600 wide, becomes x 200, width 1200.
				float ratioWidth = ((float) source.getWidth()) / callback.viewHolder.previewRect.width();
				float ratioHeight = ((float) source.getHeight()) / callback.viewHolder.previewRect.height();
				int x = (int) ((callback.viewHolder.takePhotoRect.left - callback.viewHolder.previewRect.left) * ratioWidth);
				int y = (int) ((callback.viewHolder.takePhotoRect.top - callback.viewHolder.previewRect.top) * ratioHeight);
				int width = (int) (callback.viewHolder.takePhotoRect.width() * ratioWidth);
				int height = (int) (callback.viewHolder.takePhotoRect.height() * ratioHeight);
				// Keeps the crop inside the bitmap: x 200 with width 2000 on a 2160-wide bitmap
				// gives width 1960.
				if (width > source.getWidth() - x) {
					width = source.getWidth() - x;
				}
				if (height > source.getHeight() - y) {
					height = source.getHeight() - y;
				}
				QLog.d("camera", 2, "photo width:" + width + " height:" + height + " x:" + x + " y:" + y);

				Bitmap photoBitmap;
				photoBitmap = Bitmap.createBitmap(source, x, y, width, height);
				source.recycle();
				File photo = new File(callback.viewHolder.storagePath);
				FileOutputStream out = new FileOutputStream(photo);
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				return callback.viewHolder.storagePath;
			} catch (OutOfMemoryError e) {
				QLog.e("Camera", 2, "starageFailed", e);
			} catch (IOException e) {
				QLog.e("Camera", 2, "starageFailed", e);
			} catch (Exception e) {
				QLog.e("Camera", 2, "starageFailed", e);
			}
		}
		return null;
	}

	/**
	 * Runs on the main thread through onPostExecute, and looks up photoCallback on the holder at
	 * that moment.
	 */
	protected void onSaveFinished(String path) {
		if (path == null) {
			if (callback.viewHolder.photoCallback != null) {
				callback.viewHolder.photoCallback.onTakePhotoFinished(false, null);
			}
		} else if (callback.viewHolder.photoCallback != null) {
			callback.viewHolder.photoCallback.onTakePhotoFinished(true, path);
		}
		super.onPostExecute(path);
	}
}

/*
 * Rounds the corners of a decoded ad bitmap; PopupAdDialog attaches one to each ad image load, and
 * the image library calls transform with the decoded bitmap.
 */
package com.tencent.lightalk;

import android.graphics.Bitmap;

import com.tencent.image.ImageRequest;
import com.tencent.mobileqq.utils.ImageUtil;

class AdImageTransformer implements ImageRequest.ImageTransformer {
	final PopupAdDialog dialog;
	final int cornerRadius;
	
	AdImageTransformer(PopupAdDialog dialog, int cornerRadius) {
		this.dialog = dialog;
		this.cornerRadius = cornerRadius;
	}
	
	@Override
	public Bitmap transform(ImageRequest request, Bitmap bmp) {
		return ImageUtil.getRoundedCornerBitmap(bmp, cornerRadius, true,
		        true, false, false);
	}
	
}

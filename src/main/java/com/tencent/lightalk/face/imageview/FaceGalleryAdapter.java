package com.tencent.lightalk.face.imageview;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.image.URLImageView;

import unnamed.GalleryAdapter;

public class FaceGalleryAdapter extends GalleryAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The drawable is set on every call, so a recycled view shows the image of its new
		// position.
		if (convertView == null) {
			URLImageView imageView = new URLImageView(parent.getContext());
			convertView = imageView;
		}
		FaceGalleryImage item = (FaceGalleryImage) getItem(position);
		((URLImageView) convertView).setImageDrawable(item.getDrawable());
		return convertView;
	}

	@Override
	public void bindView(View view, int position) {

	}
}

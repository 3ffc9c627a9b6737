/*
 * ShareCallback that, once fetched share info is ready, opens the activity's share dialog with a
 * bundle built from the helper's description, URL, title and image URL, using no resource
 * thumbnail.
 */
package com.tencent.lightalk.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.CustomToast;

import unnamed.ShareHelper;

class InviteShareCallback implements ShareCallback {
	final WebActivity activity;
	
	InviteShareCallback(WebActivity activity) {
		this.activity = activity;
	}

	public void onShare() {
		String title = activity.shareHelper.getShareDesc();
		String url = activity.shareHelper.getShareUrl();
		String imageUrl = activity.shareHelper.getImageUrl();
		// An empty description shows the invite-failure toast below the title bar instead of
		// sharing.
		if(!TextUtils.isEmpty(title)) {
			Bundle bundle = activity.buildShareBundle(title, url, activity.shareHelper.getShareTitle(), imageUrl);
			activity.showShareDialog(bundle, ShareHelper.NO_RESOURCE_THUMB);
		}
		else {
			CustomToast.makeToastRes(activity, R.string.free_call_time_invite_fail, Toast.LENGTH_SHORT).showToastAndGet((int)activity.getResources().getDimension(R.dimen.title_bar_height));
		}
	}
}

/*
 * Share button handler that chooses where share content comes from. A complete preset on the
 * activity is shared at once with a fixed icon. Otherwise shareState decides: a complete bundle
 * set is shared directly, or the share helper starts a share for bundleUrl or startUrl. When the
 * preset is incomplete, any shareState other than 0 or 1 makes a click do nothing.
 */
package com.tencent.lightalk.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.lightalk.R;

import unnamed.ShareHelper;

class ShareClickListener implements android.view.View.OnClickListener {
	final WebActivity activity;
	
	ShareClickListener(WebActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		// 预设的标题、描述、图标、链接均不为空时直接使用它们分享
		if (!TextUtils.isEmpty(activity.shareTitle) && !TextUtils.isEmpty(activity.shareDesc) 
				&& !TextUtils.isEmpty(activity.shareIconUrl) && !TextUtils.isEmpty(activity.startUrl)) {
			Bundle bundle = activity.buildShareBundle(activity.shareTitle, activity.shareDesc, activity.startUrl, activity.shareIconUrl);
			activity.showShareDialog(bundle, R.drawable.web_share_icon);
		}
		else if (activity.shareState == 1) {
			// With no bundleUrl, state 1 falls back to startUrl, the same as state 0.
			if (TextUtils.isEmpty(activity.bundleUrl)) {
				activity.shareHelper.startShare(activity.startUrl);
			}
			else {
				// 若title、desc、iconUrl为空，则通过接口获取分享链接对应的title、desc、iconUrl
				if (TextUtils.isEmpty(activity.bundleTitle) || TextUtils.isEmpty(activity.bundleDesc) 
						|| TextUtils.isEmpty(activity.bundleImageUrl)) {
					activity.shareHelper.startShare(activity.bundleUrl);	
				}
				else {
					Bundle bundle = activity.buildShareBundle(activity.bundleTitle, activity.bundleDesc, activity.bundleUrl, activity.bundleImageUrl);
					activity.showShareDialog(bundle, ShareHelper.NO_RESOURCE_THUMB);
				}
			}
		}
		else if (activity.shareState == 0) {			
			activity.shareHelper.startShare(activity.startUrl);			
		}
	}

}

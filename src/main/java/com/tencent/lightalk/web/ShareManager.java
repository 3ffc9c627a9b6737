/*
 * Fetches share metadata for a URL on a worker thread and holds the result for a ShareCallback.
 * startShare shows a progress dialog and starts a ShareFetchThread. That thread writes the four
 * share fields and posts ShareResultRunnable, which calls listener.onShare only while the dialog
 * is still showing.
 */
package com.tencent.lightalk.web;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.QQProgressDialog;

public class ShareManager {
	/**
	 * Written by ShareFetchThread on its worker thread just before it posts to the UI thread, then
	 * read through the getters from the callback.
	 */
	protected String shareTitle = null;
	protected String shareDesc = null;
	protected String shareUrl = null;
	protected String imageUrl = null;
	
    public static final String URL_INFO_TEMPLATE = "http://cgi.connect.qq.com/qqconnectopen/get_urlinfoForQQV2?url=%s&uin=%s";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESC = "desc";
    public static final String KEY_ICON = "icon";
    public static final String KEY_URL_PREFIX = "url_prefix";
    public static final String KEY_SHARE_TITLE = "title";
    public static final String KEY_SHARE_DESC = "desc";
    public static final String KEY_IMAGE_URL = "image_url";
	    
    ShareCallback listener;
    Activity activity;
    QQProgressDialog progressDialog;
    private static String SHARE_KEY = "share";
    public int shareFlag;
    
    public ShareManager (Activity activity, ShareCallback listener) {
    	this.activity = activity;
    	this.listener = listener;
    }
    
    public boolean startShare(final String url) {
    	// When offline or given an empty URL, it shows a toast and returns false; no thread starts
    	// and the callback never fires.
    	if(!NetworkUtils.isNetworkAvailable(activity)) {
    		CustomToast.makeToastRes(activity, R.string.network_fail, Toast.LENGTH_SHORT).showToastAndGet((int)activity.getResources().getDimension(R.dimen.title_bar_height));
    	}
    	else {
    		if(TextUtils.isEmpty(url)) {
    			CustomToast.makeToastRes(activity, R.string.get_share_fail, Toast.LENGTH_SHORT).showToastAndGet((int)activity.getResources().getDimension(R.dimen.title_bar_height));
    		}
    		else {
    	    	// getProgressDialog creates the dialog on first use, so progressDialog is non-null
    	    	// here; it must still be showing when ShareResultRunnable runs, or the result is
    	    	// dropped.
    	    	getProgressDialog().setMessage(R.string.getting_share);
    	    	progressDialog.show();
    	    	new ShareFetchThread(this, url).start();    	    		
    			return true;
    		}
    	}
    	return false;
    }
    
    public static String abbreviate(String str) {
        // Text of at most 30 chars and under 100 bytes in the default charset is returned
        // unchanged. Longer text is cut to 30 chars; if that is still 100 bytes or more, it is
        // rebuilt from its first half plus following chars until it reaches 100 bytes. Then "..."
        // is appended. Example: a 45-char ASCII text becomes its first 30 chars plus "...", 33
        // chars. A null argument throws.
        if ((str.length() > 30) || (str.getBytes().length > 100)) {
            if (str.length() > 30) {
                str = str.substring(0, 30);
            }
            int i = Math.min(str.getBytes().length, 100);
            if (i == 100) {
                int j = str.length() / 2;
                StringBuilder builder = new StringBuilder(str.substring(0, j));
                while (builder.toString().getBytes().length < 100) {
                    builder.append(str.charAt(j));
                    j++;
                }
                str = builder.toString();
            }
            str = str + "...";
        }
        return str;
    }
    
    public QQProgressDialog getProgressDialog() {
    	if(progressDialog == null) {
    		progressDialog = new QQProgressDialog(activity, (int)activity.getResources().getDimension(R.dimen.title_bar_height));
    	}
    	return progressDialog;
    }

    
	public String getShareTitle() {
		return shareTitle;
	}
	
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	
	public String getShareDesc() {
		return shareDesc;
	}
	
	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}
	
	public String getShareUrl() {
		return shareUrl;
	}
	
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}

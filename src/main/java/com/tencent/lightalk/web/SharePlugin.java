/*
 * Web page plugin that turns page script commands into native share actions. handleCommand
 * releases any open share dialog, parses an optional JSON argument into a Bundle, then maps the
 * command to a target and one of three modes. The modes are recharge share, share with
 * page-supplied content, and storing share info on the hosting WebActivity. Share modes open a
 * ShareController kept in shareDialog, so the next command or destroy can release it.
 */
package com.tencent.lightalk.web;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONObject;

import unnamed.ShareController;
import unnamed.ShareHelper;
import com.tencent.mobileqq.webviewplugin.WebViewPlugin;

public class SharePlugin extends WebViewPlugin {
    private final String TAG = "WebSharePlugin";
    /**
     * These mode codes resolve to 1, 2 and 3; mode stays -1 for unrecognised commands, which then
     * do nothing beyond releasing the previous dialog.
     */
    private static int MODE_RECHARGE_SHARE = 1;
    private static int MODE_SHARE = MODE_RECHARGE_SHARE + 1;
    private static int MODE_SET_INFO = MODE_SHARE + 1;
    /**
     * Last share info received through setShareInfo. It is kept across calls, so a later
     * setShareInfo without usable data resends these values; each is null until first set.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String imageUrl;
    private ShareController shareDialog;

    @Override
    protected void onCreate() {
        super.onCreate();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "---onCreate()----");
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Any controller still held from the last share command is released here.
        dismissShareDialog();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "---onDestroy()-----");
        }
    }

    private void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
    }

    @Override
    protected boolean handleCommand(String url, String pkgName, String command, String... args) {
        QLog.i(TAG, 1, "enter handleJsRequest method: " + command + ", url: " + url
                + ", pkgName: " + pkgName);
        // Every command, including setShareInfo and unknown names, first releases the previous
        // controller.
        dismissShareDialog();
        Bundle data = new Bundle();
        // optString stores an empty string for each missing key, so {"title":"T","share_url":"u"}
        // gives an empty summary and image URL. On a parse error data becomes null, which blocks
        // MODE_SHARE and setShareInfo updates.
        if (args != null && args.length == 1) {
            try {
                JSONObject json = new JSONObject(args[0]);
                data.putString(ShareHelper.KEY_SHARE_TITLE, json.optString("title"));
                data.putString(ShareHelper.KEY_SHARE_SUMMARY, json.optString("desc"));
                data.putString(ShareHelper.KEY_SHARE_URL, json.optString("share_url"));
                data.putString(ShareHelper.KEY_SHARE_IMAGE_URL, json.optString("image_url"));
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "handleJsRequest | setShareInfo, title|| " + json.optString("title")
                            + ", desc|| " + json.optString("desc") 
                            + ",shareUrl|| " + json.optString("share_url")
                            + ",imageUrl|| " + json.optString("image_url"));
                }
            } catch (Exception e) {
                QLog.e(TAG, 1, "handleJsRequest|setShareInfo exception: " + e.toString());
                data = null;
            }
        }
        // target stays -1 for setShareInfo and unknown commands; only the share modes read it.
        int target = -1;
        int mode = -1;
        if ("rechargeShareToQQ".equals(command)) {
            target = ShareController.TYPE_QQ;
            mode = MODE_RECHARGE_SHARE;
        } else if ("rechargeShareToQzone".equals(command)) {
            target = ShareController.TYPE_QZONE;
            mode = MODE_RECHARGE_SHARE;
        } else if ("rechargeShareToWechat".equals(command)) {
            target = ShareController.TYPE_WEIXIN;
            mode = MODE_RECHARGE_SHARE;
        } else if ("rechargeShareToWXFriend".equals(command)) {
            target = ShareController.TYPE_CIRCLE;
            mode = MODE_RECHARGE_SHARE;
        } else if ("shareToQQ".equals(command)) {
            target = ShareController.TYPE_QQ;
            mode = MODE_SHARE;
        } else if ("shareToQzone".equals(command)) {
            target = ShareController.TYPE_QZONE;
            mode = MODE_SHARE;
        } else if ("shareToWechat".equals(command)) {
            target = ShareController.TYPE_WEIXIN;
            mode = MODE_SHARE;
        } else if ("shareToWXFriend".equals(command)) {
            target = ShareController.TYPE_CIRCLE;
            mode = MODE_SHARE;
        } else if("setShareInfo".equals(command)) {
            mode = MODE_SET_INFO;
            // The outgoing bundle uses ShareManager's key names plus a plain "url" key, not the
            // ShareHelper keys used for parsing.
            Bundle bundle = new Bundle();
            if (args != null && args.length == 1) {
                if (data != null) {
                    shareTitle = data.getString(ShareHelper.KEY_SHARE_TITLE);
                    shareDesc = data.getString(ShareHelper.KEY_SHARE_SUMMARY);
                    shareUrl = data.getString(ShareHelper.KEY_SHARE_URL);
                    imageUrl = data.getString(ShareHelper.KEY_SHARE_IMAGE_URL);
                }
            }
            
        	bundle.putString(ShareManager.KEY_SHARE_TITLE, shareTitle);
        	bundle.putString("url", shareUrl);
        	bundle.putString(ShareManager.KEY_SHARE_DESC, shareDesc);
            bundle.putString(ShareManager.KEY_IMAGE_URL, imageUrl);
            
            // When the host activity is not a WebActivity, the stored values are updated but not
            // delivered.
            if(host.getActivity() instanceof WebActivity) {
            	WebActivity wa = (WebActivity)host.getActivity();
            	wa.setShareInfo(bundle);
            } 
        }
        if (mode == MODE_RECHARGE_SHARE || mode == MODE_SHARE) {
            // For both share modes, no network or a host activity that is not a WebActivity ends
            // in the network-failure toast; a null host or activity does nothing.
            if (host != null && host.getActivity() != null) {
                if (NetworkUtils.isNetworkAvailable(host.getActivity())
                        && host.getActivity() instanceof WebActivity) {
                    // Recharge sharing ignores the page's JSON and uses a fixed image resource
                    // plus the activity's QQ and QZone listeners. Plain sharing needs one parsed
                    // argument and passes it as the content, with no resource thumbnail and no
                    // listeners.
                    if (mode == MODE_RECHARGE_SHARE) {
                        shareDialog = new ShareController(host.getActivity(), true, true, null, null,
                                ShareController.PAGE_NONE);
                        if (shareDialog != null) {
                            shareDialog.prepareShare(target, "",
                                    R.drawable.setting_share_image, ((WebActivity)host.getActivity()).qqShareListener,
                                    ((WebActivity)host.getActivity()).qzoneShareListener);
                        }
                    } else if (args != null && args.length == 1) {
                        if (data != null) {
                            shareDialog = new ShareController(host.getActivity(), true, false, null, data,
                                    ShareController.PAGE_NONE);
                            if (shareDialog != null) {
                                shareDialog.prepareShare(target, "",
                                        ShareHelper.NO_RESOURCE_THUMB, null, null);
                            }
                        }
                    }                       
                } else {
                    CustomToast.makeToastRes(host.getActivity(), R.string.group_contact_modify_network_fail,
                            Toast.LENGTH_SHORT).showToastAndGet(
                            host.getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                }
            }
        }
        // Returns true for every command, whether or not it was recognised or succeeded.
        return true;
    }
}

/*
 * Completes a share that LocalJumpAction.openShareDialog started without full data. Once
 * ShareManager reports back, onShare reads the title, description, image and URL from the action's
 * webShareHelper and shows the share panel, or shows a failure toast when no title came back. It
 * reads and writes the action's fields directly, so webShareHelper must already be set.
 */
package com.tencent.lightalk.jump;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.web.ShareCallback;
import com.tencent.mobileqq.widget.CustomToast;

import unnamed.ShareController;
import unnamed.ShareHelper;
import unnamed.SharePanelDialog;

class ShareCallbackImpl implements ShareCallback
{
    final LocalJumpAction jumpAction;

    ShareCallbackImpl(LocalJumpAction jumpAction)
    {
        this.jumpAction = jumpAction;
    }

    @Override
    public void onShare() {
        String mTitle = jumpAction.webShareHelper.getShareTitle();
        String mSummary = jumpAction.webShareHelper.getShareDesc();
        String mImageUrl = jumpAction.webShareHelper.getImageUrl();

        // An empty title is the only failure test; an empty description or image still opens the
        // panel.
        if (!TextUtils.isEmpty(mTitle)) {

            Bundle mParams = new Bundle();

            // config the text
            mParams.putString(SharePanelDialog.KEY_DIALOG_TITLE,
                    jumpAction.context.getResources().getString(R.string.web_share_dialog_title));

            // config the params
            // 0
            mParams.putString(ShareHelper.KEY_SHARE_TITLE, mTitle);

            // 1
            mParams.putString(ShareHelper.KEY_SHARE_SUMMARY, mSummary);

            // 2
            mParams.putString(ShareHelper.KEY_SHARE_IMAGE_URL, mImageUrl);

            // 3
            mParams.putString(ShareHelper.KEY_SHARE_URL, jumpAction.webShareHelper.getShareUrl());

            // config the style and panel visible
            mParams.putBoolean(SharePanelDialog.KEY_IS_TEXT_CONFIG, false);
            mParams.putBoolean(SharePanelDialog.KEY_IS_LAYOUT_CONFIG, false);

            // show the dialog
            if (mParams != null) {
                // The new controller is stored on the action and replaces any earlier one. The
                // MainActivity casts hold because openShareDialog checked the context type first.
                jumpAction.shareDialog = new ShareController((MainActivity) jumpAction.context, true, false,
                        null, mParams, ShareController.PAGE_NONE);
            }
            if (jumpAction.shareDialog != null) {
                jumpAction.shareDialog.prepareShare(ShareController.TYPE_DIALOG, "",
                        R.drawable.web_share_icon, null, null);
            }
        } else {
            CustomToast toast = CustomToast.makeToastRes(
                    (MainActivity) jumpAction.context,
                    R.string.free_call_time_invite_fail,
                    0);
            // The title bar height, truncated to whole pixels, is passed as the toast's offset.
            toast.showToastAndGet((int)((MainActivity)jumpAction.context).getResources().getDimension(R.dimen.title_bar_height));
        }
    }
}

/*
 * Closes the fragment's progress dialog when an invite finishes, then shows a success or failure
 * toast. Results that arrive while the fragment is inactive are ignored and leave the dialog as it
 * is.
 */
package com.tencent.lightalk.card;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.CustomToast;

import unnamed.InviteResultListener;

/**
 * 邀请监听
 */
class CardInviteListener extends InviteResultListener {

    final CardFragment fragment; 

    CardInviteListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInviteResult(boolean isSuccess, Object respondObj) {

        if (!fragment.isActive()) {
            return;
        }

        // Dismissed only when present and showing, so a result that arrives after the dialog has
        // closed does no harm.
        if (null != fragment.progressDialog && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }

        // The leading int given to the toast differs by outcome (2 on success, 1 on failure), as
        // in the other card listeners.
        if (isSuccess) {
            CustomToast.makeToastResource(fragment.getActivity(), 2, R.string.card_qq_invite_succ, 0).showToastAndGet(fragment.getToastOffset());
        } else {
            CustomToast.makeToastResource(fragment.getActivity(), 1, R.string.card_qq_invite_fail, 0).showToastAndGet(fragment.getToastOffset());
        }
    }
}

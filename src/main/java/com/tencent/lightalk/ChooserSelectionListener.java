/*
 * Forwards a call-tips dialog's answer to MemberSelectorFragment.startVideoCall, using the members
 * and chooser info captured at construction. OK passes false and 0, cancel passes true and the
 * dialog's type, and onMore does nothing.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.multi.chooser.ChooserInfo;

import java.util.ArrayList;

class ChooserSelectionListener implements CallTipsDialog.CallTipsListener {
    final MemberSelectorFragment fragment;
    final ArrayList members;
    final ChooserInfo chooserInfo;

    ChooserSelectionListener(MemberSelectorFragment memberSelectorFragment, ArrayList arrayList, ChooserInfo chooserInfo) {
        this.fragment = memberSelectorFragment;
        this.members = arrayList;
        this.chooserInfo = chooserInfo;
    }

    @Override
    public void onOk() {
        this.fragment.startVideoCall(this.members, this.chooserInfo, false, 0L);
    }

    @Override
    public void onCancel(long type) {
        this.fragment.startVideoCall(this.members, this.chooserInfo, true, type);
    }

    @Override
    public void onMore() {
    }
}

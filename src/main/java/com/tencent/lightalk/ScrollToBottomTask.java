/*
 * Selects the last item of MemberSelectorFragment's selected list; with an empty adapter it passes
 * -1.
 */
package com.tencent.lightalk;

class ScrollToBottomTask implements Runnable {
    final MemberSelectorFragment fragment;

    ScrollToBottomTask(MemberSelectorFragment memberSelectorFragment) {
        this.fragment = memberSelectorFragment;
    }

    @Override
    public void run() {
        this.fragment.selectedListView.setSelection(this.fragment.selectedAdapter.getCount() - 1);
    }
}

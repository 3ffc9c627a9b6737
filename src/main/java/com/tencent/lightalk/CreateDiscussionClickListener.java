/*
 * Closes the fragment's start-chat popup if it is showing. It then opens the member selector with
 * an empty Bundle and mode 3. It is wired to the popup's create_discussion view.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.View;

class CreateDiscussionClickListener
        implements View.OnClickListener
{
    final MessageTabFragment fragment;

    CreateDiscussionClickListener(MessageTabFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        if ((this.fragment.popupDialog != null) && (this.fragment.popupDialog.isShowing())) {
            this.fragment.popupDialog.dismiss();
        }
        Bundle bundle = new Bundle();
        MemberSelectorFragment.startSelector(this.fragment.getActivity(), bundle, 3, null, null, null, null);
    }
}

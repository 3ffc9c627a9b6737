/*
 * Handles the cancel button on the nickname editor: it hides the soft keyboard attached to the
 * name field's window, then closes the fragment without saving the edit.
 */
package com.tencent.lightalk.me;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MeDetailCancelClickListener implements View.OnClickListener {
    final MeDetailEditorFragment fragment;

    MeDetailCancelClickListener(MeDetailEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.nameEditText.getWindowToken(), 0);
        fragment.finish();
    }
}

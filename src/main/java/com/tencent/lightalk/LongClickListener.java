/*
 * Long-press handler that shows a paste menu bound to AddContactFragment's phone field and
 * keyboard. Returning true consumes the long click.
 */
package com.tencent.lightalk;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
    final AddContactFragment owner;

    LongClickListener(AddContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        com.tencent.av.activity.CopyMenuDialog.createPasteMenu(owner.getActivity(), owner.phoneEditText, owner.keyBoard).show();
        return true;
    }

}

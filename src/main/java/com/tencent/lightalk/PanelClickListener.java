package com.tencent.lightalk;

import android.view.View;

class PanelClickListener implements View.OnClickListener {

    final AddContactFragment owner;

    PanelClickListener(AddContactFragment owner) {
        this.owner = owner;
    }

    /**
     * Hides the keyboard through the title bar's window token, then goes back.
     */
    public void onClick(View view) {
        this.owner.hideKeyboard(this.owner.titleBar);
        this.owner.goBack();
    }
}

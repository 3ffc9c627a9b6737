package com.tencent.lightalk;

import android.view.View;

class PanelClickListener implements View.OnClickListener {

    final AddContactFragment owner;

    PanelClickListener(AddContactFragment owner) {
        this.owner = owner;
    }

    /**
     * Ignores the clicked view and always passes the owner's panel view, then goes back.
     */
    public void onClick(View view) {
        this.owner.onPanelClick(this.owner.panelView);
        this.owner.goBack();
    }
}

/*
 * Click listener whose onClick does nothing and does not read the stored owner.
 */
package com.tencent.lightalk;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final BaseChatViewProxy owner;

    NoOpClickListener(BaseChatViewProxy owner) {
        this.owner = owner;
    }

    public void onClick(View view) {}
}

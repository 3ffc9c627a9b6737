/*
 * Click listener that keeps a reference to the test activity passed in at construction.
 */
package com.tencent.lightalk;

import android.view.View;

class TestButtonClickListener implements View.OnClickListener {

    TestButtonClickListener(StevenTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }

    final StevenTestActivity activity;
}

/*
 * Click handler that sends the About fragment back by calling its goBack() on any click.
 */
package com.tencent.lightalk.me;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AboutFragment target;

    BackClickListener(AboutFragment fragment) {
        target = fragment;
    }

    @Override
    public void onClick(View view) {
        target.goBack();
    }
}

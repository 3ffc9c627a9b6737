/*
 * Jump action that, for URIs starting with "tel:", first tries to open the main activity's tab 0
 * filtered by that number, and otherwise falls back to the base JumpAction behaviour.
 */
package com.tencent.lightalk.jump;

import android.content.Context;
import android.os.Bundle;

import com.tencent.lightalk.MainActivity;

public class TelUriJumpAction extends JumpAction {

    public TelUriJumpAction(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        if (uri.startsWith("tel:")) {
            // The base action runs only when the context is not a MainActivity, because the ||
            // skips it after a successful open.
            return openFilterByPhoneNumber() || super.isAvailable();
        } else {
            return super.isAvailable();
        }
    }

    private boolean openFilterByPhoneNumber() {
        if (context instanceof MainActivity) {
            Bundle bundle = new Bundle();
            bundle.putInt("currentTab", 0);
            // The whole URI, "tel:" prefix included, is passed as the filter value.
            bundle.putString("filter_phone_number", uri);
            ((MainActivity) context).openFragment(false, bundle, 0);
            return true;
        } else {
            return false;
        }
    }
}

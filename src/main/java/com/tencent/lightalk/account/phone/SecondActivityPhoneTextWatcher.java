/*
 * Text watcher for the second step that submits the code after every edit, or shows a
 * network-failure toast when offline.
 */
package com.tencent.lightalk.account.phone;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.qphone.base.util.BaseApplication;

class SecondActivityPhoneTextWatcher implements TextWatcher {
    final MeDetailPhoneSecondActivity activity;
    SecondActivityPhoneTextWatcher(MeDetailPhoneSecondActivity act) {
        activity = act;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // There is no length check here, so submitCode is called on every edit while online,
        // partial input included.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            activity.showToastById(R.string.netFailed, 1);
        } else {
            activity.submitCode();
        }
    }
}

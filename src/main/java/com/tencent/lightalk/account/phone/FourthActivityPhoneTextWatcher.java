package com.tencent.lightalk.account.phone;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * The new number's code field: every edit submits the code (submitCode checks its length), as the
 * old number's screen does.
 */
class FourthActivityPhoneTextWatcher implements TextWatcher {
    final MeDetailPhoneFourthActivity activity;

    FourthActivityPhoneTextWatcher(MeDetailPhoneFourthActivity act) {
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
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            activity.showToastById(R.string.netFailed, 1);
        } else {
            activity.submitCode();
        }
    }
}

/*
 * Reacts to the result of a nickname save. On success it hides the keyboard and closes the editor;
 * on failure it shows a toast, passing the title bar height to position it. Null-pointer and other
 * exceptions raised while handling the result are caught and only logged, so a late callback for a
 * fragment that has gone does not crash.
 */
package com.tencent.lightalk.me;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tencent.lightalk.R;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

class MeDetailCardObserver2 extends CardEventHandler {
    final MeDetailEditorFragment fragment;

    MeDetailCardObserver2(MeDetailEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardInfo(boolean isSuccess, Object data) {
        if (QLog.isColorLevel()) {
            QLog.d("MeDetailEditorFragment", 2, "==========MeDetailEditNameFragment onSetQCallCard============");
            QLog.d("MeDetailEditorFragment", 2, "isSuccess->" + isSuccess + "\t data->" + data);
        }
        try {
            if (isSuccess) {
                // getActivity() is null once the fragment is detached, so the keyboard step is
                // skipped then, while finish() still runs.
                if (fragment.getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fragment.nameEditText.getWindowToken(), 0);
                }
                fragment.finish();
            } else {
                CustomToast.makeToastRes(fragment.getActivity(), R.string.set_qcard_fail, 0).showToastAndGet(fragment.getTitleBarHeight());
            }
        } catch (NullPointerException e) {
            if (QLog.isColorLevel()) {
                QLog.d("MeDetailEditorFragment", 2, "onSetQCallCard|catch NullPointerException.e->" + e.getMessage());
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d("MeDetailEditorFragment", 2, "onSetQCallCard|catch Exception.e->" + e.getMessage());
            }
        }
    }
}

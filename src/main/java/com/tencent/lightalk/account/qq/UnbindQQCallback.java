/*
 * Ends the unbind screen when the QQ status reply arrives. It closes the progress dialog if one is
 * showing, shows a success or failure toast offset from the top by the title bar height, and
 * finishes the activity in both cases. Only the success path sets RESULT_CANCEL as the result for
 * the caller.
 */
package com.tencent.lightalk.account.qq;

import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

class UnbindQQCallback extends WtLoginCallbackAdapter {
    final UnbindQQActivity activity;

    UnbindQQCallback(UnbindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQqStatusReply(boolean isSucc, long qid, int ret, String errMsg) {
        super.onQqStatusReply(isSucc, qid, ret, errMsg);

        if (QLog.isColorLevel()) {
            QLog.d("UnbindQQActivity",2,"isSucc->" + isSucc + "\t qid->" + qid+ "\t ret->" + ret + "\n errMsg->" + errMsg);
        }
        // The progress dialog may be null or already closed, so it is dismissed only when it is
        // showing.
        if ((activity.progressDialog != null) && (activity.progressDialog.isShowing())) {
            activity.progressDialog.dismiss();
        }
        // getDimension returns pixels as a float, and the cast truncates it; for example, 48.75
        // becomes 48. The value places the toast below the title bar.
        int viewTopMargin=(int)activity.getResources().getDimension(R.dimen.title_bar_height);
        if (isSucc) {
            CustomToast.makeToastResource(activity,2,R.string.unbind_qq_success,Toast.LENGTH_SHORT).showToastAndGet(viewTopMargin);
            activity.setResult(RunTimeBindQQActivity.RESULT_CANCEL);
            activity.finish();
        } else {
            CustomToast.makeToastResource(activity,1,R.string.unbind_qq_fail,Toast.LENGTH_SHORT).showToastAndGet(viewTopMargin);
            activity.finish();
        }
    }
}

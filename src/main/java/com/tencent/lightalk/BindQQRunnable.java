/*
 * Posted on the fragment's handler with a delay. When it runs, it checks the account again and
 * asks the user to bind QQ only if the account is still not bound, passing RESULT_VERIFY, the
 * value onActivityResult compares requestCode against.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.remote.SimpleAccount;

class BindQQRunnable implements Runnable {
	final QFriendInviteListFragment fragment;
	
	BindQQRunnable(QFriendInviteListFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void run() {
        SimpleAccount account = QCallApplication.getInstance().getAccount();
        boolean bound = account != null && account.isBinded();
        if (!bound) {
            QCallUtils.showBindQQDialog(fragment, RunTimeBindQQActivity.RESULT_VERIFY);
        }
    }
}

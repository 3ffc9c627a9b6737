/*
 * Phone contact event observer for ContactFragment. Upload results stop the sync and then either
 * refresh the import tips or, on a refusal, open a web page. Update results refresh the tips, and
 * get results clear both sync timestamps before refreshing.
 */
package com.tencent.lightalk;

import android.content.Intent;

import com.tencent.lightalk.web.WebActivity;
import com.tencent.qphone.base.util.QLog;

import unnamed.EventDispatchAdapter;

class PhoneContactObserver extends EventDispatchAdapter {
    final ContactFragment owner;

    PhoneContactObserver(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onUploadPhoneContact(boolean result, Object data) {
        if (QLog.isColorLevel()) {
            QLog.d("ContactFragment", 2,
                    "PhoneContactObserver onUploadPhoneContact|isSuccess=" + result);
        }
        // The sync is stopped before the result is looked at, so it ends on both success and
        // failure.
        owner.syncController.stopSync();
        if (result) {
            owner.refreshImportTips();
        } else if (data instanceof Boolean) {
            if ((Boolean) data) {
                String url = owner.getActivity().getString(
                        R.string.contact_list_unauthorized_http);
                String title = owner.getActivity().getString(
                        R.string.tab_contact);
                String defaultUrl = owner.getActivity().getString(
                        R.string.contact_list_unauthorized);
                // The page shows the http URL and uses the local default_url as a fallback, with
                // the bottom bar hidden and sharing turned off.
                Intent intent = new Intent(owner.getActivity(), WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("default_url", defaultUrl);
                intent.putExtra("hide_bottom", true);
                intent.putExtra("center_title", title);
                intent.putExtra("key_has_share", false);
                owner.startActivity(intent);
            }
        }
    }

    @Override
    public void onUpdatePhoneContact(boolean result, Object data) {
        if (QLog.isColorLevel()) {
            QLog.d("ContactFragment", 2,
                    "PhoneContactObserver onUpdatePhoneContact|isSuccess="
                            + result);
        }
        owner.refreshImportTips();
    }

    @Override
    public void onGetPhoneContact(boolean result, Object data) {
        if (QLog.isColorLevel()) {
            QLog.d("ContactFragment", 2,
                    "PhoneContactObserver onGetPhoneContact|isSuccess="
                            + result);
        }
        // Setting both times to 0 clears the sync controller's record of earlier updates and
        // uploads before the tips are redrawn.
        owner.syncController.setUpdateTime(0);
        owner.syncController.setUploadTime(0);
        owner.refreshImportTips();
    }

}

/*
 * Cancel handler for ContactLightalkFragment's title bar. It releases and clears the share
 * controller, leaves the page through goBack(), and then reports the click.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class InviteCancelClickListener implements View.OnClickListener{
	final ContactLightalkFragment fragment;
	
    InviteCancelClickListener(ContactLightalkFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Clearing the field makes a later showInviteDialog() build a new controller instead of
        // reusing the released one.
        if (fragment.inviteHelper != null) {
            fragment.inviteHelper.release();
            fragment.inviteHelper = null;
        }
        fragment.goBack();

        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
        		"0X8005BDC",
                "0X8005BDC", 0, 0, "",
                "", "", "");
    }
    
}

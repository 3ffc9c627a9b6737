/*
 * Click handler on ContactFragment that opens the add-contact page through MainActivity, has the
 * friend manager update new friends from its cache, reports the click, and then closes the
 * add-contact dialog if it is showing.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class OpenAddContactClickListener implements View.OnClickListener{
	final ContactFragment fragment;
	
    OpenAddContactClickListener(ContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the fragment to be hosted by MainActivity.
        MainActivity activity = (MainActivity) fragment.getActivity();             
        activity.startFragment(AddContactFragment.class, null, "", false, 2, true);
        fragment.friendManager.updateNewFriendsFromCache();
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", 
        		"0X8004807", "0X8004807", 0, 0,"","", "","");
        if(fragment.addContactDialog!=null && fragment.addContactDialog.isShowing()){
        	fragment.addContactDialog.dismiss();
        }
    }

}

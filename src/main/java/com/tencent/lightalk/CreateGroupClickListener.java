/*
 * Click handler on ContactFragment that opens the create-group page through MainActivity, closes
 * the add-contact dialog if it is showing, and reports the click to statistics.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class CreateGroupClickListener implements View.OnClickListener{
	final ContactFragment fragment;
	
    CreateGroupClickListener(ContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the fragment to be hosted by MainActivity.
        MainActivity activity = (MainActivity) fragment.getActivity();             
        activity.startFragment(CreateGroupContactFragment.class, null, "", false, 2, true);
        // The dialog may never have been created or may already be closed, hence both checks; it
        // is dismissed after the new page has been started.
        if(fragment.addContactDialog!=null && fragment.addContactDialog.isShowing()){
        	fragment.addContactDialog.dismiss();
        }
        
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", 
        		"0X8005B19",
        		"0X8005B19", 0, 0,"","", "","");
    }
}

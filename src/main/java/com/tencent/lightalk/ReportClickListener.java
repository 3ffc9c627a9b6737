/*
 * Click handler on ContactFragment that reports the click to statistics and then calls
 * openMeSetting() on the fragment.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class ReportClickListener implements View.OnClickListener{
	final ContactFragment fragment;
	
	ReportClickListener(ContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", 
        		"0X8004608", "0X8004608", 0, 0,"","", "","");
        fragment.openMeSetting(); //打开Q码名片
    }
}

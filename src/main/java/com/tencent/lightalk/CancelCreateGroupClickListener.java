package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class CancelCreateGroupClickListener implements View.OnClickListener{
	final CreateGroupContactFragment fragment;
	
	CancelCreateGroupClickListener(CreateGroupContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden through the name field's window token before goBack() runs. Every
        // cancel is reported.
        fragment.inputMethodManager.hideSoftInputFromWindow(fragment.nameEditText.getWindowToken(), 0);
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                "0X8005B1C",
                "0X8005B1C", 0, 0,"","", "","");
        fragment.goBack();

    }
}

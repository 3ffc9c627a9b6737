package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

class CancelClickListener implements View.OnClickListener {
    final AddContactFragment2 fragment;

    CancelClickListener(AddContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click is recorded before finishing. the going-back transition then gets
        // fragment.getActivity(), with false for both flags, as in ContactTabClickListener.
        StatisticsReporter.report(
                QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004279", "0X8004279", 0, 0, "",
                "", "", "");
        fragment.hideSoftInput(fragment.titleBar);
        fragment.finish();
        ActivityAnimUtil.applyTransition(fragment.getActivity(), false, false);
    }
}

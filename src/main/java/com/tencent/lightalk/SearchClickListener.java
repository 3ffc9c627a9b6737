package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.lightalk.statistics.StatisticsReporter;

/**
 * Click handler that reports a statistics event and then opens the search dialog over
 * ContactFragment's root layout and title bar.
 */
class SearchClickListener implements View.OnClickListener {
    final ContactFragment owner;

    SearchClickListener(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Unlike the reload and settings handlers, this report passes 1 as its first numeric
        // argument. It is sent before the dialog opens.
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
                "", "", "0X8004252", "0X8004252", 1, 0, "", "", "", "");

        // The values 8 and null are passed straight to SearchHelper; the fragment's layout and
        // title bar serve as the dialog's anchors.
        SearchHelper.createSearchDialog(owner.getActivity(),
                owner.contactRootLayout,
                owner.titleBar,
                8, null);
    }

}

/*
 * Handles taps on the friend list's search header: it reports a statistics event, then opens the
 * search dialog over the list view's root and title bar.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.lightalk.statistics.StatisticsReporter;

class SearchHeaderClickListener3 implements View.OnClickListener {
	final FriendListView friendView;

	SearchHeaderClickListener3(FriendListView friendView) {
		this.friendView = friendView;
	}

	@Override
	public void onClick(View v) {
		StatisticsReporter.report(QCallApplication.getInstance(),
				"Q_CliOper", "", "",
				"0X8004252", "0X8004252", 2, 0, "","", "", "");
		SearchHelper.createSearchDialog(friendView.getActivity(), friendView.rootView, friendView.titleBar, 3,
				null);
	}
}

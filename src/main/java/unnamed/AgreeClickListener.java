/*
 * Handles a tap on the agree button of a join application row in GroupContactAdapter. With a
 * network, it tells the adapter's action listener that an action has started, then sets the member
 * flag to true through the team service. Without a network, it shows a network error toast offset
 * by the title bar height. The statistics report is sent in both cases.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;

class AgreeClickListener implements android.view.View.OnClickListener {	
	final GroupContactAdapter adapter;
	final TeamMember member;
	AgreeClickListener(GroupContactAdapter a, TeamMember mem) {
		this.adapter = a;
		this.member = mem;
	}
	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(adapter.context)) {
			if (adapter.actionListener != null) {
				adapter.actionListener.onActionStart();
			}
			adapter.teamManager.setMemberFlag(member.confUin, member.uin, true);
		} else {
		    CustomToast.makeToastResource(adapter.context, 0, 
				 R.string.net_error_tip, 0  ).
				 showToastAndGet( adapter.context.getResources().getDimensionPixelOffset( R.dimen.title_bar_height ) );
		}
		StatisticsReporter.report(
				QCallApplication.getInstance(), 
                "Q_CliOper", "", "", 
                "0X8005D46", 
                "0X8005D46", 
                0, 0, "", "", "", "");
	}
}

/*
 * Click handler for the invite button on the empty recent-call placeholder. With no friends it
 * prepares a dialog share through the adapter's share controller; otherwise it opens the member
 * selector. Either way it reports one statistics event.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.tencent.lightalk.MemberSelectorFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.statistics.StatisticsReporter;

class InviteClickListener2 implements View.OnClickListener {
	
	final RecentCallAdapter2 adapter;
	final Friend[] friends;
	
	InviteClickListener2(RecentCallAdapter2 ad, Friend[] f) {
		this.adapter = ad;
		this.friends = f;
	}
	
	@Override
	public void onClick(View v) {
		// A null or empty array, captured when the placeholder was inflated, takes the share path
		// even if friends were added since.
		if(friends==null || friends.length==0){//显示分享功能
			Bundle bundle = new Bundle();
			// The controller is read from the adapter at click time, so a later setShareHelper
			// call takes effect; when it is null only the statistic is sent.
			if(adapter.shareHelper!=null){
				adapter.shareHelper.prepareShare(ShareController.TYPE_DIALOG, "", R.drawable.setting_share_image, null, null);
			}
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BD7", "0X8005BD7", 0, 0, "", "", "", "");	
		}else{
			Bundle bundle = new Bundle();
	    	MemberSelectorFragment.startSelector(adapter.activity, bundle, 4, null, null, null, null);
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BD6", "0X8005BD6", 0, 0, "", "", "", "");	
		}
	}

};

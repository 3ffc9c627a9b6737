/*
 * Click handler that opens the recent-call card for the call it was built with. RecentCallAdapter
 * attaches one to each row's info button.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.RecentCall;

class CallCardClickListener implements View.OnClickListener {
    
    final RecentCallAdapter adapter;
    final RecentCall call;
    
    CallCardClickListener (RecentCallAdapter a, RecentCall call) {
        this.adapter = a;
        this.call = call;
    }

    @Override
    public void onClick(View v) {
        // This cast throws ClassCastException unless the adapter's context is a MainActivity.
        CardUtils.openRecentCallCard((MainActivity) adapter.context, call);
    }

}

/*
 * Opens the discussion detail screen for the recent-call rows that the adapter binds with type
 * 3001. After closing the search popup it passes the call's uin and type to DiscussionHelper.
 * Unlike the contact listeners, it saves no search history.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.multi.DiscussionHelper;

class RecentCallClickListener2 implements View.OnClickListener {
    final ContactsSearchResultAdapter adapter;
    final RecentCall call;

    RecentCallClickListener2(ContactsSearchResultAdapter adapter, RecentCall call) {
        this.adapter = adapter;
        this.call = call;
    }

    @Override
    public void onClick(View v) {
        adapter.searchPopup.dismissOnOutsideTouch = false;
        adapter.searchPopup.dismiss();
        DiscussionHelper.openDiscussDetail(
                (MainActivity) adapter.context, call.uin, call.type);
    }
}

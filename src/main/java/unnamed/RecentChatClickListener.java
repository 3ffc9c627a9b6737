/*
 * Handles a tap on a recent-call row of type 10000. It closes the popup and saves a type-10000
 * history entry for the call. CardUtils.openCardByType then picks the card from the call's type,
 * uin, display name and phone number.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.RecentCall;

class RecentChatClickListener implements View.OnClickListener {
    final ContactsSearchResultAdapter adapter;
    final RecentCall call;

    RecentChatClickListener(ContactsSearchResultAdapter adapter, RecentCall call) {
        this.adapter = adapter;
        this.call = call;
    }

    @Override
    public void onClick(View v) {
        adapter.searchPopup.dismissOnOutsideTouch = false;
        adapter.searchPopup.dismiss();
        adapter.saveSearchHistory(call.displayName, call.uin,
                "", 10000);
        CardUtils
                .openCardByType((MainActivity) adapter.context, call.type, call.uin,
                        call.displayName, call.phoneNum, 0);
    }
}

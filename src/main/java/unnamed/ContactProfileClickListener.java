/*
 * Handles a tap on a contact row of type 10000. After closing the popup it saves a history entry
 * under the row's display name and files a statistics report. It then fetches the Friend for the
 * item's uin from the FriendFacade obtained as service 2, and opens that friend's card.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.search.ContactSearchItem;
import com.tencent.lightalk.statistics.StatisticsReporter;

class ContactProfileClickListener implements View.OnClickListener {
    final ContactsSearchResultAdapter adapter;
    final String displayName;
    final ContactSearchItem result;

    ContactProfileClickListener(ContactsSearchResultAdapter adapter, String displayName, ContactSearchItem result) {
        this.adapter = adapter;
        this.displayName = displayName;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        adapter.searchPopup.dismissOnOutsideTouch = false;
        adapter.searchPopup.dismiss();
        // displayName is the name bindContact chose: item.name, or contactName when name is empty.
        // It is not a field of result, so history stores what the row showed.
        adapter.saveSearchHistory(displayName, result.uin, "",
                10000);
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
                "", "", "0X8004256", "0X8004256", 3, 0, "", "", "", "");
        FriendFacade facade = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
        Friend friend = facade.getFriendByUin(result.uin);
        CardUtils
                .openFriendCard((MainActivity) adapter.context,
                        friend,
                        null, 3);
    }
}

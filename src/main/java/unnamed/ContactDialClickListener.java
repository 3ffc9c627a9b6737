/*
 * Handles a tap on a QFriendSearchItem row in the search results. It closes the search popup,
 * files a statistics report and saves a search-history entry, then opens that contact's card
 * through CardUtils, casting the adapter's context to MainActivity.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.search.QFriendSearchItem;
import com.tencent.lightalk.statistics.StatisticsReporter;

class ContactDialClickListener implements View.OnClickListener {
    final ContactsSearchResultAdapter adapter;
    final QFriendSearchItem contact;

    ContactDialClickListener(ContactsSearchResultAdapter adapter, QFriendSearchItem contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before dismiss() so it is already false when the popup closes.
        adapter.searchPopup.dismissOnOutsideTouch = false;
        adapter.searchPopup.dismiss();

        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
                "", "", "0X8004256", "0X8004256", 3, 0, "", "", "", "");
        // Recorded with an empty troopUin and type 0, where the contact listeners pass 10003 or
        // 10000.
        adapter.saveSearchHistory(contact.getDisplayName(), contact.uin,
                "", 0);

        CardUtils.openQFriendCard(
                (MainActivity) adapter.context,
                contact.getFriend(),
                3);
    }
}

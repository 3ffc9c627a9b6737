/*
 * Opens the contact card for a recent call picked from the search results. It closes the adapter's
 * search popup, records the pick in search history, then opens the card using the call's type,
 * uin, name and phone number.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.RecentCall;

class RecentCallCardListener implements View.OnClickListener {
  final ContactsSearchResultAdapter menu;

  final RecentCall recentCall;

  RecentCallCardListener(final ContactsSearchResultAdapter contactsSearchResultAdapter, final RecentCall recentCall) {
    menu = contactsSearchResultAdapter;
    this.recentCall = recentCall;
  }

  @Override
  public void onClick(View v) {
    menu.searchPopup.dismissOnOutsideTouch = false;
    menu.searchPopup.dismiss();
    menu.saveSearchHistory(recentCall.displayName,
        recentCall.uin, "", 10003);
    CardUtils.openCardByType((MainActivity) menu.context,
        recentCall.type, recentCall.uin, recentCall.displayName, recentCall.phoneNum, 0);
  }
}

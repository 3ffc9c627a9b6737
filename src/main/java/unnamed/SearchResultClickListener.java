/*
 * Opens a contact card from a search result. History is saved from the search item's name and uin,
 * but the card itself is opened from the paired RecentCall's type, uin, name and number.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.search.RecentCallSearchItem;

class SearchResultClickListener implements View.OnClickListener {
  final ContactsSearchResultAdapter menu;
  final RecentCallSearchItem searchResult;
  final RecentCall recentCall;

  SearchResultClickListener(ContactsSearchResultAdapter contactsSearchResultAdapter, RecentCallSearchItem item, RecentCall recentCall) {
    menu = contactsSearchResultAdapter;
    searchResult = item;
    this.recentCall = recentCall;
  }

  @Override
  public void onClick(View v) {
    menu.searchPopup.dismissOnOutsideTouch = false;
    menu.searchPopup.dismiss();
    // The search item and recentCall come separately from the constructor and are never compared,
    // so callers must pass a matching pair.
    menu.saveSearchHistory(searchResult.displayName,
        searchResult.uin, null, 0);
    CardUtils.openCardByType((MainActivity) menu.context,
        recentCall.type, recentCall.uin, recentCall.displayName, recentCall.phoneNum, 0);
  }
}

/*
 * Starts a call to a recent call picked from the search results. It closes the popup, saves the
 * entry to search history with an empty third field, then calls startCall with the call's details
 * and the adapter's viewType.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.utils.QCallUtils;

class RecentCallDialListener implements View.OnClickListener {
  final ContactsSearchResultAdapter menu;

  final RecentCall recentCall;

  RecentCallDialListener(ContactsSearchResultAdapter contactsSearchResultAdapter, RecentCall recentCall) {
    menu = contactsSearchResultAdapter;
    this.recentCall = recentCall;
  }

  @Override
  public void onClick(View v) {
    menu.searchPopup.dismissOnOutsideTouch = false;
    menu.searchPopup.dismiss();
    menu.saveSearchHistory(recentCall.displayName,
        recentCall.uin, "", 10000);
    QCallUtils.startCall((MainActivity) menu.context, recentCall.type, recentCall.uin,
        recentCall.phoneNum, recentCall.displayName, menu.viewType, 99);

  }
}

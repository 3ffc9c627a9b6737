/*
 * Closes the adapter's search popup and opens the chosen recent call through
 * QCallUtils.openRecentCall. Unlike the other result listeners here, it writes no search history.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.utils.QCallUtils;

class RecentCallClickListener3 implements View.OnClickListener {
  final ContactsSearchResultAdapter menu;

  final RecentCall recentCall;

  RecentCallClickListener3(ContactsSearchResultAdapter contactsSearchResultAdapter, RecentCall recentCall) {
    menu = contactsSearchResultAdapter;
    this.recentCall = recentCall;
  }

  @Override
  public void onClick(View v) {
    menu.searchPopup.dismissOnOutsideTouch = false;
    menu.searchPopup.dismiss();
    QCallUtils.openRecentCall((MainActivity) menu.context, recentCall);
  }
}

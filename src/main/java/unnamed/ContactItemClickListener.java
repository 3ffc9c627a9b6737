/*
 * Handles a tap on a local phone-contact row. It closes the search popup and saves a type-10003
 * history entry. It then rebuilds the contact key from the phone number and contact id, looks up
 * the ContactItem through the manager fetched with id 21, and opens that item's card.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.search.ContactSearchItem;
import com.tencent.lightalk.utils.PhoneUtils;

class ContactItemClickListener implements View.OnClickListener {
    final ContactsSearchResultAdapter adapter;
    final ContactSearchItem result;

    ContactItemClickListener(ContactsSearchResultAdapter adapter, ContactSearchItem result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        adapter.searchPopup.dismissOnOutsideTouch = false;
        adapter.searchPopup.dismiss();
        adapter.saveSearchHistory(result.contactName, result.phoneNum, "",
                10003);

        // This is the same key bindContact builds for the avatar, so the lookup and the avatar
        // refer to the same contact.
        String key = PhoneUtils.buildPhoneKey(result.phoneNum, String.valueOf(result.contactId));
        ContactManager contactManager = (ContactManager) QCallApplication.getInstance().getAppController()
                .getManager(21);
        ContactItem contact = contactManager.getContactItem(key,
                10003);

        CardUtils
                .openContactItemCard((MainActivity) adapter.context,
                        contact,
                        3);
    }
}

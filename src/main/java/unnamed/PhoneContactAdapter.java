/*
 * Shows a sorted list of phone contacts, each row displaying the contact's name and mobile number.
 * setContacts replaces the list, sorts it with the given comparator and refreshes the view.
 * getView binds a PhoneContact into a cached holder and tags the add button and text with that
 * contact, so the shared click listener can tell which contact was tapped.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.PhoneContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhoneContactAdapter extends BaseAdapter {
    private MainActivity context;
    private ArrayList contacts = new ArrayList();
    private FriendFacade friendManager;

    private View.OnClickListener clickListener;

    public static class PhoneContactHolder {
        TextView nicknameView;
        Button addButton;
        TextView addText;
        ProgressBar progressBar;
        public Object contact;
    }

    public PhoneContactAdapter(MainActivity context, View.OnClickListener listener) {
        this.context = context;
        this.clickListener = listener;
        this.friendManager = (FriendFacade) QCallApplication.getInstance().getAppController()
                .getService(2);
    }

    public void setContacts(List list, Comparator comparator) {
        contacts.clear();
        // A null or empty list leaves the adapter empty; otherwise entries are copied into the
        // adapter's own list and then sorted in place.
        if (list != null && list.size() > 0) {
            contacts.addAll(list);
        }

        Collections.sort(contacts, comparator);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public PhoneContact getContact(int position) {
        return (PhoneContact) contacts.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PhoneContactHolder holder;
        if (view == null) {
            // The holder is created only on first inflation; recycled views reuse it from their
            // tag.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.phone_contact_list_item, null);
            holder = new PhoneContactHolder();
            holder.nicknameView = (TextView) view.findViewById(R.id.phone_contact_nickname);
            holder.addButton = (Button) view.findViewById(R.id.phone_contact_add_frined_btn);
            holder.addText = (TextView) view.findViewById(R.id.phone_contact_add_frined_txt);
            holder.progressBar = (ProgressBar) view
                    .findViewById(R.id.phone_contact_add_frined_progress);
            view.setTag(holder);
        } else {
            holder = (PhoneContactHolder) view.getTag();
        }
        PhoneContact contact = getContact(position);
        holder.contact = contact;

        // The listener and contact tags are set on every bind because a recycled row may now show
        // a different contact.
        holder.addButton.setOnClickListener(clickListener);
        holder.addButton.setTag(contact);
        holder.addText.setTag(contact);

        // Row text is the name, then " : ", then the mobile number.
        holder.nicknameView.setText(contact.name + " : " + contact.mobileNo);
        // Both the add button and the add text are hidden on every bind, and the progress bar is
        // left as inflated.
        holder.addButton.setVisibility(View.GONE);
        holder.addText.setVisibility(View.GONE);
        return view;
    }

}

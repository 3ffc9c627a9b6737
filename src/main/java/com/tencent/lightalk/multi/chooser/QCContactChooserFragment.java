/*
 * Shows the QCall contact chooser page, with a letter index, a search header and a pinned-section
 * contact list, inside the host QCChooserActivity. onViewCreated takes the host's
 * SelectedContactAdapter3 and registers QCContactsListener before building the views, because the
 * list adapter is created with that data source; friends are then wrapped as search items. The
 * index view scrolls the list to a letter's section, and the cancel and back buttons call the host
 * to exit or to return to the recent page.
 */
package com.tencent.lightalk.multi.chooser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.search.FriendSearchItem;
import com.tencent.lightalk.search.SearchListener;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactChooserAdapter2;
import unnamed.FriendFacade;
import unnamed.SelectedContactAdapter3;

public class QCContactChooserFragment extends Fragment implements View.OnClickListener, IndexView.OnIndexChangedListener {
    private static final String TAG = "QCContactChooserActivity";

    private ViewGroup rootView;

    private ViewGroup titleBarView;

    private TextView cancelButton;

    private TextView backButton;

    private View headerView;

    private IndexView indexView;

    private PinnedDividerListView contactListView;

    private SelectedContactAdapter3 dataSource;

    private ContactChooserAdapter2 adapter;
    
    private List friends = new ArrayList();

    /**
     * Registered on the shared data source in onViewCreated.
     */
    private SelectedContactAdapter3.OnSelectionChangedListener dataListener = new QCContactsListener(this);

    private SearchListener searchListener = new SearchResultListener2(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_qcall_chooser, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host must be a QCChooserActivity; its adapter holds the selection shared with the
        // other chooser page.
        dataSource = ((QCChooserActivity) getActivity()).getAdapter();
        dataSource.setSelectionListener(dataListener);

        initViews(view);
        loadFriends();

        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View root) {
        rootView = (ViewGroup) root.findViewById(R.id.ccc_root);
        titleBarView = (ViewGroup) root.findViewById(R.id.ccc_title_bar);

        cancelButton = (TextView) root.findViewById(R.id.ccc_cancle);
        backButton = (TextView) root.findViewById(R.id.ccc_back);
        // The back button and its icon are hidden unless the caller asks for them; the flag
        // defaults to false.
        boolean isFromRecent = getArguments().getBoolean("key_qc_is_show_back_btn");
        if(!isFromRecent){
            backButton.setVisibility(View.INVISIBLE);
            root.findViewById(R.id.ccc_back_iv).setVisibility(View.INVISIBLE);
        }
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        contactListView = (PinnedDividerListView) root.findViewById(R.id.ccc_contact_lv);
        indexView = (IndexView) root.findViewById(R.id.ccc_index_view);
        // 27 entries: A to Z and '#'.
        indexView.setIndex(new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
                "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" }, true);
        indexView.setOnIndexChangedListener(this);

        setupSearchHeader();

        adapter = new ContactChooserAdapter2(getActivity(), contactListView, dataSource);
        // Emptiness is tested on the newly built adapter, before refresh() is called.
        if (adapter.isEmpty()) {
            indexView.setVisibility(View.GONE);
        }

        adapter.refresh();

        contactListView.setAdapter(adapter);
    }

    private void setupSearchHeader() {
        // Inflated with the list as parent but not attached, so its layout parameters fit the
        // list; addHeaderView attaches it.
        headerView = LayoutInflater.from(getActivity())
        		.inflate(R.layout.search_header_chooser, contactListView, false);

        headerView.setOnClickListener(new SearchHeaderClickListener2(this));
        contactListView.addHeaderView(headerView);
    }

    @Override
    public void onIndexChanged(String index) {
        QLog.d(TAG, 4, "onIndexChanged c->" + index);

        // '$' selects position 0, the top of the list including the search header.
        if (index.equals("$")) {
            // 设置到首位
            contactListView.setSelection(0);
        } else {
            // List positions count header views, so the adapter's section position is shifted by
            // them; for example, a section at adapter position 12 with one header is selected at
            // 13. A letter with no section (-1) leaves the list where it is.
            int position = adapter.getPositionForLetter(index.charAt(0));
            if (position != -1) {
                contactListView.setSelection(position + contactListView.getHeaderViewsCount());
            }
        }
    }

    final void reset() {

    }

    @Override
    public void onClick(View v) {

        // Cancel leaves the chooser; back returns to the recent page through the host.
        switch (v.getId()) {
        case R.id.ccc_cancle:
            ((QCChooserActivity) getActivity()).exit();
            break;
        case R.id.ccc_back:
            ((QCChooserActivity) getActivity()).showRecentFragment(true);
            break;
        default:
            break;
        }
    }
    
    /**
     * 加载好友
     */
    private void loadFriends() {
        // Rebuilds the friends list from scratch, wrapping each friend from the friend service as
        // a FriendSearchItem.
        FriendFacade manager = (FriendFacade) BaseApplicationImp.getInstance().getAppController()
                .getService(2);
        Friend[] friendAry = manager.getAllFriends();
        friends.clear();
        for (Friend friend : friendAry) {
            FriendSearchItem searchItem = new FriendSearchItem(friend);
            friends.add(searchItem);
        }
    }
}

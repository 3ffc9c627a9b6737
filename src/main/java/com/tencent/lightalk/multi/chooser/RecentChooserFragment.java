/*
 * Builds the recent-contacts page inside QCChooserActivity: a list with a search header, an
 * optional contacts header and a recent header above rows from ContactChooseAdapter. onViewCreated
 * fetches the friend and call-record services and registers a listener on the host's
 * SelectedContactAdapter3, then builds the views. initContactListView puts the host's added
 * friends first, then recent friend calls of type 10000, with duplicates removed by uin. It also
 * fills itemList with search items for those rows and for every remaining friend.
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
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.search.FriendSearchItem;
import com.tencent.lightalk.search.RecentCallSearchItem;
import com.tencent.lightalk.search.SearchResultCallback;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.CallRecordManager;
import unnamed.ContactChooseAdapter;
import unnamed.FriendFacade;
import unnamed.SelectedContactAdapter3;

public class RecentChooserFragment extends Fragment {

  private static final String TAG = "RecentChooserFragment";
  private ViewGroup rootView;
  private ViewGroup titleBar;
  private View searchHeader;
  private XListView listView;
  private TextView cancelButton;
  private FriendFacade friendManager;
  private CallRecordManager recentCallManager;
  private List itemList = new ArrayList();
  private static final int DEFAULT_LIMIT = 20;
  ContactChooseAdapter contactAdapter;
  private SelectedContactAdapter3 chooserAdapter;
  /**
   * Registered on the host's shared adapter in onViewCreated.
   */
  private SelectedContactAdapter3.OnSelectionChangedListener chooserListener = new RecentListCallback(this);
  private SearchResultCallback searchCallback = new RecentSearchCallback(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.contact_chooser, null);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Services are fetched before initViews because addContactsHeader and initContactListView both
    // use them.
    friendManager = (FriendFacade)BaseApplicationImp.getInstance().getAppController().getService(2);
    recentCallManager = (CallRecordManager)BaseApplicationImp.getInstance().getAppController().getService(3);
    chooserAdapter = ((QCChooserActivity) getActivity()).getAdapter();
    chooserAdapter.setSelectionListener(chooserListener);
    initViews(view);
    super.onViewCreated(view, savedInstanceState);
  }

  private void initViews(View view) {
    rootView = (ViewGroup) view.findViewById(R.id.cc_root);
    listView = (XListView) view.findViewById(R.id.cc_contact_lv);
    titleBar = (ViewGroup) view.findViewById(R.id.cc_title_bar);
    cancelButton = (TextView) view.findViewById(R.id.cc_cancle);
    cancelButton.setOnClickListener(new CancelClickListener(this));
    // Headers appear in the order added: search, contacts when allowed, then recent.
    addSearchHeader();
    // A missing flag counts as true; the header is still added only if friends exist.
    if(getArguments().getBoolean(QCChooserActivity.EXTRA_SHOW_RECENT_TO_CONTACTS, true)){
      addContactsHeader();
    }
    addRecentHeader();
    initContactListView();
  }

  private void initContactListView() {
    QLog.d(TAG, 4, "initContactListView");
    List recentContacts = recentCallManager.getRecentCalls();
    List list = new ArrayList();
    List addedList = ((QCChooserActivity) getActivity()).getAddedFriends();
    HashSet uinSet = new HashSet();
    // Each added friend gets a row and a search item built from a RecentCall of type 10000.
    for (int i = 0; i < addedList.size(); i++) {
      Friend added = (Friend) addedList.get(i);
      // The service's stored friend is preferred; an unknown uin falls back to the passed-in
      // object.
      Friend f = friendManager.getFriendByUin(added.qcallUin);
      if (f != null) {
        list.add(f);
        RecentCall rc = new RecentCall();
        rc.uin = f.qcallUin;
        rc.displayName = f.name;
        rc.type = 10000;
        itemList.add(new RecentCallSearchItem(rc));
      } else {
        list.add(added);
        RecentCall rc = new RecentCall();
        rc.uin = added.qcallUin;
        rc.displayName = added.name;
        rc.type = 10000;
        itemList.add(new RecentCallSearchItem(rc));
      }
      // Recording added uins keeps the recent loop from listing them twice.
      uinSet.add(added.qcallUin);
    }
    Iterator it = recentContacts.iterator();
    while (it.hasNext()) {
      RecentCall rc = (RecentCall) it.next();
      // A recent call is kept only if it has type 10000, its uin is unseen and it belongs to a
      // friend. For example, with A added and recent calls A, B, B, C where C is not a friend, the
      // rows are A then B.
      if (rc.type == 10000 && !uinSet.contains(rc.uin)) {
        Friend f = friendManager.getFriendByUin(rc.uin);//判断是否好友
        if (f != null) {
          list.add(f);
          itemList.add(new RecentCallSearchItem(rc));
          uinSet.add(rc.uin);
        }
      }
    }
    // The adapter gets only added and recent friends; the loop below adds to itemList alone.
    contactAdapter = new ContactChooseAdapter(getActivity(), listView, list, chooserAdapter);
    Friend[] contacts = friendManager.getAllFriends();
    for (Friend f : contacts) {
      // Friends whose uin is already listed are skipped, so each uin has one search item.
      if (!itemList.contains(f) && !uinSet.contains(f.qcallUin)) {
        itemList.add(new FriendSearchItem(f));
      }
    }
    listView.setAdapter(contactAdapter);
  }

  private void addRecentHeader() {
    View recentHeader = LayoutInflater.from(getActivity()).inflate(R.layout.contact_chooser_recent_header, null);
    listView.addHeaderView(recentHeader);
  }

  private void addSearchHeader() {
    // The header is inflated against the list without attaching it, so its layout params fit the
    // list; the other headers use a null parent.
    searchHeader = LayoutInflater.from(getActivity()).inflate(R.layout.search_header_chooser, listView, false);
    searchHeader.setOnClickListener(new SearchHeaderClickListener(this));
    listView.addHeaderView(searchHeader);
  }

  private void addContactsHeader() {
    View contactsheader = LayoutInflater.from(getActivity()).inflate(R.layout.contact_chooser_header_contacts, null);
    contactsheader.setOnClickListener(new ContactsHeaderClickListener(this));
    // The click listener is set either way, but the header is added only when at least one friend
    // exists.
    if (friendManager.getAllFriends().length > 0) {
      listView.addHeaderView(contactsheader);
    }
  }

  final void onSearchClick() {
  }

}

/*
 * Filters a fixed set of search items against a keyword and shows the matches in a list, or a
 * no-result label when nothing matches. onViewCreated fills the item set from ChooserDataManager,
 * builds the result adapter around the host AllContactChooser's selection adapter, and then runs
 * search with the argument keyword. A tap on a recent-call or contact result first looks up its
 * checked record in ChooserDataManager. It returns early when no record is found or isPhoneChecked
 * reports true. Otherwise it flips the record in the shared selection manager, and then the host's
 * search text is cleared. onAttach must run first because it captures the activity and the
 * selection manager that taps rely on.
 */
package com.tencent.lightalk.multi.chooser;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.search.BaseSearchItem;
import com.tencent.lightalk.search.ContactSearchItem;
import com.tencent.lightalk.search.RecentCallSearchItem;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.util.DebugLog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ContactChooserSearchAdapter;
import unnamed.SelectedContactAdapter;

/**
 * 联系人选择界面搜索
 */
public class AllChooserSearchFragment extends Fragment implements AdapterView.OnItemClickListener {
  private ContactChooserSearchAdapter adapter;
  private XListView listView;
  private TextView noResultView;
  private Activity activity;
  private SelectedContactAdapter selectionManager;
  private static final String TAG = "AllChooserSearchFragment";
  /**
   * Filled only while empty, so a later view creation on the same fragment instance reuses the
   * items instead of rebuilding them.
   */
  private List dataSourceList = new ArrayList();
  /**
   * Cleared at the start of every search, then refilled with the items whose matchType is nonzero.
   */
  private List searchResultList = new ArrayList();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.chooser_search_fragment, null);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    listView = (XListView) view.findViewById(R.id.csf_search_result_list);
    noResultView = (TextView) view.findViewById(R.id.csf_no_result);
    if (dataSourceList.isEmpty()) {
      dataSourceList.addAll(ChooserDataManager.getInstance(getActivity()).buildSearchItems());
    }
    // The cast needs the host to be AllContactChooser; the result adapter shares that host's
    // selection adapter.
    adapter = new ContactChooserSearchAdapter(getActivity(), ((AllContactChooser) getActivity()).getAdapter());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    // getArguments must be non-null here; the keyword is searched immediately, so the first
    // display already shows filtered results.
    String key = getArguments().getString("key_search_keyword");
    search(key);
  }

  /**
   * Each item's match call sets its matchType, and only items with a nonzero matchType are kept.
   * For example, if two of five items report nonzero, the list shows those two. If none match, the
   * list is hidden and setData is not called. An empty item set leaves the views as they were and
   * only logs.
   */
  public void search(String keyword) {
    searchResultList.clear();
    if (dataSourceList != null && !dataSourceList.isEmpty()) {
      Iterator it = dataSourceList.iterator();
      while (it.hasNext()) {
        BaseSearchItem item = (BaseSearchItem) it.next();
        item.match(keyword);
        if (item.matchType != 0) {
          searchResultList.add(item);
        }
      }
      if (searchResultList.isEmpty()) {
        listView.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
      } else {
        listView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
        adapter.setData(searchResultList);
      }
    } else {
      DebugLog.log(TAG, "doSearch 1|mDataSourceList is empty.", new Object[0]);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
    // Captured here rather than in onViewCreated; onItemClick reads it, so taps depend on onAttach
    // having run.
    selectionManager = ((AllContactChooser) activity).getAdapter();
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {

    Object listItem = parent.getItemAtPosition(position);
    if (listItem instanceof RecentCallSearchItem) {
      RecentCall rc = ((RecentCallSearchItem) listItem).getRecentCall();
      // The recent call is resolved by its uin. The uin is also passed to isPhoneChecked,
      // alongside the record's phone, and either check can block the tap.
      CheckedRecentCall crc = ChooserDataManager.getInstance(activity).findRecentCall(rc.uin);
      //根据号码，判断该电话本是否禁用
      if (crc == null || ChooserDataManager.getInstance(activity).isPhoneChecked(crc.phone)
          || ChooserDataManager.getInstance(activity).isPhoneChecked(rc.uin)) {
        return;
      }
      // toggleSelection is reached only for a record that is not yet selected; a selected one is
      // removed instead.
      boolean selected = selectionManager.isSelected(crc);
      if (selected) {
        selectionManager.removeSelection(crc);
      } else {
        selectionManager.toggleSelection(crc);
      }
    } else if (listItem instanceof ContactSearchItem) {
      ContactSearchItem rs = (ContactSearchItem) listItem;
      CheckedContactItem clicked = null;
      //进入搜索的是手机号，取phone和phone禁用状态
      if (PhoneUtils.isValidPhoneNumber(rs.phoneNum)) {
        // Phone-number results are looked up and checked by phone; other results are looked up by
        // uin and checked by uin.
        clicked = ChooserDataManager.getInstance(activity).findContact(rs.phoneNum);
        //根据号码，判断该电话本是否禁用
        if (clicked == null || ChooserDataManager.getInstance(activity).isPhoneChecked(clicked.phone)) {
          return;
        }
      } else {
        //进入搜索的不是手机号，按uin查找
        clicked = ChooserDataManager.getInstance(activity).findContact(rs.uin);
        //根据uin，判断该电话本是否禁用
        if (clicked == null || ChooserDataManager.getInstance(activity).isPhoneChecked(clicked.uin)) {
          return;
        }
      }
      if (selectionManager.isSelected(clicked)) {
        selectionManager.removeSelection(clicked);
      } else {
        selectionManager.toggleSelection(clicked);
      }
    }
    ((AllContactChooser) activity).setSearchText("");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}

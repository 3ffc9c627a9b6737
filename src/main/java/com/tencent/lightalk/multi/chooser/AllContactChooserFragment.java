/*
 * Shows the full contact list with an A to Z plus "#" side index. Taps change an item's
 * checkedState and the shared selection adapter of the host AllContactChooser. The constructor
 * creates a ContactSelectionListener, and onViewCreated registers it on that adapter before
 * initViews builds the list, so the host must already be attached. The title bar's left button and
 * the hardware back key follow EXTRA_SHOW_BACK_BTN from the arguments, which defaults to true.
 */
package com.tencent.lightalk.multi.chooser;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.widget.AdapterView;

import unnamed.ContactChooserAdapter;
import unnamed.SelectedContactAdapter;

/**
 * 自己的联系人列表
 */
public class AllContactChooserFragment extends Fragment implements IndexView.OnIndexChangedListener, AdapterView.OnItemClickListener {

  private static final String TAG = "AllContactChooserFragment";
  private IndexView indexView;
  private PinnedDividerListView contactListView;
  private IphoneTitleBarView titleBar;
  ContactChooserAdapter adapter;
  private SelectedContactAdapter selectionManager;
  private SelectedContactAdapter.SelectionListener selectionListener;
  Activity activity;


  public AllContactChooserFragment(){
    // Created once per fragment instance; registered on the host's selection adapter each time the
    // view is created.
    selectionListener = new ContactSelectionListener(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.contact_all_chooser, null);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must come before initViews, which passes selectionManager to ContactChooserAdapter and seeds
    // it with the current selection.
    selectionManager = ((AllContactChooser) getActivity()).getAdapter();
    selectionManager.setSelectionListener(selectionListener);
    initViews(view);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  private void initViews(View view) {
    // 索引视图
    contactListView = (PinnedDividerListView) view.findViewById(R.id.cac_contact_lv);
    indexView = (IndexView) view.findViewById(R.id.cac_index_view);
    // The index list has 27 entries, A to Z then "#"; onIndexChanged maps a touched letter back to
    // a list position.
    indexView.setIndex(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#",},
        true);
    indexView.setOnIndexChangedListener(this);
    adapter = new ContactChooserAdapter(getActivity(), selectionManager);
    adapter.setSelectedContacts(selectionManager.getSelectedItems());
    contactListView.setAdapter(adapter);
    contactListView.setOnItemClickListener(this);
    titleBar = ((AllContactChooser) getActivity()).getTitleBar();
    // getArguments must be non-null. A missing flag counts as true, giving a back arrow and a back
    // button; false gives a cancel button instead.
    boolean isShowBackBtn = getArguments().getBoolean(QCChooserActivity.EXTRA_SHOW_BACK_BTN, true);
    if (isShowBackBtn) {
      titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
      titleBar.setLeftButton(R.string.button_back, new BackClickListener(this));
    } else {
      titleBar.setLeftButton(R.string.cancel, new CancelClickListener2(this));
    }
    titleBar.setCenterTitle(R.string.choose_contact);
    // The root view needs focus in touch mode to receive key events for BackKeyListener, which
    // gets the same back-button flag.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new BackKeyListener(this, isShowBackBtn));
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    Object obj = parent.getItemAtPosition(position);
    CheckedContactItem item = null;
    if (obj != null && obj instanceof CheckedContactItem) {
      item = (CheckedContactItem) obj;
    }
    if (item != null) {
      // Items with checkedState 2 are left unchanged. State 1 goes to 0 and is removed. State 0
      // becomes 1 only when toggleSelection returns true, so a refused toggle leaves it at 0. The
      // list refreshes in every case.
      if (item.checkedState != 2) {
        if (item.checkedState == 1) {
          item.checkedState = 0;
          selectionManager.removeSelection(item);
        } else if (item.checkedState == 0) {
          if (selectionManager.toggleSelection(item) == true) {
            item.checkedState = 1;
          }
        }
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onIndexChanged(String letter) {
    // "$" jumps to the very top, including the headers.
    if (letter.equals("$")) {
      contactListView.setSelection(0);
    } else {
      // List positions include header rows, so the adapter position is shifted by the header
      // count. For example, if 'C' maps to 5 with one header, row 6 is selected. A result of -1
      // means no entry, and the list does not move.
      int section = adapter.positionForLetter(letter.charAt(0));
      if (section != -1) {
        contactListView.setSelection(section+contactListView.getHeaderViewsCount());
      }
    }
  }

}

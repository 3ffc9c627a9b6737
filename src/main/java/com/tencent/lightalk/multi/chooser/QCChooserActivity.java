/*
 * Hosts the QCall chooser. It has a top area that switches between RecentChooserFragment and
 * QCContactChooserFragment, and a bottom horizontal strip of chosen items backed by
 * SelectedContactAdapter3 with a done button. onCreate builds the views, reads the launch extras
 * (limit, blocked uins, preselected and added friend lists), fetches two services and then picks
 * the first page. Fragments query it through getAdapter, getAddedFriends, isSelected and
 * isCantSelected. onSelectionDone checks the limit and then returns the choice through setResult.
 * startChooser and startChooserFromFragment build the extras that readIntentExtras expects.
 */
package com.tencent.lightalk.multi.chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.hlv.HListView;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CallRecordManager;
import unnamed.FriendFacade;
import unnamed.SelectedContactAdapter3;

public class QCChooserActivity extends SystemBarActivity implements OnClickListener{

  private HListView selectedListView;
  private Button doneButton;
  SelectedContactAdapter3 adapter;
  private FriendFacade friendManager;
  private CallRecordManager recentCallManager;
  public static final String EXTRA_SELECTED_CONTACT_LIST = "key_selected_contact_list";
  public static final String EXTRA_ADDED_CONTACT_LIST = "added_contact_list";
  public static final String EXTRA_MAX_NUM = "key_max_num";
  public static final String EXTRA_HAS_SELECTED_LIST = "key_has_selected_list";
  public static final String EXTRA_CANT_SELECTED_LIST = "key_cant_selected_list";
  public static final String EXTRA_ADDED_FRIENDS_LIST = "key_added_friends_list";
  public static final String EXTRA_SHOW_BACK_BTN = "key_qc_is_show_back_btn";
  public static final String EXTRA_SHOW_RECENT_TO_CONTACTS = "key_recent_is_show_tocontacts";
  private static final String TAG = "QCChooserActivity";
  private Fragment recentFragment;
  private Fragment contactsFragment;
  /**
   * Stays 50 until readIntentExtras applies the launch value.
   */
  public int maxNum = DEFAULT_MAX_NUM;

  private static final int DEFAULT_MAX_NUM = 50;
  private ArrayList selectedList = new ArrayList();//上个界面已选中列表
  private ArrayList addedFriendsList = new ArrayList();//待选列表
  /**
   * Uins as strings, compared by isCantSelected against Friend.qcallUin.
   */
  private ArrayList cantSelectList = new ArrayList();



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // These window flags let the chooser show over the lock screen, turn the screen on and keep it
    // on.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_qc_chooser);
    setStatusBarColor(getResources().getColor(R.color.chooser_bg));
    // initViews must run before readIntentExtras, which calls setMaxCount on the adapter created
    // there.
    initViews();
    readIntentExtras();
    friendManager = (FriendFacade)BaseApplicationImp.getInstance().getAppController().getService(2);
    recentCallManager = (CallRecordManager)BaseApplicationImp.getInstance().getAppController().getService(3);
    // With both recent calls and friends, the recent page opens with its contacts entry. With
    // recent calls only, it opens without that entry. With friends only, the contacts page opens
    // without a back button. With neither, an empty hint is shown.
    boolean isRecentEmpty = !hasRecentContacts();
    boolean isFriendEmpty = !hasFriends();
    if (!isRecentEmpty) {
      if (!isFriendEmpty) {
        showRecentFragment(true);
      } else {
        showRecentFragment(false);
      }
    } else {
      if(!isFriendEmpty){
        showContactsFragment(false);
      }else {
        showEmptyView();
      }
    }
  }

  private void initViews() {
    selectedListView = (HListView) findViewById(R.id.aqc_hlv);
    doneButton = (Button) findViewById(R.id.aqc_btn);
    doneButton.setOnClickListener(this);
    adapter = new SelectedContactAdapter3(this, selectedListView, doneButton);
    selectedListView.setAdapter(adapter);
    selectedListView.setOnItemClickListener(new ContactItemClickListener(this));
  }


  /**
   * getExtras must be non-null. A missing max count falls back to 50, and each list replaces the
   * stored one only when present and non-empty.
   */
  private void readIntentExtras() {
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    // 设置可选人数
    maxNum = bundle.getInt(EXTRA_MAX_NUM, DEFAULT_MAX_NUM);
    adapter.setMaxCount(maxNum);

    ArrayList<String> cantSelectedList = bundle.getStringArrayList(EXTRA_CANT_SELECTED_LIST);
    if (cantSelectedList != null && cantSelectedList.size() > 0) {
      cantSelectList.clear();
      cantSelectList.addAll(cantSelectedList);
    }

    // 设置已选择联系人
    ArrayList selected = bundle.getParcelableArrayList(EXTRA_HAS_SELECTED_LIST);
    if (selected != null && selected.size() > 0) {
      selectedList.clear();
      selectedList.addAll(selected);
    }

    // 设置待选择联系人
    ArrayList toSelect = bundle.getParcelableArrayList(EXTRA_ADDED_FRIENDS_LIST);
    if (toSelect != null && toSelect.size() > 0) {
      addedFriendsList.clear();
      addedFriendsList.addAll(toSelect);
    }
  }


  protected void showRecentFragment(boolean showToContacts) {
    if(recentFragment == null){
      recentFragment = new RecentChooserFragment();
    }
    Bundle arg = new Bundle();
    arg.putBoolean(EXTRA_SHOW_RECENT_TO_CONTACTS, showToContacts);
    recentFragment.setArguments(arg);
    // The same fragment instance is reused; replace puts it into the top layout in place of the
    // other page, and it is skipped when already added.
    if (!recentFragment.isAdded()) {
      getSupportFragmentManager().beginTransaction().replace(R.id.aqc_top_layout, recentFragment).commit();
    }
  }

  protected void showContactsFragment(boolean isShowBack) {
    if (contactsFragment==null) {
      contactsFragment = new QCContactChooserFragment();
    }
    Bundle arg = new Bundle();
    arg.putBoolean(EXTRA_SHOW_BACK_BTN, isShowBack);
    contactsFragment.setArguments(arg);
    if (!contactsFragment.isAdded()) {
      getSupportFragmentManager().beginTransaction().replace(R.id.aqc_top_layout, contactsFragment).commit();
    }
   }

  protected void showEmptyView() {
    FrameLayout top = (FrameLayout)findViewById(R.id.aqc_top_layout);
    ViewGroup bottom = (ViewGroup) findViewById(R.id.aqc_bottom_layout);
    View divider = findViewById(R.id.aqc_divider);
    // Hides the bottom strip and divider, then lays a full-size hint over the top layout.
    bottom.setVisibility(View.GONE);
    divider.setVisibility(View.GONE);
    View emptyView = getLayoutInflater().inflate(R.layout.chooser_blank,null);
    TextView top_hint = (TextView)emptyView.findViewById(R.id.chooser_blank_text);
    top_hint.setText(getString(R.string.none_qc_friends));
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    top.addView(emptyView, lp);
  }


  protected SelectedContactAdapter3 getAdapter() {
    return adapter;
  }


  /**
   * Returns true on the first blocked uin equal to the friend's qcallUin, and false for an empty
   * list. Each comparison is logged.
   */
  public boolean isCantSelected(Friend f) {
    if (cantSelectList.size() > 0) {
      Iterator it = cantSelectList.iterator();
      while(it.hasNext()) {
        String s = (String) it.next();
        QLog.d(TAG, 4, "s:"+s + "\t" + "f.uin:"+f.qcallUin);
        if (s.equals(f.qcallUin)) {
          return true;
        }
      }
    }
    return false;
  }

  public ArrayList getAddedFriends() {
    return addedFriendsList;
  }


  /**
   * Relies on Friend.equals through List.contains.
   */
  public boolean isSelected(Friend f) {
    if (selectedList.size() > 0) {
      if (selectedList.contains(f)) {
        return true;
      }
    }
    return false;
  }

  protected void onListUpdated(List items) {
  }

  protected void exit() {
    finish();
  }

  @Override
  public void onClick(View v) {
    // Only the done button is routed here.
    int id = v.getId();
    switch (id) {
    case R.id.aqc_btn:
      onDoneClick();
      break;
    }
  }

  private void onDoneClick() {

  }

  public void onSelectionDone(ArrayList selection) {
    QLog.d(TAG, 4, "goback 2");
    Intent intent = getIntent();
    // If over the limit, a toast is shown and the activity stays open. Otherwise the selection and
    // the added list go into the launching intent, which is returned with RESULT_OK.
    if (exceedsMaxNum(selection, addedFriendsList, maxNum)) {
      showMaxNumToast();
    } else {
      intent.putExtra(EXTRA_SELECTED_CONTACT_LIST, selection);
      intent.putExtra(EXTRA_ADDED_CONTACT_LIST, addedFriendsList);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  /**
   * Counts selection entries whose qcallUin is absent from original and adds the whole original
   * size. For example, with 3 originals, a selection of 4 with 2 already present gives 3 + 2 = 5,
   * which exceeds a max of 4 but not a max of 5.
   */
  public static boolean exceedsMaxNum(ArrayList selection, ArrayList original, int maxNum) {
    int realAdded = 0;
    for (int i = 0;i < selection.size(); i++) {
      Friend qc = (Friend) selection.get(i);
      boolean inOriginal = false;
      for (int j = 0; j < original.size(); j++) {
        if (((Friend) original.get(j)).qcallUin.equals(qc.qcallUin)) {
          inOriginal = true;
          break;
        }
      }
      if (!inOriginal) {
        realAdded++;
      }
    }

    if(original.size() + realAdded > maxNum) {
      return true;
    } else {
      return false;
    }
  }

  private void showMaxNumToast() {
    // The toast is offset by the title bar height.
    int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    CustomToast.makeToastResource(this, 1, R.string.over_max_num, Toast.LENGTH_SHORT).showToastAndGet(titleHeight);
  }

  public void updateDoneButton(boolean isEnabled, int addedNum) {
    doneButton.setEnabled(isEnabled);
    // The count is shown only above one: 1 gives the plain label, and 3 gives the label followed
    // by "(3)".
    if (addedNum > 1) {
      doneButton.setText(getResources().getString(R.string.qcall_me_done) +
                 "(" + addedNum + ")");
    } else {
      doneButton.setText(getResources().getString(R.string.qcall_me_done));
    }
  }

  private boolean hasRecentContacts() {
    List recentList = recentCallManager.getRecentCalls();
    if (recentList.size() == 0) {
      return false;
    } else {
      Iterator it = recentList.iterator();
      while (it.hasNext()) {
        RecentCall rc = (RecentCall) it.next();
        // Only recent calls of type 10000 count; an empty call list returns false at once.
        if (rc.type == 10000) {
          return true;
        }
      }
    }
    return false;
  }

  private boolean hasFriends() {
    Friend[] list = friendManager.getAllFriends();
    if(list.length>0){
      return true;
    }
    return false;
  }

  /**
   * preSelects go under the has-selected key and selectedType under the added-friends key; the
   * result comes back to the activity's onActivityResult with this request code.
   */
  public static void startChooser(Activity activity, int maxNum, ArrayList preSelects, ArrayList selectedType, ArrayList untouchable, int request) {
    Intent intent = new Intent(activity, QCChooserActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt(QCChooserActivity.EXTRA_MAX_NUM, maxNum);
    bundle.putStringArrayList(EXTRA_CANT_SELECTED_LIST, untouchable);
    bundle.putParcelableArrayList(QCChooserActivity.EXTRA_ADDED_FRIENDS_LIST, selectedType);
    bundle.putParcelableArrayList(QCChooserActivity.EXTRA_HAS_SELECTED_LIST, preSelects);
    intent.putExtras(bundle);
    activity.startActivityForResult(intent, request);
  }

  /**
   * Same extras as startChooser, but the result is delivered to the fragment's onActivityResult.
   */
  public static void startChooserFromFragment(Fragment fragment, int maxNum, ArrayList preSelects, ArrayList selectedType, ArrayList untouchable, int request) {
    Intent intent = new Intent(fragment.getActivity(), QCChooserActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt(QCChooserActivity.EXTRA_MAX_NUM, maxNum);
    bundle.putStringArrayList(EXTRA_CANT_SELECTED_LIST, untouchable);
    bundle.putParcelableArrayList(QCChooserActivity.EXTRA_ADDED_FRIENDS_LIST, selectedType);
    bundle.putParcelableArrayList(QCChooserActivity.EXTRA_HAS_SELECTED_LIST, preSelects);
    intent.putExtras(bundle);
    fragment.startActivityForResult(intent, request);
  }




}

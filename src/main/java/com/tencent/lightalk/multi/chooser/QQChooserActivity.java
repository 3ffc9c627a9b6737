/*
 * Lets the user pick friends and hands the chosen ones back to the caller. onCreate loads the
 * layout and fetches the friend manager, then initViews wires the views and adapters. If the
 * account is bound, initViews registers the friend-list callback and requests the list, and the
 * callback later fills the friend adapter's groups. Otherwise the list and bottom bar are hidden
 * and a blank message is shown. The sure button returns the selected friends with RESULT_OK under
 * SELECTED_QFRIENDS_KEY, cancel just finishes, and onDestroy unregisters the callback.
 */
package com.tencent.lightalk.multi.chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.lightalk.BaseActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.search.SearchResultCallback;
import com.tencent.mobileqq.widget.hlv.HListView;
import com.tencent.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;

import unnamed.ContactChooserAdapter3;
import unnamed.FriendChangeListener;
import unnamed.FriendFacade;
import unnamed.SelectedContactAdapter2;

@Deprecated
public class QQChooserActivity extends BaseActivity implements View.OnClickListener {
	private ViewGroup rootLayout;
	private ViewGroup bottomLayout;
	private ViewGroup titleBar;
	private PinnedHeaderExpandableListView friendList;
	private HListView selectedList;
	private Button sureButton;
	private TextView cancelView;

	/**
	 * These three fields are package-visible so the listener classes in this package can reach the
	 * manager and both adapters through the activity.
	 */
	FriendFacade selectorManager;
	ContactChooserAdapter3 friendAdapter;
	SelectedContactAdapter2 selectedAdapter;

	private View searchHeader;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qq_chooser);
		// This must run before initViews, which calls updateQQFriendList on this manager.
		selectorManager = (FriendFacade)BaseApplicationImp.getInstance().getAppController().getService(2);
		initViews();
	}

	private void initViews() {
		rootLayout = (ViewGroup) findViewById(R.id.aqc_root);
		bottomLayout = (ViewGroup) findViewById(R.id.aqc_bottom_layout);
		titleBar = (ViewGroup) findViewById(R.id.aqc_title_bar);
		friendList = (PinnedHeaderExpandableListView) findViewById(R.id.aqc_friend_list);
		selectedList = (HListView) findViewById(R.id.aqc_selected_lv);
		sureButton = (Button) findViewById(R.id.aqc_sure_btn);
		cancelView = (TextView) findViewById(R.id.aqc_cancle);

		sureButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		initSearchHeader();

		// The selected adapter must exist before the friend adapter, because the friend adapter's
		// constructor is handed it.
		selectedAdapter = new SelectedContactAdapter2(this, selectedList);
		selectedList.setAdapter(selectedAdapter);
		selectedList.setOnItemClickListener(new ChooserItemClickListener2(this));

		friendAdapter = new ContactChooserAdapter3(this, friendList, selectedAdapter);
		friendList.setAdapter(friendAdapter);

		// With an unbound account no callback is registered and no fetch is made, so the friend
		// list stays empty and hidden.
		if (BaseApplicationImp.getInstance().getAccount().isBinded()) {
			BaseApplicationImp.getInstance().addListener(friendListCallback);
			selectorManager.updateQQFriendList();
		} else {
			showEmptyView();
		}
	}

	private void showEmptyView() {
		bottomLayout.setVisibility(View.GONE);
		friendList.setVisibility(View.GONE);
		// The blank view is added to the root with MATCH_PARENT in both dimensions, so it fills
		// the space left by the hidden list and bottom bar.
		View blankView = getLayoutInflater().inflate(R.layout.chooser_blank, null);
		TextView msgView = (TextView) blankView.findViewById(R.id.chooser_blank_text);
		String msg = getString(R.string.none_qq_friends);
		msgView.setText(msg);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.width = FrameLayout.LayoutParams.MATCH_PARENT;
		params.height = FrameLayout.LayoutParams.MATCH_PARENT;
		rootLayout.addView(blankView, params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the callback added in initViews, so friend-list results are no longer routed
		// to this finished activity's adapters.
		BaseApplicationImp.getInstance().removeListener(friendListCallback);
	}

	private void initSearchHeader() {
		// The header is inflated against the list's layout parameters without being attached, then
		// added as a header row so it scrolls with the list.
		searchHeader = LayoutInflater.from(this).inflate(R.layout.search_header_chooser, friendList, false);
		searchHeader.setOnClickListener(new ForwardClickListener(this));
		friendList.addHeaderView(searchHeader);
	}

	final void reset() {

	}

	/**
	 * Launches the chooser for a result; the caller receives the chosen friends in
	 * onActivityResult under requestCode.
	 */
	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, QQChooserActivity.class), requestCode);
	}

	/**
	 * Fragment variant: the result is delivered to the fragment rather than to its host activity.
	 */
	public static void start(Fragment fragment, int requestCode) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), QQChooserActivity.class), requestCode);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.aqc_cancle:
			finish();
			break;
		case R.id.aqc_sure_btn:
			returnSelection();
			break;
		}

	}

	/**
	 * Reuses the launching intent as the result data and attaches the current selection to it
	 * before finishing.
	 */
	private void returnSelection() {
		Intent intent = getIntent();
		ArrayList<QFriend> selectedQFriends = selectedAdapter.getSelectedFriends();
		intent.putExtra(SELECTED_QFRIENDS_KEY, selectedQFriends);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void setSureEnabled(boolean enabled) {
		sureButton.setEnabled(enabled);
	}

	/**
	 * Extra key under which returnSelection stores the ArrayList of chosen QFriend objects.
	 */
	public static final String SELECTED_QFRIENDS_KEY = "key_selected_qfriends";

	/**
	 * Field initializers run before onCreate, so this callback already exists when initViews
	 * registers it.
	 */
	private FriendChangeListener friendListCallback = new ChooserSearchCallback(this);

	private SearchResultCallback searchListener = new SearchResultListener(this);
}

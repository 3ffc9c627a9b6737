/*
 * Contact picker screen that shows contacts in a pinned-divider list with a search header and an
 * A–Z index strip, and starts a call or an invite from a tapped row. Row presses come from
 * ContactItemClickListener, and the fragment is also the adapter's click listener; both paths end
 * in handleItemClick. An invite creates a ShareController on demand and keeps it in inviteHelper.
 * Its ready callback and onResume both call showAwardTimeToast, and the cancel button and
 * onDestroyView release the controller. A data-set observer keeps the index strip hidden while the
 * list is empty.
 */
package com.tencent.lightalk;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XRelativeLayout;

import unnamed.ContactAdapter;
import unnamed.PhoneContactManager;
import unnamed.ShareController;

public class ContactLightalkFragment extends BaseFragment implements IndexView.OnIndexChangedListener, View.OnClickListener {
	/**
	 * rootLayout and titleBar are package-private so that SearchHeaderClickListener can hand them
	 * to the search dialog.
	 */
	XRelativeLayout rootLayout;
	IphoneTitleBarView titleBar;
	private PinnedDividerListView contactList;
	private ContactAdapter contactAdapter;
	private IndexView indexView;

	private View searchHeader;

	private static final String TAG = "ContactLightalkFragment";

	/**
	 * Null until the first invite. InviteCancelClickListener and onDestroyView release it and set
	 * it back to null, so a later invite builds a new one.
	 */
	ShareController inviteHelper;

	/**
	 * 联系人列表中 点击某一条数据时，需要执行的操作
	 */
	private ContactAdapter.ContactActionListener itemListener = new ContactItemClickListener(
			this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_lightalk_contact, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		rootLayout = (XRelativeLayout) view.findViewById(R.id.contact_root);
		// title bar
		titleBar = (IphoneTitleBarView) view.findViewById(R.id.rl_title_bar);
		titleBar.setCenterTitle(R.string.member_selector_title);
		titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop(), titleBar
				.getPaddingRight(), titleBar.getPaddingBottom());
		titleBar.setRightButton(R.string.cancel, cancelListener);

		titleBar.setRightTitleEnable(true);
		titleBar.setRightTitleClickable(true);

		// list view
		contactList = (PinnedDividerListView) view.findViewById(R.id.contact_list);
		// This must run before setAdapter(), because older ListView versions reject addHeaderView
		// once an adapter is set. The header also moves every adapter row down by one, and
		// onIndexChanged allows for that.
		initSearchHeader();

		contactAdapter = new ContactAdapter(getActivity(), contactList, this, itemListener);

		// The observer is registered before refresh(), so a change notice from the first load
		// already sets the index strip's visibility.
		contactAdapter.registerDataSetObserver(new IndexVisibilityObserver());

		contactList.setAdapter(contactAdapter);
		contactAdapter.refresh();

		// 索引条
		indexView = (IndexView) view.findViewById(R.id.index_view);
		indexView.setIndex(new String[] { "A", "B", "C", "D", "E", "F", "G", "H",
				"I", "J", "K", "L", "M", "N","O", "P", "Q", "R", "S","T", "U",
				"V", "W", "X", "Y", "Z", "#" }, true);
		indexView.setOnIndexChangedListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		showAwardTimeToast();
	}

	/**
	 * Field initialisers run at construction, so this is set before onViewCreated(View, Bundle) hands it to
	 * the title bar, even though it is declared further down.
	 */
	private View.OnClickListener cancelListener = new InviteCancelClickListener(this);

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (contactAdapter != null) {
			contactAdapter.resumeAvatarLoading();
		}
		if (inviteHelper != null) {
			inviteHelper.release();
			inviteHelper = null;
		}

	}

	/**
	 * 点击列表项 打开一个电话呼出界面
	 */
	@Override
	public void onClick(View v) {
		handleItemClick(v);
	}

	/**
	 * Reads the row's tag. A ContactHolder whose item is a Friend starts a call. A non-zero
	 * Integer tag opens the invite dialog. A zero Integer, a holder without a Friend, or any other
	 * tag does nothing beyond logging.
	 */
	void handleItemClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof ContactAdapter.ContactHolder) {
			Object item = ((ContactAdapter.ContactHolder) tag).item;
			if (!(item instanceof Friend)) {
				if (QLog.isColorLevel()) {
					QLog.w(TAG, 2, "ContactLightalkAdapter.viewHolder.item is empty!");
				}
				return;
			}
			Friend friend = (Friend) item;
			if(QLog.isDevelopLevel()) {
				QLog.d(TAG, 4, "doClickListItem:" + friend.toString());
			}
			// The remark wins when it is non-empty: with a null remark and name Ann the call is
			// labelled Ann, and with remark Boss it is labelled Boss.
			String name = TextUtils.isEmpty(friend.remark) ? friend.name : friend.remark;
			// The cast requires the fragment to be hosted by MainActivity.
			QCallUtils.startCall((MainActivity)getActivity(), 10000, friend.qcallUin, 
					friend.phoneNum, name, 14, 4);
		} else if (tag instanceof Integer) {
			int i = ((Integer) tag).intValue();
			if(QLog.isDevelopLevel())
			{
				QLog.d(TAG, 4, "doClickListItem tag instanceof Integer i=" + i);
			}
			if (i != 0) { // 邀请没有注册的人
				showInviteDialog();
			}

		}
	}

	/**
	 * Without a network, a short error toast appears at getToastOffset() and nothing is fetched.
	 * Otherwise the service obtained with id 9 is told to update its cache, with activePull passed
	 * through unchanged.
	 */
	private void syncFriendList(boolean activePull) {
		if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
			CustomToast
					.makeToastText(getActivity(),
							getString(R.string.net_error_tip),
							Toast.LENGTH_SHORT).showToastAndGet(
							getToastOffset());
		} else {
			((PhoneContactManager)QCallApplication.getInstance().getAppController()
				.getService(9)).updateCache(true, activePull);
		}
	}

	private void showInviteDialog() {
		// The controller is created lazily and kept until released. If getActivity() returns null, none is
		// created and nothing is shown.
		if (inviteHelper == null && getActivity() != null) {
			inviteHelper = new ShareController(
					getActivity(), false, true, inviteFinishListener, null, ShareController.PAGE_NONE);
		}
		if (inviteHelper != null) {
			// prepareShare runs on every invite, including when the controller already exists, so
			// each tap shows the dialog again.
			inviteHelper.prepareShare(
					ShareController.TYPE_DIALOG, "",
					R.drawable.setting_share_image, null, null);

		}
	}

	final void showAwardTimeToast() {
		// Shown only for a positive award time. The time is reset afterwards, so the same award is
		// never shown twice. This runs from onResume() and from the share callback.
		if ((inviteHelper != null) && (inviteHelper.getAwardTime() > 0)) {

			if (QLog.isColorLevel()) {
				QLog.i(TAG, 2, "showAwardTimeToast  AwardTime : " + inviteHelper.getAwardTime() + ",getActivity: " + getActivity());
			}
		
			// The award time is turned into text and inserted into the format string; the toast is
			// then placed at an offset of one title bar height.
			CharSequence str = String.format(getActivity().getString(
					R.string.free_call_time_invite_award_time),
					Integer.toString(inviteHelper.getAwardTime()));
			CustomToast.makeToast(getActivity(), CustomToast.ICON_OK, str,
					Toast.LENGTH_SHORT).showToastAndGet((int) getResources()
					.getDimension(R.dimen.title_bar_height));
			inviteHelper.resetAwardTime();

		}
	}

	private void initSearchHeader() {
		searchHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.search_header, null, false);
		searchHeader
				.setOnClickListener(new SearchHeaderClickListener(this));
		contactList.addHeaderView(searchHeader);

	}
	
    /**
     * 字母导航发生变更回调
     * 滚动到指定位置
     */
	@Override
	public void onIndexChanged(String key) {
		// For key M, if the adapter returns position 12, the list selects 13 because the search
		// header sits above adapter row 0. A result of -1 means there is no row for that letter,
		// and the list does not move.
		char c = key.charAt(0);
		if (key.equals("$")) {
			contactList.setSelection(0);
		} else {
			int position = contactAdapter.getPositionForLetter(c);
			if (position != -1) {
				contactList
						.setSelection(position + contactList.getHeaderViewsCount());
			}
		}

	}
	
    /**
     * 列表为空时隐藏索引条的dataObserver
     */
    private class IndexVisibilityObserver extends DataSetObserver{

        @Override
        public void onChanged() {
            boolean isEmpty = contactAdapter.isEmpty();
            // The XOR is false only when the shown state equals the empty state, so visibility
            // changes only when it disagrees with the data. If the strip is shown and the list is
            // empty, it is set to GONE; if it is hidden and the list has rows, it is set to
            // VISIBLE.
            if(indexView != null && !(indexView.isShown()^ isEmpty)) {
	            indexView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        }
    }
	
	/**
	 * Passed to each new ShareController in showInviteDialog; its onReady brings the fragment back
	 * to showAwardTimeToast.
	 */
	ShareController.ShareCallback inviteFinishListener = new InviteFinishListener2(this);
}

/*
 * Shows one team's members in a swipe list and removes a member on long press through the team
 * service. The arguments supply the team, current user and owner uins. A RemoveMembersObserver
 * registered with the application reports removal results and calls postRefresh, which sends a
 * delayed message that this fragment's own Handler.Callback turns into adapter.loadMembers;
 * resuming posts the same refresh. Tapping the search header slides the root layout up by the
 * title bar's height and then shows a search dialog; dismissing the dialog slides the layout back.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.search.DeleteMemberSearchDialog;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.SwipListView;

import java.util.Comparator;

import unnamed.DeleteMemberAdapter;
import unnamed.ItemEventListener;
import unnamed.FriendChangeListener;
import unnamed.TeamService;

/**
 * delete team member
 * 
 * 
 */
public class DeleteMemberFragment extends BaseFragment implements Handler.Callback,
		ItemEventListener {

	private static final String TAG = "DeleteMemberFragment";
	/** message:refresh member list */
	private static final int MSG_REFRESH_MEMBERS = 100;
	private SwipListView memberListView;
	private View searchHeader;
	TextView tipView;
	ViewGroup rootLayout;
	IphoneTitleBarView titleBar;
	private DeleteMemberAdapter adapter;
	/**
	 * The empty defaults are overwritten in initArguments; Bundle.getString returns null for a
	 * missing key, so these can end up null.
	 */
	private String teamUin = "";
	private String ownerUin = "";
	private String uin = "";
	/**
	 * Handler bound to this fragment's handleMessage, built at construction so it uses the
	 * constructing thread's looper.
	 */
	private Handler refreshHandler = new Handler(this);

	/**
	 * Looked up as application service 10 in initArguments; stays null until the view is created,
	 * and onItemLongClick relies on it.
	 */
	private TeamService teamManager;

	private Comparator memberComparator = new TeamMemberComparator(this);

	/**
	 * Its callbacks call back into postRefresh and getToastOffset on this fragment.
	 */
	private FriendChangeListener removeObserver = new RemoveMembersObserver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params on the layout's root are not resolved
		// against the container.
		return inflater.inflate(R.layout.fragment_delete_member, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Arguments must be read first, because initViews decides on the footer tip from uin and
		// ownerUin.
		initArguments();
		initViews(view);
	}

	private void initArguments() {
		teamManager = (TeamService) BaseApplicationImp
				.getInstance().getAppController().getService(10);
		// getArguments() must be non-null: the fragment has to be created with a bundle holding
		// these keys.
		Bundle bundle = getArguments();
		teamUin = bundle.getString("team_uin");
		uin = bundle.getString("uin");
		ownerUin = bundle.getString("owner_uin");
		// Registered here and removed in onDestroyView(). Keep the two paired so the observer does not outlive
		// the fragment.
		BaseApplicationImp.getInstance().addListener(removeObserver);
	}

	private void initViews(View view) {
		rootLayout = (ViewGroup) view.findViewById(R.id.delete_member_layout);
		titleBar = (IphoneTitleBarView) view
				.findViewById(R.id.delele_member_title_bar);
		memberListView = (SwipListView) view.findViewById(R.id.delele_member_list);
		searchHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.search_header_chooser_white, memberListView, false);
		/** add listener **/
		searchHeader.setOnClickListener(new ShowSearchClickListener(this));
		memberListView.addHeaderView(searchHeader);
		// tip shown when the user is not the team owner
		if (!TextUtils.isEmpty(uin) && !uin.equals(ownerUin)) {

			// The tip view is built only when the field is still null and is then reused.
			if (tipView == null) {
				tipView = new TextView(getActivity());
				tipView.setGravity(Gravity.CENTER_HORIZONTAL);
				tipView.setTextColor(0xff777777);
				tipView.setPadding(5, 5, 5, 5);
				tipView.setText(R.string.qcall_team_delete_member_tip);
			}
			memberListView.addFooterView(tipView);
		}
		// The adapter is given this fragment as its ItemEventListener.
		adapter = new DeleteMemberAdapter(getActivity(), memberListView, this);
		memberListView.setAdapter(adapter);
		titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
		titleBar.setLeftButton(R.string.button_back, new BackClickListener(this));
		titleBar.setCenterTitle(R.string.delete_team_member);

	}

	protected void postRefresh() {
		if (refreshHandler != null) {
			// Posts MSG_REFRESH_MEMBERS after 30 ms and handleMessage then reloads the adapter;
			// several calls within that window queue several reloads, since pending messages are
			// not removed.
			refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_MEMBERS, 30L);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the member list through the delayed refresh.
		postRefresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BaseApplicationImp.getInstance().removeListener(removeObserver);

		if (adapter != null) {
			adapter.resumeAvatarLoading();
		}
	}

	@Override
	public void onItemClick(View view, Object object) {
	}

	@Override
	public void onItemLongClick(View view, Object object) {
		// Removal is refused when there is no network. If getActivity() is null the check is skipped and
		// removal goes ahead.
		if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
			CustomToast.makeToastRes(getActivity(), R.string.network_fail,
					Toast.LENGTH_SHORT).showToastAndGet(getToastOffset());
			return;
		}
		// Only TeamMember items are removed and any other item is ignored; the result arrives
		// later through removeObserver.
		if (object instanceof TeamMember) {
			TeamMember member = (TeamMember) object;
			// Removal is keyed by the member's confUin together with the member itself.
			teamManager.removeTeamMember(member.confUin, member);

		}
	}

	@Override
	public void onItemSelected(View view, Object object) {
		// Selecting any item closes an open swipe row.
		if (memberListView != null) {
			memberListView.resetSwipe();
		}

	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case MSG_REFRESH_MEMBERS:
			if (adapter != null) {
				// Reloads the list by passing teamUin and uin to the adapter.
				adapter.loadMembers(teamUin, uin);
			}
			break;
		default:
			break;
		}

		// Returns true for every what, so even an unknown message counts as handled.
		return true;
	}

	/** show serach view **/
	final void showSearchPanel() {
		// Uses the adapter's matched members as the dialog's source list, so the adapter must
		// already exist, as it does after initViews.
		final DeleteMemberSearchDialog searchDialog = new DeleteMemberSearchDialog(
				getActivity(), 12,
				R.layout.delete_member_serach_list, false);
		searchDialog.setSourceList(adapter.getMatchedMembers());
		searchDialog.setCanceledOnTouchOutside(true);

		// h is the title bar height. The show animation moves the root up by h and, with
		// fillAfter, stays there; the hide one runs from -h back to 0. With a 120 px bar the root
		// is drawn 120 px higher while the dialog is open.
		int h = titleBar.getHeight();
		/** search view appear **/
		TranslateAnimation showAnimation = new TranslateAnimation(0, 0, 0, -h);
		showAnimation.setDuration(300);
		showAnimation.setFillAfter(true);
		/** search view disappear **/
		TranslateAnimation hideAnimation = new TranslateAnimation(0, 0, -h, 0);
		hideAnimation.setDuration(300);
		// Sequence: the show animation's end opens the dialog and hides the title bar; the
		// dialog's dismiss restores the bar and starts hideAnimation, whose listener also gets h.
		showAnimation.setAnimationListener(new SearchShowAnimationListener(
				this, searchDialog));
		hideAnimation.setAnimationListener(new SearchHideAnimationListener(
				this, h));
		searchDialog.setOnDismissListener(new SearchDismissListener(this, h,
				hideAnimation));
		// Only the show animation starts here; the hide one waits for the dialog's dismiss.
		rootLayout.startAnimation(showAnimation);
	}
}

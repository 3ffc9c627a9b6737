/*
 * Base class for full-width search dialogs that hold searchable items and show the matches in an
 * XListView. The constructor sets up the window, optionally starts a SearchDataTask, calls the
 * subclass hooks onSearchStart and onInit, then creates the adapter for the dialog type and binds
 * it to listView. Subclasses feed items through setSourceList, call doSearch with the keyword,
 * then use refreshList or sortResults to push results to the adapter. Dismissing the dialog
 * empties both lists, and a touch-down outside the focused EditText closes it when search is
 * enabled.
 */
package com.tencent.lightalk.search;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.util.DebugLog;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.ContactsSearchResultAdapter;
import unnamed.CountryListAdapter;
import unnamed.QFriendSearchResultAdapter;

public abstract class SearchDialog extends Dialog {
	private static final String TAG = "SearchDialog";
	/**
	 * Chooses the adapter class in createAdapter.
	 */
	public int type;

	public boolean dismissOnOutsideTouch = true;

	/**
	 * Items to match against. searchResults holds those whose score was non-zero after the last
	 * doSearch.
	 */
	protected List dataSources;
	protected List searchResults;

	protected QCallApplication app;
	protected Context context;
	protected XListView listView;
	protected SearchListAdapter adapter = null;

	public SearchDialog(Context context, int type, int layoutId) {
		super(context);
		this.context = context;
		this.type = type;

		this.app = QCallApplication.getInstance();

		this.dataSources = new ArrayList();
		this.searchResults = new ArrayList();

		setupWindow(layoutId);

		startDataTask();
		onSearchStart();
		onInit();

		// listView is never assigned in this class, so a subclass must set it in onSearchStart or
		// onInit before this runs.
		bindAdapter();
	}

	public SearchDialog(Context context, int type, int layoutId, boolean withData) {
		super(context);
		this.context = context;
		this.type = type;

		this.app = QCallApplication.getInstance();

		this.dataSources = new ArrayList();
		this.searchResults = new ArrayList();

		setupWindow(layoutId);

		// With withData false no SearchDataTask runs, and the caller supplies items through
		// setSourceList.
		if (withData) {
			startDataTask();
		}

		onSearchStart();
		onInit();

		bindAdapter();
	}

	protected void setupWindow(int layoutId) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setSoftInputMode(36);
		getWindow().setBackgroundDrawable(new ColorDrawable());

		setContentView(layoutId);

		// Width -1 is match parent and gravity 51 is top plus left, with x and y 0 putting the
		// window in the top-left corner.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.x = 0;
		lp.y = 0;

		lp.width = -1;
		lp.windowAnimations = 16973824;
		lp.gravity = 51;

		// Dismissal empties dataSources and searchResults through clearData.
		setOnDismissListener(new SearchDialogDismissListener(this));
	}

	protected void onInit() {
	}

	protected void bindAdapter() {
		// type must be one that createAdapter handles. Otherwise adapter is null and the adapter
		// calls in refreshList, sortResults, clearResults and notifyAdapter fail.
		this.adapter = createAdapter(this.type, this.context, this, this.listView);

		this.listView.setAdapter((BaseAdapter) this.adapter);
		this.listView.setOnTouchListener(new SearchDialogTouchListener(this));
	}

	private void startDataTask() {
		new SearchDataTask(this).execute(new Void[0]);
	}

	/**
	 * Items whose score is 0 after matching are dropped. Results keep data source order until
	 * sortResults runs.
	 */
	protected void doSearch(String keyword) {
		this.searchResults.clear();
		if (this.dataSources != null) {
			for (Iterator localIterator = this.dataSources.iterator(); localIterator.hasNext();) {
				BaseSearchItem di = (BaseSearchItem) localIterator.next();

				// match sets the item's score as a side effect, so the objects in searchResults
				// are the same ones held in dataSources.
				di.match(keyword);
				if (di.score != 0) {
					this.searchResults.add(di);
				}
			}
		} else {
			DebugLog.log(TAG, "doSearch 1|mDataSourceList is empty.", new Object[0]);
		}
	}

	/**
	 * Returns a copy, so callers can keep it across later searches.
	 */
	protected List getResults() {
		List data = new ArrayList();
		data.addAll(this.searchResults);
		return data;
	}

	protected int getResultCount() {
		return this.searchResults.size();
	}

	public void refreshList() {
		this.adapter.clear();
		this.adapter.setData(this.searchResults);
	}

	/**
	 * Deduplication by phone runs only when fewer than 20 results remain; e.g. 19 results are
	 * deduped but 20 are shown as sorted. The list is replaced by the one SearchHelper returns.
	 */
	protected void sortResults(Comparator c) {
		if (c != null) {
			Collections.sort(this.searchResults, c);
		}

		if (this.searchResults.size() < 20) {
			this.searchResults = SearchHelper.dedupeByPhone(this.searchResults);
		}
		this.adapter.clear();
		this.adapter.setData(this.searchResults);
	}

	protected void clearResults() {
		this.searchResults.clear();
		this.adapter.clear();
	}

	public void setSourceList(List data) {
		this.dataSources.clear();
		this.dataSources.addAll(data);
	}

	public void replaceSourceList(List data) {
		this.dataSources.clear();
		this.dataSources.addAll(data);
	}

	public void notifyAdapter() {
		this.adapter.refresh();
	}

	protected void hideKeyboardFromView(View view) {
		InputMethodManager imm = (InputMethodManager) this.context.getSystemService("input_method");
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Flag 2 is HIDE_NOT_ALWAYS, and a null token is ignored.
	 */
	protected void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) this.context.getSystemService("input_method");
			imm.hideSoftInputFromWindow(token, 2);
		}
	}

	/**
	 * Only a focused EditText can give true, and its edges count as outside. E.g. left 10 and
	 * width 100 give right 110, so x of 10 or 110 is outside and x of 50 is inside.
	 */
	protected boolean isOutsideEditText(View view, MotionEvent event) {
		boolean shouldTake = false;
		if ((view != null) && ((view instanceof EditText))) {
			int[] location = { 0, 0 };
			view.getLocationInWindow(location);

			int left = location[0];
			int top = location[1];
			int right = left + view.getWidth();
			int bottom = top + view.getHeight();

			if ((event.getX() <= left) || (event.getX() >= right) || (event.getY() <= top)
					|| (event.getY() >= bottom)) {
				shouldTake = true;
			}
		}
		return shouldTake;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Action 0 is ACTION_DOWN. The event is still passed to super after the dialog is
		// dismissed.
		if ((ev.getAction() == 0) && (isSearchEnabled())) {
			View view = getCurrentFocus();
			if (isOutsideEditText(view, ev)) {
				hideKeyboard(view.getWindowToken());
				dismiss();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	protected abstract void onSearchStart();

	protected abstract void loadData();

	protected abstract void onDataLoaded();

	protected abstract void onItemSelected();

	protected abstract boolean isSearchEnabled();

	/**
	 * Type 7 uses the QFriend adapter; 1, 2, 3, 8, 9, 13 and 14 use the contacts adapter; 10 uses
	 * the country list. Any other type returns null.
	 */
	protected SearchListAdapter createAdapter(int type, Context context, SearchDialog sd, XListView listView) {
		SearchListAdapter adapter = null;
		switch (type) {
		case 7:
			adapter = new QFriendSearchResultAdapter(context, sd, listView);

			break;

		case 1:
		case 2:
		case 3:
		case 8:
		case 9:
		case 13:
			adapter = new ContactsSearchResultAdapter(context, sd, listView);

			break;
		case 10:
			adapter = new CountryListAdapter(context);
			break;
		case 14:
			adapter = new ContactsSearchResultAdapter(context, sd, listView);
		}

		return adapter;
	}

	/**
	 * Only the two lists are emptied; the adapter keeps what it shows.
	 */
	protected void clearData() {
		if (this.dataSources != null) {
			this.dataSources.clear();
		}
		if (this.searchResults != null)
			this.searchResults.clear();
	}
}

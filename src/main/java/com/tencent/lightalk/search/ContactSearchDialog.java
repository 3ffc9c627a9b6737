/*
 * Country search dialog. onSearchStart looks up the result list, the no-result label and the
 * search box, then wires the cancel button and a RefreshCodeRequest text watcher. bindAdapter
 * attaches a listener that forwards a picked country. The three visibility hooks switch between
 * showing the list, showing the no-result label and hiding both. isSearchEnabled reports true only
 * while neither of those views is visible.
 */
package com.tencent.lightalk.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.widget.XListView;

import unnamed.CountryListAdapter;

public class ContactSearchDialog extends SearchDialog {
    private ClearableEditText searchBox;
    private TextView noResultView;

    public ContactSearchDialog(Context context, int type,
            int tabIndex, boolean needDialog) {
        super(context, type, tabIndex, needDialog);
    }

    @Override
    protected void onSearchStart() {
        noResultView = (TextView) this.findViewById(R.id.cc_no_result);
        listView = (XListView) this.findViewById(R.id.cc_search_result_list);
        ViewGroup searchBoxParent = (ViewGroup) findViewById(R.id.cc_search_box);
        searchBox = (ClearableEditText) searchBoxParent.findViewById(R.id.et_search_keyword);
        searchBoxParent.findViewById(R.id.btn_cancel_search).setOnClickListener(new ContactCancelListener(this));

        searchBox.addTextChangedListener(new RefreshCodeRequest(this));
    }

    /**
     * Relies on super.bindAdapter having put a CountryListAdapter in adapter; any other adapter
     * type makes the cast throw ClassCastException.
     */
    @Override protected void bindAdapter() {
        super.bindAdapter();
        ((CountryListAdapter)adapter).setSelectListener(new CountrySelectListener(this));
    }

    @Override
    protected boolean isSearchEnabled() {
        // Dereferences both views without null checks, so it must not run before onSearchStart has
        // assigned them.
        return listView.getVisibility() != View.VISIBLE
                && noResultView.getVisibility() != View.VISIBLE;
    }

    @Override
    protected void loadData() {
        noResultView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDataLoaded() {
        listView.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onItemSelected() {
        noResultView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }


}

package com.tencent.widget;

import android.view.View;
import android.widget.Adapter;

/**
 * A view whose children come from an adapter, with the item listeners the app's screens
 * implement. The lists (AbsListView) and the galleries implement it.
 */
public interface AdapterView {

    Adapter getAdapter();

    int getCount();

    Object getItemAtPosition(int position);

    long getItemIdAtPosition(int position);

    int getFirstVisiblePosition();

    int getLastVisiblePosition();

    int getPositionForView(View view);

    interface OnItemClickListener {
        void onItemClick(AdapterView parent, View view, int position, long id);
    }

    interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView parent, View view, int position, long id);
    }

    interface OnItemSelectedListener {
        void onItemSelected(AdapterView parent, View view, int position, long id);

        void onNothingSelected(AdapterView parent);
    }
}

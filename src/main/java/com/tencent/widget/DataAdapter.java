/*
 * Marker type: a ListAdapter with no extra members, implemented by ObservableBaseAdapter.
 */
package com.tencent.widget;

import android.widget.ListAdapter;

public interface DataAdapter extends ListAdapter {

}

/*
 * Handles a click on one history entry in a SearchHistoryView by passing that entry to the view's
 * listener. The listener is read at click time, and nothing happens while none is set.
 */
package com.tencent.lightalk.search;

import android.view.View;

import com.tencent.lightalk.data.SearchHistory;

class SearchHistoryClickListener
  implements View.OnClickListener
{
  final SearchHistory history;
  final SearchHistoryView view;
  
  SearchHistoryClickListener(SearchHistoryView paramSearchHistoryView, SearchHistory paramSearchHistory)
  {
    this.view = paramSearchHistoryView;
    this.history = paramSearchHistory;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.view.listener != null) {
      this.view.listener.onHistoryClick(this.history);
    }
  }
}

/*
 * Contract for search result list adapters: setData replaces the data, clear empties it and
 * refresh redraws it. Rows are typed as either data or footer.
 */
package com.tencent.lightalk.search;

import java.util.List;

public abstract interface SearchListAdapter
{
  public static final int TYPE_DATA = 0;
  public static final int TYPE_FOOTER = 1;
  
  public abstract void clear();
  
  public abstract Object getItem(int paramInt);
  
  public abstract void refresh();
  
  public abstract void setData(List paramList);
}

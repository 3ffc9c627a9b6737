/*
 * Base observer for search results. onResult unpacks the four-element array that SearchHandler
 * dispatches for type 10101 and calls onSearchResult, which does nothing here, so subclasses
 * override it.
 */
package com.tencent.lightalk.search;

import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.data.SearchFriend;

public class SearchResultListener
  implements ResultCallback
{
  @Override
  public void onResult(int paramInt, boolean paramBoolean, Object paramObject)
  {
    // The cast runs before the type check, so a result of any type must be an Object[] or null.
    Object[] arrayOfObject = (Object[])paramObject;
    switch (paramInt)
    {
    case SearchHandler.SEARCH_FRIEND_NOTIFY_TYPE: 
      onSearchResult(paramBoolean, ((Integer)arrayOfObject[0]).intValue(), ((Integer)arrayOfObject[1]).intValue(), ((Integer)arrayOfObject[2]).intValue(), (SearchFriend)arrayOfObject[3]);
      break;
    default: 
      break;
    }
  }
  
  public void onSearchResult(boolean isSuccess, int sessionId, int isEnd, int page, SearchFriend friend) {}
}

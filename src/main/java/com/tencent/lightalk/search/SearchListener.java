package com.tencent.lightalk.search;

import java.util.List;

/**
 * Receives a search's results: the first ones, later updates, and the list left when the search
 * key is cleared.
 */
public interface SearchListener {
    void onSearchResult(List result);

    void onSearchUpdated(List result);

    void onSearchCleared(List result);
}

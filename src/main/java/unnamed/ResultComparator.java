/*
 * Sorts search results by sortKey, largest first.
 */
package unnamed;

import com.tencent.lightalk.search.SearchItem;

import java.util.Comparator;

class ResultComparator implements Comparator {

    final SearchResultAdapter owner;

    ResultComparator(SearchResultAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDescending((SearchItem) lhs, (SearchItem) rhs);
    }

    public int compareDescending(SearchItem lhs, SearchItem rhs) {
        // Negating the ascending Long comparison reverses the order: keys 5 and 3 compare as 1,
        // which is negated to -1, so 5 sorts first.
        return -(Long.valueOf(lhs.sortKey).compareTo(Long.valueOf(rhs.sortKey)));
    }

}

/*
 * Sorts results by category, then by score, ascending, using the key category*1000 + score. For
 * example, category 4 with score 2 (4002) precedes category 4 with score 3 (4003).
 */
package com.tencent.lightalk.search;

import java.util.Comparator;

class ScoreComparator implements Comparator {
    final FriendSearchDialog dialog;

    ScoreComparator(FriendSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareScore((BaseSearchItem) lhs, (BaseSearchItem) rhs);
    }

    public int compareScore(BaseSearchItem lhs, BaseSearchItem rhs) {
        return lhs.category * 1000 + lhs.score * 1 - (rhs.category * 1000 + rhs.score * 1);
    }

}

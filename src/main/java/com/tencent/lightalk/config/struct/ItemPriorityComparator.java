/*
 * Orders items by descending priority, read after casting each item to CallStatsConf; equal
 * priorities compare as 0, so a stable sort keeps them in input order.
 */
package com.tencent.lightalk.config.struct;

import java.util.Comparator;

/**
 * Orders a conf's items by priority, the highest first.
 */
final class ItemPriorityComparator implements Comparator<Object> {
    final BaseConf conf;

    ItemPriorityComparator(BaseConf conf) {
        this.conf = conf;
    }

    @Override
    public int compare(Object a, Object b) {
        int pa = ((CallStatsConf) a).priority;
        int pb = ((CallStatsConf) b).priority;
        return pa > pb ? -1 : (pa == pb ? 0 : 1);
    }
}

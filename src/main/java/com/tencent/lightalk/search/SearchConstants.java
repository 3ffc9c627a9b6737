/*
 * Weights and level scales that SearchItem packs into its sort key, where a larger level value
 * gives a larger key, plus the two scorer interfaces SearchItem implements.
 */
package com.tencent.lightalk.search;

public class SearchConstants {
    /**
     * Each weight exceeds the most that all lower fields of SearchItem.buildSortKey can add
     * together, so one field never spills into the next.
     */
    public static final long WEIGHT_BILLIONS = 1000000000;
    public static final long WEIGHT_HUNDRED_MILLIONS = 100000000;
    public static final long WEIGHT_TEN_MILLIONS = 10000000;
    public static final long WEIGHT_HUNDRED_THOUSANDS = 100000;
    public static final long WEIGHT_ONE = 1;
    /**
     * Equals Long.MAX_VALUE.
     */
    public static final long MAX_KEY = 9223372036854775807L;

    interface GradeLevels {
        int GRADE_HIGHEST = 4;
        int GRADE_HIGH = 3;
        int GRADE_MEDIUM = 2;
        int GRADE_LOW = 1;
    }

    interface RankLevels {
        int RANK_HIGHEST = 4;
        int RANK_HIGH = 3;
        int RANK_MEDIUM = 2;
        int RANK_LOW = 1;
    }

    interface MatchLevels {
        int LEVEL_HIGH = 3;
        int LEVEL_MEDIUM = 2;
        int LEVEL_LOW = 1;
    }

    interface IntScorer {
        public abstract int score(int paramInt);
    }

    interface StringScorer {
        public abstract int score(String paramString);
    }
}

/**
 * 排序优先级（从高到低）：权重=等级+匹配度优先级+位置优先级
 * <p>1、匹配度优先级
 * <p>完全匹配 > 前向匹配 > 全文匹配
 * <p>2、位置优先级
 * <p>从前到后，距离搜索词越近，越优先
 */

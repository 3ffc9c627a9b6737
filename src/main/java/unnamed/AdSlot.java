/*
 * Holds one ad slot's kind, priority level, visibility flag and view, with a fixed threshold that
 * splits levels into high and normal.
 */
package unnamed;

import android.view.View;

/**
 * 广告位类定义
 *
 */
public class AdSlot {
    public static final int VALUE_UNSET = -1;
    public static final int VALUE_ZERO = 0;
    public static final int THRESHOLD = 2;
    /**
     * 广告位类型
     */
    public int kind;
    /**
     * 广告位优先级
     */
    public int level;
    /**
     * 是否可见
     */
    public boolean visible;
    /**
     * 广告位对应的view
     */
    public View view;


    /**
     * Constructor.
     */
    public AdSlot(int kind, int level) {
        this.kind = kind;
        this.level = level;
    }

    /**
     * 是否是高优先级广告位
     *
     * @return 是否高优先级广告
     */
    public boolean isHighLevel() {
        // Levels of THRESHOLD or more are high, so level 1 is not and level 2 is.
        return level >= THRESHOLD;
    }

    public static boolean isHighLevel(int level) {
        // Same threshold test for a bare level, usable without a slot instance.
        return level >= THRESHOLD;
    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer(20);
        b.append("[").append(kind).append(",").append(level).append(",").append(visible).append(",").append(view)
                .append("]");
        return b.toString();
    }
}

/*
 * Builds the year labels once and hands them to WheelAdapter. If FIRST_YEAR is y, the 70 rows read
 * y through y + 69.
 */
package unnamed;

import android.content.Context;

/**
 * The year wheel: DateUtil.FIRST_YEAR and the YEAR_COUNT - 1 years after it.
 */
public class YearWheelAdapter extends WheelAdapter {

    public static final int YEAR_COUNT = 70;

    public YearWheelAdapter(Context context, int textSize) {
        super(context, years(), textSize);
    }

    private static String[] years() {
        String[] years = new String[YEAR_COUNT];
        for (int i = 0; i < YEAR_COUNT; i++) {
            years[i] = String.valueOf(DateUtil.FIRST_YEAR + i);
        }
        return years;
    }
}

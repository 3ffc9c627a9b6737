/*
 * Turns message lifetimes given in seconds into localized labels, and parses the '|'-separated
 * configuration strings that list the selectable lifetimes. getTimeText and getShortTimeText pick
 * the largest unit (hour, minute, second) that divides the value exactly, treat -1 as unlimited,
 * and strip full-width and ASCII periods from the unit string. parseTimeOptions and
 * parseTimeValues split a setting on '|' and fall back to the given defaults when it is empty, or,
 * for values, when any entry fails to parse.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.qphone.base.util.QLog;

public class MessageTimeHelper {
    private static final String TAG = "MessageTimeHelper";

    public static String getTimeText(int seconds, Context context) {
        String result = "";
        try {
            int hour;
            if (seconds == -1) {
                result = context.getResources().getString(R.string.msg_destroy_time_not_limited);
            } else if (seconds / 3600 >= 1 && seconds % 3600 == 0) {
                hour = seconds / 3600;
                // The singular string is used for exactly one unit and the plural for more; the
                // minutes branch makes the same split.
                if (hour > 1) {
                    result = hour + "" + context.getResources().getString(R.string.aio_msg_time_ui_hours).replace("。", "").replace(".", "");
                } else {
                    result = hour + "" + context.getResources().getString(R.string.aio_msg_time_ui_hour).replace("。", "").replace(".", "");
                }
            } else if (seconds / 60 >= 1 && seconds % 60 == 0) {
                // In this branch the variable named hour holds minutes; for example, 300 becomes
                // 5.
                hour = seconds / 60;
                if (hour > 1) {
                    result = hour + "" + context.getResources().getString(R.string.aio_msg_time_ui_minutes).replace("。", "").replace(".", "");
                } else {
                    result = hour + "" + context.getResources().getString(R.string.aio_msg_time_ui_minute).replace("。", "").replace(".", "");
                }
            } else if (seconds > 1) {
                result = seconds + "" + context.getResources().getString(R.string.aio_msg_time_ui_seconds).replace("。", "").replace(".", "");
            } else {
                result = seconds + "" + context.getResources().getString(R.string.aio_msg_time_ui_second).replace("。", "").replace(".", "");
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String getShortTimeText(int seconds, Context context) {
        String str = "";
        try {
            if (seconds == -1) {
                return context.getResources().getString(R.string.msg_destroy_time_not_limited);
            }
            if (seconds / 3600 < 1 || seconds % 3600 != 0) {
                // The short form has no singular strings: 60 gives "1" plus the short minutes
                // string, and a value that is not a multiple of 60 is shown in seconds.
                return seconds / 60 >= 1 && seconds % 60 == 0 ? (seconds / 60) + "" + context.getResources().getString(R.string.aio_msg_time_ui_minutes_short).replace("。", "").replace(".", "") : seconds + "" + context.getResources().getString(R.string.aio_msg_time_ui_seconds_short).replace("。", "").replace(".", "");
            } else {
                return (seconds / 3600) + "" + context.getResources().getString(R.string.aio_msg_time_ui_hours_short).replace("。", "").replace(".", "");
            }
        } catch (Exception e) {
            return str;
        }
    }

    public static String[] parseTimeOptions(String message4UISettings, String DEFAULT_TIME_CHOICES_4_UI) {
        String[] opts = null;
        if (!TextUtils.isEmpty(message4UISettings)) {
            try {
                // split takes a regex, so the pipe is escaped; a null or empty setting goes to the
                // defaults instead.
                opts = message4UISettings.split("\\|");
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "|parse Aio MessageTime 4UI Fail|" + e.getMessage());
                }
                opts = DEFAULT_TIME_CHOICES_4_UI.split("\\|");
            }
        } else {
            opts = DEFAULT_TIME_CHOICES_4_UI.split("\\|");
        }
        return opts;
    }

    public static int[] parseTimeValues(String message4Value, int[] DEFAULT_TIME_CHOICES4SETTING) {
        try {
            if (!TextUtils.isEmpty(message4Value)) {
                String[] dataStr = message4Value.split("\\|");
                int[] result = new int[dataStr.length];
                for (int i = 0; i < dataStr.length; i++) {
                    // Entries starting with "0x" are not parsed but map to -1, which the text
                    // helpers show as the unlimited label.
                    if (dataStr[i].startsWith("0x")) {
                        result[i] = -1;
                    } else {
                        // A non-numeric entry throws NumberFormatException, which drops the partly
                        // built array and returns the defaults.
                        result[i] = Integer.valueOf(dataStr[i]).intValue();
                    }
                }
                return result;
            }
            return DEFAULT_TIME_CHOICES4SETTING;
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "|parse Aio MessageTime Value Fail|" + e.getMessage());
            }
        }
        return DEFAULT_TIME_CHOICES4SETTING;
    }
}

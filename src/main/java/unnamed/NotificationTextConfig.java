package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Text sizes of the system's notification title and text, so the call notification matches
 * the others; 0 where the system does not say.
 */
public class NotificationTextConfig {

    float nameTextSize;
    float stateTextSize;

    public NotificationTextConfig(Context context) {
        nameTextSize = textSize(context, android.R.style.TextAppearance_StatusBar_EventContent_Title);
        stateTextSize = textSize(context, android.R.style.TextAppearance_StatusBar_EventContent);
    }

    public float getNameTextSize() {
        return nameTextSize;
    }

    public float getStateTextSize() {
        return stateTextSize;
    }

    static float textSize(Context context, int style) {
        TypedArray a = context.obtainStyledAttributes(style, new int[] { android.R.attr.textSize });
        try {
            float px = a.getDimension(0, 0f);
            return px / context.getResources().getDisplayMetrics().scaledDensity;
        } finally {
            a.recycle();
        }
    }
}

/*
 * Thin wrappers, marked for API level 11, that call Context.startActivities and Context.getObbDir
 * directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;

import java.io.File;

class CompatUtils {
    @TargetApi(11)
    static void startActivities(Context context, Intent[] intents) {
        context.startActivities(intents);
    }
    
    @TargetApi(11)
    public static File getObbDir(Context context) {
        return context.getObbDir();
    }
}

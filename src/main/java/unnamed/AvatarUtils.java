package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Where a head picture is on screen, so the picture viewer can open from that spot.
 */
public class AvatarUtils {

    /** The view's bounds in screen coordinates. */
    public static Rect getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}

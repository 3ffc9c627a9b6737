package unnamed;

import android.view.View;

/**
 * Controls a gallery screen may show over its pictures.
 */
public interface GalleryPanel {
    /** The view laid over the pictures. */
    View getView();

    /** The picture shown changed. */
    void onItemSelected(int index);
}

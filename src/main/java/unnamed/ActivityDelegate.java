package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * What a gallery activity hands its life to: the subclass makes the model, the controller and an
 * optional panel, and the delegate puts the controller's pages (with the panel over them) on the
 * screen.
 */
public abstract class ActivityDelegate {

    protected GalleryModel model;
    protected GalleryController controller;
    protected GalleryPanel panel;

    public abstract GalleryModel createModel(Activity activity);

    public abstract GalleryController createController(Activity activity, GalleryModel model);

    /** The controls over the pictures; null for none. */
    public abstract GalleryPanel createPanel(Activity activity, GalleryModel model);

    public void onAttach(Activity activity) {
        model = createModel(activity);
        controller = createController(activity, model);
        panel = createPanel(activity, model);
        FrameLayout root = new FrameLayout(activity);
        root.addView(controller.createView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (panel != null && panel.getView() != null) {
            root.addView(panel.getView());
        }
        activity.setContentView(root);
    }

    public void onDetach(Activity activity) {
        if (controller != null) {
            controller.onDestroy();
        }
    }

    public void onWindowFocus(Activity activity) {
        if (controller != null) {
            controller.onResume();
        }
    }

    /** Whether the key was used here. */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /** Whether the back press was used here; the activity closes otherwise. */
    public boolean onBackPressed() {
        return false;
    }
}

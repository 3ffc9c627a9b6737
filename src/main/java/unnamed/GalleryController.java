/*
 * Builds the gallery's paging view and keeps the model's current index in step with it. createView
 * fills the model through onLoad before making the adapter, so the adapter's first count already
 * sees the loaded pictures, and then opens on the model's current index. Selecting a page records
 * its position in the model and lets the adapter bind that page's view, while a click on any page
 * finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.tencent.widget.ProGallery;

/**
 * Runs a gallery screen: loads the model (onLoad) and pages through its pictures, one screen
 * each; a tap closes the screen.
 */
public abstract class GalleryController {

    protected final Activity activity;
    protected final GalleryModel model;
    private GalleryAdapter adapter;
    private Gallery gallery;

    public GalleryController(Activity activity, GalleryModel model) {
        this.activity = activity;
        this.model = model;
    }

    /** Fills the model. */
    public abstract void onLoad();

    protected abstract GalleryAdapter createAdapter(Context context);

    /** The paging view, filled from the model. */
    public View createView() {
        onLoad();
        adapter = createAdapter(activity);
        adapter.setModel(model);
        gallery = new ProGallery(activity);
        gallery.setAdapter(adapter);
        // A negative current index falls back to the first picture.
        gallery.setSelection(Math.max(0, model.getCurrentIndex()));
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                model.setCurrentIndex(position);
                adapter.bindView(view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.finish();
            }
        });
        return gallery;
    }

    /**
     * Refreshes the pages on return to the screen so model changes made meanwhile show; before
     * createView has run there is no adapter and it does nothing.
     */
    public void onResume() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onDestroy() {
    }
}

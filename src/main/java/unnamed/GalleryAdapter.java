package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The views of a gallery's pictures, one per item of its model.
 */
public abstract class GalleryAdapter extends BaseAdapter {

    private GalleryModel model;

    public void setModel(GalleryModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return model == null ? 0 : model.getCount();
    }

    @Override
    public GalleryItem getItem(int position) {
        return model == null ? null : model.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /** Called when the view of this position is the one shown. */
    public abstract void bindView(View view, int position);
}

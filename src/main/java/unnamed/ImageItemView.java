package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;

/**
 * Views of the photo preview.
 */
public class ImageItemView {

    /**
     * One picture of the preview. While a sharper copy of the picture decodes, the current one
     * stays shown; the sharper one takes its place once ready.
     */
    public static class Item extends URLImageView {

        /** The sharper copy being decoded; null when none is. */
        public URLDrawable decodingDrawable;
        /** True while one copy of the picture replaces another, so the view keeps its place. */
        public boolean isReplacing;

        public Item(Context context) {
            super(context);
            setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        /** Starts showing d once it has decoded. */
        public void setDecodingDrawable(URLDrawable d) {
            decodingDrawable = d;
            d.setCallback(this);
            if (d.getStatus() == URLDrawable.SUCCESSED) {
                swapIn();
            }
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            if (who == decodingDrawable && decodingDrawable.getStatus() == URLDrawable.SUCCESSED) {
                swapIn();
                return;
            }
            super.invalidateDrawable(who);
        }

        private void swapIn() {
            URLDrawable d = decodingDrawable;
            decodingDrawable = null;
            isReplacing = true;
            setImageDrawable(d);
            isReplacing = false;
        }
    }
}

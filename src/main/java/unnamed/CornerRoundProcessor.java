/*
 * Image transformer that passes each loaded bitmap to ImageUtil.getRoundedCornerBitmap with the
 * stored radius and a fixed set of flags, returning the rounded result. It also keeps the
 * RecentCallAdapter that created it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.image.ImageRequest;
import com.tencent.mobileqq.utils.ImageUtil;

class CornerRoundProcessor implements ImageRequest.ImageTransformer {

    final int radius;
    final RecentCallAdapter host;

    CornerRoundProcessor(RecentCallAdapter host, int radius) {
        this.host = host;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(ImageRequest request, Bitmap dest) {
        return ImageUtil.getRoundedCornerBitmap(dest, radius, true, true, false, false);
    }
}

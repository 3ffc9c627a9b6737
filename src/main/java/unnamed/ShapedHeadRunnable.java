/*
 * Delivers a type-102 decode result on the main thread. The bitmap may be null, which lets a
 * matching FaceDrawable fall back to its text avatar.
 */
package unnamed;

import android.graphics.Bitmap;

class ShapedHeadRunnable implements Runnable {

    final FaceDecoder decoder;

    final String uin;

    final byte shape;

    final Bitmap bitmap;

    ShapedHeadRunnable(FaceDecoder decoder, String uin, byte shape,
            Bitmap bitmap) {
        this.decoder = decoder;
        this.uin = uin;
        this.shape = shape;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        FaceDecoder.notifyCallbacksFromTask(decoder, uin, 102,
                shape, bitmap);
    }

}

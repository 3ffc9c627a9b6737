/*
 * Carries one decoded type-1 or type-16 head from the decoder's task callback to the main thread,
 * where run forwards its uin, type, shape and bitmap to every live registered HeadCallback.
 */
package unnamed;

import android.graphics.Bitmap;

class HeadDeliverRunnable implements Runnable {

    final FaceDecoder decoder;

    final String uin;

    final byte type;

    final byte shape;

    final Bitmap bitmap;

    HeadDeliverRunnable(FaceDecoder decoder, String uin, byte type,
            byte shape, Bitmap bitmap) {
        this.decoder = decoder;
        this.uin = uin;
        this.type = type;
        this.shape = shape;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        FaceDecoder.notifyCallbacksFromTask(decoder, uin, type, shape, bitmap);
    }

}

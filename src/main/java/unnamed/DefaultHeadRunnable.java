/*
 * Delivers a type-100 bitmap from the decoder's task callback on the main thread, reporting it
 * with shape 0 to every live registered HeadCallback.
 */
package unnamed;

import android.graphics.Bitmap;

class DefaultHeadRunnable implements Runnable {

    final FaceDecoder decoder;

    final String uin;

    final Bitmap bitmap;

    DefaultHeadRunnable(FaceDecoder decoder, String uin, Bitmap bitmap) {
        this.decoder = decoder;
        this.uin = uin;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        FaceDecoder.notifyCallbacksFromTask(decoder, uin,
                100, (byte) 0, bitmap);
    }

}

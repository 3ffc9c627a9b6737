/*
 * Compresses one picture for sending off the main thread and hands the result back on it. A
 * ThreadManager worker runs whatever compressor the factory picks for a send-type CompressInfo.
 * The same info object is then posted to the listener through a main-looper handler, so the
 * listener always runs on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.lightalk.pic.CompressInfo;

/**
 * Compresses a picture for sending on a worker thread and reports the result on the main thread.
 */
public class PicCompressor {

    public interface CompressListener {
        void onCompressComplete(CompressInfo info);
    }

    public static void compress(final String srcPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                final CompressInfo info = new CompressInfo(srcPath, CompressInfo.TYPE_SEND);
                CompressorFactory.createCompressor(info).compress();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompressComplete(info);
                    }
                });
            }
        });
    }
}

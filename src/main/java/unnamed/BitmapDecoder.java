package unnamed;

import android.graphics.Bitmap;

import com.tencent.image.SafeBitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures fetched from the network, such as the splash and ad images the server configures.
 */
public class BitmapDecoder {

    private static final int TIMEOUT_MS = 30000;

    /** Downloads and decodes the picture at url; null when it cannot be had. */
    public static Bitmap loadBitmap(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return SafeBitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}

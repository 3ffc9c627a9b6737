/*
 * Checks that each page of the test screen's pager stops zooming at its own picture's full size.
 * The test writes four square JPEGs of known sides, builds the activity and drains the main
 * looper. It then blocks on an empty task submitted to the image views' static LOADER executor, so
 * that the pages are only inspected after that task has run. Finally it zooms each of the pager's
 * two child pages far past any limit and compares the scale it reaches with that page's own limit.
 */
package com.tencent.lightalk.aio.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.lightalk.R;
import com.tencent.lightalk.StevenTestActivity;
import com.tencent.lightalk.utils.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The picture pager of the test screen: each page shows its own file, zoomed up to its own full size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiImageViewTest {

    @Test
    public void eachPageZoomsUpToItsOwnPicture() throws Exception {
        // The pager is 40x40: a 400x400 picture reaches 1:1 at 10x, a 60x60 one at 1.5x.
        int[] sides = {400, 60, 60, 60};
        // The test picks each page's expected scale by the pic0 suffix of these file names, so the
        // 400-pixel picture must keep index 0.
        File dir = new File(AppUtil.getSdcardRoot() + "Pictures/Screenshots");
        dir.mkdirs();
        for (int i = 0; i < sides.length; i++) {
            FileOutputStream out = new FileOutputStream(new File(dir, "test_big_pic" + i + ".jpg"));
            // Each file is a blank square of the given side, saved as a JPEG at quality 90.
            Bitmap.createBitmap(sides[i], sides[i], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The stream is closed before the activity is built, so every file is complete on disk
            // when the pager reads it.
            out.close();
        }
        Activity activity = Robolectric.buildActivity(StevenTestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // LOADER is a static field, which is why loader.get(null) can read it without an instance.
        Field loader = BigImageView.class.getDeclaredField("LOADER");
        loader.setAccessible(true);
        ((ExecutorService) loader.get(null)).submit(new Runnable() {
            public void run() {
            }
        }).get();

        MultiImageView pager = (MultiImageView) activity.findViewById(R.id.view_pager);
        // Only two pages are checked, because the pager holds two child views.
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < 2; i++) {
            BigImageView page = (BigImageView) pager.getChildAt(i);
            // Asks for 100x around (20, 20), the middle of the 40x40 pager, which is past both
            // limits: 400/40 = 10x and 60/40 = 1.5x.
            page.zoomBy(100f, 20f, 20f);
            // The page's path is the assertion message, so a failure names the file of the page
            // that broke.
            assertEquals(page.info.path, page.info.path.endsWith("pic0.jpg") ? 10f : 1.5f, page.getScale(), 0.001f);
        }
    }
}

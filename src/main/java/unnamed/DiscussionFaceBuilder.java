/*
 * Builds a single round discussion-group avatar by drawing up to four member faces as overlapping
 * circles on a reused 200×200 canvas. initLayouts runs lazily on the first buildFace call and
 * fills a shared table with slot rectangles for two to six faces, plus the output size. buildFace
 * then clips each face to an oval in its slot. It cuts out the neighbouring slot's enlarged oval
 * to make the overlap, and scales the canvas down to faceSize.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.tencent.qphone.base.util.QLog;

/**
 * 讨论组头像渲染类
 */
public class DiscussionFaceBuilder {

    public static final int MAX_FACES = 4;

    /**
     * 最终生成的头像的像素值
     */
    private static int faceSize;

    /**
     * Index i-2 holds the layout for i faces, so the array covers 2 to 6 faces; the whole array is
     * assigned at once after it is complete.
     */
    private static volatile FaceLayout[] layouts;

    /**
     * 绘制用的画布位图，生成结果由它缩放得到
     */
    private Bitmap bitmap;

    /**
     * Paint and canvas are created together with bitmap on the first build and reused by every
     * later call on this instance.
     */
    private Paint paint;
    private Canvas canvas;

    PorterDuffXfermode clearMode = new PorterDuffXfermode(
            PorterDuff.Mode.CLEAR);
    private PorterDuffXfermode srcInMode = new PorterDuffXfermode(
            PorterDuff.Mode.SRC_IN);

    /**
     * positions[j] is the rectangle a face is drawn into; bounds[j] is the same rectangle grown by
     * 4 pixels on each side and is used to cut the gap around an overlapping neighbour.
     */
    private static class FaceLayout {
        private RectF[] positions;
        private RectF[] bounds;
    }

    /**
     * Two threads that both see a null table can each run this one after the other; each run
     * builds a fresh array with the same values before publishing it.
     */
    private static synchronized void initLayouts() {
        float density = FaceDecodeConfig.density;

        // Above 320 dpi the size is fixed at 150 px; otherwise 75 dp is rounded, e.g. density 1.5
        // gives (int)(112.5 + 0.5) = 113.
        if (FaceDecodeConfig.densityDpi > 320) {
            faceSize = (int) (2 * 75 + 0.5f);
        } else {
            faceSize = (int) (density * 75 + 0.5f);
        }

        // Each array is indexed by face count minus 2: the first slot's offset from the centre,
        // the angle at which the remaining slots start, the half width of each slot and a vertical
        // shift for the group.
        float[] initRotation = new float[] { 315, 90, 45, 90, 0 };         float[] dY = new float[] { 0, 14, 0, 6, 0 };         float[] half_w = new float[] { 56, 48, 48, 26, 32 };         double[] init_x = new double[] { 40, 0, 48, 0, 64 };         double[] init_y = new double[] { -40, 55, 48, 63, 0 };         float degreeToRad = ((float) Math.PI) / 180f;
        // num is the centre of the 200-pixel canvas; adjustR / sqrt(adjustR) evaluates to 2, the
        // size of the per-slot nudge below.
        int num = 100;         double adjustR = 4.0D; 
        FaceLayout[] newLayouts = new FaceLayout[5];
        FaceLayout faceLayout;
        // 为2到6个成员分别计算各头像的位置
        for (int i = 2; i <= 6; i++) {
            float w = half_w[(i - 2)];
            float dyy = dY[(i - 2)];
            float hh = num;
            RectF positions[] = new RectF[i];
            RectF bounds[] = new RectF[i];
            double r = 1.0D;
            for (int j = 0; j < i; j++) {
                double x;
                double y;
                if (j == 0) {
                    y = init_y[(i - 2)];
                    x = init_x[(i - 2)];
                    // The first slot fixes the radius of the circle on which every other slot
                    // sits, e.g. for two faces sqrt(40² + 40²) ≈ 56.57.
                    r = Math.sqrt(x * x + y * y);
                } else {
                    double rad = initRotation[(i - 2)] * degreeToRad;
                    // Remaining slots are spaced evenly around the circle: for two faces, 315° +
                    // 180° = 135°, giving x = -40 and y = 40.
                    rad += (Math.PI * 2 / i) * j;
                    y = Math.sin(rad) * r;
                    x = Math.cos(rad) * r;
                }
                float pX = (float) (x + hh);
                // y is negated because canvas y grows downward; for two faces slot 0 lands at
                // (140, 140) and slot 1 at (60, 60).
                float pY = (float) (-y + hh);

                // Layouts for 2, 3 and 4 faces get a 2-pixel nudge per slot; with two faces the
                // slots become (142, 142) and (58, 58), giving rectangles (86,86)-(198,198) and
                // (2,2)-(114,114).
                switch (i) {
                case 2:

                    if (j == 0) {
                        pX = (float) (pX + adjustR / Math.sqrt(adjustR));
                        pY = (float) (pY + adjustR / Math.sqrt(adjustR));
                    } else if (j == 1) {
                        pX = (float) (pX - adjustR / Math.sqrt(adjustR));
                        pY = (float) (pY - adjustR / Math.sqrt(adjustR));
                    }
                    break;
                case 3:
                    if (j == 0) {
                        pY = (float) (pY - adjustR / Math.sqrt(adjustR));
                    } else if (j == 1) {
                        pX = (float) (pX - adjustR / Math.sqrt(adjustR));
                        pY = (float) (pY + adjustR / Math.sqrt(adjustR));
                    } else if (j == 2) {
                        pX = (float) (pX + adjustR / Math.sqrt(adjustR));
                        pY = (float) (pY + adjustR / Math.sqrt(adjustR));
                    }
                    break;
                case 4:
                    if (j == 0) {
                        pX = (float) (pX + adjustR / Math.sqrt(adjustR));
                        pY = (float) (pY - adjustR / Math.sqrt(adjustR));
                    } else if (j == 1) {
                        pX = (float) (pX - adjustR / Math.sqrt(adjustR));
                        pY = (float) (pY - adjustR / Math.sqrt(adjustR));
                    } else if (j == 2) {
                        pX = (float) (pX - adjustR / Math.sqrt(adjustR));
                        pY = (float) (pY + adjustR / Math.sqrt(adjustR));
                    } else if (j == 3) {
                        pX = (float) (pX + adjustR / Math.sqrt(adjustR));
                        pY = (float) (pY + adjustR / Math.sqrt(adjustR));
                    }
                    break;
                default:
                    break;
                }
                RectF position = new RectF(pX - w, pY - w, pX + w, pY + w);
                position.offset(0.0F, dyy);
                RectF bound = new RectF(position);
                bound.inset(-4.0F, -4.0F);
                positions[j] = position;
                bounds[j] = bound;
            }
            faceLayout = new FaceLayout();
            faceLayout.positions = positions;
            faceLayout.bounds = bounds;
            newLayouts[(i - 2)] = faceLayout;
        }
        layouts = newLayouts;
    }

    /**
     * Returns null when faces is null or count is 0, or when a bitmap allocation runs out of
     * memory. count only decides whether four slots are used; below four the slot count is
     * faces.length, so any null entry is drawn with alttHead.
     */
    Bitmap buildFace(Bitmap[] faces, Bitmap alttHead, int count) {
        Bitmap resBitmap = null;
        try {
            if ((faces == null) || (count == 0)) {
                return null;
            }
            if (layouts == null) {
                initLayouts();
            }

            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                bitmap.setDensity(FaceDecodeConfig.densityDpi);
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setColor(0xff000000);
                clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
                canvas = new Canvas(bitmap);
            }
            // The canvas bitmap is shared between calls, so the previous composite is wiped to
            // transparent before drawing.
            bitmap.eraseColor(0);

            int maxSize = count >= 4 ? 4 : faces.length;

            FaceLayout faceLayout = layouts[(maxSize - 2)];
            for (int j = 0; j < maxSize; j++) {
                Bitmap face = faces[j];
                if (face == null) {
                    face = alttHead;
                }
                RectF pos = faceLayout.positions[j];
                // Each face gets its own layer bounded by its slot, so the SRC_IN and CLEAR draws
                // below only affect this face and not the faces already drawn.
                canvas.saveLayerAlpha(pos, 255, Canvas.ALL_SAVE_FLAG);

                paint.setXfermode(null);
                // The black oval sets the alpha mask; drawing the face with SRC_IN then keeps only
                // the pixels inside that oval.
                canvas.drawOval(faceLayout.positions[j], paint);
                paint.setXfermode(srcInMode);
                canvas.drawBitmap(face, null, faceLayout.positions[j], paint);

                // 用下一个头像的外框把当前头像挖空，形成重叠效果
                if ((j != 0) || (maxSize != 2)) {
                    // The next slot's enlarged oval is erased from this face, wrapping from the
                    // last slot to slot 0. With exactly two faces slot 0 is left whole and only
                    // slot 1 is cut, so the cut leaves a 4-pixel ring where slot 1 meets slot 0.
                    paint.setXfermode(clearMode);
                    canvas.drawOval(faceLayout.bounds[((j + 1) % maxSize)], paint);
                }
                canvas.restore();
            }

            // The 200-pixel composite is filtered down to the size computed in initLayouts; the
            // canvas bitmap itself is kept for reuse.
            resBitmap = Bitmap.createScaledBitmap(bitmap, faceSize, faceSize, true);
        } catch (OutOfMemoryError oom) {
            if (QLog.isColorLevel()) {
                QLog.e("DiscussionFaceBuilder", 2, "build Discussion face oom.", oom);
            }
        }

        return resBitmap;
    }

}

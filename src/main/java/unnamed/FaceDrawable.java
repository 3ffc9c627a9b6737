/*
 * Draws one avatar: either a bitmap scaled to its bounds or a colored circle with a short text. It
 * updates itself when its decoder delivers a matching result. The bitmap constructors first look
 * the head up in the decoder's cache. On a miss they register the drawable as a weak HeadCallback,
 * request a decode and show a fallback until onHeadLoaded replaces it. The text constructor fixes
 * the type at 102. Static helpers fetch drawables through service 1 or map a type to a bundled
 * default avatar.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;

public class FaceDrawable extends Drawable implements FaceDecoder.HeadCallback {

	private final static String TAG = "Q.qqhead.FaceDrawable";

	/**
	 * 75 dp converted to pixels with rounding; for example, density 2.0 gives (int) 150.5 = 150.
	 * It is also the intrinsic width and height.
	 */
	private static final int SIZE_PX = (int) (75 * CallDataManager.density + 0.5f);
	
	static final float SIZE_DP = 75;

	private Bitmap bitmap;

	private String uin;

	private byte type;

	private byte shape;

	public static final boolean FLAG_ENABLED = false;

	public static final int DEFAULT_TYPE = 0;

	/**
	 * Flags 7 combine anti-aliasing, bitmap filtering and dithering; this paint fills the text
	 * circle and draws the bitmap.
	 */
	private Paint fillPaint = new Paint(7);

	private TextPaint textPaint = new TextPaint();

	String text;

	/**
	 * Switches draw to the circle-and-text branch; color holds the chosen PALETTE entry.
	 */
	boolean showText;

	int color;

	static final int[] PALETTE = { -5776446, -806222, -5647630, -535389, -3820565 };
	
	/**
	 * Indexed by type - 1 in getDefaultDrawable and getDefaultAvatarRes.
	 */
	public static int[] DEFAULT_AVATARS = { 
		R.drawable.common_default_avatar_1,
		R.drawable.common_default_avatar_2,
		R.drawable.common_default_avatar_3,
		R.drawable.common_default_avatar_4,
		R.drawable.common_default_avatar_5,
		R.drawable.common_default_avatar_6,
		R.drawable.common_default_avatar_7,
		R.drawable.common_default_avatar_8
	};
	
	/**
	 * If the cache has no bitmap, the resid drawable is converted to a bitmap and shown until the
	 * decode delivers.
	 */
	FaceDrawable(FaceDecoder decoder, Resources resources, String uin, int type, byte shape,
			int resid) {
		if (!loadBitmap(decoder, uin, type, shape)) {
			this.bitmap = BitmapUtils.drawableToBitmap(resources.getDrawable(resid));
		}
	}
	
	/**
	 * Type is fixed at 102 and text falls back to "?" when null; isUinText chooses between the
	 * text circle and the given bitmap. This constructor neither reads the cache nor registers for
	 * callbacks.
	 */
	FaceDrawable(FaceDecoder decoder, String uin, byte shape, Bitmap bitmap,
			boolean isUinText, String text) {
		this.uin = uin;
		this.type = 102;
		this.shape = shape;
		this.text = text != null ? text : "?";
		if (!isUinText) {
			this.bitmap = bitmap;
		} else {
			initText();
		}
	}
	
	FaceDrawable(FaceDecoder decoder, String uin, int type, byte shape,
			Bitmap defaultBitmap) {
		if (!loadBitmap(decoder, uin, type, shape)) {
			this.bitmap = defaultBitmap;
		}
	}

	/**
	 * Example: uin "10086" ends in '6', and 6 % 5 = 1 selects PALETTE[1]; a non-digit last
	 * character or an empty uin uses index 0. Clearing bitmap makes getOpacity report translucent.
	 */
	void initText() {// 根据 uin 末位数字选择背景色
		if (text != null) {
			showText = true;
			bitmap = null;
			int seed = 0x30;
			if (uin != null && uin.length() > 0) {
				seed = uin.charAt(uin.length() - 1);
			}
			if (seed >= 0x30 && seed <= 0x39) {// 0~9
				seed -= 0x30;
			} else {
				seed = 0;
			}
			int colorIndex = seed % PALETTE.length;
			color = PALETTE[colorIndex];
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(color);
			textPaint.setAntiAlias(true);
			textPaint.setColor(-1);
		}
	}

	/**
	 * Sets uin, type and shape first, because onHeadLoaded compares against them; a byte holds
	 * types 1, 16, 100 and 102 unchanged. The drawable registers itself before the decode is
	 * requested, so it is already registered when the result is delivered.
	 */
	private boolean loadBitmap(FaceDecoder decoder, String uin, int type,
			byte shape) {
		this.uin = uin;
		this.type = (byte) type;
		this.shape = shape;
		Bitmap bitmap = decoder.headCache.getHeadBitmap(type, shape, uin);
		if (bitmap != null) {
			this.bitmap = bitmap;
			decoder.onCacheHit();
			return true;
		} else {
			decoder.addCallback(this);
			decoder.tryDecode(type, shape, uin);
			return false;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = this.bitmap;
		if (showText) {// 文字头像
			Rect bounds = getBounds();
			canvas.drawOval(new RectF(bounds), fillPaint);
			// Roughly half the bounds width: with SIZE_PX 150 and width 300, 300 / 150 * 75 = 150.
			// SIZE_PX / 2 is integer division, so odd sizes round down.
			float textSize = (float) bounds.width() / SIZE_PX * (SIZE_PX / 2);
			textPaint.setTextSize(textSize);
			Paint.FontMetrics fontMetrics = textPaint
					.getFontMetrics();
			if (text != null) {
				final int textWidth = text == null ? 0 : (int) Layout
						.getDesiredWidth(text, textPaint);
				final int textHeight = (int) (fontMetrics.descent
						- fontMetrics.ascent);
				int x = +(bounds.left + (bounds.width() - textWidth) / 2);
				// Places the top of the font's line box half its height above the center, then
				// moves down by -top to reach the baseline.
				int y = (int) (bounds.top + bounds.height() / 2.0F
						- (fontMetrics.bottom - fontMetrics.top) / 2.0F - fontMetrics.top);				
				canvas.drawText(text, x, y, textPaint);
			}
		} else {// 图片头像
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, getBounds(), fillPaint);
			}
		}
	}

	@Override
	public void setAlpha(int alpha) {
		if (alpha != fillPaint.getAlpha()) {
			fillPaint.setAlpha(alpha);
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		fillPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// -3 and -1 are PixelFormat.TRANSLUCENT and OPAQUE; only a bitmap without alpha, drawn at
		// full alpha, counts as opaque.
		return (bitmap == null || bitmap.hasAlpha()
				|| fillPaint.getAlpha() < 255) ? -3 : -1;
	}

	@Override
	public int getIntrinsicWidth() {
		return SIZE_PX;
	}

	@Override
	public int getIntrinsicHeight() {
		return SIZE_PX;
	}

	/**
	 * Each registered drawable hears every result, so only one with the same uin, type and shape
	 * reacts. A bitmap switches it to image mode; a null result for a type-102 drawable not yet
	 * showing text switches it to the text avatar.
	 */
	@Override
	public void onHeadLoaded(String uin, int type, byte shape, Bitmap bitmap) {
		if (this.shape == shape && this.type == type
				&& this.uin.equals(uin)) {
			if (bitmap != null) {
				this.bitmap = bitmap;
				showText = false;
				invalidateSelf();
			} else if (type == 102 && !showText) {
				initText();
				invalidateSelf();
			}
		}
	}

	@Override
	public void setFilterBitmap(boolean filtering) {
		fillPaint.setFilterBitmap(filtering);
	}

	/**
	 * These static shortcuts delegate to the CallDataManager registered as service 1.
	 */
	public static FaceDrawable getDrawable(int drawType, String uin){
		  return ((CallDataManager) QCallApplication.getInstance()
	                 .getAppController().getService(1)).getDrawable(drawType,uin);
	}
	
	public static FaceDrawable getDrawable(int drawType, String uin,String text){
		  return ((CallDataManager) QCallApplication.getInstance()
	                 .getAppController().getService(1)).getDrawable(drawType,uin,text);
	}
	
	/**
	 * Types 1 to 8 pick DEFAULT_AVATARS[type - 1]; for example, type 3 gives the third entry,
	 * while 0 or 9 fall back to resDefaultAvatar.
	 */
	public static Drawable getDefaultDrawable(int type,int resDefaultAvatar){
		int index = type - 1;
        if (index >= 0 && index < DEFAULT_AVATARS.length) {
            return QCallApplication.getInstance().getResources().getDrawable(DEFAULT_AVATARS[index]);
        }
        return QCallApplication.getInstance().getResources().getDrawable(resDefaultAvatar);
	}
	
	/**
	 * Same mapping as getDefaultDrawable, but it returns the resource id instead of loading the
	 * drawable.
	 */
	public static int getDefaultAvatarRes(int type,int resDefaultAvatar){
		int index = type - 1;
        if (index >= 0 && index < DEFAULT_AVATARS.length) {
            return DEFAULT_AVATARS[index];
        }
        return resDefaultAvatar;
	}
	
	public static FaceDrawable getDrawable(int drawType,String uin, byte faceShape ){
		  return ((CallDataManager) QCallApplication.getInstance()
	                 .getAppController().getService(1)).getDrawable(drawType,uin,faceShape);
	}
	
	public static FaceDrawable getDrawableWithFallback(int drawType,String uin,byte faceShape, int resid){
		  return ((CallDataManager) QCallApplication.getInstance()
	                 .getAppController().getService(1)).getDrawableWithFallback(drawType,uin,faceShape,resid);
	}
}

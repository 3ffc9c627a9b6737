/*
 * Watches the external image store and reports newly saved screenshots to a listener. register
 * starts observing and stamps the start time. Each outside change queries the images and takes
 * only the newest, passing its path to the listener when isScreenshot accepts it and it differs
 * from the last one reported. isScreenshot needs a recent save time, a screenshot folder name in
 * both bucket and path, and bitmap bounds matching the screen, with or without the navigation bar.
 */
package unnamed;

import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 截屏监听类
 */
public class ScreenshotObserver extends ContentObserver{
	public static final String TAG = "ScreenShotObserver";
	private static final String SCREENSHOT_CN_NAME = "截屏";
	private static final String SCREENSHOT_DIR_NAME = "screenshots";// 截屏图片的文件夹名
	/**
	 * Bounds-decoding attempts spaced 500 ms apart while the file may still be written, so one
	 * check can block for about 2.5 s.
	 */
	private static final int MAX_RETRY_COUNT = 5;
	
    /**
     * Accepted age of an image in ms, from its DATE_ADDED to the check.
     */
    private static final int MIN_DELAY_MS = 8;
    private static final int MAX_DELAY_MS = 8 * 1000;

    private ScreenshotListener listener;
    private Handler handler;
    /**
     * Stays Long.MAX_VALUE until register runs, so no earlier image passes the time check.
     */
    private long startTime = Long.MAX_VALUE;
    private String lastTitle = "";
    /**
     * Save time in ms of the last reported screenshot; with lastTitle it keeps one image from
     * being reported twice.
     */
    private long lastDateAdded = 0L;
    
    public ScreenshotObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }
	/*
	 * 重写onChange方法
	 * 
	 * @param selfChange A boolean indicating whether this is a self-initiated
	 * change.
	 */
    @Override
	public void onChange(boolean selfChange) {
    	super.onChange(selfChange);
    	
		if(QLog.isColorLevel()){
			QLog.i(TAG, 2, "onChange called");
		}
		// 每次都去查询获取最近的变更
		if (!selfChange) {
			queryLatestScreenshot();
		}
	}
    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    /*
     * setter,设置监听器
     * @param listener 需要设置的监听器
     */
    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }
    /*
     * 注册监听器
     */
    public void register() {
    	// Only the images URI itself is observed, and onChange runs on the given handler's thread,
    	// which the size check may block.
    	QCallApplication.getInstance().getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this);
        startTime = System.currentTimeMillis();
    }

    public void unregister() {
    	QCallApplication.getInstance().getApplicationContext().getContentResolver().unregisterContentObserver(this);
        if (handler != null) {
            // Drops queued messages and callbacks on the handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    /*
     * 查询最近的截屏
     * 
     */
    private void queryLatestScreenshot() {
        // DATE_ADDED is in seconds, so the bound is the current second plus one, and ascending
        // order puts the newest image last.
        Cursor cursor = QCallApplication.getInstance().getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null, MediaStore.Images.Media.DATE_ADDED + "<=?",
                new String[]{"" + (System.currentTimeMillis() / 1000 + 1)}, MediaStore.Images.Media.DATE_ADDED);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String title = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE));
					String uri = cursor
							.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
					String displayName = cursor
							.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
					// Scaled to ms to compare with currentTimeMillis; whole-second precision makes
					// an image saved at 10.9 s read as 10.0 s, adding up to a second to its age.
					long saveTime = cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000;

					if (cursor.isLast() && QLog.isColorLevel()) {
						QLog.i(TAG, 2, "|title=" + title + "|uri=" + uri+"|displayName="+displayName+
								"|dateAdded="+DateUtil.formatTime(saveTime, QCallApplication.getInstance().getApplicationContext()));
					}

					// Every row is walked but only the last one is checked, and both its title and
					// its save time must differ from the last reported screenshot.
					if (cursor.isLast() && isScreenshot(uri, saveTime,displayName)
							&& listener != null && !lastTitle.equals(title) && lastDateAdded != saveTime) {
						// 记录本次截屏,避免对同一张截屏重复回调listener的onScreenShot
						lastTitle = title;
						lastDateAdded = saveTime;
						listener.onScreenShot(uri);
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
    }

    /*
     * 通过图片的尺寸和保存时间来判断是否是截屏图片
     * @param data 图片的路经
     * @param dateTaken 图片保存时间
     * @param displayName 图片的文件夹名
     */
    private boolean isScreenshot(String data, long dateTaken,String displayName){
		long picSaveTime = System.currentTimeMillis() - dateTaken;
		if (QLog.isColorLevel()) {
			QLog.i(TAG, 2, "|picSaveTime=" + picSaveTime);
		}
		boolean isTimeValid = false;
		// 判断图片时间的有效性
		if ((dateTaken > startTime) && (picSaveTime <= MAX_DELAY_MS) && (picSaveTime >= MIN_DELAY_MS)) {
			isTimeValid = true;
		} else {
			isTimeValid = false;
		}
		// 判断图片是不是截屏生成
		boolean isDisplayNameValid = false;
		// String.valueOf turns a null name or path into "null", so a missing value fails the check
		// instead of throwing.
		if (String.valueOf(displayName).toLowerCase()
				.equals(SCREENSHOT_DIR_NAME)
				&& String.valueOf(data).toLowerCase()
						.contains(SCREENSHOT_DIR_NAME)) {
			isDisplayNameValid = true;
		}
		// The localized folder name is matched case-sensitively, the English one after
		// lowercasing.
		if (String.valueOf(displayName).equals(SCREENSHOT_CN_NAME) && String.valueOf(data).contains(SCREENSHOT_CN_NAME)) {
			isDisplayNameValid = true;
		}
		int widthPixels = QCallApplication.getInstance().getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
		int heightPixels = QCallApplication.getInstance().getApplicationContext().getResources()
				.getDisplayMetrics().heightPixels;
		int naviBarHeight = getNavigationBarHeight();
		if (QLog.isColorLevel()) {
			QLog.i(TAG, 2, "|navigation bar height=" + naviBarHeight);
		}
		boolean isWidthHeightValid = false;
		// 判断截屏的尺寸是否有效
		int sWidth = widthPixels;
		// Both heights are accepted: with width 1080, heightPixels 1920 and a 144-pixel bar,
		// heights 1920 and 2064 both pass.
		int sHeight = heightPixels + naviBarHeight;

		// 最后一张截屏的文件
		File file = new File(data);

		// 返回截屏的宽高
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 图片可能尚未写完,重试读取宽高
		int retryTimes = 0;
		while (file.exists() && retryTimes < MAX_RETRY_COUNT) {
			// Only bounds are decoded, no pixels; non-positive results mean the file is not
			// readable yet and lead to another try.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(data, options);
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				retryTimes++;
				if (QLog.isColorLevel()) {
					QLog.i(TAG, 2, "Waiting for screenshot image to be saved | try times=" + retryTimes);
				}
				try {
					// 休眠500毫秒
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				break;
			}
		}
		// If the file is missing or never decodes, no positive size is known and the check fails.
		if (options.outWidth == sWidth && ((options.outHeight == sHeight) || (options.outHeight == heightPixels))) {
			isWidthHeightValid = true;
		} else {
			isWidthHeightValid = false;
		}
		if (QLog.isColorLevel()) {
			QLog.i(TAG, 2,
					"|screen height=" + sHeight + "|bitmap height="
							+ options.outHeight + "|screen width=" + sWidth
							+ "|bitmap width=" + options.outWidth);
		}

		boolean isScreenShotImage = true;
		if (isTimeValid && isWidthHeightValid && isDisplayNameValid) {
			isScreenShotImage = true;
		} else {
			isScreenShotImage = false;
		}
		if(QLog.isColorLevel()){
			QLog.i(TAG, 2, "|isScreenShotImage="
					+ isScreenShotImage + "|isTimeValid=" + isTimeValid
					+ "|isDisplayNameValid=" + isDisplayNameValid
					+ "|isWidthHeightValid=" + isWidthHeightValid);
		}
		
		return isScreenShotImage;
    }

    /*
     * 获取导航栏的高度
     * 
     * @return 导航栏的高度
     */
    private int getNavigationBarHeight() {
        Resources resources = QCallApplication.getInstance().getApplicationContext().getResources();
        // The platform's navigation_bar_height dimension counts only when hasNavigationBar agrees;
        // otherwise the height is 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0 && hasNavigationBar()) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /*
     * 检查是否存在NavigationBar
     *
     * @return 是否存在NavigationBar
     */
    private boolean hasNavigationBar() {
        Resources resources = QCallApplication.getInstance().getApplicationContext().getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }

        try {
            // The qemu.hw.mainkeys system property, read by reflection on SystemProperties,
            // overrides the config value: "1" clears the flag and "0" sets it. Any other value or
            // a reflection failure keeps the config result.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
        	QLog.i(TAG, 2, e.getMessage());
        }
        return hasNav;
    }

	
}

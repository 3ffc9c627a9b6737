/*
 * Static holder for build constants, channel checks and device-derived values. initScreenSize
 * should run before the first getUserAgent call, since the UA embeds screenSize and is built once
 * then reused. reportChannel sends a pipe-joined channel record to the statistics collector.
 * readStream drains an InputStream into a string.
 */
package com.tencent.lightalk.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class AppSetting {
	public static final boolean IS_RELEASE = true;
	public static final String PTT_ROAM_FLAG = "enable_ptt_roam";
	public static int screenWidth;
	public static int screenHeight;
	public static boolean isDebugMode = false;

	public static int BUILD_SEED = 537045580;

	/** SDK UA 相关定义 */
	public static final String USER_AGENT_PREFIX = "Lightalk_2015 1.0";

	private static final String NETWORK_TYPE = "NA_0";

	private static final String PLATFORM_CODE = "000000";

	private static final String PLATFORM = "ADR";

	private static final String SDK_MINOR = "18";

	private static final String PROTOCOL_VERSION = "V3";

	public static final boolean ENABLE_TESTING = false;

	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	public static final int APP_ID = 0;

	public static final String VERSION_NAME = "2.5.0";

	public static final String PRODUCT_NAME = "Lightalk/1.4";

	public static final String BUILD_NUMBER = "138";// 编译流水号

	/**
	 * Dot-joined version and build number, giving 2.5.0.138.
	 */
	public static final String FULL_VERSION = VERSION_NAME + "."
			+ BUILD_NUMBER;

	public static final String SHORT_VERSION = VERSION_NAME;

	public static final String VERSION_ID_STR = "2.5.0138";// 版本ID

	public static final boolean SHOW_LOG = true;

	public static final String CHANNEL_CODE = "231";

	public static final String APP_KEY = "YOUR_APP_KEY";

	/** 产品ID */
	public static final String PRODUCT_ID = "10164";

	public static final String BUILD_TIME = "2016-02-29 16:44";// 打包时的时间

	public static final String BUILD_VERSION = "2.5.0.138";// 版本号

	public static final boolean ENABLE_PUSH = true;

	private static String CHANNEL_ID = "10000598";

	private static String MARKET_NAME = "ThirdMarket";

	/**
	 * Built once at class init from BUILD_VERSION, BUILD_TIME, PRODUCT_ID and MARKET_NAME joined
	 * by dots; later changes to MARKET_NAME do not reach it.
	 */
	public static final String VERSION_INFO = BUILD_VERSION + "."
			+ BUILD_TIME + "." + PRODUCT_ID + "." + MARKET_NAME;// 版本信息

	public static boolean flagO = true;

	public static boolean flagP = false;

	/** 操作系统版本号 */
	private static final String OS_RELEASE = android.os.Build.VERSION.RELEASE;

	public static boolean isBetaFlag = false;

	public static boolean ENABLE_CACHE = true;

	public static boolean ENABLE_ANALYTICS = true;

	public static boolean ENABLE_DEBUG_UI = false;

	/**
	 * defaultSampleRate copies this value once at class init, so later writes to sampleRate do not
	 * update it.
	 */
	public static int sampleRate = 100;

	/** 默认为100 */
	public static int defaultSampleRate = sampleRate;

	public static boolean ENABLE_FEATURE_D = true;

	private static String flagR = "N";

	public static boolean IS_FORCE_UPDATE = false;

	/**
	 * equals is called on the literal, so a null CHANNEL_ID gives false instead of throwing.
	 */
	public static boolean isChannel70124() {
		return "70124".equals(CHANNEL_ID);
	}

	public static boolean isChannel60009() {
		return "60009".equals(CHANNEL_ID);
	}

	public static boolean isChannel70312() {
		return "70312".equals(CHANNEL_ID);
	}
	private static final String TEST_SERVER_PATH = "/tencent/com/tencent/lightalk/testserver";

	public static final String getAppKey() {
		return APP_KEY;
	}

	/** 生成一次后缓存 UA 串 */
	public static final String getUserAgent() {
		// Cached after the first build. A call before initScreenSize embeds the text null as the
		// screen size, and later screen changes never reach the cached string.
		if (userAgent != null) {
			return userAgent;
		}
		String mer = "";
		// The manufacturer comes from the hidden Build.getString through reflection; any failure
		// leaves it empty, so model is then Build.MODEL alone.
		try {
			final Method getStringMethod = Build.class.getDeclaredMethod(
					"getString", new Class[] { String.class });
			getStringMethod.setAccessible(true);
			mer = (String) getStringMethod.invoke(null,
					new Object[] { "ro.product.manufacturer" });
		} catch (SecurityException e) {
		} catch (Exception e) {
		}
		String model = mer + android.os.Build.MODEL;
		if (model != null) {
			// Keeps only characters above space other than / _ & | and -, so the model cannot add
			// the / and & separators used below; e.g. "Maker" plus "A-1 B" becomes "MakerA1B".
			char[] ch = model.toCharArray();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < ch.length; i++) {
				if ((ch[i] > 32) && (ch[i] != '/') && (ch[i] != '_')
						&& (ch[i] != '&') && (ch[i] != '|') && (ch[i] != '-')) {
					buf.append(ch[i]);
				}
			}
			// When every character was filtered out, the unfiltered string is kept.
			if (buf.length() > 0) {
				model = buf.toString();
			}
		} else {
			model = "ALL";
		}
		// Longer models are cut to their first 20 characters.
		if (model.length() > 20) {
			model = model.substring(0, 20);
		}
		// Fields are joined with & and /, and screenSize and SDK_MINOR sit side by side with no
		// separator.
		userAgent = USER_AGENT_PREFIX + "/" + VERSION_ID_STR + "&"
				+ NETWORK_TYPE + "/" + PLATFORM_CODE + "&" + PLATFORM + "&"
				+ screenSize + SDK_MINOR + "&" + model + "&" + CHANNEL_ID + "&"
				+ APP_KEY + "&" + OS_RELEASE + "&" + PROTOCOL_VERSION;
		return userAgent;
	}

	private static String userAgent;

	public static void initScreenSize(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// Swapped in landscape so the stored values are the portrait width and height whichever
		// way the device is held.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int tmp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = tmp;
		}
		// Each side in units of 16 pixels, concatenated: 1080x1920 gives 67 and 120, so "67120".
		screenSize = screenWidth / 16 + "" + screenHeight / 16;
	}

	private static String screenSize;

	public static String getVersionName() {
		return VERSION_NAME;
	}

	/**
	 * Builds ten pipe-terminated fields: channel id, market name, version, the literal 1, the
	 * caller's code, an empty slot, the app channel, then three empty slots. For example, i=3
	 * starts "10000598|ThirdMarket|2.5.0|1|3|".
	 */
	public static void reportChannel(int i) {
		StringBuilder sb = new StringBuilder();
		sb.append(CHANNEL_ID).append('|');// channelid
		sb.append(MARKET_NAME).append('|');// 渠道名
		sb.append(VERSION_NAME).append('|');
		sb.append("1").append('|');
		sb.append(i).append('|');
		sb.append("").append('|');
		sb.append(AppUtil2.getChannel()).append('|');
		sb.append("").append('|');
		sb.append("").append('|');
		sb.append("").append('|');
		if (QLog.isColorLevel()) {
			QLog.d("reportChannelId", 2, sb.toString());
		}
		String res = sb.toString();
		// Logged at level 1 every time, besides the color-level log above, then sent as the
		// content parameter of event dc00462.
		QLog.d("AppSetting", 1, res);
		java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
		params.put("content", res);
		StatisticsCollector.getInstance(QCallApplication.getInstance()).reportEvent("", "dc00462", true, 0L, 0L,
				params, "");
	}

	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream res = new ByteArrayOutputStream();
		// Copies in 64-byte chunks until read returns -1. The caller keeps the stream and closes
		// it. toString decodes with the platform default charset.
		byte[] buf = new byte[64];
		while (true) {
			int read = is.read(buf);
			if (read == -1) {
				break;
			}
			res.write(buf, 0, read);
		}
		return res.toString();
	}

	public static boolean isTestServer() {
		new File(AppConstants.APP_DIR + TEST_SERVER_PATH);
		return false;
	}
}

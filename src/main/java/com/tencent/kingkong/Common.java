/*
 * Decides once per process, on SDK levels 14 to 19 only, whether to load the native "kkfixer"
 * library, hand it ten stored integer parameters and start a ReportThread, and it keeps the native
 * side's results in a private SharedPreferences file. setSafeUxssStatus drives the sequence:
 * init() must have supplied the context, then the library is loaded, parameters are restored, and
 * a reporter is started when the status is safe. restoreParameters hashes two system libraries and
 * wipes the stored parameters when either hash changes. saveAndReport and onNativeNotification
 * persist values or an error flag and forward them to the reporter. Any failure sets disabled,
 * after which setSafeUxssStatus does nothing.
 */
package com.tencent.kingkong;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class Common {

	private static final boolean LOG_ENABLED = true;
	private static final boolean FORCE_REPORT = false;
	
	public static final int CODE_INIT = 300;
	public static final int CODE_RUNNING = 301;
	public static final int CODE_REPORT = 302;
	public static final int CODE_FAILED = 303;
	
	public static final String PREF_FILE_NAME = "SHARED_PREFERENCE_PNG_FIXER";
	public static final String PREF_LIBSSL_SHA1 = "SHARED_PREFERENCE_LIBSSL_SHA1";
	public static final String PREF_LIBRUNTIME_SHA1 = "SHARED_PREFERENCE_LIBANDROIDRUNTIME_SHA1";
	public static final String PREF_LIBFW_SHA1 = "SHARED_PREFERENCE_LIBANDROIDFW_SHA1";
	public static final String PREF_V_PREFIX = "SHARED_PREFERENCE_V";
	/**
	 * Number of stored parameters; the keys are PREF_V_PREFIX followed by 0 to 9, the same strings
	 * as PREF_V0 through PREF_V9.
	 */
	public static final int PARAM_COUNT = 10;
	public static final String PREF_V0 = "SHARED_PREFERENCE_V0";
	public static final String PREF_V1 = "SHARED_PREFERENCE_V1";
	public static final String PREF_V2 = "SHARED_PREFERENCE_V2";
	public static final String PREF_V3 = "SHARED_PREFERENCE_V3";
	public static final String PREF_V4 = "SHARED_PREFERENCE_V4";
	public static final String PREF_V5 = "SHARED_PREFERENCE_V5";
	public static final String PREF_V6 = "SHARED_PREFERENCE_V6";
	public static final String PREF_V7 = "SHARED_PREFERENCE_V7";
	public static final String PREF_V8 = "SHARED_PREFERENCE_V8";
	public static final String PREF_V9 = "SHARED_PREFERENCE_V9";
	public static final String PREF_ERROR_REPORTED = "SHARED_PREFERENCE_ERROR_REPORTED";
	/**
	 * Written into every parameter slot when the library hashes change; any slot read back as this
	 * value keeps nativeSetParameters from being called.
	 */
	public static final int VALUE_UNSET = -1;
	
	public static final String LIB_RUNTIME_PATH = "/system/lib/libandroid_runtime.so";
	public static final String LIB_FRAMEWORK_PATH = "/system/lib/libandroidfw.so";
	public static final String LIB_SSL_PATH = "/system/lib/libssl.so";
	
	public static final int VALUE_NONE = 0;
	
	public static final int MODE_LOAD = 1;
	public static final int MODE_REPORT = 2;
	
	/**
	 * Process-wide flags that are not persisted: libLoaded and parametersSet make each step run
	 * once, and disabled stops all later work.
	 */
	private static boolean libLoaded = false;
	private static boolean disabled = false;
	private static boolean parametersSet = false;
	
	private static Context appContext = null;
	private static ReportThread reporter = null;
	
	/**
	 * Returns the Base64 SHA-1 of a file's contents without line wraps, or an empty string when
	 * the path is null or empty or any error occurs, such as a missing or unreadable file;
	 * restoreParameters treats an empty result as a mismatch.
	 */
	private static String computeFileSha1(String path) {
		if (path == null || path.length() <= 0)
			return "";
		BufferedInputStream bis = null;
		InputStream in = null;
		String sha1 = "";
		try {
			if (path.length() > 0) {
				in = new FileInputStream(path);
				bis = new BufferedInputStream(in);
				MessageDigest sha = MessageDigest.getInstance("SHA1");
				sha.reset();
				int count;
				byte[] bytes = new byte[1024];
				while((count = bis.read(bytes)) > 0) {
					sha.update(bytes, 0, count);
				}
				sha1 = new String(Base64.encode(sha.digest(), Base64.NO_WRAP));
			}
		}
		catch (Throwable ignored) {}
		finally {
			// Each close is guarded on its own, so an IOException from one does not skip the
			// other.
			try {
				if (bis != null) {
					bis.close();
				} 
			}
			catch (IOException ignored) {}
			
			try {
				if (in != null) {
					in.close();
				}
			}
			catch (IOException ignored) {}
		}
		return sha1;
	}
	
	/**
	 * Same Base64 SHA-1 encoding over the first len bytes of an array; returns an empty string if
	 * the digest cannot be computed.
	 */
	private static String computeSha1(byte[] bytes, int len) {
		String sha1 = "";
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA1");
			sha.reset();
			sha.update(bytes, 0, len);
			sha1 = new String(Base64.encode(sha.digest(), Base64.NO_WRAP));
		}
		catch (Throwable t) {
			if (LOG_ENABLED) {
				Log.d("PngFixer", "Unable to calculate SHA1");
			}
		}
		return sha1;
	}
	
	/**
	 * On success it stores the ten values so that restoreParameters can hand them back to the
	 * native library in a later process; on failure it sets the error flag, which makes
	 * restoreParameters refuse from then on. Either way it then sends a hash, version strings,
	 * device details and r1 to r4 to the reporter if one is running.
	 */
	private static void saveAndReport(int code, byte[] frameworkSha1Bytes, byte[] sslVersionBytes, byte[] gccVersionBytes, boolean isSuccess, 
			int r0, int r1, int r2, int r3, int r4, int r5, int r6, int r7, int r8, int r9) {

		SharedPreferences preferences = appContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		if (isSuccess) {
			editor.putInt(PREF_V0, r0);
			editor.putInt(PREF_V1, r1);
			editor.putInt(PREF_V2, r2);
			editor.putInt(PREF_V3, r3);
			editor.putInt(PREF_V4, r4);
			editor.putInt(PREF_V5, r5);
			editor.putInt(PREF_V6, r6);
			editor.putInt(PREF_V7, r7);
			editor.putInt(PREF_V8, r8);
			editor.putInt(PREF_V9, r9);
			editor.commit();

			if (LOG_ENABLED) {
				Log.d("PngFixer", "Received report : "+r0+", "+r1+", "+r2+", "+r3+", "+r4+", "+r5);
			}
		}
		else {
			editor.putBoolean(PREF_ERROR_REPORTED, true);
			editor.commit();

			if (LOG_ENABLED) {
				Log.d("PngFixer", "Received report : failed");
			}
		}
		
		// frameworkSha1Bytes must not be null, since its length is read directly; the other arrays
		// become strings in the platform charset.
		String frameworkSha1 = computeSha1(frameworkSha1Bytes, frameworkSha1Bytes.length);
		String deviceInfo = new String(Build.HARDWARE);
		deviceInfo += ","+Build.FINGERPRINT;
		deviceInfo += ","+Build.MANUFACTURER;
		deviceInfo += ","+Build.MODEL;
		if (LOG_ENABLED) {
			Log.d("PngFixer", "Received report : "+isSuccess+", Function SHA1 : "+frameworkSha1+
					", SSL Version : "+new String(sslVersionBytes)+", GCC Version : "+new String(gccVersionBytes)+
					", Hardware : "+deviceInfo);
		}
		
		if (reporter != null) {
			if (isSuccess) {
				// The second argument is 1 for success and 0 for failure; r0 and r5 to r9 are
				// stored but not sent.
				reporter.report(code, 1, frameworkSha1, new String(sslVersionBytes), new String(gccVersionBytes), new String(deviceInfo), r1, r2, r3, r4, Build.VERSION.SDK_INT);
			}
			else {
				reporter.report(code, 0, frameworkSha1, new String(sslVersionBytes), new String(gccVersionBytes), new String(deviceInfo), r1, r2, r3, r4, Build.VERSION.SDK_INT);
			}
		}
	}
	
	/**
	 * Forwards each notification to the reporter when one exists; CODE_FAILED also sets the
	 * persistent error flag, so later processes stop in restoreParameters.
	 */
	private static void onNativeNotification(int code, int i1, int i2) {
		if (LOG_ENABLED) {
			Log.d("PngFixer", "Notification From Native "+code+", "+i1+", "+i2);
		}
		if (reporter != null) {
			reporter.reportEvent(code, i1, i2);
		}
		
		if (code == CODE_FAILED) {
			SharedPreferences preferences = appContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(PREF_ERROR_REPORTED, true);
			editor.commit();
		}
	}
	
	private Common() {
	}
	
	/**
	 * Returns false only when the persistent error flag is set. Otherwise, if either current hash
	 * is empty or differs from the stored one, all slots are reset to VALUE_UNSET and the new
	 * hashes are saved, and the native side gets no parameters this time. Example: after a system
	 * update changes libandroidfw.so, the parameters are wiped and true is still returned.
	 */
	private static boolean restoreParameters() {
		boolean isValid = true;
		SharedPreferences preferences = appContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		if (preferences.getBoolean(PREF_ERROR_REPORTED, false)) {
			isValid = false;
			if (LOG_ENABLED) {
				Log.d("PngFixer", "Give up for error reported from native");
			}
		}
		else {
			String curRuntimeLibSha1 = computeFileSha1(LIB_RUNTIME_PATH);
			String curFwLibSha1 = computeFileSha1(LIB_FRAMEWORK_PATH);
			
			boolean clear = false;
			
			// Stored parameters are dropped whenever the system libraries differ from the ones last seen
			String preRuntimeLibSha1 = preferences.getString(PREF_LIBRUNTIME_SHA1, "");
			String preFwLibSha1 = preferences.getString(PREF_LIBFW_SHA1, "");
			if (curRuntimeLibSha1.equals(preRuntimeLibSha1) && curFwLibSha1.equals(preFwLibSha1) 
					&& curRuntimeLibSha1.length() != 0 && curFwLibSha1.length() != 0) {
				clear = false;
			}
			else {
				clear = true;
			}
			if (LOG_ENABLED) {
				Log.d("PngFixer", "PreSHA1 : "+preRuntimeLibSha1+", "+preFwLibSha1+", CurSHA1 : "+curRuntimeLibSha1+", "+curFwLibSha1+" ;");
			}
			
			if (clear) {
				for (int i=0; i<PARAM_COUNT; ++i) {
					editor.putInt(PREF_V_PREFIX+i, VALUE_UNSET);
				}
				editor.putString(PREF_LIBRUNTIME_SHA1, curRuntimeLibSha1);
				editor.putString(PREF_LIBFW_SHA1, curFwLibSha1);
				editor.commit();
			}
			else {
				int r0 = preferences.getInt(PREF_V0, VALUE_UNSET);
				int r1 = preferences.getInt(PREF_V1, VALUE_UNSET);
				int r2 = preferences.getInt(PREF_V2, VALUE_UNSET);
				int r3 = preferences.getInt(PREF_V3, VALUE_UNSET);
				int r4 = preferences.getInt(PREF_V4, VALUE_UNSET);
				int r5 = preferences.getInt(PREF_V5, VALUE_UNSET);
				int r6 = preferences.getInt(PREF_V6, VALUE_UNSET);
				int r7 = preferences.getInt(PREF_V7, VALUE_UNSET);
				int r8 = preferences.getInt(PREF_V8, VALUE_UNSET);
				int r9 = preferences.getInt(PREF_V9, VALUE_UNSET);
				// One unset slot, as right after a wipe, skips the native call entirely.
				if (r0 != VALUE_UNSET && r1 != VALUE_UNSET && r2 != VALUE_UNSET && r3 != VALUE_UNSET && r4 != VALUE_UNSET && 
						r5 != VALUE_UNSET && r6 != VALUE_UNSET && r7 != VALUE_UNSET && r8 != VALUE_UNSET && r9 != VALUE_UNSET) {
					nativeSetParameters(r0, r1, r2, r3, r4, r5, r6, r7, r8, r9);
					if (LOG_ENABLED) {
						Log.d("PngFixer", "Set Parameters : "+r0+", "+r1+", "+r2+", "+r3+", "+r4+", "+r5+", "+r6+", "+r7+", "+r8+", "+r9);
					}
				}
			}
		}

		return isValid;
	}
	
	/**
	 * Only ABI strings containing armeabi-v7a qualify; on any other ABI the library is never
	 * loaded.
	 */
	private static boolean isArmeabiV7() {
		boolean isV7 = false;
		if (Build.CPU_ABI.contains("armeabi-v7a")) {
			isV7 = true;
		}
		return isV7;
	}
	
	private static boolean loadNativeLibrary() {
		boolean loaded = false;
		if (isArmeabiV7()) {
			try {
				// Exceptions and other Throwables such as UnsatisfiedLinkError are both swallowed,
				// so a missing library only yields false.
				System.loadLibrary("kkfixer");
				loaded = true;
			}
			catch (Exception e) {
			}
			catch (Throwable t) {
			}
		}
		return loaded;
	}
	
	private static native void nativeSetParameters(int pr0, int pr1, int pr2, int pr3, int pr4, int pr5, int pr6, int pr7, int pr8, int pr9);
	private static native boolean nativeSetSafeStatus(boolean safe);
	
	/**
	 * MODE_LOAD marks the library as already loaded and MODE_REPORT turns the feature off; other
	 * values are ignored.
	 */
	public static void markStepDone(int step) {
		if (step == MODE_LOAD) {
			libLoaded = true;
		}
		else if (step == MODE_REPORT) {
			disabled = true;
		}
	}
	
	/**
	 * Only the first context is kept, as its application context; setSafeUxssStatus does nothing
	 * until this has run, and the preference writers rely on it.
	 */
	public static void init(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
	}
	
	/**
	 * Synchronized, so concurrent calls cannot load the library, restore parameters or create the
	 * reporter twice. A safe status starts the reporter and informs the native side only when no
	 * reporter exists yet; an unsafe status stops and drops the reporter without calling the
	 * native side.
	 */
	public static synchronized void setSafeUxssStatus(boolean isSafe) {
		if (LOG_ENABLED) {
			Log.d("PngFixer", "setSafeUxssStatus:" + isSafe);
		}
		// Outside SDK levels 14 to 19 the call does nothing, because FORCE_REPORT is false.
		if (appContext != null && (!disabled) && (FORCE_REPORT || (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 19))
				) {
			if (!libLoaded) {
				if (loadNativeLibrary()) {
					libLoaded = true;
				}
				else {
					disabled = true;
					return;
				}
			}
			if (!parametersSet) {
				if (restoreParameters()) {
					parametersSet = true;
				}
				else {
					disabled = true;
					return;
				}
			}
			if (isSafe) {
				if (reporter == null) {
					if (LOG_ENABLED) {
						Log.d("PngFixer", "Create Report Thread!...");
					}
					reporter = new ReportThread();
					reporter.start();
					nativeSetSafeStatus(isSafe);
				}
			}
			else {
				if (reporter != null) {
					reporter.quit();
					reporter = null;
				}
			}
			if (LOG_ENABLED) {
				Log.d("PngFixer", "setSafeStatus " + isSafe + " OK");
			}
		}
	}
}

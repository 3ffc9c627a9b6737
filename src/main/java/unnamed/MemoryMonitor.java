/*
 * Measures this process's memory around numbered scenes and builds a report when usage climbs past
 * remembered highs. A caller brackets a scene with markMemoryBefore and markMemoryAfter. The first
 * stores a snapshot in a per-scene slot; the second takes another, compares its PSS with the
 * scene's recorded peak and growth, and clears the slot. reportIfPeak checks one snapshot against
 * a process-wide peak that SharedPreferences keeps across runs. All tracking state is static and
 * shared by every instance, and init must run first because it allocates the per-scene arrays.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Debug;
import android.os.SystemClock;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class MemoryMonitor {
	Application application;

	public MemoryMonitor(Application application) {
		this.application = application;
	}
	
	private static final String TAG = "Performance.MemoryReport";
	public static final int SCENE_0                 = 0;  
	public static final int SCENE_1                 = 1;  
	public static final int SCENE_2                 = 2;  
	public static final int SCENE_3					= 3;  
	public static final int SCENE_4  = 4;
	public static final int SCENE_5 						= 5;  
	public static final int SCENE_6 				= 6;  

	/**
	 * Valid scenes run from 0 to SCENE_COUNT - 1, and each one indexes the per-scene arrays.
	 */
	private static final int SCENE_COUNT = 7;

	private static final int MILLIS_PER_SECOND = 1000;
	private static final int BYTES_PER_KB = 1024;
	private static final int MEMORY_LIMIT_KB = 11840;

	/**
	 * Looked up lazily by snapshot and then reused.
	 */
	private static ActivityManager activityManager;
	/**
	 * Highest PSS and largest PSS growth in KB per scene; both start at 0 after init, so a scene's
	 * first finished run above 5120 KB is reported.
	 */
	private static long[] maxPssPerScene;
	private static long[] pssDeltaPerScene;
	
	private static final String PREFS_NAME = "system_memory_config";
	private static final String MAX_PSS_KEY = "max_pss_key"; 

	/**
	 * Process-wide PSS peak in KB, loaded from preferences by init and written back by
	 * reportIfPeak.
	 */
	private static long maxPss;

	/**
	 * Holds the markMemoryBefore snapshot of each scene still waiting for its markMemoryAfter; a
	 * second before-call for the same scene replaces the first.
	 */
	private static SparseArray<MemorySnapshot> pendingSnapshots;
	static {
		pendingSnapshots = new SparseArray<MemorySnapshot>();
	}

	/**
	 * 5120 KB: a new PSS value must beat the previous peak by more than this to count.
	 */
	private static int PSS_PEAK_THRESHOLD = 5 * BYTES_PER_KB;

	/**
	 * 3072 KB: growth within a scene must beat the previous largest growth by more than this.
	 */
	private static int PSS_DELTA_THRESHOLD = 3 * BYTES_PER_KB;

	/**
	 * Device memory in KB, copied into each snapshot; 0 if /proc/meminfo could not be parsed.
	 */
	private static long totalMem = 0;

	/**
	 * Calling this again resets the per-scene records and reloads the saved peak, but leaves
	 * pending snapshots in place.
	 */
	public void init() {
		totalMem = readTotalMemory();
		MonitorLog.info(TAG, "mTotalMem:"+totalMem);
		maxPssPerScene = new long[SCENE_COUNT];
		pssDeltaPerScene = new long[SCENE_COUNT];
		maxPss = loadMaxPss();
		MonitorLog.info(TAG, "mMaxPss:"+maxPss);
	}

	private long loadMaxPss() {
		SharedPreferences sp = application.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns 0 when nothing has been saved yet, so the first reading above 5120 KB becomes
		// the peak.
		return sp.getLong(MAX_PSS_KEY, 0);
	}

	private void saveMaxPss(long pss) {
		// commit() writes synchronously on the calling thread.
		application.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(MAX_PSS_KEY, pss).commit();
	}
	
	public void markMemoryBefore(int scenes) {
		// Out-of-range scenes and failed snapshots are ignored, so any earlier pending snapshot
		// stays.
		if( scenes < 0 || scenes >= SCENE_COUNT )return;
		MemorySnapshot oldinfo = snapshot(scenes);
		if( oldinfo == null )
		{
			MonitorLog.warn(TAG, "markMemoryBefore oldinfo == null");
			return;
		}
		pendingSnapshots.put(scenes, oldinfo);
	}

	public void reportIfPeak(int scenes) {
		if( scenes < 0 || scenes > SCENE_COUNT )return;
		MemorySnapshot oldinfo = snapshot(scenes);
		if( oldinfo == null )
		{
			MonitorLog.warn(TAG, "markMemoryBefore oldinfo == null");
			return;
		}
		// Example: with a stored peak of 60000 KB, a PSS of 66000 KB exceeds 65120, so a report
		// with no baseline is built and 66000 is saved; a PSS of 65000 KB changes nothing.
		if(oldinfo.pss > maxPss + PSS_PEAK_THRESHOLD) {
			reportMemory(null, oldinfo);
			long now = System.currentTimeMillis();
			long oldMaxPss = maxPss;
			maxPss = oldinfo.pss;
			saveMaxPss(oldinfo.pss);
		}
	}

	public void markMemoryAfter(int scenes) {
		if( scenes < 0 || scenes >= SCENE_COUNT )return;
		// Without a pending before-snapshot nothing is measured; once one is found, every path
		// below clears the slot.
		MemorySnapshot oldinfo = pendingSnapshots.get(scenes);
		if( oldinfo == null )
		{
			MonitorLog.warn(TAG, "markMemoryAfter oldinfo == null");
			return;
		}

		MemorySnapshot newinfo = snapshot(scenes);
		if( newinfo == null )
		{
			MonitorLog.warn(TAG, "markMemoryAfter newinfo == null");
			pendingSnapshots.remove(scenes);
			return;
		}

		long delta = newinfo.pss - oldinfo.pss;
		long pss = newinfo.pss;
		// The peak test runs first, so a run that sets a new peak leaves the growth record alone.
		// Example with both records at 0: a run from 40000 to 46000 sets the peak to 46000. A
		// later run from 44000 to 48000 fails the peak test (48000 is not above 51120), but its
		// growth of 4000 beats 3072, so the growth record becomes 4000 and a report is built.
		if(pss > maxPssPerScene[scenes] + PSS_PEAK_THRESHOLD) {
			maxPssPerScene[scenes] = pss;
			reportMemory(oldinfo, newinfo);
		} else if(delta > pssDeltaPerScene[scenes] + PSS_DELTA_THRESHOLD) {
			pssDeltaPerScene[scenes] = delta;
			reportMemory(oldinfo, newinfo);
		}
		pendingSnapshots.remove(scenes);
	}

	private void reportMemory(MemorySnapshot oldinfo, MemorySnapshot newinfo) {
		MemoryReport memoryReport = new MemoryReport(oldinfo, newinfo);
	}

	private MemorySnapshot snapshot(int scenes) {
		if( activityManager == null )
		{
			activityManager = (ActivityManager) application.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		}
		if( activityManager == null )
		{
			MonitorLog.warn(TAG, "getCurrentMeminfo mActivityManager == null");
			return null;
		}

		long start = SystemClock.elapsedRealtime();
		final MemorySnapshot meminfo = new MemorySnapshot();

		int pid = android.os.Process.myPid();
		meminfo.scene = scenes;

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// availMem is given in bytes, hence the division to KB.
		activityManager.getMemoryInfo(mi);
		meminfo.totalMem = totalMem;
		meminfo.availMem = mi.availMem/1024;

		// Asking only for this process's pid yields one entry; the loop keeps the values of the
		// last entry it sees.
		int[] pids = new int[1];
		pids[0] = pid;

		android.os.Debug.MemoryInfo[] myMemInfo = activityManager.getProcessMemoryInfo(pids);
		for(android.os.Debug.MemoryInfo info : myMemInfo){
			// Values land in shifted fields: addPss holds total private dirty, privateDirty the
			// Dalvik PSS, addPrivateDirty the native PSS, and dalvikPss the other PSS;
			// MemoryReport reads them back from these same fields.
			meminfo.pss = info.getTotalPss();
			meminfo.addPss = info.getTotalPrivateDirty();
			meminfo.privateDirty = info.dalvikPss;
			meminfo.addPrivateDirty = info.nativePss;
			meminfo.dalvikPss = info.otherPss;
		}
		// These hold, in order, the Java heap limit, the Java heap in use (total minus free), the
		// Java heap size, and the native heap's allocated size and total size, all converted from
		// bytes to KB.
		meminfo.addDalvikPss = Runtime.getRuntime().maxMemory()/1024;
		meminfo.nativePss = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1024;
		meminfo.addNativePss = Runtime.getRuntime().totalMemory()/1024;
		meminfo.otherPss = Debug.getNativeHeapAllocatedSize()/1024;
		meminfo.addOtherPss = Debug.getNativeHeapSize()/1024;
		// Milliseconds spent collecting, taken from the elapsed-time clock.
		meminfo.costTime = SystemClock.elapsedRealtime() - start;
		
		MonitorLog.info(TAG, "meminfo newinfo scene:"+meminfo.scene);
		// activity, activities and existTime are never set in this method, so these lines log
		// their defaults.
		MonitorLog.info(TAG, "meminfo newinfo activity:"+meminfo.activity);
		MonitorLog.info(TAG, "meminfo newinfo activities:"+meminfo.activities);
		MonitorLog.info(TAG, "meminfo newinfo existTime:"+meminfo.existTime);
		MonitorLog.info(TAG, "meminfo newinfo costTime:"+meminfo.costTime);
		MonitorLog.info(TAG, "meminfo newinfo pss:"+meminfo.pss);
		
		return meminfo;
	}

	//数值单位KB
	private long readTotalMemory() {
		// Only the first line is read and split on whitespace; for "MemTotal: 2048000 kB" the
		// second token gives 2048000. A failure before the number is parsed is logged and leaves
		// 0.
		long total = 0;
		FileReader localFileReader;
		try {
			localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = null;
			localBufferedReader = new BufferedReader(localFileReader, 8192);
			String str2 = localBufferedReader.readLine();
			String[] arrayOfString = str2.split("\\s+");
			for (String tmp : arrayOfString) {
				MonitorLog.info(TAG, "/proc/meminfo:"+tmp);
			}
			total = Integer.valueOf(arrayOfString[1]).intValue();
			localBufferedReader.close();
		} catch (Exception e) {
			MonitorLog.warn(TAG, "getTotalMemory Error " + e.toString());
		}
		return total;
	}

	/**
	 * pss数据类
	 */
	public static class MemorySnapshot {
		/**
		 * -1 means no scene assigned; snapshot always sets it.
		 */
		int scene = -1;
		String activity;
		int activities = 0;
		long existTime = 0;
		long costTime = 0;
		
		long totalMem = 0;//KB
		long availMem = 0;//KB
		long pss = 0;//KB
		long addPss = 0;//KB
		long privateDirty = 0;//KB
		long addPrivateDirty = 0;//KB
		long dalvikPss = 0;//KB
		long addDalvikPss = 0;//KB
		long nativePss = 0;//KB
		long addNativePss = 0;//KB
		long otherPss = 0;//KB
		long addOtherPss = 0;//KB
	}
	
	public static class MemoryReport {
		int scene = 0;
		String activity;
		int activities = 0;
		long existTime = 0;
		long costTime = 0;
		
		long totalMem = 0;//KB
		long availMem = 0;//KB
		long pss = 0;//KB
		long addPss = 0;//KB
		long privateDirty = 0;//KB
		long addPrivateDirty = 0;//KB
		long dalvikPss = 0;//KB
		long addDalvikPss = 0;//KB
		long nativePss = 0;//KB
		long addNativePss = 0;//KB
		long otherPss = 0;//KB
		long addOtherPss = 0;//KB
		
		long dalvikHeapMax = 0;//KB
		long dalvikHeapUsed = 0;//KB
		long dalvikHeapSize = 0;//KB
		long nativeHeapUsed = 0;//Kb
		long nativeHeapSize = 0;//KB
		
		public MemoryReport(MemorySnapshot oldinfo, MemorySnapshot newinfo) {
			// newinfo is required; each field is copied from the snapshot field that holds its
			// value, and the deltas are filled only when a baseline exists, otherwise they stay 0.
			if(newinfo == null)
			{
				throw new NullPointerException("mem new info can not be null");
			}
			scene = newinfo.scene;
			activity = newinfo.activity;
			activities = newinfo.activities;
			existTime = newinfo.existTime;
			costTime = newinfo.costTime;
			
			totalMem = newinfo.totalMem;
			availMem = newinfo.availMem;
			pss = newinfo.pss;
			privateDirty = newinfo.addPss;
			dalvikPss = newinfo.privateDirty;
			nativePss = newinfo.addPrivateDirty;
			otherPss = newinfo.dalvikPss;
			
			dalvikHeapMax = newinfo.addDalvikPss;
			dalvikHeapUsed = newinfo.nativePss;
			dalvikHeapSize = newinfo.addNativePss;
			nativeHeapUsed = newinfo.otherPss;
			nativeHeapSize = newinfo.addOtherPss;

			if(oldinfo != null)
			{
				// Each delta is new minus old, so memory that shrank gives a negative value.
				addPss = newinfo.pss - oldinfo.pss;
				addPrivateDirty = newinfo.addPss - oldinfo.addPss;
				addDalvikPss = newinfo.privateDirty - oldinfo.privateDirty;
				addNativePss = newinfo.addPrivateDirty - oldinfo.addPrivateDirty;
				addOtherPss = newinfo.dalvikPss - oldinfo.dalvikPss;
			}
		}
		
		public List toStringList()
		{
			// Builds 22 strings in a fixed order and logs each one; a null activity becomes the
			// text "null".
			List listStr = new ArrayList();
			listStr.add(String.valueOf(scene));
			listStr.add(String.valueOf(activity));
			listStr.add(String.valueOf(activities));
			listStr.add(String.valueOf(existTime));
			listStr.add(String.valueOf(costTime));
			listStr.add(String.valueOf(totalMem));
			listStr.add(String.valueOf(availMem));
			listStr.add(String.valueOf(pss));
			listStr.add(String.valueOf(addPss));
			listStr.add(String.valueOf(privateDirty));
			listStr.add(String.valueOf(addPrivateDirty));
			listStr.add(String.valueOf(dalvikPss));
			listStr.add(String.valueOf(addDalvikPss));
			listStr.add(String.valueOf(nativePss));
			listStr.add(String.valueOf(addNativePss));
			listStr.add(String.valueOf(otherPss));
			listStr.add(String.valueOf(addOtherPss));
			listStr.add(String.valueOf(dalvikHeapMax));
			listStr.add(String.valueOf(dalvikHeapUsed));
			listStr.add(String.valueOf(dalvikHeapSize));
			listStr.add(String.valueOf(nativeHeapUsed));
			listStr.add(String.valueOf(nativeHeapSize));
			
			MonitorLog.info(TAG, "report meminfo scene:"+scene);
			MonitorLog.info(TAG, "report meminfo activity:"+activity);
			MonitorLog.info(TAG, "report meminfo activities:"+activities);
			MonitorLog.info(TAG, "report meminfo existTime:"+existTime);
			MonitorLog.info(TAG, "report meminfo costTime:"+costTime);
			MonitorLog.info(TAG, "report meminfo totalmem:"+totalMem);
			MonitorLog.info(TAG, "report meminfo availmem:"+availMem);
			MonitorLog.info(TAG, "report meminfo pss:"+pss);
			MonitorLog.info(TAG, "report meminfo addPss:"+addPss);
			MonitorLog.info(TAG, "report meminfo privatedirty:"+privateDirty);
			MonitorLog.info(TAG, "report meminfo addPrivatedirty:"+addPrivateDirty);
			MonitorLog.info(TAG, "report meminfo dalvikpss:"+dalvikPss);
			MonitorLog.info(TAG, "report meminfo addDalvikpss:"+addDalvikPss);
			MonitorLog.info(TAG, "report meminfo nativepss:"+nativePss);
			MonitorLog.info(TAG, "report meminfo addNativepss:"+addNativePss);
			MonitorLog.info(TAG, "report meminfo otherpss:"+otherPss);
			MonitorLog.info(TAG, "report meminfo addOtherpss:"+addOtherPss);
			MonitorLog.info(TAG, "report meminfo dalvikheapMax:"+dalvikHeapMax);
			MonitorLog.info(TAG, "report meminfo dalvikheapUsed:"+dalvikHeapUsed);
			MonitorLog.info(TAG, "report meminfo dalvikheapSize:"+dalvikHeapSize);
			MonitorLog.info(TAG, "report meminfo nativeheapUsed:"+nativeHeapUsed);
			MonitorLog.info(TAG, "report meminfo nativeheapSize:"+nativeHeapSize);
			
			return listStr;
		}
	}
	
}

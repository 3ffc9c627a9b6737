/*
 * Classifies the active connection for block sizing and reads a per-process traffic counter from
 * procfs for idle detection.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.lightalk.utils.AppUtil2;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class NetworkUtil2 {
	/**
	 * 分别表示wifi、3G、2G
	 * */
	private static final int TYPE_WIFI = 0, TYPE_OTHER = 1, TYPE_MOBILE = 2;
	/*
	 * 获取当前网络类型，注意2G/3G的区分
	 * */
	public static final int getNetworkType(Context context) {
		// Returns -1 without a connectivity service or an available network, and 0 for Wi-Fi.
		// Returns 2 for GPRS, EDGE, CDMA or when no TelephonyManager is available, and 1 for any
		// other telephony network type.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (null == cm)
			return -1;
		
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		
		// 判断网络是否可用
		if (null != activeNetwork && activeNetwork.isAvailable()) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
				return TYPE_WIFI;
			
			TelephonyManager tm = AppUtil2.getTelephonyManager();
			if (null != tm) {
				switch (tm.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					return NetworkUtil2.TYPE_MOBILE;
				default:
					return NetworkUtil2.TYPE_OTHER;
				}
			} else
				return NetworkUtil2.TYPE_MOBILE;
		} else
			return -1;// 网络不可用
	}
	/*
	 * 通过读取/proc/pid/net/netstat中的值，获取目前的网络流量
	 * */
	public static String readNetstatValue() {
		// Skips two lines, checks that a third exists, then splits the fourth on single spaces and
		// returns field 8. Gives "0" when the file can't be read or is shorter, and "-1" when the
		// fourth line has under nine fields; callers parse the result with Long.parseLong.
		FileReader fr = null;
		BufferedReader br = null;
		String fn = "/proc/" + android.os.Process.myPid() + "/net/netstat";
		String result;
		String line;
		
		result = "0";
		try {
			fr = new FileReader(fn);
			br = new BufferedReader(fr, 8192);
			// 跳过前两行
			br.readLine();br.readLine();
			
			line = br.readLine();
			if (null != line) {
				line = br.readLine();
				if (null != line){
					/* TcpExt行tcp信息 */
					String[] vals = line.split(" ");
					if (vals.length >= 9){
						result = vals[8];
					}else{
						result = "-1";//实际数据为空
						return result;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fr != null)
					fr.close();
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}

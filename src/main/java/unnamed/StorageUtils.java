/*
 * Wraps Environment.getStorageState to report the state of the storage device holding a given
 * path, API level 19.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Environment;

import java.io.File;

/**
 * 存储设备工具类
 *
 */
class StorageUtils {
	
	/**
     * 获取指定路径所在存储设备的状态（API level 19）
     */
    @TargetApi(19)
	public static String getStorageState(File path) {
        return Environment.getStorageState(path);
    }
  
};

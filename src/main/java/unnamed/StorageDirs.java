/*
 * Thin static wrappers over Context methods that return every external cache, files and OBB
 * directory. @TargetApi only silences lint and adds no runtime check, so callers must run on
 * KitKat or later.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.File;

class StorageDirs
{

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static File[] getExternalCacheDirs(Context context)
	{
		return context.getExternalCacheDirs();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static File[] getExternalFilesDirs(Context context, String type)
	{
		return context.getExternalFilesDirs(type);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static File[] getObbDirs(Context context)
	{
		return context.getObbDirs();
	}

}

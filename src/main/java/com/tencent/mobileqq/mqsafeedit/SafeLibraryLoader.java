/*
 * Loads a native library by name. It prefers a .so file in the app's txlib directory, then the
 * app's lib directory, then the system search path. It returns whether any step succeeded.
 */
package com.tencent.mobileqq.mqsafeedit;

import android.content.Context;

import java.io.File;

public class SafeLibraryLoader
{
  public static String getLibraryDir(Context context)
  {
    // The txlib directory sits beside the files directory, under the parent of getFilesDir().
    return context.getFilesDir().getParent() + "/" + "txlib" + "/";
  }

  // Tries txlib, then the app's lib directory, then the system library path.
  public static boolean loadLibrary(String libraryName, Context context)
  {
    boolean loaded;
    // A null context returns false without trying the system path.
    if (context == null)
    {
      loaded = false;
    }
    else
    {
      // File names follow the "lib<name>.so" pattern, for example libcodecwrapperV2.so.
      File file = new File(getLibraryDir(context) + "lib" + libraryName + ".so");
      if (!file.exists())
        file = new File(context.getFilesDir().getParent() + "/lib/lib" + libraryName + ".so");
      if (file.exists())
      {
        loaded = false;
        try
        {
          System.load(file.getAbsolutePath());
          loaded = true;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
      }
      else
        loaded = false;
      // This step also runs when a file was found but System.load threw a link error.
      if (!loaded)
      {
        loaded = false;
        try
        {
          System.loadLibrary(libraryName);
          loaded = true;
        }
        catch (UnsatisfiedLinkError e)
        {
        }
      }
    }
    return loaded;
  }
}

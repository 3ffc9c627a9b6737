/*
 * Loads the codecwrapperV2 native library from the static initializer the first time the class is
 * used. Calling load() again retries only while no earlier attempt has succeeded.
 */
package com.tencent.mobileqq.mqsafeedit;

import com.tencent.qphone.base.util.BaseApplication;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CodecWrapperLoader
{
  public static final String LIBRARY_NAME = "codecwrapperV2";
  private static AtomicBoolean loaded;

  static
  {
    loaded = new AtomicBoolean(false);
    load();
  }

  // Loads the native codec library, falling back to the package-prefixed library name.
  public static void load()
  {
    try
    {
      // Example fallback name: package "com.example.app" becomes "com_example_app_codecwrapperV2".
      // If both names fail, loaded stays false and a later call tries again.
      if (!loaded.get())
        if (SafeLibraryLoader.loadLibrary(LIBRARY_NAME, BaseApplication.getContext()))
          loaded.set(true);
        else
          loaded.set(SafeLibraryLoader.loadLibrary(BaseApplication.getContext().getPackageName().replace(".", "_") + "_" + LIBRARY_NAME, BaseApplication.getContext()));
    }
    catch (Exception e)
    {
    }
  }
}

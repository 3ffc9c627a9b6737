package com.tencent.mobileqq.webviewplugin;

import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * Decides which pages may call which bridge commands. The app names its own rules class with
 * setConfigClass; getConfig builds it once, from a class with a (Context) constructor.
 */
public abstract class AuthorizeConfig {
    private static Class<? extends AuthorizeConfig> configClass;
    private static AuthorizeConfig config;

    public static synchronized void setConfigClass(Class<? extends AuthorizeConfig> cls) {
        if (configClass != cls) {
            configClass = cls;
            config = null;
        }
    }

    public static synchronized AuthorizeConfig getConfig(Context context) {
        if (config == null && configClass != null) {
            try {
                Constructor<? extends AuthorizeConfig> c = configClass.getConstructor(Context.class);
                config = c.newInstance(context.getApplicationContext());
            } catch (Exception e) {
                throw new RuntimeException("cannot build " + configClass.getName(), e);
            }
        }
        return config;
    }

    /** Whether the page at currentUrl may use the bridge name, by the built-in rules. */
    public abstract boolean isAuthorizedByDefaultConfig(String currentUrl, String name);

    /** Whether the page at currentUrl may use the bridge name, by the rules the server sent. */
    public abstract boolean isAuthorizedByConfigMap(String currentUrl, String name);

    public boolean isAuthorized(String currentUrl, String name) {
        return isAuthorizedByDefaultConfig(currentUrl, name)
                || isAuthorizedByConfigMap(currentUrl, name);
    }
}

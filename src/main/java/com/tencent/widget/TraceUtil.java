/*
 * Tracing hooks whose trace and init bodies are empty, so calling them has no effect.
 */
package com.tencent.widget;

import java.lang.reflect.Method;

public class TraceUtil {

    private static Method sTraceMethod;

    private static Method sResetMethod;

    public static final boolean DEBUG = false;

    public static void trace(String msg) {
    }

    public static void init() {
    }
}

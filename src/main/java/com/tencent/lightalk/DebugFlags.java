/*
 * Holds one compile-time debug switch, DEBUG, fixed at false.
 */
package com.tencent.lightalk;

public final class DebugFlags {
	public static final boolean DEBUG = false;
}

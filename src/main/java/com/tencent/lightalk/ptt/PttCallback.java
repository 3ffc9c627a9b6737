/*
 * Marker interface with no methods, so implementers take on no obligations.
 */
package com.tencent.lightalk.ptt;

public interface PttCallback {
}

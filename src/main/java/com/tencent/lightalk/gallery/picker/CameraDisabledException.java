/*
 * Checked exception with no message, cause or fields of its own.
 */
package com.tencent.lightalk.gallery.picker;

public class CameraDisabledException extends Exception {
}

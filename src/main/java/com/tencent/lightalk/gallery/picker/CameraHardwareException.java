/*
 * Checked exception that hands the wrapped throwable to its superclass as the cause.
 */
package com.tencent.lightalk.gallery.picker;

public class CameraHardwareException extends Exception {

    public CameraHardwareException(Throwable throwable) {
        super(throwable);
    }
}

/*
 * Callbacks a picker host activity implements so its fragments can report picks, retakes and
 * finish requests, toggle bars, signal step changes and read the shared PickerOptions.
 */
package com.tencent.lightalk.gallery.picker;

import java.util.ArrayList;

public interface PickerActivityProxy {

    void onPhotoPicked(int resultCode, String path);

    void onPhotoListPicked(int resultCode , ArrayList selected);

    void onCameraResult(int resultCode);

    void onCropResult(int resultCode);

    void onRetake(int resultCode);

    void onFinishRequest(int resultCode);

    void setBarsVisible(boolean visible, boolean animation);

    void onStepChanged(int step);

    PickerOptions getOptions();
}

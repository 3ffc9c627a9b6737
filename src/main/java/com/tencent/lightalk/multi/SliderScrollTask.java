/*
 * Runs one step of the knob's return: it moves the knob scrollSpeed pixels left, redraws, and
 * reposts itself while the knob is still right of the 37.25dp threshold. The first step at or
 * below that threshold calls reset, which ends the loop.
 */
package com.tencent.lightalk.multi;

class SliderScrollTask implements Runnable {
    final MultiAudioLockSliderLayout slider;
    SliderScrollTask(final MultiAudioLockSliderLayout slider){
        this.slider = slider;
    }
    @Override
    public void run() {
        slider.sliderX = (slider.sliderX - (int) MultiAudioLockSliderLayout.scrollSpeed);
        // 重绘锁屏滑块
        slider.invalidate();
        // 滑块仍超过阈值时继续投递当前任务，否则复位
        if (slider.sliderX > MultiAudioLockSliderLayout.dpToPx(slider.context, 37.25)) {
            slider.handler.post(slider.scrollRunnable);
        } else {
            slider.reset();
        }
    }
}

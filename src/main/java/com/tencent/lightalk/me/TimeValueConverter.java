/*
 * Maps the three wheel positions (year, month, day, in the order set by showTimePicker) to a
 * millisecond time through DateUtil.toTimeMillis; any other wheel count gives -1.
 */
package com.tencent.lightalk.me;

import com.tencent.mobileqq.remind.widget.IosTimepicker;
import com.tencent.mobileqq.remind.widget.WheelView;

import unnamed.DateUtil;

class TimeValueConverter implements IosTimepicker.TimeConverter {
    final FeedbackFragment feedback;

    TimeValueConverter(FeedbackFragment feedbackFragment) {
        this.feedback = feedbackFragment;
    }

    @Override
    public long getSelectedTime(WheelView[] adapters, int[] indexs) {
        long ret = -1;
        if (indexs.length == 3 && adapters.length == 3) {
            ret = DateUtil.toTimeMillis(indexs[0], indexs[1], indexs[2]);
        }
        return ret;
    }
}

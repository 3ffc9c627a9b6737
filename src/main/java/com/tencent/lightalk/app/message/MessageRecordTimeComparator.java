/*
 * Orders MessageRecord objects newest first by their time field; equal times compare as 0.
 */
package com.tencent.lightalk.app.message;

import com.tencent.lightalk.data.MessageRecord;

import java.util.Comparator;

// 按时间降序排列
class MessageRecordTimeComparator implements Comparator {
    final  CallMessageManager  owner;

    MessageRecordTimeComparator(CallMessageManager manager) {
        this.owner = manager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return (compareByTime((MessageRecord) o1, (MessageRecord) o2));

    }

    /**
     * Returns 1 when the first record is older. With times 5 and 9, compare returns 1, so the
     * record at 9 sorts first.
     */
    public int compareByTime(MessageRecord rhs, MessageRecord lhs) {
        int  tl = 0;
        if (rhs.time < lhs.time) {
            tl = 1;
        } else if (rhs.time > lhs.time) {
            tl = -1;
        }
        return tl;
    }
}

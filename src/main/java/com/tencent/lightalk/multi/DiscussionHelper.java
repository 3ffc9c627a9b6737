/*
 * Static helpers for the discussion detail screen. It holds the Bundle keys that the detail and
 * topic fragments share, opens the detail screen, and builds a member name string.
 * openDiscussDetail packs the uin and type under the same keys that
 * MultiTalkDetailFragment.onViewCreated reads back, so a key change must be made on both sides.
 */
package com.tencent.lightalk.multi;

import android.os.Bundle;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.statistics.StatisticsReporter;

import java.util.List;

import oicq.qcall_sdk.report.QCallSdkLogger;

public class DiscussionHelper {

    public static String DISCUSS_UIN_KEY = "KEY_DISCUSS_UIN";
    public static String DISCUSS_TOPIC_KEY = "KEY_DISCUSS_TOPIC";
    public static String SHORT_NUM_KEY = "KEY_SHORT_NUM";
    public static String DISCUSS_TYPE_KEY = "KEY_DISCUSS_TYPE";

    /**
     * Starts the detail fragment with the uin and type in its arguments, then reports a click
     * statistic. The topic key is not set here, because the detail screen resolves its own name.
     */
    public static void openDiscussDetail(MainActivity activity, String discussUin, int discussType) {
        Bundle args = new Bundle();
        args.putString(DISCUSS_UIN_KEY, discussUin);
        args.putInt(DISCUSS_TYPE_KEY, discussType);
        activity.startFragment(MultiTalkDetailFragment.class, args, activity.getString(R.string.card_qq_detail_title), false);

        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                "0X8005EE2", "0X8005EE2", 0, 0, "", "", "", "");
    }

    /**
     * Joins nicknames with commas and no spaces: members A, B and C give "A,B,C", and a single
     * member gives just its nickname. A null or empty list yields "Untitled" and writes a dev log
     * line.
     */
    public static String joinMemberNicknames(List<DiscussionMember> memeberlist) {
        StringBuffer buffer = new StringBuffer();
        if (memeberlist != null && !memeberlist.isEmpty()) {
            buffer.append(memeberlist.get(0).membernickname);
            if (memeberlist.size() > 1) {
                for (int i = 1; i < memeberlist.size(); i++) {
                    buffer.append(",");
                    buffer.append(memeberlist.get(i).membernickname);
                }
            }
        } else {
            buffer.append("Untitled");
            QCallSdkLogger.logDev("DiscussionMember list is empty");
        }
        return buffer.toString();
    }
}

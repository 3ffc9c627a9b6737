/*
 * Handles the message tab's right title-bar button. It releases and clears the fragment's
 * awardTimer if one exists, then opens the member selector in mode 4 and reports a click event.
 * Setting the field to null keeps a later click from releasing the same timer twice.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class GroupChatClickListener implements View.OnClickListener
{
    final MessageTabFragment fragment;

    GroupChatClickListener(MessageTabFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (this.fragment.awardTimer != null)
        {
            this.fragment.awardTimer.release();
            this.fragment.awardTimer = null;
        }
        Bundle params = new Bundle();
        MemberSelectorFragment.startSelector(this.fragment.getActivity(), params, 4, null, null, null, null);
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006010", "0X8006010", 0, 0, "", "", "", "");
    }
}

/*
 * Click handler for the header's info block: it asks the host MainActivity to start
 * MeDetailFragment with an empty bundle and reports the click statistic. The host must be a
 * MainActivity for the cast to succeed.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.View;

import com.tencent.lightalk.me.MeDetailFragment;
import com.tencent.lightalk.statistics.StatisticsReporter;

class MeInfoClickListener implements View.OnClickListener {
    final MeFragment fragment;

    MeInfoClickListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) this.fragment.getActivity()).startFragment(MeDetailFragment.class, new Bundle(), "", false);
        StatisticsReporter.report(this.fragment.app, "Q_CliOper", "", "", "0X800428C", "0X800428C", 0, 0, "", "", "", "");
    }
}

package com.tencent.lightalk.guidformi;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.tencent.lightalk.R;
import com.tencent.qphone.base.util.QLog;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Runs on every page change, including setCurrentItem from the buttons, but not for the first
     * page at start.
     */
    @Override
    public void onPageSelected(int position) {
        
        // Each page carries its own copy of the three status icons, suffixed _1, _2 or _3 by page.
        // Only the current page's step also swaps its button for the success text. Positions
        // outside 0 to 2 are ignored.
        if (position == 0)
        {
            if (GuideForMiuiActivity.microphoneChecked == 1)
            {
                activity.checkMicrophoneButton.setVisibility(View.GONE);
                activity.micSuccessWords.setVisibility(View.VISIBLE);
            }
            if (GuideForMiuiActivity.microphoneChecked == 1)
                ((ImageView)(activity.findViewById(R.id.checkmicro_checking_1))).setImageDrawable(activity.getResources().getDrawable(R.drawable.check_finish));
            if (GuideForMiuiActivity.contactsChecked == 1)
                ((ImageView)(activity.findViewById(R.id.contacts_accessing_1))).setImageDrawable(activity.getResources().getDrawable(R.drawable.check_finish));
            if (GuideForMiuiActivity.systemSettingChecked == 1)
                ((ImageView)(activity.findViewById(R.id.system_setting_1))).setImageDrawable(activity.getResources().getDrawable(R.drawable.check_finish));
        }
        else if (position == 1)
        {
            if (GuideForMiuiActivity.contactsChecked == 1)
            {
                activity.allowContactsButton.setVisibility(View.GONE);
                activity.contactsSuccessWords.setVisibility(View.VISIBLE);
            }
            if (GuideForMiuiActivity.microphoneChecked == 1)
                ((ImageView)(activity.findViewById(R.id.checkmicro_checking_2))).setImageDrawable(activity.getResources().getDrawable(R.drawable.check_finish));
            if (GuideForMiuiActivity.contactsChecked == 1)
                ((ImageView)(activity.findViewById(R.id.contacts_accessing_2))).setImageDrawable(activity.getResources().getDrawable(R.drawable.check_finish));
            if (GuideForMiuiActivity.systemSettingChecked == 1)
                ((ImageView)(activity.findViewById(R.id.system_setting_2))).setImageDrawable(activity.getResources().getDrawable(R.drawable.check_finish));
        }
        else if (position == 2)
        {
            if (GuideForMiuiActivity.systemSettingChecked == 1)
            {
                activity.openSystemSettingButton.setVisibility(View.GONE);
                activity.settingSuccessWords.setVisibility(View.VISIBLE);
            }
            if (GuideForMiuiActivity.microphoneChecked == 1)
            {
                // This icon lookup is guarded so a failure is only logged and the remaining icons
                // are still updated.
                try {
                    ((ImageView)(activity.findViewById(R.id.checkmicro_checking_3))).setImageDrawable(activity.getResources().getDrawable(R.drawable.check_finish));
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.e("GuideMiActivity", 2, "guideformiactivity_drawable exception ", e);
                    }
                }
            }
            if (GuideForMiuiActivity.contactsChecked == 1)
                ((ImageView)(activity.findViewById(R.id.contacts_accessing_3))).setImageDrawable(activity.getResources().getDrawable(R.drawable.check_finish));
            if (GuideForMiuiActivity.systemSettingChecked == 1)
                ((ImageView)(activity.findViewById(R.id.system_setting_3))).setImageDrawable(activity.getResources().getDrawable(R.drawable.check_finish));
        }
        
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	PageChangeListener(GuideForMiuiActivity activity) {
		this.activity = activity;
	}

	final GuideForMiuiActivity activity;

}

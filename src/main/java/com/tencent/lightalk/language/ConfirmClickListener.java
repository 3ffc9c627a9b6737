/*
 * Handles the save button of the language screen. When the checked row differs from the index
 * found at creation, it saves that row's code, sets MsfCore.Lcid, broadcasts the change and has
 * handler 0 send the locale. In every case it then closes the screen, restarts MainActivity with
 * RESTART_MAIN_EXTRA set and reports the checked index.
 */
package com.tencent.lightalk.language;

import com.tencent.lightalk.app.message.MessageHandler;
import android.content.Intent;
import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.statistics.StatisticsReporter;

import java.util.Locale;

class ConfirmClickListener implements View.OnClickListener {
    final LanguageSettingActivity activity;
    
    ConfirmClickListener(LanguageSettingActivity activity) {
        this.activity = activity; 
    }
    
    @Override
    public void onClick(View v) {
        final int index = activity.listView.getCheckedItemPosition();
        if (index != LanguageSettingActivity.currentIndex) {
            String languageTag = LanguageSettingActivity.languageCodes[index];

            // save language, then notify that the language changed
            LocaleUtils.saveLanguage(activity.getBaseContext(), languageTag);

            // Only the resolved tag feeds the LCID and the broadcast, while "auto" itself stays
            // saved. Unlike initLanguage, the device locale is used even when it is not in
            // supportedLocales. getLcid then maps a tag with no entry to the "zh" value.
            if (LocaleUtils.AUTO_LANGUAGE.equals(languageTag)) {
                languageTag = LocaleUtils.toLanguageTag(Locale.getDefault());
            }

            MsfCore.Lcid = LocaleUtils.getLcid(activity.getBaseContext(), languageTag);
            LocaleUtils.broadcastLanguageChanged(activity.getBaseContext(), MsfCore.Lcid, languageTag);
            ((MessageHandler) QCallApplication.getInstance().getAppController().getHandler(0)).sendSetLocale();
        }

        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_slide_out_to_bottom);

        final Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(LanguageSettingActivity.RESTART_MAIN_EXTRA, true);

        activity.startActivity(intent);

        int languageType = 0;
        // The reported type equals the row index for rows 1 to 3. It is 0 for row 0 (auto) and for
        // any other value.
        switch (index) {
        case 1:
            languageType = 1;
            break;

        case 2:
            languageType = 2;
            break;

        case 3:
            languageType = 3;
            break;

        default:
            languageType = 0;
            break;
        }

        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
            "", "", "0X8004298", "0X8004298", 0, languageType, "", "", "", "");
    }
}

/*
 * Reports a statistic when a language row is tapped, without changing the selection; the
 * single-choice list keeps the selection and ConfirmClickListener reads it. Rows are identified by
 * comparing their display names with the simplified Chinese, traditional Chinese and English
 * strings. As a result the auto row reports nothing.
 */
package com.tencent.lightalk.language;

import android.content.res.Resources;
import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.widget.AdapterView;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final LanguageSettingActivity activity;
    
    LanguageItemClickListener(LanguageSettingActivity activity) {
        this.activity = activity; 
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Any id not below languageNames.length is ignored. The row name is then looked up by
        // position.
        if (id < LanguageSettingActivity.languageNames.length) {
            Resources res = activity.getResources();
            String statId = null;

            if (LanguageSettingActivity.languageNames[position]
                    .equals(res.getString(R.string.language_zh_simplified))) {
                statId = "0X8004294";
            } else if (LanguageSettingActivity.languageNames[position]
                    .equals(res.getString(R.string.language_zh_traditional))) {
                statId = "0X8004295";
            } else if (LanguageSettingActivity.languageNames[position]
                    .equals(res.getString(R.string.language_en))) {
                statId = "0X8004296";
            }

            if (statId != null) {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
                    "", "", statId, statId, 0, 0, "", "", "", "");
            }
        }
    }
}

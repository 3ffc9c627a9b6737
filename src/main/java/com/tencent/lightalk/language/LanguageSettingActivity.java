/*
 * Shows a single-choice list of four languages with the saved one preselected. Its static arrays
 * and currentIndex are shared with three listeners. LanguageItemClickListener reports taps, and
 * ConfirmClickListener compares the checked row with currentIndex and saves it.
 * CloseClickListener, like the back key, leaves without saving.
 */
package com.tencent.lightalk.language;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.widget.XListView;

import java.util.Locale;

public class LanguageSettingActivity extends SystemBarActivity {
    /** message to class-MainActivity indicate whether call restart after language change */
    public static final String RESTART_MAIN_EXTRA = "IS_RESTART_MAIN";

    /**
     * These are parallel arrays rebuilt in each onCreate. A row's display name and the tag saved
     * for it share an index, and ConfirmClickListener reports that index as the language type.
     */
    static String[] languageNames = null;
    static String[] languageCodes = null;
    /**
     * Holds the row checked when the screen opened. ConfirmClickListener skips saving when the
     * checked row still equals it.
     */
    static int currentIndex = 0;

    XListView listView;
    private IphoneTitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTint(true);

        setContentView(R.layout.language_setting_activity);

        // Must run before the adapter and findCurrentLanguageIndex are set up, because both read
        // the arrays.
        initLanguageLists();

        listView = (XListView) findViewById(R.id.language_list);

        listView.setAdapter(new ArrayAdapter(this, R.layout.language_setting_item, languageNames));
        listView.setOnItemClickListener(new LanguageItemClickListener(this));

        titleBar = (IphoneTitleBarView) this.findViewById(R.id.language_setting_title_bar);
        titleBar.setCenterTitle(R.string.language_setting);

        titleBar.setLeftButton(R.string.cancel, new CloseClickListener(this));
        titleBar.setRightButton(R.string.language_setting_save, new ConfirmClickListener(this));

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        currentIndex = findCurrentLanguageIndex();
        listView.setItemChecked(currentIndex, true);
    }

    /**
     * Matches the saved tag against languageCodes. A saved "en" gives 3, and "auto" or a tag with
     * no row gives 0, the auto row.
     */
    private int findCurrentLanguageIndex() {
        String locale = LocaleUtils.getSavedLanguage(getBaseContext());
        for (int i = 0; i < languageCodes.length; ++i) {
            if (locale.equals(languageCodes[i])) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Reports the same statistic as the cancel button, but closes with ActivityAnimUtil's
     * transition instead of the slide-out.
     */
    @Override
    public void onBackPressed() {
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper",
            "", "", "0X8004297", "0X8004297", 0, 0, "", "", "", "");
        finish();
        ActivityAnimUtil.applyTransition(this, false, false);
    }

    private void initLanguageLists() {
        Resources res = getResources();

        languageNames = new String[] {
            res.getString(R.string.language_auto),
            res.getString(R.string.language_zh_simplified),
            res.getString(R.string.language_zh_traditional),
            res.getString(R.string.language_en) };

        // Through toLanguageTag these codes become "auto", "zh", "zh-tw" and "en".
        languageCodes = new String[] { LocaleUtils.AUTO_LANGUAGE,
            LocaleUtils.toLanguageTag(Locale.CHINESE),
            LocaleUtils.toLanguageTag(Locale.TRADITIONAL_CHINESE),
            LocaleUtils.toLanguageTag(Locale.ENGLISH) };
    }
}

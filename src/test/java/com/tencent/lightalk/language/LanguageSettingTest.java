/*
 * Opens the language screen, picks a row, saves through the title bar's right text, and checks
 * what is saved and that the main screen restarts. With the looper paused, open and save each idle
 * the main looper, so the list fill and the work the save posts finish before any assert. The
 * screen is then opened a second time to check that the saved row is checked again and survives an
 * unchanged save.
 */
package com.tencent.lightalk.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The language screen: a chosen language is saved and the main screen restarts in it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LanguageSettingTest {

    private LanguageSettingActivity open() {
        LanguageSettingActivity activity = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void save(LanguageSettingActivity activity) {
        IphoneTitleBarView titleBar = (IphoneTitleBarView) activity.findViewById(R.id.language_setting_title_bar);
        // The right text of the title bar is the save action the test uses.
        titleBar.getRightTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingEnglishSavesItAndRestartsTheMainScreen() {
        LanguageSettingActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.language_list);
        assertEquals("nothing saved yet: the automatic row is checked", 0, list.getCheckedItemPosition());

        // Row 3 is both clicked and set checked, so the save sees row 3 whether it acts on the
        // click or on the checked position.
        list.performItemClick(list.getChildAt(3), 3, 3);
        list.setItemChecked(3, true);
        save(activity);

        assertEquals("en", LocaleUtils.getSavedLanguage(activity));
        // Saving also sets MsfCore's static Lcid to the value for the saved language.
        assertEquals(LocaleUtils.getLcid(activity, "en"), MsfCore.Lcid);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Defaulting to false means a missing extra fails the check, not only a false one.
        assertTrue(restart.getBooleanExtra(LanguageSettingActivity.RESTART_MAIN_EXTRA, false));

        // Opened again, the screen shows the saved choice; saving it unchanged keeps it.
        LanguageSettingActivity again = open();
        ListView list2 = (ListView) again.findViewById(R.id.language_list);
        assertEquals(3, list2.getCheckedItemPosition());
        save(again);
        assertEquals("en", LocaleUtils.getSavedLanguage(again));
    }
}

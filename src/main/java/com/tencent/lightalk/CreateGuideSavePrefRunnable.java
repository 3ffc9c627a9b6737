/*
 * Saves a true flag under the create-guide key in the main shared preferences, so a later
 * invite-mode guide skips the create page; the guide fragment posts it to ThreadManager's handler
 * after the button click.
 */
package com.tencent.lightalk;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.tencent.lightalk.utils.AdPrefs;

class CreateGuideSavePrefRunnable implements Runnable {
    final TeamContactGuideFragment owner;

    CreateGuideSavePrefRunnable(TeamContactGuideFragment c) {
        owner = c;
    }

    @Override
    public void run() {
        SharedPreferences prefs = AdPrefs.getMainPrefs();
        Editor edit = prefs.edit();
        edit.putBoolean("is_team_create_guide_showed", true);
        edit.commit();
    }
}

package com.tencent.lightalk.utils;

import android.os.Bundle;

import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.TeamDurationMultiFragment;
import com.tencent.lightalk.TeamDurationSingleFragment;

/**
 * Opens the team call-time pages: the list of the user's teams with their time, and one team's
 * time and members' use.
 */
public class TeamUtils {

    /** Argument keys of the team pages. */
    public static final String KEY_FROM_TYPE = "key_from_type";
    public static final String KEY_TEAM_UIN = "key_team_uin";
    public static final String KEY_TEAM_TYPE = "key_team_type";
    public static final String KEY_TEAM_ID = "key_team_id";

    /** Where a team page was opened from (KEY_FROM_TYPE). */
    public static final int FROM_TEAM_SETTING = 1;
    public static final int FROM_TEAM_CHAT = 2;
    public static final int FROM_DURATION_LIST = 3;
    /** The main screen's team entry. */
    public static final int TEAM_TYPE = 4;
    /** The "me" page's team time and team buy entries. */
    public static final int SOURCE_TEAM_TIME = 5;
    public static final int SOURCE_TEAM_BUY = 6;

    /** The list of the user's teams with their call time. */
    public static void openTeam(SystemBarActivity activity, int from) {
        Bundle args = new Bundle();
        args.putInt(KEY_FROM_TYPE, from);
        activity.startFragment(TeamDurationMultiFragment.class, args, "", true);
    }

    /** One team's call time and its members' use. */
    public static void openTeamDuration(SystemBarActivity activity, String teamUin, int from) {
        Bundle args = new Bundle();
        args.putString(KEY_TEAM_UIN, teamUin);
        args.putInt(KEY_FROM_TYPE, from);
        activity.startFragment(TeamDurationSingleFragment.class, args, "", true);
    }

    /** The page where call time is bought: 1 for the user's own calls, 2 for multi-party calls. */
    public static void openPurchasePage(android.app.Activity activity, int type) {
        Class page = type == 2 ? com.tencent.lightalk.me.MeMultiCallTimeActivity.class
                : com.tencent.lightalk.me.MeFreeCallTimeActivity.class;
        activity.startActivity(new android.content.Intent(activity, page));
    }
}

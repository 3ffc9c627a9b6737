package com.tencent.lightalk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.TeamDurationEmptyFragment;
import com.tencent.lightalk.TeamDurationMultiFragment;
import com.tencent.lightalk.TeamDurationSingleFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.web.WebActivity;

import java.util.Locale;

import unnamed.AccountProvider;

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

    /**
     * The list of the user's teams with their call time; while no team has call time (the rule the
     * list uses), the page that offers to buy team time and to invite.
     */
    public static void openTeam(SystemBarActivity activity, int from) {
        Bundle args = new Bundle();
        args.putInt(KEY_FROM_TYPE, from);
        activity.startFragment(AccountProvider.hasTeamBalance() ? TeamDurationMultiFragment.class
                : TeamDurationEmptyFragment.class, args, "", true);
    }

    /** One team's call time and its members' use. */
    public static void openTeamDuration(SystemBarActivity activity, String teamUin, int from) {
        Bundle args = new Bundle();
        args.putString(KEY_TEAM_UIN, teamUin);
        args.putInt(KEY_FROM_TYPE, from);
        activity.startFragment(TeamDurationSingleFragment.class, args, "", true);
    }

    /** Where the pay service's pages are: promo.example, the first commit's placeholder of its operations host. */
    public static final String PAY_PAGE_BASE = "http://promo.example/yunying/lightalk_pay/lightalk/";

    /**
     * The web page where call time is bought: 1 for the user's own calls, 2 for multi-party calls.
     * The page reports a purchase through the web screen's purchase plugin, which then asks the
     * server again for the account's card (or the team, type 3).
     */
    public static void openPurchasePage(Activity activity, int type) {
        openPayPage(activity, String.format(Locale.US, "%sbuy.html?type=%d", PAY_PAGE_BASE, type));
    }

    /** The web page where a team's call time is bought, opened from the given place (FROM_*). */
    public static void openTeamPurchasePage(Activity activity, String teamUin, int from) {
        openPayPage(activity, String.format(Locale.US, "%sbuy.html?type=%d&teamid=%s&from=%d",
                PAY_PAGE_BASE, 3, teamUin, from));
    }

    private static void openPayPage(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(WebActivity.KEY_URL, url);
        intent.putExtra(WebActivity.KEY_HIDE_BOTTOM, true);
        intent.putExtra(WebActivity.KEY_HAS_SHARE, false);
        intent.putExtra(WebActivity.KEY_LEFT_TITLE, activity.getString(R.string.button_back));
        activity.startActivity(intent);
    }

    /** A member's use of a team's call time, in minutes, under the member's name. */
    public static void showMemberConsume(Activity activity, int totalConsume, String teamUin,
            String memberUin, String memberName) {
        new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(memberName) ? memberUin : memberName)
                .setMessage(activity.getString(R.string.increment_team_single_use_time, String.valueOf(totalConsume)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

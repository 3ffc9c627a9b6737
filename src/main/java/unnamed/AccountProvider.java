package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * The team accounts calls can be paid from: the teams this account joined that have call time
 * left, and which of them is selected (kept per account across restarts).
 */
public class AccountProvider {

    private static final String PREFS = "team_balance_account";
    private static final String KEY_SELECTED = "selected_conf_uin_";

    /** The joined teams with call time left. */
    public static List<Team> getTeams() {
        List<Team> result = new ArrayList<Team>();
        QCallApplication app = QCallApplication.getInstance();
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        if (manager == null) {
            return result;
        }
        List<Team> joined = manager.getTeams(app.getAccountId(), 0);
        if (joined != null) {
            for (Team team : joined) {
                if (team.callTimeLeft > 0) {
                    result.add(team);
                }
            }
        }
        return result;
    }

    /** Whether some team account can pay for a call. */
    public static boolean hasTeamBalance() {
        return !getTeams().isEmpty();
    }

    /** Whether there is more than one team account to choose from. */
    public static boolean isTeamSwitchEnabled() {
        return getTeams().size() > 1;
    }

    /**
     * The conf uin of the team account calls are paid from: the one selected, while it still has
     * call time, else the first team with call time; 0 when there is none.
     */
    public static long getSelectedConfUin() {
        List<Team> teams = getTeams();
        long selected = prefs().getLong(KEY_SELECTED + QCallApplication.getInstance().getAccountId(), 0);
        for (Team team : teams) {
            if (team.getConfUinLong() == selected) {
                return selected;
            }
        }
        return teams.isEmpty() ? 0 : teams.get(0).getConfUinLong();
    }

    public static void setSelectedConfUin(long confUin) {
        prefs().edit().putLong(KEY_SELECTED + QCallApplication.getInstance().getAccountId(), confUin).apply();
    }

    /** The call time left on the selected team account, in seconds. */
    public static int getTeamBalance() {
        Team team = findTeam(getSelectedConfUin());
        return team == null ? 0 : team.callTimeLeft;
    }

    /** The name of the team account with this conf uin; empty when there is none. */
    public static String getTeamLabel(long confUin) {
        Team team = findTeam(confUin);
        return team == null || team.name == null ? "" : team.name;
    }

    /** Call time in seconds as whole minutes, rounded down. */
    public static String formatBalance(long seconds) {
        return ((Math.max(0L, seconds) / 60) + QCallApplication.getInstance().getString(R.string.minute)).trim();
    }

    private static Team findTeam(long confUin) {
        for (Team team : getTeams()) {
            if (team.getConfUinLong() == confUin) {
                return team;
            }
        }
        return null;
    }

    private static SharedPreferences prefs() {
        return QCallApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

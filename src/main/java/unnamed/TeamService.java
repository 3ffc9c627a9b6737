/*
 * Gives the rest of the app one entry point for team features. Changes and sync requests go
 * through the FriendHandler from the app controller, and team data is read through the
 * TeamManager4C from QCallDataCenter. Each method fetches and casts the handler or manager again
 * on every call. Most queries scope results to the logged-in account by passing app.getAccountId()
 * with status 0. Guards in the team-operation methods drop the request silently when a required
 * string is null or empty.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.InitCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamJoinApply;
import com.tencent.lightalk.data.TeamJoinApprove;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.qphone.base.util.AccountUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamService implements InitCallback {

    /**
     * Captured once when the service is built, but the account id is read from it on each call, so
     * queries follow whichever account the application reports at that moment.
     */
    private QCallApplication app = QCallApplication.getInstance();

    /**
     * Syncs the current account's own team list; the two flags pass straight through to
     * getTeamContactListByUin.
     */
    public void syncOwnTeams(boolean createFlag, boolean joinFlag) {
        syncTeam(app.getAccountId(), createFlag, joinFlag);
    }

    /**
     * Same list request for any uin, which goes through AccountUtil.parseUin before the handler
     * sees it.
     */
    public void syncTeam(String uin, boolean createFlag, boolean joinFlag) {
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.getTeamContactListByUin(AccountUtil.parseUin(uin), createFlag, joinFlag);
    }

    /**
     * requestTeamInfo, requestTeamSync, requestTeamMembers and syncTeamMembers all send the same
     * getTeamContactInfo request for the parsed value, so they differ only in name.
     */
    public void requestTeamInfo(String teamCode) {
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.getTeamContactInfo(AccountUtil.parseUin(teamCode));
    }

    public void requestTeamSync(String uin) {
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.getTeamContactInfo(AccountUtil.parseUin(uin));
    }

    /**
     * Equivalent to syncOwnTeams(false, false); resyncTeams sends the same list request with the
     * first flag set to true.
     */
    public void refreshTeams() {
        ((FriendHandler)app.getAppController().getHandler(1)).getTeamContactListByUin(AccountUtil.parseUin(app.getAccountId()), false, false);
    }


    public void requestTeamMembers(String teamCode) {
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.getTeamContactInfo(AccountUtil.parseUin(teamCode));
    }

    /**
     * Hands the team and member list to createTeamContact unchanged, with no empty-list check
     * here.
     */
    public void updateTeamMembers(Team team, List<TeamMember> members) {
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.createTeamContact(team, members);
    }


    /**
     * In requestTeamOperation the name goes in the third argument and the description in the
     * fifth, the same slots changeTeamIntro uses with code 2.
     */
    public void updateTeamInfo(String teamCode, String teamName, String teamDesc) {
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.requestTeamOperation(2, teamCode, teamName, "", teamDesc, "", "", false, false);
    }


    public void addTeamMembers(String teamCode, List<TeamMember> members) {
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        // operation 1 adds the members
        friendHandler.inviteTeamMembers(teamCode, members, 1);
    }


    /**
     * Wraps the single member in a one-element list so it can reuse the list-based
     * inviteTeamMembers call with operation 2.
     */
    public void removeTeamMember(String teamCode, TeamMember member) {
        List<TeamMember> members = new ArrayList<>();
        members.add(member);
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        // operation 2 removes the members
        friendHandler.inviteTeamMembers(teamCode, members, 2);
    }

    /**
     * List form of removeTeamMember, sending the whole list in one operation-2 call.
     */
    private void removeTeamMembers(String teamCode, List<TeamMember> members) {
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.inviteTeamMembers(teamCode, members, 2);
    }


    /**
     * A null or empty code returns before any handler lookup, so no request is sent.
     */
    public void quitTeam(String teamCode) {
        if (teamCode == null || TextUtils.isEmpty(teamCode)) {
            return;
        }

        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.quitTeam(teamCode);
    }

    /**
     * Code 1 carries the new name in the fourth argument and leaves the third empty; both the code
     * and the name must be non-empty or nothing is sent.
     */
    public void changeTeamName(String teamCode, String name) {
        if (teamCode == null || TextUtils.isEmpty(teamCode)) {
            return;
        }

        if (name == null || TextUtils.isEmpty(name)) {
            return;
        }
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.requestTeamOperation(1, teamCode, "", name, "","","", false, false);
    }

    /**
     * Only the code and name are checked, so an empty intro is still sent; the name goes in the
     * third argument and the intro in the fifth under code 2.
     */
    public void changeTeamIntro(String teamCode, String name, String intro) {
        if (teamCode == null || TextUtils.isEmpty(teamCode)) {
            return;
        }

        if (name == null || TextUtils.isEmpty(name)) {
            return;
        }
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.requestTeamOperation(2, teamCode, name, "", intro, "", "",false, false);
    }

    /**
     * Checks the code and authCode but not name, which can reach the handler as null; authCode
     * goes in the sixth argument and name in the seventh under code 3.
     */
    public void changeTeamAuth(String teamCode, String authCode, String name ) {
        if (teamCode == null || TextUtils.isEmpty(teamCode)) {
            return;
        }

        if (authCode == null || TextUtils.isEmpty(authCode)) {
            return;
        }
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.requestTeamOperation(3, teamCode, "", "", "", authCode, name,false, false);
    }

    /**
     * Code 4 with every string slot empty and both flags false, so only the team code identifies
     * the target.
     */
    public void dismissTeam(String teamCode) {
        if (teamCode == null || TextUtils.isEmpty(teamCode)) {
            return;
        }
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.requestTeamOperation(4, teamCode, "", "", "", "","", false, false);
    }

    /**
     * Code 5 carries msgFlag in the eighth argument while the ninth stays false.
     */
    public void setTeamMessageFlag(String teamCode, boolean msgFlag) {
        if (teamCode == null || TextUtils.isEmpty(teamCode)) {
            return;
        }

        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.requestTeamOperation(5, teamCode, "", "", "", "","", msgFlag, false);
    }

    /**
     * Code 6 carries notifyFlag in the ninth argument, with the eighth fixed at false.
     */
    public void setTeamNotify(String teamCode, boolean notifyFlag) {
        if (teamCode == null || TextUtils.isEmpty(teamCode)) {
            return;
        }

        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.requestTeamOperation(6, teamCode, "", "", "", "", "", false, notifyFlag);
    }


    /**
     * The init hook does nothing; the service needs no setup beyond its field initializer.
     */
    @Override
    public void execute() {
    }


    public TeamService() {
    }

    /**
     * Returns a new empty list for a null or empty uin instead of querying; otherwise it returns
     * whatever list getTeams gives, without copying it.
     */
    public List<Team> getTeamMembers(String teamUin, int status) {
        if (TextUtils.isEmpty(teamUin)) {
            return new ArrayList<>();
        }
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        return manager.getTeams(teamUin, status);
    }

    public List<Team> getMyTeams() {
        return getTeamMembers(app.getAccountId(), 0);
    }

    /**
     * Splits the account's teams by comparing ownerUin with the account id, building both lists on
     * every call and returning one. For example, with account 100 and owners 100 and 200, true
     * returns the first team and false returns the second.
     */
    public List<Team> filterTeamsByOwner(boolean me) {
        List<Team> ownerTeams = new ArrayList<>();
        List<Team> memberTeams = new ArrayList<>();

        List<Team> teams = getMyTeams();
        for (Team team : teams) {
            if (team.ownerUin.equals(app.getAccountId())) {
                ownerTeams.add(team);
            } else {
                memberTeams .add(team);
            }
        }

        return me ? ownerTeams : memberTeams;
    }

    /**
     * Same query as getMyTeams but without the empty-uin guard, so an empty account id still
     * reaches the manager.
     */
    public List<Team> getJoinedTeams() {
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        return manager.getTeams(this.app.getAccountId(), 0);
    }

    /**
     * Linear scan that returns true at the first team whose confUin equals uin, and false when
     * none matches, including when the account has no teams.
     */
    public boolean containsConfTeam(String uin) {
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        List<Team> teams = manager.getTeams(this.app.getAccountId(), 0);
        for (Team team : teams) {
            if (team.confUin.equals(uin)) {
                return true;
            }
        }
        return false;
    }

    public int getTeamCount() {
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        return manager.getTotalCallTimeLeft();
    }

    /**
     * Null for an empty uin; otherwise the team is looked up under the current account with status
     * 0.
     */
    public Team getTeam(String uin) {
        if (TextUtils.isEmpty(uin)) {
            return null;
        } else {
            TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
            return manager.getTeam(uin, this.app.getAccountId(), 0);
        }
    }

    /**
     * Arrays.asList gives a fixed-size view backed by the returned array, so add or remove on the
     * result throws UnsupportedOperationException, unlike getJoinApproves, which copies into an
     * ArrayList.
     */
    public List<TeamMember> getTeamList(String uin) {
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        TeamMember[] members = manager.getTeamMembers(uin);
        return Arrays.asList(members);
    }

    /** The members of every team the current account is in (status 0). */
    public List<TeamMember> getAllTeams() {
        TeamManager4C manager4C = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        return manager4C.getMemberList(this.app.getAccountId(), 0);
    }

    /**
     * Both uins must be non-empty, otherwise null is returned without a lookup.
     */
    public TeamMember getTeamMember(String uin, String member, int status) {
        if (!TextUtils.isEmpty(uin) && !TextUtils.isEmpty(member)) {
            TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
            return manager.getTeamMember(uin, member, status);
        } else {
            return null;
        }
    }

    /**
     * Makes two lookups: getTeam finds the team under the current account, then its ownerUin is
     * looked up as a member with status 0. The result is null if uin is empty or no team is found.
     */
    public TeamMember getTeamOwner(String uin) {
        if (!TextUtils.isEmpty(uin)) {
            TeamManager4C teamManager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
            Team team = this.getTeam(uin);
            return team != null ? teamManager.getTeamMember(uin, team.ownerUin, 0) : null;
        } else {
            return null;
        }
    }

    /**
     * The current account's own member entry with status 0; through getTeamMember an empty uin
     * gives null.
     */
    public TeamMember getSelfMember(String uin) {
        return getTeamMember(uin, this.app.getAccountId(), 0);
    }

    /**
     * Goes only to TeamManager4C; no FriendHandler request is made here.
     */
    public void deleteTeam(String uin) {
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        manager.deleteTeam(uin);
    }

    public int getTeamTotal() {
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        return manager.getUnreadCount();
    }

    /**
     * acceptInvite and rejectInvite pass the team and inviter uins straight to joinTeam or
     * cancelJoinTeam.
     */
    public void acceptInvite(String teamUin, String inviterUin) {
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.joinTeam(teamUin, inviterUin);
    }

    public void rejectInvite(String teamUin, String inviterUin) {
        FriendHandler friendHandler = (FriendHandler) app.getAppController().getHandler(1);
        friendHandler.cancelJoinTeam(teamUin, inviterUin);
    }

    /**
     * The flag passes through to processJoinTeam; approveJoin is the same call with the flag fixed
     * to true.
     */
    public void setMemberFlag(String teamCode, String userUin, boolean flag){
        FriendHandler friendHandler = (FriendHandler)app.getAppController().getHandler(1);
        friendHandler.processJoinTeam(teamCode, userUin, flag);
    }


    public void syncTeamMembers(String teamUin) {
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.getTeamContactInfo(AccountUtil.parseUin(teamUin));
    }

    /**
     * Copies the manager's array into a new ArrayList so the result can be changed freely; an
     * empty array gives an empty list.
     */
    public List<TeamJoinApprove> getJoinApproves(String teamUin) {
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        TeamJoinApprove[] approves = manager.getJoinApproves(teamUin);
        List<TeamJoinApprove> result = new ArrayList<>();
        for (TeamJoinApprove approve : approves) {
            result.add(approve);
        }
        return result;
    }

    /**
     * Updates the count through the manager only, without any handler request.
     */
    public void updateApproveNum(Team team, int approveNum) {
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        manager.updateApproveNum(team, approveNum);
    }

    public void removeJoinApprove(String teamUin, String uin) {
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        manager.removeJoinApprove(teamUin, uin);
    }

    /**
     * Asks the handler for one team's approver list, while getJoinApproves reads what the manager
     * holds.
     */
    public void syncJoinApproves(String teamUin) {
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.requestApproverList(teamUin);
    }


    public void approveJoin(String teamUin, String uin) {
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.processJoinTeam(teamUin, uin, true);
    }

    public void removeJoinApproves(String teamUin) {
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        manager.removeJoinApproves(teamUin);
    }

    /**
     * Like refreshTeams but with the first flag set to true.
     */
    public void resyncTeams() {
        FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
        handler.getTeamContactListByUin(AccountUtil.parseUin(app.getAccountId()), true, false);
    }


    /**
     * The account's own requests to join teams (TeamManager keeps them under
     * "key_team_join_applicant"), pending or refused.
     */
    public List<TeamJoinApply> getPendingApproves() {
        // addAll into a fresh ArrayList means adding to or removing from the returned list leaves
        // the manager's own list as it was.
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        List<TeamJoinApply> list = new ArrayList<>();
        list.addAll(manager.getJoinApplicants());
        return list;
    }


    /**
     * Clears members through the manager only; no handler request follows.
     */
    public void clearTeamMembers(String teamUin) {
        TeamManager4C manager = (TeamManager4C) QCallDataCenter.getInstance().getManager(9);
        manager.clearTeamMembers(teamUin);
    }


    /**
     * True only when the account has no teams and no join applications, and a null result from
     * either call counts as empty. For example, zero teams with one pending application returns
     * false.
     */
    public boolean isTeamsEmpty() {
        List<Team> teams = getMyTeams();
        List<TeamJoinApply> approves = getPendingApproves();
        if ((teams != null && teams.size() > 0) || (approves != null && approves.size() > 0)) {
            return false;
        } else {
            return true;
        }

    }
}

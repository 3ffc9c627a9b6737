/*
 * Keeps in-memory, syncable copies of teams, team members, join approvals and join applications,
 * and serves them under four string keys. getRootMap resets each collection, reads every row of
 * each entity type from the database, and puts the collections into the returned map. Members and
 * approvals are stored in groups keyed by a numeric conference or team uin, while teams and
 * applications sit in flat keyed lists. findHandler sends the four keys to a TeamCache that drops
 * teams not owned by the current account. The other methods look up, merge, replace or prune
 * entries by composite string keys, and some remove entries by comparing timestamps.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.datasync.Element;
import com.tencent.datasync.ElementKeyComparator;
import com.tencent.datasync.RestorableDataManager;
import com.tencent.datasync.SyncableGroupList;
import com.tencent.datasync.SyncableListMap;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamJoinApply;
import com.tencent.lightalk.data.TeamJoinApprove;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.data.UinWrapGroup;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All methods share the four collections below, so a reload in getRootMap or doStart changes what
 * every lookup sees.
 */
public class TeamManager extends RestorableDataManager {
    private static final String LOG_TAG = "Q.team.TeamManager";
    private CacheHolder cache;
    /**
     * Flat list of Team elements, looked up by a key that joins the conference uin, the member uin
     * and the member type.
     */
    private final SyncableListMap teamList;
    /**
     * TeamMember elements grouped by the numeric conference uin; a group must exist before
     * addElements can put members into it.
     */
    private final SyncableGroupList memberList;
    /**
     * TeamJoinApprove elements grouped by the numeric team uin; groups are created on demand by
     * the approve methods.
     */
    private final SyncableGroupList joinApproveList;
    /**
     * Flat list of TeamJoinApply elements; its status field decides which entries are replaced or
     * pruned.
     */
    private final SyncableListMap joinApplyList;
    private QCallApplication app;

    /**
     * Cache handler returned by findHandler for the four team keys, so incoming entities pass
     * through filterEntity below.
     */
    private class TeamCache extends CacheBase {
        public TeamCache(QCallApplication application) {
            super(application);
        }

        // Teams that do not belong to the current account are dropped.
        @Override
        protected BaseEntity filterEntity(String key, BaseEntity newEntity) {
            boolean ok = true;
            if ("key_team_list".equals(key) && (newEntity instanceof Team)) {
                // A team whose memberUin is null fails this equals check too, so it is also
                // dropped.
                if (!TeamManager.this.app.getAccountId().equals(((Team) newEntity).memberUin)) {
                    ok = false;
                }
                if (!ok) {
                    newEntity = null;
                }
            } else {
                // Entities under the other keys, and non-Team entities under the team key, get the
                // base class filtering.
                newEntity = super.filterEntity(key, newEntity);
            }
            return newEntity;
        }
    }

    public TeamManager(QCallApplication app) {
        this.app = app;
        this.teamList = new SyncableListMap(ElementKeyComparator.class);
        this.memberList = new SyncableGroupList(UinWrapGroup.GroupIdComparator.class, ElementKeyComparator.class);
        this.joinApproveList = new SyncableGroupList(UinWrapGroup.GroupIdComparator.class, ElementKeyComparator.class);
        this.joinApplyList = new SyncableListMap(ElementKeyComparator.class);
        // The cache is created last, after the collections it serves.
        this.cache = new TeamCache(this.app);
    }

    /**
     * On success the map holds all four keys, each mapped to its collection. If a query throws,
     * the map holds only the keys already put, and the exception is logged rather than rethrown.
     */
    @Override
    protected Map getRootMap() {
        Map rootMap = new HashMap();
        EntityManager entityMgr = this.app.getEntityManagerFactory().createEntityManager();
        try {
            // Each collection is cleared or version-bumped before it is reloaded, so calling this
            // again does not duplicate rows.
            this.teamList.clear();
            this.memberList.bumpVersion();
            List teams = entityMgr.query(Team.class, false, null, null, null, null, null, null);
            int nTeams = teams != null ? teams.size() : 0;
            if (QLog.isColorLevel()) {
                QLog.d("Q.team.TeamManager", 2, "init team from DB, count=" + nTeams);
            }
            if (nTeams > 0) {
                int i;
                if (QLog.isDevelopLevel()) {
                    QLog.d("Q.team.TeamManager", 2, "init team from DB, teams=" + teams);
                }
                // Each team gets a member group keyed by its conference uin; loadTeamMembers adds
                // no groups, so these must be added before members are loaded.
                UinWrapGroup[] groups = new UinWrapGroup[teams.size()];
                for (i = 0; i < nTeams; i++) {
                    Team team = (Team) teams.get(i);
                    groups[i] = new UinWrapGroup(team.confUin, team.getConfUinLong());
                }
                this.memberList.addGroups(groups);
                this.teamList.add((Element[]) teams.toArray(new Team[teams.size()]));
            }
            // The key is put even when no team rows exist, so callers see an empty list rather
            // than a missing key.
            rootMap.put("key_team_list", this.teamList);
            List members = entityMgr.query(TeamMember.class, false, null, null, null, null, null, null);
            int nTeamMembers = members != null ? members.size() : 0;
            if (QLog.isColorLevel()) {
                QLog.d("Q.team.TeamManager", 2, "init teamMember from DB, count=" + nTeamMembers);
            }
            if (nTeamMembers > 0) {
                if (QLog.isDevelopLevel()) {
                    QLog.d("Q.team.TeamManager", 2, "init teamMember from DB, member=" + members);
                }
                loadTeamMembers(members);
            }
            rootMap.put("key_team_member", this.memberList);
            this.joinApproveList.bumpVersion();
            this.joinApplyList.clear();
            List confJoins = entityMgr.query(TeamJoinApprove.class, false, null, null, null, null, null, null);
            int nJoins = confJoins != null ? confJoins.size() : 0;
            if (nJoins > 0) {
                if (QLog.isDevelopLevel()) {
                    QLog.d("Q.team.TeamManager", 2, "init teamApprove from DB, joins=" + confJoins);
                }
                loadTeamJoinApproves(confJoins);
            }
            rootMap.put("key_team_join_approve", this.joinApproveList);
            List confApps = entityMgr.query(TeamJoinApply.class, false, null, null, null, null, null, null);
            int nApps = confApps != null ? confApps.size() : 0;
            if (nApps > 0) {
                if (QLog.isDevelopLevel()) {
                    QLog.d("Q.team.TeamManager", 2, "init teamJoin from DB, apps=" + confApps);
                }
                loadTeamJoinApplies(confApps);
            }
            rootMap.put("key_team_join_applicant", this.joinApplyList);
            return rootMap;
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.team.TeamManager", 2, QLog.getStackTraceString(e));
            }
        } finally {
            // The entity manager is closed on every path, including after a failed query.
            if(entityMgr!=null&&entityMgr.isOpen()){
                entityMgr.close();
            }
        }
        return rootMap;
    }

    /**
     * Empties the same four collections that getRootMap resets, without reading the database.
     */
    @Override
    protected void doStart() {
        this.teamList.clear();
        this.memberList.bumpVersion();
        this.joinApproveList.bumpVersion();
        this.joinApplyList.clear();
    }

    @Override
    protected CacheHolder findHandler(String key) {
        // Only these four keys use the team cache; every other key goes to the base class.
        if (!"key_team_list".equals(key) && !"key_team_member".equals(key) && !"key_team_join_approve".equals(key) && !"key_team_join_applicant".equals(key)) {
            return super.findHandler(key);
        }
        return this.cache;
    }

    /**
     * Buckets members by conference uin in first-seen order, then adds each bucket in one call.
     * Example: members A(100), B(200), C(100) give addElements(100, [A, C]) then addElements(200,
     * [B]).
     */
    private void loadTeamMembers(List members) {
        LinkedHashMap<Long, ArrayList<TeamMember>> confMap = new LinkedHashMap(7);
        for (TeamMember member : (List<TeamMember>) members) {
            ArrayList<TeamMember> l = (ArrayList) confMap.get(member.getConfUinLong());
            if (l == null) {
                l = new ArrayList();
                confMap.put(member.getConfUinLong(), l);
            }
            l.add(member);
        }
        for (Long confUin : confMap.keySet()) {
            ArrayList<TeamMember> l2 = (ArrayList) confMap.get(confUin);
            this.memberList.addElements(confUin.longValue(), (Element[]) l2.toArray(new TeamMember[l2.size()]));
        }
    }

    /**
     * Buckets approvals by team uin like loadTeamMembers, but it also creates a group per uin from
     * the approvals themselves, since no other code made these groups during the load.
     */
    private void loadTeamJoinApproves(List confJoins) {
        LinkedHashMap<Long, ArrayList<TeamJoinApprove>> confMap = new LinkedHashMap(7);
        for (TeamJoinApprove confJoin : (List<TeamJoinApprove>) confJoins) {
            ArrayList<TeamJoinApprove> l = (ArrayList) confMap.get(confJoin.getTeamUinLong());
            if (l == null) {
                l = new ArrayList();
                confMap.put(Long.valueOf(confJoin.getTeamUinLong()), l);
            }
            l.add(confJoin);
        }
        for (Long teamUin : confMap.keySet()) {
            ArrayList<TeamJoinApprove> l2 = (ArrayList) confMap.get(teamUin);
            TeamJoinApprove[] approves = l2.toArray(new TeamJoinApprove[l2.size()]);
            // The group's string id is built back from the numeric uin with
            // AccountUtil.uinToString.
            this.joinApproveList.addGroups(new UinWrapGroup[]{new UinWrapGroup(AccountUtil.uinToString(teamUin.longValue()), teamUin.longValue())});
            this.joinApproveList.addElements(teamUin.longValue(), approves);
        }
    }

    private void loadTeamJoinApplies(List confJoins) {
        for (TeamJoinApply confJoin : (List<TeamJoinApply>) confJoins) {
            // Applications are added one at a time into the flat list; no grouping is needed.
            this.joinApplyList.add(new TeamJoinApply[]{confJoin});
        }
    }

    /**
     * The key is the plain concatenation of its parts, e.g. confUin "100", accountUin "200" and
     * type 0 give "1002000".
     */
    public Team getTeam(String confUin, String accountUin, int accountType) {
        return (Team) this.teamList.findByKey((confUin + accountUin) + accountType);
    }

    /**
     * Removes the matching team from teamList and returns what removeByKey yields, so the team is
     * gone from the list after this call.
     */
    public Team findTeam(String confUin, String accountUin, int accountType) {
        return (Team) this.teamList.removeByKey((confUin + accountUin) + accountType);
    }

    public TeamMember getTeamMember(String confUin, String memberUin, int memberType) {
        return (TeamMember) this.memberList.getElementByKey((confUin + memberUin) + memberType);
    }

    public Team[] getAllTeams() {
        return (Team[]) this.teamList.toTypedArray(Team.class);
    }

    /**
     * Like findTeam, this removes the member from memberList as well as returning it.
     */
    TeamMember findTeamMember(String confUin, String memberUin, int memberType) {
        return (TeamMember) this.memberList.removeElementByKey((confUin + memberUin) + memberType);
    }

    /**
     * The member is taken out under the key built from originUin and type 1 before its uin
     * changes, then re-added to its conference group, so it is stored again with the new uin.
     */
    void setTeamMemberUin(String confUin, String originUin, String defUin) {
        TeamMember member = findTeamMember(confUin, originUin, 1);
        if (member != null) {
            member.uin = defUin;
            member.phoneNumber = defUin;
            this.memberList.addElements(AccountUtil.parseUin(confUin), new TeamMember[]{member});
        }
    }

    void updateTeamLeftCallTime(String confUin, String uin, int seconds) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.team.TeamManager", 2, "updateTeamLeftCallTime|confUin=" + confUin + ",memUin=" + uin + ",balance=" + seconds);
        }
        // Empty ids or a negative balance are ignored; zero seconds is accepted and written.
        if (!TextUtils.isEmpty(confUin) && !TextUtils.isEmpty(uin) && seconds >= 0) {
            // Only the team entry whose member type is 0 for this uin is updated.
            Team t = getTeam(confUin, uin, 0);
            if (t != null) {
                t.set("callTimeLeft", Integer.valueOf(seconds));
            } else if (QLog.isColorLevel()) {
                QLog.d("Q.team.TeamManager", 2, "updateTeamLeftCallTime|none team found|confUin=" + confUin + ",memUin=" + uin);
            }
        }
    }

    public void updateTeamVip(boolean isVip, String confUin, String memberUin) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.team.TeamManager", 2, "updateTeamVip|confUin=" + confUin + ",memUin=" + memberUin);
        }
        // Looks up the type-0 team entry for this member; nothing happens when none is cached.
        Team t = getTeam(confUin, memberUin, 0);
        if (t != null) {
            t.setVipTeam(isVip, true);
        }
    }

    /**
     * Each pair holds a member uin first and the consume value second; members are looked up with
     * type 0, and uins with no cached member are skipped.
     */
    void updateTeamMemberCallConsume(String confUin, List consumeList) {
        int size = consumeList != null ? consumeList.size() : 0;
        if (QLog.isColorLevel()) {
            QLog.d("Q.team.TeamManager", 2, "updateTeamMemberCallConsume|confUin=" + confUin + ",consumeList.size=" + size);
        }
        if (!TextUtils.isEmpty(confUin) && size > 0) {
            for (Pair consume : (List<Pair>) consumeList) {
                TeamMember member = getTeamMember(confUin, (String) consume.first, 0);
                if (member != null) {
                    member.set("totalConsume", consume.second);
                }
            }
        }
    }

    boolean hasTeam(String confUin) {
        // Builds the same key shape as getTeam with the current account and type 0, so this checks
        // whether the account itself belongs to the team.
        return this.teamList.containsKey((confUin + this.app.getAccountId()) + "0");
    }

    /**
     * Teams without a memberUin are ignored. A zero dateTime is replaced with the current time so
     * that the stale check in addTeamList has a time to compare.
     */
    void addTeam(Team team) {
        if (team != null && team.memberUin != null) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.team.TeamManager", 2, "addTeam|team=" + team);
            }
            if (team.dateTime == 0) {
                team.dateTime = System.currentTimeMillis();
            }
            this.teamList.putAll(new Team[]{team});
        }
    }

    /**
     * Merges a batch of teams for one member and, if asked, prunes older ones. Example: with
     * timestamp 500, teams in the batch with dateTime 0 get 500. With removeOldTeam, any cached
     * team of this member and type with dateTime below 500, e.g. 400, is removed together with its
     * recent-call entry.
     */
    void addTeamList(String memberUin, int memberType, List teamlist, long timestamp, boolean removeOldTeam) {
        if (memberUin != null && teamlist != null) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.team.TeamManager", 2, "addTeamList|team count=" + teamlist.size());
            }
            int i;
            Team[] tlist;
            if (teamlist.size() > 0) {
                tlist = new Team[teamlist.size()];
                for (i = 0; i < teamlist.size(); i++) {
                    Team team = (Team) teamlist.get(i);
                    if (team.dateTime == 0) {
                        team.dateTime = timestamp;
                    }
                    tlist[i] = team;
                }
                this.teamList.putAll(tlist);
            }
            if (removeOldTeam) {
                // A snapshot array is taken so that removing from teamList does not disturb this
                // loop.
                tlist = (Team[]) this.teamList.toTypedArray(Team.class);
                boolean rc = false;
                for (Team team2 : tlist) {
                    if (memberUin.equals(team2.memberUin) && memberType == team2.memberType && team2.dateTime < timestamp) {
                        this.teamList.removeByKey(team2.getKey());
                        // Only a return value of 1 from deleteRecentCall counts as a deletion; the
                        // recent-call sync is then pushed once after the loop rather than once per
                        // team.
                        if (1 == RecentCallHelper.deleteRecentCall(team2.confUin, 10004)) {
                            rc = true;
                        }
                    }
                }
                if (rc) {
                    RecentCallHelper.getRecentCallRefresher().pushRecentCallSync();
                }
            }
            dumpTeams();
        }
    }

    /**
     * Members keep their own dateTime; unlike addTeamList, nothing fills it from timestamp before
     * the stale check.
     */
    void addTeamMemberList(String confUin, List memberlist, long timestamp, boolean removeOld) {
        if (memberlist != null) {
            int count = memberlist.size();
            if (QLog.isColorLevel()) {
                QLog.d("Q.team.TeamManager", 2, String.format("addTeamList|confUin=%s,time=%s,team member count=%s", new Object[]{confUin, Long.valueOf(timestamp), Integer.valueOf(count)}));
            }
            long l = AccountUtil.parseUin(confUin);
            if (count > 0) {
                // The conference group is added before its elements, since addElements needs the
                // group to exist.
                this.memberList.addGroups(new UinWrapGroup[]{new UinWrapGroup(confUin, l)});
                this.memberList.addElements(l, (Element[]) memberlist.toArray(new TeamMember[count]));
            }
            if (removeOld) {
                TeamMember[] members = (TeamMember[]) this.memberList.getElementsOfGroup(l, TeamMember.class);
                // When the group has no members array, the method returns early and skips the
                // dump.
                if (members == null) {
                    return;
                }
                int length = members.length;
                for (int i = 0; i < length; i++) {
                    TeamMember member = members[i];
                    // Example: with timestamp 500, a member stamped 400 is removed, while one
                    // stamped 500 or later stays.
                    if (member.dateTime < timestamp) {
                        this.memberList.removeElementByKey(member.getKey());
                    }
                }
            }
            dumpTeamMembers();
        }
    }

    /**
     * Does work only at develop log level, writing one line per team.
     */
    private void dumpTeams() {
        if (QLog.isDevelopLevel()) {
            QLog.d("Q.team.TeamManager", 4, "---start dump Team list---");
            Team[] tlist = (Team[]) this.teamList.toTypedArray(Team.class);
            QLog.d("Q.team.TeamManager", 4, "total count:" + tlist.length);
            StringBuffer sb = new StringBuffer(10);
            for (Team team : tlist) {
                sb.append(team).append("\n");
            }
            QLog.d("Q.team.TeamManager", 4, sb.toString());
            QLog.d("Q.team.TeamManager", 4, "---end dump group list---");
        }
    }

    /**
     * Walks the elements of every group, not one conference, and counts them as it goes.
     */
    private void dumpTeamMembers() {
        if (QLog.isDevelopLevel()) {
            QLog.d("Q.team.TeamManager", 4, "---start dump all TeamMember---");
            int count = 0;
            Enumeration<Element> enu = this.memberList.getElementEnumeration();
            StringBuffer sb = new StringBuffer(10);
            while (enu != null && enu.hasMoreElements()) {
                Element e = enu.nextElement();
                count++;
                sb.append(e).append("\n");
            }
            QLog.d("Q.team.TeamManager", 4, "total count:" + count);
            QLog.d("Q.team.TeamManager", 4, sb.toString());
            QLog.d("Q.team.TeamManager", 4, "---end dump friend list---");
        }
    }

    public void addTeamJoinApproves(String confUin, List approveList) {
        // A null or empty list, or an empty confUin, makes the call do nothing.
        if (approveList != null && approveList.size() > 0 && !TextUtils.isEmpty(confUin)) {
            int size = approveList.size();
            long confUinLong = AccountUtil.parseUin(confUin);
            // The group is created only when missing, so repeated calls add to one group per
            // conference.
            if (((UinWrapGroup) this.joinApproveList.getGroupById(confUinLong)) == null) {
                this.joinApproveList.addGroups(new UinWrapGroup[]{new UinWrapGroup(confUin, confUinLong)});
            }
            this.joinApproveList.addElements(confUinLong, (Element[]) approveList.toArray(new TeamJoinApprove[size]));
        }
    }

    public void addTeamJoinApprove(String confUin, TeamJoinApprove approve) {
        long confUinLong = AccountUtil.parseUin(confUin);
        if (((UinWrapGroup) this.joinApproveList.getGroupById(confUinLong)) == null) {
            DebugLog.log(LOG_TAG, "addTeamApprove|group==null.", new Object[0]);
            this.joinApproveList.addGroups(new UinWrapGroup[]{new UinWrapGroup(confUin, confUinLong)});
        }
        TeamJoinApprove children = (TeamJoinApprove) this.joinApproveList.getElementByKey(approve.getKey());
        // Adds when no element has this key or the stored one is not equal to the incoming one, so
        // only exact duplicates are skipped.
        if ((children != null && !children.equals(approve)) || children == null) {
            DebugLog.log(LOG_TAG, "addTeamApprove|add children.", new Object[0]);
            this.joinApproveList.addElements(confUinLong, new TeamJoinApprove[]{approve});
        }
    }

    /**
     * Removes each approval of the team, then the group itself; if the group has no elements
     * array, the group is left in place.
     */
    public void removeTeamJoinApproves(String confUin) {
        long confUinLong = AccountUtil.parseUin(confUin);
        TeamJoinApprove[] approves = (TeamJoinApprove[]) this.joinApproveList.getElementsOfGroup(confUinLong, TeamJoinApprove.class);
        if (approves != null) {
            for (TeamJoinApprove approve : approves) {
                this.joinApproveList.removeElementByKey(approve.getKey());
            }
            this.joinApproveList.removeGroupById(confUinLong);
        }
    }

    public boolean isTeamJoinApproveRead(String key) {
        TeamJoinApprove element = (TeamJoinApprove) this.joinApproveList.getElementByKey(key);
        // An unknown key counts as not read.
        return element == null ? false : element.isRead();
    }

    /**
     * Only removes the stored approval when the incoming one is newer, and never adds the incoming
     * one. Example: stored mTime 10 and incoming 20 removes it; incoming 5 keeps it.
     */
    public void updateTeamJoinApprove(TeamJoinApprove approve) {
        TeamJoinApprove old = (TeamJoinApprove) this.joinApproveList.getElementByKey(approve.getKey());
        if (old != null && old.mTime < approve.mTime) {
            this.joinApproveList.removeElementByKey(old.getKey());
        }
    }

    /**
     * New keys are appended. A stored application with status 1 is replaced by the incoming one,
     * and one with any other status is kept unchanged.
     */
    public void addTeamJoinApplies(List joinList) {
        if (joinList != null && joinList.size() > 0) {
            for (int i = 0; i < joinList.size(); i++) {
                TeamJoinApply apply = (TeamJoinApply) joinList.get(i);
                TeamJoinApply old = (TeamJoinApply) this.joinApplyList.findByKey(apply.getKey());
                if (old == null) {
                    this.joinApplyList.add(new TeamJoinApply[]{apply});
                }
                if (old != null && old.mStatus == 1) {
                    this.joinApplyList.removeByKey(apply.getKey());
                    this.joinApplyList.add(new TeamJoinApply[]{apply});
                }
            }
        }
    }

    /**
     * Builds a copy of the stored entry, sets the new status on the copy, and swaps it in; an
     * unknown key is a no-op.
     */
    public void updateTeamJoinApplyStatus(TeamJoinApply apply, int status) {
        TeamJoinApply old = (TeamJoinApply) this.joinApplyList.findByKey(apply.getKey());
        if (old != null) {
            TeamJoinApply newApply = new TeamJoinApply(old);
            newApply.setStatus(status, true);
            this.joinApplyList.removeByKey(old.getKey());
            this.joinApplyList.putAll(new TeamJoinApply[]{newApply});
        }
    }

    public void removeNonPendingApplies() {
        for (int i = 0; i < this.joinApplyList.size(); i++) {
            if (((TeamJoinApply) this.joinApplyList.get(i)).mStatus != 1) {
                // The index steps back after a removal so the element that shifted into slot i is
                // checked too. Example: statuses [1, 2, 3, 1] leave [1, 1].
                this.joinApplyList.remove(i--);
            }
        }
    }

    public void removeTeamJoinApply(String key) {
        this.joinApplyList.removeByKey(key);
    }

    /**
     * Adds two counts that are kept apart. One counts teams of the current account with type 0
     * that are new; the other counts teams of any owner with a positive approveNum. A team meeting
     * both is counted twice. Example: own new team with 0 approvals, own old team with 2, another
     * account's team with 1 gives 1 + 2 = 3.
     */
    public int getNewTeamCount() {
        int count = 0;
        String currentUin = QCallApplication.getInstance().getAccountId();
        Team[] teams = (Team[]) this.teamList.toTypedArray(Team.class);
        int len = teams.length;
        int count2 = 0;
        int i = 0;
        while (i < len) {
            Team group = teams[i];
            if (currentUin.equals(group.memberUin) && group.memberType == 0 && group.isNew()) {
                count2++;
            }
            int approveNum = count;
            if (group.approveNum > 0) {
                approveNum++;
            }
            i++;
            count = approveNum;
        }
        return count2 + count;
    }

    /**
     * Each sequence getter reads the current account's type-0 team entry and returns -1 when none
     * is cached.
     */
    public long getMaxSeq(String confUin) {
        Team team = getTeam(confUin, QCallApplication.getInstance().getAccountId(), 0);
        if (team != null) {
            return team.maxSeq;
        }
        return -1;
    }

    public long getMinSeq(String confUin) {
        Team team = getTeam(confUin, QCallApplication.getInstance().getAccountId(), 0);
        if (team != null) {
            return team.minSeq;
        }
        return -1;
    }

    public long getCurSeq(String confUin) {
        Team team = getTeam(confUin, QCallApplication.getInstance().getAccountId(), 0);
        if (team != null) {
            return team.curSeq;
        }
        return -1;
    }

    /**
     * Each sequence setter writes the named field through set and does nothing when the team is
     * not cached.
     */
    public void setMaxSeq(String confUin, long maxSeq) {
        Team team = getTeam(confUin, QCallApplication.getInstance().getAccountId(), 0);
        if (team != null) {
            team.set("maxSeq", Long.valueOf(maxSeq));
        }
    }

    public void setMinSeq(String confUin, long minSeq) {
        Team team = getTeam(confUin, QCallApplication.getInstance().getAccountId(), 0);
        if (team != null) {
            team.set("minSeq", Long.valueOf(minSeq));
        }
    }

    public void setCurSeq(String confUin, long curSeq) {
        Team team = getTeam(confUin, QCallApplication.getInstance().getAccountId(), 0);
        if (team != null) {
            team.set("curSeq", Long.valueOf(curSeq));
        }
    }

    /**
     * Mirrors removeTeamJoinApproves for members: each element is removed first, then the
     * conference group.
     */
    public void removeTeamMembers(String confUin) {
        long confUinLong = AccountUtil.parseUin(confUin);
        TeamMember[] members = (TeamMember[]) this.memberList.getElementsOfGroup(confUinLong, TeamMember.class);
        if (members != null) {
            for (TeamMember member : members) {
                this.memberList.removeElementByKey(member.getKey());
            }
            this.memberList.removeGroupById(confUinLong);
        }
    }
}

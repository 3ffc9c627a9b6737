package com.tencent.lightalk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.datasync.DataCenter4Service;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.app.UiStatusFacade;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.Team;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultConfigValues;
import unnamed.FriendFacade;
import unnamed.FriendManager;
import unnamed.NewFriendHelper;
import unnamed.PhoneContactManager2;
import unnamed.RecentContactManager4QCall;
import unnamed.RecentContactManager;
import unnamed.TeamManager;
import unnamed.TeamService;

/**
 * Picks the MainActivity tab to show: 0 calls, 1 messages, 2 contacts. The result always travels
 * as "currentTab" inside a "k_main_args" bundle.
 */
public class TabJumper {
    private static final String tag = TabJumper.class.getSimpleName();

    private QCallApplication app = QCallApplication.getInstance();

    private boolean hasUnreadQCallCalls() {
        // Manager ids are used as they stand, and each cast must match the type registered for
        // that id.
        RecentContactManager4QCall calls = (RecentContactManager4QCall)app.getAppController().getManager(26);
        int unreadCall = calls.getTotalUnread();
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "jumpToCallTab4QCall| unreadCall:" + unreadCall);
        }
        return unreadCall > 0;
    }

    private boolean hasUnreadCalls() {
        RecentContactManager calls = (RecentContactManager)app.getAppController().getManager(25);
        int unreadCall = calls.getUnreadTotal();
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "jumpToCallTab| unreadCall:" + unreadCall);
        }
        return unreadCall > 0;
    }

    private boolean hasUnreadMessagesQCall() {
        RecentContactManager4QCall recent = (RecentContactManager4QCall)app.getAppController().getManager(1);
        int unreadMsg = recent.getTotalUnread();
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "jumpToMessageTab4QCall| unreadMsg:" + unreadMsg);
        }
        return unreadMsg > 0;
    }

    private boolean hasUnreadMessages() {
        RecentContactManager recent = (RecentContactManager)app.getAppController().getManager(27);
        // prepare() runs before the unread count is read.
        recent.prepare();
        int unreadMsg = recent.getUnreadTotal();
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "jumpToMessageTab| unreadMsg:" + unreadMsg);
        }
        return unreadMsg > 0;
    }

    private boolean hasNewContacts() {
        FriendManager friends = ((FriendManager)DataCenter4Service.getInstance().getManager(0));
        TeamManager teams = ((TeamManager)DataCenter4Service.getInstance().getManager(8));
        int newFriend = 0;
        int recommend;
        // New-friend counts come only from a QCallRuntime controller. Any other controller
        // contributes 0.
        if(app.getAppController() instanceof QCallRuntime) {
            QCallRuntime runtime = (QCallRuntime)app.getAppController();
            NewFriendHelper helper = runtime.getNewFriendHelper();
            newFriend = helper.getNewFriendCount();
        }
        recommend = friends.getUnreadRecommendCount();
        int t = teams.getNewTeamCount();
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "jumpToContactTab| newFriend:" + newFriend + " recommend:" + recommend + " teamUnread:" + t);
        }
        // Any positive sum selects contacts. For example, 0 new friends, 1 new team and 0
        // recommendations gives true.
        return (newFriend + t + recommend) > 0;
    }

    private boolean hasNewContactsQCall() {
        FriendFacade friends = (FriendFacade)app.getAppController().getService(2);
        TeamService teams = (TeamService)app.getAppController().getService(10);
        int newFriend = 0;
        if(app.getAppController() instanceof QCallRuntime) {
            QCallRuntime runtime = (QCallRuntime)app.getAppController();
            NewFriendHelper helper = runtime.getNewFriendHelper();
            newFriend = helper.getNewFriendCount();
            // New friends count only while the helper still has a prompt pending, otherwise they
            // are zeroed.
            if (!helper.hasPrompt()) {
                newFriend = 0;
            }
            if (QLog.isColorLevel()) {
                QLog.d(tag, 2, "jumpToContactTab4QCall| newFriend:" + newFriend + " newFriendPrompt:"+helper.hasPrompt());
            }
        }
        int unreadCount = friends.getUnreadCount() + friends.getNewFriendCount();
        // This is the total team count, so any existing team makes this true.
        int t = teams.getTeamTotal();
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "jumpToContactTab4QCall| newFriend:" + newFriend + " recommend:" + unreadCount + " teamUnread:" + t);
        }
        return (newFriend + t + unreadCount) > 0;
    }

    /**
     * Priority order is unread calls, then unread messages, then new contacts, then the tab stored
     * by UiStatusFacade. The intent goes to handleIntent on the running activity rather than
     * starting a new one.
     */
    public void jumpToTab(MainActivity activity) {
        Intent intent = new Intent();
        Bundle args = new Bundle();
        int tab;
        if (hasUnreadQCallCalls()) {
            tab = 0;
        } else if (hasUnreadMessagesQCall()) {
            tab = 1;
        } else if (hasNewContactsQCall()) {
            tab = 2;
        } else {
			tab = UiStatusFacade.getNeedJumpCurrentTab();
		}
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "jump| tab:" + tab);
        }
        args.putInt("currentTab", tab);
        intent.putExtra("k_main_args", args);
        activity.handleIntent(intent);
    }

    private boolean hasCalls() {
        RecentContactManager calls = (RecentContactManager)app.getAppController().getManager(25);
        calls.prepare();
        List callLogs = calls.getRecentCalls();
        DefaultConfigValues values = new DefaultConfigValues();
        boolean isFeed = values.isFeed();
        // The size is logged only when the list is non-null.
        if (QLog.isColorLevel() && callLogs != null) {
            QLog.d(tag, 2, "startToCallTab| calls.size:" + callLogs.size() + " isFeed:" + isFeed);
        }
        // isFeed alone selects calls, even with an empty or null call list.
        return (callLogs != null && callLogs.size() > 0) || isFeed;
    }

    private boolean hasMessageList() {
        RecentContactManager recent = (RecentContactManager)app.getAppController().getManager(27);
        recent.prepare();
        List recentCalls = recent.getRecentCalls();
        if (QLog.isColorLevel() && recentCalls != null) {
            QLog.d(tag, 2, "startToMessageTab| calls.size:" + recentCalls.size());
        }
        return recentCalls != null && recentCalls.size() > 0;
    }

    private boolean hasContacts() {
        FriendManager friendManager;
        int count = 0;
        // A null manager or null array counts as zero rather than failing.
        friendManager = (FriendManager)QCallDataCenter.getInstance().getManager(0);
        if (friendManager != null) {
            Friend[] friends = friendManager.getFriends();
            if (friends != null) {
                count += friends.length;
                if (QLog.isColorLevel()) {
                    QLog.d(tag, 2, "startToContactTab| friends:" + friends.length);
                }
            }
        } else if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "startToContactTab| FriendManager is null.");
        }
        // The total is the sum of friends, cached phone contacts and teams. Any one non-empty
        // source makes the result true.
        PhoneContactManager2 phoneContactManager = (PhoneContactManager2)app.getAppController().getManager(6);
        phoneContactManager.prepare();
        ArrayList phoneContacts = phoneContactManager.getCachePhoneContacts();
        if (phoneContacts != null) {
            count += phoneContacts.size();
            if (QLog.isColorLevel()) {
                QLog.d(tag, 2, "startToContactTab| contacts:" + phoneContacts.size());
            }
        }

        TeamManager teamManager = (TeamManager)QCallDataCenter.getInstance().getManager(8);
        if (teamManager != null) {
            Team[] teams = teamManager.getAllTeams();
            if (teams != null) {
                count += teams.length;
                if (QLog.isColorLevel()) {
                    QLog.d(tag, 2, "startToContactTab| teams:" + teams.length);
                }
            }
        } else if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "startToContactTab| TeamManager is null.");
        }
        return count > 0;
    }

    /** jump in start MainActivity */
    public void startMain(Context context) {
        // The if chain short-circuits, so later checks and their prepare() calls run only when
        // earlier ones return false. A non-empty call list or feed leaves the tab at 0.
        int tab = 0;
        // Step1: Jump to the unread - calls
        // Step2: Jump to the unread - msgs.
        // Step3: Jump to the new contacts | new friend |  team.
        // Step4: Jump to the calls.
        // Step5: Jump to the msgs.
        // Step6: Jump to the contacts.
        if (!hasUnreadQCallCalls()) {
            if (!hasUnreadMessagesQCall()) {
                if (!hasNewContactsQCall()) {
                    if (!hasCalls()) {
                        if (hasMessageList()) {
                            tab = 1;
                        } else {
                            // Falls to contacts without checking hasContacts.
                            tab = 2;
                        }
                    }
                } else {
                    tab = 2;
                }
            } else {
                tab = 1;
            }
        } else {
            tab = 0;
        }
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "start| tab:" + tab);
        }
        Intent t1 = new Intent(context, MainActivity.class);
        Bundle t2 = new Bundle();
        t2.putInt("currentTab", tab);
        t1.putExtra("k_main_args", t2);
        context.startActivity(t1);
    }

    /** jump after login */
    public void loginMain(Context context) {
        int tab = 0;
        // Step1: Jump to the unread - calls
        // Step2: Jump to the unread - msgs.
        // Step3: Jump to the new contacts | new friend |  team.
        // Step4: Jump to the calls.
        // Step5: Jump to the msgs.
        // Step6: Jump to the contacts.
        if (!hasUnreadCalls()) {
            if (!hasUnreadMessages()) {
                if (!hasNewContacts()) {
                    if (!hasCalls()) {
                        if (hasMessageList()) {
                            tab = 1;
                        } else if (hasContacts()) {
                            tab = 2;
                        }
                    }
                } else {
                    tab = 2;
                }
            } else {
                tab = 1;
            }
        } else {
            tab = 0;
        }
        if (QLog.isColorLevel()) {
            QLog.d(tag, 2, "login| tab:" + tab);
        }
        Intent t1 = new Intent(context, MainActivity.class);
        Bundle t2 = new Bundle();
        t2.putInt("currentTab", tab);
        t1.putExtra("k_main_args", t2);
        context.startActivity(t1);
    }
}

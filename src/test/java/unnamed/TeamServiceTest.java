package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.lightalk.utils.ChatFacade;
import com.tencent.qphone.base.remote.SimpleAccount;

import oicq.wlogin_sdk.server.SignInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * A team made by A with two friends, through TeamService and the in-process messaging server, as
 * each of its members sees it, with A's text in its chat, after signing in on the same device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class TeamServiceTest {
    private BaseApplicationImp app;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field notice = com.tencent.lightalk.app.message.IncomingMsgNotification.class.getDeclaredField("INSTANCE");
        notice.setAccessible(true);
        notice.set(null, null);
        app = BaseApplicationImp.getInstance();
    }

    private static String newAccount(String mobile, String nick) {
        SignInServer.sendCode(mobile);
        SignInServer.verifyCode(mobile, SignInServer.sentCode(mobile));
        return String.valueOf(SignInServer.register(mobile, nick).uin);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** Signs uin in as the account switch does: the account before it is logged out first. */
    private void signIn(String uin) throws InterruptedException {
        if (app.isLogined2()) {
            app.logout2(AccountConstants.LogoutReason.switchAccount, false);
        }
        MsfSdkUtils.addSimpleAccount(uin);
        MsfSdkUtils.updateSimpleAccount(uin, true);
        SimpleAccount account = new SimpleAccount();
        account.setUin(uin);
        account.setLogined(true);
        app.setAccount(account);
        app.setLogined();
        app.saveAccountState();
        app.getAppController().onLoginSuccess();
        app.saveLastLoginTime();
        settle();
    }

    @Test
    public void teamWithTwoFriendsIsRenamedAndItsTextReachesBoth() throws Exception {
        String a = newAccount("13900135001", "Ann");
        String b = newAccount("13900135002", "Bob");
        String c = newAccount("13900135003", "Cat");
        signIn(a);
        List<TeamMember> members = new ArrayList<TeamMember>();
        for (String friend : new String[] { b, c }) {
            ((FriendHandler) app.getAppController().getHandler(1)).addQCallFriend(friend, "", 0, 0);
            TeamMember member = new TeamMember();
            member.uin = friend;
            members.add(member);
        }
        // the main screens are up: their search lists follow the teams on the worker thread
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        Team team = new Team();
        team.name = "X";
        TeamService teamService = (TeamService) app.getAppController().getService(10);
        teamService.updateTeamMembers(team, members);
        settle();
        String conf = teamService.getMyTeams().get(0).confUin;
        teamService.changeTeamName(conf, "Y");
        settle();
        assertTrue("the worker thread lives", ThreadManager.getSubThreadLooper().getThread().isAlive());
        SessionInfo session = new SessionInfo();
        session.uin = conf;
        session.uinType = 10004;
        ChatFacade.sendTextMessage(session, "hello team");
        settle();

        for (String member : new String[] { b, c }) {
            signIn(member);
            List<String> teams = new ArrayList<String>();
            for (Team t : ((TeamManager) QCallDataCenter.getInstance().getManager(8)).getAllTeams()) {
                if (member.equals(t.memberUin)) {
                    teams.add(t.name + " " + t.ownerUin + " " + t.memberNum);
                }
            }
            assertEquals("[Y " + a + " 3]", teams.toString());
            List<String> texts = new ArrayList<String>();
            for (Object o : ((MessageFacade) app.getAppController().getManager(0)).getChatMessages(conf, 10004)) {
                if (o instanceof MessageForText) {
                    texts.add(((MessageForText) o).textMsg);
                }
            }
            assertEquals("[hello team]", texts.toString());
        }
    }
}

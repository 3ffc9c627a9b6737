package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tencent.lightalk.server.MessagingServerTest.settle;
import static com.tencent.lightalk.server.MessagingServerTest.signIn;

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
import com.tencent.lightalk.utils.ChatFacade;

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

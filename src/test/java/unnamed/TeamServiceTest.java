package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tencent.lightalk.MainScreensTest.newAccount;
import static com.tencent.lightalk.MainScreensTest.shown;
import static com.tencent.lightalk.server.MessagingServerTest.settle;
import static com.tencent.lightalk.server.MessagingServerTest.signIn;
import static com.tencent.lightalk.server.MessagingServerTest.teams;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.tencent.lightalk.CreateGroupContactFragment;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.TeamContactFragment;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.lightalk.utils.ChatFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * A team made by A on the create team page with two friends picked in the member selector, as
 * each of its members sees it, renamed, with A's text in its chat, after signing in on the same
 * device.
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

    @Test
    public void teamWithTwoFriendsIsRenamedAndItsTextReachesBoth() throws Exception {
        // numbers as the sign-in screens keep them
        String a = newAccount("+8613900135001", "Ann");
        String b = newAccount("+8613900135002", "Bob");
        String c = newAccount("+8613900135003", "Cat");
        signIn(a);
        for (String friend : new String[] { b, c }) {
            ((FriendHandler) app.getAppController().getHandler(1)).addQCallFriend(friend, "", 0, 0);
        }
        // the main screens are up: their search lists follow the teams on the worker thread
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        settle();
        main.startFragment(CreateGroupContactFragment.class, null, "", false, 2, true);
        View root = main.getWindow().getDecorView();
        ((EditText) shown(root, R.id.mde_et, null)).setText("X");
        shown(root, R.id.ivTitleBtnRightText, null).performClick();
        settle();
        ListView friends = (ListView) shown(root, R.id.lv_member_selector, null);
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            if (friends.getAdapter().getItem(i) instanceof SelectorMemberInfo) {
                friends.performItemClick(friends.getAdapter().getView(i, null, friends), i, i);
            }
        }
        // Done
        shown(root, R.id.ivTitleBtnRightText, null).performClick();
        settle();
        assertEquals("[X " + a + " 3]", teams().toString());
        TeamService teamService = (TeamService) app.getAppController().getService(10);
        String conf = teamService.getMyTeams().get(0).confUin;
        // the team's page, left and come back to (screen off and on), follows the rename
        TeamContactFragment.launch(conf, "X", a, 0, main, TeamContactFragment.ACTION_DEFAULT);
        settle();
        screen.pause().resume();
        teamService.changeTeamName(conf, "Y");
        settle();
        assertEquals("Y(3)", ((TextView) shown(root, R.id.team_head_layout_name, null)).getText().toString());
        assertTrue("the worker thread lives", ThreadManager.getSubThreadLooper().getThread().isAlive());
        SessionInfo session = new SessionInfo();
        session.uin = conf;
        session.uinType = 10004;
        ChatFacade.sendTextMessage(session, "hello team");
        settle();

        for (String member : new String[] { b, c }) {
            signIn(member);
            assertEquals("[Y " + a + " 3]", teams().toString());
            List<String> texts = new ArrayList<String>();
            for (Object o : ((MessageFacade) app.getAppController().getManager(0)).getChatMessages(conf, 10004)) {
                if (o instanceof MessageForText) {
                    texts.add(((MessageForText) o).textMsg);
                }
            }
            assertEquals("[hello team]", texts.toString());
            // the team's row on the Messages tab is named after the team
            assertEquals("Y", RecentCallHelper.getRecentCallManager(10004).getRecentCall(conf, 10004).displayName);
            // its messages don't expire (-1) until the owner sets a time
            assertEquals(-1, ((com.tencent.lightalk.app.message.MessageTimeFacade) app.getAppController().getService(12)).getTeamDestroyTime(conf));
        }
    }
}

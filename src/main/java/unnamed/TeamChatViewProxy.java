package unnamed;

import com.tencent.lightalk.BaseChatPie;
import com.tencent.lightalk.BaseChatViewProxy;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.app.SessionInfo;

/**
 * View proxy for team chats (TeamChatPie): the title follows the team's name.
 */
public class TeamChatViewProxy extends BaseChatViewProxy {

    public TeamChatViewProxy(ChatFragment chat, BaseChatPie pie, SessionInfo sessionInfo) {
        super(chat, pie, sessionInfo);
    }

    @Override
    public void onChatStateChanged() {
        if (titleBar != null) {
            titleBar.setCenterTitle(sessionInfo.displayName);
        }
    }
}

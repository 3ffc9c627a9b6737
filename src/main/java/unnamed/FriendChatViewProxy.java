package unnamed;

import com.tencent.lightalk.BaseChatPie;
import com.tencent.lightalk.BaseChatViewProxy;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.app.SessionInfo;

/**
 * View proxy for chats with one friend (FriendChatPie).
 */
public class FriendChatViewProxy extends BaseChatViewProxy {

    public FriendChatViewProxy(ChatFragment chat, BaseChatPie pie, SessionInfo sessionInfo) {
        super(chat, pie, sessionInfo);
    }

    @Override
    public void onChatStateChanged() {
        if (titleBar != null) {
            titleBar.setCenterTitle(sessionInfo.displayName);
        }
    }

    /** The title's call button calls the friend, as the chat set the call up (back to this chat). */
    @Override
    protected void onNetworkCheckClick() {
        super.onNetworkCheckClick();
        com.tencent.av.VideoUtils.startVideo(((FriendChatPie) chatPie).requestParam);
    }

    /** Shows or removes the loading header above the messages. */
    @Override
    public void setOverscrollLoading(boolean loading) {
        super.setOverscrollLoading(loading);
    }
}

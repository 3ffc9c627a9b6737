package com.tencent.lightalk;

import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows freshly loaded messages of a discussion or team chat. Those chats get no destroy-time or
 * block tips, so the loaded list replaces the adapter's list as it is, and the scroll position is
 * updated from the old list to the new one.
 */
class RefreshMessagesRunnable implements Runnable {
    final BaseChatPie chatPresenter;
    final ArrayList<ChatMessage> messages;
    final MessageFacade.RefreshMessageContext refreshContext;

    RefreshMessagesRunnable(BaseChatPie chatPresenter, ArrayList<ChatMessage> messages,
            MessageFacade.RefreshMessageContext refreshContext) {
        this.chatPresenter = chatPresenter;
        this.messages = messages;
        this.refreshContext = refreshContext;
    }

    @Override
    public void run() {
        List oldList = this.chatPresenter.chatPanel.chatAdapter.getList();
        ArrayList newList = new ArrayList(this.messages);
        this.chatPresenter.chatPanel.chatAdapter.setList(newList);
        this.chatPresenter.chatPanel.updateScrollPosition(oldList, newList);
    }
}

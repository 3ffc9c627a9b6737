/*
 * Reacts to message events for the chat the presenter shows, ignoring events whose uin and uinType
 * don't match its sessionInfo. Destroy-time updates are stored in sessionInfo and echoed by a
 * local message. Refreshed message batches are timed, flagged and handed back to the presenter.
 * Send, receive and session events request a list refresh and may show a toast or dialog, and
 * state results go straight to onSetMode.
 */
package com.tencent.lightalk;

import android.os.SystemClock;
import android.widget.Toast;

import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

class ChatMessageObserver extends MessageEventAdapter
{
  final BaseChatPie chatPresenter;

  ChatMessageObserver(BaseChatPie chatPresenter)
  {
    this.chatPresenter = chatPresenter;
  }

  @Override
  protected void onMessageTime(boolean isSuccess, MessageTime messageTime)
  {
    super.onMessageTime(isSuccess, messageTime);
    // A time record matches when its qcallId equals the session uin for uinType 10000, or equals
    // the uin converted by toQCallId for uinType 10007; for any other uinType it never matches.
    if ((isSuccess) && (messageTime != null) && (((messageTime.qcallId.equals(this.chatPresenter.sessionInfo.uin)) && (this.chatPresenter.sessionInfo.uinType == 10000)) || ((messageTime.qcallId.equals(AccountUtil.toQCallId(this.chatPresenter.sessionInfo.uin))) && (this.chatPresenter.sessionInfo.uinType == 10007))))
    {
      // Set time and seq are stored on every match, but a local destroy-time message is sent only
      // when the length or direction actually changes, so a repeat of the same setting sends none.
      this.chatPresenter.sessionInfo.destroySetTime = messageTime.setTime;
      this.chatPresenter.sessionInfo.destroySeq = messageTime.seq;
      if ((this.chatPresenter.sessionInfo.destroyTimeLength != messageTime.timeLength) || (this.chatPresenter.sessionInfo.destroyDirection != messageTime.direction))
      {
        this.chatPresenter.sessionInfo.destroyTimeLength = messageTime.timeLength;
        this.chatPresenter.sessionInfo.destroyDirection = messageTime.direction;
        this.chatPresenter.sendDestroyTimeMsg(this.chatPresenter.sessionInfo.destroyTimeLength, 2);
      }
      this.chatPresenter.chatPanel.refreshMsgLifeTime();
    }
  }

  @Override
  protected void onRefreshMessages(MessageFacade.RefreshMessageContext refreshContext, ArrayList messages)
  {
    if (QLog.isColorLevel())
      QLog.d(BaseChatPie.TAG, 2, "onGetMessageCache refreshContext:" + refreshContext + " lists.size():" + (messages == null ? -1 : messages.size()));
    // A null context or list, or a batch for another conversation, is dropped after logging.
    if ((refreshContext != null) && (messages != null) && (refreshContext.uinType == this.chatPresenter.sessionInfo.uinType) && (refreshContext.uin != null) && (refreshContext.uin.equals(this.chatPresenter.sessionInfo.uin)))
    {
      long delay;
      // Refresh types other than 1 and 2 apply with no delay and leave canLoadMore and
      // dirtyFlags as they are.
      if ((refreshContext.refreshType != 1) && (refreshContext.refreshType != 2))
      {
        delay = 0L;
      }
      else
      {
        // More history stays loadable until the context reports the load complete.
        this.chatPresenter.chatPanel.canLoadMore = (!refreshContext.isComplete);
        // The delay keeps a refresh at least 300 ms after lastRefreshUptime. A refresh 100 ms ago
        // gives a 200 ms delay; one 400 ms ago gives -100, clamped to 0.
        delay = 300L + this.chatPresenter.chatPanel.lastRefreshUptime - SystemClock.uptimeMillis();
        if (delay <= 0L)
          delay = 0L;
        if (refreshContext.needAutoNavigateTop)
        {
          // Uin types 3000 and 10004 place navigation tips by sequence number, and all others
          // place them by time; the unread count is used once and then cleared.
          if ((this.chatPresenter.sessionInfo.uinType != 3000) && (this.chatPresenter.sessionInfo.uinType != 10004))
            this.chatPresenter.addNavigateTipsByTime(messages, this.chatPresenter.unreadCount);
          else
            this.chatPresenter.addNavigateTipsBySeq(messages, this.chatPresenter.unreadCount);
          this.chatPresenter.unreadCount = 0;
          // The dirty flag value depends on whether auto-navigation ran and, if it did, whether
          // the load succeeded.
          if (refreshContext.isSuccess)
            this.chatPresenter.chatPanel.dirtyFlags = 131078;
          else
            this.chatPresenter.chatPanel.dirtyFlags = 131077;
        }
        else
        {
          this.chatPresenter.chatPanel.dirtyFlags = 131075;
        }
      }
      if (((this.chatPresenter.sessionInfo.uinType == 3000) || (this.chatPresenter.sessionInfo.uinType == 10004)) && (messages.size() > 0))
      {
        // lastShmsgSeq follows the last message: its shmsgseq unchanged when msgType is 11,
        // otherwise one past it, e.g. 41 for a last seq of 40.
        if (((ChatMessage)messages.get(-1 + messages.size())).msgType == 11)
          this.chatPresenter.lastShmsgSeq = ((ChatMessage)messages.get(-1 + messages.size())).shmsgseq;
        else
          this.chatPresenter.lastShmsgSeq = (1L + ((ChatMessage)messages.get(-1 + messages.size())).shmsgseq);
        if (QLog.isColorLevel())
          QLog.d(BaseChatPie.TAG, 2, "getMessageCache | MsgType:" + ((ChatMessage)messages.get(messages.size() - 1)).msgType + ", shmsgseq:" + ((ChatMessage)messages.get(messages.size() - 1)).shmsgseq);
      }
      if ((this.chatPresenter.sessionInfo.uinType != 3000) && (this.chatPresenter.sessionInfo.uinType != 10004))
        this.chatPresenter.refreshMessagesDelayed(messages, refreshContext, delay);
      else
        this.chatPresenter.refreshMessagesLater(messages, refreshContext, delay);
    }
  }

  @Override
  protected void onMessageSent(int uinType, String uin, boolean isShown, int errorCode, String errorMsg, long seq)
  {
    if (QLog.isColorLevel())
      QLog.d(BaseChatPie.TAG, 2, "onNotifyNewMessage uinType:" + uinType + " uin:" + uin + " show:" + isShown + ", errorCode=" + errorCode);
    // Only a resumed presenter reacts to send results for its own session; events for other chats,
    // or arriving while paused, are ignored.
    if ((this.chatPresenter.isResumed) && (uinType == this.chatPresenter.sessionInfo.uinType) && (uin.equals(this.chatPresenter.sessionInfo.uin)))
    {
      if ((uinType == 10001) && (errorCode == 5))
        CustomToast.makeToastText(this.chatPresenter.context, errorMsg, Toast.LENGTH_SHORT).showToastAndGet(this.chatPresenter.chatPanel.getHostState());
      this.chatPresenter.chatPanel.requestRefresh(131072);
      // After any matching send result, whatever the error code, a read notification for this chat
      // is sent and hasReadPending is set.
      this.chatPresenter.messageFacade.sendNotifyCmd("cmd_set_read_notify", new Object[] { uin, Integer.valueOf(uinType) });
      this.chatPresenter.hasReadPending = true;
      if ((uinType == 3000) || (uinType == 10004))
      {
        // Error codes 504, 505 and 511 open a confirm dialog whose text depends on uinType; other
        // codes add nothing beyond the refresh.
        switch (errorCode)
        {
        case 504:
        case 505:
        case 511:
        {
          int i = uinType == 3000 ? R.string.dis_invalid_discussion : R.string.dis_not_team_member;
          this.chatPresenter.showConfirmDialog(this.chatPresenter.context.getString(i));
          break;
        }
        default:
          break;
        }
      }
    }
  }

  @Override
  protected void onMessageReceived(boolean isSuccess, int uinType, String uin, int messageMode, long shmsgseq)
  {
    if (QLog.isColorLevel())
      QLog.d(BaseChatPie.TAG, 2, "onUpdateMsgContentIpc|uinType:" + uinType + ",uin:" + uin);
    if (QLog.isColorLevel())
      QLog.i("MessageCountDownTimer", 2, "ChatFragment onUpdateMsgContentIpc isSuccess : " + isSuccess + ", uin : " + uin);
    // Unlike send results, received updates refresh the list even when the presenter is not
    // resumed.
    if ((isSuccess) && (uinType == this.chatPresenter.sessionInfo.uinType) && (uin.equals(this.chatPresenter.sessionInfo.uin)))
      this.chatPresenter.chatPanel.requestRefresh(131072);
  }

  @Override
  protected void onSessionChanged(int uinType, String uin, int errorCode, String errorMsg)
  {
    // Only error code 5 is acted on, and only while resumed; the event's error text is shown as a
    // toast.
    if ((this.chatPresenter.isResumed) && (uinType == this.chatPresenter.sessionInfo.uinType) && (uin.equals(this.chatPresenter.sessionInfo.uin)) && (errorCode == 5))
    {
      CustomToast.makeToastText(this.chatPresenter.context, errorMsg, Toast.LENGTH_SHORT).showToastAndGet(this.chatPresenter.chatPanel.getHostState());
      this.chatPresenter.chatPanel.requestRefresh(131072);
    }
  }

  @Override
  protected void onStateChanged(boolean isSuccess, int serverRet)
  {
    if (QLog.isColorLevel())
      QLog.d(BaseChatPie.TAG, 2, "onNotifyResultAfterSendSecretKey|isSuccess:" + isSuccess + ", serverRet:" + serverRet);
    // No session check is made here, so every result is forwarded to onSetMode.
    this.chatPresenter.onSetMode(isSuccess, serverRet);
  }
}

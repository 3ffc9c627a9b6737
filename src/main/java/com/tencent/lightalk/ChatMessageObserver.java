package com.tencent.lightalk;

import android.os.SystemClock;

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

  ChatMessageObserver(BaseChatPie paramBaseChatPie)
  {
    this.chatPresenter = paramBaseChatPie;
  }

  @Override
  protected void onMessageTime(boolean paramBoolean, MessageTime paramMessageTime)
  {
    super.onMessageTime(paramBoolean, paramMessageTime);
    // How the session is matched depends on the type: type 10000 compares the raw uin, and type
    // 10007 compares the uin converted to a QCall id. Failed or null updates are ignored.
    if ((paramBoolean) && (paramMessageTime != null) && (((paramMessageTime.qcallId.equals(this.chatPresenter.sessionInfo.uin)) && (this.chatPresenter.sessionInfo.uinType == 10000)) || ((paramMessageTime.qcallId.equals(AccountUtil.toQCallId(this.chatPresenter.sessionInfo.uin))) && (this.chatPresenter.sessionInfo.uinType == 10007))))
    {
      // The set time and sequence are always taken from a matching update.
      this.chatPresenter.sessionInfo.destroySetTime = paramMessageTime.setTime;
      this.chatPresenter.sessionInfo.destroySeq = paramMessageTime.seq;
      // Only a changed length or direction sends a destroy-time message, so repeated identical
      // updates send nothing extra. The bar is refreshed either way.
      if ((this.chatPresenter.sessionInfo.destroyTimeLength != paramMessageTime.timeLength) || (this.chatPresenter.sessionInfo.destroyDirection != paramMessageTime.direction))
      {
        this.chatPresenter.sessionInfo.destroyTimeLength = paramMessageTime.timeLength;
        this.chatPresenter.sessionInfo.destroyDirection = paramMessageTime.direction;
        this.chatPresenter.sendDestroyTimeMsg(this.chatPresenter.sessionInfo.destroyTimeLength, 2);
      }
      this.chatPresenter.chatPanel.refreshMsgLifeTime();
    }
  }

  @Override
  protected void onRefreshMessages(MessageFacade.RefreshMessageContext paramRefreshMessageContext, ArrayList paramArrayList)
  {
    if (QLog.isColorLevel())
      QLog.d(BaseChatPie.TAG, 2, "onGetMessageCache refreshContext:" + paramRefreshMessageContext + " lists.size():" + (paramArrayList == null ? -1 : paramArrayList.size()));
    // Results for another session, or with a null context or list, are dropped.
    if ((paramRefreshMessageContext != null) && (paramArrayList != null) && (paramRefreshMessageContext.uinType == this.chatPresenter.sessionInfo.uinType) && (paramRefreshMessageContext.uin != null) && (paramRefreshMessageContext.uin.equals(this.chatPresenter.sessionInfo.uin)))
    {
      long l;
      // Refresh types other than 1 and 2 apply with no delay and leave canLoadMore and
      // dirtyFlags as they are.
      if ((paramRefreshMessageContext.refreshType != 1) && (paramRefreshMessageContext.refreshType != 2))
      {
        l = 0L;
      }
      else
      {
        this.chatPresenter.chatPanel.canLoadMore = (!paramRefreshMessageContext.isComplete);
        // The delay keeps a refresh at least 300 ms after lastRefreshUptime. A refresh 100 ms ago
        // gives a 200 ms delay; one 400 ms ago gives -100, clamped to 0.
        l = 300L + this.chatPresenter.chatPanel.lastRefreshUptime - SystemClock.uptimeMillis();
        if (l <= 0L)
          l = 0L;
        if (paramRefreshMessageContext.needAutoNavigateTop)
        {
          if ((this.chatPresenter.sessionInfo.uinType != 3000) && (this.chatPresenter.sessionInfo.uinType != 10004))
            this.chatPresenter.addNavigateTipsByTime(paramArrayList, this.chatPresenter.unreadCount);
          else
            this.chatPresenter.addNavigateTipsBySeq(paramArrayList, this.chatPresenter.unreadCount);
          // The unread count goes to the list refresh once and is then cleared, so it is never
          // applied twice.
          this.chatPresenter.unreadCount = 0;
          if (paramRefreshMessageContext.isSuccess)
            this.chatPresenter.chatPanel.dirtyFlags = 131078;
          else
            this.chatPresenter.chatPanel.dirtyFlags = 131077;
        }
        else
        {
          this.chatPresenter.chatPanel.dirtyFlags = 131075;
        }
      }
      // The size check keeps get(size - 1) from reading index -1 on an empty list.
      if (((this.chatPresenter.sessionInfo.uinType == 3000) || (this.chatPresenter.sessionInfo.uinType == 10004)) && (paramArrayList.size() > 0))
      {
        // A last message of type 11 keeps its shmsgseq; any other type moves one past it, so 40
        // becomes 41.
        if (((ChatMessage)paramArrayList.get(-1 + paramArrayList.size())).msgType == 11)
          this.chatPresenter.lastShmsgSeq = ((ChatMessage)paramArrayList.get(-1 + paramArrayList.size())).shmsgseq;
        else
          this.chatPresenter.lastShmsgSeq = (1L + ((ChatMessage)paramArrayList.get(-1 + paramArrayList.size())).shmsgseq);
        if (QLog.isColorLevel())
          QLog.d(BaseChatPie.TAG, 2, "getMessageCache | MsgType:" + ((ChatMessage)paramArrayList.get(paramArrayList.size() - 1)).msgType + ", shmsgseq:" + ((ChatMessage)paramArrayList.get(paramArrayList.size() - 1)).shmsgseq);
      }
      // Types 3000 and 10004 get no destroy or block tips. Both paths use the same delay.
      if ((this.chatPresenter.sessionInfo.uinType != 3000) && (this.chatPresenter.sessionInfo.uinType != 10004))
        this.chatPresenter.refreshMessagesDelayed(paramArrayList, paramRefreshMessageContext, l);
      else
        this.chatPresenter.refreshMessagesLater(paramArrayList, paramRefreshMessageContext, l);
    }
  }

  @Override
  protected void onMessageSent(int paramInt1, String paramString1, boolean paramBoolean, int paramInt2, String paramString2, long paramLong)
  {
    if (QLog.isColorLevel())
      QLog.d(BaseChatPie.TAG, 2, "onNotifyNewMessage uinType:" + paramInt1 + " uin:" + paramString1 + " show:" + paramBoolean + ", errorCode=" + paramInt2);
    // Ignored while paused or for another session.
    if ((this.chatPresenter.isResumed) && (paramInt1 == this.chatPresenter.sessionInfo.uinType) && (paramString1.equals(this.chatPresenter.sessionInfo.uin)))
    {
      if ((paramInt1 == 10001) && (paramInt2 == 5))
        CustomToast.makeToastText(this.chatPresenter.context, paramString2, 0).showToastAndGet(this.chatPresenter.chatPanel.getHostState());
      this.chatPresenter.chatPanel.requestRefresh(131072);
      // Every matching send re-requests the read notify and marks a read as pending.
      this.chatPresenter.messageFacade.sendNotifyCmd("cmd_set_read_notify", new Object[] { paramString1, Integer.valueOf(paramInt1) });
      this.chatPresenter.hasReadPending = true;
      // Error codes 504, 505 and 511 on types 3000 and 10004 show a confirm dialog whose text
      // depends on the type.
      if ((paramInt1 == 3000) || (paramInt1 == 10004))
      {
        switch (paramInt2)
        {
        case 504:
        case 505:
        case 511:
        {
          int i = paramInt1 == 3000 ? R.string.dis_invalid_discussion : R.string.dis_not_team_member;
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
  protected void onMessageReceived(boolean paramBoolean, int paramInt1, String paramString, int paramInt2, long paramLong)
  {
    if (QLog.isColorLevel())
      QLog.d(BaseChatPie.TAG, 2, "onUpdateMsgContentIpc|uinType:" + paramInt1 + ",uin:" + paramString);
    if (QLog.isColorLevel())
      QLog.i("MessageCountDownTimer", 2, "ChatFragment onUpdateMsgContentIpc isSuccess : " + paramBoolean + ", uin : " + paramString);
    // Unlike onMessageSent, this refreshes even when the chat is not resumed.
    if ((paramBoolean) && (paramInt1 == this.chatPresenter.sessionInfo.uinType) && (paramString.equals(this.chatPresenter.sessionInfo.uin)))
      this.chatPresenter.chatPanel.requestRefresh(131072);
  }

  @Override
  protected void onSessionChanged(int paramInt1, String paramString1, int paramInt2, String paramString2)
  {
    // Only change code 5 shows the toast and refreshes.
    if ((this.chatPresenter.isResumed) && (paramInt1 == this.chatPresenter.sessionInfo.uinType) && (paramString1.equals(this.chatPresenter.sessionInfo.uin)) && (paramInt2 == 5))
    {
      CustomToast.makeToastText(this.chatPresenter.context, paramString2, 0).showToastAndGet(this.chatPresenter.chatPanel.getHostState());
      this.chatPresenter.chatPanel.requestRefresh(131072);
    }
  }

  @Override
  protected void onStateChanged(boolean paramBoolean, int paramInt)
  {
    if (QLog.isColorLevel())
      QLog.d(BaseChatPie.TAG, 2, "onNotifyResultAfterSendSecretKey|isSuccess:" + paramBoolean + ", serverRet:" + paramInt);
    // Forwarded whether or not the call succeeded. onSetMode gets both the success flag and the
    // server result.
    this.chatPresenter.onSetMode(paramBoolean, paramInt);
  }
}

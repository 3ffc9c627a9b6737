package com.tencent.lightalk;

import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageSeqHelper;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForBlockTips;
import com.tencent.lightalk.data.MessageForDestroyTime;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the adapter list from freshly loaded messages. It keeps the tip rows already shown,
 * inserts a destroy-time marker wherever destroyTime changes, and adds a block tip after each
 * blocked message. oldMessages must be in ascending time order, because every merge below depends
 * on it.
 */
class AddDestroyTipsRunnable
  implements Runnable
{
  final BaseChatPie chatPresenter;
  final ArrayList oldMessages;
  final MessageFacade.RefreshMessageContext refreshContext;

  AddDestroyTipsRunnable(BaseChatPie chatPresenter, ArrayList oldMessages, MessageFacade.RefreshMessageContext refreshContext)
  {
    this.chatPresenter = chatPresenter;
    this.oldMessages = oldMessages;
    this.refreshContext = refreshContext;
  }

  @Override
  public void run()
  {
    List localList = this.chatPresenter.chatPanel.chatAdapter.getList();
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    // Tip rows already on screen survive the rebuild. Plain messages are replaced by oldMessages.
    for (int i = 0; i < localList.size(); i++)
    {
      ChatMessage localChatMessage = (ChatMessage)localList.get(i);
      if (MessageSeqHelper.isTipsMessage(localChatMessage))
        localArrayList2.add(localChatMessage);
    }
    // First load, with nothing on screen yet.
    if (localList.size() == 0)
    {
      if (this.oldMessages.size() > 0)
      {
        if (QLog.isColorLevel())
          QLog.d(BaseChatPie.TAG, 2, "addDestroyAndBlockTips|oldList.size() = 0");
        // Seeding with the first message's values means no marker goes before it.
        int j = ((ChatMessage)this.oldMessages.get(0)).destroyTime;
        long l1 = ((ChatMessage)this.oldMessages.get(0)).time;
        for (int k = 0; k < this.oldMessages.size(); k++)
        {
          ChatMessage localChatMessage1 = (ChatMessage)this.oldMessages.get(k);
          if (j != localChatMessage1.destroyTime)
          {
            MessageForDestroyTime localMessageForDestroyTime1 = new MessageForDestroyTime(this.chatPresenter.sessionInfo, localChatMessage1.destroyTime, localChatMessage1.setQId);
            // A marker takes the message's setTime, unless that is earlier than the previous
            // message; then it takes the message's own time, so it never sorts before its
            // predecessor. With previous 100 and message 120, a setTime of 90 gives 120 and a
            // setTime of 110 gives 110.
            if (localChatMessage1.setTime < l1)
              localMessageForDestroyTime1.time = localChatMessage1.time;
            else
              localMessageForDestroyTime1.time = localChatMessage1.setTime;
            j = localChatMessage1.destroyTime;
            localArrayList1.add(localMessageForDestroyTime1);
          }
          l1 = localChatMessage1.time;
          localArrayList1.add(localChatMessage1);
        }
      }
      int m = 0;
      if (this.oldMessages.size() > 0)
      {
        ChatMessage localChatMessage2 = (ChatMessage)this.oldMessages.get(this.oldMessages.size() - 1);
        // A trailing marker is added when the session's setting is newer than the last message, or
        // differs from it in length or direction. An empty load always gets one.
        if (this.chatPresenter.sessionInfo.destroySetTime > localChatMessage2.time)
          m = 1;
        int n = MessageSeqHelper.getDestroyDirection(localChatMessage2.setQId, this.chatPresenter.sessionInfo.uin);
        if ((localChatMessage2.destroyTime != this.chatPresenter.sessionInfo.destroyTimeLength) || (n != this.chatPresenter.sessionInfo.destroyDirection))
          m = 1;
      }
      if ((m != 0) || (this.oldMessages.size() == 0))
      {
        int i1 = MessageSeqHelper.getSetQIdByDirection(this.chatPresenter.sessionInfo.destroyDirection);
        MessageForDestroyTime localMessageForDestroyTime2 = new MessageForDestroyTime(this.chatPresenter.sessionInfo, this.chatPresenter.sessionInfo.destroyTimeLength, i1);
        localMessageForDestroyTime2.isLastOrFirst = true;
        if (this.oldMessages.size() > 0)
          localMessageForDestroyTime2.time = (1L + ((ChatMessage)this.oldMessages.get(this.oldMessages.size() - 1)).time);
        localArrayList1.add(localMessageForDestroyTime2);
        if (this.chatPresenter.sessionInfo.uinType != 10007)
          this.chatPresenter.onSetTime(this.refreshContext.lastMsgTime);
      }
    }
    else if ((this.refreshContext.refreshType != 1) && (this.refreshContext.refreshType != 2))
    {
      if (QLog.isColorLevel())
        QLog.d(BaseChatPie.TAG, 2, "addDestroyAndBlockTips|normal refresh");
      long l2;
      if (localArrayList2.size() > 0)
        l2 = ((ChatMessage)localArrayList2.get(localArrayList2.size() - 1)).time;
      else
        l2 = 0L;
      long l3;
      if (localList.size() > 0)
        l3 = ((ChatMessage)localList.get(localList.size() - 1)).time;
      else
        l3 = 0L;
      if (QLog.isColorLevel())
        QLog.d(BaseChatPie.TAG, 2, "onGetMessageCache : msgListLastTime:" + l3 + "|tipListLastTime:" + l2);
      // a tip newer than the last message is appended at the end instead
      int i2;
      if ((localArrayList2.size() > 0) && (l3 < l2))
        i2 = localArrayList2.size() - 1;
      else
        i2 = localArrayList2.size();
      int i3 = 0;
      for (int i4 = 0; i4 < i2; i4++)
      {
        // The comparison is strictly less-than, so a message with the same time as a tip goes
        // after the tip.
        while ((i3 < this.oldMessages.size()) && (((ChatMessage)this.oldMessages.get(i3)).time < ((ChatMessage)localArrayList2.get(i4)).time))
        {
          localArrayList1.add(this.oldMessages.get(i3));
          i3++;
        }
        localArrayList1.add(localArrayList2.get(i4));
      }
      if (i3 < this.oldMessages.size())
      {
        int i5;
        // Markers for the remaining messages compare against the last merged row, or against the
        // first remaining message when nothing has been merged yet.
        if (localArrayList1.size() > 0)
          i5 = ((ChatMessage)localArrayList1.get(localArrayList1.size() - 1)).destroyTime;
        else
          i5 = ((ChatMessage)this.oldMessages.get(i3)).destroyTime;
        long l4;
        if (localArrayList1.size() > 0)
          l4 = ((ChatMessage)localArrayList1.get(localArrayList1.size() - 1)).time;
        else
          l4 = ((ChatMessage)this.oldMessages.get(i3)).time;
        for (; i3 < this.oldMessages.size(); i3++)
        {
          ChatMessage localChatMessage3 = (ChatMessage)this.oldMessages.get(i3);
          if (i5 != localChatMessage3.destroyTime)
          {
            MessageForDestroyTime localMessageForDestroyTime3 = new MessageForDestroyTime(this.chatPresenter.sessionInfo, localChatMessage3.destroyTime, localChatMessage3.setQId);
            if (localChatMessage3.setTime < l4)
              localMessageForDestroyTime3.time = localChatMessage3.time;
            else
              localMessageForDestroyTime3.time = localChatMessage3.setTime;
            i5 = localChatMessage3.destroyTime;
            localArrayList1.add(localMessageForDestroyTime3);
            // A received message whose change is newer than the session's setTime updates the
            // session's destroy length, direction and setTime. Sent messages never do.
            if ((!localChatMessage3.isSend()) && (this.chatPresenter.sessionInfo.destroySetTime < localChatMessage3.setTime))
            {
              int i6 = MessageSeqHelper.getDestroyDirection(localChatMessage3.setQId, this.chatPresenter.sessionInfo.uin);
              this.chatPresenter.sessionInfo.destroyTimeLength = localChatMessage3.destroyTime;
              this.chatPresenter.sessionInfo.destroyDirection = i6;
              this.chatPresenter.sessionInfo.destroySetTime = localChatMessage3.setTime;
            }
          }
          l4 = localChatMessage3.time;
          localArrayList1.add(localChatMessage3);
        }
      }
      // Appends the held-back newest tip after all messages.
      if (i2 < localArrayList2.size())
        localArrayList1.add(localArrayList2.get(localArrayList2.size() - 1));
    }
    else
    {
      if (QLog.isColorLevel())
        QLog.d(BaseChatPie.TAG, 2, "addDestroyAndBlockTips|REFRESH_TYPE_PULL|REFRESH_TYPE_COUNT");
      // Pull or count refresh, which loads older messages in front of the displayed ones.
      int i7 = 0;
      if (this.oldMessages.size() > 0)
      {
        // localList is non-empty in this branch, so get(0) is safe. Only loaded messages no newer
        // than the first displayed one (time < first + 1) get destroy markers.
        long l5 = 1L + ((ChatMessage)localList.get(0)).time;
        int i8 = ((ChatMessage)this.oldMessages.get(0)).destroyTime;
        long l6 = ((ChatMessage)this.oldMessages.get(0)).time;
        // When the history is complete, a leading marker is added at the first loaded message's
        // setTime, unless that equals the first displayed time plus one.
        if (this.refreshContext.isComplete)
        {
          ChatMessage localChatMessage4 = (ChatMessage)this.oldMessages.get(0);
          MessageForDestroyTime localMessageForDestroyTime4 = new MessageForDestroyTime(this.chatPresenter.sessionInfo, i8, localChatMessage4.setQId);
          localMessageForDestroyTime4.isLastOrFirst = true;
          localMessageForDestroyTime4.time = localChatMessage4.setTime;
          if (localMessageForDestroyTime4.time != l5)
            localArrayList1.add(localMessageForDestroyTime4);
          if (this.chatPresenter.sessionInfo.uinType != 10007)
            this.chatPresenter.onSetTime(this.refreshContext.lastMsgTime);
        }
        for (; (i7 < this.oldMessages.size()) && (((ChatMessage)this.oldMessages.get(i7)).time < l5); i7++)
        {
          ChatMessage localChatMessage5 = (ChatMessage)this.oldMessages.get(i7);
          if (i8 != localChatMessage5.destroyTime)
          {
            MessageForDestroyTime localMessageForDestroyTime5 = new MessageForDestroyTime(this.chatPresenter.sessionInfo, localChatMessage5.destroyTime, localChatMessage5.setQId);
            if (localChatMessage5.setTime < l6)
              localMessageForDestroyTime5.time = localChatMessage5.time;
            else
              localMessageForDestroyTime5.time = localChatMessage5.setTime;
            i8 = localChatMessage5.destroyTime;
            localArrayList1.add(localMessageForDestroyTime5);
          }
          l6 = localChatMessage5.time;
          localArrayList1.add(localChatMessage5);
        }
      }
      for (int i9 = 0; i9 < localArrayList2.size(); i9++)
      {
        while ((i7 < this.oldMessages.size()) && (((ChatMessage)this.oldMessages.get(i7)).time < ((ChatMessage)localArrayList2.get(i9)).time))
        {
          localArrayList1.add(this.oldMessages.get(i7));
          i7++;
        }
        localArrayList1.add(localArrayList2.get(i9));
      }
      // Messages after the last tip are appended as they are, with no markers.
      while (i7 < this.oldMessages.size())
      {
        localArrayList1.add(this.oldMessages.get(i7));
        i7++;
      }
    }
    ArrayList localArrayList3 = new ArrayList();
    for (int i10 = 0; i10 < localArrayList1.size(); i10++)
    {
      ChatMessage localChatMessage6 = (ChatMessage)localArrayList1.get(i10);
      localArrayList3.add(localChatMessage6);
      // Block tips are regenerated from each message's status on every rebuild. Each is placed
      // right after its message and carries that message's time.
      if (MessageSeqHelper.isBlockStatus(localChatMessage6.msgStatus))
        localArrayList3.add(new MessageForBlockTips(localChatMessage6.msgStatus, localChatMessage6.time));
    }
    this.chatPresenter.chatPanel.chatAdapter.setList(localArrayList3);
    // Gets the list captured before setList together with the new one.
    this.chatPresenter.chatPanel.updateScrollPosition(localList, localArrayList3);
  }
}

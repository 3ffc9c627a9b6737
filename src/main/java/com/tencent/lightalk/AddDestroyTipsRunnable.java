/*
 * Rebuilds the chat adapter's row list from the newly loaded messages in oldMessages, the tip rows
 * already on screen, and destroy-time marker rows. run() takes one of three paths. With nothing
 * shown, it lays out the loaded messages with markers and may add a closing marker for the
 * session's current setting. For refresh types other than 1 and 2, it interleaves the shown tips
 * by time and may copy a newer received setting into sessionInfo. For types 1 and 2, it marks
 * messages up to the first shown row and then interleaves the tips. Each path ends by adding a
 * block-tip row after every blocked message and handing the rows to the adapter.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageSeqHelper;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForBlockTips;
import com.tencent.lightalk.data.MessageForDestroyTime;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

class AddDestroyTipsRunnable
  implements Runnable
{
  final BaseChatPie chatPresenter;
  /**
   * The newly loaded messages to merge; the time-based interleaving only orders rows correctly if
   * they ascend by time.
   */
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
    // Only the tip rows are kept from the current list; its other rows are replaced by
    // oldMessages. Its size and its first and last times choose and steer the branch below.
    List shownList = this.chatPresenter.chatPanel.chatAdapter.getList();
    ArrayList merged = new ArrayList();
    ArrayList tips = new ArrayList();
    for (int i = 0; i < shownList.size(); i++)
    {
      ChatMessage message = (ChatMessage)shownList.get(i);
      if (MessageSeqHelper.isTipsMessage(message))
        tips.add(message);
    }
    if (shownList.size() == 0)
    {
      if (this.oldMessages.size() > 0)
      {
        if (QLog.isColorLevel())
          QLog.d(BaseChatPie.TAG, 2, "addDestroyAndBlockTips|oldList.size() = 0");
        // j holds the destroy time in force, seeded from the first message so that no marker comes
        // before it; a marker is added only where the value changes.
        int j = ((ChatMessage)this.oldMessages.get(0)).destroyTime;
        long l1 = ((ChatMessage)this.oldMessages.get(0)).time;
        for (int k = 0; k < this.oldMessages.size(); k++)
        {
          ChatMessage message = (ChatMessage)this.oldMessages.get(k);
          if (j != message.destroyTime)
          {
            MessageForDestroyTime marker = new MessageForDestroyTime(this.chatPresenter.sessionInfo, message.destroyTime, message.setQId);
            // The marker sits at its set time unless that is earlier than the previous message.
            // With a previous time of 100, a setTime of 110 puts the marker at 110, while a
            // setTime of 90 moves it to the message's own time, e.g. 120.
            if (message.setTime < l1)
              marker.time = message.time;
            else
              marker.time = message.setTime;
            j = message.destroyTime;
            merged.add(marker);
          }
          l1 = message.time;
          merged.add(message);
        }
      }
      // m becomes 1 when the session's setting disagrees with the last loaded message: it was set
      // after that message (e.g. destroySetTime 500 after a message at 400), or it has another
      // length or direction.
      int m = 0;
      if (this.oldMessages.size() > 0)
      {
        ChatMessage lastMessage = (ChatMessage)this.oldMessages.get(this.oldMessages.size() - 1);
        if (this.chatPresenter.sessionInfo.destroySetTime > lastMessage.time)
          m = 1;
        int n = MessageSeqHelper.getDestroyDirection(lastMessage.setQId, this.chatPresenter.sessionInfo.uin);
        if ((lastMessage.destroyTime != this.chatPresenter.sessionInfo.destroyTimeLength) || (n != this.chatPresenter.sessionInfo.destroyDirection))
          m = 1;
      }
      if ((m != 0) || (this.oldMessages.size() == 0))
      {
        int i1 = MessageSeqHelper.getSetQIdByDirection(this.chatPresenter.sessionInfo.destroyDirection);
        MessageForDestroyTime marker = new MessageForDestroyTime(this.chatPresenter.sessionInfo, this.chatPresenter.sessionInfo.destroyTimeLength, i1);
        marker.isLastOrFirst = true;
        // One past the last message keeps the closing marker after it, e.g. 401 after a message at
        // 400; with no loaded messages its time is left as the constructor set it.
        if (this.oldMessages.size() > 0)
          marker.time = (1L + ((ChatMessage)this.oldMessages.get(this.oldMessages.size() - 1)).time);
        merged.add(marker);
        if (this.chatPresenter.sessionInfo.uinType != 10007)
          this.chatPresenter.onSetTime(this.refreshContext.lastMsgTime);
      }
    }
    else if ((this.refreshContext.refreshType != 1) && (this.refreshContext.refreshType != 2))
    {
      if (QLog.isColorLevel())
        QLog.d(BaseChatPie.TAG, 2, "addDestroyAndBlockTips|normal refresh");
      long l2;
      if (tips.size() > 0)
        l2 = ((ChatMessage)tips.get(tips.size() - 1)).time;
      else
        l2 = 0L;
      long l3;
      if (shownList.size() > 0)
        l3 = ((ChatMessage)shownList.get(shownList.size() - 1)).time;
      else
        l3 = 0L;
      if (QLog.isColorLevel())
        QLog.d(BaseChatPie.TAG, 2, "onGetMessageCache : msgListLastTime:" + l3 + "|tipListLastTime:" + l2);
      // a tip newer than the last message is appended at the end instead
      int i2;
      if ((tips.size() > 0) && (l3 < l2))
        i2 = tips.size() - 1;
      else
        i2 = tips.size();
      int i3 = 0;
      // Before each tip, every remaining loaded message older than that tip is added, so a message
      // with the same time as a tip follows the tip. E.g. tips at [50, 200] with the last shown
      // row at 150: i2 is 1, tip 50 is merged here and tip 200 goes at the very end.
      for (int i4 = 0; i4 < i2; i4++)
      {
        while ((i3 < this.oldMessages.size()) && (((ChatMessage)this.oldMessages.get(i3)).time < ((ChatMessage)tips.get(i4)).time))
        {
          merged.add(this.oldMessages.get(i3));
          i3++;
        }
        merged.add(tips.get(i4));
      }
      if (i3 < this.oldMessages.size())
      {
        int i5;
        // Marker tracking carries on from the last merged row, which may be a tip; when nothing is
        // merged yet, it starts from the first remaining message, so no marker comes before that
        // message.
        if (merged.size() > 0)
          i5 = ((ChatMessage)merged.get(merged.size() - 1)).destroyTime;
        else
          i5 = ((ChatMessage)this.oldMessages.get(i3)).destroyTime;
        long l4;
        if (merged.size() > 0)
          l4 = ((ChatMessage)merged.get(merged.size() - 1)).time;
        else
          l4 = ((ChatMessage)this.oldMessages.get(i3)).time;
        for (; i3 < this.oldMessages.size(); i3++)
        {
          ChatMessage message = (ChatMessage)this.oldMessages.get(i3);
          if (i5 != message.destroyTime)
          {
            MessageForDestroyTime marker = new MessageForDestroyTime(this.chatPresenter.sessionInfo, message.destroyTime, message.setQId);
            if (message.setTime < l4)
              marker.time = message.time;
            else
              marker.time = message.setTime;
            i5 = message.destroyTime;
            merged.add(marker);
            // Only a message for which isSend() is false, and whose setting is newer than
            // destroySetTime, updates sessionInfo; messages with isSend() true never change it
            // here.
            if ((!message.isSend()) && (this.chatPresenter.sessionInfo.destroySetTime < message.setTime))
            {
              int i6 = MessageSeqHelper.getDestroyDirection(message.setQId, this.chatPresenter.sessionInfo.uin);
              this.chatPresenter.sessionInfo.destroyTimeLength = message.destroyTime;
              this.chatPresenter.sessionInfo.destroyDirection = i6;
              this.chatPresenter.sessionInfo.destroySetTime = message.setTime;
            }
          }
          l4 = message.time;
          merged.add(message);
        }
      }
      if (i2 < tips.size())
        merged.add(tips.get(tips.size() - 1));
    }
    else
    {
      if (QLog.isColorLevel())
        QLog.d(BaseChatPie.TAG, 2, "addDestroyAndBlockTips|REFRESH_TYPE_PULL|REFRESH_TYPE_COUNT");
      int i7 = 0;
      if (this.oldMessages.size() > 0)
      {
        // shownList is non-empty in this branch, so get(0) is safe. Only loaded messages no newer
        // than the first displayed one (time < first + 1) get destroy markers.
        long l5 = 1L + ((ChatMessage)shownList.get(0)).time;
        int i8 = ((ChatMessage)this.oldMessages.get(0)).destroyTime;
        long l6 = ((ChatMessage)this.oldMessages.get(0)).time;
        // When the whole history is loaded, a leading marker records the first message's setting
        // at its set time; it is left out when that time equals the first shown time plus one.
        if (this.refreshContext.isComplete)
        {
          ChatMessage firstMessage = (ChatMessage)this.oldMessages.get(0);
          MessageForDestroyTime marker = new MessageForDestroyTime(this.chatPresenter.sessionInfo, i8, firstMessage.setQId);
          marker.isLastOrFirst = true;
          marker.time = firstMessage.setTime;
          if (marker.time != l5)
            merged.add(marker);
          if (this.chatPresenter.sessionInfo.uinType != 10007)
            this.chatPresenter.onSetTime(this.refreshContext.lastMsgTime);
        }
        for (; (i7 < this.oldMessages.size()) && (((ChatMessage)this.oldMessages.get(i7)).time < l5); i7++)
        {
          ChatMessage message = (ChatMessage)this.oldMessages.get(i7);
          if (i8 != message.destroyTime)
          {
            MessageForDestroyTime marker = new MessageForDestroyTime(this.chatPresenter.sessionInfo, message.destroyTime, message.setQId);
            if (message.setTime < l6)
              marker.time = message.time;
            else
              marker.time = message.setTime;
            i8 = message.destroyTime;
            merged.add(marker);
          }
          l6 = message.time;
          merged.add(message);
        }
      }
      // Loaded messages past the first shown row are interleaved with every shown tip by time; any
      // left after the last tip are appended without markers.
      for (int i9 = 0; i9 < tips.size(); i9++)
      {
        while ((i7 < this.oldMessages.size()) && (((ChatMessage)this.oldMessages.get(i7)).time < ((ChatMessage)tips.get(i9)).time))
        {
          merged.add(this.oldMessages.get(i7));
          i7++;
        }
        merged.add(tips.get(i9));
      }
      while (i7 < this.oldMessages.size())
      {
        merged.add(this.oldMessages.get(i7));
        i7++;
      }
    }
    // Each message whose status counts as blocked is followed by a block-tip row with the same
    // status and time.
    ArrayList rows = new ArrayList();
    for (int i10 = 0; i10 < merged.size(); i10++)
    {
      ChatMessage message = (ChatMessage)merged.get(i10);
      rows.add(message);
      if (MessageSeqHelper.isBlockStatus(message.msgStatus))
        rows.add(new MessageForBlockTips(message.msgStatus, message.time));
    }
    this.chatPresenter.chatPanel.chatAdapter.setList(rows);
    this.chatPresenter.chatPanel.updateScrollPosition(shownList, rows);
  }
}

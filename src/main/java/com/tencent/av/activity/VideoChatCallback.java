/*
 * Receives video-call events through the observer base and relays them to the chat activity's
 * current UI, skipping any event that arrives while no UI is attached. Most handlers run the base
 * behaviour first and then forward the event. The network, invite, status, tip and permission
 * handlers only forward. The call-type response is the main path. It records the negotiated type
 * and cost, moves the session from state 1 to 2, resolves the peer uin and special-line mode, and
 * registers a PeerSession. It then requests the call and finishes the activity if the type is
 * rejected or the request fails.
 */
package com.tencent.av.activity;

import android.text.TextUtils;

import com.tencent.av.PeerSession;
import com.tencent.av.service.RecvMsg;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import unnamed.SessionManager;
import unnamed.VideoChatContext;
import unnamed.VideoHandler;
import unnamed.VideoObserver;

class VideoChatCallback extends VideoObserver
{
  /**
   * Activity whose fields these handlers read and write; it also owns the UI that the events are
   * forwarded to.
   */
  final VideoChatActivity activity;

  VideoChatCallback(VideoChatActivity chatActivity)
  {
    this.activity = chatActivity;
  }

  @Override
  protected void onPeerInfoChanged()
  {
    super.onPeerInfoChanged();
    // The activity may have no UI yet or may have dropped it, so each forward to videoUI is
    // guarded by a null check.
    if (this.activity.videoUI != null) {
      this.activity.videoUI.refreshPeerName();
    }
  }

  @Override
  protected void onClose(int closeType)
  {
    super.onClose(closeType);
    if (this.activity.videoUI != null)
    {
      DebugLog.log("Q.video.VideoChatActivity", "onClose class:" + this.activity.originalClass, new Object[0]);
      // The UI receives the peer's identity and the screen to return to in a fixed five-slot
      // array. VideoChatUI.onClose reads slots 0 to 4 by position and casts them to String,
      // String, Integer, Class and Bundle, so the order and types here must match.
      Object[] closeArgs = new Object[5];
      closeArgs[0] = this.activity.peerUin;
      closeArgs[1] = this.activity.peerName;
      closeArgs[2] = Integer.valueOf(this.activity.uinType);
      closeArgs[3] = this.activity.originalClass;
      closeArgs[4] = this.activity.originalBundle;
      this.activity.videoUI.onClose(closeType, closeArgs);
    }
  }

  @Override
  protected void onNetworkChanged(int code, String info)
  {
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onNetworkChanged(code, info);
    }
  }

  @Override
  protected void onReceiveMessage(RecvMsg msg)
  {
    // Only the base behaviour runs; no UI is told about received messages.
    super.onReceiveMessage(msg);
  }

  @Override
  protected void onSharpInfo(String info)
  {
    super.onSharpInfo(info);
    if (this.activity.videoUI != null) {
      this.activity.videoUI.setSharpInfo(info);
    }
  }

  @Override
  protected void onInviteReached(String peer, int state, long time)
  {
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onInviteReached(peer, state, time);
    }
  }

  @Override
  protected void onFinish(boolean quit)
  {
    // Unlike the other handlers, onFinish finishes the activity whether or not a UI is attached.
    super.onFinish(quit);
    this.activity.isQuit = quit;
    this.activity.finish();
  }

  @Override
  protected void onRecvCallTypeResp(boolean isSuccess, Object data)
  {
    // This acts only while the session is in state 1. State 2 is set below, so a repeated response
    // is ignored for as long as the state stays 2.
    if ((this.activity.videoUI != null) && (this.activity.sessionInfo.state == 1))
    {
      // Expects data to be an Object[] whose first element is the CallTypeRspParam; any other
      // shape throws a ClassCastException here.
      VideoHandler.CallTypeRspParam rsp = (VideoHandler.CallTypeRspParam)((Object[])data)[0];
      if (this.activity.videoSession != null)
      {
        long clickTime = this.activity.videoSession.getSpecialLineClickTime();
        long now = System.currentTimeMillis();
        // A click time of 0 skips the report. Otherwise the elapsed milliseconds are reported
        // along with the network type; for example, a click at 1000 and a response at 1450 report
        // a duration of 450.
        if (clickTime != 0L)
        {
          long duration = now - clickTime;
          if (QLog.isColorLevel()) {
            QLog.i("PhoneStatReceiver", 2, "clickSpecialLineTime=" + clickTime + ",csPackageTime=" + now + ",duration=" + duration);
          }
          StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005FEF", "0X8005FEF", 0, 0, String.valueOf(duration), "", NetworkUtils.getNetworkTypeName(this.activity.getApplication()), "");
        }
      }
      DebugLog.log("Q.video.VideoChatActivity", "onRecvCallTypeResp in VideoChatActivity, isSuccess: %s,callType: %d, peerCallId:%s, callbackId:%s, callbackPrompt:%s, toPhone:%s, callbackPhone:%s, ability:%d, lineCount:%d, retCode:%d", new Object[] { Boolean.valueOf(isSuccess), Integer.valueOf(rsp.callType), Long.valueOf(rsp.peerCallId), rsp.callbackId, rsp.callbackPrompt, rsp.toPhone, rsp.callbackPhone, Integer.valueOf(rsp.ability), Integer.valueOf(rsp.lineCount), Integer.valueOf(rsp.retCode) });
      // The call type is stored both on the activity's session info and on the SessionManager
      // singleton, while cost is stored on the singleton only.
      this.activity.sessionInfo.callType = rsp.callType;
      SessionManager.getInstance().callType = rsp.callType;
      SessionManager.getInstance().cost = rsp.cost;
      this.activity.sessionInfo.state = 2;
      // The toolbar is shown here only when the activity has received a new intent and still has a
      // UI.
      if ((this.activity.newIntentReceived) && (this.activity.videoUI != null)) {
        this.activity.videoUI.showToolbar();
      }
      // A failed response, or call type 0, 4 or 5, goes to the final else branch, which hands the
      // response to the UI. Of the remaining types, only 1, 2, 3 and 6 place a call; any other
      // type finishes the activity as an error.
      if ((isSuccess) && (rsp.callType != 4) && (rsp.callType != 5) && (rsp.callType != 0))
      {
        if ((rsp.callType != 1) && (rsp.callType != 3) && (rsp.callType != 6) && (rsp.callType != 2))
        {
          this.activity.isQuit = true;
          this.activity.finish();
          DebugLog.log("Q.video.VideoChatActivity", "onRecvCallTypeResp, error call type", new Object[0]);
        }
        else
        {
          // Audio mode requests with video flag 0; otherwise the flag is 1.
          int videoFlag = this.activity.isAudioMode ? 0 : 1;
          // The relation type is 4 for a non-friend with uin type 0, or for call type 2, and 1
          // otherwise. For example, a friend with uin type 0 on call type 1 gets 1.
          int relationType = (((this.activity.uinType == 0) && (!this.activity.isFriend)) || (rsp.callType == 2)) ? 4 : 1;
          QCallApplication application = QCallApplication.getInstance();
          boolean binded = application.isBinded();
          long qqNum;
          // The caller's own QQ number is sent only for uin type 0, or for call type 2 on a bound
          // account; in every other case it is 0.
          if ((this.activity.uinType == 0) || ((rsp.callType == 2) && (binded)))
          {
            try
            {
              qqNum = Long.valueOf(application.getAccount().getQQNum());
            }
            catch (Exception e)
            {
              // Any exception while reading or parsing the account's QQ number falls back to 0,
              // and the call is still requested.
              if (QLog.isColorLevel()) {
                QLog.i("Q.video.VideoChatActivity", 2, "convert qq number exception!");
              }
              qqNum = 0L;
            }
          }
          else
          {
            qqNum = 0L;
          }
          // The peer uin is replaced according to call type. Type 1 uses the numeric peer call id
          // from the response. Types 3 and 2 use element 1 of the split peer phone. Type 6, or a
          // null peer phone, leaves the uin unchanged.
          if (rsp.callType == 1)
          {
            this.activity.peerUin = AccountUtil.uinToString(rsp.peerCallId);
          }
          else if ((rsp.callType == 3) && (this.activity.peerPhone != null))
          {
            this.activity.peerUin = PhoneUtils.splitPhoneNumber(this.activity.peerPhone).get(1);
          }
          else if ((rsp.callType == 2) && (this.activity.peerPhone != null))
          {
            this.activity.peerUin = PhoneUtils.splitPhoneNumber(this.activity.peerPhone).get(1);
            // For call type 2, the caller's own nation code gets a leading plus. If it is empty,
            // the account's country code is used instead.
            if (!TextUtils.isEmpty(this.activity.selfNation))
            {
              this.activity.selfNation = ("+" + this.activity.selfNation);
            }
            else
            {
              String countryCode = QCallApplication.getInstance().getAccount().getCountryCode();
              this.activity.selfNation = ("+" + countryCode);
            }
          }
          // This must follow the uin resolution above, because the session info, the
          // SessionManager and the peerSessions map all receive the resolved value.
          this.activity.sessionInfo.peerUin = this.activity.peerUin;
          // The special-line mode is set only for call types 1 and 2 when special lines are
          // supported; otherwise the earlier value is kept. For example, ability 3 gives mode 1,
          // ability 1 gives mode 2, and ability 0 gives mode 0.
          if (((rsp.callType == 1) || (rsp.callType == 2)) && (this.activity.sessionInfo.supportSpecialLine))
          {
            // ability bit 2 takes precedence over bit 1
            if ((rsp.ability & 0x2) > 0) {
              this.activity.sessionInfo.specialLineMode = 1;
            } else if ((rsp.ability & 0x1) > 0) {
              this.activity.sessionInfo.specialLineMode = 2;
            } else {
              this.activity.sessionInfo.specialLineMode = 0;
            }
          }
          SessionManager.getInstance().peerUin = this.activity.peerUin;
          long peerUinValue = AccountUtil.parseUin(this.activity.peerUin);
          // The PeerSession is stored in the shared video session's map before the call is
          // requested. It is keyed by the numeric peer uin and carries the phone, both account
          // uins, the free type and the call type.
          PeerSession callInfo = new PeerSession(0L, 0L, this.activity.peerName, this.activity.uinType);
          callInfo.phone = this.activity.peerPhone;
          callInfo.qqUin = AccountUtil.parseUin(this.activity.qqUin);
          callInfo.qcallUin = AccountUtil.parseUin(this.activity.qcallUin);
          callInfo.freeType = this.activity.freeType;
          callInfo.callType = rsp.callType;
          VideoChatContext.getInstance().getVideoSession().peerSessions.put(peerUinValue, callInfo);
          QLog.d("Q.video.VideoChatActivity", 2, "balance account info | accountType: " + this.activity.bizType + ", accountId: " + this.activity.bizId);
          // The call mode code passed last is derived from the call type and special-line support;
          // any non-zero result is treated as failure below.
          int result = this.activity.videoSession.requestCall(this.activity.peerUin, videoFlag, relationType, this.activity.bizId, qqNum, this.activity.selfNation, this.activity.selfMobile, this.activity.peerPhone, this.activity.uinType, this.activity.extraUin, "", this.activity.sig, this.activity.bizType, VideoHandler.getCallModeCode(rsp.callType, this.activity.sessionInfo.supportSpecialLine));
          if (result != 0)
          {
            DebugLog.log("Q.video.VideoChatActivity", "Video connect fail!", new Object[0]);
            // A result of -2 also resets the session status and closes the session with code 9
            // before the activity finishes. Other failures only finish the activity.
            if (result == -2)
            {
              this.activity.videoSession.updateSessionStatus(this.activity.peerUin, 0);
              this.activity.videoSession.closeSession(this.activity.peerUin, 9);
            }
            this.activity.isQuit = true;
            this.activity.finish();
          }
          else
          {
            // After a successful request, ability bit 1 together with call type 1, 2 or 3 and
            // special-line support marks the network as low and has the UI schedule a call
            // timeout. For example, ability 3 triggers this, but ability 2 does not.
            if (((rsp.ability & 0x1) > 0) && ((rsp.callType == 1) || (rsp.callType == 3) || (rsp.callType == 2)) && (this.activity.sessionInfo.supportSpecialLine)) {
              this.activity.sessionInfo.isNetworkLow = true;
              this.activity.videoUI.scheduleCallTimeout();
            }
            if ((rsp.callType != 3) && (rsp.callType == 6)) {}
          }
        }
      }
      else if (this.activity.videoUI != null)
      {
        // On this path the activity is marked as quitting and no longer connecting, and the UI
        // handles the response itself.
        this.activity.isQuit = true;
        this.activity.isConnecting = false;
        this.activity.videoUI.onCallTypeResponse(isSuccess, data);
        // A net-monitor command is sent through the app controller's handler at index 5 only when
        // the session has an avatar path.
        if (this.activity.sessionInfo.avatarPath != null)
        {
          VideoHandler videoHandler = (VideoHandler)this.activity.videoManager.getApplication().getAppController().getHandler(5);
          videoHandler.sendNetMonitorCmd(this.activity.sessionInfo.avatarPath, 2, rsp.callType, this.activity.isReceiver);
        }
      }
    }
  }

  @Override
  protected void onServiceConnected()
  {
    super.onServiceConnected();
  }

  @Override
  protected void onDtmfKey(int key)
  {
    super.onDtmfKey(key);
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onDtmfKey(key);
    }
  }

  @Override
  protected void onSharpHint(String hint)
  {
    super.onSharpHint(hint);
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onSharpHint(hint);
    }
  }

  @Override
  protected void onRingStateChanged(boolean ringing)
  {
    super.onRingStateChanged(ringing);
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onRingStateChanged(ringing);
    }
  }

  @Override
  protected void onCallAccepted()
  {
    super.onCallAccepted();
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onCallAccepted();
    }
  }

  @Override
  protected void onStatusCode(int code)
  {
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onStatusCode(code);
    }
  }

  @Override
  protected void onPeerTextChanged(String text)
  {
    super.onPeerTextChanged(text);
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onPeerTextChanged(text);
    }
  }

  @Override
  protected void onPeerRingChanged(boolean ringing)
  {
    super.onPeerRingChanged(ringing);
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onPeerRingChanged(ringing);
    }
  }

  @Override
  protected void onVideoPaused()
  {
    super.onVideoPaused();
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onVideoPaused();
    }
  }

  @Override
  protected void onShowTip(int tipType)
  {
    // The tip type is forwarded as onTipShown without running the base behaviour.
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onTipShown(tipType);
    }
  }

  @Override
  protected void onFirstAudioReceived(boolean received)
  {
    super.onFirstAudioReceived(received);
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onFirstAudioReceived(received);
    }
  }

  @Override
  protected void onVideoResumed()
  {
    super.onVideoResumed();
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onVideoResumed();
    }
  }

  @Override
  protected void onNoDevicePermission(int deviceType)
  {
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onNoDevicePermission(deviceType);
    }
  }

  @Override
  protected void onPeerVideoOpened()
  {
    super.onPeerVideoOpened();
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onPeerVideoOpened();
    }
  }

  @Override
  protected void onPeerVideoClosed()
  {
    super.onPeerVideoClosed();
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onPeerVideoClosed();
    }
  }

  @Override
  protected void onPeerVideoStateIdle()
  {
    super.onPeerVideoStateIdle();
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onPeerVideoStateIdle();
    }
  }

  @Override
  protected void onPeerVideoStateBusy()
  {
    super.onPeerVideoStateBusy();
    if (this.activity.videoUI != null) {
      this.activity.videoUI.onPeerVideoStateBusy();
    }
  }
}

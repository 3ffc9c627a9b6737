/*
 * Mirrors audio-session callbacks into the owning AudioModeUI. Device-list and connect results
 * write the current device name and device list into its sessionInfo, then call
 * updateSpeakerButton so the speaker control shows the new route. Changeability results enable or
 * disable handsfreeButton. Result callbacks act only when their status code is 0. The stream-type,
 * ring, preprocess and route-switch callbacks have empty bodies.
 */
package com.tencent.av.activity;

import com.tencent.sharp.jni.TraeAudioSession;
import com.tencent.util.DebugLog;

class AudioModeCallback
  implements TraeAudioSession.ITraeAudioCallback
{
  /**
   * Every handler writes through this reference. sessionInfo is dereferenced without a null check,
   * whereas handsfreeButton is checked before each use.
   */
  final AudioModeUI audioModeUi;

  AudioModeCallback(AudioModeUI paramAudioModeUI)
  {
    this.audioModeUi = paramAudioModeUI;
  }

  @Override
  public void onServiceStateUpdate(boolean paramBoolean)
  {
  }

  @Override
  public void onDeviceListUpdate(String[] paramArrayOfString, String paramString1, String paramString2, String paramString3)
  {
    // The second string argument is stored as the connected device. Both fields are written before
    // updateSpeakerButton so that it reads the new values.
    this.audioModeUi.sessionInfo.audioDevice = paramString1;
    this.audioModeUi.sessionInfo.deviceList = paramArrayOfString;

    DebugLog.log("Q.video.AudioModeUI", "onDeviceListUpdate deviceName = " + paramString1, new Object[0]);
    this.audioModeUi.updateSpeakerButton();
  }

  @Override
  public void onDeviceChangabledUpdate(boolean paramBoolean)
  {
    DebugLog.log("Q.video.AudioModeUI", "onDeviceChangabledUpdate bCanChangabled = " + paramBoolean, new Object[0]);

    // The null check lets this callback arrive before the button view has been set.
    if (this.audioModeUi.handsfreeButton != null)
      this.audioModeUi.handsfreeButton.setEnabled(paramBoolean);
  }

  @Override
  public void onGetDeviceListRes(int paramInt, String[] paramArrayOfString, String paramString1, String paramString2, String paramString3)
  {
    // A non-zero status leaves the stored device name and list unchanged and logs nothing.
    if (paramInt == 0)
    {
      DebugLog.log("Q.video.AudioModeUI", "onGetDeviceListRes strConnectedDeviceName = " + paramString1, new Object[0]);
      this.audioModeUi.sessionInfo.deviceList = paramArrayOfString;
      this.audioModeUi.sessionInfo.audioDevice = paramString1;
      this.audioModeUi.updateSpeakerButton();
    }
  }

  @Override
  public void onConnectDeviceRes(int paramInt, String paramString, boolean paramBoolean)
  {
    // Only a zero status together with a true flag stores the device and refreshes the button. Any
    // other combination only logs.
    if ((paramInt == 0) && (paramBoolean))
    {
      if (paramBoolean)
      {
        this.audioModeUi.sessionInfo.audioDevice = paramString;
        this.audioModeUi.updateSpeakerButton();
      }
    }
    else
      DebugLog.log("Q.video.AudioModeUI", "onConnectDeviceRes return", new Object[0]);
  }

  @Override
  public void onIsDeviceChangabledRes(int paramInt, boolean paramBoolean)
  {
    // The button is touched only on a zero status. A failed query leaves its enabled state as it
    // was.
    if (paramInt == 0)
    {
      DebugLog.log("Q.video.AudioModeUI", "onIsDeviceChangabledRes bCanChangabled = " + paramBoolean, new Object[0]);
      if (this.audioModeUi.handsfreeButton != null)
        this.audioModeUi.handsfreeButton.setEnabled(paramBoolean);
    }
  }

  @Override
  public void onStreamTypeUpdate(int paramInt)
  {
  }

  @Override
  public void onGetStreamTypeRes(int paramInt1, int paramInt2)
  {
  }

  @Override
  public void onGetConnectedDeviceRes(int paramInt, String paramString)
  {
  }

  @Override
  public void onGetConnectingDeviceRes(int paramInt, String paramString)
  {
  }

  @Override
  public void onRingCompletion(int paramInt, String paramString)
  {
  }

  @Override
  public void onVoicecallPreprocessRes(int paramInt)
  {
  }

  @Override
  public void onAudioRouteSwitchStart(String paramString1, String paramString2)
  {
  }

  @Override
  public void onAudioRouteSwitchEnd(String paramString, long paramLong)
  {
  }
}

/*
 * Runnable that finds the lock screen's audio tips view, stores it as the title view and shows a
 * network notice in it. Off Wi-Fi, it checks a slow-network notice and then a mobile-network
 * notice. On Wi-Fi, it shows a WLAN notice only for video invites; otherwise the view is left
 * untouched.
 */
package com.tencent.av.activity;

import android.view.View;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.NetworkUtils;

class NetworkTipsTask
  implements Runnable
{
  final VideoInviteLock lock;

  NetworkTipsTask(VideoInviteLock lock)
  {
    this.lock = lock;
  }

  @Override
  public void run()
  {
    this.lock.titleView = ((TextView)this.lock.findViewById(R.id.av_audio_tips));
    if (!NetworkUtils.isWifiConnected(this.lock.getApplicationContext()))
    {
      if (NetworkUtils.isSlowNetwork(this.lock.getApplicationContext()))
      {
        this.lock.titleView.setVisibility(View.VISIBLE);
        this.lock.titleView.setText(R.string.qav_video_badnet_notice);
      }
      // This test runs after the slow-network test, so when both hold, the mobile notice text
      // replaces the slow-network text.
      if (NetworkUtils.isMobileNetwork(this.lock.getApplicationContext()))
      {
        this.lock.titleView.setVisibility(View.VISIBLE);
        this.lock.titleView.setText(R.string.qav_video_net_notice);
      }
    }
    else if (this.lock.isVideoInvite == true)
    {
      this.lock.titleView.setVisibility(View.VISIBLE);
      this.lock.titleView.setText(R.string.qav_network_WLAN);
    }
  }
}

/*
 * Measures round-trip delay and jitter to one server with stop-and-wait pings. run sends one
 * packet, waits for one reply and records the elapsed time, then recomputes averages into the
 * shared SpeedTestResult after each ping. start checks the settings, opens a PingSocket whose
 * receive timeout is lossRttMs and hands the tester to a ThreadManager thread. The static running
 * flag blocks a second start until run ends.
 */
package com.tencent.lightalk.app.qav.speedtest;

import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

import java.io.IOException;
import java.net.SocketException;
import java.util.Arrays;

import unnamed.ThreadManager;

public class RttTester
  implements Runnable
{
  private static final String LOG_TAG = "SpeedTestRTT";
  private static boolean running = false;
  private PingSocket channel;
  private int localId = 0;
  private int localPort = 0;
  /**
   * Used both as the receive timeout and as the RTT recorded for a lost or malformed reply.
   */
  private int lossRttMs;
  private int pingCount;
  private int pkgLen;
  private String serverIp;
  private int serverPort;
  private SpeedTestResult stats;
  private boolean stopped = false;
  private boolean verbose = false;
  
  public RttTester()
  {
    this.stats = SpeedTestResult.getInstance();
  }
  
  public RttTester(String serverIp, int serverPort, int pkgLen, int lossRttMs, int pingCount)
  {
    this.serverIp = serverIp;
    this.serverPort = serverPort;
    this.pkgLen = pkgLen;
    this.lossRttMs = lossRttMs;
    this.pingCount = pingCount;
    this.stats = SpeedTestResult.getInstance();
  }
  
  // average delay and mean jitter over the non-zero samples in [0, paramInt]
  private void computeRttStats(int[] paramArrayOfInt, int paramInt)
  {
    // Copies the non-zero samples in order, so jitter compares only neighbouring samples that
    // exist.
    int[] arrayOfInt = new int[paramInt + 1];
    int count = 0;
    float sum = 0.0F;
    for (int i = 0; i <= paramInt; i++)
    {
      if (paramArrayOfInt[i] != 0)
      {
        sum += paramArrayOfInt[i];
        arrayOfInt[count] = paramArrayOfInt[i];
        count += 1;
      }
    }
    // If no sample in 0 to paramInt is non-zero, 0/0 is NaN and Math.round gives 0, so delay reads
    // 0.
    this.stats.setDelay(Math.round(sum / count));
    float diffSum = 0.0F;
    for (int j = 1; j < count; j++) {
      diffSum += Math.abs(arrayOfInt[j] - arrayOfInt[(j - 1)]);
    }
    // Jitter is the mean absolute difference between consecutive kept samples; 40, 60, 50 give
    // (20+10)/2 = 15, and fewer than two samples give 0.
    float jitter = count > 1 ? diffSum / (count - 1) : 0.0F;
    this.stats.setJitter(Math.round(jitter));
  }
  
  public static boolean isRunning()
  {
    return running;
  }
  
  public void configure(String serverIp, int serverPort, int pkgLen, int lossRttMs, int pingCount)
  {
    this.serverIp = serverIp;
    this.serverPort = serverPort;
    this.pkgLen = pkgLen;
    this.lossRttMs = lossRttMs;
    this.pingCount = pingCount;
  }
  
  @Override
  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.i(LOG_TAG, 2, "|delay test thread start|threadName:" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + ")|");
    }
    int[] arrayOfInt = new int[this.pingCount];
    for (int i = 0; i < this.pingCount; i++)
    {
      // The timestamp is taken before building and sending, so each RTT includes send time.
      long l = System.currentTimeMillis();
      if (this.stopped) {
        break;
      }
      try
      {
        // Sequence numbers here start at 0.
        byte[] arrayOfByte = this.channel.buildPacket(this.pkgLen, i, this.localId, this.localPort, this.serverIp, this.serverPort, 2);
        this.channel.sendPacket(arrayOfByte);
      }
      catch (IOException localIOException)
      {
        // A failed send leaves 0, which computeRttStats skips, so it changes neither delay nor
        // jitter, unlike a lost reply.
        arrayOfInt[i] = 0;
        if ((QLog.isDevelopLevel()) && (this.verbose)) {
          QLog.i(LOG_TAG, 2, "|rttInfo|Send Package Fail|seq:" + i + "|");
        }
        continue;
      }
      try
      {
        byte[] arrayOfByte = this.channel.receivePacket().getData();
        if ((arrayOfByte[0] == 2) && (arrayOfByte[1] == 1) && (arrayOfByte[(arrayOfByte.length - 1)] == 3))
        {
          arrayOfInt[i] = ((int)(System.currentTimeMillis() - l));
        }
        else
        {
          arrayOfInt[i] = this.lossRttMs;
          if ((QLog.isDevelopLevel()) && (this.verbose)) {
            QLog.i(LOG_TAG, 2, "|rttInfo|Packet Loss : Packet Format Invalid");
          }
        }
      }
      catch (IOException localIOException1)
      {
        // A timeout records lossRttMs, so losses pull the average up; with lossRttMs 1000, one
        // reply at 50 and one loss give delay 525.
        arrayOfInt[i] = this.lossRttMs;
        if ((QLog.isDevelopLevel()) && (this.verbose)) {
          QLog.i(LOG_TAG, 2, "|rttInfo|Packet Loss : Waiting Timeout");
        }
      }
      // Skipped after a failed send because of the continue above; otherwise the stats cover pings
      // 0 to i.
      computeRttStats(arrayOfInt, i);
      if ((QLog.isDevelopLevel()) && (this.verbose)) {
        QLog.i(LOG_TAG, 2, "|rttInfo|[" + i + "]|RTT:" + this.stats.getDelay() + "ms|jitter:" + this.stats.getJitter() + "ms|rttArray:" + Arrays.toString(arrayOfInt));
      }
    }
    this.channel.close();
    running = false;
    if (QLog.isColorLevel()) {
      QLog.i(LOG_TAG, 2, "|delay test thread exit|threadName:" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + ")|");
    }
  }
  
  public void start()
    throws SocketException
  {
    if (running)
    {
      if (QLog.isColorLevel()) {
        QLog.i(LOG_TAG, 2, "|delay test thread is running|start schedule failed...");
      }
      return;
    }
    if ((TextUtils.isEmpty(this.serverIp)) || (this.serverPort < 0) || (this.pkgLen < 0) || (this.lossRttMs <= 0) || (this.pingCount <= 0))
    {
      if (QLog.isColorLevel()) {
        QLog.i(LOG_TAG, 2, "|delay test parameter invalid...|");
      }
      return;
    }
    running = true;
    this.stopped = false;
    try
    {
      this.channel = new PingSocket(this.serverIp, this.serverPort, this.pkgLen);
      // Matching the timeout to lossRttMs makes a timeout and a malformed reply record the same
      // value.
      this.channel.setTimeout(this.lossRttMs);
    }
    catch (SocketException localSocketException)
    {
      // Clears running so a later start can try again, then rethrows to the caller.
      running = false;
      throw localSocketException;
    }
    ThreadManager.execute(this);
  }
  
  public void stop()
  {
    // running is cleared by the test thread when its loop exits and the socket is closed.
    this.stopped = true;
  }
}

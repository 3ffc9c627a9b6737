/*
 * Measures UDP packet loss, the longest run of lost packets and received bandwidth against one
 * server, and writes them into the shared SpeedTestResult. start checks the settings, opens a
 * PingSocket and hands the tester to a ThreadManager thread. run then schedules SendTask on a
 * Timer to send numbered packets at the set interval while it receives replies on the same socket
 * and marks each sequence number seen. Either side can set stopped, which ends both loops, and the
 * static running flag blocks a second start until run ends. configure or the five-argument
 * constructor must set the parameters before start.
 */
package com.tencent.lightalk.app.qav.speedtest;

import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

import java.io.IOException;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ThreadManager;

public class PacketLossTester
  implements Runnable
{
  private static final String LOG_TAG = "SpeedTestPacketLoss";
  /**
   * More than this many back-to-back receive timeouts stops the test; with the 1500 ms timeout set
   * in start that is about 46 seconds without a reply.
   */
  public static final int MAX_RECEIVE_TIMEOUTS = 30;
  /**
   * Static, so shared by all instances: only one loss test runs per process at a time.
   */
  private static boolean running = false;
  private PingSocket channel;
  private int localId = 0;
  private int localPort = 0;
  private int pkgLen;
  private int sendIntervalMs;
  private String serverIp;
  private int serverPort;
  private SpeedTestResult stats;
  private boolean stopped = false;
  private int totalDurationMs;
  private boolean verbose = false;
  
  public PacketLossTester()
  {
    this.stats = SpeedTestResult.getInstance();
  }
  
  public PacketLossTester(String serverIp, int serverPort, int pkgLen, int packetsPerSecond, int durationSeconds)
  {
    this.serverIp = serverIp;
    this.serverPort = serverPort;
    this.pkgLen = pkgLen;
    if (packetsPerSecond > 0) {
      // Integer division: 50 packets per second gives a 20 ms interval; above 1000 it becomes 0,
      // and a non-positive rate leaves the interval unset, and start rejects both.
      this.sendIntervalMs = (1000 / packetsPerSecond);
    }
    // Example: 10 seconds gives 10000 ms, so with a 20 ms interval the test expects N = 500
    // packets.
    this.totalDurationMs = (durationSeconds * 1000);
    this.stats = SpeedTestResult.getInstance();
  }
  
  // longest run of unreceived sequence numbers in [0, paramInt]
  private int maxConsecutiveLoss(int[] paramArrayOfInt, int paramInt)
  {
    int current = 0;
    int longest = 0;
    // Scans slots 0 to paramInt inclusive, so paramInt must be below the array length; flags
    // 1,0,0,1,0 with paramInt 4 give 2.
    for (int i = 0; i <= paramInt; i++)
    {
      if (paramArrayOfInt[i] == 0) {
        current += 1;
      } else {
        current = 0;
      }
      if (current > longest) {
        longest = current;
      }
    }
    return longest;
  }
  
  // big-endian int starting at paramInt
  private int readIntAt(byte[] paramArrayOfByte, int paramInt)
  {
    // Example: bytes 00 00 01 02 give 258.
    return (paramArrayOfByte[paramInt] & 0xFF) << 24 | (paramArrayOfByte[(paramInt + 1)] & 0xFF) << 16 | (paramArrayOfByte[(paramInt + 2)] & 0xFF) << 8 | paramArrayOfByte[(paramInt + 3)] & 0xFF;
  }
  
  public static boolean isRunning()
  {
    return running;
  }
  
  public void configure(String serverIp, int serverPort, int pkgLen, int packetsPerSecond, int durationSeconds)
  {
    this.serverIp = serverIp;
    this.serverPort = serverPort;
    this.pkgLen = pkgLen;
    if (packetsPerSecond > 0) {
      this.sendIntervalMs = (1000 / packetsPerSecond);
    }
    this.totalDurationMs = (durationSeconds * 1000);
  }
  
  @Override
  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.i(LOG_TAG, 2, "|packet loss test thread start|threadName:" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + ")|");
    }
    Timer localTimer = new Timer();
    // Timer.schedule with a period is fixed-delay and starts at once; the task runs on the Timer's
    // own thread, so sending overlaps the receive loop below.
    localTimer.schedule(new SendTask(), 0L, this.sendIntervalMs);
    // One slot per expected packet; slot k stands for sequence number k+1.
    int[] receivedFlags = new int[this.totalDurationMs / this.sendIntervalMs];
    long l = System.currentTimeMillis();
    int timeoutCount = 0;
    int receivedCount = 0;
    // One receive attempt per expected packet, whether it succeeds, times out or is malformed, so
    // the loop ends after N attempts even if replies are still arriving.
    for (int i = 0; (i < this.totalDurationMs / this.sendIntervalMs) && (!this.stopped); i++)
    {
      try
      {
        byte[] arrayOfByte = this.channel.receivePacket().getData();
        // A reply counts only if its first two bytes and last byte hold the expected marker
        // values; anything else takes the format-failure branch.
        if ((arrayOfByte[0] == 2) && (arrayOfByte[1] == 1) && (arrayOfByte[(arrayOfByte.length - 1)] == 3))
        {
          int seq = readIntAt(arrayOfByte, 2);
          // A sequence number outside 1 to N is not marked but still adds to receivedCount.
          if ((seq >= 1) && (seq <= this.totalDurationMs / this.sendIntervalMs)) {
            receivedFlags[(seq - 1)] = 1;
          }
          receivedCount += 1;
          this.stats.setRealRecv(receivedCount);
          // The loss run is recomputed over slots 0 to i, the sequence numbers up to the current
          // attempt count.
          this.stats.setContinuousLoss(maxConsecutiveLoss(receivedFlags, i));
          float elapsed = System.currentTimeMillis() - l;
          // Bytes per packet times packets, over elapsed milliseconds, times 8 gives bits per
          // millisecond, which equals kbit/s; pkgLen 100 and 50 packets in 1000 ms give
          // 131*50/1000*8 = 52.4, rounded to 52.
          int bandwidth = Math.round((this.pkgLen + 31) * receivedCount / elapsed * 8.0F);
          this.stats.setBandwidth(bandwidth);
          if ((QLog.isDevelopLevel()) && (this.verbose)) {
            QLog.i(LOG_TAG, 2, "|receive success|index:" + (i + 1) + "|total received success count:" + receivedCount + "|max continuous package loss:" + maxConsecutiveLoss(receivedFlags, i) + "|bandwidth:" + bandwidth + "kb/s|");
          }
        }
        else
        {
          if ((QLog.isDevelopLevel()) && (this.verbose)) {
            QLog.i(LOG_TAG, 2, "|receive fail : Packet Format Invalid |index:" + (i + 1) + "|max continuous package loss:" + maxConsecutiveLoss(receivedFlags, i) + "|");
          }
          this.stats.setContinuousLoss(maxConsecutiveLoss(receivedFlags, i));
        }
        // Any reply, even a malformed one, resets the timeout count, so only consecutive timeouts
        // reach MAX_RECEIVE_TIMEOUTS.
        timeoutCount = 0;
      }
      catch (IOException localIOException)
      {
        if ((QLog.isDevelopLevel()) && (this.verbose)) {
          QLog.i(LOG_TAG, 2, "|receive fail : Waiting Timeout|index:" + (i + 1) + "|max continuous package loss:" + maxConsecutiveLoss(receivedFlags, i) + "|");
        }
        this.stats.setContinuousLoss(maxConsecutiveLoss(receivedFlags, i));
        timeoutCount += 1;
        if (timeoutCount > MAX_RECEIVE_TIMEOUTS) {
          this.stopped = true;
        }
      }
    }
    for (int k = 0; k < this.totalDurationMs / this.sendIntervalMs; k++)
    {
      if ((receivedFlags[k] == 0) && (QLog.isDevelopLevel()) && (this.verbose)) {
        QLog.i(LOG_TAG, 2, "|packet loss|seq is:" + (k + 1));
      }
    }
    // The timer is cancelled before the socket is closed, ending further sends.
    localTimer.cancel();
    this.channel.close();
    if (QLog.isColorLevel())
    {
      QLog.i(LOG_TAG, 2, "|speed test result:" + SpeedTestResult.getInstance().toString());
      QLog.i(LOG_TAG, 2, "|packet loss test thread exit|threadName:" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + ")|");
    }
    // Cleared here once the worker has finished, not in stop.
    running = false;
  }
  
  public void start()
    throws SocketException
  {
    if (running)
    {
      if (QLog.isColorLevel()) {
        QLog.i(LOG_TAG, 2, "|packet loss test thread is running|start schedule failed...");
      }
      return;
    }
    // Rejects an empty server address, a negative port or length, a non-positive interval
    // (including the 0 left by a rate above 1000 or not positive) and a non-positive duration.
    if ((TextUtils.isEmpty(this.serverIp)) || (this.serverPort < 0) || (this.pkgLen < 0) || (this.sendIntervalMs <= 0) || (this.totalDurationMs <= 0))
    {
      if (QLog.isColorLevel()) {
        QLog.i(LOG_TAG, 2, "|packet loss test parameter invalid...|");
      }
      return;
    }
    // running is set before the socket opens; if construction or setTimeout throws, the finally
    // block closes any socket and clears running, and the exception reaches the caller.
    running = true;
    this.stopped = false;
    PingSocket localPingSocket = null;
    boolean opened = false;
    try
    {
      localPingSocket = new PingSocket(this.serverIp, this.serverPort, this.pkgLen);
      // Each receivePacket call waits at most 1500 ms before throwing, and run counts those throws
      // as timeouts.
      localPingSocket.setTimeout(1500);
      opened = true;
    }
    finally
    {
      if (!opened)
      {
        if (localPingSocket != null) {
          localPingSocket.close();
        }
        running = false;
      }
    }
    // channel is assigned only after a successful open and is then used by both run and SendTask.
    this.channel = localPingSocket;
    ThreadManager.execute(this);
  }
  
  public void stop()
  {
    // Only sets the flag: the receive loop sees it after its current wait, up to the 1500 ms
    // timeout, and SendTask cancels on its next tick.
    this.stopped = true;
  }
  
  private class SendTask
    extends TimerTask
  {
    private int failCount = 0;
    /**
     * Sequence numbers start at 1, matching the one-slot offset used in run.
     */
    private int seq = 1;
    private int sentCount = 0;
    
    @Override
    public void run()
    {
      // cancel only stops later runs and this run still sends, so sequence numbers 1 through N all
      // go out.
      if ((PacketLossTester.this.stopped) || (this.seq >= PacketLossTester.this.totalDurationMs / PacketLossTester.this.sendIntervalMs)) {
        cancel();
      }
      try
      {
        byte[] arrayOfByte = PacketLossTester.this.channel.buildPacket(PacketLossTester.this.pkgLen, this.seq, PacketLossTester.this.localPort, PacketLossTester.this.localId, PacketLossTester.this.serverIp, PacketLossTester.this.serverPort, 2);
        PacketLossTester.this.channel.sendPacket(arrayOfByte);
        this.sentCount += 1;
        if ((QLog.isDevelopLevel()) && (PacketLossTester.this.verbose)) {
          QLog.i(LOG_TAG, 2, "|send success|seq:[" + this.seq + "]|total send success count:" + this.sentCount + "|");
        }
        PacketLossTester.this.stats.setTotalSent(this.sentCount);
        this.seq += 1;
      }
      catch (IOException localIOException)
      {
        this.failCount += 1;
        // More than 10 percent of N failed sends stops the whole test; with N = 500 the 51st
        // failure stops it.
        if (this.failCount > PacketLossTester.this.totalDurationMs / PacketLossTester.this.sendIntervalMs * 0.1D) {
          PacketLossTester.this.stopped = true;
        }
        if ((QLog.isDevelopLevel()) && (PacketLossTester.this.verbose)) {
          QLog.i(LOG_TAG, 2, "|send fail|seq:" + this.seq + "|");
        }
        // seq still advances after a failure, so that number is never sent and shows up as a loss.
        this.seq += 1;
      }
    }
  }
}

/*
 * Measures how long the dial screen takes to show, using two uptime marks, and posts statistics
 * tasks to ThreadManager. The tasks read this object's fields and countLevel later, when they run.
 * markPhase must be called with TYPE_START and then TYPE_END before reportDialShow. The dial show
 * task resets the marks after it reports.
 */
package com.tencent.lightalk.search;

import android.os.SystemClock;

import unnamed.ThreadManager;

public class SearchTimeReporter
{
  private static final String BUCKET_1000 = "1000";
  private static final String BUCKET_1001 = "1001";
  private static final String BUCKET_200 = "200";
  private static final String BUCKET_400 = "400";
  private static final String BUCKET_600 = "600";
  private static final String BUCKET_800 = "800";
  public static final int TYPE_END = 1;
  public static final int TYPE_START = 0;
  private static final String TAG = "SearchTimeReporter";
  long beginTime;
  long endTime;
  long showTime;
  
  /**
   * Buckets a count by upper bound: 199 gives 200, 200 gives 400, 999 gives 1000, and 1000 or more
   * gives 1001. Negative counts fall in the 200 bucket.
   */
  final String countLevel(int count)
  {
    if (count < 200) {
      return BUCKET_200;
    }
    if (count < 400) {
      return BUCKET_400;
    }
    if (count < 600) {
      return BUCKET_600;
    }
    if (count < 800) {
      return BUCKET_800;
    }
    if (count < 1000) {
      return BUCKET_1000;
    }
    return BUCKET_1001;
  }
  
  final void reset()
  {
    this.beginTime = 0L;
    this.endTime = 0L;
    this.showTime = 0L;
  }
  
  /**
   * Uses uptimeMillis, so the difference is not affected by wall clock changes. An END without an
   * earlier START sets showTime to the full uptime, but the dial show task refuses it because
   * beginTime is still zero.
   */
  public void markPhase(int type)
  {
    long now = SystemClock.uptimeMillis();
    switch (type)
    {
    case TYPE_START: 
      this.beginTime = now;
      break;
    case TYPE_END: 
      this.endTime = now;
      this.showTime = (this.endTime - this.beginTime);
      break;
    default: 
      break;
    }
  }
  
  public void reportDataInit(long costTime, int count)
  {
    ThreadManager.post(new ReportT9InitTask(this, count, costTime));
  }
  
  public void reportDialShow(boolean firstEnter, int count)
  {
    ThreadManager.post(new ReportDialShowTask(this, firstEnter, count));
  }
  
  /**
   * The task constructor takes count and type in the opposite order.
   */
  public void reportProcess(long costTime, int count, int type)
  {
    ThreadManager.post(new ReportT9ProcessTask(this, type, count, costTime));
  }
}

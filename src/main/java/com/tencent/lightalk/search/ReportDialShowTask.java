/*
 * Reports how long the dial screen took to show, as one of two performance events chosen by
 * whether it was the first entry. SearchTimeReporter.reportDialShow posts this task through
 * ThreadManager. The task therefore reads the reporter's beginTime, endTime and showTime when it
 * runs, not when it was posted.
 */
package com.tencent.lightalk.search;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.util.DebugLog;

import java.util.HashMap;

class ReportDialShowTask
  implements Runnable
{
  final int count;
  final boolean firstEnter;
  final SearchTimeReporter reporter;
  
  ReportDialShowTask(SearchTimeReporter paramSearchTimeReporter, boolean paramBoolean, int paramInt)
  {
    this.reporter = paramSearchTimeReporter;
    this.firstEnter = paramBoolean;
    this.count = paramInt;
  }
  
  @Override
  public void run()
  {
    String str = QCallApplication.getInstance().getAccountId();
    // Both marks must have been set to non-zero values by markPhase, or nothing is sent and the
    // timings are kept. Example: begin 5000 and end 5320 give a showTime of 320, and a count of
    // 150 is tagged with bucket 200.
    if ((this.reporter.beginTime > 0L) && (this.reporter.endTime > 0L))
    {
      if (this.firstEnter)
      {
        HashMap localHashMap2 = new HashMap();
        localHashMap2.put("param_count_level", this.reporter.countLevel(this.count));
        StatisticsCollector.getInstance(BaseApplication.getContext()).reportPerformance(str, "DialFragmentFirstEnter", true, this.reporter.showTime, 0L, localHashMap2, "");
        DebugLog.log("SearchTimeReporter", "reportDialFragmentShowTime firstEnter|time:%d, count:%d", new Object[] { Long.valueOf(this.reporter.showTime), Integer.valueOf(this.count) });
      }
      else
      {
        HashMap localHashMap1 = new HashMap();
        localHashMap1.put("param_count_level", this.reporter.countLevel(this.count));
        StatisticsCollector.getInstance(BaseApplication.getContext()).reportPerformance(str, "DialFragmentNotFirstEnter", true, this.reporter.showTime, 0L, localHashMap1, "");
        DebugLog.log("SearchTimeReporter", "reportDialFragmentShowTime notFirstEnter|time:%d, count:%d", new Object[] { Long.valueOf(this.reporter.showTime), Integer.valueOf(this.count) });
      }
      // Clearing the marks after a report means a later task sees zeros and only logs, until
      // markPhase sets both marks again.
      this.reporter.reset();
      return;
    }
    DebugLog.log("SearchTimeReporter", "reportDialFragmentShowTime|beginTime or showTime is invalid.", new Object[0]);
  }
}

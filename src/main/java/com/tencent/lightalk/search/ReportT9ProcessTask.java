/*
 * Posted by SearchTimeReporter.reportProcess, this task sends one T9 search processing time for
 * the current account, with the item count bucketed by countLevel. The type picks the event: 1
 * goes to T9SearchProcessOneWord, and any larger value goes to T9SearchProcess.
 */
package com.tencent.lightalk.search;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.HashMap;

class ReportT9ProcessTask
  implements Runnable
{
  final int count;
  final long costTime;
  final SearchTimeReporter reporter;
  final int type;
  
  ReportT9ProcessTask(SearchTimeReporter paramSearchTimeReporter, int paramInt1, int paramInt2, long paramLong)
  {
    this.reporter = paramSearchTimeReporter;
    this.type = paramInt1;
    this.count = paramInt2;
    this.costTime = paramLong;
  }
  
  @Override
  public void run()
  {
    String str = QCallApplication.getInstance().getAccountId();
    if (this.type == 1)
    {
      HashMap localHashMap2 = new HashMap();
      localHashMap2.put("param_count_level", this.reporter.countLevel(this.count));
      StatisticsCollector.getInstance(BaseApplication.getContext()).reportPerformance(str, "T9SearchProcessOneWord", true, this.costTime, 0L, localHashMap2, "");
      return;
    }
    // A type of 0 or below sends nothing.
    if (this.type > 1)
    {
      HashMap localHashMap1 = new HashMap();
      localHashMap1.put("param_count_level", this.reporter.countLevel(this.count));
      StatisticsCollector.getInstance(BaseApplication.getContext()).reportPerformance(str, "T9SearchProcess", true, this.costTime, 0L, localHashMap1, "");
    }
  }
}

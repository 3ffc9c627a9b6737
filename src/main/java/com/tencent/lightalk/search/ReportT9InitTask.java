/*
 * Posted by SearchTimeReporter.reportDataInit, this task sends the T9 search data initialization
 * time as a T9SearchDataInit performance event for the current account. The event is tagged with
 * the count bucket from countLevel; for example, 450 items are tagged 600.
 */
package com.tencent.lightalk.search;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.HashMap;

class ReportT9InitTask
  implements Runnable
{
  final int count;
  final long costTime;
  final SearchTimeReporter reporter;
  
  ReportT9InitTask(SearchTimeReporter paramSearchTimeReporter, int paramInt, long paramLong)
  {
    this.reporter = paramSearchTimeReporter;
    this.count = paramInt;
    this.costTime = paramLong;
  }
  
  @Override
  public void run()
  {
    String str = QCallApplication.getInstance().getAccountId();
    HashMap localHashMap = new HashMap();
    localHashMap.put("param_count_level", this.reporter.countLevel(this.count));
    StatisticsCollector.getInstance(BaseApplication.getContext()).reportPerformance(str, "T9SearchDataInit", true, this.costTime, 0L, localHashMap, "");
  }
}

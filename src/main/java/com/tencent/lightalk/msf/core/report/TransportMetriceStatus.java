/*
 * JCE struct of six long fields, written and read under tags 1 to 6 in declaration order. Because
 * it has no maps or lists, it needs no prototype caches.
 */
package com.tencent.lightalk.msf.core.report;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TransportMetriceStatus extends JceStruct {

  /**
   * All six fields start at 0, so a new instance writes zeros for anything left unset.
   */
  public long wifiMaxCount = 0L;
  public long xGMaxCount = 0L;
  public long nextDayTime = 0L;
  public long nextMonthTime = 0L;
  public long lastSaveTime = 0L;
  public long lastReporErrortTime = 0L;

  public TransportMetriceStatus() {
  }

  public TransportMetriceStatus(long wifiMaxCount, long xGMaxCount, long nextDayTime, long nextMonthTime, long lastSaveTime, long lastReporErrortTime) {
    this.wifiMaxCount = wifiMaxCount;
    this.xGMaxCount = xGMaxCount;
    this.nextDayTime = nextDayTime;
    this.nextMonthTime = nextMonthTime;
    this.lastSaveTime = lastSaveTime;
    this.lastReporErrortTime = lastReporErrortTime;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    _os.write(this.wifiMaxCount, 1);
    _os.write(this.xGMaxCount, 2);
    _os.write(this.nextDayTime, 3);
    _os.write(this.nextMonthTime, 4);
    _os.write(this.lastSaveTime, 5);
    _os.write(this.lastReporErrortTime, 6);
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // Each read passes the current field as its default and true as the required flag. A stream
    // missing any of tags 1 to 6 then fails to decode instead of silently keeping the old value.
    this.wifiMaxCount = _is.read(this.wifiMaxCount, 1, true);
    this.xGMaxCount = _is.read(this.xGMaxCount, 2, true);
    this.nextDayTime = _is.read(this.nextDayTime, 3, true);
    this.nextMonthTime = _is.read(this.nextMonthTime, 4, true);
    this.lastSaveTime = _is.read(this.lastSaveTime, 5, true);
    this.lastReporErrortTime = _is.read(this.lastReporErrortTime, 6, true);
  }
}

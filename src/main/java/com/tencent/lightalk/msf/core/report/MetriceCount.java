/*
 * JCE struct holding a map of per-key UinMetriceCount records under tag 1 and two long totals,
 * wifiCount and xGCount, under tags 2 and 3.
 */
package com.tencent.lightalk.msf.core.report;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class MetriceCount extends JceStruct {

  static Map cache_allCount;
  public Map allCount = null;
  public long wifiCount = 0L;
  public long xGCount = 0L;

  public MetriceCount() {
  }

  public MetriceCount(Map allCount, long wifiCount, long xGCount) {
    this.allCount = allCount;
    this.wifiCount = wifiCount;
    this.xGCount = xGCount;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    _os.write(this.allCount, 1);
    _os.write(this.wifiCount, 2);
    _os.write(this.xGCount, 3);
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // Decoding a map needs a template whose single entry fixes the key and value types, here
    // String to UinMetriceCount. It is built on the first read and then shared by every instance.
    if (MetriceCount.cache_allCount == null) {
      MetriceCount.cache_allCount = new HashMap();
      UinMetriceCount count = new UinMetriceCount();

      MetriceCount.cache_allCount.put("", count);
    }

    this.allCount = (Map) _is.read((Object) MetriceCount.cache_allCount, 1, true);
    this.wifiCount = _is.read(this.wifiCount, 2, true);
    this.xGCount = _is.read(this.xGCount, 3, true);
  }
}

/*
 * JCE struct keyed by a uin string with two maps of long counts, metriceCount under tag 2 and
 * monthMetriceCount under tag 3. MetriceCount decodes the values of its map into this type.
 */
package com.tencent.lightalk.msf.core.report;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class UinMetriceCount extends JceStruct {

  static Map cache_metriceCount;
  static Map cache_monthMetriceCount;
  public String uin = "";
  public Map metriceCount = null;
  public Map monthMetriceCount = null;

  public UinMetriceCount() {
  }

  public UinMetriceCount(String uin, Map metriceCount, Map monthMetriceCount) {
    this.uin = uin;
    this.metriceCount = metriceCount;
    this.monthMetriceCount = monthMetriceCount;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    _os.write(this.uin, 1);
    _os.write(this.metriceCount, 2);
    _os.write(this.monthMetriceCount, 3);
  }

  @Override
  public void readFrom(JceInputStream _is) {
    this.uin = _is.readString(1, true);
    // Each map gets its own prototype, built lazily, with String keys and Long values. The 0L
    // default is autoboxed, so decoded values come back as Long objects.
    if (UinMetriceCount.cache_metriceCount == null) {
      UinMetriceCount.cache_metriceCount = new HashMap();
      long defaultCount = 0L;

      UinMetriceCount.cache_metriceCount.put("", defaultCount);
    }

    this.metriceCount = (Map) _is.read((Object) UinMetriceCount.cache_metriceCount, 2, true);
    if (UinMetriceCount.cache_monthMetriceCount == null) {
      UinMetriceCount.cache_monthMetriceCount = new HashMap();
      long defaultMonthCount = 0L;

      UinMetriceCount.cache_monthMetriceCount.put("", defaultMonthCount);
    }

    // The second map uses tag 3. Keep it distinct from tag 2 and matched to writeTo.
    this.monthMetriceCount = (Map) _is.read((Object) UinMetriceCount.cache_monthMetriceCount, 3, true);
  }
}

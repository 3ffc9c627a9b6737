/*
 * JCE struct for one record: a uin string, a long counter, a parameter map and a boolean flag.
 * They are written and read under tags 1 to 4, in that order.
 */
package com.tencent.lightalk.msf.core.report;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class RdmReportStruct extends JceStruct {

  static Map cache_rdmParam;
  public String uin = "";
  public long actNetworkFlow = 0L;
  public Map rdmParam = null;
  public boolean realEvent = true;

  public RdmReportStruct() {
  }

  public RdmReportStruct(String uin, long actNetworkFlow, Map rdmParam, boolean realEvent) {
    this.uin = uin;
    this.actNetworkFlow = actNetworkFlow;
    this.rdmParam = rdmParam;
    this.realEvent = realEvent;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    _os.write(this.uin, 1);
    _os.write(this.actNetworkFlow, 2);
    _os.write(this.rdmParam, 3);
    _os.write(this.realEvent, 4);
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // readFrom must mirror writeTo tag by tag and type by type, or encoded records stop decoding.
    // Each read passes true, so all four tags are required.
    this.uin = _is.readString(1, true);
    this.actNetworkFlow = _is.read(this.actNetworkFlow, 2, true);
    // The prototype map has String keys and String values, so the decoded rdmParam holds strings
    // in both positions.
    if (RdmReportStruct.cache_rdmParam == null) {
      RdmReportStruct.cache_rdmParam = new HashMap();
      String defaultValue = "";

      RdmReportStruct.cache_rdmParam.put("", defaultValue);
    }

    this.rdmParam = (Map) _is.read((Object) RdmReportStruct.cache_rdmParam, 3, true);
    this.realEvent = _is.read(this.realEvent, 4, true);
  }
}

/*
 * JCE struct wrapping a single list of RdmReportStruct records under tag 1. writeTo emits the
 * list, and readFrom rebuilds it using a shared one-element prototype list that tells the decoder
 * the element type.
 */
package com.tencent.lightalk.msf.core.report;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NetflowRdmReport extends JceStruct {

  static ArrayList cache_rdmReportStructs;
  public ArrayList rdmReportStructs = null;

  public NetflowRdmReport() {
  }

  public NetflowRdmReport(ArrayList rdmReportStructs) {
    this.rdmReportStructs = rdmReportStructs;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    _os.write(this.rdmReportStructs, 1);
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // The prototype is built on the first read only, and later instances reuse the same list.
    if (NetflowRdmReport.cache_rdmReportStructs == null) {
      NetflowRdmReport.cache_rdmReportStructs = new ArrayList();
      RdmReportStruct struct = new RdmReportStruct();

      NetflowRdmReport.cache_rdmReportStructs.add(struct);
    }

    this.rdmReportStructs = (ArrayList) _is.read((Object) NetflowRdmReport.cache_rdmReportStructs, 1, true);
  }
}

/*
 * Service command names sent to the server; GET_KEY_AND_IP_CMD has the same value as the literal
 * RichMediaHandler sends and matches on.
 */
package com.tencent.lightalk.app.message.rich;

public class RichMediaConstants
{
  public static final String CONF_PTT_CMD = "im_msg.qcall_confptt";
  public static final String GET_KEY_AND_IP_CMD = "IMBDH.GetKeyAndIp";
  public static final String PTT_CMD = "im_msg.qcall_ptt";
}

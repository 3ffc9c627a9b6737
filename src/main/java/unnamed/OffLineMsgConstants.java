/*
 * Holds string keys for offline message requests and responses, proxy registration and push-notice
 * registration as compile-time constants, so each use is inlined into its caller and changing a
 * value means recompiling those callers.
 */
package unnamed;

public class OffLineMsgConstants
{
  public static final String OFF_LINE_MSG = "OffLineMsg";
  public static final String OFF_MSG = "OffMsg";
  public static final String REGISTER_PROXY_SVC_PACK = "RegisterProxySvcPack";
  public static final String REGISTER_PUSH_NOTICE = "RegisterPushNotice";
  public static final String REQ_OFF_MSG = "req_OffMsg";
  public static final String RESP_PULL_DIS_GROUP_SEQ = "resp_PullDisGroupSeq";
  public static final String RESP_PULL_DIS_MSG_PROXY = "resp_PullDisMsgProxy";
  public static final String RESP_PULL_DIS_MSG_SEQ = "resp_PullDisMsgSeq";
  public static final String RESP_PULL_GROUP_MSG_PROXY = "resp_PullGroupMsgProxy";
  public static final String RESP_PULL_GROUP_MSG_SEQ = "resp_PullGroupMsgSeq";
  public static final String SVC_RESP_PARAM = "SvcRespParam";
}

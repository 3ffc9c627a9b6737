/*
 * Defines the accessors for one received message's head: sender and receiver uins and their types,
 * nickname, identity, bound uin, and the temp-session c2c type, service type and domain. Each
 * returns a fixed default here (0, null, or -1 for getUinType). Subclasses start from these
 * defaults and keep them when their head section cannot be read. The constructor ignores its
 * message, so each subclass extracts its own section.
 */
package unnamed;

import tencent.im.im_service.msg_common.imsvc_msg_common;

public class BaseMsgInfo
{
    public static final String TAG = "BaseMsgInfo";
    
    /**
     * C2CTempMsgInfo.getUinType compares these by value alone: SUB_TYPE_1 and TYPE_5 against the
     * c2c type, SUB_TYPE_1 and SUB_TYPE_139 against the service type, and FLAG_1 against the
     * domain.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_5 = 5;
    public static final int SUB_TYPE_1 = 1;
    public static final int SUB_TYPE_139 = 139;
    
    public static final int FLAG_1 = 1;
    public static final int FLAG_143 = 143;
    public static final int FLAG_1024 = 1024;
    public static final int FLAG_1025 = 1025;

    public BaseMsgInfo(imsvc_msg_common.Msg msg)
    {
    }
    
    public long getFromUin()
    {
        return 0;
    }
    
    public long getToUin()
    {
        return 0;
    }
    
    public String getNickname()
    {
        return null;
    }
    
    public int getFromUinType()
    {
        return 0;
    }
    
    public int getToUinType()
    {
        return 0;
    }
    
    public byte[] getNicknameBytes()
    {
        return null;
    }
    
    public int getFromIdentity()
    {
        return 0;
    }
    
    /**
     * 服务器原始的绑定号
     */
    public long getBindedUin()
    {
        return 0;
    }
    
    /**
     * 分析区分出的uin 类型
     */
    public int getUinType()
    {
        // -1 is the result a subclass keeps when none of its classification rules match.
        return -1;
    }        
    
  /**
   * 解析区分出发送者的uin/群号
   */
    public long resolveUin(long fillId, long bindedId)
    {
        return 0;
    }
    
    public int getC2CType()
    {
        return 0;
    }
    
    public int getServiceType()
    {
        return 0;
    }
    
    public int getDomain()
    {
        return 0;
    }
}

/*
 * Extracts the conf section of the routine head once and answers the sender and receiver accessors
 * from it. Each getter keeps the base default when the section is null or a field read throws.
 * Unlike the c2c variants, getUinType returns the constant 3000 without consulting any head data.
 * resolveUin ignores both of its arguments and returns the section's conf uin.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;

import tencent.im.cs.head;
import tencent.im.im_service.msg_common.imsvc_msg_common;

public class DiscussMsgInfo extends BaseMsgInfo
{
    private static final String TAG = "DiscussInfo";
    
    /**
     * Null if the constructor's chain of gets threw; every getter and resolveUin check it.
     */
    head.ConfInfo confInfo;
    public DiscussMsgInfo(imsvc_msg_common.Msg msg)
    {
    	super(msg);
        try
        {
            // Failures along msg_msg_head, msg_routine_head and msg_conf_info are only logged, so
            // the object still constructs.
            confInfo = msg.msg_msg_head.get().msg_routine_head.get().msg_conf_info.get();
        }
        catch (Exception e1)
        {
            if (QLog.isColorLevel())
            {
                QLog.e(BaseMsgInfo.TAG, 2, "DiscussInfo e = " + e1.toString());
            }
        }
    }

    @Override
    public long getFromUin()
    {
        // Falls back to the base 0 for a null section or a throwing read, as the other getters
        // here do.
        long fromUin = super.getFromUin();
        
        if (confInfo != null)
        {
            try
            {
                fromUin = confInfo.uint64_from_uin.get();
            }
            catch (Exception e1)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "DiscussInfo e = " + e1.toString());
                }
            }
        }
        
        return fromUin;
    }
    
    @Override
    public long getToUin()
    {
        long ret = super.getToUin();
        
        if (confInfo != null)
        {
            try
            {
                ret = confInfo.uint64_to_uin.get();
            }
            catch (Exception e1)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "DiscussInfo e = " + e1.toString());
                }
            }
        }
        
        return ret;
    }
    
    @Override
    public byte[] getNicknameBytes()
    {
        byte[] nickname = super.getNicknameBytes();
        
        if (confInfo != null)
        {
            try
            {
                nickname = confInfo.bytes_from_uin_nick.get().toByteArray();
            }
            catch (Exception e1)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "DiscussInfo e = " + e1.toString());
                }
            }
        }
        
        return nickname;
    }
    
    @Override
    public String getNickname()
    {
        String nickname = super.getNickname();
        
        // A null byte array makes the decode below throw; the catch then leaves the base null as
        // the result.
        byte[] name = getNicknameBytes();
        
        try
        {
            nickname = new String(name, "utf-8");
        }
        catch (Exception e1)
        {
            if (QLog.isColorLevel())
            {
                QLog.e(BaseMsgInfo.TAG, 2, "DiscussInfo getNickname, e = " + e1.toString());
            }
        }
        
        return nickname;
    }
    
    @Override
    public int getFromUinType()
    {
        int fromUinType = super.getFromUinType();
        
        if (confInfo != null)
        {
            try
            {
                fromUinType = confInfo.enum_from_uin_type.get();
            }
            catch (Exception e1)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "DiscussInfo e = " + e1.toString());
                }
            }
        }
        
        return fromUinType;
    }  
    
    @Override
    public int getToUinType()
    {
        int ret = super.getToUinType();
        
        if (confInfo != null)
        {
            try
            {
                ret = confInfo.enum_to_uin_type.get();
            }
            catch (Exception e2)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "DiscussInfo e = " + e2.toString());
                }
            }
        }
        
        return ret;
    }
    
    @Override
    public int getUinType()
    {
        // Fixed for every message of this class, whatever the from and to uin types are.
        return 3000;
    }
    
    @Override
    public long resolveUin(long fillId, long bindedId)
    {
        // fillId and bindedId play no part in the result. It is 0 when the section was never read
        // or the field object is null, and otherwise the conference uin from the head.
        return (confInfo == null || confInfo.uint64_conf_uin == null) ? 0 : confInfo.uint64_conf_uin.get();
    }
}

/*
 * Extracts the c2c section of a message's routine head once, in the constructor, and answers each
 * BaseMsgInfo accessor from it. Each getter starts from the base default and overwrites it with
 * the field value. So when the section is missing (c2cInfo null) or a field read throws, the
 * getter returns the default and, at colour log level, logs an error instead of failing.
 * getNickname decodes getNicknameBytes as UTF-8. getUinType combines getFromUin, getToUin and the
 * two uin-type getters with MessageTimingUtils.pickUin to choose its result.
 */
package unnamed;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageTimingUtils;
import com.tencent.qphone.base.util.QLog;

import tencent.im.cs.head;
import tencent.im.im_service.msg_common.imsvc_msg_common;

/**
 * 私聊分析区分出uin类型
 */
public class C2CMsgInfo extends BaseMsgInfo
{
    private static final String TAG = "C2CInfo";
    
    /**
     * Stays null when any get in the constructor's chain throws, and every getter checks it before
     * reading.
     */
    head.C2CInfo c2cInfo;

    public C2CMsgInfo(imsvc_msg_common.Msg msg)
    {
    	super(msg);
        try
        {
            // Any exception along msg_msg_head, msg_routine_head and msg_c2c_info is caught, so
            // construction never fails. The object then answers with the base defaults.
            c2cInfo = msg.msg_msg_head.get().msg_routine_head.get().msg_c2c_info.get();
        }
        catch (Exception e)
        {
            if (QLog.isColorLevel())
            {
                QLog.e(BaseMsgInfo.TAG, 2, "C2CInfo e = " + e.toString());
            }
        }
    }

    @Override
    public long getFromUin()
    {
        // The base 0 is kept if c2cInfo is null or the field read throws; the getters below follow
        // the same fallback pattern.
        long fromUin = super.getFromUin();
        
        if (c2cInfo != null)
        {
            try
            {
                fromUin = c2cInfo.uint64_from_uin.get();
            }
            catch (Exception e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CInfo e = " + e.toString());
                }
            }
        }
        
        return fromUin;
    }
    
    @Override
    public long getToUin()
    {
        long ret = super.getToUin();
        
        if (c2cInfo != null)
        {
            try
            {
                ret = c2cInfo.uint64_to_uin.get();
            }
            catch (Exception e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CInfo e = " + e.toString());
                }
            }
        }
        
        return ret;
    }
    
    @Override
    public byte[] getNicknameBytes()
    {
        byte[] nickname = super.getNicknameBytes();
        
        
        if (c2cInfo != null)
        {
            try
            {
                // Only the raw bytes are returned here; turning them into text is left to
                // getNickname.
                nickname = c2cInfo.bytes_from_uin_nick.get().toByteArray();
            }
            catch (Exception e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CInfo e = " + e.toString());
                }
            }
        }
        
        return nickname;
    }
    
    @Override
    public String getNickname()
    {
        String nickname = super.getNickname();
        
        // If these bytes are null, the String constructor below throws NullPointerException, the
        // catch logs it, and the base null is returned.
        byte[] name = getNicknameBytes();
                
        try
        {
            // The UTF-8 String constructor replaces malformed sequences instead of throwing, so in
            // practice only null bytes reach the catch.
            nickname = new String(name, "utf-8");
        }
        catch (Exception e)
        {
            if (QLog.isColorLevel())
            {
                QLog.e(BaseMsgInfo.TAG, 2, "C2CInfo getNickname, e = " + e.toString());
            }
        }
        
        return nickname;
    }
    
    @Override
    public int getFromUinType()
    {
        int fromUinType = super.getFromUinType();
        
        if (c2cInfo != null)
        {
            try
            {
                fromUinType = c2cInfo.enum_from_uin_type.get();
            }
            catch (Exception e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CInfo e = " + e.toString());
                }
            }
        }
        
        return fromUinType;
    }  
    
    @Override
    public int getToUinType()
    {
        int ret = super.getToUinType();
        
        if (c2cInfo != null)
        {
            try
            {
                ret = c2cInfo.enum_to_uin_type.get();
            }
            catch (Exception e2)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CInfo e = " + e2.toString());
                }
            }
        }
        
        return ret;
    }

    @Override
    public int getFromIdentity()
    {
        int ret = super.getFromIdentity();
        
        if (c2cInfo != null)
        {
            try
            {
                ret = c2cInfo.uint32_from_indentity_for_client.get();
            }
            catch (Exception e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CInfo e = " + e.toString());
                }
            }
        }
        
        return ret;
    }
    
    @Override
    public long getBindedUin()
    {
        long ret = super.getBindedUin();
        
        if (c2cInfo != null)
        {
            try
            {
                ret = c2cInfo.uint64_from_uin_binded.get();
            }
            catch (Exception e)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CInfo e = " + e.toString());
                }
            }
        }
        
        return ret;
    }

    @Override
    public int getUinType()
    {
        // Returned whenever the chosen side's head uin type is anything other than 1.
        int fromUinType = 10000;
        long fromUin = getFromUin();
        long toUin   = getToUin();
        // Comparing pickUin's choice with fromUin decides which side's type is inspected. Example:
        // from 100, to 200; if pickUin returns 200, getToUinType is used, and a value of 1 gives 0
        // while any other gives 10000.
        long uin     = MessageTimingUtils.pickUin(QCallApplication.getInstance(), fromUin, toUin);
        
        int headuinType  = getFromUinType();
        
        if (uin != fromUin)
        {
            headuinType = getToUinType();
        }
        
        if (headuinType == 1)
        {
            fromUinType = 0;
        }

        if (QLog.isColorLevel())
            QLog.d(BaseMsgInfo.TAG, 2, "C2CInfo getUinType is " + fromUinType + " headuinType is " + headuinType);
        
        return fromUinType;
    }

    @Override
    public long resolveUin(long fillId, long bindedId)
    {
        // Uses the same pickUin helper as getUinType, so both methods choose between two ids in
        // the same way.
        return MessageTimingUtils.pickUin(QCallApplication.getInstance(), fillId, bindedId);
    }
}

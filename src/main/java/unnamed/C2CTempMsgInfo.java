/*
 * Mirrors the c2c variant, but reads the routine head's c2c temp section. It adds getters for the
 * temp signature's c2c type and service type and for the target domain. The field getters fall
 * back to base defaults when the section is null, and all except those three also fall back when a
 * read throws. getUinType first picks the from- or to-uin type through pickUin and then classifies
 * it using the three extra values. Combinations that match no rule keep the base -1.
 */
package unnamed;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageTimingUtils;
import com.tencent.qphone.base.util.QLog;

import tencent.im.cs.head;
import tencent.im.im_service.msg_common.imsvc_msg_common;

public class C2CTempMsgInfo extends BaseMsgInfo
{
    private static final String TAG = "C2CTempInfo";
    
    /**
     * Null when the constructor's chain of get calls failed; every getter tests it first.
     */
    head.C2CTempInfo c2cTempInfo;
    public C2CTempMsgInfo(imsvc_msg_common.Msg msg)
    {
    	super(msg);
        try
        {
            // A failure anywhere in msg_msg_head, msg_routine_head or msg_c2c_temp_info is only
            // logged, leaving c2cTempInfo null.
            c2cTempInfo = msg.msg_msg_head.get().msg_routine_head.get().msg_c2c_temp_info.get();
        }
        catch (Exception e1)
        {
            if (QLog.isColorLevel())
            {
                QLog.e(BaseMsgInfo.TAG, 2, "C2CTempInfo e = " + e1.toString());
            }
        }
    }
    
    @Override
    public long getFromUin()
    {
        // The base 0 survives a null section or a throwing read; the other field getters repeat
        // this fallback.
        long fromUin = super.getFromUin();
        
        if (c2cTempInfo != null)
        {
            try
            {
                fromUin = c2cTempInfo.uint64_from_uin.get();
            }
            catch (Exception e1)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CTempInfo e = " + e1.toString());
                }
            }
        }
        
        return fromUin;
    }
    
    @Override
    public long getToUin()
    {
        long ret = super.getToUin();
        
        if (c2cTempInfo != null)
        {
            try
            {
                ret = c2cTempInfo.uint64_to_uin.get();
            }
            catch (Exception e1)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CTempInfo e = " + e1.toString());
                }
            }
        }
        
        return ret;
    }
    
    @Override
    public byte[] getNicknameBytes()
    {
        byte[] nickname = super.getNicknameBytes();
        
        if (c2cTempInfo != null)
        {
            try
            {
                nickname = c2cTempInfo.bytes_from_uin_nick.get().toByteArray();
            }
            catch (Exception e1)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CTempInfo e = " + e1.toString());
                }
            }
        }
        
        return nickname;
    }
    
    @Override
    public String getNickname()
    {
        String nickname = super.getNickname();
        
        // Null bytes make the UTF-8 constructor throw, which is caught, so the base null is
        // returned.
        byte[] name = getNicknameBytes();
        
        try
        {
            nickname = new String(name, "utf-8");
        }
        catch (Exception e1)
        {
            if (QLog.isColorLevel())
            {
                QLog.e(BaseMsgInfo.TAG, 2, "C2CTempInfo getNickname, e = " + e1.toString());
            }
        }
        
        return nickname;
    }
    
    @Override
    public int getFromUinType()
    {
        int fromUinType = super.getFromUinType();
        
        if (c2cTempInfo != null)
        {
            try
            {
                fromUinType = c2cTempInfo.enum_from_uin_type.get();
            }
            catch (Exception e1)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CTempInfo e = " + e1.toString());
                }
            }
        }
        
        return fromUinType;
    }  
    
    @Override
    public int getToUinType()
    {
        int ret = super.getToUinType();
        
        if (c2cTempInfo != null)
        {
            try
            {
                ret = c2cTempInfo.enum_to_uin_type.get();
            }
            catch (Exception e2)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CTempInfo e = " + e2.toString());
                }
            }
        }
        
        return ret;
    }
    

    @Override
    public int getFromIdentity()
    {
        int ret = super.getFromIdentity();
        
        if (c2cTempInfo != null)
        {
            try
            {
                ret = c2cTempInfo.uint32_from_indentity_for_client.get();
            }
            catch (Exception e1)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CTempInfo e = " + e1.toString());
                }
            }
        }
        
        return ret;
    }
    
    @Override
    public long getBindedUin()
    {
        long ret = super.getBindedUin();
        
        if (c2cTempInfo != null)
        {
            try
            {
                ret = c2cTempInfo.uint64_from_uin_binded.get();
            }
            catch (Exception e1)
            {
                if (QLog.isColorLevel())
                {
                    QLog.e(BaseMsgInfo.TAG, 2, "C2CTempInfo e = " + e1.toString());
                }
            }
        }
        
        return ret;
    }

    @Override
    public int getC2CType()
    {
        int ret = super.getC2CType();
    
        // This reads msg_tmp_sig without a try block, so an exception from these field reads
        // reaches the caller. Only a null section falls back to the base 0, and getServiceType and
        // getDomain behave the same way.
        return (c2cTempInfo != null) ? c2cTempInfo.msg_tmp_sig.uint32_c2c_type.get() : ret;
    }

    @Override
    public int getServiceType()
    {
        int ret = super.getServiceType();
        
        return (c2cTempInfo != null) ? c2cTempInfo.msg_tmp_sig.uint32_service_type.get() : ret;
    }

    @Override
    public int getDomain()
    {
        int ret = super.getDomain();
    
        // The domain comes from the section's enum_to_domain, not from the temp signature.
        return (c2cTempInfo != null) ? c2cTempInfo.enum_to_domain.get() : ret;
    }
    
    @Override
    public int getUinType()
    {
        // Starts at the base -1, which is the result when neither branch below assigns a value.
        int fromUinType = super.getUinType();
        long fromUin = getFromUin();
        long toUin   = getToUin();
        // When pickUin returns something other than fromUin, the receiver's uin type is used
        // instead of the sender's.
        long uin     = MessageTimingUtils.pickUin(QCallApplication.getInstance(), fromUin, toUin);
        
        int headuinType = getFromUinType();
        
        if (uin != fromUin)
        {
            headuinType = getToUinType();
        }
        
        // All three extra values are read on every call, so an exception from the unguarded
        // getters can surface here too.
        int c2cType    = getC2CType();
        
        int serviceType = getServiceType();
        
        int domain     = getDomain();
        
        if (headuinType == 1)
        {
            // Worked cases with head type 1: c2c type 1 and service type 139 give 0; otherwise a
            // domain of 1 gives 10000; with neither, the result stays -1.
            if (c2cType == SUB_TYPE_1 && serviceType == SUB_TYPE_139)
            {
                fromUinType = 0;
            }
            else if (domain == FLAG_1)
            {
                fromUinType = 10000;
            }
        }
        else
        {
            // For any head type other than 1, only c2c type 5 with service type 1 changes the
            // result, to 10001. For example, c2c 5 with service 2 leaves -1.
            if (c2cType == TYPE_5 && serviceType == SUB_TYPE_1)
            {
                fromUinType = 10001;
            }
        }
        
        if (QLog.isColorLevel())
            QLog.d(BaseMsgInfo.TAG, 2, "C2CTempInfo getUinType is " + fromUinType + " headuinType is " + headuinType);
        
        return fromUinType;
    }

    @Override
    public long resolveUin(long fillId, long bindedId)
    {
        // Same selection as in getUinType: pickUin chooses between the two ids.
        return MessageTimingUtils.pickUin(QCallApplication.getInstance(), fillId, bindedId);
    }
}

/*
 * Wraps a RecentCall with a three-state check flag. The phone is copied from the call when the
 * wrapper is built. getChooserInfo turns the call into the picker's result object, and equals and
 * hashCode key on the phone or, when it is absent, on the call's uin, so recent-call and contact
 * entries for the same number compare as equal.
 */
package com.tencent.lightalk.multi.chooser;

import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.utils.PhoneUtils;

/**
 * 标记一个RecentCall是否处于选中状态和能否选中状态
 * 用于所有联系人chooser中的
 */
public class CheckedRecentCall extends CheckedObject {
    /**
     * 未选中状态 0
     */
    public static final int UN_CHECKED = 0;

    /**
     * 已经选中状态 1
     */
    public static final int IS_CHECKED = 1;
    
    /**
     * 不能选中状态 2
     */
    public static final int CANT_CHECKED = 2;

    /**
     * Starts at 0, which is UN_CHECKED, since the constructor does not set it.
     */
    private int checkedState;
    
    /**
     * 对应RecentCall
     */
    private RecentCall call;

    public String phone;
    
    /**
     * Constructor
     * 
     * @param call
     */
    public CheckedRecentCall(RecentCall call) {
        super();
        this.call = call;
        // Copied once here, so later changes to the call's phoneNum are not seen by equals or
        // hashCode.
        phone = call.phoneNum;
    }
    
    public void setCheckedState(int checkedState) {
        this.checkedState = checkedState;
    }

    /**
     * @param isChecked
     */
    public void setChecked(boolean isChecked) {
        // CANT_CHECKED stays locked; use setCheckedState to clear it.
        if (checkedState != CANT_CHECKED) {
            if (isChecked) {
                checkedState = IS_CHECKED;
            } else {
                checkedState = UN_CHECKED;
            }
        }
    }

    @Override
    public ChooserInfo getChooserInfo() {
        ChooserInfo info = new ChooserInfo();
        info.uin = call.uin;
        info.name = call.displayName;
        // Unlike CheckedContactItem, an invalid number becomes an empty string rather than null,
        // with phoneType 1.
        if (PhoneUtils.isValidPhoneNumber(call.phoneNum)) {
            info.setPhone(call.phoneNum);
            info.phoneType = 0;
        } else {
            info.setPhone("");
            info.phoneType = 1;
        }
        // The call's type is used directly as the uinType.
        info.uinType = call.type;
        return info;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o instanceof CheckedRecentCall) {
            CheckedRecentCall c = (CheckedRecentCall) o;
            // Both phones are required for a phone match; if either is null, the uins are
            // compared.
            if (c.phone != null && phone != null) {
                equal = c.phone.equals(phone);
            } else {
                equal = c.getWrappedData().uin.equals(call.uin);
            }
        } else if (o instanceof CheckedContactItem) {
            CheckedContactItem c = (CheckedContactItem) o;
            if (c.phone != null && phone != null) {
                equal = c.phone.equals(phone);
            } else {
                equal = c.getWrappedData().uin.equals(call.uin);
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Hashes by phone when one is set, otherwise by the call's uin, and returns 0 when both
        // are null.
        if (phone != null) {
            return phone.hashCode();
        }
        return call.uin != null ? call.uin.hashCode() : 0;
    }

    @Override
    public RecentCall getWrappedData() {
        return call;
    }
    
    public int getCheckedState() {
        return checkedState;
    }
    
}

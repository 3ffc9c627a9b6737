/*
 * Wraps a ContactItem with a three-state check flag and the phone number the user picked. The
 * constructor derives the uin from the type, getChooserInfo turns the wrapper into the picker's
 * result object, and equals lets contact entries match recent-call entries, so the same person is
 * recognised across tabs.
 */
package com.tencent.lightalk.multi.chooser;

import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.utils.PhoneUtils;

/**
 * 标记一个ContactItem是否处于选中状态和能否选中状态
 * 
 */
public class CheckedContactItem extends CheckedObject {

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
	 * 指示是否显示电话号码 true-显示号码 false-显示名字
	 */
	public boolean isShowPhone = false;

	/**
	 * Holds one of UN_CHECKED, IS_CHECKED or CANT_CHECKED.
	 */
	public int checkedState;

	public ContactItem item;

	/**
	 * 所选择的phone
	 */
	public String phone;

	/**
	 * 手机联系人的id或qcall号码
	 */
	public String uin;

	/**
	 * 10003:手机联系人 10000:qcall
	 */
	public int uinType;

	public CheckedContactItem(int checkedState, ContactItem item, String phone,
			int uinType) {
		this.checkedState = checkedState;
		this.item = item;
		this.phone = phone;
		this.uinType = uinType;
		// A type of 10003 takes the uin from the phone contact's id and 10000 from the item's uin;
		// any other type leaves the uin null.
		if (uinType == 10003) {
			uin = item.getPhoneContact().contactID + "";
		} else if (uinType == 10000) {
			uin = item.uin;
		}
	}

	/**
	 * @param isChecked
	 */
	public void setChecked(boolean isChecked) {
		// A CANT_CHECKED item stays locked here; only setCheckedState can change it.
		if (checkedState != CANT_CHECKED) {
			if (isChecked) {
				checkedState = IS_CHECKED;
			} else {
				checkedState = UN_CHECKED;
			}
		}
	}

	/**
	 * @param state
	 */
	public void setCheckedState(int state) {
		checkedState = state;
	}

	@Override
	public ContactItem getWrappedData() {
		return item;
	}

	@Override
	public ChooserInfo getChooserInfo() {
		ChooserInfo info = new ChooserInfo();
		// An invalid number is stored as null with phoneType 1; setPhone already sets the same
		// phoneType, so the explicit assignments only repeat it.
		if (PhoneUtils.isValidPhoneNumber(phone)) {
			info.setPhone(phone);
			info.phoneType = 0;
		} else {
			info.setPhone(null);
			info.phoneType = 1;
		}
		info.uin = uin;
		info.uinType = uinType;
		info.name = item.name;
		return info;
	}

	@Override
	public boolean equals(Object o) {
		boolean equal = false;
		if (o instanceof CheckedContactItem) {
			CheckedContactItem c = (CheckedContactItem) o;

			// Two contact entries match when the wrapped items' uins and the chosen phones are
			// both equal, so one contact picked under two numbers counts as two entries.
			boolean uinEqual = item.uin.equals(c.getWrappedData().uin);
			boolean phoneEqual = (phone == null ? c.phone == null : phone
					.equals(c.phone));
			equal = uinEqual && phoneEqual;
		} else if (o instanceof CheckedRecentCall) {
			CheckedRecentCall c = (CheckedRecentCall) o;
			// Against a recent call, matching is by phone when both phones are set; otherwise the
			// call's uin is compared with this entry's uin field.
			if (c.phone != null && phone != null) {

				equal = phone.equals(c.phone);
			} else {
				equal = c.getWrappedData().uin.equals(uin);
			}
		}

		return equal;
	}
}

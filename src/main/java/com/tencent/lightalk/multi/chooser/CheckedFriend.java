package com.tencent.lightalk.multi.chooser;

import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.persistence.BaseEntity;

/**
 * 标记一个Friend是否处于选中状态和能否选中状态
 */
public class CheckedFriend extends BaseEntity {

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
     * Not being a CheckedObject, this cannot go into the adapter's CheckedObject lists.
     */
    private int checkedState;

    /**
     * 所选择的friend
     */
    private Friend friend;

    /**
     * @param checkedState
     * @param friend
     */
    public CheckedFriend(int checkedState, Friend friend) {
        super();
        this.checkedState = checkedState;
        this.friend = friend;
    }

    /**
     * @param checkedState the checkedState to set
     */
    public void setCheckedState(int checkedState) {
        // The only way into or out of CANT_CHECKED.
        this.checkedState = checkedState;
    }

    /**
     * @param isChecked
     */
    public void setChecked(boolean isChecked) {
        // CANT_CHECKED stays set; toggling only moves between checked and unchecked.
        if (checkedState != CANT_CHECKED) {
            if (isChecked) {
                checkedState = IS_CHECKED;
            } else {
                checkedState = UN_CHECKED;
            }
        }
    }

    /**
     * getter method
     * 
     * @see CheckedFriend#checkedState
     * @return the checkedState
     */

    public int getCheckedState() {
        return checkedState;
    }

    /**
     * getter method
     * 
     * @see CheckedFriend#friend
     * @return the friend
     */

    public Friend getFriend() {
        return friend;
    }

    /**
     * setter method
     * 
     * @see CheckedFriend#friend
     * @param friend the friend to set
     */

    public void setFriend(Friend friend) {
        this.friend = friend;
    }

}

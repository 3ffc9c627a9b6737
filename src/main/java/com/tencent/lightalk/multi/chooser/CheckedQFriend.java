package com.tencent.lightalk.multi.chooser;

import com.tencent.lightalk.data.QFriend;

/**
 * 标记一个 QFriend是否处于选中状态
 */
public class CheckedQFriend extends CheckedObject {

    /**
     * A plain flag with no cannot-check state, so setChecked always applies.
     */
    private boolean isChecked;

    /**
     * 所选择的qFriend
     */
    private QFriend qFriend;

    /**
     * Constructor
     * 
     * @param isChecked
     * @param qFriend
     */
    public CheckedQFriend(boolean isChecked, QFriend qFriend) {
        super();
        this.isChecked = isChecked;
        this.qFriend = qFriend;
    }

    /**
     * getter method
     * 
     * @see CheckedQFriend#isChecked
     * @return the isChecked
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * setter method
     * 
     * @see CheckedQFriend#isChecked
     * @param isChecked the isChecked to set
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * getter method
     * 
     * @see CheckedQFriend#qFriend
     * @return the qFriend
     */
    public QFriend getqFriend() {
        return qFriend;
    }

    /**
     * setter method
     * 
     * @see CheckedQFriend#qFriend
     * @param qFriend the qFriend to set
     */
    public void setqFriend(QFriend qFriend) {
        this.qFriend = qFriend;
    }

}

/*
 * When the clearable field is emptied, clears AddContactFragment's keyBoard as well.
 */
package com.tencent.lightalk;

import com.tencent.mobileqq.widget.ClearableEditText;

class ClearTextListener implements ClearableEditText.OnTextClearedListener {

    final AddContactFragment owner;

    ClearTextListener(AddContactFragment owner) {
	this.owner = owner;
    }

    @Override
    public void onTextCleared() {
	owner.keyBoard.clear();
    }

}

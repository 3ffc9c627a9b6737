/*
 * Calls the owner's updateListVisibility on every shake event, whether start, each shake, end or
 * cancel, so the list is refreshed at each step.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.utils.ShakeController;

class TabSwitchListener implements ShakeController.ShakeListener {
    final DialFragment owner;

    TabSwitchListener(DialFragment owner) {
	this.owner = owner;
    }

    public void onShakeStart() {
	owner.updateListVisibility();
    }

    public void onShake() {
	owner.updateListVisibility();
    }

    public void onShakeEnd() {
	owner.updateListVisibility();
    }

    public void onShakeCancel() {
	owner.updateListVisibility();
    }
}

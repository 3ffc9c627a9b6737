/*
 * Listens for avatar URL results and, on success only, asks the controller's member adapter to
 * redraw the face of the member whose identifier came back.
 */
package com.tencent.lightalk.multi;

import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;

class AvatarObserver extends HeadCallbackAdapter {
    final MultiTalkDetailController controller;
    AvatarObserver(MultiTalkDetailController controller){
        this.controller = controller;
    }
	@Override
    protected void onUrlResult(boolean success, String identifier) {
        if (success) {
           controller.adapter.refreshFace(identifier);
        }
    }
}

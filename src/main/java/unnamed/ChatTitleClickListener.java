package unnamed;

import android.view.View;

/**
 * The drawer's quit button in a discussion: the drawer closes, then the quit confirmation opens.
 */
class ChatTitleClickListener implements View.OnClickListener {

    final DiscussChatViewProxy proxy;

    ChatTitleClickListener(DiscussChatViewProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onClick(View v) {
        proxy.showLoadingOverlay();
    }
}

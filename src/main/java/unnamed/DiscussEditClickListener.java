/*
 * Click handler for the discussion drawer's edit icon: it stores drawer action 1 on the proxy,
 * then toggles the drawer.
 */
package unnamed;

import android.view.View;

class DiscussEditClickListener implements View.OnClickListener {

    final DiscussChatViewProxy discussChatView;
    DiscussEditClickListener(DiscussChatViewProxy cap) {
        discussChatView = cap;
    }

    @Override
    public void onClick(View v) {

        discussChatView.pendingDrawerAction = 1;
        discussChatView.toggleDrawer();
    }

}

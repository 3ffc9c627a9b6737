package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.lightalk.data.ChatMessage;

/**
 * It's the interface the selectable item view should impl, such as a chat record item, recent
 * call item. Just for the selectable multi item view, the same behavior of the selectable item, such as copy message,
 * delete message...
 *
 */
public interface ChatItemBuilder {
   /**
    * Binding message to the builders
    */
    public void bindMessage(int viewType, Context context, ChatMessage chatMsg);

    /**
     * Getting the current holdered the item sub-items
     */
    public MenuItem[] getSubItems(View view);
}

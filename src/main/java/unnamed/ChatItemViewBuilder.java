/*
 * Extends the bind-and-submenu contract with getView, which builds or reuses a list row for one
 * chat message and attaches an ItemTouchListener; ChatItemHolder carries per-row text, a changed
 * flag and the bound message.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.lightalk.data.ChatMessage;

public interface ChatItemViewBuilder extends ChatItemBuilder {

    public static final boolean ENABLED = true;
    final public static String TAG = ChatItemViewBuilder.class.getSimpleName();

    public View getView(int position, int viewType, ChatMessage chatMsg, View convertView,
                        ViewGroup adapter, ItemTouchListener listener);

    public static class ChatItemHolder {
        public StringBuilder text;
        public boolean changed;
        public ChatMessage message;

    }
}

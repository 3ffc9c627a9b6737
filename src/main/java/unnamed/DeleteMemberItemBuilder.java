/*
 * Builds list rows for removing team members: each row is the inflated member layout joined to a
 * single swipe-out delete button by the base class's inflateRow. buildView reuses the row when the
 * recycled view's tag is a DeleteMemberHolder, otherwise inflates a fresh one and wires the
 * listeners; it then binds name and avatar through bindItem and lets updateSwipeState set up the
 * delete button and scroll position. The row and both delete controls carry KEY_TAG_HOLD tags so
 * one shared click listener can tell them apart.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.search.TeamMemberSearchItem;

/**
 * DeleteMemberItemBuilder
 */
public class DeleteMemberItemBuilder extends RightMenuItemBuilder {

    private static final String TAG = "DeleteMemberItemBuilder";

    private QCallApplication app;
    CallDataManager manager;

    public DeleteMemberItemBuilder() {
        app = QCallApplication.getInstance();
        manager = (CallDataManager)app.getAppController().getService(1);
    }

    @Override
    public View buildView(int position, Object selectable, Drawable avatar, View convertView,
                          ViewGroup parent, Context ctx, View.OnClickListener listener, View.OnLongClickListener longClickListener) {
        // Holder stays null for a null or foreign-tagged recycled view, which forces a fresh
        // inflate below.
        DeleteMemberHolder holder = null;
        if (convertView != null) {
            if (convertView.getTag() instanceof DeleteMemberHolder) {
                holder = (DeleteMemberHolder) convertView.getTag();
            }
        }
        // The menu width both sizes the button and, in updateSwipeState, is the scroll distance
        // that reveals it.
        int rightMenuWidth = ctx.getResources().getDimensionPixelSize(R.dimen.del_team_member_right_menu_width);
        int rightMenuHeight = ctx.getResources().getDimensionPixelSize(R.dimen.del_team_member_item_height);
        if (holder == null) {
            holder = new DeleteMemberHolder();
            // One menu slot is requested; updateSwipeState fills slot 0 with the delete icon.
            View v = inflateRow(ctx, R.layout.delete_member_item,
                    holder, 1, rightMenuWidth, rightMenuHeight);
            holder.deleteButton = (ImageView) v.findViewById(R.id.delete_member_iv);
            holder.avatarView = (ImageView) v.findViewById(R.id.delete_member_avatar_iv);
            holder.nameView = (TextView) v.findViewById(R.id.delete_member_name_tv);
            v.setTag(holder);
            v.setTag(KEY_TAG_HOLD, TAG_TEAM_MEMBER_DELETE_HOLD);
            // Listeners are attached only on fresh inflation; reused rows keep the ones set here.
            v.setOnLongClickListener(longClickListener);
            holder.deleteButton.setOnClickListener(listener);
            convertView = v;
        }
        // With a null item the previous binding stays in place, but the swipe state is still
        // refreshed.
        if (selectable != null) {
            holder.data = selectable;
            // The in-row delete icon carries the member object as its plain tag, while the swipe
            // button set up by setupMenuButton carries TAG_ITEM_DELETE and a row index, so the
            // listener gets either the object or the position.
            holder.deleteButton.setTag(KEY_TAG_HOLD, TAG_TEAM_MEMBER_DELETE_LEFT_INFO);
            holder.deleteButton.setTag(selectable);
            bindItem(ctx, convertView, selectable, avatar);
        }
        updateSwipeState(ctx, convertView, position, selectable, holder, listener, rightMenuWidth);
        return convertView;
    }

    @Override
    public void bindItem(Context ctx, View convertView, Object selectable, Drawable avatar) {
        DeleteMemberHolder holder = null;
        if (convertView != null) {
            if (convertView.getTag() instanceof DeleteMemberHolder) {
                holder = (DeleteMemberHolder) convertView.getTag();
            }
        }
        if (holder != null) {
            bindName(ctx, selectable, holder);
            bindAvatar(selectable, avatar, holder);
        }

    }

    public void bindName(Context ctx, Object selectable, DeleteMemberHolder holder) {
        String name = "";
        // Only TeamMember and TeamMemberSearchItem are recognised; any other object shows an empty
        // name.
        if (selectable instanceof TeamMember) {
            TeamMember teamMember = (TeamMember) selectable;
            name = teamMember.name;
        } else if (selectable instanceof TeamMemberSearchItem) {
            TeamMemberSearchItem item = (TeamMemberSearchItem) selectable;
            name = item.name;
        }
        holder.nameView.setText(name);
    }

    public void bindAvatar(Object object, Drawable avatar, DeleteMemberHolder holder) {
        // The avatar is applied as the view background, not its image source; the item itself is
        // not consulted.
        holder.avatarView.setBackgroundDrawable(avatar);
    }


    public static class DeleteMemberHolder extends RightMenuItemHolder {
        public View root;
        public ImageView deleteButton;
        public ImageView avatarView;
        public TextView nameView;
        public String id;
    }
}

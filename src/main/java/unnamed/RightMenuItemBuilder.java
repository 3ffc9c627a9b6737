/*
 * Base for list rows that slide left to reveal a right-hand button menu. inflateRow puts the
 * content layout and a strip of menu buttons side by side in a horizontal LinearLayout and records
 * both in a RightMenuItemHolder; updateSwipeState then sets up the first button as a delete
 * button, hides the rest, and scrolls the row so the menu shows only for the adapter's selected
 * position. Subclasses implement buildView with these helpers; the negative KEY_ constants are
 * view tag keys and the TAG_ strings mark which control a shared click listener received.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.lightalk.R;

import java.util.List;

/**
 * RightMenuItemBuilder
 */
public abstract class RightMenuItemBuilder {

    /**
     * Keys for View.setTag(int, Object): the clicked row index, the description string id, the
     * menu width and the control kind.
     */
    public static final int KEY_POSITION = -1;
    public static final int KEY_DESCRIPTION = -2;
    public static final int KEY_WIDTH = -3;
    public static final int KEY_TAG_HOLD = -4;
    public static final String TAG_ITEM_DELETE = "tag_item_delete";
    public static final String TAG_TEAM_MEMBER_DELETE_HOLD = "tag_team_member_delete_hold";
    public static final String TAG_TEAM_MEMBER_DELETE_LEFT_INFO = "tag_team_member_delete_left_info";
    public static final String TAG_RECENT_CALL_HOLD = "tag_recent_item_recent_call_hold";
    public static final String TAG_RECENT_PTT_PLAY = "tag_recent_item_ptt_play";
    public static final String TAG_RECENT_MORE = "tag_recent_item_more";
    public static final String TAG_RECENT_CALL_BACK = "tag_recent_item_call_back";
    public static final String TAG_RECENT_YO_BACK = "tag_recent_item_yo_back";
    public static final String TAG_RECENT_INFO = "tag_recent_item_info";
    public static final int DEFAULT_POSITION = 0;
    /**
     * Index i of MENU_TEXT_IDS and MENU_ICON_IDS describes menu button i; updateSwipeState reads
     * only index 0.
     */
    public static final int[] MENU_TEXT_IDS = new int[] {
            R.string.delete_btn
    };
    public static final int[] MENU_ICON_IDS = new int[] {
            R.drawable.recent_menu_del
    };
    /**
     * Supplies selectedPosition, the one row whose menu stays revealed; while null,
     * updateSwipeState leaves the scroll position untouched.
     */
    protected AbstractSelectAdapter state;

    public void setState(AbstractSelectAdapter state) {
        this.state = state;
    }

    public void bindItem(Context ctx, View convertView, Object callable, Drawable avatar) {

    }

    public abstract View buildView(int position, Object callable, Drawable avatar, View convertView,
                                   ViewGroup parent, Context context,
                                   View.OnClickListener clickListener,
                                   View.OnLongClickListener longClickListener);

    public List getExtraItems(Object selectable, Context ctx) {
        return null;
    }

    /**
     * The holder's menuIcons array is sized before the buttons are created so createMenuIcons can
     * fill it; the returned merged view, not the inflated row, is the one to use and tag as the
     * list item.
     */
    public final View inflateRow(Context context, int layoutId,
                                 RightMenuItemHolder holder, int menuCount, int menuWidth, int menuHeight) {
        View row = LayoutInflater.from(context).inflate(layoutId, null);
        holder.menuIcons = new ImageView[menuCount];
        View buttons = createMenuIcons(context, menuCount, holder.menuIcons, menuWidth, menuHeight);
        View merged = mergeViews(context, row, buttons, menuWidth, menuHeight);
        holder.contentView = row;
        holder.menuView = buttons;
        return merged;
    }

    public View createMenuIcons(Context context, int menuCount, ImageView[] menuIcons, int menuWidth, int menuHeight) {
        View buttonLayout = null;
        // A null context or zero menuCount yields null, which mergeViews treats as no menu and
        // returns the row alone.
        if (context != null && menuCount != 0) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            buttonLayout = layout;
            for (int i = 0; i < menuCount; i++) {
                ImageView button = (ImageView) LayoutInflater.from(context).inflate(
                        R.layout.recent_list_item_rightview_item, null);
                layout.addView(button, new LinearLayout.LayoutParams(menuWidth,
                        menuHeight));
                // Buttons beyond the array length are still added to the layout but not recorded.
                if (menuIcons != null && i < menuIcons.length) {
                    menuIcons[i] = button;
                }
            }
        }
        return buttonLayout;
    }

    public View mergeViews(Context context, View row, View buttonView, int menuWidth, int menuHeight) {
        if (row != null && buttonView != null) {
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.HORIZONTAL);
            // The content takes the full parent width and the buttons follow it, so they lie
            // off-screen until the wrapper is scrolled by the menu width.
            wrapper.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, menuHeight));
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            wrapper.addView(buttonView, p);
            row = wrapper;
        } else if (row == null) {
            row = buttonView;
        }
        return row;
    }

    /**
     * Initial the right menu state
     */
    public void updateSwipeState(Context ctx, View convertView, int position, Object selectable,
                                 RightMenuItemHolder holder, View.OnClickListener listener,
                                 int rightMenuWidth) {
        // Rows without a menu are left as they are.
        if (holder == null || convertView == null || holder.menuView == null
                || holder.menuIcons == null || holder.menuIcons.length == 0) {
            return;
        }
        int buttonCount = holder.menuIcons.length;

        int currentIdx = 0;
        int nextIndex = currentIdx;
        // Slot 0 becomes the delete button from the single entry of MENU_ICON_IDS and
        // MENU_TEXT_IDS; with buttonCount 1, as DeleteMemberItemBuilder requests, the loop below
        // does nothing.
        if (nextIndex < buttonCount && holder.menuIcons[currentIdx] != null) {
            setupMenuButton(holder.menuIcons[currentIdx],
                    position, MENU_ICON_IDS[currentIdx],
                    MENU_TEXT_IDS[currentIdx],
                    R.drawable.conversation_menu_del_bg,
                    listener);
            nextIndex++;
        }

        // Remaining slots are hidden and stripped of image, tag and listener, but keep the
        // position tag.
        for (int j = nextIndex; j < buttonCount; j++) {
            if (holder.menuIcons[nextIndex] != null) {
                holder.menuIcons[j].setVisibility(View.GONE);
                holder.menuIcons[j].setImageResource(0);
                holder.menuIcons[j].setTag(null);
                holder.menuIcons[j].setTag(KEY_POSITION, Integer.valueOf(position));
                holder.menuIcons[j].setOnClickListener(null);
            }
        }
        LinearLayout.LayoutParams lpButtons = (LinearLayout.LayoutParams) holder.menuView.getLayoutParams();
        if (lpButtons != null) {
            if (lpButtons.width != rightMenuWidth) {
                lpButtons.width = rightMenuWidth;
            }
        }
        // Stores the menu width on the row under KEY_WIDTH alongside the scroll offset applied
        // below.
        convertView.setTag(KEY_WIDTH, Integer.valueOf(rightMenuWidth));
        // 只有选中的条目保持右侧菜单展开
        if (state != null && state.selectedPosition != ListView.INVALID_POSITION) {
            if (position != state.selectedPosition) {
                convertView.scrollTo(0, 0);
            } else {
                // Shifts the content left by exactly the menu width, e.g. 120 px, bringing the
                // whole button strip into view.
                convertView.scrollTo(rightMenuWidth, 0);
            }
        }
    }

    public void setupMenuButton(ImageView menuIcon,
                                int position,
                                int menuIconId,
                                int contentDescription,
                                int buttonBgId,
                                View.OnClickListener listener) {

        if (menuIcon != null) {
            menuIcon.setVisibility(View.VISIBLE);
            menuIcon.setImageResource(menuIconId);
            menuIcon.setBackgroundResource(buttonBgId);
            // Tags give the shared click listener the control kind and the row index; the content
            // description comes from the same string id stored under KEY_DESCRIPTION.
            menuIcon.setTag(KEY_TAG_HOLD, TAG_ITEM_DELETE);
            //This can set ContentDescription
            menuIcon.setTag(KEY_DESCRIPTION, Integer.valueOf(contentDescription));
            //This is onClick event position
            menuIcon.setTag(KEY_POSITION, Integer.valueOf(position));
            menuIcon.setContentDescription(menuIcon.getResources().getString(contentDescription));
            menuIcon.setOnClickListener(listener);
        }
    }




    /**
     * The ListItem view(convertView of getView) packing right menu preference
     */
    public static class RightMenuItemHolder {
        /**
         * The left layout of the ListItem
         */
        public View contentView;
        /**
         * The right menu layout of the ListItem
         */
        public View menuView;
        /**
         * The right menu icons
         */
        public ImageView[] menuIcons;
        /**
         * The refer Object the View created from
         */
        public Object data;

    }
}

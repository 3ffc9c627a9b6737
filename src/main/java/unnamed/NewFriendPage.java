/*
 * Builds one horizontal page of up to PAGE_SIZE friend cells and fills them with display names.
 * createView must run before bindFriends, because refreshCells uses the cells that createView
 * creates. bindFriends keeps the non-null friends in order and gives each one a cell. Unused cells
 * are hidden but keep their space.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.Friend;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

public class NewFriendPage {
    
    /**
     * NewContactPagerAdapter sizes each page's array by this value, so a page never receives more
     * friends than it has cells.
     */
    public static final int PAGE_SIZE = 4;
    
    private LinearLayout container;
    
    private final PageCell[] cells;
    
    private Context context;
    
    private final List friends;
    
    public NewFriendPage(Context context) {
        this.context = context;
        cells = new PageCell[PAGE_SIZE];
        friends = new ArrayList();
    }
    
    public View getContainer() {
        return container;
    }
    
    public View createView() {
        container = new LinearLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = context.getResources().getDimensionPixelSize(
                R.dimen.contact_new_friend_pager_padding);
        container.setPadding(padding, 0, padding, 0);
        container.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PAGE_SIZE; i++) {
            cells[i]= new PageCell();
            View cellView = View.inflate(context, R.layout.contact_new_friend_item, null);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            llParams.gravity = Gravity.CENTER_VERTICAL;
            cellView.setLayoutParams(llParams);
            cells[i].root = cellView;
            cells[i].avatar = (ImageView) cellView.findViewById(R.id.avatar);
            cells[i].name = (TextView) cellView.findViewById(R.id.name);
            container.addView(cellView);
        }
        return container;
    }
    
    public void bindFriends(Friend[] data) {
        // A null or empty array changes nothing. Null slots inside the array are skipped, so the
        // friends fill the cells starting from the first.
        if (data != null && data.length >= 1) {
            for (Friend item : data) {
                if (item != null) {
                    friends.add(item);
                }
            }
            refreshCells();
        }
    }
    
    private void refreshCells() {
        for (int i = 0; i < PAGE_SIZE; i++) {
            if (i < friends.size()) {
                Friend f = (Friend) friends.get(i);
                //FIXME 没有头像
                cells[i].name.setText(ContactUtils.getFriendDisplayName(f));
                cells[i].root.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE rather than GONE keeps the empty cell's space. A last page with 2
                // friends therefore still places them where they would sit on a full page.
                cells[i].root.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    private static class PageCell {
        public View root;
        public ImageView avatar;
        public TextView name;
    }

}

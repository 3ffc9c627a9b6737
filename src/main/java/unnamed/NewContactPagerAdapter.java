/*
 * Splits a friend list into pages of NewFriendPage.PAGE_SIZE and serves one NewFriendPage per page
 * to a ViewPager. setFriends rebuilds the page arrays. instantiateItem creates a fresh page view,
 * adds it to the container and binds that page's friends, and destroyItem removes the view again.
 * Because getItemPosition always returns POSITION_NONE, every notifyDataSetChanged makes the pager
 * drop and recreate all of its pages.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lightalk.data.Friend;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

public class NewContactPagerAdapter extends PagerAdapter {
    
    private final static String TAG = "NewContactPagerAdapter";
    
    private Context context;
    
    private List pages;
    
    public NewContactPagerAdapter(Context context) {
        this.context = context;
        pages = new ArrayList();
    }
    
    public void setFriends(List list) {
        pages.clear();
        // A null or empty list leaves no pages, but the pager is still notified.
        if (list != null && list.size() >= 1) {
            int size = list.size();
            // The page count is size divided by PAGE_SIZE, rounded up. For example, 10 friends
            // with a page size of 4 give 2 full pages plus 1 page for the remaining 2, so 3 pages.
            int pageCount = size / NewFriendPage.PAGE_SIZE;
            int remain = size % NewFriendPage.PAGE_SIZE;
            if (remain > 0) {
                pageCount += 1;
            }
            for (int i = 0; i < pageCount; i++) {
                // Every page array has PAGE_SIZE slots. On the last page, the slots past the end
                // of the list stay null: for 10 friends, slots 2 and 3 of the third page.
                Friend[] data = new Friend[NewFriendPage.PAGE_SIZE];
                for (int j = 0; j < NewFriendPage.PAGE_SIZE; j++) {
                    int pos = i * NewFriendPage.PAGE_SIZE + j;
                    if (pos < size) {
                        data[j] = (Friend) list.get(pos);
                    }
                }
                pages.add(data);
            }
            if (QLog.isDevelopLevel()) {
                for (int i = 0; i < pages.size(); i++) {
                    Friend[] data = (Friend[]) pages.get(i);
                    StringBuffer friendsInPage = new StringBuffer();
                    friendsInPage.append("[");
                    for (Friend f : data) {
                        if (f != null) {
                            friendsInPage.append(f.qcallUin).append(",");
                        }
                    }
                    friendsInPage.append("]");
                    String msg = String.format("page %d friends:%s", i, friendsInPage.toString());
                    QLog.d(TAG, 4, msg);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page survives a data change.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A view belongs to a page object only when it is that page's root container.
        return (object instanceof NewFriendPage && view == ((NewFriendPage) object).getContainer());
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NewFriendPage page = new NewFriendPage(context);
        View v = page.createView();
        // createView builds a new LinearLayout that has no parent, so in practice the view is
        // always added here.
        if (v.getParent() != container) {
            container.addView(v);
        }
        page.bindFriends((Friend[]) pages.get(position));
        QLog.d(TAG, 4, "instantiateItem:" + position);
        return page;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        NewFriendPage page = (NewFriendPage) object;
        container.removeView(page.getContainer());
        QLog.d(TAG, 4, "destroyItem:" + position);
    }
    
    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it is given.
        return null;
    }
    
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    
}

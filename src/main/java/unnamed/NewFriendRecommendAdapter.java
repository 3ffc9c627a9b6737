/*
 * Feeds a PinnedDividerListView with recommended friends in up to two sections, each headed by a
 * divider row. setData splits the input by read state and showType, builds one ordered list and
 * records the divider positions in groupOffsets. getCount, isDividerPosition, getFriend and
 * getView all map list positions through those offsets. Divider rows are built by getGroupView and
 * bindDivider, and friend rows by getView, which ties each row to its friend so refreshIcons can
 * reload avatars when scrolling stops. The constructor needs a non-null list view, because it
 * installs the scroll listener on it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ViewGestureDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>标题: 推荐列表适配器</p>
 */
public class NewFriendRecommendAdapter extends PinnedDividerListView.DividerAdapter {
    /**
     * 日志标签
     */
    private static final String TAG = "RecomendNewFriendAdapter";

    /**
     * 老通讯录列表项视图类型
     */
    private static final int TYPE_OLD = 0;

    /**
     * 新通讯录列表项视图类型
     */
    private static final int TYPE_NEW = 1;

    /**
     * 推送列表项视图类型
     */
    private static final int TYPE_PUSH = 2;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 列表视图
     */
    private PinnedDividerListView listView;

    /**
     * 推送数据列表
     */
    private LinkedList pushList;

    /**
     * 通讯录内最近好友
     */
    private LinkedList recentList;

    /**
     * 老通讯录数据列表
     */
    private LinkedList oldList;

    /**
     * 所有的好友推荐数据
     */
    private LinkedList allFriends;

    /**
     * 保存未读req_uin的HashSet
     */
    private HashSet unreadUins;

    /**
     * 数据列表分组数据结构
     */
    private ArrayList groupOffsets;

    /**
     * 好友管理器
     */
    private FriendFacade manager;

    /**
     * 新通讯录imageManager
     */
    private NewFriendHelper imageManager;

    /**
     * 列表滚动监听器
     */
    private HeaderScrollListener scrollListener;

    /**
     * 比较器
     */
    private Comparator timeComparator;

    /**
     * 视图监听器
     */
    private View.OnClickListener clickListener;
    /**
     * Set on every friend row in getView, next to clickListener, which the add button also uses.
     */
    private View.OnLongClickListener longClickListener;

    /**
     * View手势辅助类
     */
    private ViewGestureDetector slideHelper;

    /**
     * 推送消息来源（新用户首次登陆，手Q号绑定上传，新接受消息）
     */
    private int sourceType;

    /**
     * 列表项操作监听
     */
    public interface ItemActionListener {
        public void onItemLongClick(View view);

        public void onItemClick(View view);

        public void onAddClick(View view);
    }

    /**
     * View Holder类：用于View复用
     *
     */
    private static class GroupViewHolder {
        /**
         * Views of a divider row, looked up once and cached in the row's tag by bindDivider.
         */
        TextView titleView;
        TextView countView;
        ImageView dividerView;
    }

    /**
     * View Holder类：用于View复用
     *
     */
    public static class FriendViewHolder {
        TextView nicknameView;
        TextView sourceView;
        ImageView faceView;
        Button addButton;
        ImageView addedIcon;
        TextView addTextView;
        ProgressBar progressBar;
        ImageView dividerIcon;
        ImageView dividerIcon2;
        /**
         * The friend bound to this row, set in getView and read back by refreshIcons to reload the
         * avatar of a visible row.
         */
        public Object friend;
    }

    /**
     * 头像滚动监听器
     */
    private class HeaderScrollListener extends AvatarScrollListener {

        @Override
        protected void onScrollIdle() {
            // Runs when the scroll listener reports that scrolling has stopped, refreshing avatars
            // of the rows then on screen.
            refreshIcons();
        }

    }

    /**
     * 分组视图的布局
     */
    @Override
    public int getDividerLayoutId() {
        // getGroupView inflates divider rows from this same layout.
        return R.layout.recommend_friend_list_divider;
    }

    /**
     * 列表是否为空
     */
    @Override
    public boolean isEmpty() {
        boolean ret = false;
        // Counts as empty when there is no divider or no friend. If every friend has a showType
        // other than 0, 1 or 2, no divider is recorded and the adapter reports empty even though
        // allFriends has entries.
        if (groupOffsets == null || groupOffsets.size() == 0 || allFriends == null || allFriends.size() == 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * 判断某个位置是否是分组视图
     * @param pos
     * @return true：是分组视图； false:不是分组视图
     */
    @Override
    public boolean isDividerPosition(int pos) {
        boolean ret = false;
        if (!isEmpty()) {
            // Linear scan over the offsets, of which setData records at most two; it returns false
            // for every position while the adapter is empty.
            for (int i = 0; i < groupOffsets.size(); i++) {
                int groupPosition = ((Integer) groupOffsets.get(i)).intValue();
                if (groupPosition == pos) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 本方法负责对列表数据进行更新，通知列表更新显示
     * @param result 推荐好友数据
     * @param sourceType 推送消息来源
     */
    public void setData(List result, int sourceType) {
        // 彻底清掉以前的分组
        allFriends.clear();
        // Every bucket and the unread set are emptied before refilling, so a call with null or an
        // empty list leaves the adapter with no rows.
        pushList.clear();
        recentList.clear();
        oldList.clear();
        groupOffsets.clear();
        unreadUins.clear();
        this.sourceType = sourceType;

        List unread = null;
        List read = null;

        if (null != result && result.size() > 0) {
            unread = new ArrayList();
            read = new ArrayList();

            // Each friend goes into exactly one of unread or read, and into the bucket matching
            // its showType. A showType other than 0, 1 or 2 joins no bucket but still ends up in
            // allFriends.
            for (RecommendQCallFriend aRecommendQCallFriend : (List<RecommendQCallFriend>)result) {
                if (!aRecommendQCallFriend.isRead) {
                    unreadUins.add(aRecommendQCallFriend.uin);
                    unread.add(aRecommendQCallFriend);
                } else {
                    read.add(aRecommendQCallFriend);
                }
                switch(aRecommendQCallFriend.showType) {
                    case TYPE_OLD:
                        oldList.add(aRecommendQCallFriend);
                        break;
                    case TYPE_NEW:
                        recentList.add(aRecommendQCallFriend);
                        break;
                    case TYPE_PUSH:
                        pushList.add(aRecommendQCallFriend);
                        break;
                }
            }

            // 未读排在上面，已读排在下面
            Collections.sort(unread, timeComparator);
            // Each half is sorted newest first by NewFriendTimeComparator, then unread entries are
            // placed before read ones.
            Collections.sort(read, timeComparator);

            allFriends.addAll(unread);
            allFriends.addAll(read);
            // 按分组排列，组内保持未读在上、已读在下的顺序
            Collections.sort(allFriends, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    // Collections.sort is stable, so sorting by group rank alone keeps the
                    // unread-before-read, newest-first order inside each group. For example, all
                    // push friends come before recent ones, whatever their read state.
                    return groupRank((RecommendQCallFriend) lhs) - groupRank((RecommendQCallFriend) rhs);
                }
            });

            //设置分组位置
            if (pushList.size() > 0 || recentList.size() > 0 || oldList.size() > 0) {
                // When any bucket has friends, the first divider sits at position 0.
                groupOffsets.add(0);
                int num = 0;
                // num counts the rows of the first section: the push bucket if it has friends,
                // otherwise the recent bucket.
                if (pushList.size() > 0 || recentList.size() >0) {
                    if (pushList.size() > 0) {
                        num += pushList.size();
                    } else {
                        num += recentList.size();
                    }
                }
                if (oldList.size() > 0 && num != 0) {
                    // The second divider follows the first divider and its num rows. With 3 push
                    // and 4 old friends the offsets are [0, 4], friends fill positions 1-3 and
                    // 5-8, and getCount is 9.
                    groupOffsets.add(num + 1);
                }
            }
            dumpInfoList();
        }
        // Called even for null or empty input, so the list redraws with no rows.
        notifyDataSetChanged();
    }

    /**
     * Push ranks 0 and new ranks 1; every other showType ranks 2 and sorts with the old group.
     */
    private static int groupRank(RecommendQCallFriend friend) {
        if (friend.showType == TYPE_PUSH) {
            return 0;
        } else if (friend.showType == TYPE_NEW) {
            return 1;
        }
        return 2;
    }

    private void dumpInfoList() {
        // Logs each entry of allFriends, and only when QLog.isColorLevel() is true.
        if (QLog.isColorLevel()) {
            RecommendQCallFriend item = null;
            QLog.d(TAG, 2, "DumpInfoList begin=============================");
            for (Iterator iterator = allFriends.iterator(); iterator.hasNext();) {
                item = (RecommendQCallFriend) iterator.next();
                QLog.d(TAG, 2, "DumpInfoList:" + item.toString());
            }
            QLog.d(TAG, 2, "DumpInfoList end  =============================");
        }
    }

    /**
     * 获取分组视图的实现
     */
    private View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        // A recycled divider view is reused; a new one is inflated against listView without being
        // attached, so the parent's layout params apply.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getDividerLayoutId(), listView, false);
        }
        bindDivider(convertView, groupPosition);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep divider rows and friend rows in separate recycle pools, so the friend
        // branch of getView only receives views tagged with a FriendViewHolder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Dividers report TYPE_NEW (1) and friend rows TYPE_OLD (0); both values must stay below
        // getViewTypeCount.
        return isDividerPosition(position) ? TYPE_NEW : TYPE_OLD;
    }

    /**
     * 设置分组视图的内容
     */
    @Override
    public void bindDivider(View convertView, int groupPosition) {
        // Does nothing when there are no dividers or the position lies past the last row.
        if (groupOffsets == null || groupOffsets.size() == 0) return;
        if (groupPosition >= getCount()) return;

        // 自定义的Group分割标示栏实现代码
        int flag = Arrays.binarySearch(groupOffsets.toArray(), groupPosition);
        // binarySearch returns the divider's index when the position is itself a divider.
        // Otherwise it returns -(insertion point)-1, which these two steps turn into the index of
        // the divider above the position. With offsets [0, 4], position 4 gives 1, while position
        // 2 gives -2, then 1, then 0.
        if (flag < 0) {
            flag = -flag - 1;
            flag--;
        }

        if (flag >= 0) {
            GroupViewHolder holder = null;
            Object obj = convertView.getTag();
            // A view already tagged with a holder is reused as is; otherwise its child views are
            // looked up once and cached in the tag.
            if (obj instanceof GroupViewHolder) {
                holder = (GroupViewHolder)obj;
            } else {
                holder = new GroupViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_new_frd_title);
                holder.countView = (TextView) convertView.findViewById(R.id.tv_new_frd_count);
                holder.dividerView = (ImageView) convertView.findViewById(R.id.qcall_recommend_diliver_layout);
                convertView.setTag(holder);
            }
            if (holder != null && (pushList != null && pushList.size() > 0 || recentList != null && recentList.size() > 0
                    || oldList != null && oldList.size() > 0)) {
                boolean hasTitle = false;
                String index = "";
                // Group 0 with push friends gets a title chosen by sourceType 1, 2 or 3, while any
                // other value leaves the title empty. It also shows the push count, displayed as
                // 99+ above 99.
                if (pushList != null && pushList.size() > 0 && 0 == flag) {
                    if (sourceType == 1) {
                        index = context.getResources().getString(R.string.recommend_friend_first_login_push);
                    } else if (sourceType == 2) {
                        index = context.getResources().getString(R.string.recommend_friend_bind_qq_push);
                    } else if (sourceType == 3) {
                        index = context.getResources().getString(R.string.recommend_friend_new_push);
                    }
                    holder.countView.setVisibility(View.VISIBLE);
                    if (pushList.size() <= 99) {
                        holder.countView.setText("" + pushList.size());
                    } else {
                        holder.countView.setText("99+");
                    }
                    holder.titleView.setVisibility(View.VISIBLE);
                    hasTitle = true;
                }
                // Group 0 with only recent friends gets the same sourceType title but no count,
                // and a fixed text colour.
                if (pushList != null && pushList.size() == 0 && recentList != null && recentList.size() > 0
                        && 0 == flag) {
                    if (sourceType == 1) {
                        index = context.getResources().getString(R.string.recommend_friend_first_login_push);
                    } else if (sourceType == 2) {
                        index = context.getResources().getString(R.string.recommend_friend_bind_qq_push);
                    } else if (sourceType == 3) {
                        index = context.getResources().getString(R.string.recommend_friend_new_push);
                    }
                    holder.countView.setVisibility(View.GONE);
                    holder.titleView.setTextColor(0xFF777777);
                    hasTitle = true;
                }
                // The second divider, or group 0 when it holds only old friends, gets the
                // old-section title.
                if (!hasTitle && oldList != null && oldList.size() > 0) {
                    index = context.getResources().getString(R.string.recommend_friend_old);
                    holder.countView.setVisibility(View.GONE);
                    holder.titleView.setTextColor(0xFF777777);
                }
                // The title view is made visible for every bound divider, even when index stayed
                // empty.
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(index);
            }
        }
    }

    /**
     * 取列表项的个数
     */
    public int getCount() {
        // Friends plus divider rows, so 5 friends in a single section give 6 rows.
        return allFriends.size() + groupOffsets.size();
    }

    public Object getItem(int position) {
        return getFriend(position);
    }

    /**
     * 取得第几项的数据
     * @param position
     * @return
     */
    public RecommendQCallFriend getFriend(int position) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "----mGroupItemCount.size(): " + groupOffsets.size() + ", position: " + position
                    + ", mAllRecommendFriend.size(): " + allFriends.size());
        }
        RecommendQCallFriend friend = null;
        // Divider positions map to no friend, so null is returned for them.
        if (isDividerPosition(position)) {
        } else {
            // A single divider at 0 shifts every friend down by one.
            if (groupOffsets.size() == 1) {
                friend = (RecommendQCallFriend) allFriends.get(position - 1);
            } else if (groupOffsets.size() == 2) {
                // With two dividers, rows after the second one are shifted by two. With offsets
                // [0, 4], position 5 reads allFriends.get(3).
                if (position > ((Integer) groupOffsets.get(1)).intValue()) {
                    friend = (RecommendQCallFriend) allFriends.get(position - 2);
                } else {
                    friend = (RecommendQCallFriend) allFriends.get(position - 1);
                }
            }
        }
        return friend;
    }

    /**
     * 取Item ID
     */
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    /**
     * 取得列表的View
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder = null;

        // Null is returned for an empty adapter or a position past the last row.
        if (isEmpty()) {
            convertView = null;
        } else if (isDividerPosition(position)) {
            convertView = getGroupView(position, convertView, parent);
        } else if (position >= allFriends.size() + groupOffsets.size()) {
            convertView = null;
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.recommend_friend_list_item, listView, false);

                holder = new FriendViewHolder();
                holder.nicknameView = (TextView) convertView.findViewById(R.id.qcall_friend_nickname);
                holder.sourceView = (TextView) convertView.findViewById(R.id.qcall_friend_source);
                holder.faceView = (ImageView) convertView.findViewById(R.id.qcall_friend_face);
                holder.addButton = (Button) convertView.findViewById(R.id.qcall_add_frined_btn);
                holder.addedIcon = (ImageView) convertView.findViewById(R.id.qcall_added_friend_img);
                holder.addTextView = (TextView) convertView.findViewById(R.id.qcall_add_frined_txt);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.qcall_add_frined_progress);
                holder.dividerIcon = (ImageView) convertView.findViewById(R.id.qcall_recommend_diliver_layout);
                holder.dividerIcon2 = (ImageView) convertView.findViewById(R.id.qcall_recommend_diliver2_layout);
                convertView.setTag(holder);
            } else {
                // A recycled friend view always carries the FriendViewHolder cached when it was
                // inflated above.
                holder = (FriendViewHolder) convertView.getTag();
            }

            RecommendQCallFriend aRecommendQCallFriend = getFriend(position);
            // The friend is stored on the holder for refreshIcons. It is also put on the add
            // button's tag, which the shared clickListener receives as the clicked view.
            holder.friend = aRecommendQCallFriend;

            holder.addButton.setTag(aRecommendQCallFriend);
            holder.addButton.setOnClickListener(clickListener);

            holder.nicknameView.setText(aRecommendQCallFriend.name);
            // A non-empty wording wins; otherwise src_id picks a fixed source string, and any
            // other id clears the text so a recycled row shows none.
            if (aRecommendQCallFriend.wording != null && !aRecommendQCallFriend.wording.equals("")) {
                holder.sourceView.setText(aRecommendQCallFriend.wording);
            } else {
                if (aRecommendQCallFriend.src_id == 2000) {
                    holder.sourceView.setText(context.getResources().getString(R.string.recommend_source_2000));
                } else if (aRecommendQCallFriend.src_id == 2001 || aRecommendQCallFriend.src_id == 2002) {
                    holder.sourceView.setText(context.getResources().getString(R.string.recommend_source_2002));
                } else {
                    holder.sourceView.setText("");
                }
            }

            // A row followed by a divider hides both separator lines. Other rows show the first
            // separator, and the last row shows only the second one.
            if (position < getCount() - 1) {
                if (getItemViewType(position + 1) != TYPE_NEW) {
                    holder.dividerIcon.setVisibility(View.VISIBLE);
                    holder.dividerIcon2.setVisibility(View.GONE);
                } else {
                    holder.dividerIcon.setVisibility(View.GONE);
                    holder.dividerIcon2.setVisibility(View.GONE);
                }
            } else {
                holder.dividerIcon.setVisibility(View.GONE);
                if (position >= getCount() - 1) {
                    holder.dividerIcon2.setVisibility(View.VISIBLE);
                }
            }

            //loading face
            holder.faceView.setBackgroundDrawable(scrollListener.loadAvatar(aRecommendQCallFriend.uin));

            // 手Q好友状态
            // 0-未添加，1-添加中，2-已添加，3-超时
            switch (aRecommendQCallFriend.friendStatus) {
                // Status 0 shows an enabled add button, 1 a progress bar, 2 the added icon and 3
                // the timeout text. A status outside 0-3 changes none of these views, so a
                // recycled row keeps its previous state.
                case 0:
                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.addTextView.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.addedIcon.setVisibility(View.GONE);

                    holder.addButton.setBackgroundResource(R.drawable.add_contacts_newfriend);
                    holder.addButton.setEnabled(true);
                    break;
                case 1:
                    holder.addButton.setVisibility(View.GONE);
                    holder.addTextView.setVisibility(View.GONE);
                    holder.addedIcon.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.addedIcon.setVisibility(View.VISIBLE);
                    holder.addButton.setVisibility(View.GONE);
                    holder.addTextView.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.addButton.setVisibility(View.GONE);
                    holder.addTextView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.addedIcon.setVisibility(View.GONE);

                    holder.addTextView.setText(R.string.recommend_btn_outdate);
                    holder.addTextView.setTextColor(context.getResources().getColor(R.color.color_hei_50));
                    break;
            }
            // The whole row also reports clicks and long clicks to the listeners given to the
            // constructor.
            convertView.setOnClickListener(clickListener);
            convertView.setOnLongClickListener(longClickListener);
        }

        return convertView;
    }

    /**
     * 释放 IconLoader 资源
     */
    public void cancelIconLoading() {
        if (scrollListener != null) {
            scrollListener.cancelLoading();
        }
    }

    /**
     * 滚动停止后刷新可见列表项的头像
     */
    public void refreshIcons() {
        // Walks only the child views currently attached to the list. Rows whose tag holds no
        // FriendViewHolder, such as dividers, are skipped, as are holders with no friend yet.
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = listView.getChildAt(i);
            Object obj = view.getTag();
            if (obj instanceof FriendViewHolder) {
                FriendViewHolder holder = (FriendViewHolder) obj;
                RecommendQCallFriend item = (RecommendQCallFriend) holder.friend;
                if (item != null) {
                    holder.faceView.setBackgroundDrawable(scrollListener.loadAvatar(item.uin));
                }
            }
        }
    }

    /**
     * constructor
     */
    public NewFriendRecommendAdapter(Context context, PinnedDividerListView listView, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener) {
        // The containers are created first, so setData and getCount can run straight after
        // construction.
        pushList = new LinkedList();
        recentList = new LinkedList();
        oldList = new LinkedList();
        allFriends = new LinkedList();
        unreadUins = new HashSet();
        groupOffsets = new ArrayList();

        timeComparator = new NewFriendTimeComparator(this);
        this.listView = null;
        this.context = context;
        this.listView = listView;

        // The friend facade and helper are looked up only when an application instance exists;
        // otherwise both stay null.
        QCallApplication qCallApplication = QCallApplication.getInstance();
        if (qCallApplication != null) {
            manager = (FriendFacade)qCallApplication.getAppController().getService(2);
            imageManager = ((QCallRuntime) qCallApplication.getAppController()).getNewFriendHelper();
        }

        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        // Installing the listener on listView is what makes refreshIcons run when scrolling stops;
        // listView must not be null here.
        scrollListener = new HeaderScrollListener();
        this.listView.setOnScrollListener(scrollListener);
    }
}

/*
 * A scroll view that shows a ranking list as two waterfall columns under a "my rank" header.
 * setFriends clears the columns, bumps the generation counter, copies the list and starts photo
 * tasks for the first page; each PhotoLoadTask resolves the friend's first photo in the
 * background, then on the UI thread inflates an item and adds it to the shorter column. Items
 * therefore appear in the order the tasks finish, and results from tasks started before the latest
 * setFriends are dropped. Reaching the bottom posts a delayed message carrying this view to a
 * shared static handler.
 */
package com.tencent.lightalk.randomchat;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.image.LoadableDrawable;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RandomChatFriend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FallsScrollView extends ScrollView {

    private static final String TAG = "FallsScrollView";

    public static final int PAGE_SIZE = 10;

    private LinearLayout firstColumn;
    private LinearLayout secondColumn;
    private ViewGroup myRankLayout;
    private ViewGroup sameSexLayout;
    TextView myRankText;
    TextView diffSexText;
    /**
     * Running pixel heights of each column, summed from a fixed item height rather than measured,
     * that placeRankItem uses to pick the shorter column.
     */
    private int leftColumnHeight;
    private int rightColumnHeight;
    private int pageIndex;
    /**
     * Incremented by setFriends; each task copies it at creation and only adds its item if it
     * still matches.
     */
    private int generation;
    
    /**
     * Raw list holding RandomChatFriend objects; the cast happens where each task is started.
     */
    private List friends = new ArrayList<RandomChatFriend>();

    private Context context;


    public FallsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // pendingTasks is static, so each new instance replaces the set shared by all instances.
        pendingTasks = new HashSet<PhotoLoadTask>();
        initViews(context);
    }

    private void initViews(Context context) {
        View ranklist = LayoutInflater.from(context).inflate(R.layout.falls_scroll_layout, null);
        addView(ranklist, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        firstColumn = (LinearLayout) ranklist.findViewById(R.id.first_column);
        secondColumn = (LinearLayout) ranklist.findViewById(R.id.second_column);
        myRankLayout = (ViewGroup) ranklist.findViewById(R.id.my_rank_layout);
        myRankText = (TextView) ranklist.findViewById(R.id.rc_myrank_rank_tv);
        diffSexText = (TextView) myRankLayout.findViewById(R.id.rc_myrank_diff_sex);
        sameSexLayout = (ViewGroup) myRankLayout.findViewById(R.id.rc_myrank_same_sex);
        // Only the same-sex part of the header is clickable.
        sameSexLayout.setOnClickListener(new RankClickListener(this, context));
    }

    /**
     * Shared by all instances; the view travels in msg.obj so the handler knows which view to act
     * on.
     */
    static Handler handler = new RefreshHandler();

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View view = (View) getChildAt(getChildCount() - 1);
        // Zero only when the bottom of the last child lines up exactly with the bottom of the
        // visible area.
        int diff = (view.getBottom() - (getHeight() + getScrollY()));
        if (diff == 0) {
            // 滚动到底部，延迟通知
            Message msg = new Message();
            msg.obj = this;
            handler.sendMessageDelayed(msg, 5);
        }
    }

    public void setFriends(List friends1) {
        resetColumns();
        // Must change before any new task is created, so tasks from the old list see a different
        // generation and drop their results.
        generation++;
        friends.clear();
        friends.addAll(friends1);
        loadNextPage();
    }

    public void setMyRank(int rank, int totalCount, boolean sameSex) {
        String rankNum;
        // A rank above the total shows with a plus, e.g. rank 120 of 100 gives "120+"; zero or
        // negative ranks show "0".
        if (rank > totalCount) {
            rankNum = rank + "+";
        } else if (rank <= 0) {
            rankNum = "0";
        } else {
            rankNum = Integer.toString(rank);
        }

        myRankText.setText(rankNum);
        if (sameSex) {
            sameSexLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden view's space, so the header does not shift when
            // switching.
            diffSexText.setVisibility(View.INVISIBLE);
        } else {
            sameSexLayout.setVisibility(View.INVISIBLE);
            diffSexText.setVisibility(View.VISIBLE);
        }
    }

    private void resetColumns() {
        pageIndex = 0;
        firstColumn.removeAllViews();
        int childCount = secondColumn.getChildCount();
        // The second column keeps its first child, while all others are removed.
        secondColumn.removeViews(1, childCount - 1);
        leftColumnHeight = 0;
        // The right column starts 100 px taller, so with a 300 px item height the items go left (0
        // to 300), right (100 to 400), left (300 to 600), right (400 to 700).
        rightColumnHeight = 100;
    }

    /**
     * Holds tasks from when they start until showRankItem removes them.
     */
    static Set pendingTasks;

    public void loadAllPhotos() {
        PhotoLoadTask task;
        for (int i = 0; i < friends.size(); i++) {
            task = new PhotoLoadTask();
            pendingTasks.add(task);
            task.execute((RandomChatFriend) friends.get(i));
        }
    }

    /**
     * load pics of the given page
     */
    public void loadPage(int page) {
        // Page n covers indices n*10 up to n*10+9, cut at the list size; a page starting past the
        // end does nothing.
        int startIndex = page * PAGE_SIZE;
        int endIndex = page * PAGE_SIZE + PAGE_SIZE;
        PhotoLoadTask task;
        final int size = friends.size();
        if (startIndex < size) {
            if (endIndex > size) {
                endIndex = size;
            }
            for (int i = startIndex; i < endIndex; i++) {
                task = new PhotoLoadTask();
                pendingTasks.add(task);
                task.execute((RandomChatFriend) friends.get(i));
            }
        }
    }

    public void loadNextPage() {
        int startIndex = pageIndex * PAGE_SIZE;
        int endIndex = pageIndex * PAGE_SIZE + PAGE_SIZE;
        PhotoLoadTask task;
        final int size = friends.size();
        if (startIndex < size) {
            if (endIndex > size) {
                endIndex = size;
            }
            for (int i = startIndex; i < endIndex; i++) {
                task = new PhotoLoadTask();
                pendingTasks.add(task);
                task.execute((RandomChatFriend) friends.get(i));
            }
            // Advances only when the page had items: with 23 friends the pages are 0-9, 10-19 and
            // 20-22, after which calls leave pageIndex at 3 and start nothing.
            pageIndex++;
        }
    }

    class PhotoLoadTask extends AsyncTask<RandomChatFriend, Void, Object[]> {
        /**
         * Captured when the task is built, on the thread that creates it.
         */
        private final int taskGeneration = generation;

        @Override
        protected Object[] doInBackground(RandomChatFriend... params) {
            return prepareRankPhoto(params);
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            showRankItem(objects);
        }

        /**
         * 获取排行榜项数据
         */
        protected Object[] prepareRankPhoto(RandomChatFriend... params) {
            // The result is a pair of the drawable (index 0) and the friend (index 1), which
            // showRankItem unpacks.
            Object[] result = new Object[] { null, params[0] };
            // A friend without photos yields a null drawable, so the default avatar is shown.
            if (!params[0].photoUrlList.isEmpty()) {
                RandomChatFriend.PhotoUrlInfo photoUrlInfo = (RandomChatFriend.PhotoUrlInfo) params[0].photoUrlList.get(0);
                result = new Object[] { fetchPhoto(photoUrlInfo.type, photoUrlInfo.url), params[0] };
            }
            return result;
        }

        /**
         * 展示排行榜项
         */
        protected void showRankItem(Object[] data) {
            // A stale generation still removes the task from pendingTasks below, but adds no item.
            if (data != null && taskGeneration == generation) {
                LoadableDrawable head = (LoadableDrawable) data[0];
                RandomChatFriend rankItem = (RandomChatFriend) data[1];
                addRankItem(head, rankItem.qcallUin, rankItem.name, rankItem.rank);
            }
            pendingTasks.remove(this);
        }

        private LoadableDrawable fetchPhoto(int type, String photoID) {
            PhotoLoadParam pm = new PhotoLoadParam();
            pm.type = type;
            pm.size = 640;
            pm.url = photoID;
            pm.width = 320;
            pm.height = 320;
            BitmapDrawable loadingDrawable = new BitmapDrawable(getContext().getResources(), AvatarHelper.getDefaultBitmap());
            // The drawable is keyed by URL plus size, e.g. "abc" with 640 gives "abc640", and the
            // default avatar bitmap is passed as both drawable arguments.
            return LoadableDrawable.getDrawable(pm.url + pm.size, loadingDrawable, loadingDrawable);
        }

        /**
         * 添加排行榜项
         * 
         * @param photo
         *            头像
         * @param uin
         *            QCallUin
         * @param name
         *            昵称
         * @param rank
         *            排名
         */
        private void addRankItem(LoadableDrawable photo, String uin, String name, int rank) {
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.randomchat_ranklist_item, null);
            ImageView headIcon = (ImageView) layout.findViewById(R.id.rank_head);
            TextView nameText = (TextView) layout.findViewById(R.id.text_name);
            TextView rankText = (TextView) layout.findViewById(R.id.text_rank);
            ImageView rankCup = (ImageView) layout.findViewById(R.id.rank_cup);
            
            // Ranks 1 to 3 get a cup image and a gold, silver or copper number; any other rank
            // hides the cup and shows text such as "NO.7".
            if (rank == 1) {
                rankCup.setImageResource(R.drawable.rank1);
                rankText.setTextColor(getResources().getColor(R.color.near_rank_golden));
                rankText.setText("1");
            } else if (rank == 2) {
                rankCup.setImageResource(R.drawable.rank2);
                rankText.setTextColor(getResources().getColor(R.color.near_rank_silver));
                rankText.setText("2");
            } else if (rank == 3) {
                rankCup.setImageResource(R.drawable.rank3);
                rankText.setTextColor(getResources().getColor(R.color.near_rank_copper));
                rankText.setText("3");
            } else {
                rankCup.setVisibility(View.INVISIBLE);
                rankText.setText("NO." + rank);
            }
            
            nameText.setText(name);
            if (photo != null) {
                headIcon.setImageDrawable(photo);
            } else {
                headIcon.setImageResource(R.drawable.avatar_default_big);
            }

            layout.setOnClickListener(new RankItemClickListener(this, uin));

            // 放入较矮的一列
            int height = getResources().getDimensionPixelSize(R.dimen.rank_height);
            placeRankItem(layout, height).addView(layout);
        }

        /**
         * 选择较矮的一列，并记录项的上下位置
         */
        private LinearLayout placeRankItem(View child, int childHeight) {
            // Ties go to the left column; the tags record the item's top and bottom pixel position
            // within its column.
            if (leftColumnHeight <= rightColumnHeight) {
                child.setTag(R.string.rank_cell_top, leftColumnHeight);
                leftColumnHeight += childHeight;
                child.setTag(R.string.rank_cell_bottom, leftColumnHeight);
                return firstColumn;
            } else {
                child.setTag(R.string.rank_cell_top, rightColumnHeight);
                rightColumnHeight += childHeight;
                child.setTag(R.string.rank_cell_bottom, rightColumnHeight);
                return secondColumn;
            }
        }

        private void openProfile(String qcallUin) {
            Bundle data = new Bundle();
            data.putString("key_random_chat_quin", qcallUin);
            // The current account opens its own profile page; openPage requires the context given
            // to the constructor to be a MainActivity.
            if (qcallUin.equals(QCallApplication.getInstance().getAccountId())) {
                // myself
                ((MainActivity) context).openPage(MyProfileActivity.class, data, null, false);
            } else {
                ((MainActivity) context).openPage(FriendProfileActivity.class, data, null, false);
            }
        }
    }
}

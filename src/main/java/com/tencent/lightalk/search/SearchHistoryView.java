/*
 * Shows up to four recent search entries as avatar and name pairs in a fixed header layout. The
 * constructor inflates the layout into this view and looks up the four slot pairs. It then reads
 * the search history from the friend manager and binds one slot per entry, in order. Slots past
 * the history length keep the state the layout gave them. Each bound avatar gets a
 * SearchHistoryClickListener built from this view and its entry. History is read only once, at
 * construction, so a view shows the list as it stood when it was created.
 */
package com.tencent.lightalk.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.R;
import com.tencent.lightalk.data.SearchHistory;
import com.tencent.lightalk.face.imageview.FaceItem;

import java.util.ArrayList;

import unnamed.FaceDecoder;
import unnamed.QCallFriendManager;

/**
 * 历史搜索记录
 * 
 */
public class SearchHistoryView extends LinearLayout {
    /**
     * Kept for inflating the header layout.
     */
    private Context context;

    // 显示历史搜索记录的views，最多显示4条
    private ImageView headView0;

    private ImageView headView1;

    private ImageView headView2;

    private ImageView headView3;

    private TextView nameView0;

    private TextView nameView1;

    private TextView nameView2;

    private TextView nameView3;

    // 历史搜索记录的数据
    private ArrayList histories;

    // 点击历史搜索记录后的回调
    OnHistoryClickListener listener;

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The view lookups must run first, because loadHistories binds into the fields they fill.
        initViews();
        loadHistories();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.search_history_header, this);
        headView0 = (ImageView) findViewById(R.id.sh_head0);
        headView1 = (ImageView) findViewById(R.id.sh_head1);
        headView2 = (ImageView) findViewById(R.id.sh_head2);
        headView3 = (ImageView) findViewById(R.id.sh_head3);
        nameView0 = (TextView) findViewById(R.id.sh_name0);
        nameView1 = (TextView) findViewById(R.id.sh_name1);
        nameView2 = (TextView) findViewById(R.id.sh_name2);
        nameView3 = (TextView) findViewById(R.id.sh_name3);
    }

    /**
     * 加载历史搜索数据并填充到view中
     */
    private void loadHistories() {
        // 获取数据
        QCallFriendManager friendManager = (QCallFriendManager) QCallDataCenter.getInstance().getManager(1);
        // The list must be non-null: both the switch below and getHistoryCount call size() on it.
        histories = friendManager.getSearchHistory();

        // A single decoder serves all slots.
        FaceDecoder decoder = new FaceDecoder();
        // Binds the first N entries for sizes 1 to 4 and the first four for larger sizes;
        // size 0 binds nothing and leaves the layout defaults.
        switch (Math.min(histories.size(), 4)) {
        case 4:
            bindItem(headView0, nameView0, (SearchHistory) histories.get(0), decoder);
            bindItem(headView1, nameView1, (SearchHistory) histories.get(1), decoder);
            bindItem(headView2, nameView2, (SearchHistory) histories.get(2), decoder);
            bindItem(headView3, nameView3, (SearchHistory) histories.get(3), decoder);
            break;
        case 3:
            bindItem(headView0, nameView0, (SearchHistory) histories.get(0), decoder);
            bindItem(headView1, nameView1, (SearchHistory) histories.get(1), decoder);
            bindItem(headView2, nameView2, (SearchHistory) histories.get(2), decoder);
            break;
        case 2:
            bindItem(headView0, nameView0, (SearchHistory) histories.get(0), decoder);
            bindItem(headView1, nameView1, (SearchHistory) histories.get(1), decoder);
            break;
        case 1:
            bindItem(headView0, nameView0, (SearchHistory) histories.get(0), decoder);
            break;
        default:
            break;
        }
    }

    /**
     * 绑定数据
     */
    private void bindItem(ImageView headView, TextView nameView, final SearchHistory data,
            FaceDecoder decoder) {
        // 设置图像
        if (data.type == 10000) {
            // Types 10000 and 0 both fetch a face by uin from the decoder, differing only in its
            // first argument. Type 10003 builds a FaceItem with avatar_circle_2x as its default.
            // Any other type keeps the slot's current background but still gets its name,
            // visibility and click handling.
            headView.setBackgroundDrawable(decoder.getDrawable(16
                    , data.uin, (byte) 0));
        } else if (data.type == 0) {
            headView.setBackgroundDrawable(decoder.getDrawable(1
                    , data.uin, (byte) 0));
        } else if (data.type == 10003) {
            FaceItem faceItem = new FaceItem(data.uin, data.displayName, 0,
                    R.drawable.avatar_circle_2x);
            headView.setBackgroundDrawable(faceItem.loadFaceDrawable());
        }

        // 设置备注或昵称
        nameView.setText(data.displayName);

        // Slots become visible only when bound, so unbound slots keep whatever visibility the
        // layout gave them.
        headView.setVisibility(VISIBLE);
        nameView.setVisibility(VISIBLE);

        // 设置事件
        headView.setOnClickListener(new SearchHistoryClickListener(this, data));
    }

    /**
     * 获取历史搜索记录的条数
     */
    public int getHistoryCount() {
        // Counts every loaded entry, including those past the fourth that are not shown.
        return histories.size();
    }

    /**
     * 设置点击历史搜索记录的监听器
     */
    public void setHistoryViewOnClickListener(OnHistoryClickListener listener) {
        // Replaces any earlier listener.
        this.listener = listener;
    }

    /**
     * 点击历史搜索记录的监听器
     */
    public interface OnHistoryClickListener {
        void onHistoryClick(SearchHistory data);
    }
}

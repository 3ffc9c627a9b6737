package com.tencent.mobileqq.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import com.tencent.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;

import java.util.Observable;
import java.util.Observer;

/**
 * The "N new messages" bar at the top of a chat. It shows when more unread messages arrived than
 * the screen shows; a tap tells the observer (with TAG) to take the list up to the first unread
 * one, and the bar goes away once they have all been seen.
 */
public class AioMsgNavigateBar extends Observable implements View.OnClickListener {

    public static final String TAG = "AioMsgNavigateBar";

    private Context context;
    private RelativeLayout root;
    private BaseAdapter adapter;
    private AbsListView listView;
    private TextView bar;
    private int unreadCount;

    public void init(Context context, Observer observer, Object owner, Object sessionInfo, RelativeLayout root,
            BaseAdapter adapter, AbsListView listView) {
        this.context = context;
        this.root = root;
        this.adapter = adapter;
        this.listView = listView;
        deleteObservers();
        if (observer != null) {
            addObserver(observer);
        }
    }

    /** Shows the bar for unreadCount messages; false when there is nothing to show. */
    public boolean show(int unreadCount) {
        this.unreadCount = unreadCount;
        if (unreadCount <= 0 || root == null || allUnreadVisible()) {
            hide();
            return false;
        }
        if (bar == null) {
            bar = new TextView(context);
            bar.setGravity(Gravity.CENTER);
            bar.setPadding(24, 12, 24, 12);
            bar.setBackgroundColor(0xeeffffff);
            bar.setOnClickListener(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            root.addView(bar, lp);
        }
        bar.setText(String.valueOf(unreadCount));
        bar.setVisibility(View.VISIBLE);
        return true;
    }

    /** After the list moved: the bar goes once every unread message has come into view. */
    public void restore() {
        if (bar != null && bar.getVisibility() == View.VISIBLE && allUnreadVisible()) {
            hide();
        }
    }

    public void reset() {
        unreadCount = 0;
        hide();
    }

    private void hide() {
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    private boolean allUnreadVisible() {
        if (listView == null || adapter == null) {
            return true;
        }
        int firstUnread = adapter.getCount() - unreadCount;
        return listView.getChildCount() > 0 && listView.getFirstVisiblePosition() <= firstUnread;
    }

    @Override
    public void onClick(View v) {
        hide();
        setChanged();
        notifyObservers(TAG);
    }
}

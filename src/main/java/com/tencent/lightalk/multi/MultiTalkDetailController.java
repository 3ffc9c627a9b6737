/*
 * Sets up the discussion member grid and keeps it in step with member and avatar changes. init
 * loads members for a discussion uin from the discussion service, while initWithMembers takes a
 * ready list. Both sort the members by name before handing them to the adapter, and both register
 * avatarObserver with the application. unregister removes that observer again. refreshMembers and
 * refresh need init to have run first, since they read memberManager and discussUin, which only
 * init sets.
 */
package com.tencent.lightalk.multi;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Collections;
import java.util.List;

import unnamed.DiscussionFacade;

public class MultiTalkDetailController {
    GridView gridView;
    DiscussionMemberAdapter adapter;
    DiscussionFacade memberManager;
    String discussUin;
    HeadCallbackAdapter avatarObserver = new AvatarObserver(this);

    public void init(View view, String discussionUin) {
        gridView = (GridView) view.findViewById(R.id.qcall_multi_talk_detail_head_grid);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new DiscussionMemberAdapter(view.getContext());
        gridView.setAdapter(adapter);

        QCallApplication app = QCallApplication.getInstance();
        memberManager = (DiscussionFacade)app.getAppController()
                        .getService(7);
        discussUin = discussionUin;
        refreshMembers();

        app.addListener(avatarObserver);
    }

    public void initWithMembers(View view, List members) {
        gridView = (GridView) view.findViewById(R.id.qcall_multi_talk_detail_head_grid);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new DiscussionMemberAdapter(view.getContext());
        gridView.setAdapter(adapter);
        if (members != null) {
            // Sorts the caller's list in place, so the caller sees the new order too.
            Collections.sort(members, FriendSortUtils.NAME_COMPARATOR);
        }
        adapter.setMembers(members);
        QCallApplication app = QCallApplication.getInstance();
        app.addListener(avatarObserver);
    }

    public void unregister() {
        QCallApplication app = QCallApplication.getInstance();
        app.removeListener(avatarObserver);
    }

    public GridView getGridView() {
        return gridView;
    }

    public DiscussionMemberAdapter getAdapter() {
        return adapter;
    }

    public void refreshMembers() {
        List members = memberManager.getDiscussionMembers(discussUin);
        // A null result keeps the members already shown.
        if (members != null) {
            Collections.sort(members, FriendSortUtils.NAME_COMPARATOR);
            adapter.setMembers(members);
        }
    }

    public void refresh() {
        refreshMembers();
        // setMembers already notifies when a list arrives; this extra notify also redraws when the
        // service returned null.
        adapter.notifyDataSetChanged();
    }
}

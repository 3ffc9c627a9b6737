/*
 * Feeds discussion members into a grid, one face view and nickname per cell. setMembers copies the
 * given list into the adapter's own list and refreshes. getView picks the avatar source from each
 * member's user_type and records the member uin in the cell's ViewHolder. refreshFace later walks
 * the visible cells of the last parent seen in getView and reloads the avatar of the cell whose
 * stored uin matches. This lets avatar results that arrive after the first draw reach the screen
 * without rebuilding the list.
 */
package com.tencent.lightalk.multi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.face.imageview.FaceItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.FaceDrawable;

public class DiscussionMemberAdapter extends BaseAdapter {

    private List members; // 群组成员信息
    private Context context;
    ViewGroup parentView;

    public DiscussionMemberAdapter(Context context) {
        this.context = context;
        members = new ArrayList();
    }

    /**
     * A null list is ignored and keeps the current members; an empty list clears them.
     */
    public void setMembers(List members) {
        if (members != null) {
            this.members.clear();
            this.members.addAll(members);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    public DiscussionMember getMember(int position) {
        // Out-of-range positions give null instead of throwing, and getView's instanceof check
        // then skips them.
        return position >= 0 && position < members.size() ? (DiscussionMember) members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Kept so refreshFace can reach the cells currently on screen; before the first getView it
        // stays null and refreshFace does nothing.
        parentView = parent;
        ViewHolder viewHolder = null;
        if (convertView == null) {
        	convertView = View.inflate(context, R.layout.face_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.faceView = (TextView) convertView
					.findViewById(R.id.chatroom_member_face);
			viewHolder.nicknameView = (TextView) convertView
					.findViewById(R.id.chatroom_member_nickname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DiscussionMember info = getMember(position);
        if (info instanceof DiscussionMember) {
            viewHolder.memberUin = info.memberuin;
            viewHolder.nicknameView.setText(info.membernickname);
            // Type 0 loads the avatar by uin, type 1 uses the default drawable for
            // visitor_face_id, and type 2 builds one from the phone number and nickname. Any other
            // value sets no background, so a recycled cell keeps its earlier face.
            if (info.user_type == 0) {
                FaceDrawable headDrawable = FaceDrawable.getDrawable(16, viewHolder.memberUin);
                viewHolder.faceView.setBackgroundDrawable(headDrawable);
            } else if (info.user_type == 1) {
                viewHolder.faceView.setBackgroundDrawable(FaceDrawable.getDefaultDrawable(info.visitor_face_id, R.drawable.common_default_avatar));
            } else if (info.user_type == 2) {
                FaceItem faceItem = new FaceItem(info.phone, info.membernickname, 0, R.drawable.avatar_circle_2x);
                Drawable faceDrawable = faceItem.loadFaceDrawable();
                viewHolder.faceView.setBackgroundDrawable(faceDrawable);
            }
        }
        return convertView;
    }

    /**
     * 头像加载完成后，刷新对应成员的头像
     *
     * @param urlStr 成员uin
     */
    public void refreshFace(String urlStr) {
        if (urlStr != null && !urlStr.equals("") && parentView != null) {
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View v = parentView.getChildAt(i);
                ViewHolder child = (ViewHolder) v.getTag();
                if (urlStr.equals(child.memberUin)) {
                    FaceDrawable faceDrawable = FaceDrawable.getDrawable(16, child.memberUin);
                    child.faceView.setBackgroundDrawable(faceDrawable);
                }
            }
        }
    }

    public static class ViewHolder {
        public TextView faceView;
        public TextView nicknameView;
        public String memberUin;
    }
}

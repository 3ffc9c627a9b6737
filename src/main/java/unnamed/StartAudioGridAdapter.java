/*
 * Feeds a grid of call participants: ChooserInfo entries show an avatar and a name, and any other
 * item is drawn as an add tile with its name hidden. Each ChooserInfo first passes through
 * resolveQCallInfo, which turns a type 10003 entry into type 10000 with the friend's qcallUin when
 * the friend service has a record. getView then picks the avatar source from the resolved type.
 * The friend service is fetched once in the constructor and serves both that conversion and name
 * lookups. selectionMode is read at bind time and disables the add tile.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class StartAudioGridAdapter extends BaseAdapter {
    /**
     * The adapter's own list; setItems copies into it, so the caller's list can change afterwards
     * without affecting the grid.
     */
    private List items = new ArrayList();

    private Context context;

    private FriendFacade friendManager;
    private FaceDecoder faceFactory = new FaceDecoder();
    /**
     * When true, add tiles bound afterwards have avatar, name and cell click disabled; cells
     * already on screen change only when rebound.
     */
    public boolean selectionMode = false;

    public StartAudioGridAdapter(Context context) {
        this.context = context;
        this.friendManager = ((FriendFacade) QCallApplication
                .getInstance()
                .getAppController()
                .getService(2));
    }

    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.startaudio_grid_item, null);
            holder = new GridViewHolder();
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.sgi_avatar);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.nickname_avater);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
            // Recycled cells may have been the add tile, which hid the name and disabled the
            // avatar and the name. All are restored before binding.
            resetViewHolder(holder);
        }
        Object item = getItem(position);

        if (item instanceof ChooserInfo) {
            ChooserInfo info = (ChooserInfo) item;
            // The resolved copy decides the avatar, while names and friend lookups still use the
            // original entry's uin.
            ChooserInfo newInfo = resolveQCallInfo(info, friendManager);
            if (newInfo.uinType == 10000) {

                Drawable avatar = faceFactory.getDrawable(
                        16, newInfo.uin, (byte) 0);
                holder.avatarView.setBackgroundDrawable(avatar);
                // Name order is the entry's own name, then the friend's remark, then the friend's
                // name; if none is set, no name is written here.
                if (!TextUtils.isEmpty(info.name))
                    holder.nameView.setText(info.name);
                else {
                    Friend friend = friendManager.getFriendByUin(info.uin);
                    if (friend != null) {
                        if (!TextUtils.isEmpty(friend.remark))
                            holder.nameView.setText(friend.remark);
                        else if (!TextUtils.isEmpty(friend.name))
                            holder.nameView.setText(friend.name);
                    }
                }
            } else if (newInfo.uinType == 10003) {
                // Falls back to a FaceItem built from the chosen phone and the name when the
                // friend service has no record.
                Friend friendInfo = friendManager.getFriendInfo(info.uin);
                if(friendInfo != null){
                	Drawable avatar = faceFactory.getDrawable(
                            1, friendInfo.qcallUin, (byte) 0);
                    holder.avatarView.setBackgroundDrawable(avatar);
                }else{            	 
                	// PhoneUtils.choosePhone picks between the stored phone and the uin to key the
                	// face.
                	String phone = PhoneUtils.choosePhone(info.getPhone(), info.uin); 
                	FaceItem faceItem = new FaceItem(phone, info.name,
                            0,
                            R.drawable.avatar_circle_2x);
                    Drawable faceDrawable = faceItem.loadFaceDrawable();
                    holder.avatarView.setBackgroundDrawable(faceDrawable);
                }
                holder.nameView.setText(info.name);
            } else if (info.uinType == 0) {
                Drawable avatar = faceFactory.getDrawable(
                        1, info.uin, (byte) 0);
                holder.avatarView.setBackgroundDrawable(avatar);
                holder.nameView.setText(info.name);
            }
        } else {
            holder.avatarView
                    .setBackgroundResource(R.drawable.start_multi_audio_dialog_add);
            holder.nameView.setVisibility(View.GONE);
            // Every add tile hides its name, but disabling happens only in selection mode.
            if (selectionMode) {
                holder.avatarView.setEnabled(false);
                holder.nameView.setEnabled(false);
                convertView.setClickable(false);
            }
        }

        return convertView;
    }

    private void resetViewHolder(GridViewHolder holder) {
        holder.avatarView
                .setBackgroundResource(R.drawable.common_default_avatar);
        holder.nameView.setText("");
        holder.nameView.setVisibility(View.VISIBLE);
        holder.avatarView.setEnabled(true);
        holder.nameView.setEnabled(true);
    }

    /**
     * Works on a copy so the caller's ChooserInfo, which getView reads for names, keeps its
     * original type and uin. For example, a type 10003 entry whose friend record has qcallUin X
     * comes back as type 10000 with uin X; with no friend record, or with any other type, the copy
     * is unchanged.
     */
    private ChooserInfo resolveQCallInfo(ChooserInfo info,
            FriendFacade friendManager) {
        ChooserInfo result = info.copy();
        if (info.uinType == 10003) {
            Friend friendInfo = friendManager.getFriendInfo(info.uin);
            if (friendInfo != null) {
                result.uinType = 10000;
                result.uin = friendInfo.qcallUin;
            }
        }
        return result;
    }

    public static class GridViewHolder {
        public ImageView avatarView;
        public TextView nameView;
    }

}

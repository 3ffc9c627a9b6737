/*
 * Feeds a grid of call participants, where each cell shows an avatar and a label that follows that
 * participant's connection state. setInfoList replaces the entries and removeInfo drops one. Both
 * then call ensureAddItem, which appends a synthetic entry marked with ADD_TYPE when the list is
 * non-empty, shorter than MAX_ITEMS and not already ending in one. updateStatus changes one
 * entry's checkedState. getView reuses a cell's holder, resets it to defaults, and bindInfo then
 * draws either the add button or a participant.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;
import com.tencent.widget.DotLineAnimationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人通话网格图的adapter
 * 
 */
public class MultiAudioGridAdapter extends BaseAdapter {

    /**
     * uinType value that marks the synthetic add entry; bindInfo draws any entry with this type as
     * the add button.
     */
    public static final int ADD_TYPE = 6007;
    
    private static final String LOG_TAG = "MultiAudioGridAdapter";
    
    /**
     * The add entry is appended only while the list holds fewer than this many entries. For
     * example, 8 participants become 9 entries, but 9 participants get no add entry.
     */
    private static final int MAX_ITEMS = 9;
    
    private static final int ITEM_DELAY_MS = 400;
    
    private static final int COLUMN_COUNT = 3;
    
    private Context context;
    
    private List chooserInfos = new ArrayList();
    
    private FaceDecoder avatarLoader;
    
    public MultiAudioGridAdapter(Context c) {
        this.context = c;
        avatarLoader = new FaceDecoder();
    }
    
    public void setInfoList(List infoList) {
        chooserInfos.clear();
        // The caller's entries are copied into this adapter's own list, so a null infoList throws
        // NullPointerException from addAll.
        chooserInfos.addAll(infoList);       
        // For example, three participants become four entries, and the fourth is the add entry.
        ensureAddItem();
        for (Object obj : infoList) {
            ChooserInfo info = (ChooserInfo) obj;
            DebugLog.log(LOG_TAG, "info->%s", info.toString());
        }
        notifyDataSetChanged();
    }
    
    /**
     * 更新列表条目的状态
     * 
     * @param key: 消息属主键值
     * @param state: 状态
     * @param uinType: uinType=1代表是qq用户，uinType=0代表是手机用户
     */
    public void updateStatus(String key, int state, int uinType) {
        // uinType 0 matches by phone and 1 matches by uin. Any other value changes no entry but
        // still refreshes the grid.
        if (uinType == 0) {
            for (Object obj : chooserInfos) {
                ChooserInfo info = (ChooserInfo) obj;
                // A key that is only a substring of a stored phone also matches. Only the first
                // matching entry is updated.
                if (info.getPhone() != null && (info.getPhone().equals(key) || info.getPhone().contains(key))) {
                    info.checkedState = state;
                    break;
                }
            }
        } else if (uinType == 1) {
            for (Object obj : chooserInfos) {
                ChooserInfo info = (ChooserInfo) obj;
                if (info.uin != null && info.uin.equals(key)) {
                    info.checkedState = state;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }
    
    public void removeInfo(ChooserInfo info) {
        chooserInfos.remove(info);
        // If the add entry itself is removed, ensureAddItem puts a new one back at the end while
        // real entries remain.
        ensureAddItem();
        notifyDataSetChanged();
    }
    
    /**
     * 确保最后一个条目代表加号
     */
    private void ensureAddItem() {
        final int size = chooserInfos.size();
        // An empty list gets no add entry, and neither does a list that already ends with one.
        if (size < MAX_ITEMS && size > 0) {
            ChooserInfo lastInfo = (ChooserInfo)chooserInfos.get(size - 1);
            if (lastInfo.uinType != ADD_TYPE) {
                ChooserInfo addItem = new ChooserInfo();
                addItem.uinType = ADD_TYPE;
                addItem.setPhone("*****");
                // Inserting at index size appends the entry to the end of the list.
                chooserInfos.add(size, addItem);
            }
        }
    }
    
    @Override
    public int getCount() {
        return chooserInfos.size();
    }

    @Override
    public Object getItem(int index) {
        return getInfo(index);
    }
    
    public ChooserInfo getInfo(int index) {
        return (ChooserInfo)chooserInfos.get(index);
    }
    
    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.multi_audio_grid_item, null);
            holder = new GridViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.mag_avatar);
            holder.dotLineView = (DotLineAnimationView) convertView.findViewById(R.id.mag_dot_layout);
            holder.mask = (ImageView) convertView.findViewById(R.id.mag_mask);
            holder.name = (TextView) convertView.findViewById(R.id.mag_name); 
            holder.whiteBackground = convertView.findViewById(R.id.mag_white_bg);
            convertView.setTag(holder);
        }
        else {
            holder = (GridViewHolder)convertView.getTag();
            // Recycled cells are restored to defaults first. This stops state from a previous
            // entry, such as a running dot animation or a hidden white background, from leaking
            // into this one.
            resetHolder(holder);
        }
        
        final ChooserInfo info = getInfo(position);
        bindInfo(holder, info);
        
        return convertView;   
    }
    
    private void bindInfo(GridViewHolder holder, ChooserInfo info) {
        if (info.uinType == ADD_TYPE) {
            bindAddItem(holder);
        }
        else {
            // State 0 shows the connecting text with the dot animation and the mask. State 1 shows
            // the name with no mask. States 2 and 3 show their own texts under the mask. Any other
            // value keeps the defaults from resetHolder or the layout.
            switch (info.checkedState) {
            case 0:
                holder.name.setText(context.getString(R.string.multi_audio_connecting));
                holder.dotLineView.setVisibility(View.VISIBLE);                
                holder.dotLineView.startAnimation();
                holder.mask.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.name.setText(info.name);
                holder.mask.setVisibility(View.GONE); 
                holder.dotLineView.stopAnimation();
                holder.dotLineView.setVisibility(View.GONE);                
                break;
            case 2:
                holder.name.setText(context.getString(R.string.multi_audio_disconnect));   
                holder.dotLineView.stopAnimation();
                holder.dotLineView.setVisibility(View.GONE);
                holder.mask.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.name.setText(context.getString(R.string.multi_audio_unsupport));   
                holder.dotLineView.stopAnimation();
                holder.dotLineView.setVisibility(View.GONE);
                holder.mask.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
           
            //头像
            if (info.uinType == 10000) {//qq好友
                // Entries whose uinType is neither 10000 nor 10003 keep whatever avatar the cell
                // already has.
                final FaceDrawable avatar = avatarLoader.getDrawable(16, info.uin, (byte)0);                       
                holder.avatar.setBackgroundDrawable(avatar);
            }
            else if (info.uinType == 10003){//通讯录好友
                // Without a uin, the face item is keyed by "0" with the default avatar resource,
                // and the entry is logged when color-level logging is on.
                if (TextUtils.isEmpty(info.uin)) {
                    final FaceItem item = new FaceItem("0", info.name, 0, R.drawable.common_default_avatar);
                    holder.avatar.setBackgroundDrawable(item.loadFaceDrawable());
                    if (QLog.isColorLevel()) {
                        QLog.d(LOG_TAG, 2, "info.uin is null. info->" + info.toString());
                    }
                }
                else {
                    final FaceItem item = new FaceItem(info.uin, info.name, 0, R.drawable.common_default_avatar);
                    holder.avatar.setBackgroundDrawable(item.loadFaceDrawable());
                }
            }
        }            
    }
    
    private void bindAddItem(GridViewHolder holder) {
        // The add cell hides the mask, dots and white background. resetHolder turns these back on
        // when the view is later reused for a participant.
        holder.avatar.setBackgroundResource(R.drawable.add_calling_val);                
        holder.mask.setVisibility(View.GONE);                   
        holder.dotLineView.setVisibility(View.GONE);     
        holder.name.setText("");
        holder.whiteBackground.setVisibility(View.GONE);
    }
    
    private void resetHolder(GridViewHolder holder) {
        holder.avatar.setBackgroundResource(R.drawable.call_avatar_default);                
        holder.mask.setVisibility(View.VISIBLE);                   
        holder.dotLineView.setVisibility(View.GONE);  
        holder.dotLineView.stopAnimation();
        holder.name.setText("");
        holder.whiteBackground.setVisibility(View.VISIBLE);
    }

    public static class GridViewHolder {
        public ImageView avatar;
        public DotLineAnimationView dotLineView;
        public ImageView mask;
        public TextView name;
        public View whiteBackground;
    }
}

/*
 * Feeds the plugin rows to a list view: setPluginInfos resolves each item's jump action and keeps
 * the visible items, and getView binds the title, badges, icon, dividers and a click listener for
 * each row. The PluginInfoCache taken from the data center is handed to every click listener so
 * that taps can write state back.
 */
package com.tencent.lightalk.jump;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.image.URLDrawable;
import com.tencent.lightalk.R;

import java.util.ArrayList;

public class PluginListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Rows after filtering, holding only entries with hide == 0; PluginItemClickListener is in the
     * same package.
     */
    ArrayList items;

    /**
     * Fetched once in the constructor; PluginItemClickListener reads this field directly.
     */
    PluginInfoCache pluginCache;

    /**
     * Serves as both the placeholder and the failure image for remote icons.
     */
    private Drawable defaultIcon;

    public PluginListAdapter(Context context) {
        this.items = new ArrayList();
        this.defaultIcon = null;
        this.context = context;
        pluginCache = (PluginInfoCache) QCallDataCenter.getInstance().getManager(7);
        defaultIcon = this.context.getResources().getDrawable(R.drawable.card_lt_icon_grey);
    }

    public void setPluginInfos(ArrayList pluginInfos) {
        // Every entry, hidden ones included, gets its jumpAction parsed from its detail's
        // actionUrl, so each entry must already carry a pluginDetail; a null argument just empties
        // the list.
        items.clear();
        if (pluginInfos != null) {
            for (Object item : pluginInfos) {
                ResourcePluginInfo info = (ResourcePluginInfo) item;
                info.jumpAction = JumpParser.parse(context, info.pluginDetail.actionUrl);
                if (info.hide == 0) {
                    items.add(info);
                }
            }

        }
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
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Row views are recycled: a view is inflated and given a ViewHolder only when none is
        // passed in to reuse, so every field below must be set on each bind to clear state left by
        // a previous row.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plugin_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) view.findViewById(R.id.plugin_icon);
            viewHolder.titleView = (TextView) view.findViewById(R.id.plugin_title);
            viewHolder.subTitleView = (TextView) view.findViewById(R.id.plugin_sub_title);
            viewHolder.newView = (ImageView) view.findViewById(R.id.plugin_new);
            viewHolder.unreadView = (ImageView) view.findViewById(R.id.plugin_unread);
            viewHolder.dividerBottomView = (ImageView) view.findViewById(R.id.divider_bottom);
            viewHolder.dividerBottomLastView = (ImageView) view.findViewById(R.id.divider_bottom_last);
            viewHolder.dividerTopView = (ImageView) view.findViewById(R.id.divider_top);
            view.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) view.getTag();
        ResourcePluginInfo info = (ResourcePluginInfo) items.get(position);
        PluginDetail detail = info.pluginDetail;

        viewHolder.titleView.setText(detail.title);

        // 设置新功能标记、副标题、未读标记
        if (info.newVersion == 1) {
            viewHolder.newView.setVisibility(View.VISIBLE);
            viewHolder.subTitleView.setVisibility(View.GONE);
            viewHolder.unreadView.setVisibility(View.GONE);
        } else {
            viewHolder.newView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(detail.subTitle)) {
                viewHolder.subTitleView.setVisibility(View.VISIBLE);
                viewHolder.subTitleView.setText(detail.subTitle);
            } else {
                viewHolder.subTitleView.setVisibility(View.GONE);
            }

            if (info.isNew == 1) {
                viewHolder.unreadView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.unreadView.setVisibility(View.GONE);
            }
        }

        // 加载图片
        if (info.pluginKind == 2) {
            if (detail.iconResId != 0) {
                viewHolder.iconView.setBackgroundResource(detail.iconResId);
            } else {
                viewHolder.iconView.setBackgroundResource(R.drawable.card_lt_icon_grey);
            }
        } else {
            try {
                viewHolder.iconView.setBackgroundDrawable(URLDrawable
                        .getDrawable(detail.iconUrl, defaultIcon, defaultIcon));
            } catch (Exception e) {
                viewHolder.iconView.setBackgroundResource(R.drawable.card_lt_icon_grey);
            }
        }

        // 添加点击跳转
        view.setOnClickListener(new PluginItemClickListener(this, info));

        // 非首条隐藏顶部分割线
        if (position > 0 && position < getCount()) {
            viewHolder.dividerTopView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerTopView.setVisibility(View.VISIBLE);
        }
        // 末条
        if (position == getCount() - 1) {
            viewHolder.dividerBottomView.setVisibility(View.GONE);
            viewHolder.dividerBottomLastView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerBottomView.setVisibility(View.VISIBLE);
            viewHolder.dividerBottomLastView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Keeps a row's child views in the view tag, so binding avoids repeated findViewById calls.
     */
    class ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView subTitleView;
        ImageView newView;
        ImageView unreadView;
        ImageView dividerTopView;
        ImageView dividerBottomView;
        ImageView dividerBottomLastView;
    }

}

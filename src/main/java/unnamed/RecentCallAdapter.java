/*
 * Supplies the rows of the recent-call list: the recent calls from the call service plus an
 * optional guide item of type 10005. The guide item's texts, colors, avatar URL, link and time
 * come from a string array loaded from the same service. reload fetches the calls and then runs
 * refreshGuide, which appends the guide item and has placeGuideItem move it among the calls by
 * time. getView clones each call through resolveCall and binds name, avatar, time, summary and
 * missed count from that copy. This way the stored call keeps its own type and uin while the row
 * shows the resolved ones.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentCallAdapter extends BaseAdapter {
    
    private static final String TEST_TAG = "browser_test";
    
    Context context;
    
    private RecentCallFacade callManager;
    
    private FaceDecoder avatarLoader;
    
    private FriendFacade friendManager;
    
    private List recentCalls;
    
    /**
     * Set by refreshGuide to the guide item it creates, so that removeGuideItem can take that item
     * out of the list later.
     */
    RecentCall guideCall = null;
    
    /**
     * Guide settings by index: 0 avatar URL, 1 title, 2 summary, 3 title color, 4 summary color, 5
     * link URL, 6 guide time. The color entries go through Color.parseColor, which throws
     * IllegalArgumentException on text it cannot parse.
     */
    private String [] configStrings = new String [7];
    
    public RecentCallAdapter(Context c) {
        this.context = c;
        recentCalls = new ArrayList();
        callManager = (RecentCallFacade) QCallApplication.getInstance()
                .getAppController().getService(11);
        friendManager = (FriendFacade) QCallApplication.getInstance()
                .getAppController().getService(2);
        avatarLoader = new FaceDecoder();
    }
    
    public void reload() {
        // Order matters here: the calls must be in the list before refreshGuide runs, because
        // placeGuideItem positions the guide relative to them.
        recentCalls.clear();
        List calls = callManager.getAllRecentCalls();
        recentCalls.addAll(calls);
        refreshGuide();
        notifyDataSetChanged();
    }
    
    public void refreshGuide() {
        configStrings = loadGuideConfig();
        // A guide item is added only when the service returns a settings array.
        if (configStrings != null) {
            guideCall = new RecentCall();
            guideCall.type = 10005;
            // The guide item is appended last, which placeGuideItem checks for before it moves it.
            recentCalls.add(guideCall);
            placeGuideItem();
            StatisticsReporter.report(QCallApplication.getInstance(),
                    "Q_CliOper",
                    "",
                    "",
                    "0X8005CE6",
                    "0X8005CE6",
                    0,
                    0,
                    "",
                    "",
                    "",
                    "");
        } else {
            callManager.clearRecentCalls();
        }
    }
    
    
    public String [] loadGuideConfig() {
        return callManager.getRecentCallUins();
    }
    
    @Override
    public int getCount() {
        return recentCalls.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end yield null.
        return  (position >= recentCalls.size()) ? null : recentCalls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CallViewHolder holder;
        if (convertView == null) {
            holder = new CallViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.phone_call_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_head_image);
            holder.infoButton = (TextView) convertView.findViewById(R.id.iv_about);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_info);
            holder.divider = (ImageView) convertView.findViewById(R.id.iv_divider);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.missedView = (TextView) convertView.findViewById(R.id.tv_unreadcall);
            
            convertView.setTag(holder);
        } else {
            holder = (CallViewHolder) convertView.getTag();
            // Recycled rows are reset first because the binds below set only some fields for some
            // types. For example, a time view hidden for a guide row becomes visible again.
            resetHolder(holder);
        }

        final RecentCall recentCall = (RecentCall) getItem(position);
        // resolveCall returns a clone, so any rewrite of type or uin changes only what is shown.
        // holder.call still keeps the stored call.
        final RecentCall displayCall = resolveCall(recentCall);
        
        holder.call = recentCall;
        if (recentCall.type != 10005) {
            holder.nameView.setText(ContactUtils.getNicknameByRecentCall(displayCall));
            // A missed count above zero colors both the name and the count red, and every other
            // non-guide row sets them back to black.
            if (recentCall.lastMissedCount > 0) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.red));
                holder.missedView.setTextColor(context.getResources().getColor(R.color.red));
            }
            else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.font_black));
                holder.missedView.setTextColor(context.getResources().getColor(R.color.font_black));
            }
        } else if (recentCall.type == 10005 && 
                !TextUtils.isEmpty(configStrings[1])) {
            holder.nameView.setText(configStrings[1]); 
            if (!TextUtils.isEmpty(configStrings[3])) {
                holder.nameView.setTextColor(Color.parseColor(configStrings[3]));
            }
        }
        
        bindAvatar(displayCall, holder.avatar, avatarLoader);
        bindTime(displayCall, holder.timeView);
        bindSummary(displayCall, holder.infoView);
        bindMissedCount(displayCall, holder.missedView);
        
        if (recentCall.type == 10005) {
            holder.infoButton.setVisibility(View.GONE);
        } else {
            holder.infoButton.setVisibility(View.VISIBLE);
        }
        // The card listener receives the display copy, so the card opens for the resolved type and
        // uin.
        holder.infoButton.setOnClickListener(new CallCardClickListener(this, displayCall));
        
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        // The last row's divider runs the full width, while every other row's divider is inset by
        // 70dp.
        if (position == getCount() - 1) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = QCallUtils.dpToPx(70.0F, context.getResources());
        }
        holder.divider.setLayoutParams(lp);
        
        return convertView;
    }
    
    private RecentCall resolveCall(RecentCall recent) {
        RecentCall displayCall = (RecentCall) recent.clone();
        // For example, a 10003 call whose uin finds a friend is shown as type 10000 under that
        // friend's qcallUin, so bindAvatar takes the decoder path for 10000.
        if (recent.type == 10003) {
            Friend f = friendManager.getFriendInfo(recent.uin);
            if (f != null) {//我打给我的手机friend，但是这个手机friend已经注册为qq用户
                displayCall.type = 10000;
                displayCall.uin = f.qcallUin;
            }
        }
        return displayCall;
    }
    
    /**
     * Types 10000, 0 and 3001 each ask the decoder with a different first argument. A 10003 call
     * without a uin, and any type not listed, keeps the avatar set by resetHolder or the layout.
     */
    private void bindAvatar(final RecentCall call, final ImageView avatarView, FaceDecoder decoder) {
        if (call.type == 10003) {
            if (!TextUtils.isEmpty(call.uin)) {
                final FaceItem item = new FaceItem(call.uin, ContactUtils.getNicknameByRecentCall(call), 
                        0, R.drawable.avatar_circle_2x);
                avatarView.setBackgroundDrawable(item.loadFaceDrawable());
            }
        }
        else if (call.type == 10000) {
            FaceDrawable drawable = decoder.getDrawable(16, call.uin);
            avatarView.setBackgroundDrawable(drawable);
        }
        else if (call.type == 0) {
            FaceDrawable drawable = decoder.getDrawable(1, call.uin);
            avatarView.setBackgroundDrawable(drawable);
        }
        else if (call.type == 3001) {
            FaceDrawable drawable = decoder.getDrawable(100, call.uin);
            avatarView.setBackgroundDrawable(drawable);
        }
        else if (call.type == 10005) {
            // The guide avatar is loaded from the URL in configStrings[0]; when that entry is
            // empty, a bundled drawable is used instead.
            if (!TextUtils.isEmpty(configStrings[0])) {
                loadRemoteAvatar(configStrings[0], avatarView);
            } else {
                avatarView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.head_new_guide_feed));
            }
        }
    }

    private void bindSummary(final RecentCall call, final TextView infoView) {
        if (call.type != 10005) {
            if (call.isSend) {
                infoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_call_out, 0, 0, 0);
            } else {
                infoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_call_in, 0, 0, 0);
            }
            
            StringBuilder summary = new StringBuilder();
            // For type 3001, summary text appears only for msgStatus 0 or -2; any other status
            // leaves the summary empty.
            if (call.type == 3001) {
                if (call.msgStatus == 0) {
                    summary.append(context.getString(R.string.multi_audio_ongoing));
                }
                else if (call.msgStatus == -2) {
                    summary.append(QCallUtils.getRecentMultiCallSummary(context, call));
                }
            } else {
                if (call.isVideo) {
                    summary.append(context.getString(R.string.recent_summary_video)).append(" ");
                } else if (call.type == 0) {
                    summary.append(context.getString(R.string.recent_summary_qq)).append(" ");
                } else {
                   // The number is shown only when it is valid and differs from the displayed
                   // nickname, so a row whose name already is the number does not show it twice.
                   if (PhoneUtils.isValidPhoneNumber(call.phoneNum) && !ContactUtils.getNicknameByRecentCall(call).equals(call.phoneNum)) {
                       String p = call.phoneNum;
                       if (p.contains("-")) {
                           // A number that contains '-' is shown as the second part returned by
                           // splitPhoneNumber.
                           p = PhoneUtils.splitPhoneNumber(p).get(1);
                       }
                       summary.append(p).append(" ");
                   }

                   summary.append(QCallUtils.getRecentCallSummary(context, call));
                }
            }
            infoView.setText(summary);
        } else {
            infoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The guide summary text and color come from configStrings[2] and [4]. With [2] empty,
            // the text stays blank and [4] is not applied.
            if (!TextUtils.isEmpty(configStrings[2])) {
                infoView.setText(configStrings[2]);
                if (!TextUtils.isEmpty(configStrings[4])) {
                    infoView.setTextColor(Color.parseColor(configStrings[4]));
                }
            }
        }

    }
    
    private void bindTime(final RecentCall call, final TextView timeView) {
        if (call.type != 10005) {
            timeView.setText(TimeTextCache.getInstance().formatTime(
                    call.uin, call.lastCallTime));
        } else {
            if (call.type == 10005) {
                timeView.setVisibility(View.GONE);
            }
        }

    }
    
    private void bindMissedCount(final RecentCall call, final TextView missedView) {
        // For example, 5 shows as (5) and 120 shows as (99+), while a count of zero or less hides
        // the view.
        if (call.lastMissedCount <= 0) {
            missedView.setVisibility(View.GONE);
        }
        else if (call.lastMissedCount <= 99) {
            missedView.setText("(" + call.lastMissedCount + ")");
            missedView.setVisibility(View.VISIBLE);
        }
        else { //超过99只显示99
            missedView.setText("(99+)");
            missedView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 重置holder
     * 
     * @param holder
     */
    private void resetHolder(CallViewHolder holder) {
        holder.avatar.setBackgroundResource(R.drawable.common_default_avatar);
        holder.infoButton.setVisibility(View.VISIBLE);
        holder.nameView.setText("");
        holder.missedView.setText("");
        holder.infoView.setText("");
        // This undoes a guide summary color taken from configStrings[4]. The name color is not
        // reset here but is set again for every non-guide row.
        holder.infoView.setTextColor(context.getResources().getColor(R.color.font_black_1));
        holder.timeView.setText("");
        holder.timeView.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);        
        holder.missedView.setVisibility(View.GONE);
        holder.call = null;
    }
    
    public static class CallViewHolder {
        public ImageView avatar;
        public TextView infoButton;
        public TextView nameView;
        public TextView missedView;
        public TextView infoView;
        public TextView timeView;
        public ImageView divider;
        public RecentCall call;
    }
    
    private void placeGuideItem() {
        
        int size = recentCalls.size();
        if (size <= 1) {//空或者只有引导条
            return;
        }
        
        RecentCall guideCall = (RecentCall) recentCalls.get(size - 1);
        // Nothing is moved unless the last element is a guide item.
        if (guideCall.type != 10005) {
            return;
        }
        
        // An empty configStrings[6] gives a guide time of 0, so with non-negative call times the
        // guide stays last. A non-numeric value throws NumberFormatException.
        long guideTime = TextUtils.isEmpty(configStrings[6]) ? 0 : Long.parseLong(configStrings[6]);
        List result = new ArrayList();
        boolean added = false;
        for (int i = 0; i < size - 1; ++i) {
            RecentCall item = (RecentCall) recentCalls.get(i);
            // The guide goes in front of the first call whose lastCallTime times 1000 is below the
            // guide time. For example, calls at 300 then 100 with a guide time of 200000 end up in
            // the order 300, guide, 100.
            if (guideTime > item.lastCallTime * 1000L) {
                if (!added) {
                    result.add(guideCall);
                    result.add(item);
                    added = true;
                } else {
                    result.add(item);
                }
            } else {
                result.add(item);
            }
        }
        
        // When no call falls below the guide time, the guide is placed at the end.
        if (!added) {
            result.add(guideCall);
        }
        
        recentCalls.clear();
        recentCalls.addAll(result);
        
    }
    
    public void removeGuideItem() {
        recentCalls.remove(guideCall);
        notifyDataSetChanged();
    }
    
    public String getLinkUrl() {
        // An empty link entry is returned as null.
        return !TextUtils.isEmpty(configStrings[5]) ? configStrings[5] : null;
    }
    
    public String getGuideTitle() {
        return !TextUtils.isEmpty(configStrings[1]) ? configStrings[1] : null;
    }
    
    
    private void loadRemoteAvatar(String url, ImageView avatar) {
        
        int corner = context.getResources().getDimensionPixelSize(R.dimen.popup_ad_img_corner);
        final URLDrawable.URLDrawableOptions opt = URLDrawable.URLDrawableOptions.obtain();
        opt.useMemoryCache = true;
        opt.allowNetwork = false;
        // The loading drawable is the same bundled guide drawable that bindAvatar uses when no URL
        // is configured.
        opt.loadingDrawable = context.getResources().getDrawable(R.drawable.head_new_guide_feed);
        URLDrawable drawable = URLDrawable.getDrawable(url, opt);
        // The corner radius from popup_ad_img_corner is applied through CornerRoundProcessor as
        // the drawable's image transformer.
        drawable.setImageTransformer(new CornerRoundProcessor(this, corner));
        avatar.setBackgroundDrawable(drawable);
    }
    
    
    
}

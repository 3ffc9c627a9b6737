package unnamed;

import android.view.View;

import com.tencent.lightalk.data.RecentCall;

/**
 * 通话记录和最近联系人列表的消息接口
 *
 */
public interface RecentCallActionListener {
    /**
     * item被点击
     * 
     * @param v
     * @param recentCall
     */
    public void onItemClick(View v, RecentCall recentCall);
    
    /**
     * 头像被点击
     * 
     * @param v
     * @param recentCall
     */
    public void onAvatarClick(View v, RecentCall recentCall);
    
    /**
     * 通话按钮被点击
     * 
     * @param v
     * @param recentCall
     */
    public void onCallButtonClick(View v, RecentCall recentCall);
    
    /**
     * 视频按钮被点击
     * 
     * @param v
     * @param recentCall
     */
    public void onVideoCallClick(View v, RecentCall recentCall);
    
    /**
     * 消息按钮被点击
     * 
     * @param v
     * @param recentCall
     */
    public void onMessageClick(View v, RecentCall recentCall);
    
    /**
     * item被长按
     * 
     * @param v
     * @param recentCall
     */
    public void onItemLongClick(View v, RecentCall recentCall);
}

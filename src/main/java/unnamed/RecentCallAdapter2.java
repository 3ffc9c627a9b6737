/*
 * List adapter for the recent-call screen of a swipe list view. reloadCalls fills a filtered list
 * from the call-record service, and getView either builds each row through a per-call item builder
 * or, while the list is empty, shows one placeholder row with an invite button. Each call row uses
 * this adapter as its touch listener: onTouch toggles the selected state and hands the event to a
 * gesture detector, whose listener turns down, up and long-press into action-listener calls.
 * Avatars load through a scroll listener that rebinds visible rows when scrolling goes idle.
 * release cancels loading and detaches the message observer and PTT touch helper.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.config.ShareConfigManager4QCall;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.ptt.PttOnTouchUtils;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.SwipListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ViewGestureDetector;
import com.tencent.widget.ViewGestureListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecentCallItemBuilder.RecentCallViewHolder;

/**
 * Serves as click, long-click and touch listener for its own rows, so every row event comes back
 * here before reaching the action listener.
 */
public class RecentCallAdapter2 extends AbstractSelectAdapter implements
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Android requires every value from getItemViewType to stay below getViewTypeCount (3), so
     * this value and the results of getCallType share the range 0..2.
     */
    private static final int emptyViewType = 2;
    private static final String logTag = "RecentCallAdapter";

    MainActivity activity;
    private CallRecordManager recentMgr;
    private FriendFacade friendManager;
    private QCallApplication app;
    /**
     * Raw list of RecentCall, created in the constructor and only cleared and refilled afterwards,
     * never replaced.
     */
    private List calls; 
    
    private RecentCallActionListener actionListener;
    private SwipListView listView;
    private RecentItemBuilderFactory viewFactory;
    /**
     * Also registered as the list view's scroll listener, so avatar refresh is tied to scroll
     * state.
     */
    private AvatarScrollListener refreshTask;
    
    private PttOnTouchUtils pttTouchUtils; 
    CallDataManager faceManager;
    DiscussionFacade discussionManager;
    /**
     * Both text views are looked up only when a fresh placeholder is inflated and keep pointing at
     * that view.
     */
    private TextView inviteButton;
    private int searchBoxHeight;
    private TextView tipsView;
    /**
     * Chooses which record source reloadCalls reads.
     */
    boolean useAlternateSource = false;
    private ViewGestureDetector  gestureDetector;
    ShareController shareHelper;
    

    /**
     * Created during field initialization, before the constructor body runs, so it already exists
     * when the PTT helper receives it.
     */
    private MessageEventAdapter messageObserver = new CallMessageObserver(this) ;

    /**
     * parent must be a MainActivity or the cast fails. listView and messageObserver are set before
     * the PTT helper is built, because it takes both.
     */
    public RecentCallAdapter2(android.support.v4.app.FragmentActivity parent, SwipListView list,
            RecentCallActionListener listener, boolean searchRessource,ShareController helper) {
    	
    	this.activity = (MainActivity)parent;
        calls = new ArrayList();
        this.listView = list;
        actionListener = listener;
        refreshTask = new RefreshTask();
        listView.setOnScrollListener(refreshTask);
        useAlternateSource = searchRessource;
        app = QCallApplication.getInstance();
        recentMgr = (CallRecordManager)app.getAppController().getService(3);
        faceManager = (CallDataManager)app.getAppController().getService(1);
        discussionManager = (DiscussionFacade)app.getAppController().getService(7);
        viewFactory = new RecentItemBuilderFactory(parent, app);
        friendManager = (FriendFacade)(app.getAppController().getService(2));
        pttTouchUtils = new PttOnTouchUtils(activity, listView, messageObserver, PttOnTouchUtils.EnterType.rc);
        
        gestureDetector = new ViewGestureDetector(parent, new TouchGestureListener());
        shareHelper = helper;
        
    }
    
    /**
     * The detector's current view is the row that onTouch set just before feeding the event. A
     * view without the hold tag gives a null call, which onTouchDown and onTouchUp pass on
     * unchanged.
     */
    private class TouchGestureListener extends ViewGestureListener {
    	
    	@Override
    	public void onTouchDown(MotionEvent e) {
    		View v = gestureDetector.getView();
    		RecentCall call = getHoldCall(v);
    		actionListener.onItemClick(v, call);
    	}
    	
    	@Override
    	public void onTouchUp(MotionEvent e) {
    		View v = gestureDetector.getView();
    		RecentCall call = getHoldCall(v);
    		actionListener.onCallButtonClick(v, call);
    	}
    	
    	/**
    	 * Only types 10000 and 10001 react to a long press, and both open the avatar action. Other
    	 * types and a null call do nothing.
    	 */
    	@Override
    	public void onLongPress(MotionEvent e) {
    		View v = gestureDetector.getView();
    		RecentCall call = getHoldCall(v);
    		if (call==null) { return; }
			
    		
    		if (call.type==10000) {
    			actionListener.onAvatarClick(gestureDetector.getView(), call);
    		} else if (call.type==10001) {
    			actionListener.onAvatarClick(gestureDetector.getView(), call);
    		}
    	}
    		
    }

    /**
     * Rebuilds the list from the chosen source (the alternate one is the random-chat contacts) and
     * keeps only types 10000, 3000, 10004, 10007 and the random chats' 10001. It clears first, so a
     * null or empty source leaves the placeholder row showing. The log reports the size before
     * filtering.
     */
    public void reloadCalls() {

        List callsTmp = null;
        if (useAlternateSource) {
            callsTmp = recentMgr.getAlternateRecentCalls();
        } else {
            callsTmp = recentMgr.getRecentCalls();
        }
        // Clearing happens before the null check, so a failed or empty read can't leave stale
        // rows.
        calls.clear();
        if (callsTmp != null && callsTmp.size() > 0) {
            StringBuilder callsLog = new StringBuilder();
            for (RecentCall call : (List<RecentCall>)callsTmp) {
                if(call.type == 10000 || call.type == 3000 || call.type == 10004 || call.type == 10007 || call.type == 10001){
                	calls.add(call);
                	callsLog.append(call.toString());
                }
            }
            if (QLog.isColorLevel()) {
                QLog.i(logTag, 2, "====loadDataAndNotify===: calls.size | " + callsTmp.size()
                        + ", callsLog: " + callsLog.toString());
            }
        }
        // Dragging is switched off after every reload, whether or not anything was loaded.
        if (listView != null) {
            listView.setDragEnable(false);
        }
        // The shared time-text cache is cleared before notifyDataSetChanged redraws the rows.
        TimeTextCache.getInstance().clearCache();
        notifyDataSetChanged();
    }

    /**
     * Compares each stored string uin with the decimal form of the argument, so 12345 matches
     * "12345" but not "012345". Returns the first match, or -1 when nothing matches, including for
     * an empty list.
     */
    public int findPositionByUin(long uin) {
        for (int i = 0; i < calls.size(); i++) {
            RecentCall call = (RecentCall)calls.get(i);
            if (call != null && call.uin != null && call.uin.equals(String.valueOf(uin))) {
                return i;
            }
        }
        return -1;
    }
    
    public void clearRecordCache() {
        TimeTextCache.getInstance().clearCache();
    }
    
    @Override
    public boolean isEmpty() {
        return calls == null || calls.size() == 0;
    }

    /**
     * Never returns 0. An empty list still yields one row, the placeholder, so 0 calls give 1 row
     * and 5 calls give 5.
     */
    @Override
    public int getCount() {
    	if (isEmpty()) {
    		return 1;
    	} else {
    		return calls.size();
    	}        
    }

    /**
     * Returns null for the placeholder position and for any position past the end of the list.
     */
    @Override
    public Object getItem(int position) {
		Object call = null;
		if (!isEmpty() && position < calls.size()) {
			call = calls.get(position);
	    }
		return call;
    }

    /**
     * The placeholder takes priority. Out-of-range positions fall back to type 0.
     */
    @Override
    public int getItemViewType(int position) {
    	if (isEmpty()) {
    		return emptyViewType;
    	} else if (position < calls.size()) {
    		return RecentItemBuilderFactory.getCallType((RecentCall)getItem(position));
    	} else {
    		return 0;
    	}    	
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Call rows get this adapter twice in buildView. setOnTouchListener afterwards replaces any
     * touch listener the builder set.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = null;
    	if (getItemViewType(position)==emptyViewType) {
    		view = createEmptyView(convertView, parent);
    	} else {
    		RecentCall call = (RecentCall) getItem(position);
    		RecentCallItemBuilder builder = (RecentCallItemBuilder) viewFactory.getItemBuilder(call);    		
            Drawable avatar = getAvatar(call);
            view = builder.buildView(position, call, avatar, convertView, parent, activity, this, this);
            view.setOnTouchListener(this);
    	}
        return view;
    }
    
    /**
     * Texts, visibility and the click listener are set only when inflating; a recycled placeholder
     * keeps them, including the friend array captured then. With no friends, the button shows the
     * configured title or else message_chat_tips_button1, and the tips stay visible. With friends,
     * message_chat_tips_button always replaces the title and the tips are hidden.
     */
    public View createEmptyView(View convertView, ViewGroup parent) {
    	if (convertView==null) {
        	convertView = View.inflate(activity, R.layout.recent_user_empty_layout, null);
        	inviteButton = (TextView)convertView.findViewById(R.id.recent_list_empty_invite_button);
        	tipsView = (TextView)convertView.findViewById(R.id.recent_list_empty_tips);
        	ShareConfigManager4QCall configManager = (ShareConfigManager4QCall)QCallDataCenter.getInstance().getManager(11);
        	String str1 = "";
        	// Both share configurations must be present before either text is applied; otherwise
        	// str1 stays empty.
        	if(configManager!=null && configManager.getShare4FreeCallTimeConf()!=null && configManager.getShare4CommonConf()!=null){
        		str1 = configManager.getShare4CommonConf().title;
            	String str2  = configManager.getShare4FreeCallTimeConf().content;
            	if(str1!=null && !TextUtils.isEmpty(str1)){
            		inviteButton.setText(str1);
            	}
            	if(str2!=null && !TextUtils.isEmpty(str2)){
            		tipsView.setText(str2);
            	}
        	}
        	        	
        	
        	Friend[] friends = friendManager.getAllFriends();
        	if(friends==null || friends.length==0){
        		if(str1!=null && !TextUtils.isEmpty(str1)){
                	inviteButton.setText(str1);
                }else{
                	inviteButton.setText(activity.getResources().getString(R.string.message_chat_tips_button1));
                }
        		tipsView.setVisibility(View.VISIBLE);	
        	}else{
        		inviteButton.setText(activity.getResources().getString(R.string.message_chat_tips_button));
        		tipsView.setVisibility(View.GONE);
        	}
        	
        	// The listener keeps this friend array, so the branch it takes on click reflects the
        	// friends at inflation time.
        	inviteButton.setOnClickListener(new InviteClickListener2(this, friends));
    	}
    	   	
    	
    	// Reported on every bind of the placeholder, not only on inflation.
    	StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BD5", "0X8005BD5", 0, 0, "", "", "", "");
    	// The placeholder fills the parent minus the search box: a 1200 px parent with a 150 px
    	// search box gives a 1050 px row.
    	int emptyHeight = parent.getHeight();
    	searchBoxHeight = activity.getResources().getDimensionPixelSize(R.dimen.search_box_height);
    	AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    	lp.height = emptyHeight - searchBoxHeight;
    	convertView.setLayoutParams(lp);
        return convertView;
    }

    /**
     * The string under tag key -4 selects the action. The plain tag holds a RecentCall, or a view
     * holder for hold rows. Call-back and yo-back both go to onVideoCallClick, and unknown tag
     * names are ignored.
     */
    @Override
    public void onClick(View v) {
    	Object tag = v.getTag();    	
    	String tagName = (String) v.getTag(-4);
    	if (actionListener != null) {
    		if (QLog.isColorLevel()) {
        		QLog.d(logTag, 2, "onClick|tag="+tagName);
        	}
    		if (tagName.equals("tag_recent_item_call_back")) {
    			actionListener.onVideoCallClick(v, (RecentCall)tag);
    		} else if (tagName.equals("tag_recent_item_yo_back")) {
    			actionListener.onVideoCallClick(v, (RecentCall)tag);
    		} else if (tagName.equals("tag_recent_item_recent_call_hold")) {
    			RecentCallItemBuilder.RecentCallViewHolder rcViewHolder = (RecentCallViewHolder) tag;
    			RecentCall recentCall = (RecentCall) rcViewHolder.data;
    			actionListener.onItemClick(v, recentCall);
    		} else if (tagName.equals("tag_item_delete")) { //通话记录删除按钮
    			// The delete button carries its row position under tag key -1; getItem returns
    			// null if that position is no longer in the list.
    			int pos = (Integer)v.getTag(-1);
    			actionListener.onMessageClick(v, (RecentCall)getItem(pos));
    		} else if (tagName.equals("tag_recent_item_info")) {
    			RecentCall recentCall = (RecentCall) tag;
    			actionListener.onItemLongClick(v, recentCall);
    		}
    	}
    }

    /**
     * Consumes every long click without acting; long presses are handled by the gesture listener
     * instead.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
    
    /**
     * Like getHoldCall, but returns null rather than failing when the holder's data is not a
     * RecentCall.
     */
    public RecentCall getCallFromView(View v) {
    	if (v==null) {
    		return null;
    	}
    	Object tagName = v.getTag(-4);
    	if (!tagName.equals("tag_recent_item_recent_call_hold")) {
    		return null;
    	}
    	Object tag = v.getTag();
    	Object data = ((RecentCallViewHolder)tag).data;
    	if (data instanceof RecentCall) {
    		return (RecentCall)data;
    	} else {
    		return null;
    	}
    }

    /**
     * Returning true consumes every event, so the row's own click handling doesn't run and taps
     * reach the action listener only through the gesture callbacks. setView must come before
     * onTouchEvent because those callbacks read getView.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:        
        	v.setSelected(true);
            break;
        case MotionEvent.ACTION_UP: {
        	v.setSelected(false);
            break;
        }
        case MotionEvent.ACTION_CANCEL: {
        	v.setSelected(false);
            break;
        }           
        }    
    	
    	gestureDetector.setView(v);
    	gestureDetector.onTouchEvent(event);    	
        return true;
    }

    /**
     * Types 0, 10000, 10001 and 10007 and any unlisted type return straight from the switch, and
     * 10003 builds a FaceItem drawable. Only 3000 and 3001 reach the discussion lookup below.
     */
    private Drawable getAvatar(RecentCall call) {
        int type;
        switch (call.type) {
            case 0:
                type = 1;
                return refreshTask.loadImage(type, call.uin);
            case 3000:
                type = -1;
                break;
            case 3001:
                type = 100;
                break;
            case 10000:
            case 10001:
                type = 16;
                return refreshTask.loadImage(type, call.uin);
            case 10003:
                FaceItem str = new FaceItem(call.uin, call.displayName, 0,
                        R.drawable.avatar_circle_2x);
                return str.loadFaceDrawable();
            case 10007:
                type = 16;
                return refreshTask.loadImage(type, call.uin);
            default:
                type = -1;
                return refreshTask.loadImage(type, call.uin);
        }
        // discussions: a two-member one shows the other member, a one-member one shows the own account
        DiscussionFacade discussionManager = (DiscussionFacade)app.getAppController().getService(7);
        List<DiscussionMember> members = discussionManager.getDiscussionMemberList(call.uin);
        // With exactly two members, the one whose uin differs from the own account supplies the
        // avatar. If both equal it, the call falls through with the type chosen in the switch.
        if (members != null && members.size() == 2) {
            DiscussionMember discussionMember = null;
            for (DiscussionMember member : members) {
                if(!member.memberuin.equals(app.getAccountId())) {
                    discussionMember = member;
                    break;
                }
            }
            if (discussionMember != null) {
                return refreshTask.loadImage(16, discussionMember.memberuin);
            }
        } else {
            if (members != null && members.size() == 1) {
                return refreshTask.loadImage(16, app.getAccountId());
            }
            // Any other member count, including none or a null list, forces type 100, so a
            // three-member 3000 discussion loads loadImage(100, call.uin).
            type = 100;
        }
        return refreshTask.loadImage(type, call.uin);
    }

    /**
     * Scans only the rows currently attached to the list view. It stops at the first row whose uin
     * matches and retitles it only when it is a 3000 call. A null or empty uin returns at once.
     */
    public void updateDiscussionTitle(final String uin) {
        if (uin == null || uin.equals("")) {
            return;
        }
        int cnt = listView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View view = listView.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof RecentCallViewHolder) {
                RecentCallViewHolder holder = (RecentCallViewHolder) tag;
                RecentCall recentCall = (RecentCall) holder.data;
                if (recentCall == null) {
                    continue;
                }
                if (uin.equals(recentCall.uin)) {
                    if (recentCall.type == 3000) {
                        holder.name.setText(ContactUtils.getCallDisplayName(activity, recentCall, discussionManager));
                    }
                    return;
                }
            }
        }
    }

    /**
     * Rebinds avatars for visible rows only, skipping type 10003 and rows whose builder is not a
     * RecentCallItemBuilder. It is called from RefreshTask when scrolling goes idle.
     */
    public void refreshAvatars() {
        int cnt = listView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View view = listView.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof RecentCallViewHolder) {
                RecentCallViewHolder holder = (RecentCallViewHolder) tag;
                RecentCall recentCall = (RecentCall) holder.data;
                if(recentCall != null) {
                	RightMenuItemBuilder builder = viewFactory.getItemBuilder(recentCall);
                	if ((builder instanceof RecentCallItemBuilder) && 
                			recentCall.type != 10003) {
                		Drawable avatar = getAvatar(recentCall);
                		((RecentCallItemBuilder)builder).bindAvatar(recentCall, avatar, holder);
                	}
                }
            }
        }
    }

    private class RefreshTask extends AvatarScrollListener {

        private RefreshTask() {
            super("RecentCall");
        }

        @Override
        protected void onScrollIdle() {
            refreshAvatars();
        }
    }
    
    /**
     * Cancels pending avatar loads, removes the message observer from the application and releases
     * the PTT helper. The adapter is not meant to be used afterwards.
     */
    public void release() {
        if (refreshTask != null) {
            refreshTask.cancelLoading();
        }
        app.removeListener(messageObserver);
        pttTouchUtils.release();
    }


    /**
     * Casts the tag to a view holder whenever the -4 tag names a hold row, and returns null for
     * any other tag name.
     */
    private RecentCall getHoldCall(View v) {
    	if (v==null) {
    		return null;
    	}
    	Object tag = v.getTag();
    	String tagName = (String)v.getTag(-4);
    	if (tagName.equals("tag_recent_item_recent_call_hold")) {
    		RecentCallViewHolder rcViewHolder = (RecentCallViewHolder) tag;
    		return (RecentCall)rcViewHolder.data;
    	} else {
    		return null;
    	}
    }
    
    /**
     * InviteClickListener2 reads this field at click time, so an already shown placeholder uses
     * the new controller.
     */
    public void setShareHelper(ShareController helper){
    	shareHelper = helper;
    }
}

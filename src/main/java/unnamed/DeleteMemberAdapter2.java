/*
 * Adapter for a swipe list of team members to delete, built from the TeamMemberSearchItem objects
 * passed to setData. Each row comes from the item builder with key 1, and this adapter is that
 * row's click and long-click listener. Delete taps and info taps are passed on to the
 * ItemEventListener. A nested scroll listener owns the avatar decoder and, once scrolling stops,
 * calls refreshIcons to rebind the avatars of the rows on screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.search.SearchListAdapter;
import com.tencent.lightalk.search.TeamMemberSearchItem;
import com.tencent.mobileqq.widget.SwipListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class DeleteMemberAdapter2 extends AbstractSelectAdapter
          implements View.OnClickListener, View.OnLongClickListener, SearchListAdapter{
    private static final String TAG = "DeleteMemberAdapter";
    
	private Context context;

	private List items	;

	private QCallApplication application;
	CallDataManager recentCallManager;
	DiscussionFacade profileManager;
	private ItemEventListener	listener;
	
	private SwipItemBuilderFactory itemFactory;
	private XListView listView;
	

	private AvatarScrollListener scrollListener;

	/**
	 * 构造函数
	 * @param context
	 * @param listView
	 */
	public DeleteMemberAdapter2(Context context, XListView listView, ItemEventListener listenerIn) {
		this.context = context;
		this.items = new ArrayList();
		this.listView = listView;		
		this.listener	=	listenerIn;
		// Installed as the list's scroll listener, so avatar decoding pauses during scrolls and
		// refreshIcons runs when scrolling stops.
		scrollListener = new RecentCallScrollListener();
		this.listView.setOnScrollListener(scrollListener);

		application = QCallApplication.getInstance();
		
		recentCallManager = (CallDataManager)application.getAppController().getService(1);
		profileManager = (DiscussionFacade)application.getAppController().getService(7);
		itemFactory	= new SwipItemBuilderFactory(context, application);
	}

	public boolean isEmpty() {
		return items == null || items.size() == 0;
	}


	@Override
	public int getCount() {
		return isEmpty() ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null rather than an exception.
		return	isEmpty() || position >= items.size() ? null	:	items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeamMemberSearchItem item = (TeamMemberSearchItem) this.getItem(position);
		Drawable drawable = getMemberDrawable(item);
		DeleteMemberItemBuilder	ib	=	(DeleteMemberItemBuilder)itemFactory.getItemBuilder(1);
		return ib.buildView(position, item, drawable, convertView, parent, context, this, this);
	}
	@Override
    public void	onClick(View view)	{
 	   Object tag = view.getTag();
   	   // Each row stores its role as a string under tag key -4. The delete button also stores its
   	   // row index under key -1, while the info area stores the item itself as the plain tag.
   	   final String tagKey = (String)view.getTag(-4);
   	   if (this.listener != null)	{
		   if(QLog.isColorLevel()) {
			   QLog.d(TAG, 2, "onClick|tag=" + tagKey);
		   }
   	       if(tagKey.equals("tag_item_delete"))	{  	        	
   	        int index	=	(Integer)view.getTag(-1);
	        	TeamMemberSearchItem item	=	(TeamMemberSearchItem)this.getItem(index);
	        	// A delete tap is reported through onItemLongClick, with the item at the stored
	        	// index.
	        	listener.onItemLongClick(view, item);
   	       }	else if(tagKey.equals("tag_team_member_delete_left_info")) {
   	    	TeamMemberSearchItem item	=	(TeamMemberSearchItem)tag;
	        	listener.onItemSelected(view, item);
   	       }
   	   }
    }
	@Override
	public boolean onLongClick(View view) {
		// Consumes every long click without doing anything else.
		return true;
	}
	private Drawable getMemberDrawable(TeamMemberSearchItem member) {
		Drawable drawable = null;
		// types other than 0 and 1 fall back to the default avatar
		int type = -1;
		// Example: type 0 decodes image type 16 through the scroll listener. Type 1 draws a face
		// from the uin. Type 2 keeps type -1, which loadImage answers with the shared default
		// avatar.
		switch(member.type) {		
		case 0:
			type = 16;
			break;
		case 1:
			FaceItem faceItem = new FaceItem(member.uin, member.name, 0, R.drawable.avatar_circle_2x);
			drawable = faceItem.loadFaceDrawable();
			return drawable;
		}
		drawable	=	scrollListener.loadImage(type, member.uin);
		return drawable;
	}
	public void refreshIcons() {
		int count = listView.getChildCount();
		for ( int i = 0 ; i < count ; i ++) {
			View view = listView.getChildAt(i);
			Object obj = view.getTag();
			if ( obj instanceof DeleteMemberItemBuilder.DeleteMemberHolder ) {
				DeleteMemberItemBuilder.DeleteMemberHolder holder = (DeleteMemberItemBuilder.DeleteMemberHolder)obj;
				TeamMemberSearchItem item = (TeamMemberSearchItem)holder.data;
				if ( item != null ) {
					RightMenuItemBuilder		ib	=	itemFactory.getItemBuilder(1);
					if(ib	!=	null	&&	ib	instanceof	DeleteMemberItemBuilder)	{
					// Type 1 faces are drawn from the uin, not by the decoder, so they are not
					// rebound here.
					if(item.type	!=	1)	{
						Drawable drawable = getMemberDrawable(item);
						((DeleteMemberItemBuilder)ib).bindAvatar(item, drawable, holder);
					}
					}
				}
			}
		}
	}

	private class RecentCallScrollListener extends AvatarScrollListener {
		private RecentCallScrollListener() {
			super("RecentCall");	
		}

		@Override
		protected void onScrollIdle() {
			refreshIcons();
		}

	}

	public void cancelLoading() {
		if (scrollListener != null) {
			scrollListener.cancelLoading();
		}
	}
	@Override
	public void refresh() {
		
	}

	@Override
	public void clear() {
		
	}
	@Override
	public void setData(List list) {
		// The held list is replaced by a copy of the given entries. Dragging is switched on only
		// when at least one entry remains, and the list view must be a SwipListView.
		items.clear();		
		items.addAll(list);
		if(listView	!=	null)	{
			((SwipListView)listView).setDragEnable(items.size()!=0);
		}
		this.notifyDataSetChanged();
	}
}

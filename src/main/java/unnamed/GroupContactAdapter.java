/*
 * Adapter for a team's member list with pinned section dividers. refresh calls loadData, which
 * reads join applications and members from the team service. It groups applications under the '*'
 * key and members under the upper-case first letter of their pinyin card name, then turns the
 * groups into two parallel arrays: sectionKeys, and sectionOffsets, which holds the position of
 * each section's divider row. Position lookups binary-search sectionOffsets to tell divider rows
 * from item rows and to find the item. Application rows carry agree and refuse buttons, and a
 * ContactScrollListener pauses avatar decoding while the list scrolls and rebinds visible avatars
 * once it stops.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.TeamJoinApprove;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.util.PinyinUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ViewGestureDetector;
import com.tencent.widget.ViewGestureListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class GroupContactAdapter extends PinnedDividerListView.DividerAdapter {

	private static final String TAG = "GroupContactAdapter";
	
	/**
	 * Index letters. Only the final '#' is read here, as the section for names whose pinyin is
	 * empty or starts with a non-letter.
	 */
	private static final String INDEX_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	private static final int TYPE_MEMBER = 0;
	private static final int TYPE_DIVIDER = 1;
	private static final int TYPE_EMPTY = 2;
	private static final int TYPE_APPLICATION = 3;
	/**
	 * getViewTypeCount reports four kinds of row, so each type value must stay below this count.
	 */
	private static final int TYPE_COUNT = TYPE_APPLICATION + 1;
	
	Context context;
	
	private PinnedDividerListView listView = null;
	
	/**
	 * Keys are Character section letters and values are lists of TeamMember. Insertion order
	 * decides section order, and '*' is inserted first when applications exist.
	 */
	private LinkedHashMap sectionMap = new LinkedHashMap();
	private List memberList = new ArrayList();
	
	/**
	 * One entry per sectionMap key, in the same order: sectionOffsets[k] is the list position of
	 * section k's divider row and sectionKeys[k] is its key. The offsets rise strictly, as
	 * binarySearch needs.
	 */
	private int[] sectionOffsets = null;
	private char[] sectionKeys	= null;
	
	private int searchBoxHeight = 0;
	private int headerHeight = 0;
	
	private View.OnClickListener clickListener;
	
	private FriendFacade contactManager;
	TeamService teamManager;
	
	private ContactScrollListener scrollListener;
	private FaceDecoder imageLoader;
	
	// team attribute
	private String confUin = "";
	private String creatorUin = "";
	private String creatorName = "";
	private String selfUin = "";
	/**
	 * True when the last loadData found at least one join application.
	 */
	boolean applicationsVisible = false;
	/**
	 * The application count from the last load, and the index of the application row most recently
	 * bound. When the two are equal, that row is the last application row.
	 */
	private int applicationTotal;
	private int applicationIndex;
	/**
	 * Set from LocaleUtils.isChineseLanguage. When true, names are placed before their label and a
	 * member's attribution is appended to the phone text.
	 */
	private boolean isRtl;
	
	/**
	 * Shared by all member rows. TouchHighlightListener sets the touched row on it before each
	 * event, so TouchForwarder reports that row.
	 */
	ViewGestureDetector gestureDetector;
	private ItemListener itemListener;
	
	ActionListener actionListener;
	
	private Comparator memberComparator = new TeamMemberComparator2(this);
	private Comparator applicationComparator = new TeamJoinApproveComparator(this);
	
	/**
	 * Cached views of a member row plus the member bound to it, stored as the row's tag so that
	 * recycled rows skip findViewById.
	 */
	public static class MemberHolder {
		public View container;
		public ImageView avatarView;
		public TextView nameView;
		public TextView phoneView;
		public TextView timeView;
		public TextView inviterNameView;
		public TextView inviterTypeView;
		public View dividerView;
		public View matchParentDivider;
		public String uin;
		public TeamMember member;
	}
	
	public static class ApplicationHolder {
		
		public ImageView avatarView;
		public TextView nameView;
		public Button agreeButton;
		public Button refuseButton;
		public ImageView dividerView;
		public String uin;
		public TeamMember member;
	}
	
	/**
	 * Passes down, up and cancel gestures from the shared detector to the ItemListener, if one is
	 * set, together with the row that received them.
	 */
	private class TouchForwarder extends ViewGestureListener {

		@Override
		public void onTouchDown(MotionEvent event) {
			if (itemListener != null) {
				itemListener.onItemDown(gestureDetector.getView());
			}
		}

		@Override
		public void onTouchUp(MotionEvent event) {
			if (itemListener != null) {
				itemListener.onItemUp(gestureDetector.getView());
			}
		}

		@Override
		public void onTouchCancel(MotionEvent event) {
			if (itemListener != null) {
				itemListener.onItemCancel(gestureDetector.getView());
			}
		}
	}
	
	private static class IndexHolder {
		public TextView indexView;
		public TextView newFriendTitleView;
		public TextView newFriendCountView;
	}
	
	/**
	 * Rebinds visible avatars through refreshAvatars each time scrolling stops.
	 */
	private class ContactScrollListener extends AvatarScrollListener {
		private ContactScrollListener() {
			super("Contact");
		}
		@Override
		protected void onScrollIdle() {
			refreshAvatars();
		}
	}
	
	/**
	 * 构造函数
	 * @param context
	 */
	public GroupContactAdapter(Context context,	PinnedDividerListView listView,
			View.OnClickListener clickListener, ItemListener listener, String confUin, String creatorUin) {
		this.confUin = confUin;
		this.creatorUin = creatorUin;
		QCallApplication application = QCallApplication.getInstance();
		contactManager = (FriendFacade)application.getAppController().getService(2);
		teamManager = (TeamService)application.getAppController()
				.getService(10);
		this.clickListener = clickListener;
		this.itemListener = listener;
		this.context = context;
		this.listView = listView;
		gestureDetector = new ViewGestureDetector(context, new TouchForwarder());
		scrollListener = new ContactScrollListener();
		this.listView.setOnScrollListener(scrollListener);
		this.selfUin = QCallApplication.getInstance().getAccountId();
		isRtl = LocaleUtils.isChineseLanguage( this.context );
		// A second decoder, separate from the scroll listener's, used for application avatars and
		// not paused by scrolling.
		imageLoader = new FaceDecoder();
	}
	
	public LinkedHashMap getSectionMap(){
		return this.sectionMap;
	}

	public Object getItem(int position) {
		return	this.getMember(position);
	}
	
	public List getMemberList() {
		return this.memberList;
	}
	
	public void setCreatorUin(String creatorUin) {
		this.creatorUin = creatorUin;
	}
	
	public void setActionListener(ActionListener listener) {
		this.actionListener = listener;
	}

	@Override
	public int getDividerLayoutId() {
		return R.layout.contact_list_divider;
	}

	@Override
	public boolean isDividerPosition(int position) {
		// True only for positions that are exactly a section's divider offset.
		return !isEmpty() && Arrays.binarySearch(sectionOffsets, position) >= 0;
	}

	@Override
	public void bindDivider(View view, int position) {
		// A position inside a section gives a negative result. -index - 1 - 1 turns it into the
		// section before the insertion point, which is the one holding that position.
		int index = Arrays.binarySearch(sectionOffsets, position);
		if (index < 0) {
			index = -index - 1 - 1;
		}

		if (sectionKeys == null || index < 0 || index >= sectionKeys.length) {
			return;
		}

		IndexHolder viewHolder = null;
		Object tag = view.getTag();
		if (tag instanceof IndexHolder) {
			viewHolder = (IndexHolder) tag;
		} else {
			viewHolder = new IndexHolder();
			viewHolder.indexView = (TextView) view.findViewById(R.id.tv_index);
			viewHolder.newFriendTitleView = (TextView) view.findViewById(R.id.tv_new_frd_title);
			viewHolder.newFriendCountView = (TextView) view.findViewById(R.id.tv_new_frd_count);
			view.setTag(viewHolder);
		}
		// Every bound divider hides its index letter and its new-friend title and count, so
		// dividers show no text.
		if (sectionKeys != null) {
				viewHolder.indexView.setVisibility(View.GONE);
				viewHolder.newFriendCountView.setVisibility(View.GONE);
				viewHolder.newFriendTitleView.setVisibility(View.GONE);
		}
	}

	@Override
	public int getCount() {
		// Gives one empty row when there is no data. Otherwise the count is the last divider's
		// position plus that section's size plus one. Example: sections '*' with 2, 'A' with 3 and
		// '#' with 1 give offsets 0, 3, 7 and a count of 7 + 1 + 1 = 9.
		return isEmpty()	?	1	:	sectionOffsets[sectionOffsets.length - 1] + ((List) sectionMap.get(sectionKeys[sectionKeys.length - 1])).size() + 1;
	}
	
	/**
	 * 获取成员个数
	 * @return
	 */
	public int getMemberCount() {
		return memberList == null ? 0 : memberList.size();
	}

	/**
	 * 根据位置索引获取对应的 TeamMember 对象
	 * @param position
	 * @return 对应的TeamMember对象
	 */
	public TeamMember getMember(int position) {
		TeamMember member = null;

		if (!isEmpty()) {
			// Trace with offsets 0, 3, 7: position 5 is not found and gives -3, so i becomes 3 - 1
			// - 1 = 1, which is section 'A', and the member index is 5 - 3 - 1 = 1. Divider
			// positions return null.
			int i = Arrays.binarySearch(sectionOffsets, position);
			if (i >= 0) {
				return null;
			}
			i = -i - 1;
			i = i - 1;
			member = (TeamMember) ((List) sectionMap.get(sectionKeys[i])).get(position - sectionOffsets[i] - 1);
		}
		return member;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
	
	@Override
	public int getItemViewType(int position) {
		int type = TYPE_MEMBER;
		if (isEmpty()) {
			type = TYPE_EMPTY;
		} else {
			// Application rows are the item rows of the '*' section. All other item rows are
			// member rows, and with no data the single row is the empty row.
			int i = Arrays.binarySearch(sectionOffsets, position);
			if (i >= 0) {
				type = TYPE_DIVIDER;
			} else {
				i = -i - 1;
				i = i - 1;
				if (sectionKeys != null && i >= 0 && i < sectionKeys.length
						&& '*' == sectionKeys[i]) {
					type = TYPE_APPLICATION;
				}
			}
		}
		return type;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		return type == TYPE_MEMBER	?	
				getMemberView(position, convertView)
				: (type == TYPE_DIVIDER ?	getDividerView(position, convertView)	
						: type == TYPE_APPLICATION ? 
								getApplicationView(position, convertView)
								: getEmptyView(convertView, parent));
	}
	
	private View getMemberView(int position, View convertView) {
		MemberHolder itemHolder = null;
		if (convertView == null) {
			// Inflated with the list view as parent for layout parameters, but not attached to it.
			convertView = LayoutInflater.from(context).inflate(R.layout.group_contact_list_item, listView, false);
			
			itemHolder = new MemberHolder();
			itemHolder.container = convertView.findViewById(R.id.list_item_container);
			itemHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head_image);
			itemHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			itemHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone_num);
			itemHolder.timeView = (TextView) convertView.findViewById(R.id.team_time);
			itemHolder.inviterNameView = (TextView) convertView.findViewById(R.id.team_inviter_name);
			itemHolder.inviterTypeView = (TextView) convertView.findViewById(R.id.team_inviter_type);
			itemHolder.dividerView = convertView.findViewById(R.id.divider);
			itemHolder.matchParentDivider = convertView.findViewById(R.id.divider_match_parent);
			// The touch listener highlights the row and feeds the shared gesture detector.
			convertView.setOnTouchListener(new TouchHighlightListener(this, convertView));
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (MemberHolder) convertView.getTag();
			// Recycled rows drop any compound drawables left on the name view.
			itemHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// Both divider views are reset on every bind: the inset one is shown and the full-width
		// one hidden.
		itemHolder.dividerView.setVisibility(View.VISIBLE);
		itemHolder.matchParentDivider.setVisibility(View.GONE);
		// Divider and empty positions would give null here; getView routes only member rows to
		// this method.
		TeamMember member = this.getMember(position);
		itemHolder.member = member;
		itemHolder.uin  = member.uin;
		// The member's number for display; a masked number shows as the server sent it.
		StringBuffer attr = new StringBuffer(member.isHidePhoneNum() ? member.phoneNumber
				: PhoneUtils.formatPhoneNumber(member.phoneNumber));
		String name = ContactUtils.getTeamMemberCardName(member);
				
		// Type 0 avatars come through the scroll listener so they pause with scrolling. Type 1
		// builds a face from the phone number. Otherwise the default avatar is shown.
		if(member.type == 0) {
			Drawable drawable = scrollListener.loadAvatar(member.uin);
			itemHolder.avatarView.setBackgroundDrawable(drawable);
			itemHolder.container.setBackgroundResource(R.drawable.common_list_item_bg);
		} else	if(member.type == 1
				&& !TextUtils.isEmpty(member.phoneNumber)) {
			FaceItem faceItem = new FaceItem(member.phoneNumber, member.name, 0, R.drawable.avatar_circle_2x);
			android.graphics.drawable.Drawable drawable = faceItem.loadFaceDrawable();
			itemHolder.avatarView.setBackgroundDrawable(drawable);
		} else {
			itemHolder.avatarView.setBackgroundResource(R.drawable.common_default_avatar);
		}		
		itemHolder.nameView.setText(name);
		
		// Example: a number with attribution text shows as the number, a space, then the
		// attribution, but only when isRtl is set.
		if(!TextUtils.isEmpty(member.attribution) && isRtl) {
			attr.append(" ").append(member.attribution);
		}
		itemHolder.phoneView.setText(attr.toString());
		itemHolder.timeView.setText(member.joinTimeString);
		
		// Inviter text is filled only after loadData has found the creator among the members.
		// Otherwise both label views are cleared, so a recycled row shows no stale text.
		if (!TextUtils.isEmpty(this.creatorName)) {
			if (member.uin != null && member.uin.equals(this.creatorUin)) {
				Resources resources = context.getResources();
				String nameHead = resources.getString(R.string.qcall_team_team_creater);
				if (isRtl) {
					itemHolder.inviterNameView.setText(creatorName);
					itemHolder.inviterTypeView.setText(nameHead);
				} else {
					itemHolder.inviterNameView.setText(nameHead);
					itemHolder.inviterTypeView.setText(creatorName);
				}
			} else { // invite
				String inviterUin = member.inviteeUin;
				String inviterShowName = member.getInviteeShowName();
				// When the team service can find the inviter, the inviter's card name replaces the
				// show name stored on the member.
				if (teamManager != null && inviterUin != null) {
					TeamMember teamMember = teamManager.getTeamMember(member.confUin, inviterUin, 0);
					if (teamMember != null) {
					    inviterShowName = ContactUtils.getTeamMemberCardName(teamMember);
					}
				}
				Resources resources = context.getResources();
				String nameHead = resources.getString(R.string.qcall_team_team_inviter);
				if (isRtl) {
					itemHolder.inviterNameView.setText(inviterShowName);
					itemHolder.inviterTypeView.setText(nameHead);
				} else {
					itemHolder.inviterNameView.setText(nameHead);
					itemHolder.inviterTypeView.setText(inviterShowName);
				}
			}
		} else {
			itemHolder.inviterNameView.setText("");
			itemHolder.inviterTypeView.setText("");
		}
		
		return convertView;
	}
	
	private View getApplicationView(int position, View convertView) {
		ApplicationHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.team_join_application_item, listView, false);
			holder = new ApplicationHolder();
			holder.avatarView = (ImageView) convertView.findViewById(R.id.tjai_avatar_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.tjai_first_text);
			holder.agreeButton = (Button) convertView.findViewById(R.id.tjai_agree_btn);
			holder.refuseButton = (Button) convertView.findViewById(R.id.tjai_disagree_btn);
			holder.dividerView = (ImageView) convertView.findViewById(R.id.tjai_divider);
			convertView.setTag(holder);
		} else {
			holder = (ApplicationHolder) convertView.getTag();
			// Recycled application rows get the default avatar and an empty name before rebinding.
			resetApplicationHolder(holder);
		}
		TeamMember member = this.getMember(position);
		holder.uin = member.uin;
		holder.nameView.setText(member.name);
		holder.member = member;
		// A multiFlags value of 0 gets the unread background; any other value gets the normal one.
		if (member.multiFlags == 0) {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_list_item_unread_bg_normal));
		} else {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_list_item_bg_normal));
		}
		// Applications always decode image type 16 through the adapter's own decoder.
		holder.avatarView.setBackgroundDrawable(imageLoader.getDrawable(16, member.uin));
		
		// The application's place in its section, counted from 1. The row where it reaches
		// applicationTotal gets a flush divider; the others are inset 70dp.
		applicationIndex = position - sectionOffsets[0];
		// Applications form the first section, at offset 0. With 3 applications, positions 1, 2
		// and 3 give indices 1 to 3, and only position 3 gets the flush divider.
		if (applicationIndex == applicationTotal) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.dividerView.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			holder.dividerView.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.dividerView.getLayoutParams();
			params.setMargins(QCallUtils.dpToPx(70.0F, context.getResources()), 0, 0, 0);
			holder.dividerView.setLayoutParams(params);
		}
		// New listeners are attached on every bind, so a recycled row acts on the member it now
		// shows.
		holder.agreeButton.setOnClickListener(new AgreeClickListener(this, member));
		holder.refuseButton.setOnClickListener(new RefuseClickListener(this, member));
		return convertView;
	}

	private View getDividerView(int position, View convertView) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(getDividerLayoutId(), null);
		}
		bindDivider(convertView, position);
		return convertView;
	}

	private View getEmptyView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.group_contact_list_empty_layout, null);
			// The dimensions are read only when the view is first inflated and are reused
			// afterwards.
			searchBoxHeight = context.getResources().getDimensionPixelSize(
					R.dimen.search_box_height);
			headerHeight = context.getResources().getDimensionPixelSize(
					R.dimen.contact_header_qq_friends_height);
		}
		// The empty row fills the parent's height minus the search box and two header heights. -1
		// is MATCH_PARENT.
		int height = parent.getHeight();
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				-1,
				-1);
		layoutParams.width = -1;
		layoutParams.height = height - searchBoxHeight - headerHeight * 2;
		convertView.setLayoutParams(layoutParams);
		return convertView;
	}

	@Override
	public boolean isEmpty() {
		// There is no data until loadData has run and found at least one section.
		return sectionOffsets == null || sectionKeys == null	|| sectionOffsets.length == 0;
	}
	
	public int getPositionForSection(char section) {
		if(sectionKeys == null || sectionKeys.length == 0) {
			return -1;
		}
		int i=0;
		// A key that is not found leaves i at the array length, which returns -1.
		for(i=0; i<sectionKeys.length; i++) {
			if(section == sectionKeys[i]) {
				break;
			}
		}
		if(i<0 || i>=sectionOffsets.length) {
			return -1;
		}
		return sectionOffsets[i];
	}

	public void resetApplicationHolder(ApplicationHolder holder) {
		holder.avatarView.setBackgroundResource(R.drawable.common_default_avatar);
		holder.nameView.setText("");
		holder.uin = null;
	}
	
	public void refresh() {
		// The data must be rebuilt before notifying, so the list reads the new offsets.
		loadData();
		this.notifyDataSetChanged();
	}
	
	public boolean hasApplications() {
		return applicationsVisible;
	}
	
	private void loadData() {
		sectionMap.clear();
		applicationIndex = 0;
		
		// fill applications
		List joinApproveList = teamManager.getJoinApproves(this.confUin);
		// Join approves are sorted with applicationComparator, and each becomes a TeamMember under
		// '*'. A null result counts as an empty one.
		if (joinApproveList != null && joinApproveList.size() > 0) {
			applicationsVisible = true;
			Collections.sort(joinApproveList, applicationComparator);
		} else {
			applicationsVisible = false;
			if (joinApproveList == null) {
				joinApproveList = new ArrayList();
			}
		}
		// Stored so getApplicationView can find the last application row.
		applicationTotal = joinApproveList.size();
        Iterator iter = joinApproveList.iterator();
        while (iter.hasNext()) {
            TeamJoinApprove info = (TeamJoinApprove)iter.next();
            if (sectionMap.get('*') == null) {
                sectionMap.put(Character.valueOf('*'), new ArrayList());
            }
            ((List) sectionMap.get('*')).add(new TeamMember(info));
        }
		
        // fill contact
		List memberList = teamManager.getTeamList(this.confUin);
		// A null or empty member result leaves the previously held member list in place. Only a
		// non-empty result is sorted, stamped and copied in.
		if (memberList != null && memberList.size() > 0) {
			Collections.sort(memberList, memberComparator);
			SimpleDateFormat formatDate = new SimpleDateFormat("yyyy/MM/dd");
			for (Iterator j=memberList.iterator(); j.hasNext();) {
				TeamMember member = (TeamMember) j.next();
				
				// creatorName keeps its previous value unless a member matches creatorUin.
				if (member.uin != null && member.uin.equals(this.creatorUin)) {
					this.creatorName = ContactUtils.getTeamMemberCardName(member);
				}
				
				// joinTime is multiplied by 1000 to get milliseconds for the yyyy/MM/dd format.
				member.joinTimeString = formatDate.format(member.joinTime * 1000L);
			}
			this.memberList.clear();
			this.memberList.addAll(memberList);
		}
		for (Iterator item = this.memberList.iterator(); item.hasNext();) {
			TeamMember member = (TeamMember) item.next();
			String showName = ContactUtils.getTeamMemberCardName(member);
			
			// Example: a card name whose pinyin starts with 'z' goes under 'Z'. One that starts
			// with a digit, or has empty pinyin, goes under '#'.
			String sortName = PinyinUtils.toPinyin(showName, 2, false);
			char initChar;
			if (sortName.length() > 0) {
				initChar = sortName.charAt(0);
			} else {
				initChar = INDEX_CHARS.charAt(INDEX_CHARS.length() - 1);
			}
			if (!StringUtils.isEnglishLetter(initChar)) {
				initChar = INDEX_CHARS.charAt(INDEX_CHARS.length() - 1);
			} else {
				initChar = Character.toUpperCase(initChar);
			}
			if (sectionMap.get(initChar) == null) {
				sectionMap.put(initChar, new ArrayList());
			}
			((List) sectionMap.get(initChar)).add(member);
		}		
		
		// Each section takes one divider row plus its entries, so sectionOffsets[k] =
		// sectionOffsets[k-1] + size of section k-1 + 1. The keys are read in the same map order,
		// so both arrays line up.
		Set set = sectionMap.keySet();
		sectionOffsets = new int[set.size()];
		// With no sections, sectionKeys keeps its old value, but isEmpty still reports no data
		// because sectionOffsets is empty.
		if (sectionOffsets.length != 0)
		{
			sectionKeys = new char[set.size()];
			Iterator i = sectionMap.keySet().iterator();
			sectionOffsets[0] = 0;
			for (int k = 1; k < sectionOffsets.length; k++) {
				sectionOffsets[k] += sectionOffsets[k - 1] + ((List) sectionMap.get(i.next())).size() + 1;
			}

			Iterator j = sectionMap.keySet().iterator();
			int k = 0;
			while (j.hasNext()) {
				sectionKeys[k] = ((Character) j.next()).charValue();
				k++;
			}
		}
	}
	
	/**
	 * Only rows whose bound member has type 0 are reloaded. This matches getMemberView, which
	 * loads only that type through the scroll listener.
	 */
	public void refreshAvatars() {
		int count = listView.getChildCount();
		for (int i=0; i<count; i++) {
			Object obj = listView.getChildAt(i).getTag();
			if (obj instanceof MemberHolder) {
				MemberHolder holder = (MemberHolder) obj;
				if (holder.member.type == 0) {
					Drawable drawable = scrollListener.loadAvatar(holder.uin);
					holder.avatarView.setBackgroundDrawable(drawable);
				}
			} else if (obj instanceof ApplicationHolder) {
				ApplicationHolder holder = (ApplicationHolder) obj;
				if (holder.member.type == 0) {
					Drawable drawable = scrollListener.loadAvatar(holder.uin);
					holder.avatarView.setBackgroundDrawable(drawable);
				}
			}
		}
	}
	
	public void cancelAvatarLoading() {
		if (scrollListener != null) {
			scrollListener.cancelLoading();
		}
	}
	
	/**
	 * Told before an agree or refuse request is sent.
	 */
	public static interface ActionListener {
		public void onActionStart();
	}
	
	/**
	 * Receives press, release and cancel events of member rows from TouchForwarder.
	 */
	public static interface ItemListener {
		public void onItemUp(View view);
		
		public void onItemDown(View view);
		
		public void onItemCancel(View view);
	}
}

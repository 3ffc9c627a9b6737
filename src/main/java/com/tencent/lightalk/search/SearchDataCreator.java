/*
 * Builds and maintains the cached lists of searchable items: contacts, team members, recent calls,
 * call log entries and QFriends. rebuildAllData fills every per-source cache and concatenates them
 * into t9Items. After that, change notifications post a message to a handler on a background
 * looper. handleMessage then rebuilds only the cache named by the message code through
 * updateCache, re-merges t9Items and tells the SearchDataListener. The recent and call log passes
 * fill recentUins and excludedUins, which later passes read to drop duplicates, so friend items
 * must always be rebuilt after recents. queryItems works apart from the caches and builds a fresh
 * list per search mode straight from the managers.
 */
package com.tencent.lightalk.search;

import android.os.Handler;
import android.os.Message;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CallRecordManager;
import unnamed.ContactManager;
import unnamed.FriendFacade;
import unnamed.PhoneContactManager;
import unnamed.RecentContactManager4QCall;
import unnamed.TeamManager4C;
import unnamed.TeamService;
import unnamed.ThreadManager;

public class SearchDataCreator implements Handler.Callback, DataChangeListener, LifecycleCallback, KeyboardListener {
	public interface SearchDataListener {
		void onSearchDataUpdated();
	}

	private QCallApplication app;

	/**
	 * Bound to ThreadManager's sub-thread looper, so handleMessage, updateCache and the listener
	 * callback all run on that thread rather than on the caller's.
	 */
	private Handler handler;
	private String logTag = "SearchDataCreator";

	private RecentContactManager4QCall recentCallManager;
	private RecentContactManager4QCall callLogManager;
	private ContactManager contactManager;
	private TeamService teamManager;
	private FriendFacade friendManager;
	private TeamManager4C dataSyncManager;
	private PhoneContactManager phoneContactManager;

	/**
	 * Per-source caches filled by rebuildAllData and updateCache. t9Items is their concatenation
	 * and is the list locked while merging or copying.
	 */
	private List contactItems;
	private List recentItems;
	private List friendItems;
	private List callLogItems;
	private List teamMemberItems;
	private List t9Items;
	/**
	 * Holds the uins of type-0 recents and call log entries. QFriends with these uins are left out
	 * of friendItems, so each appears once, as the recent entry.
	 */
	private Set recentUins;
	/**
	 * Holds the uins already added as recents. Call log entries with these uins are skipped so the
	 * same person is not listed twice.
	 */
	private Set excludedUins;
    
	/**
	 * Told after every handler-driven cache update. It may be null, in which case updates happen
	 * without notice.
	 */
	private SearchDataListener listener;

	/**
	 * Managers and services are looked up by numeric id from the app controller and the data
	 * center. Every list is allocated before this instance is registered with the managers, so
	 * later updates reaching updateCache find them non-null.
	 */
	public SearchDataCreator(QCallApplication app) {
		this.handler = new Handler(ThreadManager.getSubThreadLooper(), this);
		this.app = app;

		this.friendManager = ((FriendFacade)this.app.getAppController().getService(2));
		this.contactManager = ((ContactManager)this.app.getAppController().getManager(21));
		this.recentCallManager = ((RecentContactManager4QCall)this.app.getAppController().getManager(1));
		this.dataSyncManager = ((TeamManager4C) QCallDataCenter.getInstance().getManager(9));
		this.teamManager = ((TeamService)this.app.getAppController().getService(10));
		this.callLogManager = ((RecentContactManager4QCall)this.app.getAppController().getManager(26));
		this.phoneContactManager = ((PhoneContactManager)this.app.getAppController().getService(9));
		this.t9Items = new ArrayList();
		this.contactItems = new ArrayList();
		this.recentItems = new ArrayList();
		this.friendItems = new ArrayList();
		this.teamMemberItems = new ArrayList();
		this.callLogItems = new ArrayList();
		this.recentUins = new HashSet();
		this.excludedUins = new HashSet();
		this.contactManager.setSearchListener(this);
		this.recentCallManager.setSearchListener(this);
		this.dataSyncManager.setCacheUpdateListener(this);
		this.callLogManager.setSearchListener(this);
	}

	/**
	 * Builds a new list on each call directly from the managers and ignores the cached lists.
	 * Modes work as follows: 1 gives friends, plus QFriends if the account is bound. 14 gives
	 * friends only. 2 gives recent calls, then deduplicated contacts, team members, teams and
	 * QFriends. 3, 5 and 7 give QFriends. 8 gives contacts, team members, teams, plus QFriends if
	 * bound. 9 gives recent calls only. Any other mode returns an empty list.
	 */
	public List queryItems(int mode) {
		long begin = System.currentTimeMillis();
		List items = new ArrayList();
		if (mode == 1) {
			items.addAll(getFriendItems());

			if (this.app.getAccount().isBinded()) {
				items.addAll(getQFriendItems());
			}
		} else if (mode == 14) {
			items.addAll(getFriendItems());
		} else if (mode == 2) {
			List recentCalls = ((CallRecordManager)this.app.getAppController().getService(3))
					.getRecentCalls();
			// Keys of every recent call: the phone number for type 10003 calls and the uin
			// otherwise. Contacts and QFriends whose key is here are skipped below.
			Set uins = new HashSet();

			for (RecentCall call : (List<RecentCall>) recentCalls) {
				items.add(new RecentCallSearchItem(call));
				if (call.type == 10003) {
					uins.add(call.phoneNum);
				} else {
					uins.add(call.uin);
				}
			}

			CopyOnWriteArrayList contacts = ((ContactManager)this.app.getAppController().getManager(21)).getAllContactItems();

			for (ContactItem c : (CopyOnWriteArrayList<ContactItem>) contacts) {
				// A type-10000 contact is matched by uin. A type-10003 contact yields one item per
				// phone number, each skipped if that number was a recent call; e.g. a contact with
				// numbers X and Y where X was called gives one item, for Y. Other contact types
				// are not added in this mode.
				if (c.type == 10000) {
					if (!uins.contains(c.uin)) {
						items.add(new ContactSearchItem(c));
					}
				} else if (c.type == 10003) {
					Iterator it = c.phoneNums.iterator();

					while (it.hasNext()) {
						String phoneNum = (String) it.next();
						if (!uins.contains(phoneNum)) {
							items.add(new ContactSearchItem(c.getPhoneContact(), phoneNum));
						}
					}
				}
			}

			// Team members and teams are appended without the duplicate check.
			items.addAll(getTeamMemberItems());
			items.addAll(getTeamItems());
			if (this.app.getAccount().isBinded()) {
				FriendFacade m = (FriendFacade)this.app.getAppController().getService(2);
				List list = m.getQFriendList();
				for (QFriend qFriend : (List<QFriend>)list) {
					if (!uins.contains(qFriend.uin)) {
						items.add(new QFriendSearchItem(qFriend));
					}
				}
			}
		} else if ((mode == 3) || (mode == 5)) {
			items.addAll(getQFriendItems());
		} else if (mode == 7) {
			items.addAll(getQFriendItems());
		} else if (mode == 8) {
			items.addAll(getContactItems());

			items.addAll(getTeamMemberItems());
			items.addAll(getTeamItems());
			if (this.app.getAccount().isBinded()) {
				items.addAll(getQFriendItems());
			}
		} else if (mode == 9) {
			CallRecordManager crm = (CallRecordManager)this.app.getAppController().getService(3);

			List calllogs = crm.getRecentCalls();

			for (RecentCall call : (List<RecentCall>)calllogs) {
				items.add(new RecentCallSearchItem(call));
			}
		}
		long end = System.currentTimeMillis();
		if (QLog.isColorLevel()) {
			QLog.d("t9_time_tag", 2, "数据size：" + items.size());
			QLog.d("t9_time_tag", 2, "数据初始化:" + (end - begin));
		}
		return items;
	}

	public List getFriendItems() {
		FriendFacade m = (FriendFacade)app.getAppController().getService(2);
		Friend[] friends = m.getAllFriends();

		List items = new ArrayList();
		for (Friend f : friends) {
			items.add(new FriendSearchItem(f));
		}
		return items;
	}

	/**
	 * Produces one ContactSearchItem per phone number, so a contact with three numbers gives three
	 * items and one with none gives nothing. contactId is the phone contact's id as a decimal
	 * string, or empty when the contact has no phone contact.
	 */
	public List getContactItems() {
		ContactManager cm = (ContactManager)this.app.getAppController().getManager(21);
		CopyOnWriteArrayList contacts = cm.getAllContactItems();

		List items = new ArrayList();
		for (ContactItem c : (CopyOnWriteArrayList<ContactItem>) contacts) {
			Iterator it = c.phoneNums.iterator();
			while (it.hasNext()) {
				String number = (String) it.next();

				String contactId = "";
				if (c.getPhoneContact() != null) {
					contactId = "" + c.getPhoneContact().contactID;
				}
				ContactSearchItem item = new ContactSearchItem(c.uin, contactId, c.type, c.name, number);
				items.add(item);
			}
		}
		return items;
	}

	public List getQFriendItems() {
		List items = new ArrayList();
		List qFriends = this.friendManager.getQFriendList();
		for (QFriend qFriend : (List<QFriend>)qFriends) {
			items.add(new QFriendSearchItem(qFriend));
		}
		return items;
	}

	/**
	 * getAllTeams yields team members here. The current user's own entry is skipped, and a null or
	 * empty result gives an empty list.
	 */
	public List getTeamMemberItems() {
		List items = new ArrayList();
		List allTeamMembers = this.teamManager.getAllTeams();
		if ((allTeamMembers != null) && (allTeamMembers.size() > 0)) {
			for (TeamMember mem : (List<TeamMember>)allTeamMembers) {
				if (!mem.isSelf()) {
					items.add(new TeamMemberSearchItem(mem));
				}
			}
		}
		return items;
	}

	public List getTeamItems() {
		List items = new ArrayList();
		List myTeams = this.teamManager.getMyTeams();
		// A null or empty team list gives an empty result, one TeamSearchItem per team otherwise.
		if ((myTeams != null) && (myTeams.size() > 0)) {
			for (Team team : (List<Team>)myTeams) {
				items.add(new TeamSearchItem(team));
			}
		}
		return items;
	}

	/**
	 * Rebuilds every cache and returns t9Items itself, not a copy; use getSnapshot for a stable
	 * copy. The order matters: the recent pass fills excludedUins before the call log pass reads
	 * it, and both fill recentUins before the friend pass reads it.
	 */
	public List rebuildAllData() {
		long start = System.currentTimeMillis();

		this.contactItems.clear();
		CopyOnWriteArrayList contacts = this.contactManager.getAllContactItems();

		synchronized (this.contactItems) {
			for (ContactItem contact : (CopyOnWriteArrayList<ContactItem>) contacts) {
				Iterator it = contact.phoneNums.iterator();
				while (it.hasNext()) {
					String number = (String) it.next();

					String contactId = "";
					if (contact.getPhoneContact() != null) {
						contactId = "" + contact.getPhoneContact().contactID;
					}
					// Every contact entry uses kind 1 here; recents use 3 and QFriends 2.
					SearchItem item = new SearchItem(1, contact.uin, contactId, contact.type, contact.name, number);
					this.contactItems.add(item);
				}
			}
		}

		this.teamMemberItems.clear();
		List allTeams = this.teamManager.getAllTeams();

		if ((allTeams != null) && (allTeams.size() > 0)) {
			for (TeamMember teamMem : (List<TeamMember>)allTeams) {
				if (!teamMem.isSelf()) {
					this.teamMemberItems.add(new SearchItem(teamMem));
				}
			}
		}

		// recentUins and excludedUins are reset together with recentItems because the passes below
		// refill them. Stale uins would hide friends or call log entries that should now show.
		this.recentItems.clear();
		this.recentUins.clear();
		this.excludedUins.clear();
		List recentCalls = this.recentCallManager.getRecentContacts();

		synchronized (this.recentItems) {
			// Type 3000 and type 0 recents are always kept. Type 10000 is kept only when the uin
			// is not a friend, and type 10003 only when no phone contact matches its number. Each
			// kept recent goes into excludedUins, and type 0 ones also into recentUins.
			for (RecentCall recent : (List<RecentCall>) recentCalls) {
				if (recent.type == 3000) {
					this.recentItems.add(new SearchItem(3, recent));
					this.excludedUins.add(recent.uin);
				} else if (recent.type == 0) {
					this.recentItems.add(new SearchItem(3, recent));

					this.recentUins.add(recent.uin);
					this.excludedUins.add(recent.uin);
				} else if (recent.type == 10000) {
					if (this.friendManager.getFriendByUin(recent.uin) == null) {
						this.recentItems.add(new SearchItem(3, recent));
						this.excludedUins.add(recent.uin);
					}
				} else if (recent.type == 10003) {
					if (this.phoneContactManager.getFirstContactByCode(recent.phoneNum) == null) {
						this.recentItems.add(new SearchItem(3, recent));
						this.excludedUins.add(recent.uin);
					}
				}
			}
		}

		this.callLogItems.clear();
		List recentContacts = this.callLogManager.getRecentContacts();

		synchronized (this.callLogItems) {
			for (RecentCall recent : (List<RecentCall>) recentContacts) {
				// Call log entries already listed as recents, and all type 3000 entries, are
				// skipped. The rest follow the recent rules, plus type 3001, which is always kept.
				// Example: uin U kept as a type-0 recent is in excludedUins, so its call log entry
				// is dropped.
				if ((!this.excludedUins.contains(recent.uin)) && (recent.type != 3000)) {
					if (recent.type == 0) {
						this.callLogItems
								.add(new SearchItem(3, recent));

						this.recentUins.add(recent.uin);
					} else if (recent.type == 10000) {
						if (this.friendManager.getFriendByUin(recent.uin) == null) {
							this.callLogItems.add(new SearchItem(3,
									recent));
						}

					} else if (recent.type == 10003) {
						if (this.phoneContactManager.getFirstContactByCode(recent.phoneNum) == null) {
							this.callLogItems
									.add(new SearchItem(3, recent));
						}
					} else if (recent.type == 3001) {
						this.callLogItems.add(new SearchItem(3,
								recent));
					}
				}
			}
		}

		this.friendItems.clear();

		// Registers this object with the friend group list so that its changes arrive in
		// onDataChanged.
		this.friendManager.getGroupList().addDataChangeListener(this);
		List qFriends = this.friendManager.getQFriendList();
		synchronized (this.friendItems) {
			for (QFriend qFriend : (List<QFriend>)qFriends) {
				// A QFriend whose uin came from a type-0 recent or call log entry is skipped; e.g.
				// QFriend U with a type-0 recent for U is shown only as the recent item.
				if (!this.recentUins.contains(qFriend.uin)) {
					this.friendItems.add(new SearchItem(2, qFriend));
				}
			}
		}

		// Merged under the t9Items lock so getSnapshot cannot copy a half-built list. The order
		// here is contacts, team members, recents, friends, then call log.
		synchronized (this.t9Items) {
			this.t9Items.clear();
			this.t9Items.addAll(this.contactItems);
			this.t9Items.addAll(this.teamMemberItems);
			this.t9Items.addAll(this.recentItems);
			this.t9Items.addAll(this.friendItems);
			this.t9Items.addAll(this.callLogItems);
		}

		long cost = System.currentTimeMillis() - start;
		if (QLog.isColorLevel()) {
			QLog.d("t9_time_tag", 2, "初始化T9数据" + this.t9Items.size() + "项, 耗时:[%d]" + cost);
		}

		// Reports the build time and final item count once the merge is done.
		SearchTimeReporter reporter = new SearchTimeReporter();

		reporter.reportDataInit(cost, this.t9Items.size());

		return this.t9Items;
	}

	/**
	 * Rebuilds only the cache selected by src: 1 is contacts, 2 is QFriends, 3 is recents, call
	 * log and QFriends, and 4 is team members. Any other value rebuilds nothing. t9Items is then
	 * re-merged in every case unless one of the checked lists is null.
	 */
	private void updateCache(int src) {
		if (QLog.isColorLevel()) {
			DebugLog.log(this.logTag, "updateT9SearchDataCache type=%d", new Object[] { Integer.valueOf(src) });
		}

		switch (src) {
		case 1:
			if (this.contactItems != null) {
				this.contactItems.clear();
				CopyOnWriteArrayList contacts = this.contactManager.getAllContactItems();
				synchronized (this.contactItems) {
					for (ContactItem contact : (CopyOnWriteArrayList<ContactItem>) contacts) {
						Iterator it = contact.phoneNums.iterator();
						while (it.hasNext()) {
							String number = (String) it.next();

							String contactId = "";
							if (contact.getPhoneContact() != null) {
								contactId = "" + contact.getPhoneContact().contactID;
							}
							SearchItem item = new SearchItem(1, contact.uin, contactId, contact.type,
									contact.name, number);

							this.contactItems.add(item);
						}
					}
				}
			}

			break;
		case 2:
			// QFriends are filtered against recentUins as left by the last recent pass, so this
			// case keeps the same deduplication without rerunning that pass.
			if ((this.friendItems != null) && (this.recentUins != null)) {
				this.friendItems.clear();
				FriendFacade m = (FriendFacade)this.app.getAppController().getService(2);
				List qFriends = m.getQFriendList();
				synchronized (this.friendItems) {
					for (QFriend qFriend : (List<QFriend>)qFriends) {
						if (!this.recentUins.contains(qFriend.uin)) {
							this.friendItems.add(new SearchItem(2,
									qFriend));
						}
					}

				}

			}

			break;
		// This case also rebuilds friendItems, because it resets recentUins, which decides which
		// QFriends are hidden.
		case 3:
			if ((this.recentItems != null) && (this.friendItems != null)) {
				this.recentItems.clear();
				this.recentUins.clear();
				this.excludedUins.clear();
				List recentCalls = this.recentCallManager.getRecentContacts();
				synchronized (this.recentItems) {
					for (RecentCall recent : (List<RecentCall>) recentCalls) {
						if (recent.type == 3000) {
							this.recentItems.add(new SearchItem(3, recent));
							this.excludedUins.add(recent.uin);
						} else if (recent.type == 0) {
							this.recentItems.add(new SearchItem(3, recent));

							this.recentUins.add(recent.uin);
							this.excludedUins.add(recent.uin);
						} else if (recent.type == 10000) {
							if (this.friendManager.getFriendByUin(recent.uin) == null) {
								this.recentItems.add(new SearchItem(3, recent));
								this.excludedUins.add(recent.uin);
							}
						} else if (recent.type == 10003) {
							if (this.phoneContactManager.getFirstContactByCode(recent.phoneNum) == null) {
								this.recentItems.add(new SearchItem(3, recent));
								this.excludedUins.add(recent.uin);
							}
						}
					}
				}

				this.callLogItems.clear();
				List recentContacts = this.callLogManager.getRecentContacts();
				synchronized (this.callLogItems) {
					for (RecentCall recent : (List<RecentCall>) recentContacts) {
						if ((!this.excludedUins.contains(recent.uin)) && (recent.type != 3000)) {
							if (recent.type == 0) {
								this.callLogItems.add(new SearchItem(3,
										recent));

								this.recentUins.add(recent.uin);
							} else if (recent.type == 10000) {
								if (this.friendManager.getFriendByUin(recent.uin) == null) {
									this.callLogItems.add(new SearchItem(3,
											recent));
								}

							} else if (recent.type == 10003) {
								if (this.phoneContactManager.getFirstContactByCode(recent.phoneNum) == null) {
									this.callLogItems
											.add(new SearchItem(3,
													recent));
								}
							} else if (recent.type == 3001) {
								this.callLogItems.add(new SearchItem(3,
										recent));
							}
						}
					}
				}

				// Runs after both recent passes so that recentUins is complete.
				this.friendItems.clear();
				List qFriends = this.friendManager.getQFriendList();
				synchronized (this.friendItems) {
					for (QFriend qFriend : (List<QFriend>) qFriends) {
						if (!this.recentUins.contains(qFriend.uin)) {
							this.friendItems.add(new SearchItem(2,
									qFriend));
						}
					}

				}

			}

			break;
		case 4:
			if (this.teamMemberItems != null) {
				synchronized (this.teamMemberItems) {
					this.teamMemberItems.clear();
					List allTeams = this.teamManager.getAllTeams();
					if ((allTeams != null) && (allTeams.size() > 0)) {
						for (TeamMember teamMem : (List<TeamMember>) allTeams) {
							if (!teamMem.isSelf()) {
								this.teamMemberItems.add(new SearchItem(teamMem));
							}
						}
					}
				}
			}
			break;
		}

		if ((this.t9Items == null) || (this.contactItems == null) || (this.recentItems == null) || (this.friendItems == null)) {
			return;
		}

		// Here the merge order is contacts, recents, friends, team members, then call log.
		synchronized (this.t9Items) {
			this.t9Items.clear();
			this.t9Items.addAll(this.contactItems);
			this.t9Items.addAll(this.recentItems);
			this.t9Items.addAll(this.friendItems);
			this.t9Items.addAll(this.teamMemberItems);
			this.t9Items.addAll(this.callLogItems);
		}
	}

	/**
	 * Returns a copy taken under the t9Items lock, so callers can iterate it while the handler
	 * thread rebuilds the caches.
	 */
	public List getSnapshot() {
		synchronized (this.t9Items) {
			List items = new ArrayList();
			items.addAll(this.t9Items);
			return items;
		}
	}

	public void setListener(SearchDataListener listener) {
		this.listener = listener;
	}

	/**
	 * Debounces changes: a pending message with the same code is dropped and a new one posted 500
	 * ms later, so a burst within half a second causes one updateCache(state). Example: calls with
	 * state 3 at 0 ms and 300 ms trigger a single rebuild at 800 ms.
	 */
	@Override
	public void onStateChanged(int state) {
		this.handler.removeMessages(state);
		this.handler.sendEmptyMessageDelayed(state, 500L);
	}

	/**
	 * Each non-null event, whatever its type or source, schedules a QFriend refresh (code 2) with
	 * the same 500 ms debounce. Null events are ignored.
	 */
	@Override
	public void onDataChanged(DataChangeEvent event) {
		if (event != null) {
			Syncable source = event.getSource();
			String sourceName = "";
			if (source != null) {
				sourceName = source.getName();
			}
			if (QLog.isColorLevel()) {
				QLog.d("SearchDataCreator", 2, String.format("QQ onDataChanged|type=%d,name=%s,source=%s",
						new Object[] { Integer.valueOf(event.getType()), sourceName, source }));
			}

			this.handler.removeMessages(2);
			this.handler.sendEmptyMessageDelayed(2, 500L);
		}
	}

	/**
	 * Updates the cache named by msg.what, then notifies the listener on this same looper thread.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		int src = msg.what;

		if (QLog.isColorLevel()) {
			QLog.d(this.logTag, 2, "handleMessage| src=" + src + " ThreadName:" + Thread.currentThread().getName()
					+ " ThreadId:" + Thread.currentThread().getId());
		}

		updateCache(src);

		if (this.listener != null) {
			this.listener.onSearchDataUpdated();
		}
		// Returning false lets Handler go on to its own handleMessage, which does nothing for a
		// plain Handler.
		return false;
	}

	/**
	 * Lifecycle hooks with no work; the caches are filled by rebuildAllData and by handler
	 * messages.
	 */
	@Override
	public void prepare() {
	}

	@Override
	public void release() {
	}
}

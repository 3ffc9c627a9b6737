package unnamed;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.search.KeyboardListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the contact list delivered by RecentContactHandler responses. setRecentContacts replaces
 * it as a whole.
 */
public class RecentContactManager4QCall
  implements LifecycleCallback
{
  protected static String TAG = "RecentContactManager4QCall";
  private QCallApplication app;
  private final List recentContacts = new ArrayList(20);
  /**
   * Keyed by uin only, so entries with the same uin but a different type overwrite each other.
   * ConcurrentHashMap rejects a null uin.
   */
  private final Map recentContactsByUin = new ConcurrentHashMap();
  private KeyboardListener searchListener;
  private int totalUnread = 0;
  private final DefaultConfigValues unreadTracker = new DefaultConfigValues();

  public RecentContactManager4QCall(QCallApplication application)
  {
    this.app = application;
  }

  /**
   * Returns a snapshot copy taken under the list lock.
   */
  public List getRecentContacts()
  {
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, new StringBuilder().append("RecentContactManager4QCall getRecentContacts size=").append(this.recentContacts.size()).toString());
    ArrayList list = new ArrayList();
    synchronized (this.recentContacts) 
    {
    list.addAll(this.recentContacts);
    return list;
    }
  }

  public RecentCall getRecentCallByUin(String uin)
  {
    return (RecentCall)this.recentContactsByUin.get(uin);
  }

  public int getTotalUnread()
  {
    if (QLog.isColorLevel())
      QLog.d(CallLogTag.TAG, 2, new StringBuilder().append("RecentCallManager4QCall getTotalUnread = ").append(this.totalUnread).toString());
    return this.totalUnread;
  }

  public String[] getUnreadUins()
  {
    return this.unreadTracker.getUnreadUins();
  }

  @Override
  public void prepare()
  {
  }

  @Override
  public void release()
  {
    // The search listener and the unread tracker are left as they are.
    this.recentContacts.clear();
    this.recentContactsByUin.clear();
    this.totalUnread = 0;
  }

  protected void saveUnreadTotal(int unused)
  {
    ActivityUtil.setUnreadCount(this.app, this.totalUnread);
  }

  /**
   * Replaces the list, the lookup map and the unread total from the given array. With a listener
   * set, an empty array notifies state 3 both before and after.
   */
  public void setRecentContacts(RecentCall[] calls)
  {
    if (((calls == null) || (calls.length < 1)) && (this.searchListener != null))
      this.searchListener.onStateChanged(3);
    synchronized (this.recentContacts)
    {
      this.recentContacts.clear();
    }
    this.recentContactsByUin.clear();
    this.totalUnread = 0;
    for(int j = 0; j<calls.length; j++)
    {
    RecentCall recentCall = calls[j];
      synchronized(this.recentContacts) {
      this.recentContacts.add(recentCall);
      }
      // totalUnread is the sum of unReadNum over all entries, for example 2 + 0 + 3 = 5.
      this.totalUnread = recentCall.unReadNum + this.totalUnread;
      this.recentContactsByUin.put(recentCall.uin, recentCall);
    }
    ActivityUtil.setUnreadCount(this.app, ActivityUtil.getUnreadCount(this.app));
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, new StringBuilder().append("RecentCallManager4QCall setRecentContacts length=").append(calls.length).append(" unReadTotal=").append(this.totalUnread).toString());
    if (this.searchListener != null)
      this.searchListener.onStateChanged(3);
  }

  public void setSearchListener(KeyboardListener listener)
  {
    this.searchListener = listener;
  }

  public void startUnreadTracking()
  {
    this.unreadTracker.startTracking();
  }

  public void stopUnreadTracking()
  {
    this.unreadTracker.stopTracking();
  }
}

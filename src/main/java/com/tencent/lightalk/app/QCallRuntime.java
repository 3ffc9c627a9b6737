/*
 * Main-process runtime that also hosts the message service core, so it builds every business
 * handler, service and manager by numeric id and does the service process's account set-up itself.
 * Each factory asks its base class first and fills only the ids the base leaves null.
 * initAppRuntime starts account-bound syncs, caches and reports and registers the online-status
 * and speed-test listeners. The Wi-Fi speed test is shared among NetInfoHandler, SpeedTestTask and
 * SpeedTestListener: network changes start or stop a repeating timer, each tick calls
 * runSpeedTest, and responses update the lazily built VideoManager.
 */
package com.tencent.lightalk.app;

import android.os.Bundle;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.app.avatar.FaceManager;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageHandler;
import com.tencent.lightalk.app.qav.speedtest.PacketLossTester;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.msf.sdk.AppNetConnInfo;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.lightalk.msf.sdk.handler.INetInfoHandler;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.ActivityUtil;
import com.tencent.util.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.CallDataManager;
import unnamed.CallRecordManager;
import unnamed.ContactStore;
import unnamed.DiscussionCache;
import unnamed.DiscussionFacade;
import unnamed.FaceDecoder;
import unnamed.FriendFacade;
import unnamed.FriendHandler;
import unnamed.FriendRefreshHelper;
import unnamed.NewFriendHelper;
import unnamed.PhoneContactManager;
import unnamed.PstnStatusHelper;
import unnamed.RecentContactManager4QCall;
import unnamed.QCallRecentManager;
import unnamed.RecentCallFacade;
import unnamed.RecentCallHandler;
import unnamed.RecentContactHandler;
import unnamed.VideoObserver;
import unnamed.VideoHandler;
import unnamed.VideoManager;
import com.tencent.lightalk.app.message.CallMessageManager;
import com.tencent.lightalk.app.message.MessageFilterManager;
import com.tencent.lightalk.app.message.MessageManager;
import com.tencent.lightalk.app.message.MessagePreLoadFacade;
import com.tencent.lightalk.app.message.MessageTimeFacade;
import com.tencent.lightalk.app.message.SecretInfoProxy;
import com.tencent.lightalk.app.message.rich.RichMediaHandler;
import com.tencent.lightalk.card.CardCacheManager;
import com.tencent.lightalk.card.CardHandler;
import com.tencent.lightalk.card.CardManager2;
import com.tencent.lightalk.config.ConfigManager2;
import com.tencent.lightalk.search.SearchManager;
import com.tencent.lightalk.service.login.QCallLoginService;
import com.tencent.lightalk.service.login.QCallRegisterService;
import unnamed.BlacklistFriendHandler;
import unnamed.ContactManager;
import unnamed.InviteFacade;
import unnamed.InviteHandler;
import unnamed.PhoneContactHandler;
import unnamed.PhoneContactManager2;
import unnamed.PhoneContactManager3;
import unnamed.QFriendHandler;
import unnamed.RandomChatRecentManager;
import unnamed.RecentContactManager;
import unnamed.RecentCallManager;
import unnamed.TeamService;
import unnamed.UnreadMessageFacade;

public class QCallRuntime
  extends AppRuntimeForMain
{
  private static final int MAX_LOGIN_RETRY = 10;
  private static final String TAG = QCallRuntime.class.getSimpleName();
  /**
   * Failed online attempts so far; OnlineStatusListener stops asking again once this count passes
   * 10.
   */
  private int onlineRetryCount = 0;
  private OnlineStatusListener onlineStatusListener;
  /**
   * Created and cleared together with speedTestTask by startSpeedTestTimer and stopSpeedTestTimer;
   * both null means no periodic test is scheduled.
   */
  private Timer speedTestTimer;
  private TimerTask speedTestTask;
  /**
   * Added as an application listener in initAppRuntime and removed in onDestroy; it forwards
   * speed-test responses to the video manager.
   */
  private VideoObserver speedTestListener = new SpeedTestListener(this);
  /**
   * Package-visible so initAppRuntime can register it with AppNetConnInfo; its callbacks start or
   * stop the speed-test timer on network changes.
   */
  INetInfoHandler netInfoHandler = new NetInfoHandler(this);
  private NewFriendHelper newFriendHelper;
  private FriendRefreshHelper syncHelper;
  /**
   * Read directly by NetInfoHandler and SpeedTestListener; null until getVideoManager first runs
   * and again after clearVideoManager.
   */
  VideoManager videoManager;
  /**
   * Set only in initAppRuntime when an account is loaded; until then the PSTN sync methods only
   * log.
   */
  private PstnStatusHelper pstnSyncHelper;

  public QCallRuntime(QCallApplication application)
  {
    super(application);
    // With keepMsfAlive false, the inherited onDestroy unregisters the MSF service as well as
    // unbinding it.
    this.keepMsfAlive = false;
  }

  /**
   * The service core runs in this process too, so the operations a client would ask of the
   * service process are run here.
   */
  @Override
  public void startRuntime(String bcast)
  {
    // The local command handler is installed before super.startRuntime starts and connects the
    // MsfRuntime.
    MsfService.getCore().setLocalCommandHandler(new ServiceCommandRouter(this));
    super.startRuntime(bcast);
  }

  /**
   * What the :QCallService process's runtime (AppRuntimeForService) set up for the account, done
   * here because this process hosts the service core: the device's phone-book state, the notice
   * that the application is up (notify_application_init to every client), the callback-phone
   * check 5 s later and the system call log import. The
   * service runtime's own start-up services (its ids 0, 2, 6, 10, 19, 23, 25, 27) are the main
   * runtime's handlers and services here and start as the main runtime uses them. The account
   * database and the contact store (manager 3) are opened by the main runtime as it uses them;
   * opening them again here (init, load) would drop what this process already holds.
   */
  private void initServicePart()
  {
    QCallApplication app = QCallApplication.getInstance();
    final PhoneContactHandler phoneContacts = (PhoneContactHandler)getHandler(7);
    // Device phone-book info is fetched only when the account id parses to a non-zero uin.
    if (AccountUtil.parseUin(app.getAccountId()) != 0L) {
      phoneContacts.fetchDeviceInfo(false);
    }
    new unnamed.NotifyManager().notify("0", "notify_application_init");
    // Posted to the main looper, so the callback-phone check runs on the UI thread 5000 ms later
    // instead of during initialisation.
    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
      public void run() {
        phoneContacts.checkCallBackPhone();
      }
    }, 5000L);
    // Runs on a ThreadManager thread instead of the caller's; the call-log observer is registered
    // before the system call log is imported.
    unnamed.ThreadManager.execute(new Runnable() {
      public void run() {
        com.tencent.lightalk.utils.CallLogUtils.registerCallLogObserver(QCallApplication.getInstance());
        com.tencent.lightalk.utils.CallLogUtils.importSystemCallLogs(QCallApplication.getInstance());
      }
    });
  }

  @Override
  public void initAppRuntime()
  {
    // Base set-up runs before anything here, and the service-process block runs only when this
    // process is the service process.
    super.initAppRuntime();
    if (QCallApplication.getInstance().isServiceProcess()) {
      initServicePart();
    }

    QCallDataCenter.getInstance().initIfDestroyed();
    // The online-status listener is added before the online request is made, so the request's
    // result can reach it; a failed result makes the listener ask again.
    this.onlineStatusListener = new OnlineStatusListener();
    QCallApplication.getInstance().addListener(this.onlineStatusListener);
    QCallApplication.getInstance().addListener(this.speedTestListener);
    MessageFacade.onStatusChanged(QCallApplication.Status.online);

    // From here on, network changes start or stop the speed-test timer through NetInfoHandler.
    AppNetConnInfo.registerConnectionChangeReceiver(QCallApplication.getInstance(), this.netInfoHandler);
    // Assigned unconditionally, replacing any helper that getSyncHelper built earlier.
    this.syncHelper = new FriendRefreshHelper(this.application);

    QCallApplication app = QCallApplication.getInstance();
    SimpleAccount account = app.getAccount();
    // All account work below is skipped when no account is loaded.
    if (account != null) {
      if (account.isBinded()) {
        String checkQQId = account.getQQNum();
        byte[] usedA2 = TicketManager.getInstance().getQqA2(checkQQId);
        // A bound QQ account with no stored A2 ticket has its binding reset through handler 10,
        // the QQStaffHandler.
        if (usedA2 == null) {
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "initAppRuntime For QCall,QQ A2 state check fail,  qqId:" + checkQQId);
          }
          QQStaffHandler qqStaffHandler = (QQStaffHandler)app.getAppController().getHandler(10);

          qqStaffHandler.resetAccountBinding(false);
        }

      }

      // Only a uin that parses to a non-zero number triggers the server syncs: recent calls
      // (handler 6), recent contacts (handler 19), the blacklist, and a phone-contact cleanup that
      // deletes the "com.tencent.lightalk" entry and reloads the contact cache.
      if (Long.valueOf(AccountUtil.parseUin(getCurrentUin())).longValue() != 0L)
      {
        FriendFacade friendFacade_f = (FriendFacade)getService(2);
        RecentCallHandler recentCall = (RecentCallHandler)getHandler(6);
        recentCall.requestRecentCallSync();

        RecentContactHandler recentContactHandler = (RecentContactHandler)getHandler(19);
        recentContactHandler.requestRecentContactSync();

        friendFacade_f.getBlacklist(true);
        PhoneContactManager _contactManager = (PhoneContactManager)getService(9);
        _contactManager.deleteContact("com.tencent.lightalk");
        _contactManager.reloadCache();
      }

      // Called only to create manager 1, a RecentContactManager4QCall unless the base class
      // supplies id 1; the returned object is discarded.
      getManager(1);

      String selfUin = BaseApplicationImp.getInstance().getAccountId();
      CardManager cardManager = (CardManager)getService(4);
      // The user's own card is marked as requested in CardManager (service 4), keyed by the
      // account id string.
      cardManager.markRequested(selfUin);

      DiscussionFacade discussionFacade = (DiscussionFacade)getService(7);
      discussionFacade.refreshDiscussions();

      FaceDecoder _decoder = new FaceDecoder();
      _decoder.requestHead(selfUin, 16);

      // The PSTN helper is built only here, so syncPstnStatus and cancelSyncPstnStatus work only
      // after an account has been through this block.
      this.pstnSyncHelper = new PstnStatusHelper(QCallApplication.getInstance());
      // The recent-call sync is requested again through handler 6; for a non-zero uin this is the
      // second such request in this method, and for any other loaded account the first.
      RecentCallHandler _handler = (RecentCallHandler)getHandler(6);
      _handler.requestRecentCallSync();

      // Starts the statistics reporter and updates its state with true; onResume makes the same
      // update with false.
      new StatisticsReporter(this.application).start();
      StatisticsReporter.updateState(this.application, true);

      new CleanCache().cleanCache();

      // Fetched through the app controller rather than this runtime's getService, and loadData
      // runs only when a manager comes back.
      CallDataManager callDataManager_f = (CallDataManager)QCallApplication.getInstance().getAppController().getService(1);
      if (callDataManager_f != null) {
        callDataManager_f.loadData();
      }

      SimpleAccount sa = BaseApplicationImp.getInstance().getAccount();
      String accountInfoLogTag = BaseApplicationImp.getInstance().getCurrentProcessName();
      QLog.d("CrashReport.setUserId", 1, accountInfoLogTag + " set crashreport userId,ac:" + sa);
      if (sa != null) {
        // The crash-report user id becomes the account's phone_num attribute; with no such
        // attribute nothing is set, though the account is still logged.
        String pnum = sa.getAttribute("phone_num", null);
        if (pnum != null) {
          QLog.d("CrashReport.setUserId", 1, accountInfoLogTag + " set crashreport userId,phoneNum:" + pnum);
          com.tencent.feedback.eup.CrashReport.setUserId(BaseApplicationImp.getInstance().getApplicationContext(), pnum);
        }

      }

      // Manager 3 is the ContactStore unless the base class supplies id 3; it is loaded here in
      // every process that runs initAppRuntime with an account.
      ContactStore store = (ContactStore)getManager(3);
      store.load();

      AdPrefs.checkAppVersion(app);
    }
  }

  @Override
  public void initState(Bundle savedInstanceState)
  {
    super.initState(savedInstanceState);
  }

  @Override
  public void onDestroy()
  {
    // Base teardown runs first; then the sync helper is reset, the new-friend helper is cleared
    // but kept, and the speed-test listener from initAppRuntime is removed.
    super.onDestroy();
    if (this.syncHelper != null) {
      this.syncHelper.reset();
    }

    if (this.newFriendHelper != null) {
      this.newFriendHelper.clearAll();
    }

    QCallApplication.getInstance().removeListener(this.speedTestListener);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Updates the statistics state with false, where initAppRuntime passes true.
    StatisticsReporter.updateState(QCallApplication.getInstance(), false);
    // The friend refresh and the resume report need a logged-in account, since the report reads
    // that account's phone number.
    if(QCallApplication.getInstance().hasLoginedAccount()) {
      getSyncHelper().refreshIfStale();
      StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005878", "0X8005878", 0, 0, "", "", QCallApplication.getInstance().getAccount().getPhoneNum(), "");
    }

    ((FriendHandler)getHandler(1)).clearNewFrdNotification();

    ((MessageFacade)getManager(0)).clearNewMsgNotification();

    // Checked apart from hasLoginedAccount above; the notification clearing between the two runs
    // either way.
    if (QCallApplication.getInstance().isLogined()) {
      ActivityUtil.onAppResume(this.application);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    StatisticsReporter.reportOnPause(QCallApplication.getInstance());
    // The periodic speed test stops while the app is paused; NetInfoHandler's Wi-Fi arrival
    // callbacks start it again.
    stopSpeedTestTimer();
  }


  /**
   * Stops any running timer first, so at most one periodic test is scheduled. The new Timer fires
   * SpeedTestTask after speedTestInterval ms and then every speedTestInterval ms, running
   * runSpeedTest on the timer's own thread, not the main thread.
   */
  public void startSpeedTestTimer() {
    if (QLog.isColorLevel()) {
      QLog.i("speedtest", 2, "--startTimerSpeedTestReq--stopTimerSpeedTest--speedTestInterval | " + VideoManager.speedTestInterval);
    }

    stopSpeedTestTimer();
    if (getVideoManager() == null) {
      if (QLog.isColorLevel())
        QLog.i("speedtest", 2, "startTimerSpeedTestReq: mVideoManager is null");
    }
    else {
      this.speedTestTimer = new Timer();
      this.speedTestTask = new SpeedTestTask(this);
      if ((this.speedTestTimer != null) && (this.speedTestTask != null))
        this.speedTestTimer.schedule(this.speedTestTask, VideoManager.speedTestInterval, VideoManager.speedTestInterval);
    }
  }

  /**
   * Cancels the task and then the timer's thread and clears both fields; with nothing scheduled it
   * only clears them, so it can be called repeatedly.
   */
  public void stopSpeedTestTimer()
  {
    if (QLog.isColorLevel()) {
      QLog.i("speedtest", 2, "--stopTimerSpeedTest--");
    }
    if ((this.speedTestTimer != null) && (this.speedTestTask != null)) {
      this.speedTestTask.cancel();
      this.speedTestTimer.cancel();
    }
    this.speedTestTimer = null;
    this.speedTestTask = null;
  }

  /**
   * Returns without a request unless Wi-Fi is connected, an account is logged in, the speed-test
   * config value is 1 and the user's own card shows free time left. Example: vip_left_free_time 0
   * plus normal_left_free_time 30 gives 30, so the test goes on; 0 plus 0 stops it.
   */
  public void runSpeedTest()
  {
    if ((this.application == null) || (!NetworkUtils.isWifiConnected(this.application))
        || (!QCallApplication.getInstance().hasLoginedAccount())
        || (ConfigManager.getInstance().getSpeedTestEnable() != 1L)) {
      return;
    }

    CardManager cardManager = (CardManager)this.application.getAppController().getService(4);

    if (cardManager == null) {
      return;
    }
    CardQCall card = cardManager.getCall(this.application.getAccountId());

    if (card == null) {
      return;
    }
    int vipTime = card.vip_left_free_time;
    int normalTime = card.normal_left_free_time;

    if (vipTime + normalTime <= 0) {
      return;
    }

    if (getVideoManager() == null) {
      return;
    }
    // prepareSpeedTest runs even when a packet-loss test is already running; only the server
    // request below is skipped then.
    this.videoManager.prepareSpeedTest();

    if (PacketLossTester.isRunning()) {
      return;
    }

    // Handler 5 comes from the base class's createPlugin, since this class's switch has no case 5;
    // the request carries the account uin.
    VideoHandler videoHandler = (VideoHandler)this.application.getAppController().getHandler(5);
    if (videoHandler != null)
      videoHandler.sendSpeedTestReq(this.application.getAccountUin());
  }

  /**
   * The base class is asked first. This subclass supplies only ids the base returns null for, and
   * an unknown id gives null. The main process also runs what the service process would, so it
   * has every business handler.
   */
  @Override
  protected BusinessHandler createPlugin(int modId)
  {
    BusinessHandler mod = super.createPlugin(modId);
    if (mod != null)
      return mod;
    // Ids 4, 5, 12, 13, 15 and 19 have no case here, so getHandler(5) and getHandler(19), used in
    // this class, depend on the base class for them.
    switch (modId) {
    case 0:
      mod = new MessageHandler(this.application);
      break;
    case 1:
      mod = new FriendHandler(this.application);
      break;
    case 2:
      mod = new QFriendHandler(this.application);
      break;
    case 3:
      mod = new com.tencent.lightalk.app.avatar.QQHeadHandler(this.application);
      break;
    case 6:
      mod = new RecentCallHandler(this.application);
      break;
    case 7:
      mod = new PhoneContactHandler(this.application);
      break;
    case 8:
      mod = new QCallRegisterService(this.application);
      break;
    case 9:
      mod = new QCallLoginService(this.application);
      break;
    case 10:
      mod = new QQStaffHandler(this.application);
      break;
    case 11:
      mod = new com.tencent.lightalk.search.SearchHandler(this.application);
      break;
    case 14:
      mod = new CardHandler(this.application);
      break;
    case 16:
      mod = new ConfigManager2(this.application);
      break;
    case 17:
      mod = new InviteHandler(this.application);
      break;
    case 18:
      mod = new BlacklistFriendHandler(this.application);
      break;
    case 20:
      mod = new RichMediaHandler(this.application);
      break;
    case 21:
      mod = new com.tencent.lightalk.randomchat.PhotoManager(this.application);
      break;
    }
    return mod;
  }

  /**
   * Same order as createPlugin: the base class is asked first, and only ids it leaves null are
   * built here; ids 5, 8 and 13 have no case and give null unless the base supplies them.
   */
  @Override
  protected InitCallback createService(int modId)
  {
    InitCallback mod = super.createService(modId);
    if (mod != null)
      return mod;
    switch (modId) {
    case 1:
      mod = new CallDataManager(this.application);
      break;
    case 3:
      mod = new CallRecordManager(this.application);
      break;
    case 2:
      mod = new FriendFacade(this.application);
      break;
    case 4:
      mod = new CardManager(this.application);
      break;
    case 6:
      mod = new InviteFacade(this.application);
      break;
    case 9:
      mod = new PhoneContactManager(this.application);
      break;
    case 10:
      mod = new TeamService();
      break;
    case 11:
      mod = new RecentCallFacade(this.application);
      break;	
    case 7:
      mod = new DiscussionFacade(this.application);
      break;
    case 12:
      mod = new MessageTimeFacade(this.application);
      break;
    case 14:
      mod = new SecretInfoProxy(this.application);
      break;
    }
    return mod;
  }

  /**
   * Base class first again. Ids 1 and 26 both build a RecentContactManager4QCall, a new instance
   * on each call; case 17 is the last case, so no break is needed.
   */
  @Override
  protected Object createManager(int modId)
  {
    Object mod = super.createManager(modId);
    if (mod != null)
      return mod;
    switch (modId) {
    case 0:
      mod = new MessageFacade(this.application);
      break;
    case 2:
      mod = new MessageManager(this.application);
      break;
    case 3:
      mod = new ContactStore(this.application);
      break;
    case 4:
      mod = new FaceManager(this.application);
      break;
    case 5:
      mod = new SearchManager(this.application);
      break;
    case 6:
      mod = new PhoneContactManager2(this.application);
      break;
    case 15:
      mod = new PhoneContactManager3(this.application);
      break;
    case 8:
      mod = new UnreadMessageFacade(this.application);
      break;
    case 10:
      mod = new MessageFilterManager(this.application);
      break;
    case 11:
      mod = new CardManager2(this.application);
      break;
    case 12:
      mod = new CardCacheManager(this.application);
      break;
    case 13:
      mod = new MessagePreLoadFacade(this.application);
      break;
    case 21:
      mod = new ContactManager(this.application);
      break;
    case 24:
      mod = new QCallRecentManager(this.application);
      break;
    case 1:
      mod = new RecentContactManager4QCall(this.application);
      break;
    case 25:
      mod = new RecentContactManager(this.application);
      break;
    case 27:
      mod = new RecentCallManager(this.application);
      break;
    case 22:
      mod = new com.tencent.lightalk.search.SearchDataCreator(this.application);
      break;
    case 23:
      mod = new RandomChatRecentManager(this.application);
      break;
    case 26:
      mod = new RecentContactManager4QCall(this.application);
      break;
    case 28:
      mod = new CallMessageManager(this.application);
      break;
    case 17:
      mod = new DiscussionCache(this.application);
    }

    return mod;
  }

  /**
   * The argument is passed straight to the helper; while the helper is null, only a log line is
   * written.
   */
  public void syncPstnStatus(boolean forceSync)
  {
    if (this.pstnSyncHelper != null) {
      this.pstnSyncHelper.syncFriendNetStatus(forceSync);
    } else
      DebugLog.log(TAG, "syncPstnStatus: helper is null.", new Object[0]);
  }

  public void cancelSyncPstnStatus()
  {
    if (this.pstnSyncHelper != null)
      this.pstnSyncHelper.cancelSync();
    else
      DebugLog.log(TAG, "cancelSyncPstnStatus: helper is null.", new Object[0]);
  }

  /**
   * Lazily built under this runtime's monitor, so callers racing on the first call get one
   * instance; onDestroy clears its contents but keeps the object.
   */
  public NewFriendHelper getNewFriendHelper()
  {
    synchronized (this) {
      if (this.newFriendHelper == null) {
        this.newFriendHelper = new NewFriendHelper();
      }
    }
    return this.newFriendHelper;
  }

  /**
   * Also lazily built under the lock, but initAppRuntime assigns a new helper unconditionally, so
   * a helper returned before that call is replaced.
   */
  public FriendRefreshHelper getSyncHelper()
  {
    synchronized (this) {
      if (this.syncHelper == null) {
        this.syncHelper = new FriendRefreshHelper(this.application);
      }
    }
    return this.syncHelper;
  }

  /**
   * Read from the application each time rather than stored here, so it follows the currently
   * loaded account.
   */
  public String getCurrentUin()
  {
    return BaseApplicationImp.getInstance().getAccountId();
  }

  public int getAppId()
  {
    return 11;
  }

  /**
   * Afterwards NetInfoHandler finds null and skips stopping the speed test until getVideoManager
   * builds a new manager.
   */
  public void clearVideoManager()
  {
    this.videoManager = null;
  }

  /**
   * Not synchronised; a null field is replaced by a new VideoManager bound to this runtime.
   */
  public VideoManager getVideoManager()
  {
    if (this.videoManager == null) {
      this.videoManager = new VideoManager(this);
    }
    return this.videoManager;
  }

  /**
   * Goes through getVideoManager, so asking builds a manager when none exists.
   */
  public boolean isVideoConnected()
  {
    return getVideoManager().isConnected();
  }

  /**
   * Listens for the result of the online request: on success it unregisters itself and sends two
   * video RPC commands and a video config request; on failure it asks again, up to a limit.
   */
  private class OnlineStatusListener extends MessageEventAdapter {
    private OnlineStatusListener() {
    }
    @Override
    public void onStatusChanged(boolean isSuccess, QCallApplication.Status status) {
      if (QLog.isColorLevel()) {
        QLog.d(QCallRuntime.TAG, 2, "onlineStatusChanged, isSuccess:" + isSuccess + ", errtimes=" + QCallRuntime.this.onlineRetryCount);
      }

      // The listener is removed on success, so later status changes no longer send the RPC
      // commands again.
      if (isSuccess) {
        QCallApplication.getInstance().removeListener(QCallRuntime.this.onlineStatusListener);
        MessageHandler handler = (MessageHandler)QCallRuntime.this.getHandler(0);
        handler.sendVideoRpcCmd("im_msg.msg_sync");
        handler.sendVideoRpcCmd("QcallOidbSvc.0xa82");
        ((VideoHandler)QCallRuntime.this.getHandler(5)).sendVideoConfigRequest();
      } else if (QCallRuntime.this.onlineRetryCount > 10) {
        QCallApplication.getInstance().removeListener(QCallRuntime.this.onlineStatusListener);
        if (QLog.isColorLevel())
          QLog.d(QCallRuntime.TAG, 2, "onlineStatusChanged failed!");
      }
      else {
        // Failures 1 to 10 each raise the count and ask again, giving 10 retries; the 11th raises
        // it to 11 without asking, and only a failure reported after that takes the
        // greater-than-10 branch and removes the listener.
        QCallRuntime.this.onlineRetryCount++;
        if (QCallRuntime.this.onlineRetryCount <= 10)
          MessageFacade.onStatusChanged(QCallApplication.Status.online);
      }
    }
  }
}

/*
 * Turns per-conversation offline sequence ranges into page requests, then waits for loading to
 * settle before telling the main process that offline loading has ended. startPreLoad splits each
 * key's unread range into pages and queues them on a single-thread executor, with first pages
 * ahead of the rest. CheckTask, started by startCheck on a second single-thread executor, polls
 * the static flags and counters until they settle or a time limit passes. The static volatile
 * fields are the state shared between the two executors and any code that sets the loading flags.
 */
package com.tencent.lightalk.app.message;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qphone.base.util.AccountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MessagePreLoadFacade implements LifecycleCallback {
  /**
   * Number of first-page tasks queued by the last startPreLoad. CheckTask waits until
   * firstTaskDoneCount reaches it, and both are reset to 0.
   */
  public static volatile int firstTaskCount;
  public static volatile int firstTaskDoneCount;
  static String TAG = "MessagePreLoad";
  public static final Executor PRELOAD_EXECUTOR = Executors.newSingleThreadExecutor();
  public static final Executor CHECK_EXECUTOR = Executors.newSingleThreadExecutor();
  public static volatile boolean isPreLoading = false;
  public static volatile boolean isLoadingOffline = false;
  /** Set once the first batch of offline messages has been asked for, or need not be. */
  public static boolean firstBatchStarted = false;
  /** Set once the offline messages are pre-loaded, or need not be. */
  public static boolean preloadDone = false;
  /**
   * Milliseconds measured from the start of CheckTask. maxWaitTime caps both waiting phases
   * together; minWaitTime is the least time CheckTask takes before notifying.
   */
  public static long maxWaitTime = 5000L;
  public static long minWaitTime = 1000L;
  private QCallApplication app;

  public MessagePreLoadFacade(QCallApplication app) {
    this.app = app;
  }

  public void startPreLoad(List list) {
    if (list != null && list.size() != 0) {
      List firstTasks = new ArrayList<>();
      List secondTasks = new ArrayList<>();
      for (OfflineMsgKey key : (List<OfflineMsgKey>) list) {
        int maxSeq = key.maxSeq;
        int readSeq = key.readSeq;
        int unread = maxSeq - readSeq;
        // Keys with no positive maxSeq or no unread messages produce no pages. At most the newest
        // 500 unread messages are requested.
        if (maxSeq > 0 && unread > 0) {
          int min = Math.min(500, unread);
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2,
                "setOfflineCache maxSeq=" + maxSeq + " readSeq=" + readSeq + " unRead=" + unread + " range="
                + min);
          }
          // Example: maxSeq 105, readSeq 60 gives 45 unread. The loop makes pages (105, 20), (85,
          // 20) and (65, 5), and stops once maxSeq drops to 45.
          readSeq = maxSeq - min;
          // split the unread range into pages of at most 20 messages, newest first
          while (maxSeq > readSeq) {
            OfflineMsgForPage page;
            if (maxSeq - readSeq <= 20) {
              page = new OfflineMsgForPage(key.groupType, key.groupUin, key.maxSeq, key.readSeq, maxSeq,
                  maxSeq - readSeq);
              if (QLog.isColorLevel()) {
                QLog.d(TAG, 2,
                    "setOfflineCache uin=" + key.groupUin + " seq=" + maxSeq + " count="
                    + (maxSeq - readSeq));
              }
            } else {
              page = new OfflineMsgForPage(key.groupType, key.groupUin, key.maxSeq, key.readSeq, maxSeq,
                  20);
              if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "setOfflineCache uin=" + key.groupUin + " seq=" + maxSeq + " count=20");
              }
            }
            maxSeq -= 20;
            // Only the page starting at the key's maxSeq is marked first, so each key adds at most
            // one first task.
            if (page.isPageFirst) {
              firstTasks.add(new PreLoadTask(page));
              continue;
            }
            secondTasks.add(new PreLoadTask(page));
          }
        }
      }
      firstTaskCount = firstTasks.size();
      firstTaskDoneCount = 0;
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "startPreLoad firstRunnables size=" + firstTasks.size() + " secendRunnables=" + secondTasks.size());
      }
      // All first pages are queued before any later page, and the single thread runs them in
      // order, so every conversation's newest page is requested first.
      for (PreLoadTask task : (List<PreLoadTask>) firstTasks) {
        PRELOAD_EXECUTOR.execute(task);
      }
      for (PreLoadTask task : (List<PreLoadTask>) secondTasks) {
        PRELOAD_EXECUTOR.execute(task);
      }
    }
  }

  public void startCheck() {
    CHECK_EXECUTOR.execute(new CheckTask());
  }

  @Override
  public void prepare() {}

  @Override
  public void release() {}

  public static class OfflineMsgForPage extends OfflineMsgKey {
    public int pageSeq;
    public int pageCount;
    public boolean isPageFirst;

    public OfflineMsgForPage(int groupType, String groupUin, int maxSeq, int readSeq, int pageSeq, int pageCount) {
      this.groupType = groupType;
      this.groupUin = groupUin;
      this.maxSeq = maxSeq;
      this.readSeq = readSeq;
      this.pageSeq = pageSeq;
      this.pageCount = pageCount;
      if (this.maxSeq == pageSeq) {
        isPageFirst = true;
      }
    }
  }

  public static class PreLoadTask implements Runnable {
    private OfflineMsgForPage page;

    PreLoadTask(OfflineMsgForPage page) {
      this.page = page;
    }

    @Override
    public void run() {
      if (page != null) {
        if (QLog.isColorLevel()) {
          QLog.d(MessagePreLoadFacade.TAG, 2,
              "ThreadPoolTask start uin=" + page.groupUin + " seq=" + page.pageSeq + " count=" + page.pageCount);
        }
        ((MessageHandler)QCallApplication.getInstance().getAppController().getHandler(0))
            .getGroupMsgList(page.groupType, AccountUtil.parseUin(page.groupUin), page.pageSeq, page.pageCount,
            page.isPageFirst);
      }
    }
  }

  public static class CheckTask implements Runnable {
    @Override
    public void run() {
      long currentTimeMillis = System.currentTimeMillis();
      if (QLog.isColorLevel()) {
        QLog.d(MessagePreLoadFacade.TAG, 2, "CheckTask start");
      }
      // With no first tasks counted, this waits only on isPreLoading. Every loop also ends if the
      // clock moves backwards.
      while (System.currentTimeMillis() - currentTimeMillis >= 0L
          && System.currentTimeMillis() - currentTimeMillis < MessagePreLoadFacade.maxWaitTime && MessagePreLoadFacade.isPreLoading
          && (MessagePreLoadFacade.firstTaskCount <= 0 || MessagePreLoadFacade.firstTaskDoneCount < MessagePreLoadFacade.firstTaskCount)) {}
      while (System.currentTimeMillis() - currentTimeMillis >= 0L
          && System.currentTimeMillis() - currentTimeMillis < MessagePreLoadFacade.maxWaitTime && MessagePreLoadFacade.isLoadingOffline) {}
      while (System.currentTimeMillis() - currentTimeMillis >= 0L
          && System.currentTimeMillis() - currentTimeMillis < MessagePreLoadFacade.minWaitTime) {}
      // Reset so the next preload starts counting from zero.
      MessagePreLoadFacade.firstTaskCount = 0;
      MessagePreLoadFacade.firstTaskDoneCount = 0;
      ((MessageHandler)QCallApplication.getInstance().getAppController().getHandler(0)).notifyMainProcess("cmd_notify_qcall_offline_msg_status", true, Boolean.valueOf(false));
      if (QLog.isColorLevel()) {
        QLog.d(MessagePreLoadFacade.TAG, 2, "CheckTask end");
      }
    }
  }
}

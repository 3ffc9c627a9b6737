/*
 * Keeps three ad configurations (banner, popup and auto-jump) and per-ad call statistics in step
 * across the shared data center, cache files and the database. stop() loads each config from its
 * cache file, publishes it under a data-center key and listens to it. start() clears everything in
 * memory and closes the database handle. Config change events make onDataChanged rewrite that
 * config's file. Statistics change events are saved to or deleted from the database through
 * statsProxy. updateStatsCallCount counts finished calls against popup and auto-jump items whose
 * time window and minimum duration they meet.
 */
package com.tencent.lightalk.config;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.Element;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableListMap;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.struct.AutoJumpConf;
import com.tencent.lightalk.config.struct.BaseConf;
import com.tencent.lightalk.config.struct.CallStatsConf;
import com.tencent.lightalk.config.struct.PicAndAdConf;
import com.tencent.lightalk.config.struct.PopupAdConf;
import com.tencent.lightalk.data.StatsData4AD;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.ContactStore;

public class ADConfigManager
  implements SyncableObserver, DataChangeListener
{
  private static final String LOG_TAG = "Q.AD.ADConfigManager";
  /**
   * Length of one day, used to turn callFqcyPeriod from days into milliseconds.
   */
  private static final long ONE_DAY_MILLIS = 86400000L;
  private QCallApplication app;
  private final PicAndAdConf bannerConf;
  private String bannerConfigPath = "";
  private String autoJumpConfigPath = "";
  private final AutoJumpConf autoJumpConf;
  private final PopupAdConf popupConf;
  private String popupConfigPath = "";
  private final SyncableListMap statsMap;
  /**
   * Store that receives the database insert, update and delete actions for statistics rows.
   */
  private ContactStore statsProxy;
  private EntityManager entityManager;
  /**
   * Guards creation of entityManager in getEntityManager.
   */
  private final Object entityManagerLock = new Object();

  public ADConfigManager(QCallApplication paramQCallApplication)
  {
    this.app = paramQCallApplication;
    // The type bytes 0, 1 and 2 given here are the codes that saveConfigToFile switches on.
    this.bannerConf = new PicAndAdConf((byte)0);
    this.popupConf = new PopupAdConf((byte)1);
    this.autoJumpConf = new AutoJumpConf((byte)2);
    this.statsMap = new SyncableListMap(StatsData4AD.Factory.class);
    this.statsProxy = ((ContactStore)paramQCallApplication.getInstance().getAppController().getManager(3));
    initCachePaths();
  }

  /**
   * Swallows any Throwable, so it can run in finally blocks without replacing the outcome of the
   * read or write; null is ignored.
   */
  private void closeQuietly(Closeable paramCloseable)
  {
    if (paramCloseable == null)
      return;
    try
    {
      paramCloseable.close();
    }
    catch (Throwable localThrowable)
    {
    }
  }

  /**
   * The three paths are resolved once, and all later file reads and writes use these fields.
   */
  private void initCachePaths()
  {
    this.bannerConfigPath = AppUtil.getFilePath("lt_banner_config.dat");
    this.popupConfigPath = AppUtil.getFilePath("lt_popup_config.dat");
    this.autoJumpConfigPath = AppUtil.getFilePath("lt_auto_jump_config.dat");
    if (QLog.isColorLevel())
      QLog.i(LOG_TAG, 2, "initCacheFilePath|bannerConfig:" + this.bannerConfigPath + ",popupConfig:" + this.popupConfigPath + ",AutoJumpConfig:" + this.autoJumpConfigPath);
  }

  /**
   * Fills the conf only when the file exists, is readable and is non-empty; otherwise the conf is
   * left as it was.
   */
  private void loadData(BaseConf paramBaseConf, String paramString)
  {
    if (QLog.isColorLevel())
      QLog.d(LOG_TAG, 2, "loadData|confType:" + paramBaseConf.type + ",fromFile:" + paramString);
    boolean bool = false;
    File localFile = new File(paramString);
    if ((localFile.exists()) && (localFile.canRead()) && (localFile.length() > 0L))
    {
      FileInputStream localFileInputStream = null;
      DataInputStream localDataInputStream = null;
      try
      {
        localFileInputStream = new FileInputStream(localFile);
        if (localFileInputStream.available() > 0)
        {
          localDataInputStream = new DataInputStream(localFileInputStream);
          paramBaseConf.readFrom(localDataInputStream);
          // A config that reads correctly but has already expired is emptied rather than kept.
          if (paramBaseConf.isExpired())
            paramBaseConf.clearUp();
        }
      }
      catch (Exception localException)
      {
        if (QLog.isColorLevel())
          QLog.w(LOG_TAG, 2, QLog.getStackTraceString(localException));
        bool = true;
      }
      catch (Error localError)
      {
        if (QLog.isColorLevel())
          QLog.w(LOG_TAG, 2, QLog.getStackTraceString(localError));
        bool = true;
      }
      finally
      {
        closeQuietly(localDataInputStream);
        closeQuietly(localFileInputStream);
      }
      if (QLog.isColorLevel())
        QLog.d(LOG_TAG, 2, "loadData|confType:" + paramBaseConf.type + ",bErr:" + bool);
      // Any exception or error while reading empties the conf, so a partly read file never leaves
      // half-loaded items.
      if (bool)
        paramBaseConf.clearUp();
    }
  }

  private void deleteStatsData(StatsData4AD paramStatsData4AD)
  {
    this.statsProxy.submitEntityAction(paramStatsData4AD.getKey(), 0, paramStatsData4AD.getTableName(), paramStatsData4AD, 2, null);
  }

  /**
   * Each conf is loaded, published, and only then given the listener, so the load itself is not
   * reported back here and does not rewrite its file.
   */
  private void registerDataListeners()
  {
    loadData(this.bannerConf, this.bannerConfigPath);
    QCallDataCenter.getInstance().putData("key_push_banner_config", this.bannerConf);
    this.bannerConf.addDataChangeListener(this);
    loadData(this.popupConf, this.popupConfigPath);
    QCallDataCenter.getInstance().putData("key_popup_ad_config", this.popupConf);
    this.popupConf.addDataChangeListener(this);
    loadData(this.autoJumpConf, this.autoJumpConfigPath);
    QCallDataCenter.getInstance().putData("key_auto_jump_config", this.autoJumpConf);
    this.autoJumpConf.addDataChangeListener(this);
    // Stored statistics rows are added before the map's listener for the same reason, so they are
    // not saved back to the database.
    List localList = getEntityManager().query(StatsData4AD.class, false, null, null, null, null, null, null);
    if ((localList != null) && (localList.size() > 0))
      this.statsMap.add((Element[])localList.toArray(new StatsData4AD[localList.size()]));
    QCallDataCenter.getInstance().putData("key_statistic_4ad", this.statsMap);
    this.statsMap.addDataChangeListener(this);
  }

  /**
   * The old file is deleted before writing, so a failed write leaves no file behind. Unknown type
   * codes do nothing, and exceptions are only logged.
   */
  private void saveConfigToFile(int paramInt)
  {
    if (QLog.isColorLevel())
      QLog.d(LOG_TAG, 2, "saveConfigToFile|cType=" + paramInt);
    try
    {
      switch (paramInt)
      {
      case 0:
        FileUtil.deleteFile(this.bannerConfigPath);
        writeData(this.bannerConf, this.bannerConfigPath);
        return;
      case 1:
        FileUtil.deleteFile(this.popupConfigPath);
        writeData(this.popupConf, this.popupConfigPath);
        return;
      case 2:
        FileUtil.deleteFile(this.autoJumpConfigPath);
        writeData(this.autoJumpConf, this.autoJumpConfigPath);
        return;
      default:
        return;
      }
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
        QLog.d(LOG_TAG, 2, QLog.getStackTraceString(localException));
    }
  }

  /**
   * The action code sent to statsProxy depends on the row's status; deleteStatsData uses a third
   * code.
   */
  private void saveStatsData(StatsData4AD paramStatsData4AD)
  {
    if (paramStatsData4AD.getStatus() == 1000)
      this.statsProxy.submitEntityAction(paramStatsData4AD.getKey(), 0, paramStatsData4AD.getTableName(), paramStatsData4AD, 0, null);
    else
      this.statsProxy.submitEntityAction(paramStatsData4AD.getKey(), 0, paramStatsData4AD.getTableName(), paramStatsData4AD, 1, null);
  }

  /**
   * Checks again inside the lock, so when the manager is null or closed only one thread creates
   * the replacement.
   */
  private EntityManager getEntityManager()
  {
    if ((this.entityManager == null) || (!this.entityManager.isOpen()))
    {
      synchronized (this.entityManagerLock)
      {
        if ((this.entityManager == null) || (!this.entityManager.isOpen()))
          this.entityManager = this.app.getEntityManagerFactory().createEntityManager();
      }
    }
    return this.entityManager;
  }

  /**
   * The next getEntityManager call then opens a new manager.
   */
  private void closeEntityManager()
  {
    if ((this.entityManager != null) && (this.entityManager.isOpen()))
      this.entityManager.close();
  }

  /**
   * Counts a call against one item only when both now and the call start lie inside the item's
   * startTime..endTime window and the call lasted at least callDuration.
   */
  private void updateCallStatsForConf(CallStatsConf paramCallStatsConf, int paramInt, long paramLong1, long paramLong2)
  {
    if (QLog.isColorLevel())
      QLog.d(LOG_TAG, 2, "updateStatsCallCount|config:" + paramCallStatsConf);
    long l1 = System.currentTimeMillis();
    // paramLong1 is the call start in seconds; the item's times are compared in milliseconds.
    long l2 = paramLong1 * 1000L;
    if ((l1 >= paramCallStatsConf.startTime) && (l1 <= paramCallStatsConf.endTime) && (l2 >= paramCallStatsConf.startTime) && (l2 <= paramCallStatsConf.endTime) && (paramLong2 >= paramCallStatsConf.callDuration))
    {
      StatsData4AD localStatsData4AD = getStatsData(paramCallStatsConf.type, paramCallStatsConf.channel);
      int i = 0;
      if (localStatsData4AD == null)
      {
        localStatsData4AD = new StatsData4AD(paramCallStatsConf.type, paramCallStatsConf.channel);
        i = 1;
      }
      // With a positive callFqcyPeriod, the window is split into periods of that many days counted
      // from startTime. A newly created row starts at zero, so it skips the check.
      if ((i == 0) && (paramCallStatsConf.callFqcyPeriod > 0))
      {
        // reset the count when the last call was before the start of the current period
        long l3 = l1 - paramCallStatsConf.startTime;
        // Example: with startTime S, a period of 7 days and now at S+10 days, l3 is 10 days and 10
        // % 7 leaves 3 days, so l4 is S+7 days. A last call before that restarts the count.
        long l4 = l3 - l3 % (paramCallStatsConf.callFqcyPeriod * ONE_DAY_MILLIS) + paramCallStatsConf.startTime;
        if (localStatsData4AD.lastCallTime < l4)
          localStatsData4AD.curCallCount = 0;
      }
      localStatsData4AD.curCallCount += 1;
      // The call start is stored in milliseconds, the same unit the period check above compares
      // against.
      localStatsData4AD.lastCallTime = l2;
      localStatsData4AD.lastCallType = paramInt;
      if (QLog.isColorLevel())
        QLog.d(LOG_TAG, 2, String.format("updateStatsCallCount|stats:%s", new Object[] { localStatsData4AD }));
      this.statsMap.addAll(new StatsData4AD[] { localStatsData4AD });
    }
  }

  /**
   * Creates the file if needed and writes the conf into it. If writing throws, the file is
   * deleted, so loadData, which skips missing files, never reads a broken one.
   */
  private void writeData(BaseConf paramBaseConf, String paramString)
  {
    if (QLog.isColorLevel())
      QLog.d(LOG_TAG, 2, "writeData|confType:" + paramBaseConf.type + ",toFile:" + paramString);
    File localFile = new File(paramString);
    try
    {
      if (!localFile.exists())
        localFile.createNewFile();
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
        QLog.w(LOG_TAG, 2, "", localException);
    }
    if ((localFile.exists()) && (localFile.canWrite()))
    {
      FileOutputStream localFileOutputStream = null;
      DataOutputStream localDataOutputStream = null;
      int i = 0;
      try
      {
        localFileOutputStream = new FileOutputStream(localFile);
        localDataOutputStream = new DataOutputStream(localFileOutputStream);
        paramBaseConf.writeTo(localDataOutputStream);
      }
      catch (Exception localException)
      {
        i = 1;
        if (QLog.isColorLevel())
          QLog.w(LOG_TAG, 2, "", localException);
      }
      catch (Error localError)
      {
        i = 1;
        if (QLog.isColorLevel())
          QLog.w(LOG_TAG, 2, "", localError);
      }
      finally
      {
        closeQuietly(localFileOutputStream);
        closeQuietly(localDataOutputStream);
        if (i != 0)
          localFile.delete();
      }
    }
  }

  public void addStatsData(StatsData4AD paramStatsData4AD)
  {
    this.statsMap.add(new StatsData4AD[] { paramStatsData4AD });
  }

  /**
   * Rows are keyed as type and channel joined by "-"; for example, type 1 and channel 42 give
   * "1-42".
   */
  public StatsData4AD getStatsData(byte paramByte, long paramLong)
  {
    return (StatsData4AD)this.statsMap.findByKey(paramByte + "-" + paramLong);
  }

  /**
   * Routes each change by its source's name. A source with no name becomes "" and matches no
   * branch.
   */
  @Override
  public void onDataChanged(DataChangeEvent paramDataChangeEvent)
  {
    int i = 0;
    Syncable localSyncable = paramDataChangeEvent.getSource();
    String str;
    if (localSyncable != null)
      str = localSyncable.getName();
    else
      str = "";
    if (QLog.isColorLevel())
      QLog.d(LOG_TAG, 2, String.format("onDataChanged|name=%s,type=%d", new Object[] { str, Integer.valueOf(paramDataChangeEvent.getType()) }));
    if ("key_push_banner_config".equals(str))
    {
      saveConfigToFile(0);
    }
    else if ("key_popup_ad_config".equals(str))
    {
      saveConfigToFile(1);
    }
    else if ("key_auto_jump_config".equals(str))
    {
      saveConfigToFile(2);
    }
    else if ("key_statistic_4ad".equals(str))
    {
      Element[] arrayOfElement;
      switch (paramDataChangeEvent.getType())
      {
      // Types 2, 4 and 15 save every StatsData4AD element, type 3 deletes them, and other types
      // are ignored. Elements of other classes are skipped.
      case 2:
      case 4:
      case 15:
        arrayOfElement = paramDataChangeEvent.getElements();
        if ((arrayOfElement != null) && (arrayOfElement.length >= 1))
        {
          int j = arrayOfElement.length;
          for (; i < j; i++)
          {
            Element localElement = arrayOfElement[i];
            if (localElement instanceof StatsData4AD)
              saveStatsData((StatsData4AD)localElement);
          }
        }
        break;
      case 3:
        arrayOfElement = paramDataChangeEvent.getElements();
        if ((arrayOfElement != null) && (arrayOfElement.length >= 1))
        {
          int j = arrayOfElement.length;
          for (; i < j; i++)
          {
            Element localElement = arrayOfElement[i];
            if (localElement instanceof StatsData4AD)
              deleteStatsData((StatsData4AD)localElement);
          }
        }
        break;
      default:
        break;
      }
    }
  }

  @Override
  public void onSyncableReplaced(String paramString, Syncable paramSyncable1, Syncable paramSyncable2)
  {
    if (QLog.isColorLevel())
      QLog.d(LOG_TAG, 2, String.format("onRootDataChanged|rootKey=%s,oldValue=%s,value=%s", new Object[] { paramString, paramSyncable1, paramSyncable2 }));
  }

  public PicAndAdConf getBannerConf()
  {
    return this.bannerConf;
  }

  public PopupAdConf getPopupConf()
  {
    return this.popupConf;
  }

  public AutoJumpConf getAutoJumpConf()
  {
    return this.autoJumpConf;
  }

  /**
   * Empties the in-memory configs and statistics and closes the database handle; configs are
   * loaded again by stop().
   */
  @Override
  public void start()
  {
    this.bannerConf.clearItems();
    this.popupConf.clearItems();
    this.autoJumpConf.clearItems();
    this.statsMap.clear();
    closeEntityManager();
  }

  @Override
  public void stop()
  {
    registerDataListeners();
  }

  /**
   * paramLong1 is the call start in seconds and paramLong2 the duration. Only calls with a
   * positive duration raise the total count in AdPrefs, but every item is still checked, and each
   * item applies its own minimum duration.
   */
  public void updateStatsCallCount(int paramInt, long paramLong1, long paramLong2)
  {
    if (QLog.isColorLevel())
      QLog.d(LOG_TAG, 2, "updateStatsCallCount|type:" + paramInt + ",time:" + paramLong1 + ",duration:" + paramLong2);
    if (paramLong2 > 0L)
      AdPrefs.setCallTimesTotal(AdPrefs.getCallTimesTotal() + 1);
    for (PopupAdConf.ConfigItem localConfigItem : (List<PopupAdConf.ConfigItem>)this.popupConf.copyItems())
      updateCallStatsForConf(localConfigItem, paramInt, paramLong1, paramLong2);
    for (AutoJumpConf.ConfigItem localConfigItem : (List<AutoJumpConf.ConfigItem>)this.autoJumpConf.copyItems())
      updateCallStatsForConf(localConfigItem, paramInt, paramLong1, paramLong2);
    // One custom event is fired after all items are processed, rather than one per item.
    DataChangeEvent localDataChangeEvent = DataChangeEvent.createCustomEvent(this.statsMap, 20002, "update call stats count");
    this.statsMap.fireCustomDataChangeEvent(localDataChangeEvent);
  }
}

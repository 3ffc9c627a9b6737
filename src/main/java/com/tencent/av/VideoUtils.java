/*
 * Builds, validates and launches voice and video calls, multi-party calls and plain system dials,
 * and records their results as messages and statistics. For a one-to-one call, startVideo cleans
 * up a RequestParam, checkParam validates it with a toast or dialog on each failure,
 * startVideoInner runs the device, audio, shield and network checks, and doStartVideo opens
 * VideoChatActivity with the param as an extra. Multi-party helpers turn discussion members or
 * chooser entries into ChooserInfo or PhoneNumInfo lists, and then either start MultiChatActivity
 * or hand the list to the VideoHandler from getHandler(5). A system dial keeps its param in
 * sSystemCallParam until querySystemCallLog turns the newest call log row into a message and
 * clears it, while AdPrefs holds the multi-chat create time and in-call flag shared by the create,
 * invite and end helpers.
 */
package com.tencent.av;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;

import com.tencent.av.activity.MultiChatActivity;
import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.config.ConfigSystemImpl;
import com.tencent.av.core.VcSystemInfo;
import com.tencent.lightalk.DialFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.AppRuntime;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageHandler;
import com.tencent.lightalk.app.message.MessageRecordFactory;
import com.tencent.lightalk.app.message.MessageManagerUtils;
import com.tencent.lightalk.app.qav.speedtest.SpeedTestInfo;
import com.tencent.lightalk.app.qav.speedtest.SpeedTestResult;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.PhoneContact;
import com.tencent.lightalk.data.PhoneNumInfo;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.ptt.PttManager;
import com.tencent.lightalk.stackblur.StackBlur;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.DiscussionCache;
import unnamed.DiscussionFacade;
import unnamed.FriendFacade;
import unnamed.FriendHandler;
import unnamed.PhoneContactManager;
import unnamed.RecentCallHelper;
import unnamed.VideoChatContext;
import unnamed.VideoHandler;
import unnamed.VideoManager;

public class VideoUtils
{
  /**
   * Results of checkDeviceSupport; startVideoInner treats either non-zero value as a reason to
   * refuse the call.
   */
  public static final int SUPPORTED = 0;
  public static final int DEVICE_NOT_SUPPORT = 1;
  public static final int SDK_NOT_SUPPORT = 2;
  private static final String TAG = "Q.video." + VideoUtils.class.getSimpleName();
  /**
   * Param of the last system dial started from an Activity. doStartSystemCall sets it, and
   * querySystemCallLog reads it and then clears it, so one dial yields at most one call-log
   * message.
   */
  private static RequestParam sSystemCallParam = null;
  /**
   * Created and registered by the first registerCallLogObserver call; later calls see it non-null
   * and register nothing more.
   */
  private static ContentObserver sCallLogObserver = null;
  public static RequestParam sRequestParam = null;
  
  public static void prepareParam(RequestParam paramRequestParam) {}
  
  /**
   * Normalises the param in place, then validates and launches it. Returns false for a null param
   * or one that checkParam rejects, and otherwise whatever startVideoInner returns. A null param
   * still goes to checkParam, so the user sees the invalid-number toast.
   */
  public static boolean startVideo(RequestParam paramRequestParam)
  {
    boolean flag = false;
    if (paramRequestParam != null)
    {
      DebugLog.log("videoutils", "startVideo: param.toPhone=" + paramRequestParam.toPhone + ", param.peerUin4Info=" + paramRequestParam.peerUin4Info + ", accountType=" + paramRequestParam.accountType + ", accountId=" + paramRequestParam.accountId, new Object[0]);
      if (paramRequestParam.toPhone != null)
      {
        // Everything from the first backslash on is dropped, so "5550100\9" becomes "5550100". A
        // backslash at index 0 is kept, because i1 must be positive.
        int i1 = paramRequestParam.toPhone.indexOf("\\");
        if ((i1 != -1) && (i1 > 0))
        {
          String str = paramRequestParam.toPhone;
          paramRequestParam.toPhone = paramRequestParam.toPhone.substring(0, i1);
          DebugLog.log(TAG, "subString src:%s,to:%s", new Object[] { str, paramRequestParam.toPhone });
        }
      }
      // Leading zeros are stripped only for freeType 4 with a non-empty toQQUin.
      if ((paramRequestParam.freeType == 4) && (!StringUtils.isEmptyUin(paramRequestParam.toQQUin)))
      {
        String str = paramRequestParam.toQQUin;
        int n = str.length();
        int m = 0;
        // count the leading zeros; a uin made only of zeros is left as it is
        while (true)
        {
          if (m >= n)
          {
            m = 0;
            break;
          }
          if (!"0".equals(String.valueOf(str.charAt(m)))) {
            break;
          }
          m += 1;
        }
        // Example: "00123" stops the loop at m = 2, so toQQUin and peerUin4Info both become "123".
        // "123" leaves m at 0, and nothing changes.
        if (m > 0)
        {
          paramRequestParam.toQQUin = str.substring(m);
          paramRequestParam.peerUin4Info = paramRequestParam.toQQUin;
        }
        DebugLog.log(TAG, "filter qquin src:%s,to:%s", new Object[] { str, paramRequestParam.toQQUin });
      }
      // peerUin is chosen by freeType: 1 and 3 take toPhone, 2 takes toQCallUin and 4 takes
      // toQQUin. Any other freeType leaves peerUin as it was, and checkParam then rejects the
      // param for its freeType.
      switch (paramRequestParam.freeType)
      {
      case 1: 
        paramRequestParam.peerUin = paramRequestParam.toPhone;
        break;
      case 2: 
        paramRequestParam.peerUin = paramRequestParam.toQCallUin;
        break;
      case 3: 
        paramRequestParam.peerUin = paramRequestParam.toPhone;
        break;
      case 4: 
        paramRequestParam.peerUin = paramRequestParam.toQQUin;
        break;
      default: 
        break;
      }
      // peerUin4Info is filled only when it is empty, from the id that matches uinType. A uinType
      // other than 0, 10000 or 10003 falls back to toQCallUin, as 10000 does. A value already set,
      // for example by the zero-stripping above or by doCall, is kept.
      if (StringUtils.isEmptyUin(paramRequestParam.peerUin4Info)) {
        switch (paramRequestParam.uinType)
        {
        case 0: 
          paramRequestParam.peerUin4Info = paramRequestParam.toQQUin;
          break;
        case 10000: 
          paramRequestParam.peerUin4Info = paramRequestParam.toQCallUin;
          break;
        case 10003: 
          paramRequestParam.peerUin4Info = paramRequestParam.toPhone;
          break;
        default: 
          paramRequestParam.peerUin4Info = paramRequestParam.toQCallUin;
          break;
        }
      }
    }
    // saveLastCallName runs before startVideoInner, so the callee name is stored even when a later
    // device, network or dialog check stops the call.
    if (checkParam(paramRequestParam))
    {
      saveLastCallName(paramRequestParam);
      flag = startVideoInner(paramRequestParam);
    }
    return flag;
  }
  
  /**
   * Starts MultiChatActivity for the chosen members. paramChooserInfo is the caller's own entry,
   * paramString is the discussion uin, and paramInt1 goes out as key_from. A null or empty member
   * list, or no network, ends the call with a log or toast and starts nothing. The ChooserInfo
   * objects in the list are changed in place before they are put in the intent.
   */
  public static void createMultiChat(Activity paramActivity, ArrayList<ChooserInfo> paramArrayList, ChooserInfo paramChooserInfo, String paramString, int paramInt1, int paramInt2, long paramLong)
  {
    DebugLog.log("videoutils", "create multi chat: accountType=" + paramInt2 + ", accountId=" + paramLong, new Object[0]);
    if ((paramArrayList == null) || (paramArrayList.size() == 0))
    {
      QLog.w(TAG, 1, "createMultiChat error! phones is null!");
      return;
    }
    if (!NetworkUtils.isNetworkAvailable(paramActivity))
    {
      CustomToast.makeToastRes(paramActivity, R.string.net_error_tip, 0).showToastAndGet(paramActivity.getResources().getDimensionPixelOffset(R.dimen.title_bar_height));
      return;
    }
    // The remaining multi-person time from CardManager (service 4) is sent as key_balance.
    int i1 = ((CardManager)QCallApplication.getInstance().getAppController().getService(4)).getMultiPersonTimeLeft();
    FriendFacade localFriendFacade = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
    Friend localFriend;
    Iterator<ChooserInfo> localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      ChooserInfo localChooserInfo = localIterator.next();
      // A member with no phone takes the phone of the friend whose uin matches; if no friend is
      // found, the phone stays empty.
      if ((localChooserInfo.getPhone() == null) || (TextUtils.isEmpty(localChooserInfo.getPhone())))
      {
        localFriend = localFriendFacade.getFriendByUin(localChooserInfo.uin);
        if (localFriend != null) {
          localChooserInfo.setPhone(localFriend.phoneNum);
        }
      }
      // For uinType 10003 the uin is replaced by the phone after the fill-in above, so a phone
      // found through the friend lookup is what ends up as the uin.
      if (localChooserInfo.uinType == 10003) {
        localChooserInfo.uin = localChooserInfo.getPhone();
      }
    }
    Intent localIntent = new Intent(paramActivity, MultiChatActivity.class);
    localIntent.putParcelableArrayListExtra("key_info", paramArrayList);
    localIntent.putExtra("key_balance", i1);
    localIntent.putExtra("key_own", paramChooserInfo);
    localIntent.putExtra("key_uin", paramString);
    localIntent.putExtra("key_from", paramInt1);
    localIntent.putExtra("key_account_type", paramInt2);
    localIntent.putExtra("key_account_id", paramLong);
    // addMultiChatMembersReq measures its 3000 ms window from the create time set here.
    // cancelMultiChatReq and notifyRingEnd clear the in-multi-chat flag again.
    AdPrefs.setMultiChatCreateTime(System.currentTimeMillis());
    AdPrefs.setInMultiChat(true);
    paramActivity.startActivity(localIntent);
  }
  
  /**
   * Builds the member list of discussion paramString from DiscussionCache (manager 17) and passes
   * it to createMultiChat, which checks the network again and starts the activity.
   */
  public static void createMultiChatFromDiscussion(Activity paramActivity, String paramString, int paramInt1, int paramInt2, long paramLong)
  {
    DebugLog.log("videoutils", "create multi chat: accountType=" + paramInt2 + ", accountId=" + paramLong, new Object[0]);
    if (!NetworkUtils.isNetworkAvailable(paramActivity))
    {
      CustomToast.makeToastRes(paramActivity, R.string.net_error_tip, 0).showToastAndGet(paramActivity.getResources().getDimensionPixelOffset(R.dimen.title_bar_height));
      return;
    }
    String str = QCallApplication.getInstance().getAccountId();
    List localList = ((DiscussionCache)QCallApplication.getInstance().getAppController().getManager(17)).getMembers(paramString);
    ArrayList<ChooserInfo> localArrayList = new ArrayList<ChooserInfo>();
    ChooserInfo localChooserInfo = new ChooserInfo();
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      DiscussionMember localDiscussionMember = (DiscussionMember)localIterator.next();
      // The member whose memberuin equals the current account id becomes the own entry, with
      // uinType 10000. If no member matches, createMultiChat gets a blank own entry.
      if (str.equals(localDiscussionMember.memberuin))
      {
        localChooserInfo.uin = localDiscussionMember.memberuin;
        localChooserInfo.setPhone(localDiscussionMember.phone);
        localChooserInfo.name = localDiscussionMember.membernickname;
        localChooserInfo.uinType = 10000;
      }
      else
      {
        ChooserInfo localChooserInfo1 = new ChooserInfo();
        // Other members are mapped by user_type. A user_type of 0 gives uin = memberuin, phone =
        // phone and uinType 10000; any other value swaps the two, giving uin = phone, phone =
        // memberuin and uinType 10003.
        localChooserInfo1.uin = localDiscussionMember.user_type == 0 ? localDiscussionMember.memberuin : localDiscussionMember.phone;
        localChooserInfo1.setPhone(localDiscussionMember.user_type == 0 ? localDiscussionMember.phone : localDiscussionMember.memberuin);
        localChooserInfo1.uinType = localDiscussionMember.user_type == 0 ? 10000 : 10003;
        localChooserInfo1.name = localDiscussionMember.membernickname;
        localArrayList.add(localChooserInfo1);
      }
    }
    createMultiChat(paramActivity, localArrayList, localChooserInfo, paramString, paramInt1, paramInt2, paramLong);
  }
  
  /**
   * Opens MultiChatActivity to join the existing multi-party call paramArrayOfByte of discussion
   * paramString, with key_invite true. The member list is built the same way as in
   * createMultiChatFromDiscussion, but the activity is started here directly. So members get no
   * friend-phone fill-in, and no key_from, key_account_type or key_account_id extras are sent.
   */
  public static void inviteMultiChat(Activity paramActivity, String paramString, byte[] paramArrayOfByte)
  {
    if (!NetworkUtils.isNetworkAvailable(paramActivity))
    {
      CustomToast.makeToastRes(paramActivity, R.string.net_error_tip, 0).showToastAndGet(paramActivity.getResources().getDimensionPixelOffset(R.dimen.title_bar_height));
      return;
    }
    // Without a config id the method only logs and returns; no toast is shown.
    if (paramArrayOfByte == null)
    {
      DebugLog.log(TAG, "inviteMultiChat| configId is null.", new Object[0]);
      return;
    }
    // The config bytes are turned into a String with the platform default charset, for this log
    // line only.
    DebugLog.log(TAG, "inviteMultiChat|discussUin:%s, configId:%s", new Object[] { paramString, new String(paramArrayOfByte) });
    String str = QCallApplication.getInstance().getAccountId();
    List localList = ((DiscussionCache)QCallApplication.getInstance().getAppController().getManager(17)).getMembers(paramString);
    ArrayList<ChooserInfo> localArrayList = new ArrayList<ChooserInfo>();
    ChooserInfo localChooserInfo = new ChooserInfo();
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      DiscussionMember localDiscussionMember = (DiscussionMember)localIterator.next();
      if (str.equals(localDiscussionMember.memberuin))
      {
        localChooserInfo.uin = localDiscussionMember.memberuin;
        localChooserInfo.setPhone(localDiscussionMember.phone);
        localChooserInfo.name = localDiscussionMember.membernickname;
        localChooserInfo.uinType = 10000;
      }
      else
      {
        ChooserInfo localChooserInfo1 = new ChooserInfo();
        localChooserInfo1.uin = localDiscussionMember.user_type == 0 ? localDiscussionMember.memberuin : localDiscussionMember.phone;
        localChooserInfo1.setPhone(localDiscussionMember.user_type == 0 ? localDiscussionMember.phone : localDiscussionMember.memberuin);
        localChooserInfo1.uinType = localDiscussionMember.user_type == 0 ? 10000 : 10003;
        localChooserInfo1.name = localDiscussionMember.membernickname;
        localArrayList.add(localChooserInfo1);
      }
    }
    int i1 = ((CardManager)QCallApplication.getInstance().getAppController().getService(4)).getMultiPersonTimeLeft();
    Intent localIntent = new Intent(paramActivity, MultiChatActivity.class);
    localIntent.putParcelableArrayListExtra("key_info", localArrayList);
    localIntent.putExtra("key_balance", i1);
    localIntent.putExtra("key_own", localChooserInfo);
    localIntent.putExtra("key_uin", paramString);
    localIntent.putExtra("key_invite", true);
    localIntent.putExtra("key_configId", paramArrayOfByte);
    // Sets the same AdPrefs create time and in-multi-chat flag as createMultiChat.
    AdPrefs.setMultiChatCreateTime(System.currentTimeMillis());
    AdPrefs.setInMultiChat(true);
    paramActivity.startActivity(localIntent);
  }
  
  /**
   * Invites one phone number to multi-party call paramArrayOfByte. The number goes in a single
   * PhoneNumInfo with uin "0" and phoneType 0, and the statistics event carries
   * PhoneUtils.isLocalNumber of that number. Returns false without any request when the number is
   * empty, and otherwise the handler's result.
   */
  public static boolean inviteMultiChatReq(byte[] paramArrayOfByte, String paramString)
  {
    boolean bool = false;
    if (TextUtils.isEmpty(paramString))
    {
      QLog.w(TAG, 1, "inviteMultiChatReq error! phones is null!");
      return bool;
    }
    VideoHandler localVideoHandler = (VideoHandler)VideoChatContext.getInstance().getApplication().getAppController().getHandler(5);
    ArrayList localArrayList = new ArrayList();
    PhoneNumInfo localPhoneNumInfo = new PhoneNumInfo();
    localPhoneNumInfo.phoneNum = paramString;
    localPhoneNumInfo.uin = "0";
    localPhoneNumInfo.phoneType = 0;
    localArrayList.add(localPhoneNumInfo);
    int i1 = PhoneUtils.isLocalNumber(paramString);
    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80058E4", "0X80058E4", i1, 0, "", "", "", "");
    // The last argument false marks this as a phone-number invite; inviteMultiChatReqByQCallId
    // passes true.
    bool = localVideoHandler.inviteMultiChatReq(localArrayList, paramArrayOfByte, false);
    return bool;
  }
  
  /**
   * Invites one member by id rather than by phone: phoneNum is null, uin is the id and phoneType
   * is 1, and the statistics event has a fixed value of 1. Returns false without a request for an
   * empty id.
   */
  public static boolean inviteMultiChatReqByQCallId(byte[] paramArrayOfByte, String paramString)
  {
    boolean bool = false;
    if (TextUtils.isEmpty(paramString))
    {
      QLog.w(TAG, 1, "inviteMultiChatReqByQCallId error! phones is null!");
      return bool;
    }
    VideoHandler localVideoHandler = (VideoHandler)VideoChatContext.getInstance().getApplication().getAppController().getHandler(5);
    ArrayList localArrayList = new ArrayList();
    PhoneNumInfo localPhoneNumInfo = new PhoneNumInfo();
    localPhoneNumInfo.phoneNum = null;
    localPhoneNumInfo.uin = paramString;
    localPhoneNumInfo.phoneType = 1;
    localArrayList.add(localPhoneNumInfo);
    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80058E4", "0X80058E4", 1, 0, "", "", "", "");
    bool = localVideoHandler.inviteMultiChatReq(localArrayList, paramArrayOfByte, true);
    return bool;
  }
  
  /**
   * Converts chooser entries to PhoneNumInfo and asks the VideoHandler to create the multi-party
   * call, passing paramLong1, paramInt and paramLong2 through unchanged. The list must not be
   * null, as it is iterated without a check.
   */
  public static void sendMultiChatRequest(ArrayList<ChooserInfo> paramArrayList, long paramLong1, int paramInt, long paramLong2)
  {
    VideoHandler localVideoHandler = (VideoHandler)VideoChatContext.getInstance().getApplication().getAppController().getHandler(5);
    ArrayList localArrayList = new ArrayList();
    Iterator<ChooserInfo> localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      ChooserInfo localChooserInfo = localIterator.next();
      PhoneNumInfo localPhoneNumInfo = new PhoneNumInfo();
      localPhoneNumInfo.uin = localChooserInfo.uin;
      String str = localChooserInfo.getPhone();
      // A phone that PhoneUtils.isValidPhoneNumber rejects is sent as null, which leaves only uin
      // and phoneType to identify that member.
      if (PhoneUtils.isValidPhoneNumber(str)) {
        localPhoneNumInfo.phoneNum = str;
      } else {
        localPhoneNumInfo.phoneNum = null;
      }
      localPhoneNumInfo.phoneType = localChooserInfo.phoneType;
      localArrayList.add(localPhoneNumInfo);
    }
    localVideoHandler.createMultiChatReq(localArrayList, paramLong1, paramInt, paramLong2);
  }
  
  /**
   * Wraps each number in a PhoneNumInfo with uin "0" and no phoneType set, and sends them with
   * queryMultiChatReq for config paramArrayOfByte. A null or empty list returns false before the
   * handler is fetched.
   */
  public static boolean createMultiChatReq(byte[] paramArrayOfByte, List<String> paramList)
  {
    boolean bool = false;
    if ((paramList == null) || (paramList.size() == 0))
    {
      QLog.w(TAG, 1, "createMultiChat error! phones is null!");
      return bool;
    }
    VideoHandler localVideoHandler = (VideoHandler)VideoChatContext.getInstance().getApplication().getAppController().getHandler(5);
    ArrayList localArrayList = new ArrayList();
    Iterator<String> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      String str = localIterator.next();
      PhoneNumInfo localPhoneNumInfo = new PhoneNumInfo();
      localPhoneNumInfo.phoneNum = str;
      localPhoneNumInfo.uin = "0";
      localArrayList.add(localPhoneNumInfo);
    }
    bool = localVideoHandler.queryMultiChatReq(paramArrayOfByte, localArrayList);
    return bool;
  }
  
  /**
   * Removes one member, given by phone, from multi-party call paramArrayOfByte. It sends a single
   * PhoneNumInfo with uin "0" and phoneType 0, plus a statistics event carrying isLocalNumber of
   * that phone. An empty phone returns false with no request.
   */
  public static boolean kickMultiChatReq(byte[] paramArrayOfByte, String paramString)
  {
    boolean bool = false;
    if (TextUtils.isEmpty(paramString))
    {
      QLog.w(TAG, 1, "kickMultiChatReq error! kickPhone is null!");
      return bool;
    }
    VideoHandler localVideoHandler = (VideoHandler)VideoChatContext.getInstance().getApplication().getAppController().getHandler(5);
    ArrayList localArrayList = new ArrayList();
    PhoneNumInfo localPhoneNumInfo = new PhoneNumInfo();
    localPhoneNumInfo.phoneNum = paramString;
    localPhoneNumInfo.uin = "0";
    localPhoneNumInfo.phoneType = 0;
    localArrayList.add(localPhoneNumInfo);
    int i1 = PhoneUtils.isLocalNumber(paramString);
    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80058E5", "0X80058E5", i1, 0, "", "", "", "");
    bool = localVideoHandler.kickMultiChatReq(paramArrayOfByte, localArrayList);
    return bool;
  }
  
  /**
   * Works like kickMultiChatReq but by id: phoneNum is the empty string, uin is the id and
   * phoneType is 1, and the statistics value is a fixed 1.
   */
  public static boolean kickMultiChatReqByQCallId(byte[] paramArrayOfByte, String paramString)
  {
    boolean bool = false;
    if (TextUtils.isEmpty(paramString))
    {
      QLog.w(TAG, 1, "kickMultiChatReq error! kickPhone is null!");
      return bool;
    }
    VideoHandler localVideoHandler = (VideoHandler)VideoChatContext.getInstance().getApplication().getAppController().getHandler(5);
    ArrayList localArrayList = new ArrayList();
    PhoneNumInfo localPhoneNumInfo = new PhoneNumInfo();
    localPhoneNumInfo.phoneNum = "";
    localPhoneNumInfo.uin = paramString;
    localPhoneNumInfo.phoneType = 1;
    localArrayList.add(localPhoneNumInfo);
    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80058E5", "0X80058E5", 1, 0, "", "", "", "");
    bool = localVideoHandler.kickMultiChatReq(paramArrayOfByte, localArrayList);
    return bool;
  }
  
  /**
   * Invites several numbers to multi-party call paramArrayOfByte in one request, each with uin
   * "0". A null config id or list returns false; an empty list still sends a request with no
   * members.
   */
  public static boolean addMultiChatMembersReq(byte[] paramArrayOfByte, List<String> paramList)
  {
    boolean bool = false;
    if ((paramArrayOfByte == null) || (paramList == null)) {
      return bool;
    }
    VideoHandler localVideoHandler = (VideoHandler)VideoChatContext.getInstance().getApplication().getAppController().getHandler(5);
    ArrayList localArrayList = new ArrayList();
    Iterator<String> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      String str = localIterator.next();
      PhoneNumInfo localPhoneNumInfo = new PhoneNumInfo();
      localPhoneNumInfo.phoneNum = str;
      localPhoneNumInfo.uin = "0";
      localArrayList.add(localPhoneNumInfo);
    }
    long l2 = AdPrefs.getMultiChatCreateTime();
    long l1 = System.currentTimeMillis();
    // When members are added within 3000 ms of the create time stored by createMultiChat or
    // inviteMultiChat, the time of this invite is stored too. Example: created at 10000 ms and
    // added at 12500 ms gives 2500 < 3000, so the invite time is saved; added at 13500 ms, it is
    // not.
    if (l1 - l2 < 3000L) {
      AdPrefs.setMultiChatInviteTime(l1);
    }
    bool = localVideoHandler.inviteMultiChatReq(localArrayList, paramArrayOfByte, false);
    return bool;
  }
  
  /**
   * Ends the multi-party call configId for the numbers; false without a call or numbers.
   */
  public static boolean cancelMultiChatReq(byte[] paramArrayOfByte, List<String> paramList)
  {
    if ((paramArrayOfByte == null) || (paramList == null)) {
      return false;
    }
    VideoHandler localVideoHandler = (VideoHandler)VideoChatContext.getInstance().getApplication().getAppController().getHandler(5);
    ArrayList localArrayList = new ArrayList();
    for (String str : paramList)
    {
      PhoneNumInfo localPhoneNumInfo = new PhoneNumInfo();
      localPhoneNumInfo.phoneNum = str;
      localPhoneNumInfo.uin = "0";
      localArrayList.add(localPhoneNumInfo);
    }
    // The in-multi-chat flag is cleared before the request is sent, so it stays cleared even when
    // endMultiChatReq returns false.
    AdPrefs.setInMultiChat(false);
    return localVideoHandler.endMultiChatReq(paramArrayOfByte, localArrayList);
  }
  
  /**
   * The end tone of the multi-party call of discussion paramString has played: no multi-party
   * call is going on any more.
   */
  public static void notifyRingEnd(String paramString, boolean paramBoolean)
  {
    DebugLog.log(TAG, "notifyRingEnd|uin:%s, quit:%s", new Object[] { paramString, Boolean.valueOf(paramBoolean) });
    // The quit flag is only logged; the in-multi-chat flag is cleared whatever its value.
    AdPrefs.setInMultiChat(false);
  }
  
  /**
   * Shows the fixed t9_not_invalid_qq toast whatever the failure, and logs the detailed format
   * string with its arguments.
   */
  private static void toastInvalidAndLog(String paramString, Object... paramVarArgs)
  {
    CustomToast.makeToastRes(BaseApplication.getContext(), R.string.t9_not_invalid_qq, 0).show();
    DebugLog.log(TAG, paramString, paramVarArgs);
  }
  
  /**
   * Works like toastInvalidAndLog but takes a caller-chosen string resource; it is used for the
   * no-prefix, bad-phone and self-call cases.
   */
  private static void toastAndLog(int paramInt, String paramString, Object... paramVarArgs)
  {
    CustomToast.makeToastRes(BaseApplication.getContext(), paramInt, 0).show();
    DebugLog.log(TAG, paramString, paramVarArgs);
  }
  
  /**
   * Validates a param after startVideo has normalised it. The checks run in order: null param,
   * freeType in 1 to 4, non-empty peerUin, then the rules of the freeType: ids for 2, account
   * binding and numbers for 4, phones for 1 and 3. Each failure shows a toast, a dialog or a bind
   * screen and returns false at once; a param returns true only after passing every check.
   */
  private static boolean checkParam(RequestParam paramRequestParam)
  {
    boolean bool = false;
    if (paramRequestParam == null)
    {
      toastInvalidAndLog("checkParam error,param == null", new Object[0]);
      return bool;
    }
    DebugLog.log(TAG, "checkParam,%s", new Object[] { paramRequestParam.toString() });
    if ((paramRequestParam.freeType != 2) && (paramRequestParam.freeType != 3) && (paramRequestParam.freeType != 4) && (paramRequestParam.freeType != 1))
    {
      toastInvalidAndLog("checkParam error,param.freeType invalid,\n freeTpype:%s,", new Object[] { Integer.valueOf(paramRequestParam.freeType) });
      return bool;
    }
    if (StringUtils.isEmptyUin(paramRequestParam.peerUin))
    {
      toastInvalidAndLog("checkParam error,param.peeruin invalid,\n peeruin:%s", new Object[] { paramRequestParam.peerUin });
      return bool;
    }
    // freeType 2 needs a valid toQCallUin and fromUin. toPhone is checked only when present, and a
    // call to one's own id is refused.
    if (paramRequestParam.freeType == 2)
    {
      if (!StringUtils.isValidUin(paramRequestParam.toQCallUin))
      {
        toastInvalidAndLog("checkParam error,param.toUin invalid,\n touin:%s", new Object[] { paramRequestParam.toQCallUin });
        return bool;
      }
      if (!StringUtils.isValidUin(paramRequestParam.fromUin))
      {
        toastInvalidAndLog("checkParam error,param.fromUin invalid,\n fromuin:%s", new Object[] { paramRequestParam.fromUin });
        return bool;
      }
      if (!TextUtils.isEmpty(paramRequestParam.toPhone)) {
        // A checkPhoneNumber result of 1 gives the no-prefix toast and a statistics event, and 2
        // gives the bad-phone toast; any other result passes.
        switch (StringUtils.checkPhoneNumber(paramRequestParam.toPhone, paramRequestParam.fromPhone))
        {
        default: 
          break;
        case 1: 
          toastAndLog(R.string.qav_error_no_prefix, "checkParam error,param.fromPhone invalid,\n fromPhone:%s", new Object[] { paramRequestParam.fromPhone });
          StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C12", "0X8005C12", 0, 0, "", "", "", "");
          return bool;
        case 2: 
          toastAndLog(R.string.qav_error_error_phone, "checkParam error,param.fromPhone invalid,\n fromPhone:%s", new Object[] { paramRequestParam.fromPhone });
          return bool;
        }
      }
      if (paramRequestParam.fromUin.equals(paramRequestParam.toQCallUin))
      {
        toastAndLog(R.string.qav_error_selfcall, "checkParam error,param.fromUin equals  toQCallUin,\n fromUin:%s,toQCallUin:%s", new Object[] { paramRequestParam.fromUin, paramRequestParam.toQCallUin });
        return bool;
      }
    }
    if (paramRequestParam.freeType == 4)
    {
      SimpleAccount localSimpleAccount = QCallApplication.getInstance().getAccount();
      // i1 is 1 when the account is bound, and i2 is 1 when it has a valid number; a null account
      // gives 0 for both.
      int i1 = (localSimpleAccount != null) && (localSimpleAccount.isBinded()) ? 1 : 0;
      int i2 = (localSimpleAccount != null) && (localSimpleAccount.isHasValidQQNum()) ? 1 : 0;
      // The number check comes first, so an account with no valid number is sent to the bind
      // screen even if it is bound. The context is cast to Activity here, so for freeType 4 it
      // must be one.
      if (i2 == 0)
      {
        QCallUtils.startRunTimeBindQQ((Activity)paramRequestParam.context, 2);
        return bool;
      }
      if (i1 == 0)
      {
        QCallUtils.showBindQQDialog(paramRequestParam.context);
        return bool;
      }
      // Both numbers must pass StringUtils.isValidUin, and a call to one's own number is refused.
      if (!StringUtils.isValidUin(paramRequestParam.toQQUin))
      {
        toastInvalidAndLog("checkParam error,param.toQQUin invalid,\n toQQ:%s", new Object[] { paramRequestParam.toQQUin });
        return bool;
      }
      if (!StringUtils.isValidUin(paramRequestParam.fromQQ))
      {
        toastInvalidAndLog("checkParam error,param.fromQQ invalid,\n fromQQ:%s", new Object[] { paramRequestParam.fromQQ });
        return bool;
      }
      if (paramRequestParam.fromQQ.equals(paramRequestParam.toQQUin))
      {
        toastAndLog(R.string.qav_error_selfcall, "checkParam error,param.fromQQ equals  toQQUin,\n fromPhone:%s,toQQUin:%s", new Object[] { paramRequestParam.fromQQ, paramRequestParam.toQQUin });
        return bool;
      }
    }
    // freeType 1 and 3 need a valid fromPhone; toPhone itself is judged only through
    // checkPhoneNumber.
    if ((paramRequestParam.freeType == 3) || (paramRequestParam.freeType == 1))
    {
      if (!PhoneUtils.isValidPhoneNumber(paramRequestParam.fromPhone))
      {
        toastInvalidAndLog("checkParam error,param.fromPhone invalid,\n fromPhone:%s", new Object[] { paramRequestParam.fromPhone });
        return bool;
      }
      switch (StringUtils.checkPhoneNumber(paramRequestParam.toPhone, paramRequestParam.fromPhone))
      {
      default: 
        break;
      case 1: 
        toastAndLog(R.string.qav_error_no_prefix, "checkParam error,param.fromPhone invalid,\n fromPhone:%s", new Object[] { paramRequestParam.fromPhone });
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C12", "0X8005C12", 0, 0, "", "", "", "");
        return bool;
      case 2: 
        toastAndLog(R.string.qav_error_error_phone, "checkParam error,param.fromPhone invalid,\n fromPhone:%s", new Object[] { paramRequestParam.fromPhone });
        return bool;
      }
      // A self call is caught by equality or by fromPhone containing toPhone. For example,
      // fromPhone "+865550100" with toPhone "5550100" gives indexOf 3, and the call is refused.
      if ((paramRequestParam.fromPhone.equals(paramRequestParam.toPhone)) || (paramRequestParam.fromPhone.indexOf(paramRequestParam.toPhone) != -1))
      {
        toastAndLog(R.string.qav_error_selfcall, "checkParam error,param.fromPhone equals  toPhone,\n fromPhone:%s,toPhone:%s", new Object[] { paramRequestParam.fromPhone, paramRequestParam.toPhone });
        return bool;
      }
    }
    DebugLog.log(TAG, "checkParam passed!", new Object[0]);
    bool = true;
    return bool;
  }
  
  /**
   * Dials toPhone through the system phone app with an ACTION_CALL intent on a tel: URI built from
   * the normalised number. The call-log observer is registered first, so a later change to the log
   * can be noticed.
   */
  public static void doStartSystemCall(RequestParam paramRequestParam)
  {
    DebugLog.log(TAG, "doStartSystemCall done", new Object[0]);
    registerCallLogObserver(paramRequestParam.context);
    String str = PhoneUtils.normalizePhoneNumber(paramRequestParam.toPhone);
    Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + str));
    // Only a dial started from an Activity stores the param, so only such a dial can later be
    // turned into a message by querySystemCallLog.
    if ((paramRequestParam.context instanceof Activity))
    {
      sSystemCallParam = paramRequestParam;
      ((Activity)paramRequestParam.context).startActivity(localIntent);
      return;
    }
    paramRequestParam.context.startActivity(localIntent);
  }
  
  /**
   * Watches CallLog.Calls.CONTENT_URI and its descendants. new Handler() binds to the calling
   * thread's Looper, so this must run on a thread that has one, such as the main thread.
   */
  private static void registerCallLogObserver(Context paramContext)
  {
    if (sCallLogObserver == null)
    {
      sCallLogObserver = new VerifyCodeRequest(new Handler());
      paramContext.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, sCallLogObserver);
    }
  }
  
  /**
   * Runs the pre-call checks and, if they pass, launches the call; the checks are skipped
   * altogether while isVideoConnected is true. Returns true when the request was dealt with,
   * including when a toast refuses it. Returns false when a dialog is left for the user to answer,
   * and in that case the callback is not called here.
   */
  private static boolean startVideoInner(RequestParam paramRequestParam)
  {
    int i1 = paramRequestParam.uinType;
    String str1 = paramRequestParam.peerUin;
    String str2 = paramRequestParam.toPhone;
    String str3 = paramRequestParam.nickName;
    String str4 = paramRequestParam.remark;
    boolean bool1 = paramRequestParam.isAudio;
    boolean bool2 = paramRequestParam.checkShield;
    boolean bool3 = paramRequestParam.needNotice;
    Context localContext = paramRequestParam.context;
    Handler.Callback localCallback = paramRequestParam.callback;
    Class localClass = paramRequestParam.originalClass;
    Bundle localBundle = paramRequestParam.originalBundle;
    if (!((QCallRuntime)BaseApplicationImp.getInstance().getAppController()).isVideoConnected())
    {
      // Either non-SUPPORTED result from checkDeviceSupport refuses the call with the device
      // toast.
      if ((checkDeviceSupport() == SDK_NOT_SUPPORT) || (checkDeviceSupport() == DEVICE_NOT_SUPPORT))
      {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "startVideo device not support!");
        }
        CustomToast.makeToastRes(localContext, R.string.video_device_not_support, 1).showToastAndGet(localContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        return true;
      }
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
      {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "startVideo sdk not support!");
        }
        CustomToast.makeToastRes(localContext, R.string.video_sdk_not_support, 1).showToastAndGet(localContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        return true;
      }
      if ((i1 == 1006) && (!isFriend(i1, str1)))
      {
        VcSystemInfo localVcSystemInfo = new VcSystemInfo();
        localVcSystemInfo.getCpuInfo();
        int m = localVcSystemInfo.getCpuArchitecture();
        long l1 = localVcSystemInfo.getMaxCpuFreqOnly();
        int j = Build.VERSION.SDK_INT;
        // For uinType 1006 non-friends, the device needs a CPU architecture of at least 3, a max
        // CPU frequency that is at least 800 after dividing by 1000, and SDK 9 or above. Example:
        // 1200000 gives 1200 and passes, while 600000 gives 600 and shows the old-engine toast.
        if ((m < 3) || (l1 / 1000L < 800L) || (j < 9))
        {
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "startVideo old engine!");
          }
          CustomToast.makeToastRes(localContext, R.string.qav_contact_stranger_old_engine, 1).showToastAndGet(localContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
          return true;
        }
      }
      // An audio call with audio disabled by config shows a maintenance dialog whose first
      // listener wraps the callback. false is returned so the caller knows the call did not start.
      if ((bool1) && (!ConfigSystemImpl.isDAudioEnable(localContext)))
      {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "startVideo audio disabled!");
        }
        String str = localContext.getString(R.string.qav_audio_maintenance);
        DialogUtil.createDialog(localContext, 230, localContext.getString(R.string.qav_notice), str, R.string.cancel, R.string.qav_i_know, new TransportRequest(localCallback), null).show();
        return false;
      }
      // The shield dialog gets a ShieldCallListener with the full param and a ContinueCallListener
      // with the callback, and the call waits on the user's choice.
      if ((bool2) && (isShieldMsg(VideoChatContext.getInstance(), i1, str1, str2)))
      {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "startVideo check shiled msg!");
        }
        String str = localContext.getString(R.string.qav_shield_setting);
        DialogUtil.createDialog(localContext, 230, localContext.getString(R.string.qav_notice), str, R.string.qav_cancel, R.string.qav_continue_call, new ShieldCallListener(i1, str1, str2, bool1, paramRequestParam), new ContinueCallListener(bool1, localCallback)).show();
        return false;
      }
      if (!NetworkUtils.isNetworkAvailable(localContext))
      {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "startVideo network not support!");
        }
        CustomToast.makeToastRes(localContext, R.string.failedconnection, 0).showToastAndGet(localContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        return true;
      }
    }
    // The callback receives a null Message, so it must not read one.
    doStartVideo(paramRequestParam);
    if (localCallback != null) {
      localCallback.handleMessage(null);
    }
    return true;
  }
  
  /**
   * Launches VideoChatActivity for an outgoing call from a validated param. Before starting the
   * activity it stops voice message playback, sets showPhone, clears the peer's unread count,
   * stops and clears any running VideoManager and attaches the latest speed test result. The
   * context is cast to Activity, so the caller must pass one.
   */
  public static void doStartVideo(RequestParam paramRequestParam)
  {
    int i1 = 1;
    PttManager localPttManager = PttManager.getInstance(QCallApplication.getInstance());
    if (localPttManager != null) {
      localPttManager.stopPlay(true);
    }
    byte[] arrayOfByte = getSig(VideoChatContext.getInstance(), paramRequestParam.uinType, paramRequestParam.peerUin);
    QCallRuntime localQCallRuntime = (QCallRuntime)BaseApplicationImp.getInstance().getAppController();
    FriendFacade localFriendFacade = (FriendFacade)localQCallRuntime.getService(2);
    // showPhone is true for uinType 10003 and false for 0. For other types it is true only when a
    // friend with peerUin exists and does not hide the mobile; in that case an invalid toPhone is
    // replaced by that friend's number.
    if (paramRequestParam.uinType == 10003)
    {
      paramRequestParam.showPhone = true;
    }
    else if (paramRequestParam.uinType == 0)
    {
      paramRequestParam.showPhone = false;
    }
    else
    {
      Friend localFriend = localFriendFacade.getFriendByUin(paramRequestParam.peerUin);
      paramRequestParam.showPhone = (localFriend != null) && (!localFriend.isHideMobile());
      if ((paramRequestParam.showPhone) && (!PhoneUtils.isValidPhoneNumber(paramRequestParam.toPhone))) {
        paramRequestParam.toPhone = localFriend.getPhoneNum();
      }
    }
    RecentCallHelper.clearUnreadCount(paramRequestParam.peerUin, paramRequestParam.uinType);
    // curUserStatus is 0 when the runtime's app id is 11, and 1 otherwise.
    int j = localQCallRuntime.getAppId() == 11 ? 0 : i1;
    boolean bool = isFriend(paramRequestParam.uinType, paramRequestParam.peerUin);
    Intent localIntent = new Intent(paramRequestParam.context, VideoChatActivity.class);
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    localIntent.putExtra("receive", false);
    localIntent.putExtra("curUserStatus", j);
    localIntent.putExtra("sig", arrayOfByte);
    localIntent.putExtra("isFriend", bool);
    localIntent.putExtra("originalClass", paramRequestParam.originalClass);
    localIntent.putExtra("orginalBundle", paramRequestParam.originalBundle);
    // The param travels as a Parcelable, so only what writeToParcel writes reaches the activity;
    // context, callback and the other unwritten fields do not.
    localIntent.putExtra("requestParam", paramRequestParam);
    QCallRuntime localQCallRuntime2 = (QCallRuntime)QCallApplication.getInstance().getAppController();
    VideoManager localVideoManager = localQCallRuntime2.getVideoManager();
    // A running VideoManager is stopped and cleared from the runtime before the new call's
    // activity is started.
    if (localVideoManager != null)
    {
      localVideoManager.stop();
      localQCallRuntime2.clearVideoManager();
    }
    if (SpeedTestResult.getInstance() != null)
    {
      SpeedTestResult localSpeedTestResult = SpeedTestResult.getInstance();
      SpeedTestInfo localSpeedTestInfo = new SpeedTestInfo();
      localSpeedTestInfo.delay = localSpeedTestResult.getDelay();
      localSpeedTestInfo.jitter = localSpeedTestResult.getJitter();
      localSpeedTestInfo.totalSent = localSpeedTestResult.getTotalSent();
      localSpeedTestInfo.realRecv = localSpeedTestResult.getRealRecv();
      localSpeedTestInfo.continuousLoss = localSpeedTestResult.getContinuousLoss();
      localSpeedTestInfo.bandwidth = localSpeedTestResult.getBandwidth();
      localIntent.putExtra("speedTestInfo", localSpeedTestInfo);
    }
    ((Activity)paramRequestParam.context).startActivity(localIntent);
    // The enter animation is used only when a call is already connected.
    if (localQCallRuntime.isVideoConnected()) {
      ((Activity)paramRequestParam.context).overridePendingTransition(R.anim.qav_gaudio_enter_anim, 0);
    }
    // The dial fragment is told about the call after the activity has been started.
    if (paramRequestParam.dialFragment != null) {
      paramRequestParam.dialFragment.onCallStarted();
    }
  }
  
  /**
   * Calls the person in a chooser entry as an audio call, with the shield check off. uinType 0
   * goes through a separate param with freeType 4, its id as toQQUin, and an account type and id
   * of 0. Other types get their freeType from QCallUtils.getCallType, which is passed whether the
   * phone is invalid.
   */
  public static void doCallWithChooserInfo(Context paramContext, ChooserInfo paramChooserInfo, int paramInt, long paramLong)
  {
    RequestParam localRequestParam = new RequestParam(paramChooserInfo.uinType, 1, paramChooserInfo.uin, null, null, paramChooserInfo.getPhone(), paramChooserInfo.name, paramInt, paramLong);
    localRequestParam.context = paramContext;
    localRequestParam.isAudio = true;
    localRequestParam.checkShield = false;
    localRequestParam.needNotice = true;
    if (paramChooserInfo.uinType == 0)
    {
      RequestParam localRequestParam1 = new RequestParam(0, 4, paramChooserInfo.uin, null, paramChooserInfo.uin, null, paramChooserInfo.name, 0, 0L);
      localRequestParam1.context = paramContext;
      localRequestParam1.isAudio = true;
      localRequestParam1.checkShield = false;
      localRequestParam1.needNotice = true;
      startVideo(localRequestParam1);
      return;
    }
    int i1;
    if (paramChooserInfo.uinType == 10000)
    {
      // For uinType 10000 the id is both toQCallUin and peerUin. For other types, peerUin4Info is
      // the phone, and startVideo picks peerUin from freeType.
      i1 = QCallUtils.getCallType(1, !PhoneUtils.isValidPhoneNumber(paramChooserInfo.getPhone()));
      localRequestParam.toQCallUin = paramChooserInfo.uin;
      localRequestParam.peerUin = paramChooserInfo.uin;
    }
    else
    {
      i1 = QCallUtils.getCallType(0, !PhoneUtils.isValidPhoneNumber(paramChooserInfo.getPhone()));
      localRequestParam.peerUin4Info = paramChooserInfo.getPhone();
    }
    // An invalid phone is replaced by the empty string before startVideo runs.
    if (!PhoneUtils.isValidPhoneNumber(paramChooserInfo.getPhone())) {
      localRequestParam.toPhone = "";
    }
    localRequestParam.freeType = i1;
    startVideo(localRequestParam);
  }
  
  /**
   * Redials the peer of a recent call entry as an audio call, mapping its type to uinType and
   * freeType much as doCallWithChooserInfo does. Type 3001 entries go to the multi-party helpers
   * instead of startVideo.
   */
  public static void doCall(Activity paramActivity, RecentCall paramRecentCall, int paramInt, long paramLong)
  {
    RequestParam localRequestParam = new RequestParam(paramRecentCall.type, 1, paramRecentCall.uin, null, null, paramRecentCall.phoneNum, ContactUtils.getNicknameByRecentCall(paramRecentCall), paramInt, paramLong);
    localRequestParam.context = paramActivity;
    localRequestParam.isAudio = true;
    localRequestParam.checkShield = false;
    localRequestParam.needNotice = true;
    if (paramRecentCall.type == 0)
    {
      RequestParam localRequestParam1 = new RequestParam(0, 4, paramRecentCall.uin, null, paramRecentCall.uin, null, paramRecentCall.displayName, 0, 0L);
      localRequestParam1.context = paramActivity;
      localRequestParam1.isAudio = true;
      localRequestParam1.checkShield = false;
      localRequestParam1.needNotice = true;
      startVideo(localRequestParam1);
      return;
    }
    int i1;
    if (paramRecentCall.type == 10000)
    {
      i1 = QCallUtils.getCallType(1, !PhoneUtils.isValidPhoneNumber(paramRecentCall.phoneNum));
      localRequestParam.toQCallUin = paramRecentCall.uin;
      localRequestParam.peerUin = paramRecentCall.uin;
    }
    else if (paramRecentCall.type == 10003)
    {
      // For type 10003, a friend found by phone turns the call into a uinType 10000 call to that
      // friend's qcall id. Without such a friend it stays a phone call, with freeType 3 when PSTN
      // is enabled and 1 otherwise.
      Friend localFriend = ((FriendFacade)QCallApplication.getInstance().getAppController().getService(2)).getFriendInfo(paramRecentCall.phoneNum);
      if (localFriend != null)
      {
        i1 = QCallUtils.getCallType(1, !PhoneUtils.isValidPhoneNumber(paramRecentCall.phoneNum));
        localRequestParam.toQCallUin = localFriend.qcallUin;
        localRequestParam.peerUin = localFriend.qcallUin;
        localRequestParam.uinType = 10000;
        localRequestParam.peerUin4Info = localFriend.qcallUin;
      }
      else
      {
        i1 = QCallUtils.isPstnEnabled() ? 3 : 1;
        localRequestParam.peerUin4Info = paramRecentCall.phoneNum;
        localRequestParam.toPhone = paramRecentCall.phoneNum;
        localRequestParam.uinType = 10003;
      }
    }
    else
    {
      if (paramRecentCall.type == 3001)
      {
        // A 3001 entry with msgStatus 0 joins the call recorded in its message, using a
        // MessageForVideo's extraInfo as the config id. A message of another type does nothing,
        // and a missing message is only logged.
        if (paramRecentCall.msgStatus == 0)
        {
          MessageRecord localMessageRecord = MessageFacade.getInstance().getMessageById(paramRecentCall.uin, 3001, paramRecentCall.msgId);
          if (localMessageRecord != null)
          {
            if ((localMessageRecord instanceof MessageForVideo)) {
              inviteMultiChat(paramActivity, paramRecentCall.uin, ((MessageForVideo)localMessageRecord).extraInfo);
            }
            return;
          }
          DebugLog.log(TAG, "doCall|mr is null. uin:%s, type:%d, msgId:%d", new Object[] { paramRecentCall.uin, Integer.valueOf(3001), Long.valueOf(paramRecentCall.msgId) });
          return;
        }
        // Otherwise a new multi-party call is created from the discussion. accountType 3 is kept
        // and every other value becomes 2, so 1 becomes 2.
        int j = paramInt == 3 ? paramInt : 2;
        createMultiChatFromDiscussion(paramActivity, paramRecentCall.uin, 0, j, paramLong);
        return;
      }
      // Any other type uses getCallType(0, ...) and takes the phone as peerUin4Info.
      i1 = QCallUtils.getCallType(0, !PhoneUtils.isValidPhoneNumber(paramRecentCall.phoneNum));
      localRequestParam.peerUin4Info = paramRecentCall.phoneNum;
    }
    if (!PhoneUtils.isValidPhoneNumber(paramRecentCall.phoneNum)) {
      localRequestParam.toPhone = "";
    }
    localRequestParam.freeType = i1;
    startVideo(localRequestParam);
  }
  
  /**
   * Returns null, so doStartVideo puts null under the sig extra.
   */
  @Deprecated
  private static byte[] getSig(VideoChatContext paramVideoChatContext, int paramInt, String paramString)
  {
    return null;
  }
  
  /**
   * Returns false, so startVideoInner shows no shield dialog.
   */
  @Deprecated
  private static boolean isShieldMsg(VideoChatContext paramVideoChatContext, int paramInt, String paramString1, String paramString2)
  {
    return false;
  }
  
  /**
   * uinType 0 checks for a QFriend and 10000 for a friend by uin, both through FriendFacade
   * (service 2); any other uinType counts as a friend.
   */
  @Deprecated
  public static boolean isFriend(int paramInt, String paramString)
  {
    boolean bool = true;
    if (paramInt == 0) {
      bool = ((FriendFacade)QCallApplication.getInstance().getAppController().getService(2)).getQFriend(paramString) != null;
    } else if ((paramInt == 10000) && (((FriendFacade)QCallApplication.getInstance().getAppController().getService(2)).getFriendByUin(paramString) == null)) {
      bool = false;
    }
    return bool;
  }
  
  @Deprecated
  static void startCallDeprecated(VideoChatContext paramVideoChatContext, Object paramObject, int paramInt, String paramString1, String paramString2, boolean paramBoolean) {}
  
  /**
   * Hands the message to VideoHandler.insertVideoMessage; used for system dial records and
   * multi-party call records.
   */
  public static void sendVideoMessage(MessageForVideo paramMessageForVideo)
  {
    VideoHandler localVideoHandler = (VideoHandler)VideoChatContext.getInstance().getApplication().getAppController().getHandler(5);
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "sendVideoMessage");
    }
    localVideoHandler.insertVideoMessage(paramMessageForVideo);
  }
  
  /**
   * Turns the newest incoming, outgoing or missed call log row into an audio MessageForVideo for
   * the peer saved in sSystemCallParam. Without a saved param it returns at once.
   */
  public static void querySystemCallLog()
  {
    if (sSystemCallParam == null)
    {
      if (QLog.isColorLevel()) {
        QLog.e("testcall", 2, "query system call, param is null ,return");
      }
      return;
    }
    Uri localUri = CallLog.Calls.CONTENT_URI;
    String[] arrayOfString = { "date", "number", "type", "duration" };
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "do query system call log");
    }
    QCallApplication localQCallApplication = QCallApplication.getInstance();
    Cursor localCursor = null;
    try
    {
      // Types 1, 2 and 3 are CallLog.Calls.INCOMING_TYPE, OUTGOING_TYPE and MISSED_TYPE, and
      // sorting by date descending makes row 0 the newest call.
      localCursor = localQCallApplication.getContentResolver().query(localUri, arrayOfString, "type IN (?,?,?)", new String[] { String.valueOf(1), String.valueOf(2), String.valueOf(3) }, "date DESC");
      if ((localCursor != null) && (localCursor.getCount() > 0))
      {
        localCursor.moveToFirst();
        localCursor.moveToPosition(0);
        long l = localCursor.getLong(localCursor.getColumnIndex("date"));
        String str = localCursor.getString(localCursor.getColumnIndex("number"));
        int i1 = localCursor.getInt(localCursor.getColumnIndex("type"));
        long l1 = localCursor.getInt(localCursor.getColumnIndex("duration"));
        // The message is sent by the current account to the saved peerUin4Info with the saved
        // uinType. It is marked isSend 1, status 5, system call and audio only.
        MessageForVideo localMessageForVideo = MessageRecordFactory.createVideoMessage(localQCallApplication.getAccountId(), sSystemCallParam.peerUin4Info, localQCallApplication.getAccountId(), sSystemCallParam.uinType);
        localMessageForVideo.callDuration = l1;
        localMessageForVideo.isSend = 1;
        localMessageForVideo.status = 5;
        localMessageForVideo.isSysCall = true;
        localMessageForVideo.isVideo = false;
        localMessageForVideo.nickName = sSystemCallParam.nickName;
        // The log date is in milliseconds and the message time in seconds, so 1234567 ms gives
        // 1234.
        localMessageForVideo.time = (l / 1000L);
        localMessageForVideo.phone = str;
        sendVideoMessage(localMessageForVideo);
        if (QLog.isColorLevel())
        {
          QLog.d(TAG, 2, "********* do query system call log get a result type is" + i1 + "duration is " + l1);
          QLog.d(TAG, 2, "insert a message from system call");
        }
      }
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "do query system call log get exception");
      }
    }
    finally
    {
      // The cursor is closed and the saved param cleared whether or not the query worked, so the
      // param of a dial is read at most once.
      if (localCursor != null) {
        localCursor.close();
      }
      sSystemCallParam = null;
    }
  }
  
  /**
   * True when paramInt1 is 42, or 12 with paramBoolean false, and also paramInt2 is 1 and
   * paramInt3 is 10000 or 10001. Example: (12, 1, 10000, false) is true, while (12, 1, 10000,
   * true) is false.
   */
  public static boolean isMatchedCallState(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
  {
    return (((paramInt1 == 12) && (!paramBoolean)) || (paramInt1 == 42)) && (paramInt2 == 1) && ((paramInt3 == 10000) || (paramInt3 == 10001));
  }
  
  /**
   * Returns DEVICE_NOT_SUPPORT for four listed manufacturer and model pairs, compared without
   * case; SDK_NOT_SUPPORT below Froyo; and SUPPORTED otherwise. Device details are logged for the
   * unsupported results.
   */
  public static int checkDeviceSupport()
  {
    int i1 = DEVICE_NOT_SUPPORT;
    String str1 = Build.MODEL;
    String str2 = Build.VERSION.INCREMENTAL;
    String str3 = Build.MANUFACTURER;
    int j = Build.VERSION.SDK_INT;
    if ((str3.equalsIgnoreCase("HUAWEI")) && (str1.equalsIgnoreCase("C8500")))
    {
      DebugLog.log(TAG, "DEVICE_NOT_SUPPORT", new Object[0]);
    }
    else if ((str3.equalsIgnoreCase("Samsung")) && (str1.equalsIgnoreCase("GT-I5508")))
    {
      DebugLog.log(TAG, "DEVICE_NOT_SUPPORT", new Object[0]);
    }
    else if ((str3.equalsIgnoreCase("FIH")) && (str1.equalsIgnoreCase("SH8128U")))
    {
      DebugLog.log(TAG, "DEVICE_NOT_SUPPORT", new Object[0]);
    }
    else if ((str3.equalsIgnoreCase("MeiZu")) && (str1.equalsIgnoreCase("M9")))
    {
      DebugLog.log(TAG, "DEVICE_NOT_SUPPORT", new Object[0]);
    }
    else if (j < Build.VERSION_CODES.FROYO)
    {
      DebugLog.log(TAG, "SDK_NOT_SUPPORT", new Object[0]);
      i1 = SDK_NOT_SUPPORT;
    }
    else
    {
      i1 = SUPPORTED;
    }
    if (i1 != SUPPORTED) {
      DebugLog.log(TAG, "Model: " + str1 + "\nVersion: " + str2 + "\nManufacturer: " + str3 + "\nSDK Version: " + j, new Object[0]);
    }
    return i1;
  }
  
  /**
   * Records a multi-party phone call as a type 3001 message in discussion paramString, creating
   * the discussion when paramString is empty. Members are saved for a new discussion, and saved
   * again when the member count stored in DiscussionFacade (service 7) differs from the list size.
   * paramInt becomes the message status and paramArrayOfByte its extraInfo.
   */
  public static void addPSTNDiscussionMessage(int paramInt, String paramString, byte[] paramArrayOfByte, List paramList)
  {
    String str = paramString;
    if (TextUtils.isEmpty(paramString))
    {
      str = generateDiscussionUin(paramList);
      saveDiscussionMembers(str, paramList);
    }
    else if (((DiscussionFacade)QCallApplication.getInstance().getAppController().getService(7)).getDiscussionMemberList(str).size() != paramList.size())
    {
      saveDiscussionMembers(str, paramList);
    }
    DebugLog.log(TAG, String.format("addPSTNDiscussionMessage msgType:%s discussUin:%s", new Object[] { Integer.valueOf(paramInt), str }), new Object[0]);
    String str1 = VideoChatContext.getInstance().getCurrentUin();
    MessageForVideo localMessageForVideo = MessageRecordFactory.createVideoMessage(str1, str, str1, 3001);
    localMessageForVideo.extraInfo = paramArrayOfByte;
    localMessageForVideo.isSend = 1;
    localMessageForVideo.status = paramInt;
    localMessageForVideo.isVideo = false;
    localMessageForVideo.time = MessageManagerUtils.getServerTimeMillis();
    sendVideoMessage(localMessageForVideo);
  }
  
  /**
   * The list is ignored; the uin is the server time in milliseconds as a decimal string, so 123456
   * gives "123456".
   */
  public static String generateDiscussionUin(List paramList)
  {
    return "" + MessageManagerUtils.getServerTimeMillis();
  }
  
  /**
   * Passes a copy of the list to FriendHandler.savePSTNDiscussion (handler 1), so later adds or
   * removes on the caller's list do not reach it.
   */
  public static void saveDiscussionMembers(String paramString, List paramList)
  {
    ArrayList localArrayList = new ArrayList(paramList);
    AppRuntime localAppRuntime = BaseApplicationImp.getInstance().getAppController();
    DiscussionCache localDiscussionCache = (DiscussionCache)localAppRuntime.getManager(17);
    ((FriendHandler)localAppRuntime.getHandler(1)).savePSTNDiscussion(paramString, localArrayList);
  }
  
  /**
   * Forwards the config id and status to MessageHandler.updateMsgStatusByConfId (handler 0).
   */
  public static void refreshMessage(String paramString, int paramInt)
  {
    ((MessageHandler)QCallApplication.getInstance().getAppController().getHandler(0)).updateMsgStatusByConfId(paramString, paramInt);
  }
  
  /**
   * Makes a blurred, screen-sized background from the current account's face and sets it on
   * paramView. The face is scaled to a square as tall as the screen, a screen-wide strip is cut
   * from its middle, and the strip is blurred with radius 20. Returns the blurred bitmap, or null
   * after an OutOfMemoryError or any exception.
   */
  public static Bitmap stackBlurVideoBackground(VideoChatContext paramVideoChatContext, View paramView)
  {
    Drawable localDrawable = VideoChatContext.getFaceDrawable(QCallApplication.getInstance().getAccountId());
    try
    {
      Bitmap localBitmap = QCallUtils.drawableToBitmap(localDrawable);
      int[] arrayOfInt = QCallUtils.getScreenSize(paramVideoChatContext.getApplication());
      int m = arrayOfInt[0];
      int j = arrayOfInt[1];
      // Example on a 720 x 1280 screen: the face becomes 1280 x 1280, and the crop starts at x =
      // 280 with width 720, giving a centred 720 x 1280 bitmap.
      Bitmap localBitmap1 = Bitmap.createBitmap(Bitmap.createScaledBitmap(localBitmap, j, j, false), Math.abs(j - m) / 2, 0, m, j);
      StackBlur localStackBlur = new StackBlur(localBitmap1);
      paramView.setBackgroundDrawable(new BitmapDrawable(localStackBlur.blur(20)));
      return localStackBlur.getBitmap();
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      DebugLog.log("VideoUtils", "stackBlurVideoBackground OutOfMemoryError. ");
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "stackBlurVideoBackground | IllegalArgumentException e->" + localIllegalArgumentException.getMessage());
      }
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "stackBlurVideoBackground | Exception e->" + localException.getMessage());
      }
    }
    return null;
  }
  
  /**
   * A null param or an empty nickname leaves the stored name unchanged.
   */
  public static void saveLastCallName(RequestParam paramRequestParam)
  {
    if ((paramRequestParam != null) && (!TextUtils.isEmpty(paramRequestParam.nickName))) {
      AdPrefs.setPhoneOnCallName(paramRequestParam.nickName);
    }
  }
  
  /**
   * Reports a finished call as the actRecordReport event. paramString1 is the peer id or number,
   * paramInt1 its uinType, paramLong1 the duration, paramLong2 the call time, paramInt2 the call
   * type and paramInt3 the member count. Only uinTypes 10000, 10003 and 3001 are reported; an
   * empty id or any other type returns without a report.
   */
  public static void reportCallRecord(String paramString1, int paramInt1, long paramLong1, long paramLong2, int paramInt2, int paramInt3, String paramString2)
  {
    if (TextUtils.isEmpty(paramString1)) {
      return;
    }
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    AppRuntime localAppRuntime = BaseApplicationImp.getInstance().getAppController();
    if (paramInt1 == 10000)
    {
      localHashMap.put("peerid", paramString1);
      Friend localFriend = ((FriendFacade)localAppRuntime.getService(2)).getFriendByUin(paramString1);
      if ((localFriend != null) && (!localFriend.isHideMobile()))
      {
        String str = localFriend.getPhoneNum();
        int i1 = str.length() - 4;
        // only the last four digits are reported
        localHashMap.put("peernum", str.substring(i1 < 0 ? 0 : i1, str.length()));
      }
    }
    else if (paramInt1 == 10003)
    {
      // Example: "5550100" gives i1 = 3 and reports "0100". A number shorter than four digits,
      // such as "12", gives i1 = -2, which is clamped to 0, so it is reported whole.
      int i1 = paramString1.length() - 4;
      localHashMap.put("peernum", paramString1.substring(i1 < 0 ? 0 : i1, paramString1.length()));
      PhoneContact localPhoneContact = ((PhoneContactManager)localAppRuntime.getService(9)).getFirstContactByPhone(paramString1);
      if (localPhoneContact != null) {
        localHashMap.put("peerid", localPhoneContact.uin);
      }
    }
    else
    {
      if (paramInt1 != 3001) {
        return;
      }
      localHashMap.put("membercout", String.valueOf(paramInt3));
    }
    // backid is added only for call types 1 and 3.
    if ((paramInt2 == 1) || (paramInt2 == 3)) {
      localHashMap.put("backid", paramString2);
    }
    String str1 = QCallApplication.getInstance().getAccountId();
    localHashMap.put("selfid", str1);
    localHashMap.put("calltime", String.valueOf(paramLong2));
    localHashMap.put("duration", String.valueOf(paramLong1));
    CardQCall localCardQCall = ((CardManager)localAppRuntime.getService(4)).getCall(str1);
    // The free-time balances are added only when CardManager has a card for the current account.
    if (localCardQCall != null)
    {
      localHashMap.put("basictimeleft", String.valueOf(localCardQCall.vip_left_free_time));
      localHashMap.put("basictime", String.valueOf(localCardQCall.vip_all_free_time));
      localHashMap.put("rewardtimeleft", String.valueOf(localCardQCall.normal_left_free_time));
      localHashMap.put("rewardtime", String.valueOf(localCardQCall.normal_all_free_time));
      localHashMap.put("usedtime", String.valueOf(localCardQCall.used_free_time));
    }
    localHashMap.put("calltype", String.valueOf(paramInt2));
    StatisticsCollector.getInstance(BaseApplication.getContext()).reportEvent(str1, "actRecordReport", true, 0L, 0L, localHashMap, "", true);
  }
  
  /**
   * Holds everything a one-to-one call needs: caller and callee ids, the chosen peer, the UI
   * context and callback, and flags for audio, the shield check and notice. The no-argument
   * constructor fills fromUin, fromQQ and fromPhone from the current account. startVideo and
   * doStartVideo later set peerUin, peerUin4Info, toPhone and showPhone.
   */
  public static class RequestParam
    implements Parcelable
  {
    public static final Parcelable.Creator CREATOR = new RequestParamCreator();
    /**
     * Set by doStartVideo from uinType and the friend's hide-mobile setting.
     */
    public boolean showPhone;
    /**
     * The id actually dialled. startVideo picks it from freeType, and doCall and
     * doCallWithChooserInfo also set it directly for uinType 10000.
     */
    public String peerUin;
    public Context context;
    public boolean isAudio;
    public String remark;
    public boolean checkShield;
    public boolean needNotice;
    public Class originalClass;
    public Bundle originalBundle;
    public Handler.Callback callback;
    public String extraInfo = null;
    @Deprecated
    public boolean legacyMode = false;
    public DialFragment dialFragment = null;
    /**
     * The caller ids are package-private; checkParam validates fromUin for freeType 2 and fromQQ
     * for freeType 4.
     */
    String fromUin;
    String fromQQ;
    public String fromPhone;
    public int uinType;
    /**
     * checkParam accepts only 1, 2, 3 and 4, and the value also picks peerUin in startVideo.
     */
    public int freeType;
    /**
     * The id the call is recorded under, such as the message peer in querySystemCallLog;
     * startVideo fills it from uinType when it is empty.
     */
    public String peerUin4Info;
    public String toQCallUin;
    public String toQQUin;
    public String toPhone;
    public String nickName;
    public int accountType;
    public long accountId;
    
    /**
     * Returns copy() instead of calling Object.clone, so the field rules of copy apply.
     */
    @Override
    public Object clone()
      throws CloneNotSupportedException
    {
      return copy();
    }
    
    public RequestParam()
    {
      SimpleAccount localSimpleAccount = QCallApplication.getInstance().getAccount();
      this.fromUin = QCallApplication.getInstance().getAccountId();
      if (localSimpleAccount != null)
      {
        this.fromQQ = localSimpleAccount.getQQNum();
        this.fromPhone = localSimpleAccount.getPhoneNum();
      }
    }
    
    /**
     * Takes every id explicitly instead of reading the account; context, flags and peerUin stay at
     * their defaults.
     */
    public RequestParam(String fromUin, String fromQQ, String fromPhone, int uinType, int freeType, String peerUin4Info, String toQCallUin, String toQQUin, String toPhone, String nickName, int accountType, long accountId)
    {
      this.fromUin = fromUin;
      this.fromQQ = fromQQ;
      this.fromPhone = fromPhone;
      this.uinType = uinType;
      this.freeType = freeType;
      this.peerUin4Info = peerUin4Info;
      this.toQCallUin = toQCallUin;
      this.toQQUin = toQQUin;
      this.toPhone = toPhone;
      this.nickName = nickName;
      this.accountType = accountType;
      this.accountId = accountId;
    }
    
    /**
     * Fills the callee data from a session; peerUin is left for startVideo to derive from
     * freeType.
     */
    public RequestParam(SessionInfo paramSessionInfo, int paramInt, long paramLong)
    {
      this();
      this.uinType = paramSessionInfo.uinType;
      this.peerUin4Info = paramSessionInfo.uin;
      this.toQCallUin = paramSessionInfo.qcallUin;
      this.toQQUin = paramSessionInfo.qqUin;
      this.toPhone = paramSessionInfo.phoneNum;
      this.freeType = paramSessionInfo.freeType;
      this.nickName = paramSessionInfo.displayName;
      this.accountType = paramInt;
      this.accountId = paramLong;
    }
    
    public RequestParam(int uinType, int freeType, String peerUin4Info, String toQCallUin, String toQQUin, String toPhone, String nickName, int accountType, long accountId)
    {
      this();
      this.uinType = uinType;
      this.freeType = freeType;
      this.peerUin4Info = peerUin4Info;
      this.toQCallUin = toQCallUin;
      this.toQQUin = toQQUin;
      this.toPhone = toPhone;
      this.nickName = nickName;
      this.accountType = accountType;
      this.accountId = accountId;
    }
    
    @Override
    public String toString()
    {
      return "RequestParam{uinType=" + this.uinType + ", freeType='" + this.freeType + '\'' + ", peerUin4Info='" + this.peerUin4Info + '\'' + ", toQCallUin='" + this.toQCallUin + '\'' + ", toQQUin='" + this.toQQUin + '\'' + ", toPhone=" + this.toPhone + ", fromUin='" + this.fromUin + '\'' + ", fromPhone='" + this.fromPhone + '\'' + ", fromQQ=" + this.fromQQ + ", accountType=" + this.accountType + ", accountId=" + this.accountId + '}';
    }
    
    /**
     * Builds a new param whose from fields are re-read from the account by the no-argument
     * constructor, and copies the other fields by reference. peerUin, remark and dialFragment are
     * not copied.
     */
    public RequestParam copy()
    {
      RequestParam localRequestParam = new RequestParam();
      localRequestParam.uinType = this.uinType;
      localRequestParam.freeType = this.freeType;
      localRequestParam.peerUin4Info = this.peerUin4Info;
      localRequestParam.toQCallUin = this.toQCallUin;
      localRequestParam.toQQUin = this.toQQUin;
      localRequestParam.toPhone = this.toPhone;
      localRequestParam.nickName = this.nickName;
      localRequestParam.context = this.context;
      localRequestParam.callback = this.callback;
      localRequestParam.isAudio = this.isAudio;
      localRequestParam.checkShield = this.checkShield;
      localRequestParam.needNotice = this.needNotice;
      localRequestParam.originalClass = this.originalClass;
      localRequestParam.originalBundle = this.originalBundle;
      localRequestParam.legacyMode = this.legacyMode;
      localRequestParam.showPhone = this.showPhone;
      localRequestParam.extraInfo = this.extraInfo;
      localRequestParam.accountType = this.accountType;
      localRequestParam.accountId = this.accountId;
      return localRequestParam;
    }
    
    /**
     * Writes the fields in a fixed order: uinType, freeType, eight strings from peerUin to remark,
     * five booleans as boxed values, then extraInfo, accountType and accountId. The creator must
     * read them back in that same order. context, callback, originalClass, originalBundle,
     * dialFragment, fromUin and fromQQ are not written.
     */
    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
      try
      {
        paramParcel.writeInt(this.uinType);
        paramParcel.writeInt(this.freeType);
        paramParcel.writeString(this.peerUin);
        paramParcel.writeString(this.peerUin4Info);
        paramParcel.writeString(this.toQCallUin);
        paramParcel.writeString(this.toQQUin);
        paramParcel.writeString(this.toPhone);
        paramParcel.writeString(this.fromPhone);
        paramParcel.writeString(this.nickName);
        paramParcel.writeString(this.remark);
        paramParcel.writeValue(Boolean.valueOf(this.isAudio));
        paramParcel.writeValue(Boolean.valueOf(this.checkShield));
        paramParcel.writeValue(Boolean.valueOf(this.needNotice));
        paramParcel.writeValue(Boolean.valueOf(this.legacyMode));
        paramParcel.writeValue(Boolean.valueOf(this.showPhone));
        paramParcel.writeString(this.extraInfo);
        paramParcel.writeInt(this.accountType);
        paramParcel.writeLong(this.accountId);
      }
      catch (RuntimeException localRuntimeException) {}
    }
    
    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
      return 0;
    }
  }
}

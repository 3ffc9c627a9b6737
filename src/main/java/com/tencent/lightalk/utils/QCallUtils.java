/*
 * Static helpers that screens call directly, with no state besides one cached launcher authority.
 * They start the QQ bind, unbind and chat screens, place voice calls, manage the home-screen
 * shortcut, read the app version, pack dates into an int, measure and capture the screen, and turn
 * call records into summary strings. Both shortcut methods first ask hasDesktopShortcut, which
 * finds the launcher's provider through getLauncherAuthority once and keeps its authority for
 * later calls. The date helpers share one layout: packDate writes year, month and day into 16, 8
 * and 8 bits, and unpackDate and formatPackedDate read those fields back.
 */
package com.tencent.lightalk.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.qq.BindQQDialogActivity;
import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.lightalk.account.qq.UnbindQQActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.ActivityUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class QCallUtils {
    /**
     * Log tag passed to every QLog call in these helpers.
     */
    private static final String TAG = "QCallUtils";
    /**
     * Resource id of the app name; the shortcut checks search the launcher for an entry with this
     * title.
     */
    private static final int appNameRes = R.string.app_name;
    /**打开绑定QQ对话框*/
    public static void startRunTimeBindQQ(Activity activity, int keyType) {
        // The bind screen reads its mode from the key_type extra; the transition is applied on the
        // same activity right after the start call.
        Intent intent = new Intent(activity, RunTimeBindQQActivity.class);
        intent.putExtra("key_type", keyType);
        activity.startActivity(intent);
        ActivityAnimUtil.applyTransition(activity, false, true);
    }
    
    /**
     * Started through the fragment, so the result comes back to the fragment under requestCode.
     * The intent and the transition both need the host activity, so the fragment must be attached
     * when this is called.
     */
    public static void startRunTimeBindQQForResult(BaseFragment fragment, int keyType, int requestCode) {
        Intent intent = new Intent(fragment.getHostActivity(), RunTimeBindQQActivity.class);
        intent.putExtra("key_type", keyType);
        fragment.startActivityForResult(intent, requestCode);
        ActivityAnimUtil.applyTransition(fragment.getHostActivity(), false, true);
    }

    /**
     * Same as the fragment overload, but the result returns to the activity itself.
     */
    public static void startRunTimeBindQQForResult(Activity activity, int keyType, int requestCode) {
        Intent intent = new Intent(activity, RunTimeBindQQActivity.class);
        intent.putExtra("key_type", keyType);
        activity.startActivityForResult(intent, requestCode);
        ActivityAnimUtil.applyTransition(activity, false, true);
    }

    /**打开QQ登录框*/
    public static void showBindQQDialog(Context context) {
        Intent intent = new Intent(context, BindQQDialogActivity.class);

        // Extras are added only when an account is signed in; with no account the dialog starts
        // with no QQ number and no prompt text.
        SimpleAccount simpleAccount = BaseApplicationImp.getInstance().getAccount();
        if (simpleAccount != null) {
            intent.putExtra("key_qq_num", simpleAccount.getQQNum());
            // Bind error code 1 selects the password_null prompt; any other code, 0 included,
            // selects the account_unsafe prompt.
            if (simpleAccount.getBindErrorCode() == 1) {
                intent.putExtra("key_verify_marked_word", context.getString(R.string.login_qq_password_null_QQA2));
            } else {
                intent.putExtra("key_verify_marked_word", context.getString(R.string.login_qq_account_unsafe));
            }
        }
        // NEW_TASK lets a context that is not an Activity, such as the application, start this
        // screen; without it startActivity from such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same extras as the Context overload, but the result returns to the fragment under
     * requestCode. No NEW_TASK flag is set because the fragment's host activity does the start.
     */
    public static void showBindQQDialog(BaseFragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getHostActivity(), BindQQDialogActivity.class);

        SimpleAccount simpleAccount = BaseApplicationImp.getInstance().getAccount();
        if (simpleAccount != null) {
            intent.putExtra("key_qq_num", simpleAccount.getQQNum());
            if (simpleAccount.getBindErrorCode() == 1) {
                intent.putExtra("key_verify_marked_word", fragment.getString(R.string.login_qq_password_null_QQA2));
            } else {
                intent.putExtra("key_verify_marked_word", fragment.getString(R.string.login_qq_account_unsafe));
            }
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startUnbindQQ(Activity activity, int requestCode) {
        // A null activity makes the call do nothing.
        if (activity != null) {
            Intent intent = new Intent(activity,UnbindQQActivity.class);
            // UnbindQQActivity.NO_VALUE as requestCode means no result is wanted, so a plain start
            // is used; any other value goes to startActivityForResult.
            if (requestCode == UnbindQQActivity.NO_VALUE) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
    
    /**获取版本号*/
    public static int getVersionCode(Context context) {
        // Falls back to 0 when the package manager cannot find this app's own package; the error
        // is logged, not thrown.
        int version = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            QLog.e(TAG, 1, "getVersionCode NameNotFoundException e", e);
        }
        return version;
    }

    public static String getVersionName(Context context) {
        // Returns "" on the same failure; otherwise whatever versionName the package reports.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            QLog.e(TAG, 1, "getVersionName NameNotFoundException e", e);
        }
        return versionName;
    }

    /**添加桌面快捷方式*/
    public static void addDesktopShortcut(Activity activity, String cls) {
        // updateShortcutState runs with 0 before the check, so it runs even when the shortcut
        // already exists and the method returns early.
        ActivityUtil.updateShortcutState(activity, 0);
        //如果存在了，就直接返回
        String strAppName = activity.getString(appNameRes);
        // The launcher is queried by title, so any entry carrying the app name counts as present.
        // If no launcher provider is found the check answers false and the install request is
        // still sent.
        if (QCallUtils.hasDesktopShortcut(activity, new String[]{strAppName})) {
            return;
        }

        // The shortcut launches cls as a launcher entry; NEW_TASK and RESET_TASK_IF_NEEDED let a
        // tap bring up the app's task the way the home icon does.
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClassName(activity, cls);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        Intent addShortCutIntent = new Intent();
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getResources().getString(R.string.app_name));
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
            Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), R.drawable.ic_launcher));
        // The duplicate extra set to false asks the launcher not to add a second copy of an
        // existing shortcut.
        addShortCutIntent.putExtra("duplicate", false);
        addShortCutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        // Sent as an ordered broadcast with no required permission. The launcher that handles
        // INSTALL_SHORTCUT does the work, and nothing here waits for or checks its result.
        activity.sendOrderedBroadcast(addShortCutIntent, null);
    }

    /**移除桌面快捷方式*/
    public static void removeDesktopShortcut(Activity activity, String cls) {
        // 是否已经存在了该快捷方式，如果存在，就移除该图标
        String strAppName = activity.getString(appNameRes);
        // The uninstall request is sent only when the launcher query finds the title; when no
        // launcher provider is found this returns without removing anything.
        if (!QCallUtils.hasDesktopShortcut(activity, new String[]{strAppName})) {
            return;
        }

        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClassName(activity, cls);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Built from the same class, flags, name and icon as in addDesktopShortcut, so both
        // requests describe the same shortcut.
        Intent removeshortcutIntent = new Intent();
        removeshortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        removeshortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getResources().getString(R.string.app_name));
        removeshortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
            Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), R.drawable.ic_launcher));
        removeshortcutIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");

        activity.sendOrderedBroadcast(removeshortcutIntent, null);
        // The shortcut state is updated only after the request is sent, and only when a shortcut
        // was found.
        ActivityUtil.updateShortcutState(activity, 0);
    }

    /**
     * Authority of the launcher provider, found once by hasDesktopShortcut and kept for the life
     * of the process. It stays null while no provider is found, so the search is repeated on the
     * next call.
     */
    private static String cachedLauncherAuthority = null;

    /**
     * True only when the launcher's favorites table returns at least one row whose title equals
     * the given name.
     */
    public static boolean hasDesktopShortcut(Context context, String[] shortcutNames) {
        Cursor cursor = null;

        if (QCallUtils.cachedLauncherAuthority == null) {
            // Looked up lazily on the first call; a failed lookup returns false at once, without
            // querying.
            QCallUtils.cachedLauncherAuthority = QCallUtils.getLauncherAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
            if (QCallUtils.cachedLauncherAuthority == null) {
                return false;
            }
        }

        Uri CONTENT_URI = Uri.parse("content://" + QCallUtils.cachedLauncherAuthority + "/favorites?notify=true");
        ContentResolver cr = context.getContentResolver();
        try {
            // The selection has one placeholder, so shortcutNames must hold exactly one title, and
            // it is matched exactly against the title column.
            cursor = cr.query(CONTENT_URI, null, "title=?", shortcutNames, null);
            if (cursor != null) {
                // moveToFirst is true only when at least one row matched; the finally block still
                // closes the cursor after this return.
                return cursor.moveToFirst();
            }

        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns the authority of the first provider, in the package manager's order, whose read
     * permission equals permission. Returns null when none matches or when permission is null.
     */
    public static String getLauncherAuthority(Context context, String permission) {
        String result = null;
        if (permission == null) {
            return null;
        }

        try {
            // GET_PROVIDERS is needed for info.providers to be filled; without it every providers
            // array is null and nothing matches.
            List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);

            if (packInfos != null) {
                for (PackageInfo info : packInfos) {
                    ProviderInfo[] providers = info.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            if (permission.equals(provider.readPermission)) {
                                result = provider.authority;
                                return result;
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            // Only a NullPointerException is caught here; other runtime errors from the package
            // manager propagate to the caller.
            QLog.e(TAG, 1, "getAuthorityFromPermission", e);
        }
        return result;

    }

    /**
     * Packs the date as year<<16 | month<<8 | day by joining padded binary strings and parsing
     * them. Example: 2014, 3, 5 gives 0000011111011110 00000011 00000101, which is 131990277.
     * Month and day must fit in 8 bits and the year must be below 32768. A wider field is left
     * unpadded and shifts the others, and a year with its 16th bit set makes Integer.valueOf throw
     * NumberFormatException. The month is stored as given, and the readers treat it as 1-based.
     */
    public static int packDate(int aYear, int aMonth, int aDay) {
        int dateData = 0;
        String strDateData = "";
        // day is the lowest 8 bits
        String strDay = padString(Integer.toBinaryString(aDay), 8);
        String strMonth = padString(Integer.toBinaryString(aMonth), 8);
        String strYear = padString(Integer.toBinaryString(aYear), 16);
        strDateData = strYear + strMonth + strDay;
        dateData = Integer.valueOf(strDateData, 2);
        return dateData;
    }

    public static String formatPackedDate(Context context, int aDateTime) {
        String dateString = "";
        // 0 stands for no date and gives "".
        if (aDateTime == 0) {
            return dateString;
        }
        // toBinaryString drops leading zeros, so the string is left-padded to 32 digits before the
        // fixed slices 0-16, 16-24 and 24-32 are read back.
        String strDateData = Integer.toBinaryString(aDateTime);
        if (strDateData.length() < 32) {
            int padding = 32 - strDateData.length();
            for (int i = 0; i < padding; i++) {
                strDateData = "0" + strDateData;
            }
        }
        String strYear = strDateData.substring(0, 16);
        String strMonth = strDateData.substring(16, 24);
        String strDay = strDateData.substring(24, 32);
        int year = Integer.valueOf(strYear, 2);
        int month = Integer.valueOf(strMonth, 2);
        int day = Integer.valueOf(strDay, 2);
        // Only the date fields are set; the time of day keeps the current time's values and shows
        // only if the pattern prints it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are 0-based, so the stored 1-based month is reduced by one.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        // The user's system date pattern is used when it is set; an unset or empty setting falls
        // back to yyyy-MM-dd. Example: 131990277 with no system pattern prints 2014-03-05.
        final String timeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
        final String defaultFormat = "yyyy-MM-dd";
        String format = TextUtils.isEmpty(timeFormat) ? defaultFormat : timeFormat;
        dateString = new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
        return dateString;
    }

    /**
     * Returns {year, zero-based month, day} ready for Calendar, or null for 0. Example: 131990277
     * gives {2014, 2, 5}.
     */
    public static int[] unpackDate(int aDateTime) {
        if (aDateTime == 0) {
            return null;
        }
        String strDateData = Integer.toBinaryString(aDateTime);
        if (strDateData.length() < 32) {
            int padding = 32 - strDateData.length();
            for (int i = 0; i < padding; i++) {
                strDateData = "0" + strDateData;
            }
        }
        String strYear = strDateData.substring(0, 16);
        String strMonth = strDateData.substring(16, 24);
        String strDay = strDateData.substring(24, 32);
        int year = Integer.valueOf(strYear, 2);
        int month = Integer.valueOf(strMonth, 2);
        int day = Integer.valueOf(strDay, 2);
        int[] dateInts = new int[3];
        dateInts[0] = year;
        dateInts[1] = month - 1;
        dateInts[2] = day;
        return dateInts;
    }

    /**
     * Left-pads str with zeros up to totalLength; a longer string is returned unchanged, not cut.
     * Example: "101" with length 8 gives "00000101".
     */
    private static String padString(String str, int totalLength) {
        String result = str;
        if (str.length() <= totalLength) {
            int padding = totalLength - str.length();
            for (int i = 0; i < padding; i++) {
                result = "0" + result;
            }
        }

        return result;
    }

    /**
     * 获取系统版本、API、型号和手机号信息
     */
    public static String buildDeviceInfo() {
        // Fields are joined with no separators, as model=Os:[..]Api:[..]Device:[..]Phone:[..].
        StringBuilder sb = new StringBuilder();

        // 系统版本
        sb.append("Os:[").append(System.getProperty("os.version")).append("]");

        // Api
        sb.append("Api:[").append(Build.VERSION.SDK_INT).append("]");

        // 型号
        sb.append("Device:[").append(Build.MODEL).append("]");

        // 手机号
        SimpleAccount account = QCallApplication.getInstance().getAccount();
        // With no account the phone field is empty brackets rather than the text null.
        sb.append("Phone:[").append(account == null ? "" : account.getPhoneNum()).append("]");

        return "model=" + sb.toString();
    }
    /**
     * Codes 1 to 5 each have their own message; any other code, 0 included, gets the generic
     * add-friend failure text.
     */
    public static String getAddFriendFailMessage(int aRespCode, Context context) {
        String msg = "";
        switch (aRespCode) {
            case 1:
                msg = context.getString(R.string.add_friend_fail_frd_exist);
                break;
            case 2:
                msg = context.getString(R.string.add_friend_fail_qid_unbind);
                break;
            case 3:
                msg = context.getString(R.string.add_friend_fail_qq_unbind);
                break;
            case 4:
                msg = context.getString(R.string.add_friend_fail_add_self);
                break;
            case 5:
                msg = context.getString(R.string.add_friend_fail_uin_invalid);
                break;
            default:
                msg = context.getString(R.string.qcall_find_add_friend_fail);
                break;
        }
        return msg;
    }

    /**对activity进行截图*/
    public static Bitmap captureActivityScreen(Activity activity) {
        // A null activity, a missing decor view or a missing drawing cache each gives null.
        if(null == activity){
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        if(null == decorView){
            return null;
        }
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache(true);
        Bitmap screenBitmap = decorView.getDrawingCache();
        if(null == screenBitmap){
            return null;
        }
        // A copy is taken because destroyDrawingCache on the next line frees the cache bitmap;
        // returning the cache itself would hand back a recycled bitmap. Drawing cache stays
        // enabled on the decor view after this returns.
        Bitmap bitmap = Bitmap.createBitmap(screenBitmap, 0, 0, screenBitmap.getWidth(), screenBitmap.getHeight());
        decorView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Writes bitmap to path as PNG, creating the file first if it is missing. PNG is lossless, so
     * the quality value 90 has no effect. Failures are printed and not passed on.
     */
    private static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            fileOutputStream = new FileOutputStream(path);
            if (fileOutputStream != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        // A null context gives width 0 instead of throwing.
        if (context == null) {
            System.out.println("context is null");
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the display size for the current rotation as the app can use it,
        // which can leave out system bars.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @SuppressWarnings("deprecation")
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Returned as {width, height} in pixels; unlike getScreenWidth, a null context is not
        // handled here.
        return new int[] { dm.widthPixels, dm.heightPixels };
    }

    /**
     * 产生一个在范围min~max内的随机整数
     */
    public static int randomInt(int min, int max) {
        // Both ends are included: min 3 and max 5 give nextInt(3), 0 to 2, plus 3, so 3 to 5. max
        // must be at least min, or nextInt throws IllegalArgumentException. A new Random is made
        // on each call.
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }
       
    /**
     * @param focusType 为1时与系统来电一样返回2
     * @param isSysCall 是否系统来电
     * @return 2：focusType为1或系统来电，3：免费pstn可用，1：其他情况
     */
    public static int getCallType(int focusType, boolean isSysCall) {        
        int callType = 1;
        // A focus type of 1 or a system call takes priority; PSTN availability is looked up only
        // when neither holds.
        if(focusType==1||isSysCall==true) {
            callType = 2;
        }else {
            if(isPstnEnabled()){
                callType = 3;
            }else {
                callType = 1;
            }
        }       
        return callType;
    }
    
    /**
    * @return 根据当前用户的card判断免费pstn是否可用（pstn_freeStatus为1）
    */  
   public static boolean isPstnEnabled() {
       // False when the current account has no card yet, and for any pstn_freeStatus other than 1;
       // the card is read again on every call.
       boolean isPstnEnable = false;
       CardManager cardManager = (CardManager)QCallApplication.getInstance().getAppController().getService(4);
       CardQCall card = cardManager.getCall(QCallApplication.getInstance().getAccountId());
       if (card != null) {
           if (card.pstn_freeStatus==1) {
               isPstnEnable = true;
           }
       }else {
           if (QLog.isColorLevel()) {
               QLog.d(TAG, 2, "isPstnEnabel card is null.");
           }
       }      
       return isPstnEnable;
   }

   public static Bitmap drawableToBitmap(Drawable drawable) {
       Bitmap bitmap;
       // A BitmapDrawable's own bitmap is returned as is, not copied.
       if (drawable instanceof BitmapDrawable) {
           bitmap = ((BitmapDrawable)drawable).getBitmap();
       } else {
           // Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size. A size
           // of 0 or -1, as drawables with no intrinsic size report, becomes 1, because
           // createBitmap rejects sizes that are not positive.
           int width = drawable.getIntrinsicWidth();
           width = width > 0 ? width : 1;
           int height = drawable.getIntrinsicHeight();
           height = height > 0 ? height : 1;
           bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
           Canvas canvas = new Canvas(bitmap);
           // Bounds are set to the whole canvas, which also changes the drawable's own bounds.
           drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
           drawable.draw(canvas);            
      }
       return bitmap;
   }
   
   /**发送带接收权限的广播*/
   public static void sendLightAlkBroadcast(Context context, final Intent intent) {   
       // Only receivers holding the com.tencent.lightalk.broadcast permission get the intent.
       context.sendBroadcast(intent, "com.tencent.lightalk.broadcast");     
   }   
   
   /**注册需要发送方具备权限的广播接收器*/
   public static Intent registerLightAlkReceiver(Context context, final BroadcastReceiver receiver, final IntentFilter filter) {
       // Only senders holding the same permission can reach receiver, and a null scheduler runs
       // onReceive on the main thread. Returns the first matching sticky intent, or null.
       return context.registerReceiver(receiver, filter, "com.tencent.lightalk.broadcast", null);
   }   

   /*根据通话类型和状态生成视频消息摘要*/
   public static String getVideoMessageSummary(final Context context, final MessageForVideo messageForVideo) {
       // duration is the formatted talk time and is empty when none is known. Most branches below
       // use that emptiness to tell a call that connected from one that never did. sessionType
       // 3001, 3000 and all other values each take their own branch.
       String duration = messageForVideo.getTalkTimeMinute(context);
       String summary = "";
       if (messageForVideo.sessionType == 3001)
       {
           // When msgStatus is not -2, the duration is formatted straight into the with-talktime
           // string. At -2 that string is built with an empty argument and the duration is
           // appended after it, and with no duration the cancel string replaces it.
           if (messageForVideo.msgStatus != -2)
           {
               summary = context.getString(R.string.card_call_close_by_self_with_talktime, duration);
           }
           else
           {
               summary = context.getString(R.string.card_call_close_by_self_with_talktime, "");

               if (TextUtils.isEmpty(duration))
                   summary = context.getString(R.string.qq_call_disscuss_cancel);
               else
                   summary += duration;
           }
      }
       else if (messageForVideo.sessionType == 3000)
       {
           // For sessionType 3000 the status picks the text. Status 15 splits by direction only
           // when there is no talk time; with talk time, both directions show the call string with
           // the duration.
           switch (messageForVideo.status)
           {
           case 15:
               if (messageForVideo.isSend())
               {
                   if (TextUtils.isEmpty(duration))
                   {
                       summary = context.getString(R.string.card_call_close_by_self_without_talktime);
                       if (QLog.isColorLevel())
                       {
                           QLog.d(TAG, 2, "TYPE_STATE_QUIT_GAUDIO,send talktime nil");
                       }
                   }
                   else
                       summary = context.getString(R.string.qq_call_disscuss_call, duration);
               }
               else
               {
                   if (TextUtils.isEmpty(duration))
                   {
                       summary = context.getString(R.string.qq_call_disscuss_cancel);
                       if (QLog.isColorLevel())
                       {
                           QLog.d(TAG, 2, "TYPE_STATE_QUIT_GAUDIO,recv talktime nil");
                       }
                   }
                   else
                       summary = context.getString(R.string.qq_call_disscuss_call, duration);
               }
               break;
           case 10:
               summary = context.getString(R.string.qq_call_disscuss_calling);
               break;
           // Status 16 and statuses 17 to 21 all give the no-response string.
           case 16:
               summary = context.getString(R.string.video_msg_dont_respond_request);
               break;
           case 17:
           case 18:
           case 19:
           case 20:
           case 21:
               summary = context.getString(R.string.video_msg_dont_respond_request);
               break;
           default:
               // Statuses not listed behave like a received status 15.
               if (TextUtils.isEmpty(duration))
               {
                   summary = context.getString(R.string.qq_call_disscuss_cancel);
                   if (QLog.isColorLevel())
                   {
                       QLog.d(TAG, 2, "TYPE_STATE_QUIT_GAUDIO,default talktime nil");
                   }
               }
               else
                   summary = context.getString(R.string.qq_call_disscuss_call, duration);
               break;
           }
       }
       else
       {
           switch (messageForVideo.status)
           {
           case 0:
               // callMsgType 4 uses the callback strings. Otherwise, as in status 2 and the
               // default, the format string is chosen in this order: system call, then video, then
               // sessionType 0, then the with-talktime text, and the talk time is formatted into
               // it. Example: a video call with talk time uses card_free_call_video.
               if (messageForVideo.callMsgType == 4)
               {
                   if (TextUtils.isEmpty(duration)) {
                       summary = context.getString(R.string.card_call_close_by_self_without_talktime);
                   } else {
                       summary = context.getString(R.string.card_callback_call_time, duration);
                   }
               }
               else
               {
                   summary = TextUtils.isEmpty(messageForVideo.getTalkTimeMinute(context)) ? context
                           .getString(R.string.video_msg_cancel_request) : String.format(
                           messageForVideo.isSysCall ? context.getString(R.string.card_system_call)
                                   : (messageForVideo.isVideo ? context.getString(R.string.card_free_call_video)
                                           : (messageForVideo.sessionType == 0 ? context
                                                   .getString(R.string.card_qq_call) : context
                                                   .getString(R.string.card_call_close_by_self_with_talktime))),
                           messageForVideo.getTalkTimeMinute(context));
               }
               break;
           case 1:
               summary = context.getString(R.string.video_msg_rejected);
               break;
           case 2:
               // Without talk time, status 2 reads as refused for sent calls and as unanswered for
               // received ones.
               summary = TextUtils.isEmpty(messageForVideo.getTalkTimeMinute(context)) ? (messageForVideo.isSend() ? context
                       .getString(R.string.video_msg_friend_refuse_request) : context
                       .getString(R.string.video_msg_dont_respond_request)) : String.format(
                       messageForVideo.isSysCall ? context.getString(R.string.card_system_call)
                               : (messageForVideo.isVideo ? context.getString(R.string.card_free_call_video)
                                       : (messageForVideo.sessionType == 0 ? context
                                               .getString(R.string.card_qq_call) : context
                                               .getString(R.string.card_call_close_by_self_with_talktime))),
                       messageForVideo.getTalkTimeMinute(context));
               break;
           case 3:
               summary = context.getString(R.string.video_msg_friend_refuse_request);
               break;
           case 10:
               summary = context.getString(R.string.video_msg_dont_respond_request);
               break;
           case 7:
               summary = context.getString(R.string.video_msg_handled_by_other_device);
               break;
           case 12:
               // Status 12 reads as cancelled for sent calls and as unanswered for received ones.
               summary = messageForVideo.isSend() ? context.getString(R.string.video_msg_cancel_request)
                       : context.getString(R.string.video_msg_dont_respond_request);
               break;
           case 42:
           case 43:
               summary = context.getString(R.string.video_msg_cancel_request);
               break;
           default:
               // Without talk time, a system call shows the callback string, or the no-response
               // string at status -3, and other calls show the cancel string. With talk time, a
               // system call at status -3 uses the no-response string as its format.
               summary = TextUtils.isEmpty(messageForVideo.getTalkTimeMinute(context)) ? (messageForVideo.isSysCall ? messageForVideo.status != -3 ? context
                       .getString(R.string.card_callback_call) : context
                       .getString(R.string.video_msg_dont_respond_request)
                       : context.getString(R.string.video_msg_cancel_request)) : String.format(
                       messageForVideo.isSysCall ? (messageForVideo.status != -3 ? context.getString(R.string.card_system_call)
                               : context.getString(R.string.video_msg_dont_respond_request))
                               : (messageForVideo.isVideo ? context.getString(R.string.card_free_call_video)
                                       : (messageForVideo.sessionType == 0 ? context
                                               .getString(R.string.card_qq_call) : context
                                               .getString(R.string.card_call_close_by_self_with_talktime))),
                       messageForVideo.getTalkTimeMinute(context));
               break;
           }
       }
       return summary;
   }
   
   public static String getRecentCallSummary(final Context context, final RecentCall recentCall) {
       String summary = "";
       
       // Checks run in order: video calls always show the video string, and isSystemCall 1 shows
       // the talk time unless lastStatus is -3. Everything else goes by lastStatus, where a
       // lastCallDuration above 0 marks a call that connected.
       if (recentCall.isVideo)
       {
           summary =  context.getString(R.string.recent_summary_video);
       }
       else if (recentCall.isSystemCall == 1)
       {
           summary = recentCall.lastStatus != -3 ? context.getString(
                               R.string.recent_summary_call, recentCall.getTalkTimeMinute(context)) : context.getString(R.string.video_msg_dont_respond_request);
       }
       else
       {
           switch (recentCall.lastStatus)
           {
           case 0:
               // isSystemCall 4 shows the talk time when the call connected, and the self-closed
               // text otherwise.
               if (recentCall.isSystemCall == 4)
               {
                   if (recentCall.lastCallDuration > 0)
                       summary = context.getString(R.string.recent_summary_call, recentCall.getTalkTimeMinute(context));
                   else
                   {
                       summary = context.getString(R.string.card_call_close_by_self_without_talktime);
                   }
               }
               else
               {
                   if (recentCall.lastCallDuration > 0)
                       summary = recentCall.type == 0 ? context
                               .getString(R.string.recent_summary_qq_phone) : context.getString(
                               R.string.recent_summary_call, recentCall.getTalkTimeMinute(context));
                   else
                       summary = context.getString(R.string.video_msg_cancel_request);
               }
               break;
           case 1:
               summary = context.getString(R.string.video_msg_rejected);
               break;
           case 2:
               if (recentCall.lastCallDuration > 0)
                   summary = recentCall.type == 0 ? context.getString(R.string.recent_summary_qq_phone) : context.getString(
                           R.string.recent_summary_call, recentCall.getTalkTimeMinute(context));
               else
                   summary = recentCall.isSend ? context.getString(R.string.video_msg_friend_refuse_request) : context.getString(R.string.video_msg_dont_respond_request);
               break;
           case 3:
               summary = context.getString(R.string.video_msg_friend_refuse_request);
               break;
           case 10:
               summary = context.getString(R.string.video_msg_dont_respond_request);
               break;
           case 7:
               summary = context.getString(R.string.video_msg_handled_by_other_device);
               break;
           case 12:
               summary = recentCall.isSend ? context.getString(R.string.video_msg_cancel_request) : context.getString(R.string.video_msg_dont_respond_request);
               break;
           case 42:
           case 43:
               summary = context.getString(R.string.video_msg_cancel_request);
               break;
           default:
               // Unlisted statuses follow the status 0 rule for calls whose isSystemCall is not 4.
               if (recentCall.lastCallDuration > 0)
                   summary = recentCall.type == 0 ? context.getString(R.string.recent_summary_qq_phone) : context.getString(
                           R.string.recent_summary_call, recentCall.getTalkTimeMinute(context));
               else
                   summary = context.getString(R.string.video_msg_cancel_request);
               break;
           }
       }
       return summary;
   }
   
   public static String getRecentMultiCallSummary(final Context context, final RecentCall recentCall) {
       String summary = "";
       // Mirrors the sessionType 3000 branch of getVideoMessageSummary, keyed on lastStatus, with
       // a lastCallDuration of 0 or less standing for no talk time. Connected calls show one fixed
       // multi-call string without the duration.
       switch (recentCall.lastStatus)
       {
       case 15:
           if (recentCall.isSend)
           {
               if (recentCall.lastCallDuration <= 0)
               {
                   summary = context.getString(R.string.card_call_close_by_self_without_talktime);
                   if (QLog.isColorLevel())
                   {
                       QLog.d(TAG, 2, "TYPE_STATE_QUIT_GAUDIO,send talktime nil");
                   }
               }
               else
                   summary = context.getString(R.string.recent_summary_multi_phone);
           }
           else
           {
               if (recentCall.lastCallDuration <= 0)
               {
                   summary = context.getString(R.string.qq_call_disscuss_cancel);
                   if (QLog.isColorLevel())
                   {
                       QLog.d(TAG, 2, "TYPE_STATE_QUIT_GAUDIO,recv talktime nil");
                   }
               }
               else
                   summary = context.getString(R.string.recent_summary_multi_phone);
           }
           break;
       case 10:
           summary = context.getString(R.string.qq_call_disscuss_calling);
           break;
       case 16:
           summary = context.getString(R.string.video_msg_dont_respond_request);
           break;
       case 17:
       case 18:
       case 19:
       case 20:
       case 21:
           summary = context.getString(R.string.video_msg_dont_respond_request);
           break;
       default:
           if (recentCall.lastCallDuration <= 0)
           {
               summary = context.getString(R.string.qq_call_disscuss_cancel);
               if (QLog.isColorLevel())
               {
                   QLog.d(TAG, 2, "TYPE_STATE_QUIT_GAUDIO,default talktime nil");
               }
           }
           else
               summary = context.getString(R.string.recent_summary_multi_phone);
           break;
       }
       return summary;
   }
   
   public static String formatDuration(final Context context, final long duration) {
       // Splits seconds into hours, minutes and seconds; only the nonzero parts are printed, each
       // with its unit string. Example: 3725 gives 1, 2 and 5, so 1 plus the hour text, 2 plus the
       // minute text, then 5 plus the second text. 3600 gives only the hour part, and 0 gives "".
       long h = duration / 3600;
       long m = duration % 3600 / 60;
       long s = duration % 60;

       String str = "";
       if (h != 0) {
           str += h + context.getString(R.string.hour);
       }
       if (m != 0) {
           str += m + context.getString(R.string.minute);
       }
       if (s != 0) {
           str += s + context.getString(R.string.secend);
       }
       // trim removes only whitespace at the two ends; spacing inside the unit strings is kept.
       return str.trim();
   }
   

   /** Pixels for a length in dp. */
   public static int dpToPx(float dp, android.content.res.Resources resources) {
       // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
       // density 1.5 is 4.5, plus 0.5 is 5.0, so 5 pixels.
       return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
   }

   /**
    * The holder of the list item a view belongs to: the first tag found from the view up through
    * its parents, or null. A chat row's content views carry their message (TextMessageItem,
    * PttItemBuilder), which is passed over for the row's holder.
    */
   public static Object getViewHolder(View view) {
       View current = view;
       // The walk ends when a parent is not a View, which happens above the window's root view.
       while (current != null) {
           Object tag = current.getTag();
           if (tag != null && !(tag instanceof com.tencent.lightalk.data.ChatMessage)) {
               return tag;
           }
           android.view.ViewParent parent = current.getParent();
           current = parent instanceof View ? (View) parent : null;
       }
       return null;
   }

   /**
    * Places a voice call to a contact. A phone contact (uin type 10003) is called at its number, a
    * QCall friend (10000) at its account, and a discussion or team (10007, 10004) as a group call.
    * from and subFrom name the screen the call starts on; they are reported with the call.
    */
   public static boolean startCall(com.tencent.lightalk.MainActivity activity, int uinType, String uin,
           String phone, String name, int from, int subFrom) {
       // uinType 10003 gets free type 1 and no account uin in the request; every other type gets
       // free type 2 and passes uin in both uin positions.
       int freeType = (uinType == 10003) ? 1 : 2;
       com.tencent.av.VideoUtils.RequestParam param = new com.tencent.av.VideoUtils.RequestParam(uinType,
               freeType, uin, uinType == 10003 ? null : uin, null, phone, name, 0, 0);
       param.context = activity;
       // The call is always placed as audio.
       param.isAudio = true;
       // The report is sent before the call starts, so it is recorded even when startVideo returns
       // false.
       com.tencent.lightalk.statistics.StatisticsReporter.report(activity, "Q_CliOper", "", "", "start_call",
               "start_call", from, subFrom, String.valueOf(uinType), "", "", "");
       // Returns whatever startVideo reports for the request.
       return com.tencent.av.VideoUtils.startVideo(param);
   }

   /**
    * Opens the chat with a contact a call could not reach (busy, or no connection), with the voice
    * message prompt when chatToPtt is set; cancelling it returns to originalClass with its arguments.
    * A call placed from that chat finds it still on top: it shows the prompt as it resumes, and
    * cancelling stays in it.
    */
   public static void startCallWithOriginal(com.tencent.lightalk.MainActivity activity, int uinType,
           String uin, String name, boolean chatToPtt, Class originalClass, android.os.Bundle originalBundle) {
       // The top fragment is the one currently in the activity's content container.
       android.support.v4.app.Fragment top = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
       // If that is already the chat with this uin, only the CHAT_TO_PTT flag in its arguments
       // changes and no new chat opens; originalClass and originalBundle are then not stored.
       if (top instanceof com.tencent.lightalk.ChatFragment && uin != null
               && uin.equals(top.getArguments().getString(com.tencent.lightalk.card.CardConstants.KEY_UIN))) {
           top.getArguments().putBoolean("CHAT_TO_PTT", chatToPtt);
           return;
       }
       android.os.Bundle args = new android.os.Bundle();
       args.putBoolean("CHAT_TO_PTT", chatToPtt);
       args.putSerializable("originalClass", originalClass);
       args.putBundle("originalBundle", originalBundle);
       // A new chat gets the flag and the screen to return to; openConversation adds the uin
       // fields to this same bundle.
       openConversation(activity, uinType, uin, null, name, args);
   }

   /**
    * Opens the conversation of a recent call (its chat, with the calls and messages), as a tap on
    * a recent entry or a new discussion's entry does; the chat's own buttons call back.
    */
   public static boolean openRecentCall(com.tencent.lightalk.MainActivity activity, RecentCall call) {
       // A null call opens nothing and returns false; otherwise the result is true once the chat
       // is started.
       if (call == null) {
           return false;
       }
       // call.type serves as the uin type, and the title comes from the nickname lookup for the
       // call.
       openConversation(activity, call.type, call.uin, call.phoneNum,
               com.tencent.mobileqq.utils.ContactUtils.getNicknameByRecentCall(call));
       return true;
   }

   /**
    * The session type reported with chat events: 1 QCall friend, 2 phone contact, 3 discussion,
    * 4 team, 0 anything else.
    */
   public static int getReportUinType(int uinType) {
       // 3000 and 10007 both report as 3.
       switch (uinType) {
           case 10000:
               return 1;
           case 10003:
               return 2;
           case 3000:
           case 10007:
               return 3;
           case 10004:
               return 4;
           default:
               return 0;
       }
   }
   /** Opens the chat with uin (of the given uin type), titled with its name. */
   public static void openConversation(com.tencent.lightalk.SystemBarActivity activity, int uinType, String uin,
           String phoneNum, String name) {
       // Starts from an empty bundle, so the chat gets only the uin fields.
       openConversation(activity, uinType, uin, phoneNum, name, new android.os.Bundle());
   }

   /** Opens the chat as above, args holding what else the chat reads from its arguments. */
   public static void openConversation(com.tencent.lightalk.SystemBarActivity activity, int uinType, String uin,
           String phoneNum, String name, android.os.Bundle args) {
       // The caller's args bundle is written into and handed to the fragment, so it carries these
       // keys afterwards.
       args.putInt(com.tencent.lightalk.card.CardConstants.KEY_UIN_TYPE, uinType);
       args.putString(com.tencent.lightalk.card.CardConstants.KEY_UIN, uin);
       // KEY_QCALL_UIN is null for uinType 10003 and the uin otherwise, the same rule startCall
       // applies to its request.
       args.putString(com.tencent.lightalk.card.CardConstants.KEY_QCALL_UIN, uinType == 10003 ? null : uin);
       args.putString(com.tencent.lightalk.card.CardConstants.KEY_NAME, name);
       // The phone number key is left out when it is null or empty, so the chat finds it absent
       // rather than holding "".
       if (!android.text.TextUtils.isEmpty(phoneNum)) {
           args.putString(com.tencent.lightalk.card.CardConstants.KEY_PHONE_NUM, phoneNum);
       }
       // ChatFragment is started through the activity with the filled bundle as its arguments.
       activity.startFragment(com.tencent.lightalk.ChatFragment.class, args, "", false);
   }
}

/*
 * Shows a launch screen and then sends the user on to the guide, login or main tab screen.
 * onCreate closes repeat launcher starts, saves an in-app scheme link in AdPrefs, and calls
 * ensureMsfService when no saved account state can be loaded. If the application reports it is in
 * the foreground, onCreate shows the splash layout, picks the image in loadSplashImage, clears the
 * foreground flag and schedules navigation; otherwise navigateToMain runs at once. The logged-in
 * path registers a listener on the application and posts a timeout runnable, and onDestroy removes
 * that listener and the draw listener again.
 */
package com.tencent.lightalk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.UiStatusFacade;
import com.tencent.lightalk.jump.JumpConstants;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.utils.LogoConfigUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.PanelCallback;
import com.tencent.widget.XRelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import com.tencent.image.SafeBitmapFactory;
import unnamed.RecentCallCommandObserver;

public class SplashActivity extends BaseActivity{
    protected static final String TAG = "SplashActivity";

    /**
     * Delay before SplashJumpRunnable runs when no account is logged in.
     */
    private static final long SPLASH_DELAY_MS = 500;
    /**
     * Delay for SplashFinishRunnable on the logged-in path, posted together with the load
     * listener.
     */
    private static final long TIMEOUT_MS = 5000;

    private ImageView splashImage;
    private XRelativeLayout splashLayout;
    private TextView miitApprove;
    private PanelCallback splashBgListener;
    /**
     * Created only on the logged-in path of scheduleNavigation and null otherwise, which is why
     * onDestroy checks it before removing it.
     */
    RecentCallCommandObserver appStateListener = null;
    /**
     * Uptime in milliseconds taken when the load listener is registered; it stays 0 when no
     * account is logged in.
     */
    long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ----- 如果不是从 LAUNCHER 入口点启动的则关闭Activity
        if(!this.isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // A non-root instance started with MAIN plus LAUNCHER is a repeat launcher start on
            // top of an existing task, so it closes without changing that task; any other intent
            // falls through.
            if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // 应用内跳转: a link of the app's scheme is kept for MainActivity to route
        if (getIntent().getData() != null && JumpConstants.SCHEME_APP.equals(getIntent().getData().getScheme())) {
            AdPrefs.setSchemeData(getIntent().getDataString());
        }

        QCallApplication app = QCallApplication.getInstance();
        // Read before setForeground(false) below, so only a start that sees the flag set shows the
        // splash; a later start with the flag false goes straight to navigateToMain.
        boolean isForeground = app.isForeground();

        if(!BaseApplicationImp.getInstance().loadSavedAccountState()){
            ((BaseApplicationImp) QCallApplication.getInstance()).ensureMsfService();
        }

        UiStatusFacade.setMainActivityAlive(false);

        if (isForeground) {
            setContentView(R.layout.splash);
            // Runs only on the splash path, so shortcut repair happens only when the splash is
            // shown.
            handleVersionChange();   

            splashImage = (ImageView) findViewById(R.id.splash_image);
            splashLayout = (XRelativeLayout) findViewById(R.id.splashBg);
            miitApprove = (TextView) findViewById(R.id.miit_approve);

            if (LocaleUtils.isEnglishLanguage(this)) {
                miitApprove.setVisibility(View.GONE);
            } else {
                miitApprove.setVisibility(View.VISIBLE);
            }

            // Registered on the splash background and removed in onDestroy; splashLayout stays
            // null on the non-foreground path, hence the null check there.
            splashBgListener = new SplashDrawListener(this);
            splashLayout.addOnDrawListener(splashBgListener);

            loadSplashImage();
            app.setForeground(false);
            scheduleNavigation();
        } else {
            navigateToMain();
        }
    }

    private void scheduleNavigation() {
        QCallApplication application = QCallApplication.getInstance();
        // Without a logged-in account a fixed 500 ms delay is used; with one, a listener is
        // registered and a 5000 ms runnable is posted alongside it.
        if (!application.isLogined()) {
            new Handler().postDelayed(new SplashJumpRunnable(this), SPLASH_DELAY_MS);
        } else {
            startTime = SystemClock.uptimeMillis();
            appStateListener = new SplashLoadListener(this);

            application.addListener(appStateListener);
            new Handler().postDelayed(new SplashFinishRunnable(this), TIMEOUT_MS);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return the newest one.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if (appStateListener != null) {
            QCallApplication application = QCallApplication.getInstance();
            application.removeListener(appStateListener);
            appStateListener = null;
        }
        if (splashLayout != null) {
            splashLayout.removeOnDrawListener(splashBgListener);
        }
        super.onDestroy();
    }

    /**
     * 根据版本变化，修正桌面快捷方式
     */
    private void handleVersionChange() {
        //根据版本变化添加快捷方式
        SharedPreferences sp = getSharedPreferences("qcall", MODE_PRIVATE);
        // A missing key reads as -1, so the first run always counts as an upgrade. Example: stored
        // 41 and current 42 remove the shortcut, add it and store 42; an equal or lower version
        // leaves it alone.
        int oldVersionCode = sp.getInt("key_app_version_code", -1);
        int versionCode = QCallUtils.getVersionCode(this);
        if (versionCode > oldVersionCode) {
            QCallUtils.removeDesktopShortcut(this, SplashActivity.class.getName());
            QCallUtils.addDesktopShortcut(this, SplashActivity.class.getName());
            // commit() writes synchronously, so the new version is stored before the activity
            // moves on.
            sp.edit().putInt("key_app_version_code", versionCode).commit();
        }
    }
    
    /**
     * 启动引导页面
     */
    void startGuideActivity() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 启动主TAB界面
     */
    void navigateToMain() {
        //判断当前语言环境
        Log.d("activitymanager"  , "startmainactivity" ); 
        // The guide opens only when AdPrefs.isNeedShowGuide() is true and the locale is Chinese.
        // Otherwise the login screen or the main tabs open, depending on isLogined().
        if(AdPrefs.isNeedShowGuide() && (LocaleUtils.isChineseLanguage(this.getBaseContext()))) {

            /** 启动引导页面  */
            startGuideActivity();
            finish();
        }else {
            //启动主TAB界面
            Intent intent = new Intent();
            if (!QCallApplication.getInstance().isLogined()) {
                intent.setClass(this, LoginPhoneActivity.class);
                startActivity(intent);
                ActivityAnimUtil.applyTransition(this, false, true);
                finish();
            } else {
                TabJumper jumper = new TabJumper();
                jumper.startMain(this);
                finish();
            }
        }
    }


    /**
     * Reads the file in 1024-byte blocks into an MD5 digest and turns the digest into hexadecimal
     * text through BigInteger with signum 1, so the bytes are read as a non-negative number.
     * Returns an empty string for a null, missing or non-regular file and when any exception is
     * thrown while reading.
     */
    public static String computeMd5(File file) {
        String mValueReturn = "";
        if ((file == null) || !file.exists() || !file.isFile()) {
            return mValueReturn;
        }
        byte[] mBuffer = new byte[1024];
        try {
            MessageDigest mDigest
                    = MessageDigest.getInstance("MD5");
            FileInputStream mInputStream
                    = new FileInputStream(file);
            int len = -1;
            while ((len = mInputStream.read(mBuffer, 0, 1024)) != -1) {
                mDigest.update(mBuffer, 0, len);
            }
            mInputStream.close();
            mValueReturn
                    = new BigInteger(1, mDigest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mValueReturn;
    }

    /**
     * 验证文件MD5 值是否有效
     *
     * @param file      文件
     * @param md5string MD5 值
     * @return true 有效；false 无效
     */
    static boolean checkMd5(File file, String md5string) {
        // A null or blank expected value is rejected before any file is read; otherwise the result
        // is exact string equality with computeMd5's output, so the empty result for a missing
        // file never matches a non-blank value.
        if ((md5string == null) || md5string.trim().equals("")) {
            return false;
        }
        String nowmd5 = computeMd5(file);
        return nowmd5.equals(md5string);
    }

    /**
     * 验证当前时间是否在时间范围内
     *
     * @param fromtime
     * @param totime
     * @return true 范围内；false 范围外
     */
    static boolean isInTimeRange(long fromtime, long totime) {
        // A 0 bound means no range is set. Both ends are inclusive: with from 1000 and to 2000, a
        // current time of 2000 gives true and 2001 gives false.
        if (fromtime == 0 || totime == 0) {
            return false;
        }
        long nowtime = (System.currentTimeMillis());
        if (nowtime < fromtime || nowtime > totime) {
            return false;
        }
        return true;
    }

    private void loadSplashImage(){
        String splashCfg = LogoConfigUtils.getConfig(getApplicationContext());
        long fromtime = 0;
        long totime = 0;
        Drawable draw = null;
        if(null != splashCfg && !splashCfg.trim().equals("")){
            try{
                // The config is read as two numbers split at the first '|', so "100|200" gives
                // from 100 and to 200. Without '|', indexOf returns -1 and substring throws; the
                // catch leaves both values at 0, and the bundled image is used.
                fromtime = Long.parseLong(splashCfg.substring(0, splashCfg.indexOf("|")));
                totime = Long.parseLong(splashCfg.substring(splashCfg.indexOf("|") + 1));
            }catch(Exception e){
            }
        }

        // The downloaded logo is tried only inside the configured time window; a decode failure is
        // caught and leaves draw null.
        if (isInTimeRange(fromtime, totime) && getFilesDir() != null) {
            String logoPath = LogoConfigUtils.getSplashPath(BaseApplication.getContext());
            if(QLog.isDevelopLevel()){
                QLog.i("SetSplash", 4, "logoPath = " + logoPath);
            }
            File logo = new File(logoPath);
            if (QLog.isColorLevel()) {
                QLog.e("SetSplash", 2, "logo == null ? " + (logo == null) + "  " + ",logo exists? " + logo.exists());
            }
            if (logo.exists()) {
                try {
                    draw = new BitmapDrawable(this.getResources(), SafeBitmapFactory.decodeFile(logoPath));
                } catch (Throwable e) {
                }
            }
        }
        // Falls back to the bundled splash drawable, or to a channel-specific drawable when
        // AppSetting.isChannel70124() is true.
        if (draw == null) {
            int splashId = R.drawable.splash;
            try{
                if(AppSetting.isChannel70124()){
                    splashId = R.drawable.splash_huawei;
                }
                draw = ((BitmapDrawable) this.getResources().getDrawable(
                        splashId));
            }catch (Throwable t){

            }
        }
        if(null != draw){
            splashImage.setImageDrawable(draw);
        }

        try{
            if(null != draw){
                Drawable bg = splashImage.getDrawable();
                if (bg != null && bg instanceof BitmapDrawable) {
                    //调整图片全屏拉伸
                    int reqWidth = this.getResources().getDisplayMetrics().widthPixels;
                    int reqHeight = this.getResources().getDisplayMetrics().heightPixels;


                    int imgWidth = reqWidth;
                    // The height is scaled to keep the aspect ratio at full screen width. Example:
                    // a 720x1280 image on a 1080-wide screen gives 1280*1080/720 = 1920, which
                    // means FIT_XY on a 1920-high screen and CENTER_CROP on an 1800-high one.
                    int imgHeight = (bg.getIntrinsicHeight() * imgWidth) / bg.getIntrinsicWidth();
                    RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
                    splashImage.setLayoutParams(imgLayoutParams);
                    //图片高度小于屏幕高度用FitXY填充，大于屏幕用CENTER_CROP方式填充保证效果
                    if(imgHeight <= reqHeight){
                        splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }else if(imgHeight > reqHeight){
                        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }
        } catch(Throwable t){
        }
    }
}

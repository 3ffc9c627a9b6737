/*
 * A bottom-anchored share dialog that sends a link with a title, summary and image to QQ, Qzone,
 * WeChat chats or WeChat moments. The constructor reads a Bundle whose type key decides where the
 * text and image come from: the character tables, a free-call-time URL built from the caller's
 * ids, web parameters passed in, or app defaults. It then picks a layout and binds the buttons.
 * Each click checks the link, records the target in shareTarget, and either calls the QQ SDK at
 * once or builds a WeChat request in WeixinReqBuildTask off the UI thread. For the web icon and
 * image types, the WeChat-chat path first runs ShareImageLoader, which fills downloadedImage for
 * that task to read. Statistics, and for free-call shares a pay request, are sent at click time,
 * and the dialog dismisses after every click.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.config.ShareConfigManager4QCall;
import com.tencent.lightalk.config.struct.SharePanel;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.me.MeFreeCallTimeActivity;
import com.tencent.lightalk.me.MeSettingFragment;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.QqShareListener;
import unnamed.ShareHelper;
import unnamed.ThreadManager;

public class GuideShareDialog extends Dialog implements View.OnClickListener{
	public static final String TAG = "GuideShareFragment";
	
	  /**
	   * Bundle key for the share type. The TYPE_ values below are the ints it may hold, and any
	   * other value, including a missing key read as 0, takes the default app-share branch in
	   * initFromArguments.
	   */
	  public static String KEY_TYPE = "key_type";
	    
	    /**
	     * 角色换肤分享
	     */
	    public static int TYPE_CHARACTER = 1;
	    
	    public static int TYPE_SHARE_TWO = 2;

	    /**
	     * 免费时长分享的标识
	     */
	    public static int TYPE_FREE_CALL_TIME = 3;

	    public static int TYPE_SHARE_FOUR = 4;

	    public static int TYPE_SHARE_FIVE = 5;
	    
	    /**
	     * WEB分享
	     */
	    public static int TYPE_WEB = 6;

	    /**
	     * 带图标的Web分享
	     */
	    public static int TYPE_WEB_ICON = 8;
	    
	    /**
	     * 带图片的Web分享
	     */
	    public static int TYPE_WEB_IMAGE = 7;

	    /**
	     *弹框标题
	     */
	    public static String KEY_DIALOG_TITLE = "key_share_dialog_title";
	    
	    public static int DEFAULT_MODE = 1;
	    
	    public static int MODE_TWO = 2;
	    
	    /**
	     *是否来自于Web
	     */
	    public static String KEY_FROM_WEB = "key_from_web";
	    
	    public static String KEY_FROM_SHARE = "key_from_share";
	    
	    /**
	     * 角色名字
	     */
	    public static String[] CHARACTER_NAMES = {"来电闪电侠","来电蛇精喵","来电土豪君","来电小笼包","来电美少年"};
	    
	    /**
	     * 角色WebURL
	     */
	    public static String[] CHARACTER_URLS= {"http://share.example/pages/ch01.html?_wv=1025","http://share.example/pages/ch02.html?_wv=1025",
	                                             "http://share.example/pages/ch03.html?_wv=1025","http://share.example/pages/ch04.html?_wv=1025",
	                                             "http://share.example/pages/ch05.html?_wv=1025"};

	    /**
	     * 角色IMAGEURL
	     */
	    public static String[] CHARACTER_IMAGE_URLS = {"http://img.example/operations/share1.png","http://img.example/operations/share2.png",
	                                            "http://img.example/operations/share3.png","http://img.example/operations/share4.png",
	                                            "http://img.example/operations/share5.png"};

	    /**
	     * 免费时长分享网页
	     */
	    public static String FREE_CALL_SHARE_URL = "http://play.example/page/shareIndex.jsp?";
	    
	    /**
	     * Drives three choices: where the text comes from in initFromArguments, which layout and
	     * buttons appear in initViews, and which thumbnail buildRequest uses.
	     */
	    public int shareType;

	    /**
	     * Target ids are consecutive: QQ 5, WeChat 6, Qzone 7, moments 8. shareTarget holds one of
	     * them after a click, and it is both sent with the pay request and used to pick the
	     * transaction prefix.
	     */
	    public static int TARGET_QQ = 5;

	    public static int TARGET_WEIXIN = TARGET_QQ + 1;

	    public static int TARGET_QZONE = TARGET_WEIXIN + 1;
	    public static int TARGET_CIRCLE = TARGET_QZONE + 1;

	    public static String KEY_IS_RECHARGE = "key_is_recharge";
	    
	    private int shareMode = DEFAULT_MODE;

	    private TextView cancelButton;

	    private TextView qqButton;

	    private TextView weixinButton;

	    private TextView qzoneButton;

	    private TextView circleButton;
	    private TextView titleText;
	    private com.tencent.tauth.Tencent tencent = null;
	    private com.tencent.tauth.IUiListener uiListener;
	    private String shareTitle;
	    private String shareSummary;
	    private String shareUrl;
	    /**
	     * Package-private because ShareImageLoader reads it from its own thread. onClick blanks it
	     * to "" when it is not a network URL.
	     */
	    String imageUrl;
	    private String dialogTitle;
	    /**
	     * Written by ShareImageLoader and read by buildRequest as the thumbnail for TYPE_WEB_ICON
	     * and TYPE_WEB_IMAGE. For every other type it stays unused.
	     */
	    Bitmap downloadedImage;
	    private boolean shareWithCharacter;
	    private boolean shareFlag;
	    private int characterIndex;
	    private int shareTarget;
	    Activity activity;
	    /**
	     * Defaults to true here and in the bundle read, so only an explicit false suppresses the
	     * WeChat transaction id.
	     */
	    private boolean isRecharge = true;    
	    private IWXAPI wxApi;
	    private ShareConfigManager4QCall shareConfigManager;
	    private CardManager cardManager;
	    /**
	     * Side length in pixels of the square thumbnail built for the character and bundled-image
	     * paths.
	     */
	    private static final int THUMB_SIZE = 150;
	    
		public GuideShareDialog(Activity activity, Bundle intent) {
			super(activity);
			this.activity = activity;
			// The two managers are fetched only when the app controller is a QCallRuntime.
			// Otherwise they stay null, which initViews and reportFreeCallShare both check before
			// use.
			if (QCallApplication.getInstance().getAppController() instanceof QCallRuntime) {
				shareConfigManager = (ShareConfigManager4QCall) QCallDataCenter.getInstance()
	                .getManager(11);
				cardManager = (CardManager) QCallApplication.getInstance()
		                .getAppController()
		                .getService(4);
			}
			// Must run before initViews, which reads shareType and dialogTitle to pick the layout
			// and the title.
			initFromArguments(intent);
			initViews();
		}
		
		public void initFromArguments(Bundle intent) {
			
			// With a null bundle nothing is set, so shareUrl and shareTitle stay null and any
			// share click ends in the failure toast in onClick.
			if(intent!=null){
				shareType=intent.getInt(KEY_TYPE);
                dialogTitle = intent.getString(KEY_DIALOG_TITLE);
                shareWithCharacter = intent.getBoolean("key_share_with_character");
                isRecharge = intent.getBoolean(KEY_IS_RECHARGE,true);
                // characterIndex picks the same slot in all three character tables. For example,
                // index 2 joins the title prefix with the third name and uses the third page and
                // image URLs.
                if (shareType == TYPE_CHARACTER) {
                    characterIndex = intent.getInt("key_share_my_character");
                    shareTitle = activity.getResources().getString(R.string.guide_share_title) + CHARACTER_NAMES[characterIndex];
                    shareSummary = activity.getResources().getString(R.string.guide_share_summary);
                    shareUrl = CHARACTER_URLS[characterIndex];
                    imageUrl = CHARACTER_IMAGE_URLS[characterIndex];
                }
                else if (shareType == TYPE_FREE_CALL_TIME || shareType == TYPE_SHARE_FOUR) {
                    shareTitle = activity.getResources().getString(R.string.free_call_time_share_title);
                    shareSummary = activity.getResources().getString(R.string.free_call_time_share_content);
                    imageUrl = MeSettingFragment.DOWNLOAD_URL;
                    StringBuilder sb = new StringBuilder();
                    sb.append(FREE_CALL_SHARE_URL);
                    String cardId = intent.getString("key_free_call_card_id");
                    String uin = intent.getString("key_uin");
                    String nick = intent.getString("key_nick");
                    // If uin or nick is null, URLEncoder.encode throws a NullPointerException. The
                    // generic catch then leaves shareUrl null, and onClick turns that into the
                    // failure toast.
                    try {
                        sb.append("headimg=" + URLEncoder.encode(uin, "UTF-8"));
                        sb.append("&nick=" + URLEncoder.encode(nick, "UTF-8"));
                        // cardId is appended without encoding, unlike uin and nick.
                        sb.append("&card=" + cardId);
                        sb.append("&fromlightalk=1");
                        sb.append("&_wv=1025");
                        shareUrl = sb.toString();
                    } catch (UnsupportedEncodingException e) {
                        shareUrl = null;
                        e.printStackTrace();
                    } catch (Exception e) {
                        shareUrl = null;
                        e.printStackTrace();
                    }
                }else if(shareType == TYPE_WEB){
                	shareUrl = intent.getString("url");
                    shareTitle = intent.getString("title");
                    shareSummary = intent.getString("desc");
                    imageUrl = intent.getString("icon");
                }else if(shareType == TYPE_WEB_IMAGE){
                	shareUrl = intent.getString("url");
                    shareTitle = intent.getString("title");
                    shareSummary = intent.getString("desc");
                    imageUrl = intent.getString("image_url");
                }else if(shareType == TYPE_WEB_ICON){
                	shareUrl = intent.getString("url");
                    shareTitle = intent.getString("title");
                    shareSummary = intent.getString("desc");
                    imageUrl = intent.getString("icon");
                }
                else {
                    shareTitle = MeSettingFragment.SHARE_TITLE;
                    shareSummary = MeSettingFragment.SHARE_CONTENT;
                    imageUrl = MeSettingFragment.DOWNLOAD_URL;
                    if (LocaleUtils.isChineseLanguage(activity)) {
                        shareUrl = MeSettingFragment.APP_HOME_URL_CN;
                    } else {
                        shareUrl = MeSettingFragment.APP_HOME_URL;
                    }
                }
            }
		}
		
		public void initViews() {
			// Must precede setContentView, because window features cannot be requested after
			// content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A ColorDrawable created without a color is transparent, so only the layout's own
			// background shows.
			getWindow().setBackgroundDrawable(new ColorDrawable());
			// TYPE_WEB always uses the plain layout. The other types switch to the invite layout
			// when the config status is 1.
			if(shareType==TYPE_WEB){
				setContentView(R.layout.guide_share_dialog_layout);
			}else{
				if (ConfigManager.getInstance().getFreeCallTimeInviteShowStatus() == 1) {
					setContentView(R.layout.guide_share_dialog_invite_layout);
				} else {
					setContentView(R.layout.guide_share_dialog_layout);
				}
			}

			/*
			 * 设置弹框在底部
			 */
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
			lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.BOTTOM;
			getWindow().setWindowAnimations(R.style.find_friend_dialog_animation);

			/*
			 * 设置弹框点击外部可以返回
			 */
			setCanceledOnTouchOutside(true);
			
			// A null or empty title from the bundle falls back to the default invite text. For
			// non-web types this may be replaced again below by the share panel title.
			if(TextUtils.isEmpty(dialogTitle)){
				dialogTitle = activity.getResources().getString(R.string.guide_share_dialog_invite_text);
			}
			
			titleText = (TextView)findViewById(R.id.guide_share_dialog_title_text);
			titleText.setText(dialogTitle);
			
			cancelButton = (TextView) findViewById(R.id.guide_share_cancel_button);
	        cancelButton.setOnClickListener(this);
	        
	        qqButton = (TextView) findViewById(R.id.qcall_guide_share_qq);
	        qqButton.setOnClickListener(this);
	        
	        qzoneButton = (TextView) findViewById(R.id.qcall_guide_share_qzone);
	        qzoneButton.setOnClickListener(this);
	        
	        // Reduces to: bind the WeChat and moments buttons when the type is any web type, or
	        // when it is not a web type and the invite status is 2. For example, TYPE_CHARACTER
	        // with status 1 leaves both buttons unbound, and unbound buttons get no click
	        // listener.
	        if(((shareType==TYPE_WEB||shareType==TYPE_WEB_ICON||shareType==TYPE_WEB_IMAGE)?true:false)||((shareType!=TYPE_WEB&&shareType!=TYPE_WEB_ICON&&shareType!=TYPE_WEB_IMAGE)&&(ConfigManager.getInstance().getFreeCallTimeInviteShowStatus() == 2 ? true : false) )){
	        	
				circleButton = (TextView) findViewById(R.id.qcall_guide_share_circle);
		        circleButton.setOnClickListener(this);

		        weixinButton = (TextView) findViewById(R.id.qcall_guide_share_weixin);
		        weixinButton.setOnClickListener(this);

			}
	        
	        // Panel label overrides apply only to non-web types with a loaded panel. Web shares
	        // keep the layout's own texts.
	        if (shareConfigManager == null
	                || shareType == TYPE_WEB||shareType == TYPE_WEB_ICON||shareType == TYPE_WEB_IMAGE
	                || shareConfigManager.getSharePanel() == null) {
	            return;
	        }
	        SharePanel sharePanel = shareConfigManager.getSharePanel();
	        String title = sharePanel.title;
	        // Each label is replaced only when the panel value is non-empty, so blank config
	        // entries keep the layout text.
	        if (title != null && !TextUtils.isEmpty(title)) {
	            titleText.setText(title);
	        }
	        String qq = sharePanel.freeTime4QQ;
	        if (qq != null && !TextUtils.isEmpty(qq)) {
	            qqButton.setText(qq);
	        }
	        String qzone = sharePanel.freeTime4Qzone;
	        if (qzone != null && !TextUtils.isEmpty(qzone)) {
	            qzoneButton.setText(qzone);
	        }
	        // The null checks are required because these two buttons are bound only under the
	        // condition above.
	        if (weixinButton != null) {
	            String weixin = sharePanel.freeTime4WX;
	            if (weixin != null && !TextUtils.isEmpty(weixin)) {
	                weixinButton.setText(weixin);
	            }
	        }
	        if (circleButton != null) {
	            String circle = sharePanel.freeTime4Circle;
	            if (circle != null && !TextUtils.isEmpty(circle)) {
	                circleButton.setText(circle);
	            }
	        }
			
		}
		
		/**
		 * Used for both QQ and Qzone shares and passed on in onActivityResult. Without it, each
		 * share gets a new QqShareListener.
		 */
		public void setUiListener(com.tencent.tauth.IUiListener listener) {
	        uiListener = listener;
	    }

		@Override
		public void onClick(View v) {
			// Guards every branch below, which all dereference activity for resources and toasts.
			if (activity == null) {
                dismiss();
                return;
            }
            // A missing link or title aborts every target, including cancel, with the failure
            // toast shown at title-bar height.
            if (TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(shareTitle)){
                if (QLog.isColorLevel()){
                    QLog.i(TAG, 2, "onClick() ---> mUrl = null or mTittle = null");
                }
                dismiss();
                CustomToast.makeToastRes(activity,
                        R.string.free_call_time_invite_fail, Toast.LENGTH_SHORT).showToastAndGet(
                        (int) activity.getResources().getDimension(R.dimen.title_bar_height));
                return;
            }
            
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, " share " + "mUrl:  " + shareUrl +",mTitle: " + shareTitle + ",mSummary: " + shareSummary +",mImageUrl: " + imageUrl + ",mDialogTitle: " + dialogTitle);
            }
            
            // A non-network image URL, such as a local path or null, becomes "". QQ then gets an
            // empty imageUrl, Qzone a one-item list holding "", and the character thumbnail
            // download fails inside buildRequest.
            if (!URLUtil.isNetworkUrl(imageUrl)) {
            	imageUrl = "";
            }

            switch (v.getId()) {
                case R.id.qcall_guide_share_weixin:
                	
                	// shareTarget is set before the request is built so the background task can
                	// choose the "wechat" transaction prefix.
                	shareTarget=TARGET_WEIXIN;
                	regToWx();
                	
                	// A failed regToWx leaves wxApi null, so the share silently does nothing,
                	// though the statistics below are still reported.
                	if (wxApi != null) {
                        if (!wxApi.isWXAppInstalled()) {
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, "share to weixin,error: application is not installed");
                            }
                            CustomToast.makeToastRes(activity,
                                    R.string.about_share_not_installed, Toast.LENGTH_SHORT)
                                    .showToastAndGet((int) activity.getResources().getDimension(
                                            R.dimen.title_bar_height));
                            
                        } else {
                            // The web icon and image types need the remote picture downloaded
                            // first, and ShareImageLoader starts the task itself once it has a
                            // bitmap. The other types build directly with flag 0, the chat scene.
                            if((shareType==TYPE_WEB_ICON||shareType==TYPE_WEB_IMAGE)?true:false){
                                ThreadManager.post(new ShareImageLoader(this));
                            }else{
                            	new WeixinReqBuildTask().execute(0);
                            }
                            
                        }
                    }
                	// Report keys are chosen per type and target. TYPE_SHARE_FIVE uses one key for
                	// all targets and tells them apart by the first numeric argument: 1 for
                	// WeChat, 2 for QQ, 0 for moments, with no report for Qzone.
                	if(shareType==TYPE_CHARACTER){
    	            	StatisticsReporter.report(QCallApplication.getInstance(),"Q_CliOper", 
    		                     "","", "0X8004FB7", "0X8004FB7", 0, 0, "", "", "", "");
    	            }else if(shareType==TYPE_SHARE_TWO){
    	            	StatisticsReporter.report(QCallApplication.getInstance(),"Q_CliOper", 
   		                     "","", "0X8004FBE", "0X8004FBE", 0, 0, "", "", "", "");
    	            }else if(shareType==TYPE_SHARE_FIVE){
    	            	StatisticsReporter.report(QCallApplication.getInstance(),"Q_CliOper", 
   		                     "","", "0X8005BA2", 
   		                     "0X8005BA2", 1, 0, 
   		                     "", "", "", "");
    	            }
                    break;
                case R.id.qcall_guide_share_qq:
                	shareTarget=TARGET_QQ;
                    // The SDK instance is created on the first QQ or Qzone click and reused for
                    // later ones.
                    if (tencent == null) {
                        tencent = com.tencent.tauth.Tencent.createInstance(
                                ShareHelper.QQ_APP_ID, activity);
                    }

                    Bundle params = new Bundle();
                    params.putInt("req_type", 1); // 1：图文分享
                    params.putString("title", shareTitle);
                    params.putString("summary", shareSummary);
                    params.putString("targetUrl", shareUrl);
                    params.putString("imageUrl", imageUrl);
                    // QQ shares are sent immediately on the UI thread. The image is passed by URL
                    // and fetched by the SDK rather than downloaded here.
                    if (uiListener != null) {
                        tencent.shareToQQ(
                                activity, params, uiListener);
                    } else {
                        tencent.shareToQQ(
                                activity, params,
                                new QqShareListener());
                    }
                    
                    // The pay request goes out when the share is launched, not when it completes,
                    // and only for free-call shares started outside MeFreeCallTimeActivity.
                    if (shareType == TYPE_FREE_CALL_TIME && activity != null
                            && !(activity instanceof MeFreeCallTimeActivity)) {
                    	reportFreeCallShare();
                    }
                    if(shareType==TYPE_CHARACTER){
    	            	StatisticsReporter.report(QCallApplication.getInstance(),"Q_CliOper", 
    		                     "","", "0X8004FB8", "0X8004FB8", 0, 0, "", "", "", "");
    	            }else if(shareType==TYPE_SHARE_TWO){
    	            	StatisticsReporter.report(QCallApplication.getInstance(),"Q_CliOper", 
   		                     "","", "0X8004FBF", "0X8004FBF", 0, 0, "", "", "", "");
    	            }else if(shareType==TYPE_SHARE_FIVE){
    	            	StatisticsReporter.report(QCallApplication.getInstance(),"Q_CliOper", 
   		                     "","", "0X8005BA2", 
   		                     "0X8005BA2", 2, 0, 
   		                     "", "", "", "");
    	            }
                    break;
                case R.id.qcall_guide_share_qzone:
                	shareTarget=TARGET_QZONE;
                    if (tencent == null) {
                        tencent = com.tencent.tauth.Tencent.createInstance(
                                ShareHelper.QQ_APP_ID, activity);
                    }

                    Bundle params2 = new Bundle();
                    params2.putInt("req_type", 1);
                    params2.putString("title",
                            shareTitle);
                    params2.putString("summary",
                            shareSummary);
                    params2.putString("targetUrl",
                            shareUrl);
                    // Qzone takes a list of image URLs. Here it always holds exactly one entry,
                    // possibly "".
                    ArrayList<String> imgUrls = new ArrayList<String>();
                    imgUrls.add(imageUrl);
                    params2.putStringArrayList("imageUrl", imgUrls);
                    if (uiListener != null) {
                        tencent.shareToQzone(
                                activity, params2, uiListener);
                    } else {
                        tencent.shareToQzone(activity,
                                params2, new QqShareListener());
                    }
                    if (shareType == TYPE_FREE_CALL_TIME && activity != null
                            && !(activity instanceof MeFreeCallTimeActivity)) {
                    	reportFreeCallShare();
                    }
                    
                    if(shareType==TYPE_CHARACTER){
    	            	StatisticsReporter.report(QCallApplication.getInstance(),"Q_CliOper", 
    		                     "","", "0X8004FB9", "0X8004FB9", 0, 0, "", "", "", "");
    	            }else if(shareType==TYPE_SHARE_TWO){
    	            	StatisticsReporter.report(QCallApplication.getInstance(),"Q_CliOper", 
   		                     "","", "0X8004FC0", "0X8004FC0", 0, 0, "", "", "", "");
    	            }
                    break;
                case R.id.qcall_guide_share_circle:
                	shareTarget=TARGET_CIRCLE;
                	// Same registration as the WeChat branch, plus a minimum-version check,
                	// because moments sharing needs a newer client than chat sharing.
                	regToWx();
                	if (wxApi != null) {
                        if (!wxApi.isWXAppInstalled()) {
                            if (QLog.isColorLevel()) {
                                QLog.d(
                                        TAG,
                                        2,
                                        "share to moments,error: application " +
                                        		"is not installed");
                            }
                            CustomToast.makeToastRes(activity,
                                    R.string.about_share_not_installed, Toast.LENGTH_SHORT)
                                    .showToastAndGet((int) activity.getResources().getDimension(
                                            R.dimen.title_bar_height));
                        } else if (wxApi.getWXAppSupportAPI() < 0x21020001) { // 朋友圈分享所需的最低微信版本
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, "share to moments,error: " +
                                		"application version is too low");
                            }
                            CustomToast.makeToastRes(activity,
                                    R.string.about_share_weixin_too_old, Toast.LENGTH_SHORT).showToastAndGet(
                                    (int) activity.getResources().getDimension(
                                            R.dimen.title_bar_height));
                        } else {
                        	if((shareType==TYPE_WEB_ICON||shareType==TYPE_WEB_IMAGE)?true:false){
                                ThreadManager.post(new GuideShareImageLoader(this));
                            }else{
                            	// Flag 1 selects the timeline scene in buildRequest.
                            	new WeixinReqBuildTask().execute(1);
                            }
                        }
                    }
                	if(shareType==TYPE_CHARACTER){
    	            	StatisticsReporter.report(QCallApplication.getInstance(),"Q_CliOper", 
    		                     "","", "0X8004FB6", "0X8004FB6", 0, 0, "", "", "", "");
    	            }else if(shareType==TYPE_SHARE_TWO){
    	            	StatisticsReporter.report(QCallApplication.getInstance(),"Q_CliOper", 
   		                     "","", "0X8004FBD", "0X8004FBD", 0, 0, "", "", "", "");
    	            }else if(shareType==TYPE_SHARE_FIVE){
    	            	StatisticsReporter.report(QCallApplication.getInstance(),"Q_CliOper", 
   		                     "","", "0X8005BA2", 
   		                     "0X8005BA2", 0, 0, 
   		                     "", "", "", "");
    	            }
                // The moments branch reaches here without its own break, so every path, including
                // cancel, ends at the dismiss below.
                case R.id.guide_share_cancel_button:
                    break;
            }
            // Dismissing does not stop work already started. The AsyncTask and loader still read
            // this object's fields and send the WeChat request afterwards.
            dismiss();
		}
		
		/**
		 * Creates and registers the WeChat API once and caches it in wxApi. On any exception it
		 * logs, resets wxApi to null and returns false. Callers ignore the result and check wxApi
		 * for null instead.
		 */
		private boolean regToWx() {
            boolean result = true;
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            try {
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(activity,
                
                                    ShareHelper.WX_APP_ID, true);
                    
                                    wxApi.registerApp(
                                                 
                                                                     ShareHelper.WX_APP_ID);
                }
                
            } catch (Exception e) {
                result = false;
                
                QLog.e(TAG, 1,
                                                                                              "regToWx Error:" + e,
                                                                                              e);
                
                                wxApi = null;
            }
            
                            return result;
        }

        /**
         * Prefix plus current millis, e.g. "wechat" and 1234 give "wechat1234". A null prefix
         * yields only the millis.
         */
        private String buildTransaction(final String prefix) {
            return (prefix == null) ? String.valueOf(System.currentTimeMillis())
                    : (prefix + System.currentTimeMillis());
        }
        
        /**
         * Inner class that reads the dialog's fields when it runs. It takes one Integer flag, 0
         * for chat or 1 for timeline, builds the request on a worker thread because the character
         * thumbnail is fetched over the network, and sends it on the UI thread.
         */
        class WeixinReqBuildTask extends AsyncTask<Integer, Integer, SendMessageToWX.Req> {
            @Override
            protected SendMessageToWX.Req doInBackground(Integer... flags) {
                return buildRequest(flags);
            }

            @Override
            protected void onPostExecute(SendMessageToWX.Req req) {
                sendRequest(req);
            }

            /**
             * Returns null when building fails. Any exception inside the try is logged and
             * swallowed, and sendRequest treats a null request as a no-op.
             */
            protected SendMessageToWX.Req buildRequest(Integer... flags) {
                SendMessageToWX.Req req = null;
                try {

                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = shareUrl;
                    WXMediaMessage mediaMessage = new WXMediaMessage(
                            webpageObject);
                    mediaMessage.title = shareTitle;
                    mediaMessage.description = shareSummary;

                    // Character shares download the full image, scale it to 150 by 150 and recycle
                    // the original. A null decode makes createScaledBitmap throw, which the outer
                    // catch turns into a null request.
                    if (shareType == TYPE_CHARACTER) {
                        URL url = new URL(imageUrl);
                        InputStream in = null;
                        in = url.openStream();
                        Bitmap bmp;
                        try {
                            bmp = BitmapFactory.decodeStream(in);
                        } finally {
                            // Closing in finally releases the stream even when decodeStream
                            // throws.
                            in.close();
                        }
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
                                THUMB_SIZE,
                                true);
                        bmp.recycle();
                        mediaMessage.thumbData = bitmapToBytes(thumbBmp, true);
                    } else {
                        // Non-character thumbnails come from a bundled drawable, or from
                        // downloadedImage for the web icon and image types, where bmp stays null
                        // on purpose.
                        Bitmap bmp = null;
                        try {
                            if (shareType == TYPE_WEB) {
                                bmp = BitmapFactory.decodeResource(activity.getResources(),
                                        R.drawable.web_share_icon);
                            } else if(shareType==TYPE_WEB_ICON||shareType==TYPE_WEB_IMAGE){
                            	bmp = null;
                            } else  {
                                bmp = BitmapFactory.decodeResource(activity.getResources(),
                                        R.drawable.setting_share_image);
                            }
                        } catch (OutOfMemoryError e) {
                            bmp = null;
                            QLog.e(TAG, 1, "----OutOfMemoryError --- e: " + e.toString());
                        }
                        Bitmap decodeThumbBmp;
                        // downloadedImage is already downscaled by ShareImageLoader, so it is used
                        // without another scaling step.
                        if(shareType==TYPE_WEB_ICON||shareType==TYPE_WEB_IMAGE){
                        	decodeThumbBmp = downloadedImage;
                        }else{
                        	if (null != bmp) {
                                decodeThumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE,
                                        true);
                            }else {
                                QLog.e(TAG, 1, "----bmp is null " );
                                return req;
                            }
                        }
                        // Only the decoded drawable is recycled here. The scaled copy and
                        // downloadedImage are recycled by bitmapToBytes.
                        if (bmp != null)
                            bmp.recycle();
                        mediaMessage.thumbData = bitmapToBytes(decodeThumbBmp, true);
                    }

                    SendMessageToWX.Req wxReq = new SendMessageToWX.Req();
                    // The transaction id is set only for non-web types with isRecharge true,
                    // prefixed by target. For other cases it is left unset, and the log below
                    // shows that value.
                    if (shareType != TYPE_WEB && shareType != TYPE_WEB_ICON && shareType != TYPE_WEB_IMAGE) {
                        QLog.i(TAG, 1, "---WeixinReqBuildTask: type | " + shareType);
                        if (isRecharge) {
                            if(shareTarget==TARGET_WEIXIN){
                            	wxReq.transaction = buildTransaction("wechat");
                            }else if(shareTarget==TARGET_CIRCLE){
                            	wxReq.transaction = buildTransaction("circle");
                            }
                        }
                    }
                    QLog.i(TAG, 1, "---WeixinReqBuildTask: req.transaction | "
                            + wxReq.transaction);
                    wxReq.message = mediaMessage;
                    // Flags other than 0 or 1 leave scene at the request's default.
                    if (flags[0] == 0) {
                        wxReq.scene = SendMessageToWX.Req.WXSceneSession;
                    } else if (flags[0] == 1) {
                        wxReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }

                    req = wxReq;
                } catch (Exception e) {
                    QLog.e(TAG, 1,
                            "WeixinReqBuildTask Error:" + e,
                            e);
                    e.printStackTrace();
                }
                return req;
            }

            protected void sendRequest(SendMessageToWX.Req req) {
                // Runs on the UI thread from onPostExecute. A null wxApi or a failed build only
                // logs.
                if (wxApi != null && req != null) {
                    wxApi.sendReq(req);
                } else {
                    QLog.e(TAG, 1, " api is null or req is null");
                }
            }
        }
        
        /**
         * Encodes as PNG, which is lossless, so the quality value 100 has no effect on size. The
         * bytes are copied out before the caller's bitmap is reused, so recycling right after
         * compress is safe. A null bmp throws.
         */
        private static byte[] bitmapToBytes(final Bitmap bmp, boolean needRecycle) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            if (needRecycle) {
                bmp.recycle();
            }

            byte[] result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;

        }
        
        /**
         * Passes the result on to Tencent.onActivityResultData together with uiListener, which is null when no listener was
         * set.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
        
        /**
         * Sends only when cardManager was obtained, meaning the controller is a QCallRuntime, and
         * passes the current shareTarget, which is 5 for QQ or 7 for Qzone at its call sites.
         */
        public void reportFreeCallShare() {
            if (cardManager != null) {
                ((com.tencent.lightalk.card.CardHandler) QCallApplication.getInstance()
                        .getAppController().getHandler(14))
                        .sendPayLogicRequest(com.tencent.lightalk.card.CardHandler.PAY_REQ_INVITE_FINI,
                                shareTarget);
            }
        }
        
        /**
         * Holds the last clicked share target, or 0 before any share button is pressed. Cancel
         * leaves it unchanged.
         */
        public int getShareTarget() {
        	return shareTarget;
        	
        }
}

package com.tencent.lightalk.guidformi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.BaseActivity;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.lightalk.utils.ConnUtil;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultConfigValues;
import unnamed.PhoneContactHandler;
import unnamed.RecentCallHelper;
import unnamed.ThreadManager;

/**
 * 小米根据MIUI版本进入对应的指导页面
 *
 */
public class GuideForMiuiActivity extends BaseActivity implements View.OnClickListener {

	private static final String LOG_TAG = "GuideMiActivity";

	private GuideForMiuiViewPages viewPager; 

	private ArrayList pageViews;

	private View microphonePage;

	private View contactsPage;

	private View settingsPage;

	private GuidePagerAdapter pagerAdapter;

	//矫正页面的按钮和文字
	Button checkMicrophoneButton;
	private TextView closeRecorderText;
	private TextView recorderNextText;
	TextView micSuccessWords;

	//接入通讯录页面的按钮和文字
	Button allowContactsButton;
	private TextView backToFirstText;
	private TextView contactsNextText;
	TextView contactsSuccessWords;

	//系统设置页面的按钮和文字
	Button openSystemSettingButton;
	private TextView systemSettingOverText;
	private TextView backToSecondText;
	TextView settingSuccessWords;

	// 判断矫正状态
	static int microphoneChecked = 0;
	/**
	 * Static, so the 0/1 step flags outlive this activity instance; 1 means the step was tried.
	 * PageChangeListener reads them.
	 */
	static int contactsChecked = 0;
	static int systemSettingChecked = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_for_miui);
		
		// Reported once each time the guide opens.
		StatisticsReporter.report(QCallApplication.getInstance(), "", "", "", "0X800562B", "0X800562B", 0, 0, "", "", AppUtil2.getReportInfo(),"");

		viewPager = (GuideForMiuiViewPages)findViewById(R.id.Miui_Pager);
		
		pageViews = new ArrayList();

		LayoutInflater inflater = getLayoutInflater();

		// Inflated without a parent because the pager adapter attaches and detaches these views
		// itself.
		microphonePage = inflater.inflate(R.layout.activity_check_microphone, null);
		contactsPage = inflater.inflate(R.layout.activity_access_contacts, null);
		settingsPage = inflater.inflate(R.layout.activity_system_settings, null);

		// Add order fixes the page indexes used everywhere: 0 microphone, 1 contacts, 2 system
		// settings.
		pageViews.add(microphonePage);
		pageViews.add(contactsPage);
		pageViews.add(settingsPage);

		pagerAdapter = new GuidePagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);

		//通过pageViews锁定要操作的按钮

		// 首页布局
		View microphoneView = (View) pageViews.get(0);
		// 二页布局
		View contactsView = (View) pageViews.get(1);
		// 三页布局
		View settingsView = (View) pageViews.get(2);

		//第一页：通过microphoneView锁定按钮
		checkMicrophoneButton = (Button)microphoneView.findViewById(R.id.check_microphone);
		closeRecorderText = (TextView)microphoneView.findViewById(R.id.close_check_recorder);
		recorderNextText = (TextView)microphoneView.findViewById(R.id.check_recorder_nextstep);
		micSuccessWords = (TextView)microphoneView.findViewById(R.id.words_after_setting_1);

		checkMicrophoneButton.setOnClickListener(this);
		closeRecorderText.setOnClickListener(this);
		recorderNextText.setOnClickListener(this);

		//第二页：通过contactsView锁定按钮
		allowContactsButton = (Button)contactsView.findViewById(R.id.allow_access_contacts);
		backToFirstText = (TextView)contactsView.findViewById(R.id.backbtn_to_first);
		contactsNextText = (TextView)contactsView.findViewById(R.id.access_contacts_nextstep);
		contactsSuccessWords = (TextView)contactsView.findViewById(R.id.words_after_setting_2);

		allowContactsButton.setOnClickListener(this);
		backToFirstText.setOnClickListener(this);
		contactsNextText.setOnClickListener(this);

		//第三页：通过settingsView锁定按钮
		openSystemSettingButton = (Button)settingsView.findViewById(R.id.open_system_setting);
		systemSettingOverText = (TextView)settingsView.findViewById(R.id.system_setting_over);
		backToSecondText = (TextView)settingsView.findViewById(R.id.backbtn_to_second);
		settingSuccessWords = (TextView)settingsView.findViewById(R.id.words_after_setting_3);

		openSystemSettingButton.setOnClickListener(this);
		systemSettingOverText.setOnClickListener(this);
		backToSecondText.setOnClickListener(this); 

		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// 判断MIUI版本号
		String imageId = ConnUtil.getSystemProperty("ro.miui.ui.version.name");
		// 如果不是V5，则执行
		if (!TextUtils.isEmpty(imageId) && !imageId.equals("V5")) {
			// Reached only for a non-empty version other than V5; an empty value or V5 keeps the
			// layout's default picture.
			ImageView imageView = (ImageView)settingsView.findViewById(R.id.system_setting_change);
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.check_system_settingfor6));
		}
	}

	/**
	 * Serves the same three prebuilt views; nothing is inflated per position.
	 */
	public class GuidePagerAdapter extends PagerAdapter{

		private ArrayList pages;

		/**
		 * Leaves pages null, so getCount would throw; only the list constructor gives a working
		 * adapter.
		 */
		public GuidePagerAdapter(){}

		public GuidePagerAdapter(ArrayList page){

			pages = page;

		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is the page key, which is why isViewFromObject compares by identity.
			container.addView((View) pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Only detaches the view; it stays in the list and is re-added when the page comes
			// back.
			container.removeView((View) pages.get(position));
		}

	}

	/**
	 * TextView、Button的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Back buttons pass false as the last transition argument, forward ones pass true.
		switch (v.getId()) {
			case R.id.backbtn_to_first:
				viewPager.setCurrentItem(0);
			    ActivityAnimUtil.applyTransition(this, true, false);
			    StatisticsReporter.report(QCallApplication.getInstance(), "", "", "", "0X800562E", "0X800562E", 0, 0, "", "", AppUtil2.getReportInfo(),"");
				break;

			case R.id.access_contacts_nextstep:
				viewPager.setCurrentItem(2);
				ActivityAnimUtil.applyTransition(this, true, true);
				StatisticsReporter.report(QCallApplication.getInstance(), "", "", "", "0X800562E", "0X800562E", 0, 0, "", "", AppUtil2.getReportInfo(),"");
				break;

			case R.id.allow_access_contacts:
				checkContactsAccess(); 
				// Flag must be set before setCurrentItem, because the page change reads it to swap
				// the button for the success text.
				contactsChecked = 1;
				CustomToast.makeToast(this.getApplication(), CustomToast.ICON_OK, this.getString(R.string.check_contacts_after_tips), Toast.LENGTH_SHORT).showToastAndGet(this.getApplication().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
				ActivityAnimUtil.applyTransition(this, true, true);
				((ImageView)GuideForMiuiActivity.this.findViewById(R.id.contacts_accessing_2)).setImageDrawable(getResources().getDrawable(R.drawable.check_finish));
				StatisticsReporter.report(QCallApplication.getInstance(), "", "", "", "0X800562F", "0X800562F", 0, 0, "", "", AppUtil2.getReportInfo(),"");
				// Activity-level findViewById only reaches views of pages the pager currently has
				// attached.
				viewPager.setCurrentItem(2);
				break;

			case R.id.close_check_recorder:
				returnToMain();
				StatisticsReporter.report(QCallApplication.getInstance(), "", "", "", "0X800562C", "0X800562C", 0, 0, "", "", AppUtil2.getReportInfo(),"");
				break;

			case R.id.check_recorder_nextstep:
				viewPager.setCurrentItem(1);
				ActivityAnimUtil.applyTransition(this, true, true);
				break;

			case R.id.check_microphone:
				MediaRecorder rec = null;
				try {
					// 短暂录音一次
					String AppendName = "test.3gp";
					// MediaRecorder needs this order: source, format, encoder, output file, then
					// prepare, start, stop, release.
					rec = new MediaRecorder(); 
		    		rec.setAudioSource(MediaRecorder.AudioSource.MIC);
		    		rec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		    		rec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		    		
		    		// Null when external storage is not mounted; then the file resolves to a bare
		    		// relative name and the recording usually fails.
		    		String folderPath = getExternalStoragePath();
		    		
		    		File record = new File(folderPath, AppendName);
					// Any earlier test file is replaced so each check writes a fresh one.
					if (record.exists())
							record.delete();
					
					record.createNewFile();
		                  
		    		rec.setOutputFile(record.getAbsolutePath());
		    		rec.prepare();  
		    		rec.start();
		    		// Records only about 100 ms, enough to actually use the microphone.
		    		Thread.sleep(100);
		    		rec.stop(); 
		    		rec.reset();
		    		rec.release();
		    		Log.d("GuideMiActivity", "deleted test.3gp!");
				} catch (Exception e) {
					if (rec != null) {
						rec.release();
					}
					if (QLog.isColorLevel()) {
						QLog.e(LOG_TAG, 2, "check_microphone exception ", e);
					}
				}
				// Marked done even when the recording threw; the failure is only logged.
				microphoneChecked = 1;
				CustomToast.makeToast(this.getApplication(), CustomToast.ICON_OK, this.getString(R.string.check_recorder_after_tips), Toast.LENGTH_SHORT).showToastAndGet(this.getApplication().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
				ActivityAnimUtil.applyTransition(this, true, true);
				((ImageView)GuideForMiuiActivity.this.findViewById(R.id.checkmicro_checking_1)).setImageDrawable(getResources().getDrawable(R.drawable.check_finish));
				StatisticsReporter.report(QCallApplication.getInstance(), "", "", "", "0X800562D", "0X800562D", 0, 0, "", "", AppUtil2.getReportInfo(),"");
				viewPager.setCurrentItem(1);
				break;

			case R.id.backbtn_to_second:
				viewPager.setCurrentItem(1);
				ActivityAnimUtil.applyTransition(this, true, false);
				break;

			case R.id.system_setting_over:
				returnToMain();
				StatisticsReporter.report(QCallApplication.getInstance(), "", "", "", "0X8005631", "0X8005631", 0, 0, "", "", AppUtil2.getReportInfo(),"");
				break;

			case R.id.open_system_setting:
			    Exception exception = null; 
			    try { 
			    	// If this returns null, equals throws and the generic catch logs it; the step
			    	// is still marked done.
			    	String versionName = ConnUtil.getSystemProperty( "ro.miui.ui.version.name" ); 
			        // MIUI V4 打开自启动管理界面
			        if( versionName.equals("V4")) { 
			        	// Its result is ignored here; V4 gets no layer guide.
			        	openAutoStartSettings(v);
			        } 
			        // MIUI V5 调用系统设置中的权限编辑器 
			        else if( versionName.equals("V5")) { 
			        	// The V5 permission editor is addressed by the app's uid, not its package
			        	// name.
			        	Intent intent1 = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent1.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
                        intent1.putExtra("extra_package_uid", v.getContext().getPackageManager().getPackageInfo(v.getContext().getPackageName(), 0).applicationInfo.uid);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(intent1);
			        } 
			        //不是V4或V5，打开自启动管理后再进入悬浮窗引导
			        else { 
			        	// The layer guide opens only if the auto-start screen launched.
			        	if (openAutoStartSettings(v)) {
			        		openLayerGuide();
			        	}
			        } 
			    } 
			    catch( ActivityNotFoundException e4 ) {
			        // openAutoStartSettings catches its own errors, so only a failed V5 launch
			        // arrives here. This branch leaves exception null, so nothing is logged.
			        Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			        intent3.setData(Uri.fromParts("package", v.getContext().getPackageName(), null));
			        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        v.getContext().startActivity(intent3);
			    }
			    catch( PackageManager.NameNotFoundException e1 ) { 
			        exception = e1; 
			        e1.printStackTrace(); 
			    }
			    catch( SecurityException e2 ) { 
			        exception = e2; 
			        e2.printStackTrace(); 
			    } 
			    catch( Exception e3 ) { 
			        exception = e3; 
			        e3.printStackTrace(); 
			    } 
			    if( exception != null ) {
			    	if (QLog.isColorLevel()) {
						QLog.e(LOG_TAG, 2, "jump miui setting exception", exception);
					}
			    }
			    // Set whatever the outcome. There is no setCurrentItem here, so page 2 keeps its
			    // button until it is selected again.
			    systemSettingChecked = 1;
			    ((ImageView)GuideForMiuiActivity.this.findViewById(R.id.system_setting_3)).setImageDrawable(getResources().getDrawable(R.drawable.check_finish));
			    StatisticsReporter.report(QCallApplication.getInstance(), "", "", "", "0X8005630", "0X8005630", 0, 0, "", "", AppUtil2.getReportInfo(),"");
				break;
			default:
				break;
		}
	}
	
	/**
	 * Returns null unless external storage is mounted.
	 */
	public String getExternalStoragePath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
		          Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		String filePath = null;
		if (sdCardExist)
		{ 
			filePath = Environment.getExternalStorageDirectory().toString();
		}
		return filePath;
	}
	
	// 在后台线程中读取通讯录
	private void checkContactsAccess() {
	      PhoneContactHandler mgr = (PhoneContactHandler)BaseApplicationImp.getInstance().getAppController().getHandler(7);
	      // Uploads are allowed again on the calling thread before the upload is queued.
	      mgr.setForbidUploadContact(false);
	      ThreadManager.post(new ReleaseTask(this, mgr));
	}
	
    private void returnToMain() {
    	checkContactsAccess();
        // Tab 0 if there is any recent call or isFeed is true; otherwise tab 2.
        List callogList = RecentCallHelper.getRecentCalls();
        
        boolean hasProsumerConfig = (new DefaultConfigValues().isFeed());
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        if ((callogList != null && callogList.size() > 0) || hasProsumerConfig) {
            bundle.putInt("currentTab", 0);
        } else {
            bundle.putInt("currentTab", 2);
        }
        intent.putExtra("k_main_args", bundle);
        // Reuses an existing MainActivity instead of stacking a new one; the tab choice rides in
        // the "k_main_args" bundle.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        ActivityAnimUtil.applyTransition(this, true, true);
        // finish does not end this method; the account update below still runs.
        finish();
        AccountNameUtils.reset();
    }

	
	/**
	* 设置的自启动界面
	*/
	private boolean openAutoStartSettings(View v) {
	    // True only if startActivity did not throw, meaning the MIUI auto-start screen exists.
	    boolean ret = false;
	    try {
	        Intent intent = new Intent( "miui.intent.action.APP_PERM_EDITOR" );
	        intent.setClassName( "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity" );
	        intent.putExtra( "extra_pkgname",v.getContext().getPackageName() ); 
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        v.getContext().startActivity( intent ); 
	        ret=true;
	    } catch( Exception e ) {
	    	if (QLog.isColorLevel()) {
				QLog.e(LOG_TAG, 2, "AutoStartManagementActivity exception", e);
			}
	        ret=false;
	    }
	    return ret;
	}
	
	/**
	* 开启悬浮窗引导
	*/
	private void openLayerGuide() {
	    try {
	    	Intent intent = new Intent( this, GuideForMiLayerActivity.class);
	    	// NEW_TASK matches the settings screens started alongside it.
	    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	startActivity(intent);
	    } catch( Exception e ) {
	    	if (QLog.isColorLevel()) {
	    		QLog.e(LOG_TAG, 2, "Start GuideForMiLayerActivity exception", e);
			}
	    }
	}
	

}

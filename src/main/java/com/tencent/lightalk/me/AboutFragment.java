/*
 * Builds the About screen and handles its taps. onViewCreated finds the title bar, rows and
 * labels, writes the build version and shows or hides miitApproveView by locale. It also reads the
 * upgrade type from UpgradeManager and uses it to decide whether the release-update row is active.
 * onClick dispatches on the tapped view's id: the update row reports a statistic and then acts on
 * updateType, feedback opens FeedbackFragment, and terms and policy open WebActivity on a local
 * asset file. updateType is captured once in onViewCreated, so a tap acts on the value read when
 * the view was built, not the current one.
 */
package com.tencent.lightalk.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.UpgradeManager;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.service.login.AccountConstants;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.web.WebActivity;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

public class AboutFragment extends BaseFragment implements View.OnClickListener{

    public static final String ACTION_NEW_VERSION_HAS_FIND = "com.tencent.qcall.NEW_VERSION_HAS_FIND";

    public static final String ACTION_NEW_VERSION_HAS_VERIFY = "com.tencent.qcall.NEW_VERSION_HAS_VERIFY";
    
    private IphoneTitleBarView titleBar;
    
    private ViewGroup releaseUpdateView;
    private ViewGroup feedbackView;
    private TextView termsView;
    private TextView policyView;
    private TextView miitApproveView;
    
    private TextView newVersionTipsView;
    private ImageView newVersionTipsIcon;
    private ImageView arrowIcon;
    
    private TextView versionText;
    
    //应用自身版本信息
    private int updateType = 0;
    private boolean forceUpdate;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle rootViewState){
        // With a null parent, the XML root's layout_ attributes are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_about, null);
    }

    @Override
    public void onViewCreated(View rootView, Bundle rootViewState){
        super.onViewCreated(rootView, rootViewState);

        titleBar = (IphoneTitleBarView) rootView.findViewById(R.id.about_title_bar);
        titleBar.setCenterTitle(R.string.qcall_me_about);
        titleBar.setCenterTitleColor(getResources().getColor(R.color.font_black_2));
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        // The back button is labelled with the settings title, and BackClickListener gets this
        // fragment.
        titleBar.setLeftButton(R.string.qcall_setting_title, new BackClickListener(this));

        releaseUpdateView = (ViewGroup) rootView.findViewById(R.id.about_release_update);
        feedbackView = (ViewGroup) rootView.findViewById(R.id.about_feedback);
        termsView = (TextView) rootView.findViewById(R.id.about_terms);
        policyView = (TextView) rootView.findViewById(R.id.about_policy);
        releaseUpdateView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        termsView.setOnClickListener(this);
        policyView.setOnClickListener(this);

        miitApproveView = (TextView) rootView.findViewById(R.id.miit_approve);
        // Only an English locale hides miitApproveView; every other language shows it.
        if (LocaleUtils.isEnglishLanguage(getActivity())) {
        	miitApproveView.setVisibility(View.GONE);
        }else {
        	miitApproveView.setVisibility(View.VISIBLE);
        }
        versionText = (TextView) rootView.findViewById(R.id.version_text);
        // about_app_name is a format string, and BUILD_VERSION fills its single argument.
        versionText.setText(getString(R.string.about_app_name, new Object[]{AppSetting.BUILD_VERSION}));
        newVersionTipsView = (TextView)rootView.findViewById(R.id.newVersionTipsTv);
        newVersionTipsIcon = (ImageView)rootView.findViewById(R.id.newVersionTipsIcon);
        arrowIcon = (ImageView)rootView.findViewById(R.id.arrow);
        
        // A nonzero upgrade type means an upgrade is known: the tip text is cleared, and the row
        // becomes clickable with the new-version icon and arrow shown.
        updateType = UpgradeManager.getInstance().getUpgradeType();
        forceUpdate = UpgradeManager.getInstance().shouldShowVerify();
        if(updateType != 0){
        	newVersionTipsView.setText("");
        	releaseUpdateView.setClickable(true);
        	newVersionTipsIcon.setVisibility(View.VISIBLE);
        	arrowIcon.setVisibility(View.VISIBLE);
        }else{
        	newVersionTipsView.setText(R.string.about_relaese_new);
        	// setOnClickListener above already made the row clickable, so this explicit false is
        	// what disables taps when there is no upgrade; it must stay after that call.
        	releaseUpdateView.setClickable(false);
            newVersionTipsIcon.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
        }
        
    }

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.about_release_update:
            // The statistic is reported before the type check, so every tap on the row is counted,
            // even when updateType is neither 1 nor 2.
            StatisticsReporter.report(QCallApplication.getInstance(),
                    "Q_CliOper",
                    "",
                    "",
                    "0X8004291",
                    "0X8004291",
                    0, 0, "", "", "", "");
            // Type 1 only opens the upgrade notice, marks the user verified and broadcasts the
            // verify action; types other than 1 and 2 do nothing further.
            if (updateType == 1) {
                UpgradeManager.getInstance().openUpgradeNotify();
                UpgradeManager.getInstance().markUserVerified();
                QCallUtils.sendLightAlkBroadcast(getActivity(), new Intent(ACTION_NEW_VERSION_HAS_VERIFY));
            } else if (updateType == 2) {
            	QCallUtils.sendLightAlkBroadcast(getActivity(), new Intent(ACTION_NEW_VERSION_HAS_VERIFY));
                // The current account is updated with false, and the app's account list is then
                // reloaded from MsfSdkUtils so that it reflects this change before logout runs.
                MsfSdkUtils.updateSimpleAccount(QCallApplication.getInstance().getAccountId(), false);
                QCallApplication.getInstance().setAccountList(MsfSdkUtils.getLoginedAccountList());
                QCallApplication.getInstance().logout(AccountConstants.LogoutReason.forceLogout, true);
                Intent intent = new Intent("com.tencent.qcall.loginpage");
                // The activity is started from the application context, which is not an Activity,
                // so FLAG_ACTIVITY_NEW_TASK is required.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                QCallApplication.getInstance().startActivity(intent);

                Intent intent1 = new Intent("qcall.intent.action.LOGOUT");
                intent1.putExtra("reason", "");
                intent1.putExtra("title", "");
                intent1.putExtra("msg", "");
                // This second "reason" put replaces the empty string stored above, so receivers
                // see forceLogout.
                intent1.putExtra("reason", AccountConstants.LogoutReason.forceLogout);
                intent1.putExtra("isSameDevice", true);
                // Only receivers holding the named permission get this logout broadcast.
                QCallApplication.getInstance().sendBroadcast(intent1, "com.tencent.lightalk.broadcast");

                UpgradeManager.getInstance().openUpgradeNotify();
                UpgradeManager.getInstance().markUserVerified();
            }
			break;
		case R.id.about_feedback:
			((MainActivity) getActivity()).startFragment(FeedbackFragment.class, null, null, false,2,true);
            StatisticsReporter.report(QCallApplication.getInstance(),
                    "Q_CliOper",
                    "",
                    "",
                    "0X80055CC",
                    "0X80055CC",
                    2, 0, "", "", "", "");
			break;
		case R.id.about_terms:
            Intent terms = new Intent(getActivity(), WebActivity.class);
            // The file name comes from a string resource, so each locale can point to its own
            // asset file under the policy folder.
            terms.putExtra("default_url", "file:///android_asset/policy/" +
                    getString(R.string.qcall_terms_file));
            terms.putExtra("hide_bottom", true);
            terms.putExtra("center_title", getString(R.string.terms_web_center_title));
            terms.putExtra("key_has_share", false);
            startActivity(terms);
			break;
		case R.id.about_policy:
            Intent privacy = new Intent(getActivity(), WebActivity.class);
            privacy.putExtra("default_url", "file:///android_asset/policy/" +
                    getString(R.string.qcall_policy_file));
            privacy.putExtra("hide_bottom", true);
            privacy.putExtra("center_title",
                    getString(R.string.policy_web_center_title));
            privacy.putExtra("key_has_share", false);
            startActivity(privacy);
			break;
		}
	}

}

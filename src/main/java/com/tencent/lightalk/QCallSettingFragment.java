/*
 * Settings screen that inflates a test-page layout and shows build and audio debug text, the
 * current account and its phone number. Each button gets a small listener class that holds this
 * fragment. Exit starts a background logout, delete opens the card fragment, and the other buttons
 * open test or call-type activities; two of them have listeners that do nothing.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.QFriend;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

import unnamed.FriendFacade;

public class QCallSettingFragment extends BaseFragment {

	private IphoneTitleBarView titleBar;
	private TextView versionText;
	private Button exitButton;
	private Button deleteButton;
	private Button spareButton;
	private Button languageButton;
	private Button getConfigButton;
	private Button callTypeButton;
	private TextView accountText;
	private TextView nicknameText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root view.
		return inflater.inflate(R.layout.fragment_test_page, null);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		titleBar = (IphoneTitleBarView) view.findViewById(R.id.setting_title_bar);
		titleBar.setCenterTitle(R.string.qcall_setting_title);
		titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
		versionText=(TextView)view.findViewById(R.id.qcall_version_text);
		// Only the version view is null-checked; the other views looked up here are used directly
		// and must exist in the layout.
		if(versionText!=null){
			// Builds four lines: the build seed, a fixed version string, the version info and the
			// audio debug dump.
			versionText.setText(AppSetting.BUILD_SEED + "\n2.5.0\n" + AppSetting.VERSION_INFO+"\n"+AudioHelper.getDebugInfo());
		}
		titleBar.setLeftButton(R.string.button_back,new SettingBackClickListener(this));
		exitButton=(Button)view.findViewById(R.id.exit);
		exitButton.setOnClickListener(new SettingExitClickListener(this));
		accountText=(TextView)view.findViewById(R.id.qcall_account_text);
		nicknameText=(TextView)view.findViewById(R.id.qcall_ncikname_text);
		// Service slot 2 from the app controller is cast to FriendFacade, and the cast fails if
		// that slot holds another type.
		FriendFacade friendManager=(FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
		QFriend myFriend=friendManager.getQFriend(QCallApplication.getInstance().getAccountId());
		// When the user's own friend record is missing, the raw account id fills both the account
		// and nickname fields.
		if(myFriend!=null){
			accountText.setText(myFriend.uin);
			nicknameText.setText(myFriend.name);
		}
		else{
			accountText.setText(QCallApplication.getInstance().getAccountId());
			nicknameText.setText(QCallApplication.getInstance().getAccountId());
		}
		// Runs after the branch above, so the nickname view ends up with the phone_num attribute,
		// or an empty string when it is absent.
		nicknameText.setText(QCallApplication.getInstance().getAccount().getAttribute("phone_num", ""));
		deleteButton=(Button)view.findViewById(R.id.delete);
		deleteButton.setOnClickListener(new SettingCardClickListener(this));
		callTypeButton=(Button)view.findViewById(R.id.callType_selector);
		callTypeButton.setOnClickListener(new SettingCallTypeClickListener(this));
		languageButton=(Button)view.findViewById(R.id.language_setting_btn);
		languageButton.setOnClickListener(new SettingLanguageClickListener(this));

		view.findViewById(R.id.browser_test).setOnClickListener(new SettingBrowserTestClickListener(this));
		getConfigButton=(Button)view.findViewById(R.id.get_config_btn);
		getConfigButton.setOnClickListener(new SettingGetConfigClickListener(this));
		view.findViewById(R.id.contact_test).setOnClickListener(new SettingContactTestClickListener(this));
		view.findViewById(R.id.steven_test).setOnClickListener(new SettingCallbackTestClickListener(this));
		super.onViewCreated(view, savedInstanceState);

	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}
	
	
}

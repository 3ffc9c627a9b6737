/*
 * Builds the settings screen: a title bar, language and About rows, a new-version badge, and
 * switches for auto-answer, auto-PSTN and PSTN enabling. onViewCreated decides each switch's
 * visibility from build flags, the current card, device support and AdPrefs, and sets its checked
 * state from AdPrefs. Only then does it attach the listener that writes changes back. A broadcast
 * receiver registered in onViewCreated hides the badge and is unregistered in onDestroyView. Row
 * clicks open the language activity or the About fragment and report a statistic.
 */
package com.tencent.lightalk.me;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.config.UpgradeManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.language.LanguageSettingActivity;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.ConnUtil;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import android.widget.Switch;
import com.tencent.util.DeviceUtils;

public class MeSettingFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "SettingFragment";
    public static final String INTENT_KEY_PHONE = "key_intent_phone";
    public static final String INTENT_KEY_CARD = "key_intent_card";

    private static boolean sEnabled = false;

    public static String SHARE_TITLE = "邀请加入“来电”";
    public static String SHARE_CONTENT = "我在使用“来电”，快来和我一起用声音交朋友吧。";
    public static String APP_HOME_URL = "http://www.voicecall.example";
    public static String APP_HOME_URL_CN = "http://www.voicecall.example/cn/";
    public static String DOWNLOAD_URL = "http://short.example/invite";

    private IphoneTitleBarView titleBar;

    private ViewGroup container, languageLayout, aboutLayout, extraLayout;
    private com.tencent.tauth.Tencent tencentAuth = null;

    private QCallApplication app;
    private CardManager cardManager;
    private CardQCall myCard;

    /**
     * Package-private so NewVersionReceiver can hide it.
     */
    ImageView newVersionTip;
    /**
     * Built with the fragment, so the same instance is registered in onViewCreated and
     * unregistered in onDestroyView.
     */
    private BroadcastReceiver newVersionReceiver = new NewVersionReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container argument plays no part in the inflation.
        return inflater.inflate(R.layout.fragment_setting, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        app = QCallApplication.getInstance();
        // Service id 4 is cast to CardManager.
        cardManager = (CardManager)app.getAppController().getService(4);

        titleBar = (IphoneTitleBarView) view.findViewById(R.id.me_title_bar);
        titleBar.setCenterTitle(getActivity().getString(R.string.qcall_setting_title));
        titleBar.setCenterTitleColor(getResources().getColor(R.color.font_black_2));
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        // The back button is labelled with the tab_find string and calls goBack().
        titleBar.setLeftButton(R.string.tab_find, new SettingBackClickListener(this));

        languageLayout = (ViewGroup) view.findViewById(R.id.qcall_me_language_layout);
        languageLayout.setOnClickListener(this);

        aboutLayout = (ViewGroup) view.findViewById(R.id.qcall_me_about_layout);
        aboutLayout.setOnClickListener(this);

        newVersionTip = (ImageView) view.findViewById(R.id.newVersionTipsIconme);
        // Badge visibility is set once here; after that only the broadcast receiver changes it,
        // and only to hidden.
        if (UpgradeManager.getInstance().shouldShowVerify()) {
            newVersionTip.setVisibility(View.VISIBLE);
        } else {
            newVersionTip.setVisibility(View.GONE);
        }

        // The me_pstn_layout row is always hidden on this screen.
        view.findViewById(R.id.me_pstn_layout).setVisibility(View.GONE);

        // Registered here and unregistered in onDestroyView(). The receiver touches newVersionTip, so it must
        // be registered only after that view is looked up.
        QCallUtils.registerLightAlkReceiver(getActivity(), newVersionReceiver, new IntentFilter("com.tencent.qcall.NEW_VERSION_HAS_VERIFY"));

        CardManager cardManager = (CardManager)QCallApplication.getInstance().getAppController().getService(4);
        // Auto-answer is hidden when any one of three holds: a limited build, current card type 2,
        // or a device reporting no auto-answer support. Otherwise the switch is set up.
        if (ConnUtil.isLimitedVersion() || cardManager.getCurrentCardType() == 2 || DeviceUtils.isAutoAnswerUnsupported()) {
            view.findViewById(R.id.auto_answer_setting).setVisibility(View.GONE);
        } else {
            // 自动接听切换
            Switch autoAnswerSwitch = (Switch) view.findViewById(R.id.auto_answer_switch);
            // Checked is only ever set to true here; when disabled the switch keeps its layout
            // state. The listener is attached afterwards, so setting the state does not write back
            // to AdPrefs.
            if (AdPrefs.isAutoAnswerEnabled()) {
                autoAnswerSwitch.setChecked(true);
            }
            autoAnswerSwitch.setOnCheckedChangeListener(new AutoAnswerCheckedListener(this));
        }

        // The auto-PSTN row is shown only for white-listed users; otherwise it keeps its layout
        // visibility and gets no listener.
        if (AdPrefs.isPstnWhiteList()) {
            view.findViewById(R.id.auto_pstn_setting).setVisibility(View.VISIBLE);
            Switch autoPstnSwitch = (Switch) view.findViewById(R.id.auto_pstn_switch);
            if (AdPrefs.isAutoPstnEnabled()) {
                autoPstnSwitch.setChecked(true);
            }
            autoPstnSwitch.setOnCheckedChangeListener(new AutoPstnCheckedListener(this));
        }

        LinearLayout pstnEnableSettingLayout = (LinearLayout) view.findViewById(R.id.pstn_enable_setting);
        // Card for the current account id; null means there is no card, which hides the PSTN
        // enable row.
        final CardQCall callCard = cardManager.getCall(QCallApplication.getInstance().getAccountId());
        // Hidden when there is no card, purchaseTimeStatus is 0, or the card is a red-list
        // identity. Visibility is changed only when it differs from the target.
        if (callCard == null || callCard.purchaseTimeStatus == 0 || callCard.isRedListIdentity()) {
            if (pstnEnableSettingLayout.getVisibility() == View.VISIBLE) {
                pstnEnableSettingLayout.setVisibility(View.GONE);
            }
        } else {
            if (pstnEnableSettingLayout.getVisibility() == View.GONE) {
                pstnEnableSettingLayout.setVisibility(View.VISIBLE);
            }
            final Switch pstnEnableSwitch = (Switch) view.findViewById(R.id.pstn_enable_switch);
            // A stored state of 1 shows the switch on and -1 shows it off; any other value, such
            // as 0, hides the whole row, though the listener is still attached below.
            if (AdPrefs.getPstnSwitchState() == 1) {
                pstnEnableSwitch.setChecked(true);
            } else if (AdPrefs.getPstnSwitchState() == -1) {
                pstnEnableSwitch.setChecked(false);
            } else {
                // 默认状态下不显示pstn开关选项
                if (pstnEnableSettingLayout.getVisibility() == View.VISIBLE) {
                    pstnEnableSettingLayout.setVisibility(View.GONE);
                }
            }
            // The listener gets the card and the switch so it can check the remaining purchase
            // time and set the switch back off.
            pstnEnableSwitch.setOnCheckedChangeListener(new PstnEnableCheckedListener(this, callCard, pstnEnableSwitch));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qcall_me_language_layout: {
                // Starts the language settings activity, then applies its transition animation.
                startActivity(new Intent(getActivity(), LanguageSettingActivity.class));
                ActivityAnimUtil.applyTransition(getActivity(), false, true);
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800428E", "0X800428E", 0, 0, "", "", "", "");
            }
            break;
            case R.id.qcall_me_about_layout: {
                ((MainActivity) getActivity()).startFragment(AboutFragment.class, new Bundle(),
                        getString(R.string.qcall_me_about), false);
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800428F", "0X800428F", 0, 0, "", "", "", "");
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView() while getActivity() still returns the host;
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver not registered
        // with it.
        getActivity().unregisterReceiver(newVersionReceiver);
        super.onDestroyView();
    }

}

/*
 * Shows a call tip dialog. Its title, description, three optional buttons and cancelability travel
 * as fragment arguments: CallTipsBuilder collects them, newInstance stores them with toBundle, and
 * onCreateView reads them back with fromBundle before binding the views. Ok and cancel dismiss the
 * dialog and notify CallTipsListener, and the cancel label and the confUin given to onCancel
 * follow the selected team. More leaves the dialog open, refreshes the teams and shows a team
 * picker. The picker's TeamPickerListener writes the chosen team back into confUin and the cancel
 * label.
 */
package com.tencent.lightalk;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;

import java.util.List;

import unnamed.AccountProvider;
import unnamed.TeamService;

public class CallTipsDialog extends android.support.v4.app.DialogFragment implements View.OnClickListener {
    private static final String TAG = "CallTipsDialog";

    private CallTipsBuilder config;
    private TextView descView;
    private TextView titleView;
    private TextView okButton;
    private TextView cancelButton;
    private TextView moreButton;

    private CallTipsListener listener;

    /**
     * Team conference uin handed to onCancel. It is read from AccountProvider when the cancel
     * button is shown and replaced by TeamPickerListener when a team is picked. It stays 0 while
     * the cancel button is hidden.
     */
    long confUin = 0;

    /**
     * A null builder leaves the arguments unset. onCreateView then uses a default builder whose
     * texts are all empty, so every button is hidden and the dialog is not cancelable.
     */
    public static CallTipsDialog newInstance(CallTipsBuilder builder) {
        CallTipsDialog dialog = new CallTipsDialog();
        if (builder != null) {
            dialog.setArguments(builder.toBundle());
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Bundle.getString gives null for a missing key, and TextUtils.isEmpty treats null like an
        // empty string, so a missing text hides its view.
        config = getArguments() == null ? CallTipsBuilder.newBuilder()
                : CallTipsBuilder.newBuilder().fromBundle(getArguments());
        View v = inflater.inflate(R.layout.call_tips_dialog, container, true);
        descView = (TextView) v.findViewById(R.id.popup_desc);
        titleView = (TextView) v.findViewById(R.id.popup_title);
        okButton = (TextView) v.findViewById(R.id.popup_action_btn_ok);
        cancelButton = (TextView) v.findViewById(R.id.popup_action_btn_cancle);
        moreButton = (TextView) v.findViewById(R.id.popup_action_btn_more);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        titleView.setText(config.title);
        if (TextUtils.isEmpty(config.desc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(config.desc);
        }
        if (TextUtils.isEmpty(config.okText)) {
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setText(config.okText);
        }
        if (TextUtils.isEmpty(config.cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            // The cancel label names the selected team, so confUin has to be read before
            // updateCancelText builds that label.
            confUin = AccountProvider.getSelectedConfUin();
            updateCancelText();
        }
        // More is shown only when team switching is enabled and moreText is non-empty; either
        // condition alone hides it.
        if (!AccountProvider.isTeamSwitchEnabled() ||
            TextUtils.isEmpty(config.moreText)) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setText(config.moreText);
        }
        applyWindowStyle();
        return v;
    }

    private void applyWindowStyle() {
        // Colour 0 is fully transparent, so only the layout's own background shows; the cancelable
        // flag governs both back presses and outside touches.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(config.cancelable);
        getDialog().setCancelable(config.cancelable);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // Ok and cancel call dismiss() before the listener. More does not call dismiss().
        switch (v.getId()) {
            case R.id.popup_action_btn_ok:
                dismiss();
                if (listener != null) {
                    listener.onOk();
                }
                break;
            case R.id.popup_action_btn_cancle:
                dismiss();
                if (listener != null) {
                    listener.onCancel(confUin);
                }
                break;
            // Unlike ok and cancel, this branch keeps the dialog open so the picker's choice can
            // rewrite confUin and the cancel label before the user presses cancel.
            case R.id.popup_action_btn_more:
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "fetch team balance, when change team..");
                }
                final TeamService service = (TeamService) QCallApplication
                        .getInstance().getAppController()
                        .getService(10);
                service.refreshTeams();
                showTeamPicker();
                if (listener != null) {
                    listener.onMore();
                }
                StatisticsReporter.report(
                        QCallApplication.getInstance(), "Q_CliOper", "", "",
                        "0X800648C", "0X800648C", 0, 0, "", "", "", "");
                break;
        }

    }

    /**
     * Appends the team label on a second line and shrinks it. For example, cancelText "Hang up"
     * and label "A" give "Hang up\r\n(A)", where "(" sits at index 9, so characters 9 to 12 are
     * shown at 12dp.
     */
    final void updateCancelText() {
        String str = config.cancelText + "\r\n("
                + AccountProvider.getTeamLabel(confUin) + ")";
        SpannableString hint = new SpannableString(str);
        int start = str.indexOf("(");
        // The true flag makes 12 a dip size rather than a pixel size.
        hint.setSpan(new AbsoluteSizeSpan(12, true), start, str.length(), 0x11);
        cancelButton.setText(hint);
    }

    public CallTipsDialog setListener(CallTipsListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Defaults are empty texts and a non-cancelable dialog. toBundle and fromBundle must use the
     * same key strings, or values are lost when passing through the fragment arguments.
     */
    public static class CallTipsBuilder {

        public String title = "";

        public String desc = "";

        public String okText = "";

        public String cancelText = "";
        public String moreText = "";

        public boolean cancelable = false;

        public CallTipsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CallTipsBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public CallTipsBuilder setButtonTexts(String okText,
                                              String cancelText, String moreText) {
            this.okText = okText;
            this.cancelText = cancelText;
            this.moreText = moreText;
            return this;
        }

        public CallTipsBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        Bundle toBundle() {
            Bundle b = new Bundle();
            b.putString("title", title);
            b.putString("desc", desc);
            b.putBoolean("cancelable", cancelable);
            b.putString("btn_title_ok", okText);
            b.putString("btn_title_cancle", cancelText);
            b.putString("btn_title_more", moreText);
            return b;
        }

        /**
         * Every field is overwritten, including with null when a key is absent.
         */
        CallTipsBuilder fromBundle(Bundle b) {
            title = b.getString("title");
            desc = b.getString("desc");
            cancelable = b.getBoolean("cancelable");
            okText = b.getString("btn_title_ok");
            cancelText = b.getString("btn_title_cancle");
            moreText = b.getString("btn_title_more");
            return this;
        }

        public static CallTipsBuilder newBuilder() {
            return new CallTipsBuilder();
        }

        /**
         * Equivalent to newInstance(this); the builder's current values are copied into the Bundle
         * at this point.
         */
        public CallTipsDialog build() {
            return CallTipsDialog.newInstance(this);
        }
    }

    /**
     * onOk and onCancel run after dismiss(), while onMore runs with the dialog still showing.
     */
    public static interface CallTipsListener {

        void onOk();

        void onCancel(long confUin);

        void onMore();

    }

    /**
     * The action sheet is created before the empty check, but it is shown only when there is at
     * least one team. A null or empty list returns without any picker.
     */
    private void showTeamPicker() {
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        final List<Team> teams =  AccountProvider.getTeams();
        if (teams == null || teams.size() == 0) {
            return;
        }
        // The fixed cancel entry is added before the team names; TeamPickerListener checks each
        // position against the team list size before using it.
        dialog.addFixedItem(R.string.cancel);
        for (final Team team : teams) {
            dialog.addItem(team.name);
        }
        dialog.setListener(new TeamPickerListener(this, teams, dialog));
        dialog.show();
    }
}

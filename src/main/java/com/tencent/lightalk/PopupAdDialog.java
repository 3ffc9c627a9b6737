/*
 * Shows an ad popup. AdParams.build or newInstance packs the settings into the fragment arguments,
 * and onCreateView unpacks them, fills in the text, loads the local ad image with rounded corners,
 * resolves the action URL to a JumpAction and sets up the window. The framework keeps arguments
 * when a fragment is recreated, so the settings are read from them again each time. The action
 * button reports a statistic, runs doAction and dismisses the dialog, while the close button only
 * dismisses it. When cancelable is false, outside touches, cancel and the back and menu keys all
 * leave the dialog open.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.gallery.decoder.ImageDecodeInfo;
import com.tencent.lightalk.jump.JumpAction;
import com.tencent.lightalk.jump.JumpParser;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public class PopupAdDialog extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {

    private static final String TAG = "PopupAdDialog";
    /**
     * Rebuilt from the arguments in every onCreateView; onKey and onClick read it, so they assume
     * the view has been created.
     */
    private AdParams adParams;
    private JumpAction jumpAction;

    public static PopupAdDialog newInstance(AdParams adParams) {
        PopupAdDialog popup = new PopupAdDialog();
        if (adParams != null) {
            popup.setArguments(adParams.toBundle());
        }
        return popup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        // fromBundle overwrites every field, so a key missing from the Bundle yields 0, null or
        // false rather than the AdParams defaults.
        adParams = AdParams.create();
        adParams.fromBundle(getArguments());
        root = inflater.inflate(R.layout.fragment_dialog_popup_ad, container, false);
        ImageView imgView = (ImageView) root.findViewById(R.id.popup_ad_img);
        View ad_close_btn = root.findViewById(R.id.popup_ad_close_btn);
        ad_close_btn.setOnClickListener(this);
        TextView descView = (TextView) root.findViewById(R.id.popup_ad_desc);
        TextView actionBtn = (TextView) root.findViewById(R.id.popup_ad_action_btn);
        actionBtn.setOnClickListener(this);
        descView.setText(adParams.desc);
        actionBtn.setText(adParams.btnTitle);
        loadAdImage(imgView);
        jumpAction = JumpParser.parse(getActivity(), adParams.actionUrl);
        // Runs here because getDialog already exists, and requestWindowFeature only works before
        // the dialog's content view is set, which DialogFragment does after onCreateView returns.
        initWindow();
        return root;
    }

    private void initWindow() {
        // Color 0 is fully transparent, which hides the default dialog frame behind the layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(adParams.cancelable);
        getDialog().setCancelable(adParams.cancelable);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(this);
    }

    /**
     * Sets the image only when path names an existing file and the fragment still has an activity;
     * otherwise the view keeps what the layout gave it. The drawable is requested at the
     * dimension-resource size and decoded stretched to exactly that size with crop scaling. It
     * shows over a transparent placeholder without fade-in or memory caching, and
     * AdImageTransformer applies the corner radius.
     */
    private void loadAdImage(ImageView imgView) {
        File file = null;
        try {
            // new File throws NullPointerException for a null path, which fromBundle returns when
            // the key is missing; the catch then leaves file null, so nothing loads.
            file = new File(adParams.path);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "initAdImage|e", e);
            }
        }
        if (file != null && file.exists() && getActivity() != null) {
            Resources resources = getActivity().getResources();
            int radius = resources.getDimensionPixelSize(R.dimen.popup_ad_img_corner);
            int imgW = resources.getDimensionPixelSize(R.dimen.popup_ad_img_width);
            int imgH = resources.getDimensionPixelSize(R.dimen.popup_ad_img_height);
            URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
            options.requestWidth = imgW;
            options.requestHeight = imgH;
            options.fadeIn = false;
            options.useMemoryCache = false;
            options.loadingDrawable = resources.getDrawable(R.drawable.trans);
            URLDrawable drawable = URLDrawable.createDrawable(file, options);
            ImageDecodeInfo.Builder infoBuilder = new ImageDecodeInfo.Builder();
            infoBuilder.setUrl(file.toURI().toString());
            infoBuilder.setSize(imgW, imgH);
            infoBuilder.setScaleType(ImageDecodeInfo.ImageScaleType.EXACTLY_STRETCHED);
            infoBuilder.setViewScaleType(ImageDecodeInfo.ViewScaleType.CROP);
            infoBuilder.applyDefaults();
            infoBuilder.applyFlags();
            drawable.setDecodeInfo(infoBuilder.build());
            drawable.setImageTransformer(new AdImageTransformer(this, radius));
            imgView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_ad_close_btn:
                dismiss();
                break;
            case R.id.popup_ad_action_btn:
                // The campaign id goes out as a string through AccountUtil.uinToString.
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005CA5", "0X8005CA5", 0, 0,
                        "", "", AccountUtil.uinToString(adParams.cId), "");
                doAction();
                dismiss();
                break;
        }
    }

    /**
     * Returning true consumes the key; a cancelable dialog returns false for every key and keeps
     * the default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A dialog that may not be cancelled swallows the back and menu keys
        boolean result = false;
        if (!adParams.cancelable) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                result = true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Only asks the parsed JumpAction whether it is available and logs the answer; res stays false
     * when parsing gave null.
     */
    private void doAction() {
        boolean res = false;
        if (jumpAction != null) {
            res = jumpAction.isAvailable();
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "doAction:" + res);
        }
    }

    /**
     * Chained builder for the dialog: every setter returns this, and build ends the chain. Strings
     * default to empty and cancelable to false.
     */
    public static class AdParams {
        public long cId = 0;
        /**
         * Path to a local image file; if it is empty or the file is missing, the image is left
         * unset.
         */
        public String path = "";
        public String desc = "";
        public String btnTitle = "";
        public String actionUrl = "";
        public boolean cancelable = false;

        public AdParams setCId(long cid) {
            this.cId = cid;
            return this;
        }

        public AdParams setPath(String path) {
            this.path = path;
            return this;
        }

        public AdParams setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public AdParams setBtnTitle(String btnTitle) {
            this.btnTitle = btnTitle;
            return this;
        }

        public AdParams setActionUrl(String url) {
            this.actionUrl = url;
            return this;
        }

        public AdParams setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Keys must match fromBundle exactly; btnTitle and actionUrl are stored as btn_title and
         * action_url.
         */
        Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putLong("cId", cId);
            bundle.putString("path", path);
            bundle.putString("desc", desc);
            bundle.putString("btn_title", btnTitle);
            bundle.putString("action_url", actionUrl);
            bundle.putBoolean("cancelable", cancelable);
            return bundle;
        }

        /**
         * Overwrites every field, so any values set on this instance beforehand are lost.
         */
        AdParams fromBundle(Bundle bundle) {
            cId = bundle.getLong("cId");
            path = bundle.getString("path");
            desc = bundle.getString("desc");
            btnTitle = bundle.getString("btn_title");
            actionUrl = bundle.getString("action_url");
            cancelable = bundle.getBoolean("cancelable");
            return this;
        }

        public static AdParams create() {
            return new AdParams();
        }

        public PopupAdDialog build() {
            return PopupAdDialog.newInstance(this);
        }
    }
}

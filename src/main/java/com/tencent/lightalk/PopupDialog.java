/*
 * Shows a simple dialog with an image resource, a title, a description and one button, which only
 * dismisses it. newInstance packs PopupParams into the fragment arguments and onCreateView reads
 * them back, the same pattern as PopupAdDialog but without image loading, key handling or an
 * action.
 */
package com.tencent.lightalk;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class PopupDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "PopupDialog";
    /**
     * Recreated from the arguments in every onCreateView.
     */
    private PopupParams params;

    public static PopupDialog newInstance(PopupParams params) {
        PopupDialog popup = new PopupDialog();
        if (params != null) {
            popup.setArguments(params.toBundle());
        }
        return popup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        params = PopupParams.create();
        params.fromBundle(getArguments());
        root = inflater.inflate(R.layout.fragment_dialog_popup, container, false);
        ImageView imgView = (ImageView) root.findViewById(R.id.popup_img);
        TextView descView = (TextView) root.findViewById(R.id.popup_desc);
        TextView titleView = (TextView) root.findViewById(R.id.popup_title);
        TextView actionBtn = (TextView) root.findViewById(R.id.popup_action_btn);
        actionBtn.setOnClickListener(this);
        // imgResId stays 0 when it was never set, and setImageResource with 0 shows no image.
        imgView.setImageResource(params.imgResId);
        descView.setText(params.desc);
        actionBtn.setText(params.btnTitle);
        titleView.setText(params.title);
        // Must run here, where getDialog already exists, because requestWindowFeature has no
        // effect once the dialog's content view is set.
        initWindow();
        return root;
    }

    private void initWindow() {
        // Color 0 is fully transparent, so the default dialog background does not frame the
        // layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(params.cancelable);
        // DialogFragment.setCancelable also applies the flag to its dialog, so the back key cannot
        // cancel a non-cancelable popup even though there is no key listener here.
        setCancelable(params.cancelable);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // Only the action button uses this listener; any other id does nothing.
        switch (v.getId()) {
            case R.id.popup_action_btn:
                dismiss();
                break;
        }
    }

    /**
     * Chained builder: each setter returns this, and build hands the instance to newInstance.
     * Strings default to empty and cancelable to false.
     */
    public static class PopupParams {
        public int imgResId;
        public String title = "";
        public String desc = "";
        public String btnTitle = "";
        public boolean cancelable = false;

        public PopupParams setImgResId(int resid) {
            this.imgResId = resid;
            return this;
        }

        public PopupParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public PopupParams setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public PopupParams setBtnTitle(String btnTitle) {
            this.btnTitle = btnTitle;
            return this;
        }

        public PopupParams setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putInt("imgResId", imgResId);
            bundle.putString("title", title);
            bundle.putString("desc", desc);
            bundle.putString("btn_title", btnTitle);
            bundle.putBoolean("cancelable", cancelable);
            return bundle;
        }

        /**
         * A key missing from the Bundle gives 0, null or false rather than the builder defaults.
         */
        PopupParams fromBundle(Bundle bundle) {
            imgResId = bundle.getInt("imgResId");
            title = bundle.getString("title");
            desc = bundle.getString("desc");
            btnTitle = bundle.getString("btn_title");
            cancelable = bundle.getBoolean("cancelable");
            return this;
        }

        public static PopupParams create() {
            return new PopupParams();
        }

        public PopupDialog build() {
            return PopupDialog.newInstance(this);
        }
    }
}

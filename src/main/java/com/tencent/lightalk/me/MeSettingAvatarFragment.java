/*
 * Screen for choosing and uploading the user's avatar. The next button opens an action sheet of
 * image sources, and the choice is handled by AvatarMenuClickListener. Picker results come back
 * through onActivityResult into photoPicker and then to pickerCallback. A path passed in the
 * arguments under PhotoConst.SINGLE_PHOTO_PATH is uploaded on resume. uploadAvatar decodes a
 * downscaled preview into avatarBitmap, shows a progress dialog and hands the file to
 * AvatarUploader, whose outcome goes to uploadListener.
 */
package com.tencent.lightalk.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.gallery.picker.ImagePickerHelper;
import com.tencent.lightalk.http.HttpCallback;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import unnamed.AvatarUploader;
import com.tencent.image.SafeBitmapFactory;
import unnamed.CallDataManager;
import unnamed.FaceDecoder;

/**
 * 个人头像页面
 *
 */
public class MeSettingAvatarFragment extends BaseFragment {
    private static final String TAG = "MeSettingAvatarFragment";


    /** 标题栏 */
    private IphoneTitleBarView titleBar;
    /** 提示控件 */
    private TextView hintTextView = null;
    /** 头像控件 */
    ImageView avatarImageView = null;
    /** 下一步按钮 */
    private Button nextButton = null;
    /** 自己的帐号 */
    String uin = null;
    /**
     * Created fresh in onViewCreated, so it is null before the view exists.
     */
    FaceDecoder faceDecoder = null;
    CallDataManager avatarService = null;
    private QCallApplication app = null;
    private CardQCall cardQCall = null;
    private CardManager cardManager = null;

    /** 选择照片控件 */
    ImagePickerHelper photoPicker;

    /**
     * Replaced by each call to showProgressDialog and checked by dismissProgressDialog; null until
     * the first upload.
     */
    private Dialog progressDialog;

    /**
     * Path given to the latest uploadAvatar call, set before decoding so it is kept even if
     * decoding fails.
     */
    String photoPath;
    /**
     * Downscaled copy of the chosen image, sized to the info_card_avatar_size dimension.
     */
    Bitmap avatarBitmap;
    

    /**
     * 头像上传请求的回调
     */
    private HttpCallback uploadListener = new AvatarUploadCallback(this);
    /**
     * These callbacks are created along with the fragment, so they exist before onViewCreated
     * hands any of them out.
     */
    HeadCallbackAdapter avatarListener = new AvatarHeadObserver(this);
    FaceDecoder.HeadCallback headCallback = new AvatarBitmapCallback(this);
    private ImagePickerHelper.ResultCallback pickerCallback = new PickImageCallback(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_avatar, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        uin = BaseApplicationImp.getInstance().getAccountId();
        avatarService = ((CallDataManager)BaseApplicationImp.getInstance().getAppController().getService(1));
        faceDecoder = new FaceDecoder();
        app = QCallApplication.getInstance();
        cardManager = (CardManager)app.getAppController().getService(4);
        // initViews reads nickname from this card when it is already loaded.
        cardQCall = cardManager.getCall(app.getAccountId());
        // Bound to this fragment with crop shape 0; the results of requests it starts are
        // forwarded to it from onActivityResult.
        photoPicker = new ImagePickerHelper.Builder(this).setCallback(pickerCallback)
                .setCropShape(0).build();

        initViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so while the argument stays set the same file is uploaded again
        // each time the screen comes back.
        String path = getArguments().getString("PhotoConst.SINGLE_PHOTO_PATH");
        if (path != null) {
            uploadAvatar(path);
        }
    }

    private void initViews(View view) {
        titleBar = (IphoneTitleBarView)view.findViewById(R.id.setting_avater_title_bar);
        titleBar.setCenterTitle(R.string.qcall_me_head);
        titleBar.setRightButton(R.string.register_close, new MeSettingAvatarCloseListener(this));
        avatarImageView = (ImageView)view.findViewById(R.id.setting_avater_image);
        hintTextView = (TextView)view.findViewById(R.id.setting_avater_avatar_hint);
        // Without a loaded card the hint keeps the text from the layout.
        if (cardQCall != null) {
            hintTextView.setText(cardQCall.nickname);
        }
        nextButton = (Button)view.findViewById(R.id.setting_avater_btn_next);
        nextButton.setOnClickListener(new MeSettingAvatarNextListener(this));
    }

    private void showProgressDialog() {
        // Style 0; the returned dialog is kept so dismissProgressDialog can close it later.
        progressDialog = DialogUtil.createProgressDialog(getActivity(), 0);
    }

    /**
     * 关闭Loading对话框
     */
    public final void dismissProgressDialog() {
        // Does nothing when no dialog was created yet or it is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示选取图片的对话框
     */
    final void showAvatarSourceDialog() {
        ActionSheetDialog actionSheet = new ActionSheetDialog(getActivity());
        actionSheet.addItemByResource(R.string.pic_by_take_photo);
        actionSheet.addItemByResource(R.string.pic_by_local_pic);
        actionSheet.addItemByResource(R.string.cancel);
        actionSheet.show();
        // The listener receives the sheet as well as the fragment, so it can act on the sheet
        // after a choice.
        actionSheet.setListener(new AvatarMenuClickListener(this, actionSheet));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-syncs the language of the activity's base context before the result is handled.
        LocaleUtils.syncLanguage(getActivity().getBaseContext());
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onActivityResult|requestCode:" + requestCode + " resultCode: "
                    + resultCode);
        }

        if (null != photoPicker) {
            // photoPicker is null only before onViewCreated, so results arriving earlier are not
            // forwarded.
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void uploadAvatar(String path) {
        try {
            photoPath = path;
            File dst = new File(path);
            // Target edge in pixels for both the sample size and the final scaling.
            int size = getResources().getDimensionPixelSize(R.dimen.info_card_avatar_size);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            InputStream is = new FileInputStream(dst);
            try {
                // This stream is used only to compute the sample size and is closed in finally
                // even if that throws; the decode below reopens the file by path.
                opts.inSampleSize = ImageUtil.calculateInSampleSize(is, size, size);
            } finally {
                is.close();
            }
            Bitmap rawBmp = SafeBitmapFactory.decodeFile(path, opts);

            // Scales the sampled bitmap to the target size for the preview kept in avatarBitmap.
            avatarBitmap = ImageUtil.scaleBitmap(rawBmp, size, size, size);

            // Shown only after decoding succeeds, so a decode exception reaches the catch with no
            // new dialog.
            showProgressDialog();
            // The login helper is reset before the A2 ticket is fetched for the account's phone
            // number; the ticket is passed to the uploader.
            TicketManager.getInstance().resetQCallLoginHelper();
            String a2 = TicketManager.getInstance().getA2(QCallApplication.getInstance().getAccount().getPhoneNum());
            AvatarUploader.upload(path, getActivity(), a2, uploadListener);
        } catch (Exception e) {
            // Exceptions are printed and the dialog is closed if it was shown.
            e.printStackTrace();
            dismissProgressDialog();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Records a statistics event each time the screen is paused, before the base class runs.
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800460B", "0X800460B", 0, 0, "", "", "", "");
        super.onPause();
    }


}

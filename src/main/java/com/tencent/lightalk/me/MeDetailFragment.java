/*
 * Shows the signed-in user's own profile (avatar, nickname, gender, birthday, phone) and starts
 * the matching edit or deletion flow on each tap. onViewCreated registers three application
 * listeners, reads the account id and two services, and sets up the title bar and image picker
 * before binding the views. onResume refills the text from the card manager's cached card and
 * hides the deletion controls when the screen is opened from the card screen. Helper listener
 * classes hold this fragment and call back into its package-level fields and methods; for example,
 * a picked image reaches uploadAvatar. onDestroy removes the same three listeners and releases the
 * face decoder.
 */
package com.tencent.lightalk.me;

import android.graphics.Rect;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.DeleteAccountActivity;
import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.avatar.FaceManagerBase;
import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.Setting;
import com.tencent.lightalk.face.imageview.FaceActivity;
import com.tencent.lightalk.face.imageview.FaceGalleryImage;
import com.tencent.lightalk.gallery.picker.ImagePickerHelper;
import com.tencent.lightalk.http.HttpCallback;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.utils.CustomDialog;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DeviceUtils;
import com.tencent.widget.ActionSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AvatarUploader;
import unnamed.AvatarUtils;
import com.tencent.image.SafeBitmapFactory;
import unnamed.CallDataManager;
import unnamed.FaceDecoder;

/**
 * 我的界面
 */
public class MeDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key read in onResume; when it is true the delete row and its dividers are hidden
     * and the back title shows the card label.
     */
    public static final String ENTER_FROM_CARD = "enter from card";


    private IphoneTitleBarView titleBar;
    private ViewGroup headLayout;
    private ViewGroup nameLayout;
    private ViewGroup sexLayout;
    private ViewGroup birthLayout;
    private ViewGroup phoneLayout;
    private TextView deleteButton;
    private ImageView deleteTopDivider;
    private ImageView deleteBottomDivider;


    private boolean pendingUpdate;

    private static final String logTag = "MeDetailFragment";

    /**
     * Account id of the signed-in user, read once in onViewCreated; updateView only logs when it
     * is null or empty.
     */
    String uin;
    String picturePath;
    CardManager cardManager;
    CallDataManager qcallManager;
    /**
     * Card for uin, re-read on every updateView; while it is null the name, gender, birthday and
     * phone actions show a setting-failed toast instead of opening anything.
     */
    CardQCall cardInfo;
    /**
     * Scaled copy of the last picked image, set in uploadAvatar before the upload starts.
     */
    Bitmap avatarBitmap;
    private static final int secondRequestCode = 2;
    private static final int firstRequestCode = 1;

    public static final int REQUEST_CODE_A = 2000;
    public static final int REQUEST_CODE_B = 2001;
    public static final int REQUEST_CODE_C = 2002;



    /**
     * Created in onViewCreated and released in onDestroy.
     */
    FaceDecoder faceDecoder;
    ImageView headView;
    TextView nicknameView;
    TextView genderView;
    TextView birthdayView;
    private TextView phoneView;
    /**
     * Avatar drawable for uin, built in initViews and used as the head view's background.
     */
    FaceGalleryImage faceDrawable;
    /**
     * Built in onViewCreated with pickListener as its callback; onActivityResult hands every
     * activity result to it.
     */
    ImagePickerHelper imagePicker;
    private boolean fromCard = false;
    /**
     * Receives the outcome of avatar uploads; the same instance is passed to every upload started
     * by uploadAvatar.
     */
    private HttpCallback uploadCallback = new UploadAvatarCallback(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's XML layout parameters are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_me_detail, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //注册监听
        BaseApplicationImp.getInstance().addListener(cardListener);
        BaseApplicationImp.getInstance().addListener(loginObserver);
        // Avatar, card and login listeners are all registered here, and each one is removed again
        // in onDestroy.
        BaseApplicationImp.getInstance().addListener(avatarListener);


        // uin has to be set before initViews runs, because faceDrawable is built from it there.
        uin = BaseApplicationImp.getInstance().getAccountId();
        // Both services are fetched by numeric id from the app controller and cast to the expected
        // manager types; updateView depends on cardManager.
        cardManager = (CardManager) BaseApplicationImp.getInstance().getAppController()
                .getService(4);
        qcallManager = (CallDataManager) BaseApplicationImp.getInstance().getAppController()
                .getService(1);

        faceDecoder = new FaceDecoder();

        titleBar = (IphoneTitleBarView) view.findViewById(R.id.me_detail_title_bar);

        titleBar.setCenterTitle(R.string.title_account);
        titleBar.setCenterTitleColor(getResources().getColor(R.color.font_black_2));
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);

        // The left button runs MeDetailTitleListener, which calls goBack.
        titleBar.setLeftButton(R.string.qcall_me, new MeDetailTitleListener(this));

        // Picker results come back through pickListener, which forwards a successful, non-empty
        // path to uploadAvatar.
        imagePicker = new ImagePickerHelper.Builder(this).setCallback(pickListener).setCropShape(0).build();

        initViews(view);

    }

    @Override
    public void onResume() {
        // Runs on every resume, so values changed while another screen was in front are re-read
        // from the card manager.
        updateView();

        Bundle bundle = getArguments();
        // Defaults to false, so without the flag the delete controls stay visible.
        fromCard = bundle.getBoolean(ENTER_FROM_CARD, false);

        // This only ever hides the controls; nothing in this class shows them again, so the hide
        // lasts as long as the view.
        if (fromCard) {
            deleteButton.setVisibility(View.GONE);
            deleteTopDivider.setVisibility(View.GONE);
            deleteBottomDivider.setVisibility(View.GONE);
            titleBar.setLeftTitle(R.string.card);
        }

        super.onResume();
    }

    /**
     * Looks up each row and binds this fragment as the click listener for every row and for the
     * head image; onClick then dispatches on the view id.
     */
    @SuppressWarnings("deprecation")
    private void initViews(View contentView) {
        headLayout = (ViewGroup) contentView.findViewById(R.id.qcall_me_detail_head_layout);
        headLayout.setOnClickListener(this);

        nameLayout = (ViewGroup) contentView.findViewById(R.id.qcall_me_detail_name_layout);
        nameLayout.setOnClickListener(this);
        sexLayout = (ViewGroup) contentView.findViewById(R.id.qcall_me_detail_sex_layout);
        sexLayout.setOnClickListener(this);
        birthLayout = (ViewGroup) contentView.findViewById(R.id.qcall_me_detail_birth_layout);
        birthLayout.setOnClickListener(this);
        phoneLayout = (ViewGroup) contentView.findViewById(R.id.qcall_me_detail_phone_layout);
        phoneLayout.setOnClickListener(this);
        deleteButton = (TextView) contentView.findViewById(R.id.qcall_me_detail_delete);
        deleteButton.setOnClickListener(this);
        deleteTopDivider = (ImageView) contentView.findViewById(R.id.delete_top_divider);
        deleteBottomDivider = (ImageView) contentView.findViewById(R.id.delete_bottom_divider);
        headView = (ImageView) contentView.findViewById(R.id.qcall_me_detail_head);
        headView.setOnClickListener(this);
        nicknameView = (TextView) contentView.findViewById(R.id.qcall_me_detail_name);
        genderView = (TextView) contentView.findViewById(R.id.qcall_me_detail_sex);
        birthdayView = (TextView) contentView.findViewById(R.id.qcall_me_detail_birth);
        phoneView = (TextView) contentView.findViewById(R.id.qcall_me_detail_phone);

        // Avatar for uin under friend type 16, the same type used in onClick to look up the avatar
        // setting and to open the face viewer.
        faceDrawable = new FaceGalleryImage(uin, 16);
        faceDrawable.width = 224;
        faceDrawable.type = 1;
        Drawable d = faceDrawable.getDrawable();
        // Deprecated call, hence the suppression on this method; the avatar is set as the view's
        // background, not its image content.
        headView.setBackgroundDrawable(d);
    }

    /**
     * Fills the text rows from the card manager's card for uin. When no card exists yet, it marks
     * uin as requested and leaves the name, gender and birthday rows unchanged. The phone row is
     * filled from the current account whenever uin is set.
     */
    private void updateView() {
        if (uin == null || uin.equals("")) {
            if (QLog.isColorLevel()) {
                QLog.d(logTag, 2, "updateView uin is null!!!!!");
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(logTag, 2, "uin->" + uin);
            }

            cardInfo = cardManager.getCall(uin);

            if (cardInfo != null) {
                nicknameView.setText(cardInfo.nickname);
                // getGenderText maps 1 and 2 to labels; any other code leaves the row blank.
                genderView.setText(getGenderText(cardInfo.gender));

                // The card holds the birthday as one packed int, which this utility turns into
                // display text.
                birthdayView.setText(QCallUtils.formatPackedDate(getActivity(), cardInfo.birthday));
            } else {
                // cardInfo stays null on this path, which makes the edit actions show the
                // setting-failed toast until a later updateView finds a card.
                cardManager.markRequested(uin);
            }

            phoneView.setText(PhoneUtils.formatPhoneNumber(BaseApplicationImp.getInstance().getAccount()
                    .getPhoneNum()));
        }

    }

    @Override
    public void onClick(View v) {
        // Each branch first reports a click statistic and then opens its action; the delete branch
        // reports two before starting deletion.
        switch (v.getId()) {
            case R.id.qcall_me_detail_head_layout:
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800429A", "0X800429A", 0, 0, "", "", "", "");
                //更换头像
                showAvatarOptions();
                break;
            case R.id.qcall_me_detail_head:
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8004299", "0X8004299", 0, 0, "", "", "", "");
                // 进入头像界面
                FaceManagerBase faceManager = (FaceManagerBase) BaseApplicationImp.getInstance().getAppController()
                        .getManager(4);
                // Setting for uin under friend type 16; it is added to the intent only when
                // present.
                Setting setting = faceManager.getSettingByUin(16, uin);
                if (setting == null) {
                    setting = null;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), FaceActivity.class);
                intent.putExtra(CardConstants.KEY_UIN, uin);
                intent.putExtra(CardConstants.KEY_FRIEND_TYPE, 16);
                if (setting != null) {
                    intent.putExtra(CardConstants.KEY_SETTING, setting);
                }
                // With CLEAR_TOP and SINGLE_TOP, an existing FaceActivity in the task is reused
                // and the activities above it are cleared, rather than a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // The head view's bounds travel with the intent under KEY_THUMBNAL_BOUND.
                Rect bound = AvatarUtils.getViewBounds(headView);
                intent.putExtra("KEY_THUMBNAL_BOUND", bound);

                getActivity().startActivity(intent);
                break;

            case R.id.qcall_me_detail_name_layout:
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800429D", "0X800429D", 0, 0, "", "", "", "");
                //修改昵称
                if (cardInfo == null) {        //信息同步还为返回
                    CustomToast.makeToast(getActivity().getApplication(),
                            0, getString(R.string.setting_failed),
                            Toast.LENGTH_SHORT).showToastAndGet(
                            getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                    return;
                }
                Bundle bundle = new Bundle();
                // The editor receives the whole card as a parcelable under key_intent_card.
                bundle.putParcelable("key_intent_card", cardInfo);

                ((MainActivity) getActivity()).startFragment(MeDetailEditorFragment.class, bundle,
                        null, false);
                break;
            case R.id.qcall_me_detail_sex_layout:
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800429E", "0X800429E", 0, 0, "", "", "", "");
                //修改性别
                showGenderDialog();
                break;
            case R.id.qcall_me_detail_birth_layout:
                //生日
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800429F", "0X800429F", 0, 0, "", "", "", "");
                showBirthdayDialog();
                break;
            case R.id.qcall_me_detail_phone_layout:
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80042A0", "0X80042A0", 0, 0, "", "", "", "");
                showBindPhoneDialog();
                break;
            case R.id.qcall_me_detail_delete:
                //删除账号
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80042A1", "0X80042A1", 0, 0, "", "", "", "");

                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005EE6", "0X8005EE6", 0, 0, "", "", "", "");

                deleteAccount();
                break;

            default:

                break;
        }
    }

    /**
     * Offers take photo, local picture and cancel, in that order; MeDetailPopupListener is given
     * both the sheet and this fragment to act on the choice.
     */
    private void showAvatarOptions() {
        ActionSheetDialog sheet = new ActionSheetDialog(getActivity());
        sheet.addItemByResource(R.string.pic_by_take_photo);
        sheet.addItemByResource(R.string.pic_by_local_pic);
        sheet.addItemByResource(R.string.cancel);
        sheet.show();
        sheet.setListener(new MeDetailPopupListener(this, sheet));
    }

    /**
     * 上传头像
     */
    void uploadAvatar(String path) {
        // Decodes the picked file at the card avatar size and keeps the result in avatarBitmap,
        // then fetches a ticket for the account's phone number and starts the upload. Any
        // exception or out-of-memory error is printed and swallowed, so a failed decode or upload
        // start shows nothing on screen.
        try {
            picturePath = path;
            File f = new File(picturePath);
            InputStream stream = null;
            int size = getResources().getDimensionPixelSize(R.dimen.info_card_avatar_size);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first stream is opened only to compute inSampleSize and is closed in finally
            // even if that calculation throws; decoding then opens the file again by path.
            stream = new FileInputStream(f);
            try {
                options.inSampleSize = ImageUtil.calculateInSampleSize(stream, size, size);
            } finally {
                stream.close();
            }
            // BitmapFactory shrinks by inSampleSize in each dimension: with a value of 4, a
            // 2000×2000 photo decodes at 500×500 before scaling.
            Bitmap bitmap = SafeBitmapFactory.decodeFile(picturePath, options);
            // Kept for the fragment's own use; the upload below is given the original file path,
            // not this bitmap.
            avatarBitmap = ImageUtil.scaleBitmap(bitmap, size, size, size);

            TicketManager.getInstance().resetQCallLoginHelper();

            // 用手机号获取上传票据
            String ticket = TicketManager.getInstance().getA2(
                    QCallApplication.getInstance().getAccount().getPhoneNum());
            // 上传
            AvatarUploader.upload(path, getActivity(), ticket, uploadCallback);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    // 选择性别
    ActionSheetDialog genderSheet = null;

    /**
     * Builds a radio sheet with man and woman entries plus cancel, checking the entry that matches
     * cardInfo.gender, and stores it in the package-level genderSheet field before
     * GenderSelectListener is attached.
     */
    private void showGenderDialog() {
        if (cardInfo == null) {
            CustomToast.makeToast(getActivity().getApplication(),
                    0, getString(R.string.setting_failed),
                    Toast.LENGTH_SHORT).showToastAndGet(
                    getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
            return;
        }

        genderSheet = new ActionSheetDialog(getActivity());
        if (cardInfo != null) {

            int gender = cardInfo.gender;
            // Gender 2 checks woman and gender 1 checks man; any other value, such as 0, leaves
            // both unchecked.
            if (gender == 2) {
                genderSheet.addRadioItem(R.string.qcall_me_man, false);
                genderSheet.addRadioItem(R.string.qcall_me_woman, true);
            } else if (gender == 1) {
                genderSheet.addRadioItem(R.string.qcall_me_man, true);
                genderSheet.addRadioItem(R.string.qcall_me_woman, false);
            } else {
                genderSheet.addRadioItem(R.string.qcall_me_man, false);
                genderSheet.addRadioItem(R.string.qcall_me_woman, false);
            }
        }
        genderSheet.addItemByResource(R.string.cancel);
        genderSheet.show();
        genderSheet.setListener(new GenderSelectListener(this));
    }

    /**
     * Date listener shared by every birthday dialog this fragment opens.
     */
    DatePickerDialog.OnDateSetListener birthdaySetListener = new BirthdaySetListener(this);

    /**
     * Opens a date picker that starts on today's date. Only the tablet branch, which uses the
     * constructor with an extra int argument, moves the picker to the stored birthday.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showBirthdayDialog() {
        if (cardInfo == null) {
            CustomToast.makeToast(getActivity().getApplication(),
                    0, getString(R.string.setting_failed),
                    Toast.LENGTH_SHORT).showToastAndGet(
                    getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
            return;
        }

        final Calendar c = Calendar.getInstance(Locale.getDefault());
        final BirthdayPickerDialog d;
        if (DeviceUtils.isTablet()) {
            d = new BirthdayPickerDialog(getActivity(), 4,
                    birthdaySetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));
            // A birthday of 0 counts as none stored, so the picker stays on today.
            int birthday = cardInfo != null ? cardInfo.birthday : 0;
            if (birthday != 0) {
                // The unpacked date is applied only when it has exactly three parts, passed in
                // updateDate's order of year, zero-based month and day.
                int[] dateParts = QCallUtils.unpackDate(birthday);
                if (dateParts != null && dateParts.length == 3) {
                    d.getDatePicker().updateDate(dateParts[0], dateParts[1], dateParts[2]);
                }
            }
        } else {
            d = new BirthdayPickerDialog(getActivity(), birthdaySetListener, c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        // The dialog itself handles the positive button; a DatePickerDialog then reports the
        // chosen date to birthdaySetListener.
        d.setButton(BirthdayPickerDialog.BUTTON_POSITIVE, getString(R.string.ok), d);
        // The negative button goes to DismissDialogListener, which holds this fragment and the
        // dialog.
        d.setButton(BirthdayPickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel),
                new DismissDialogListener(this, d));
        if (d != null) {
            d.show();
        }

    }

    // 绑定手机号码操作
    private void showBindPhoneDialog() {
        if (cardInfo == null) {
            CustomToast.makeToast(getActivity().getApplication(),
                    0, getString(R.string.setting_failed),
                    Toast.LENGTH_SHORT).showToastAndGet(
                    getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        } else {
            ActionSheetDialog sheet = new ActionSheetDialog(getActivity());
            sheet.addItemByResource(R.string.qcall_me_bind_phone);
            sheet.addItemByResource(R.string.cancel);
            sheet.show();
            sheet.setListener(new PhoneOptionListener(this, sheet));
        }
    }

    // 删除本地帐号操作
    private void deleteAccount() {
        // Nothing is deleted here; this only starts DeleteAccountActivity.
        Intent intent = new Intent(getActivity(), DeleteAccountActivity.class);
        startActivity(intent);
    }

    /**
     * Returns the man label for 1 and the woman label for 2; any other code yields an empty
     * string, so the row shows blank.
     */
    String getGenderText(int gender) {

        String text = "";
        if (gender == 1) {
            text = getString(R.string.qcall_me_man);
        } else if (gender == 2) {
            text = getString(R.string.qcall_me_woman);
        }
        return text;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The app language is synced again for every result, before the picker sees it.
        LocaleUtils.syncLanguage(getActivity().getBaseContext());
        if (QLog.isColorLevel()) {
            QLog.d(logTag, 2, "onActivityResult|requestCode:" + requestCode + " resultCode: "
                    + resultCode);
        }
        if (imagePicker != null) {
            // Every request code is forwarded; imagePicker is null only before onViewCreated has
            // run.
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Added in onViewCreated and removed in onDestroy.
     */
    HeadCallbackAdapter avatarListener = new QCallHeadObserver(this);

    CardEventHandler cardListener = new MeDetailCardObserver(this);

    CustomDialog loader = null;

    /**
     * Removes the three listeners added in onViewCreated, so the application no longer calls into
     * a destroyed fragment, then releases the decoder if one was created.
     */
    @Override
    public void onDestroy() {
        BaseApplicationImp.getInstance().removeListener(cardListener);
        BaseApplicationImp.getInstance().removeListener(loginObserver);
        BaseApplicationImp.getInstance().removeListener(avatarListener);
        if (faceDecoder != null) {
            faceDecoder.release();
        }
        super.onDestroy();
    }

    /**
     * Field initialisers like this one run at construction, before onViewCreated, so the listener
     * objects already exist when they are registered there.
     */
    WtLoginCallbackAdapter loginObserver = new AccountDeleteObserver(this);

    /**
     * Also set at construction, so it exists when onViewCreated passes it to the picker builder.
     */
    private ImagePickerHelper.ResultCallback pickListener = new ImagePickListener(this);
}

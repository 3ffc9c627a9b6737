/*
 * Shows the signed-in account's own card (nickname, a gender icon and an age bracket) and uploads
 * a photo file, then reports the new server id to the photo wall. onCreate reads an optional photo
 * path from the launching intent, registers two listeners on the application, asks PhotoManager
 * for the account's photo wall, and wires the title bar and enter button. It then fills the card
 * views and, when a path was passed, starts LoadImageTask on it. uploadPhoto records a local id in
 * uploadLocalId and hands PhotoUploader a PhotoUploadCallback built with that id. On a successful
 * reply, the callback matches the echoed id against uploadLocalId and sends an id array to
 * photoManager.updatePhotoWall.
 */
package com.tencent.lightalk.randomchat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.image.URLImageView;
import com.tencent.lightalk.BaseActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FaceDrawable;

public class UserGuideInfoActivity extends BaseActivity {
    private final static String TAG = "UserGuideInfoActivity";

    private static final int TOAST_ERROR_TYPE = 1;

    private static final int LOG_DEBUG_LEVEL = 2;

    QCallApplication app;

    CardManager cardManager;
    
    PhotoManager photoManager;

    private CardQCall selfCard;

    String selfUin;

    IphoneTitleBarView titleBar;

    URLImageView headImage;

    TextView nameView;
    
    TextView genderAndAgeView;
    

    Button enterButton;

    /**
     * Null unless the intent carried a path; loadPhotoFromPath reassigns it.
     */
    String photoPath = null;

    PhotoLoadParam uploadParam;
    
    /**
     * Holds Integer server ids; onSuccess casts each entry to Integer and copies it after the new
     * id.
     */
    List uploadedPhotoIds = new LinkedList();

    /**
     * Id of the most recent upload started by uploadPhoto, always zero or negative; only a reply
     * whose ctx equals it has its photo id stored.
     */
    int uploadLocalId;

    /**
     * Stays -1 until a reply matching uploadLocalId arrives, then holds the server's photo id.
     */
    int serverPhotoId = -1;

    private CardEventHandler cardChangeListener = new UserGuideCardListener(this);

    private ResultCallback appObserver = new UserGuidePhotoObserver(this);

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.random_chat_userguide_final);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra's key is this literal string, so the sender must put the path under
            // exactly the same text.
            photoPath = intent.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
        }

        app = QCallApplication.getInstance();

        cardManager = (CardManager) app.getAppController().getService(4);

        photoManager = (PhotoManager) app.getAppController().getHandler(PhotoManager.HANDLER_ID);
        
        // Registration comes before requestPhotoWall, so the listeners are in place whenever that
        // request's result is delivered; both are removed again in onDestroy.
        app.addListener(cardChangeListener);
        app.addListener(appObserver);
        selfUin = app.getAccountId();
        photoManager.requestPhotoWall(selfUin, 0);

        titleBar = (IphoneTitleBarView) findViewById(R.id.all_star_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.rc_userguide_bg));
        titleBar.setTitleColors(Color.WHITE, Color.WHITE, Color.WHITE);
        this.setStatusBarColor(getResources().getColor(R.color.rc_userguide_bg));
        titleBar.setCenterTitle(R.string.rc_beauty);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.rc_card_back, new UserGuideBackListener(this));

        headImage = (URLImageView) findViewById(R.id.head);

        enterButton = (Button) findViewById(R.id.enter);
        enterButton.setOnClickListener(new UserGuideEnterListener(this));

        nameView = (TextView) findViewById(R.id.name);
        genderAndAgeView = (TextView) findViewById(R.id.gender_and_age);
        
        // Both calls use the views found above, so they must stay after the findViewById lookups.
        refreshCardInfo();
        loadPhotoFromPath(photoPath);
    }

    private void loadHeadImage() {

        Drawable drawable = FaceDrawable.getDrawable(16, app.getAccountId());
        headImage.setBackgroundDrawable(drawable);
    }

    void refreshCardInfo() {
        selfCard = cardManager.getCall(app.getAccountId());

        if (selfCard != null) {
            nameView.setText(selfCard.nickname);

            int year = 0;

            int birthday = selfCard.birthday;

            int[] birthdayInt = new int[3];
            // A birthday of 0 is not unpacked, leaving an all-zero array so the year falls back
            // below.
            if (birthday != 0) {
                birthdayInt = QCallUtils.unpackDate(birthday);
            }

            // Year falls back to 1990 when the birthday is 0, the unpacked year is 0 or unpackDate
            // returns null; 1990 then formats as "90".
            if (birthdayInt != null && birthdayInt[0] != 0) {
                year = birthdayInt[0];
            } else {
                year = 1990;
            }
            
 
            // For example, a 1987 birth year gives formatBirthYear "85", which is substituted into
            // the rc_userguide_age format string.
            String age = String.format(getString(R.string.rc_userguide_age), formatBirthYear(year));

            // Only gender 1 gets the boy icon; every other value, including 0, gets the girl icon.
            if (selfCard.gender == 1) {// 男
                genderAndAgeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.rc_userguide_boy), null, null, null);

            } else {// 女
                genderAndAgeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.rc_userguide_girl), null, null, null);
            }
            
            genderAndAgeView.setText(age);

        } else {
            // With no card yet, the views keep their layout text and the account is only marked as
            // requested; this method does not retry by itself.
            cardManager.markRequested(app.getAccountId());
        }
    }
    
    

    /**
     * Maps a birth year to a two-digit five-year bucket label. For 1930–1999 it takes the tens
     * digit times ten, plus five when the units digit is 5–9: 1987 gives 8 and 7, so "85", and
     * 1934 gives "30". Years from 2000 give "00", and years before 1930 give "20".
     */
    public static String formatBirthYear(int year) {
        String month = null;

        if (year >= 1930 && year < 2000) {
            int bit10 = year / 10 % 10;
            int bit1 = year % 10;
            if (bit1 >= 0 && bit1 < 5) {
                month = String.valueOf(bit10 * 10);
            } else if (bit1 >= 5 && bit1 <= 9) {
                month = String.valueOf(bit10 * 10 + 5);
            }

        } else if (year >= 2000) {
            month = "00";
        } else {
            month = "20";

        }

        return month;
    }

    private void loadPhotoFromPath(String photoPath) {

        this.photoPath = photoPath;
        // A null path starts no task; the card views are still shown.
        if (photoPath != null) {
            new LoadImageTask(this, photoPath).execute();
        }
    }

    final void uploadPhoto(String filePath) {

        // Without a network connection, a toast is shown and the method returns before
        // uploadLocalId or uploadParam change, so a reply to an earlier upload can still match.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            CustomToast.makeToastResource(this, TOAST_ERROR_TYPE, R.string.netFailed, Toast.LENGTH_SHORT).showToastAndGet(QCallUtils.dpToPx(50, getResources()));
            return;
        }

        // The login helper is reset before getA2 reads the ticket for the account's phone number.
        TicketManager.getInstance().resetQCallLoginHelper();

        QCallApplication app = QCallApplication.getInstance();

        String userLongName = TicketManager.getInstance().getA2(app.getAccount().getPhoneNum());
        // The cast applies before the negation, so the millisecond clock is first truncated to
        // int. If that int was negative, the product is positive and is flipped back: truncated 5
        // gives -5, and -7 gives 7 and then -7. The id is thus zero or negative, and
        // Integer.MIN_VALUE stays itself.
        int uploadId = (int) System.currentTimeMillis() * -1;
        if (uploadId > 0)
            uploadId *= -1;

        uploadLocalId = uploadId;

        if (QLog.isColorLevel()) {
            QLog.d(TAG, LOG_DEBUG_LEVEL, "uploadPhoto local upLoadId = " + uploadId);
        }

        // The callback keeps its own id. If another upload starts before this one replies, this
        // reply's ctx no longer equals uploadLocalId, and its photo id does not go into slot 0.
        PhotoUploader.uploadPhoto(filePath, this, uploadId, userLongName, new PhotoUploadCallback(uploadId));

        // Records the same id and file, with the file also used as the thumbnail and a 120dp
        // square size.
        uploadParam = new PhotoLoadParam();
        uploadParam.id = uploadId;
        uploadParam.imageType = 224;
        uploadParam.filePath = filePath;
        uploadParam.thumbPath = filePath;
        
        int width = QCallUtils.dpToPx(120, getResources());
        int height = QCallUtils.dpToPx(120, getResources());
        uploadParam.width = width;
        uploadParam.height = height;
        
    }

    /**
     * Handles the HTTP reply for one upload and carries the local id it was created with.
     */
    public class PhotoUploadCallback extends com.tencent.lightalk.http.HttpCallback {
        private int uploadId;

        public PhotoUploadCallback(int uploadId) {
            this.uploadId = uploadId;

        }

        @Override
        public void onSuccess(int code, org.apache.http.Header[] headers, String desc) {
            if (QLog.isColorLevel()) {
                QLog.d("PhotoTransfer", LOG_DEBUG_LEVEL, "uploadPhoto onSuccess statusCode = " + code);
                QLog.d("PhotoTransfer", LOG_DEBUG_LEVEL, "uploadPhoto onSuccess content = " + desc);
            }

            // A non-200 status or an unparsable body shows the upload toast; a 200 reply with a
            // nonzero retcode does nothing.
            if (200 == code) {
                try {
                    JSONObject jsonData = new JSONObject(desc);
                    int errorCode = jsonData.getInt("retcode");
                    if (errorCode == 0) {
                        // The id field is the server's photo id, and ctx is compared below with
                        // the local upload id.
                        int photoId = jsonData.getInt("id");
                        int picId = jsonData.getInt("ctx");

                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, LOG_DEBUG_LEVEL, "updateRandomChatPhotoWall id = " + photoId);
                            QLog.d(TAG, LOG_DEBUG_LEVEL, "updateRandomChatPhotoWall http localId = " + picId);
                        }

                        int len = 0;
                        if (uploadedPhotoIds != null && uploadedPhotoIds.size() > 0) {
                            len = uploadedPhotoIds.size();
                        }
                        // One slot more than the ids already known, for the new photo at index 0.
                        int[] serverIds = new int[len + 1];

                        // When ctx does not match, slot 0 stays 0 and serverPhotoId is unchanged,
                        // but the array is still sent.
                        if (picId == uploadLocalId) {
                            serverIds[0] = photoId;

                            serverPhotoId = photoId;

                        }

                        // Copies known ids into slots 1..n, leaving 0 where one equals the new id.
                        // For example, list [11, 12] with new id 12 and a matching ctx gives [12,
                        // 11, 0].
                        for (int i = 1; i <= uploadedPhotoIds.size(); i++) {
                            if (photoId == (Integer) uploadedPhotoIds.get(i - 1)) {

                            } else {
                                serverIds[i] = (Integer) uploadedPhotoIds.get(i - 1);
                            }
                        }

                        photoManager.updatePhotoWall(serverIds, picId, 1);

                    }
                } catch (JSONException e) {
                    if (QLog.isColorLevel()) {
                        e.printStackTrace();
                    }
                    Toast.makeText(UserGuideInfoActivity.this, R.string.random_chat_upload_photo_toast, Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(UserGuideInfoActivity.this, R.string.random_chat_upload_photo_toast, Toast.LENGTH_SHORT).show();

            }

        }
    }
    
    @Override
    protected void onDestroy() {
        // Undoes the two addListener calls from onCreate before the base class tears down.
        app.removeListener(cardChangeListener);
        app.removeListener(appObserver);
        
        super.onDestroy();
    }

}

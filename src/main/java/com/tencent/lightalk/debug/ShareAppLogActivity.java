/*
 * Lets the user pick a start and end date and hour, then asks ShareAppLogHelper to send the logs
 * in that range. Dates are shown as year-month-day with 1-based months and parsed back by
 * ShareAppLogHelper.parseTime split on "-". The hours come from two edit fields and are appended
 * as a fourth "-" part. The progress dialog opens and closes through tasks posted to mHandler, and
 * LocalLogListener receives the helper's results; it is registered in onCreate and cleared in
 * onDestroy.
 */
package com.tencent.lightalk.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.BaseActivity;
import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.DatePickerHelper;
import com.tencent.qphone.base.util.QLog;

public class ShareAppLogActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView mStartTimeEt;
    private TextView mEndTimeEt;

    private Button sendLogBtn;
    private EditText issueDetail;

    ShareAppLogHelper mShareAppLogHelper;

    private EditText mStartHourEt;
    private EditText mEndHourEt;

    private Handler mHandler;

    /**
     * Listener bound to this activity. onDestroy detaches it from the helper with
     * setListener(null).
     */
    private ShareAppLogHelper.OnGetLocalLogListener mOnGetLocalLogListener = new LocalLogListener(
            this);

    QQProgressDialog mProDialog;

    public static Intent buildIntent(Context context) {
        return new Intent(context, ShareAppLogActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new LogHandler(this);
        setContentView(R.layout.qq_setting_share_applog_activity);
        mStartTimeEt = (TextView) findViewById(R.id.starttmie_et);
        mStartTimeEt.setOnClickListener(this);
        mEndTimeEt = (TextView) findViewById(R.id.endtmie_et);
        mEndTimeEt.setOnClickListener(this);

        mStartHourEt = (EditText) findViewById(R.id.startHourEt);
        mEndHourEt = (EditText) findViewById(R.id.endHourEt);

        mStartTimeEt.setInputType(InputType.TYPE_CLASS_DATETIME);
        mEndTimeEt.setInputType(InputType.TYPE_CLASS_DATETIME);

        mShareAppLogHelper = new ShareAppLogHelper(getApplicationContext());

        mShareAppLogHelper.setListener(mOnGetLocalLogListener);

        // 7200000 ms is two hours, so the range defaults to the last two hours. Both fields come
        // from the same shifted timestamp, so shortly after midnight the start date is the
        // previous day.
        mStartTimeEt.setText(getDateStr(System.currentTimeMillis() - 7200000));
        mEndTimeEt.setText(getDateStr(System.currentTimeMillis()));

        // "%02d" pads the hour, so 8 is shown as "08".
        mStartHourEt.setText(String.format("%02d",
                getHour(System.currentTimeMillis() - 7200000)));
        mEndHourEt.setText(String.format("%02d",
                getHour(System.currentTimeMillis())));

        issueDetail = (EditText) findViewById(R.id.issueDetail);
        sendLogBtn = (Button) findViewById(R.id.sendLogBtn);

        if (issueDetail != null) {
            issueDetail.setVisibility(View.GONE);
        }

        if (sendLogBtn != null) {
            sendLogBtn.setText("通过QQ等发送日志文件");
            sendLogBtn.setOnClickListener(this);
        }
    }

    /**
     * Returns the hour, 0 to 23, in the device's local time zone.
     */
    private int getHour(long timestamp) {
        Time time = new Time();
        time.set(timestamp);
        return time.hour;
    }

    private String getDateStr(long timestamp) {
        Time time = new Time();
        time.set(timestamp);
        // Time.month is 0-based, so 1 is added. Month and day are not padded; for example, month
        // index 2 and day 5 give "…-3-5".
        return time.year + "-" + (time.month + 1) + "-" + time.monthDay;
    }

    @Override
    protected void onDestroy() {
        mShareAppLogHelper.setListener(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.starttmie_et:
            setDate(mStartTimeEt);
            break;
        case R.id.endtmie_et:
            setDate(mEndTimeEt);
            break;
        case R.id.sendLogBtn:
            // Reads the date text as shown, for example "Y-M-D".
            String s = mStartTimeEt.getEditableText().toString();
            String s2 = mEndTimeEt.getEditableText().toString();

            int startHour = 0;
            int endHour = 0;
            // A blank or non-numeric hour makes the method return with no toast.
            try {
                startHour = Integer.parseInt(mStartHourEt.getEditableText()
                        .toString());
                endHour = Integer.parseInt(mEndHourEt.getEditableText()
                        .toString());
            } catch (Exception e) {
                return;
            }

            // Valid hours are 0 to 23. The "%02d" text in the fields parses back to these numbers.
            if (startHour < 0 || startHour >= 24 || endHour < 0
                    || endHour >= 24) {
                CustomToast.makeToastText(getApplicationContext(),
                            "时间范围不正确!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Builds "Y-M-D-H". parseTime returns null when the text doesn't parse, which is
            // checked below.
            Time startTime = ShareAppLogHelper.parseTime(s + "-" + startHour,
                    "-");
            Time endTime = ShareAppLogHelper.parseTime(s2 + "-" + endHour, "-");

            if (startTime == null || endTime == null) {
                CustomToast.makeToastText(getApplicationContext(),
                            "时间格式不正确!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Equal start and end times pass because before() is false. Only when sendLogs returns
            // true is the progress dialog shown; otherwise a failure toast appears.
            if (endTime.before(startTime)) {
                CustomToast.makeToastText(getApplicationContext(),
                            "时间范围不正确!", Toast.LENGTH_SHORT).show();
            } else if (mShareAppLogHelper.sendLogs(startTime, endTime)) {
                showProgressDialog();
            } else {
                CustomToast.makeToastText(getApplicationContext(), "发送失败!",
                            Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    public void sendFile() {
    }

    /**
     * Posts the task to mHandler instead of changing the dialog directly. hideProgressDialog works
     * the same way.
     */
    final void showProgressDialog() {
        mHandler.post(new ProgressShowTask(this));
    }

    final int getProgressHeight() {
        return 0;
    }

    final void hideProgressDialog() {
        mHandler.post(new ProgressHideTask(this));
    }

    /**
     * Opens the picker at the date currently shown, with a 1-based month. If the text doesn't
     * parse, no picker opens. Exceptions from the picker are logged, not thrown.
     */
    private void setDate(final TextView textView) {
        String s = textView.getEditableText().toString();
        Time time = ShareAppLogHelper.parseTime(s, "-");
        if (time != null) {
            int curYear = time.year;
            int curMonth = time.month + 1;
            int curDay = time.monthDay;
            try {
                DatePickerHelper.showDatePicker(this, curYear, curMonth,
                        curDay, new DatePickerListener(this, textView));
            } catch (Exception e) {
                QLog.e("Debug", 1, e.getMessage(), e);
            }
        }
    }
}

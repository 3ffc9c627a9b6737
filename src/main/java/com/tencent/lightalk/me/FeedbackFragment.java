/*
 * Feedback screen: the user types a message, picks the day the problem happened and may enter a
 * number, and the fragment sends these as one HTTP GET request. The small listener classes in this
 * package share its package-private fields: FeedbackTextWatcher enforces the byte limit, the date
 * sheet sets dateValue and reportTime, and SubmitClickListener validates input and fills
 * feedbackContent, dateText and qqNumber. Submission then gathers the recent calls closest to
 * reportTime into phoneUsers and qcallUsers and passes them to getMsgList4Report, while
 * messageListener stays registered for as long as the view exists. FeedbackTask sends a URL off
 * the main thread and toasts success, failure or timeout on the main thread.
 */
package com.tencent.lightalk.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageHandler;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.remind.widget.IosTimepicker;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.SheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.DateUtil;
import unnamed.RecentCallFacade;
import unnamed.WheelAdapter;
import unnamed.YearWheelAdapter;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseFragment {
    private static final String TAG = "FeedbackFragment";

    /** 最大输入400个字节 */
    private static final int MAX_BYTES = 400;
    private static final int MIN_BYTES = 10;
    /**
     * Sent unchanged as the fid query parameter by formatCgiUrl.
     */
    private static final int FID = 1055;
    /**
     * Fallback code from parseRetCode and parseErrorCode when the reply cannot be read;
     * handleResult treats every value except "0" as failure.
     */
    private static final String DEFAULT_ERROR_RET = "-2014";

    private IphoneTitleBarView titleBar;
    /**
     * Package-private, like the views and strings below, so the listener classes in this package
     * can read and change them directly.
     */
    EditText feedbackEdit;
    TextView feedbackCount;
    Button submitButton;
    TextView dateValue;
    EditText qqNumInput;
    private FrameLayout dateFrame;

    /**
     * Filled from the inputs by SubmitClickListener; buildUrl puts dateText and extraInfo into the
     * info parameter, and formatCgiUrl encodes qqNumber into the qq parameter.
     */
    String feedbackContent;
    String dateText;
    String qqNumber;
    String extraInfo;

    /**
     * Recomputed on each formatCgiUrl call: 1 when qqNumber is null or empty, otherwise 0; the
     * starting value is never read before that.
     */
    private int yk = 1;
    /**
     * Time chosen in the date sheet, in milliseconds; stays 0 until a date is confirmed, and
     * handleResult uploads logs only when it is nonzero.
     */
    long reportTime = 0L;

    private TextWatcher textWatcher = new FeedbackTextWatcher(this);

    private View.OnClickListener submitListener = new SubmitClickListener(this);

    /**
     * Raw lists filled by collectRecentCalls and handed to getMsgList4Report. reportContacts casts
     * every element to String, so only String values may be added.
     */
    private ArrayList phoneUsers = new ArrayList();
    private ArrayList qcallUsers = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_about_feedback, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Added here and removed in onDestroyView, so messageListener receives events only while
        // this view exists.
        QCallApplication.getInstance().addListener(messageListener);
        titleBar = (IphoneTitleBarView) view.findViewById(R.id.feedback_title_bar);
        feedbackEdit = (EditText) view.findViewById(R.id.feedback_et);
        // Focus goes to the text box while the keyboard is hidden, so the cursor is ready but the
        // screen opens without the keyboard covering it.
        feedbackEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
        feedbackCount = (TextView) view.findViewById(R.id.feedback_num);
        dateValue = (TextView) view.findViewById(R.id.date_value);
        qqNumInput = (EditText) view.findViewById(R.id.qq_num);
        dateFrame = (FrameLayout) view.findViewById(R.id.date_frame_layout);
        submitButton = (Button) view.findViewById(R.id.feedback_btn);

        titleBar.setCenterTitle(R.string.about_feedback);
        titleBar.setLeftButton(R.string.cancel, new CancelClickListener(this));

        // 文本剩余字数
        feedbackCount.setText(Integer.toString(MAX_BYTES));
        // 文本输入监听
        feedbackEdit.addTextChangedListener(textWatcher);
        // 提交
        submitButton.setOnClickListener(submitListener);
        // Tapping the date row opens the year/month/day sheet through showTimePicker.
        dateFrame.setOnClickListener(new DateClickListener(this));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        QCallApplication.getInstance().removeListener(messageListener);
        super.onDestroyView();
    }

    /**
     * Builds the full request URL for a feedback text. The title carries the account id, and the
     * info string joins device info, a fixed qua value, the chosen date and extraInfo; both are
     * URL-encoded here while the text and qqNumber are encoded in formatCgiUrl. UTF-8 is a charset
     * every Java platform must support, so the catch branches only log and keep the raw strings.
     */
    String buildUrl(String content) {
        String title = "Android_feedback_qcallid:[" + BaseApplicationImp.getInstance().getAccountId() + "]";
        // info contains its own & and = signs, so encoding it as a whole makes the server read it
        // as the single info parameter instead of several extra parameters.
        String info = QCallUtils.buildDeviceInfo() + "&qua=2.5.0&extra=Time:[" + dateText + "]" + extraInfo;
        try {
            title = URLEncoder.encode(title, "UTF-8");
            info = URLEncoder.encode(info, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getCgiURL1 UnsupportedEncodingException!");
            }
        }
        return formatCgiUrl(title, content, info);
    }

    /**
     * param1 and param3 arrive already encoded by buildUrl and are inserted as they are, since
     * encoding them again would double-escape them; param2 and qqNumber are encoded here.
     */
    private String formatCgiUrl(String param1, String param2, String param3) {
        String content = null;
        String qq = qqNumber;
        try {
            content = URLEncoder.encode(param2, "UTF-8");
            if (qq != null) {
                qq = URLEncoder.encode(qq, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getCgiURL2 UnsupportedEncodingException!");
            }
        }
        // Example: qqNumber "" or null gives yk=1, any non-empty input gives yk=0.
        yk = (qqNumber == null || qqNumber.isEmpty()) ? 1 : 0;
        // ip is always sent empty and fid is FID; the finished URL is logged at color level.
        String url = String.format("http://feedback.example/cgi-bin/appinternal/feedback?qq=%s&title=%s&text=%s&fid=%d&yk=%d&ip=&info=%s", qq, param1, content, FID, yk, param3);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "url->" + url);
        }
        return url;
    }

    /**
     * Reads the server reply as JSON: a nonzero retcode is returned as text, otherwise result.ret.
     * For example {"retcode":0,"result":{"ret":"0"}} gives "0" and {"retcode":5} gives "5".
     */
    private String parseRetCode(String response) {
        JSONObject json;
        int retcode;

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "feedback json ret | " + response);
        }
        String ret = DEFAULT_ERROR_RET;
        try {
            json = (JSONObject) new JSONTokener(response).nextValue();
            retcode = json.getInt("retcode");
            if (retcode != 0) {
                ret = retcode + "";
            } else {
                json = json.getJSONObject("result");
                ret = json.getString("ret");
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Pulls the text between the first <er> and the first </er>, for example "x<er>12</er>" gives
     * "12"; it returns DEFAULT_ERROR_RET when </er> is absent or the span between the tags is
     * empty.
     */
    private String parseErrorCode(String str) {
        String labelStart = "<er>";
        String labelStop = "</er>";
        int indexStart = str.indexOf(labelStart) + labelStart.length();
        int indexStop = str.indexOf(labelStop);
        return indexStart < indexStop ? str.substring(indexStart, indexStop) : DEFAULT_ERROR_RET;
    }

    /**
     * Logs both lists at develop level and passes them to the message facade's getMsgList4Report;
     * collectRecentCalls must fill them first, which SubmitClickListener does just before calling
     * this.
     */
    final void reportContacts() {
        MessageFacade facade = (MessageFacade)QCallApplication.getInstance().getAppController().getManager(0);
        for (String tmp : (ArrayList<String>) qcallUsers) {
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 2, "qcall user |" + tmp);
            }
        }
        for (String tmp : (ArrayList<String>) phoneUsers) {
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 2, "phone user |" + tmp);
            }
        }
        facade.getMsgList4Report(qcallUsers, phoneUsers);
    }

    /**
     * Picks the recent call whose lastCallTime, in seconds, is closest to reportTime and fills
     * phoneUsers and qcallUsers with that call, up to five calls before it in the list and up to
     * five after it. A record goes to phoneUsers by phoneNum when it has one without the asterisk
     * run, otherwise its uin goes to qcallUsers. Example: with 20 calls and the closest at index
     * 3, indices 3, 2, 1, 0 and then 4 to 8 are taken, nine in all.
     */
    void collectRecentCalls(long reportTime) {
        // Cleared first so a repeated submit does not add to the lists left by an earlier one.
        phoneUsers.clear();
        qcallUsers.clear();
        // A null service or an empty call list returns with both lists empty.
        RecentCallFacade facade = (RecentCallFacade)QCallApplication.getInstance().getAppController().getService(11);
        List list = null;
        if (facade != null) {
            list = facade.getAllRecentCalls();
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        int index = 0;
        long minDistance = 0;
        // lastCallTime is in seconds (buildCallLog multiplies it by 1000 to format it), so
        // reportTime is cut down to seconds before comparing. With reportTime 0 the lastCallTime
        // closest to zero wins.
        long reportSeconds = reportTime / 1000;
        int count = 0;
        for (Object tmp : list) {
            RecentCall callRecord = (RecentCall) tmp;
            long distance = reportSeconds - callRecord.lastCallTime;
            distance = Math.abs(distance);
            // The first record seeds minDistance; strict < keeps the earlier index on ties.
            if (count == 0 || distance < minDistance) {
                minDistance = distance;
                index = count;
            }
            count++;
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 2, "|" + callRecord.toString());
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "|index:" + index);
        }
        int countBack = 0;
        int countForward = 0;
        int cursor = index;
        // Walks from the closest record toward index 0, counting it as the first of at most six.
        while (cursor >= 0 && countBack < 6) {
            RecentCall callRecord2 = (RecentCall) list.get(cursor);
            if (callRecord2.phoneNum != null && !callRecord2.phoneNum.contains("********")) {
                phoneUsers.add(callRecord2.phoneNum);
            } else {
                qcallUsers.add(callRecord2.uin);
            }
            countBack++;
            cursor--;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "|countBack:" + countBack);
        }
        // Starts after index so the closest record is not added twice; at most five more are
        // taken.
        cursor = index + 1;
        while (cursor < list.size() && countForward < 5) {
            RecentCall callRecord2 = (RecentCall) list.get(cursor);
            if (callRecord2.phoneNum != null && !callRecord2.phoneNum.contains("********")) {
                phoneUsers.add(callRecord2.phoneNum);
            } else {
                qcallUsers.add(callRecord2.uin);
            }
            countForward++;
            cursor++;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "|countForward:" + countForward);
        }
    }

    /**
     * Builds a one-line call log around reportTime, choosing the closest call the same way as
     * collectRecentCalls. Records with lastStatus -1, -2 or -3 are skipped and not counted, so the
     * backward walk can pass over more than six records to find six entries. Each entry reads
     * caller:callee=time| with selfNumber on the caller side when isSend is true, e.g. an outgoing
     * call to 123 gives selfNumber:123=time|. No records gives "Call Log:[NULL]".
     */
    private String buildCallLog(long reportTime) {
        RecentCallFacade facade = (RecentCallFacade)QCallApplication.getInstance().getAppController().getService(11);
        List<RecentCall> list = null;
        if (facade != null) {
            list = facade.getAllRecentCalls();
        }
        if (list == null || list.isEmpty()) {
            return "Call Log:[NULL]";
        }

        int index = 0;
        long minDistance = 0;
        long reportSeconds = reportTime / 1000;
        int count = 0;
        for (Object tmp : list) {
            RecentCall callRecord = (RecentCall) tmp;
            long distance = reportSeconds - callRecord.lastCallTime;
            distance = Math.abs(distance);
            if (count == 0 || distance < minDistance) {
                minDistance = distance;
                index = count;
            }
            count++;
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 2, "|" + callRecord.toString());
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "|index:" + index);
        }
        // Every "86-" occurrence is removed from the account phone number before use.
        String selfNumber = QCallApplication.getInstance().getAccount().getPhoneNum().replace("86-", "");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Call Log:[");
        int countBack = 0;
        int countForward = 0;
        int cursor = index;
        while (cursor >= 0 && countBack < 6) {
            RecentCall callRecord2 = list.get(cursor);
            int isReject = callRecord2.lastStatus;
            String which = DateUtil.formatLogTime(callRecord2.lastCallTime * 1000L);
            switch (isReject) {
            case -1:
            case -2:
            case -3:
                break;
            default:
                countBack++;
                if (callRecord2.isSend) {
                    // The other side is phoneNum when present without the asterisk run, else
                    // "(qid)" followed by the uin.
                    stringBuilder.append(selfNumber).append(":").append((callRecord2.phoneNum != null && !callRecord2.phoneNum.contains("********")) ? callRecord2.phoneNum : "(qid)" + callRecord2.uin).append("=").append(which).append("|");
                } else {
                    stringBuilder.append((callRecord2.phoneNum != null && !callRecord2.phoneNum.contains("********")) ? callRecord2.phoneNum : "(qid)" + callRecord2.uin).append(":").append(selfNumber).append("=").append(which).append("|");
                }
                break;
            }
            cursor--;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "|countBack:" + countBack);
        }
        // As in collectRecentCalls, starts after the closest record; skipped statuses again do not
        // count toward the five.
        cursor = index + 1;
        while (cursor < list.size() && countForward < 5) {
            RecentCall callRecord3 = list.get(cursor);
            int isReject = callRecord3.lastStatus;
            String which2 = DateUtil.formatLogTime(callRecord3.lastCallTime * 1000L);
            switch (isReject) {
            case -1:
            case -2:
            case -3:
                break;
            default:
                countForward++;
                if (callRecord3.isSend) {
                    stringBuilder.append(selfNumber).append(":").append((callRecord3.phoneNum != null && !callRecord3.phoneNum.contains("********")) ? callRecord3.phoneNum : "(qid)" + callRecord3.uin).append("=").append(which2).append("|");
                } else {
                    stringBuilder.append((callRecord3.phoneNum != null && !callRecord3.phoneNum.contains("********")) ? callRecord3.phoneNum : "(qid)" + callRecord3.uin).append(":").append(selfNumber).append("=").append(which2).append("|");
                }
                break;
            }
            cursor++;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "|countForward:" + countForward);
        }
        return stringBuilder.append("]").toString();
    }

    /**
     * Video-call version of buildCallLog over chat messages: only MessageForVideo items are
     * measured and written, isSysCall ones are walked over without counting, and entries use a
     * space instead of "=", as friendUin:selfNumber time| or selfNumber:friendUin time| when
     * isSend is 1. index is a position in the whole list, so non-video items in between are
     * stepped over. With no video message index stays 0 and the result is "Call Log:[]".
     */
    String buildVideoCallLog(long reportTime, ArrayList<ChatMessage> list) {
        if (list == null || list.isEmpty()) {
            return "Call Log:[NULL]";
        }

        int index = 0;
        long minDistance = 0;
        long reportSeconds = reportTime / 1000;
        int count = 0;
        // pos starts at -1 so the first item is position 0; it counts every item, video or not.
        int pos = -1;
        for (Object tmp : list) {
            pos++;
            if (tmp instanceof MessageForVideo) {
                MessageForVideo record = (MessageForVideo) tmp;
                long distance = reportSeconds - record.time;
                distance = Math.abs(distance);
                if (count == 0 || distance < minDistance) {
                    minDistance = distance;
                    index = pos;
                    // count only marks that a video was seen; it rises only when a new closest
                    // record is found.
                    count++;
                }
                if (QLog.isDevelopLevel()) {
                    QLog.d(TAG, 2, "|" + record.toString());
                }
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "|index:" + index);
        }
        String selfNumber = QCallApplication.getInstance().getAccount().getPhoneNum().replace("86-", "");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Call Log:[");
        int countBack = 0;
        int countForward = 0;
        int cursor = index;
        while (cursor >= 0 && countBack < 6) {
            if (list.get(cursor) instanceof MessageForVideo) {
                MessageForVideo record2 = (MessageForVideo) list.get(cursor);
                String which = DateUtil.formatLogTime(record2.time * 1000L);
                if (!record2.isSysCall) {
                    countBack++;
                    if (record2.isSend == 1) {
                        stringBuilder.append(selfNumber).append(":").append(record2.friendUin).append(" ").append(which).append("|");
                    } else {
                        stringBuilder.append(record2.friendUin).append(":").append(selfNumber).append(" ").append(which).append("|");
                    }
                }
            }
            cursor--;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "|countBack:" + countBack);
        }
        cursor = index + 1;
        while (cursor < list.size() && countForward < 5) {
            if (list.get(cursor) instanceof MessageForVideo) {
                MessageForVideo record3 = (MessageForVideo) list.get(cursor);
                String which2 = DateUtil.formatLogTime(record3.time * 1000L);
                if (!record3.isSysCall) {
                    countForward++;
                    if (record3.isSend == 1) {
                        stringBuilder.append(selfNumber).append(":").append(record3.friendUin).append(" ").append(which2).append("|");
                    } else {
                        stringBuilder.append(record3.friendUin).append(":").append(selfNumber).append(" ").append(which2).append("|");
                    }
                }
            }
            cursor++;
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "|countForward:" + countForward);
        }
        return stringBuilder.append("]").toString();
    }

    /**
     * Created by showProgress and dismissed by hideProgress; null until the first showProgress
     * with an attached activity.
     */
    ProgressDialog progressDialog = null;

    final void showProgress() {
        if (this.getActivity() != null) {
            progressDialog = DialogUtil.createProgressDialog(this.getActivity(), 0);
            progressDialog.show();
        }
    }

    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Raw AsyncTask: execute it with the URL as first argument; doRequest runs on a worker thread
     * and its string result reaches handleResult on the main thread, null meaning no usable reply.
     */
    class FeedbackTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] floats) {
            return doRequest((String) floats[0]);
        }

        @Override
        protected void onPostExecute(Object obj) {
            handleResult((String) obj);
        }

        /**
         * Sends one GET with 5-second connect and read timeouts and returns the body as a string
         * only for HTTP 200. A non-200 status closes the body and throws an IOException that the
         * catches below turn into a null result, as does any network failure; the connection
         * manager is shut down in every case.
         */
        protected String doRequest(String... strings) {
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
            HttpConnectionParams.setSoTimeout(httpParams, 5000);
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            // the JVM's proxy settings (its default ProxySelector) choose the route, as for URL connections
            ((DefaultHttpClient) httpClient).setRoutePlanner(new ProxySelectorRoutePlanner(
                    ((DefaultHttpClient) httpClient).getConnectionManager().getSchemeRegistry(), null));
            HttpGet httpRequest = new HttpGet(strings[0]);
            String result = null;
            try {
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                StatusLine statusLine = httpResponse.getStatusLine();
                if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                    // 读取内容
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // The whole body is buffered in memory; toString decodes it with the platform
                    // default charset.
                    httpResponse.getEntity().writeTo(outputStream);
                    outputStream.close();
                    // 获得返回的字符串
                    result = outputStream.toString();
                } else {
                    // Closing the body stream releases the connection before the error is raised.
                    httpResponse.getEntity().getContent().close();
                    throw new IOException(statusLine.getReasonPhrase());
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return result;
        }

        /**
         * Hides the progress dialog, then shows one of three toasts: timeout for a null or empty
         * reply, success when parseRetCode gives "0", failure otherwise. Only success closes the
         * screen, so after a failure the user can edit and send again.
         */
        protected void handleResult(String string) {
            super.onPostExecute(string);
            FeedbackFragment.this.hideProgress();
            if (string != null && string.length() > 0) {
                if (FeedbackFragment.this.parseRetCode(string).equals("0")) {
                    // 成功
                    CustomToast.makeToastResource(FeedbackFragment.this.getActivity(), 2, R.string.about_feedback_succ, Toast.LENGTH_SHORT).showToastAndGet(FeedbackFragment.this.getToastOffset());
                    // Logs from around reportTime are uploaded only on Wi-Fi and only when a date
                    // was confirmed, since reportTime is 0 otherwise.
                    if (NetworkUtils.isWifiConnected(FeedbackFragment.this.getActivity()) && FeedbackFragment.this.reportTime != 0L) {
                        if (QLog.isColorLevel()) {
                            QLog.i(TAG, 2, "|recent log files will be uploaded as the feedback extra info,report time|" + FeedbackFragment.this.reportTime);
                        }
                        ((MessageHandler) QCallApplication.getInstance().getAppController().getHandler(0)).reportLogs(FeedbackFragment.this.reportTime);
                    }
                    FeedbackFragment.this.finish();
                    return;
                } else {
                    // 返回错误
                    CustomToast.makeToastResource(FeedbackFragment.this.getActivity(), 1, R.string.about_feedback_fail, Toast.LENGTH_SHORT).showToastAndGet(FeedbackFragment.this.getToastOffset());
                    return;
                }
            } else {
                // 网络超时
                CustomToast.makeToastResource(FeedbackFragment.this.getActivity(), 1, R.string.about_feedback_net_outtime, Toast.LENGTH_SHORT).showToastAndGet(FeedbackFragment.this.getToastOffset());
                return;
            }
        }
    }

    /**
     * Guard against opening two sheets: showTimePicker sets it false, and DialogDismissListener or
     * TimePickerConfirmListener set it back to true.
     */
    public boolean timePickerReady = true;
    /**
     * One converter shared by every sheet; it turns the three wheel indices into a millisecond
     * time.
     */
    private IosTimepicker.TimeConverter timeConverter = new TimeValueConverter(this);

    /**
     * Opens a bottom sheet with year, month and day wheels set to currentTS, unless one is already
     * open. Wheel changes go to TimeChangedListener, confirm goes to TimePickerConfirmListener,
     * which writes reportTime and dateValue, and timeConverter maps the wheel positions back to a
     * time.
     */
    public void showTimePicker(Context context, long currentTS, IosTimepicker.OnTimeChangedListener cb) {
        if (timePickerReady) {
            timePickerReady = false;
            LayoutInflater inflater = LayoutInflater.from(context);
            SheetDialog toolbar = SheetDialog.create(context);
            IosTimepicker timePicker = (IosTimepicker) inflater.inflate(R.layout.wheel_ios_timepicker, null);
            int maxDays = 25568;
            timePicker.setMaxDays(maxDays);
            BaseAdapter[] adapters = new BaseAdapter[3];
            adapters[0] = new YearWheelAdapter(context, 25);
            adapters[1] = new WheelAdapter(context, DateUtil.MONTHS, 25);
            adapters[2] = new WheelAdapter(context, DateUtil.DAYS, 25);
            // defaults follow the adapters order, year, month, day, which is also the index order
            // TimeValueConverter reads.
            int[] defaults = new int[3];
            int year = (int) DateUtil.getYearIndex(currentTS);
            int month = DateUtil.getMonthIndex(currentTS);
            int day = DateUtil.getDayIndex(currentTS);
            defaults[0] = year;
            defaults[1] = month;
            defaults[2] = day;

            timePicker.setup(context, toolbar, new TimeChangedListener(this), new TimePickerConfirmListener(this, toolbar, timePicker), adapters, defaults, timeConverter);

            // FLAG_HARDWARE_ACCELERATED exists only from Honeycomb on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                toolbar.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); // 开启硬件加速
            }
            toolbar.setSheetContent(timePicker, null);
            // Resets timePickerReady when the sheet closes by any route, such as back or an
            // outside tap, not only by confirm.
            toolbar.setOnDismissListener(new DialogDismissListener(this));
            try {
                toolbar.show();
            } catch (Throwable t) {

            }
        }
    }

    /**
     * CallLogCallback bound to this fragment; added to the application in onViewCreated and
     * removed in onDestroyView.
     */
    private MessageEventAdapter messageListener = new CallLogCallback(this);
}

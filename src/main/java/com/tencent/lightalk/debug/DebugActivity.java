/*
 * Shows a debug screen whose rows are the static itemTitles array. initItems fills the array, an
 * ArrayAdapter binds it, and row clicks go to a DebugItemClickListener. The actions toggle marker
 * files under AppConstants.APP_DIR that select the test server and stage-effect debugging, show
 * the forced connection type kept in AdPrefs, request account unbinding through
 * AccountSecurityManager with loginListener as the callback, write and open an HTML dump of live
 * threads, and switch StrictMode. The toggles rewrite itemTitles in place, and the adapter wraps
 * that same array, so new titles appear once the adapter is notified.
 */
package com.tencent.lightalk.debug;

import com.tencent.lightalk.app.message.MessageHandler;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Pair;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.lightalk.BaseActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountSecurityManager;
import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class DebugActivity extends BaseActivity {
    /**
     * Row indices into itemTitles. The array has six slots, so only indices 0 to 5 get a row.
     */
    static final int ITEM_ENVIRONMENT = 0;
    static final int ITEM_SEND_LOG = 1;
    static final int ITEM_STAGE_EFFECT = 2;
    static final int ITEM_DSB_OUTPUT = 3;
    static final int ITEM_DELETE_ACCOUNT = 4;
    static final int ITEM_NETWORK_TYPE = 5;
    private static final int ITEM_APN = 6;

    /**
     * Index 16 lies past the six-slot array, so the StrictMode methods check the length before
     * writing this title.
     */
    private static final int ITEM_STRICT_MODE = 16;
    private static final int ITEM_APN_TYPE_PLACEHOLDER = 17;
    private static final int ITEM_RESERVED_B = 18;

    private static final int ITEM_RESERVED_11 = 11;
    private static final int ITEM_RESERVED_12 = 12;
    private static final int ITEM_RESERVED_13 = 13;
    private static final int ITEM_RESERVED_14 = 14;
    private static final int ITEM_RESERVED_15 = 15;

    /**
     * Target of writeThreadDump and the file that showThreadDump opens as text/html.
     */
    private static final String THREAD_DUMP_PATH = AppConstants.APP_DIR
            + "/tencent/mobileqq/log/thread.html";

    /**
     * Callback bound to this activity that receives the requestUnbind result. onDestroy removes it
     * from the application.
     */
    WtLoginCallbackAdapter loginListener = new UnbindCallback(
            this);
    /**
     * Static, so the titles are shared by every instance and outlive the activity. initItems
     * refills them on each onCreate.
     */
    static String[] itemTitles;
    private AlertDialog alertDialog;
    ListView listView;
    ArrayAdapter adapter;
    ProgressDialog progressDialog = null;
    private AlertDialog.Builder alertBuilder;

    public static int sendLogMethod = 2;
    public static String sendLogMethodKey = "SEND_LOG_METHOD_KEY";

    /**
     * Set in onResume. It stays null when there is no account or the app isn't logged in, and the
     * delete and unbind actions stop with a warning in that case.
     */
    String phoneNumber;
    private AccountSecurityManager accountHelper;

    /**
     * Static, so StrictMode state and the saved policies outlive this activity instance.
     * disableStrictMode restores the saved policies.
     */
    static boolean strictModeOn = false;
    static private StrictMode.ThreadPolicy savedThreadPolicy;
    static private StrictMode.VmPolicy savedVmPolicy;

    static {
        // Six slots, one for each index from ITEM_ENVIRONMENT (0) to ITEM_NETWORK_TYPE (5).
        itemTitles = new String[6];
    }

    /**
     * Titles are chosen by whether the marker files exist, so the list shows the on-disk state
     * each time the screen is created.
     */
    private void initItems() {
        itemTitles[ITEM_ENVIRONMENT] = "当前:正式环境";
        itemTitles[ITEM_SEND_LOG] = "QQ等发送日志文件";

        // Only the existence of this marker file counts here; its contents are not read.
        File current = new File(AppConstants.APP_DIR
                + "/tencent/com/tencent/lightalk/testserver");
        if (current.exists()) {
            itemTitles[ITEM_ENVIRONMENT] = "当前:测试环境,点击切换";
        } else {
            itemTitles[ITEM_ENVIRONMENT] = "当前:正式环境,点击切换";
        }
        File file = new File(AppConstants.APP_DIR
                + "/tencent/com/tencent/lightalk/stage_effect_debug");
        if (file.exists()) {
            itemTitles[ITEM_STAGE_EFFECT] = "舞台动画调试 [ON]";
        } else {
            itemTitles[ITEM_STAGE_EFFECT] = "舞台动画调试 [OFF]";
        }
        itemTitles[ITEM_DSB_OUTPUT] = "DSB输出";
        itemTitles[ITEM_DELETE_ACCOUNT] = "删除帐号";
        itemTitles[ITEM_NETWORK_TYPE] = connectionTypeLabel();
        // Built with the application instance. sendAccountVerify uses it to request the unbind.
        accountHelper = new AccountSecurityManager(
                BaseApplicationImp.getInstance());
    }

    /**
     * Builds the network row title from AdPrefs. For example, with forcing on and type 3 it gives
     * "强制设置网络连接类型 [ON]:3"; with forcing off it ends in "[OFF]".
     */
    final String connectionTypeLabel() {
        boolean forceChange = AdPrefs.isForceApn();
        StringBuilder sb = new StringBuilder();
        sb.append("强制设置网络连接类型 ");

        if (forceChange) {
            sb.append("[ON]:");
            sb.append(AdPrefs.getForceApnType());
        } else {
            sb.append("[OFF]");
        }
        return sb.toString();
    }

    @Override
    protected void onResume() {
        // Re-read on every resume, so a login or logout done on another screen is picked up before
        // the account actions run.
        SimpleAccount account = BaseApplicationImp.getInstance().getAccount();
        phoneNumber = account == null ? null : (BaseApplicationImp.getInstance().isLogined() ? account
                .getPhoneNum() : null);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is built, because the adapter wraps itemTitles as it is
        // filled here.
        initItems();
        setTitle("DEBUG");
        listView = new ListView(this);
        setContentView(listView);
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1,
                itemTitles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DebugItemClickListener(
                this));
    }

    /**
     * The builder is kept and reused, and setItems replaces its rows on each call. The names and
     * types come from two resource arrays, and the types are handed to ApnSelectListener.
     */
    final void showApnDialog() {
        if (alertBuilder == null) {
            alertBuilder = new AlertDialog.Builder(this);
        }
        String[] items = getResources().getStringArray(R.array.apn_name_list);
        int[] types = getResources().getIntArray(R.array.apn_type_list);
        alertBuilder.setItems(items, new ApnSelectListener(this, types));
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    final void reservedHookA() {
        return;
    }

    final void reservedHookB() {
        return;
    }

    /**
     * Fetches handler 0 from the app controller, casts it to MessageHandler, and resends the
     * online status.
     */
    final void reconnect() {
        ((MessageHandler) QCallApplication.getInstance().getAppController().getHandler(0)).sendOnlineStatus(QCallApplication.Status.online, false,
                true);
    }

    /**
     * Finishing this activity means that going back from the log screen skips the debug list.
     */
    final void openShareLog() {
        Intent intent = new Intent(getApplicationContext(),
                ShareAppLogActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only the marker file's existence selects the server; a new file gets one server line written
     * into it. The config check time is reset and the app exits, so it starts again on the switched
     * server.
     */
    final void toggleTestServer() {
        File current = new File(AppConstants.APP_DIR
                + "/tencent/com/tencent/lightalk/testserver");
        if (current.exists()) {
            itemTitles[ITEM_ENVIRONMENT] = "当前:正式环境,点击切换";
            current.delete();
        } else {
            try {
                // Creates the parent directories first, since FileWriter cannot create a file in a
                // missing directory. If writing fails, the title keeps its old value and the app
                // still exits.
                new File(AppConstants.APP_DIR
                        + "/tencent/com/tencent/lightalk/").mkdirs();
                FileWriter writer = new FileWriter(current);
                writer.write("server=socket://203.0.113.10:60000");
                writer.flush();
                writer.close();
                itemTitles[ITEM_ENVIRONMENT] = "当前:测试环境,点击切换";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ConfigManager.getInstance().resetLastCheckTime();
        ((BaseApplicationImp) QCallApplication.getInstance()).exitAppKeepRunning(true);
    }

    /**
     * Uses the same marker-file pattern as toggleTestServer, but the file is empty. The list is
     * refreshed here instead of exiting. If createNewFile throws, the title stays at OFF.
     */
    final void toggleStageEffectDebug() {
        File current = new File(AppConstants.APP_DIR
                + "/tencent/com/tencent/lightalk/stage_effect_debug");
        if (current.exists()) {
            itemTitles[ITEM_STAGE_EFFECT] = "舞台动画调试 [OFF]";
            current.delete();
        } else {
            try {
                new File(AppConstants.APP_DIR
                        + "/tencent/com/tencent/lightalk/").mkdirs();
                current.createNewFile();
                itemTitles[ITEM_STAGE_EFFECT] = "舞台动画调试 [ON]";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only removes callbacks when a handler exists. The field is cleared afterwards.
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        handler = null;
        // Unregisters the unbind callback from the application instance.
        BaseApplicationImp.getInstance().removeListener(loginListener);
    }

    /**
     * Write errors are printed and skipped. openFile then does nothing when the dump file does not
     * exist.
     */
    void showThreadDump() {
        try {
            writeThreadDump();
        } catch (IOException e) {
            e.printStackTrace();
        }
        openFile(THREAD_DUMP_PATH, "text/html");
    }

    private Handler handler;
    private Runnable pendingRunnable;
    /**
     * Click listener that ignores every click.
     */
    private class NoOpDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }

    }

    /**
     * Requires a logged-in phone number. The actual deletion only happens through
     * ConfirmDeleteListener when the user confirms.
     */
    final void confirmDeleteAccount() {
        if (phoneNumber == null) {
            CustomToast.makeToast(this, CustomToast.ICON_WARNING, "您还没有登录，请先登录...", Toast.LENGTH_SHORT).showToastAndGet(
                    0);
            return;
        }
        new AlertDialog.Builder(this).setTitle("提示").setMessage("删除帐号操作将清除所有后台账户数据，不可恢复！")
                .setPositiveButton("确认删除", new ConfirmDeleteListener(this))
                .setNegativeButton("取消", new CancelDeleteListener(this)).show();
    }

    /**
     * The network is checked first, so offline users see a connection-failure toast instead of a
     * login warning. The progress dialog opens before requestUnbind, and hideProgress is left
     * package-visible so it can be closed.
     */
    final void sendAccountVerify() {
        // 判断网络是否连接
        // 如果网络未连接单独给出失败提示
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Moves the toast down by the title bar height so it doesn't cover the bar.
            int yOffset = (int) getResources().getDimension(
                    R.dimen.title_bar_height);
            CustomToast.makeToastResource(this, CustomToast.ICON_WARNING, R.string.failedconnection,
                    Toast.LENGTH_SHORT).showToastAndGet(yOffset);
            return;
        }

        if (QLog.isColorLevel()) {
            QLog.d("DebugActivity", 2, "onClick phone ->" + phoneNumber);
        }
        System.out.println("phoneNum--->" + phoneNumber);
        if (phoneNumber != null) {
            showProgress();
            accountHelper.requestUnbind(phoneNumber, loginListener);
        } else {
            int yOffset = (int) getResources().getDimension(
                    R.dimen.title_bar_height);
            CustomToast.makeToast(this, CustomToast.ICON_WARNING, "您还没有登录，请先登录...", Toast.LENGTH_SHORT)
                    .showToastAndGet(yOffset);
        }
    }

    private void showProgress() {
        // Replaces the stored dialog reference on each call, so hideProgress only closes the
        // latest one.
        progressDialog = DialogUtil.createProgressDialog(this,
                0);
        progressDialog.show();
    }

    final void hideProgress() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Uses strict thresholds and a pattern supplied by the caller. Exactly 1024 gives "1024B",
     * 1536 gives format(1.5)+"K", and 3145728 gives format(3.0)+"M".
     */
    private String formatSize(DecimalFormat format, long size) {
        String sz = "";
        if (size > 1024 * 1024) {
            sz = format.format(size / 1024.0F / 1024.0F) + "M";
        } else if (size > 1024) {
            sz = format.format(size / 1024.0F) + "K";
        } else {
            sz = size + "B";
        }
        return sz;
    }

    /**
     * Turns each Pair into a {name, value-as-text} array so StringArrayComparator can sort it. The
     * list is then cleared and refilled with the value parsed back as a Long. For example,
     * Pair("a", 5) becomes {"a","5"} and then Pair("a", 5L). A value whose text is not an integer
     * throws NumberFormatException.
     */
    private ArrayList sortPairs(ArrayList pairs) {
        Object[] ps = new Object[pairs.size()];
        for (int i = 0; i < pairs.size(); i++) {
            Pair p = (Pair) pairs.get(i);
            ps[i] = new String[] { (String) p.first,
                    String.valueOf(p.second) };
        }
        Arrays.sort(ps, new StringArrayComparator(this));

        pairs.clear();
        for (int i = 0; i < ps.length; i++) {
            String[] pp = (String[]) ps[i];
            pairs.add(Pair.create(pp[0],
                    Long.valueOf(Long.parseLong(pp[1]))));
        }
        return pairs;
    }

    private void openFile(String filepath, String mimeType) {
        File file = new File(filepath);
        // Starts a viewer with a file URI and the given MIME type only when the file exists.
        if (file.exists()) {
            Uri uri = Uri.parse(file.toURI().toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            startActivity(intent);
        }
    }

    private void writeThreadDump()
            throws IOException {
        BufferedWriter bw = null;
        try {
            File dumpFile = new File(THREAD_DUMP_PATH);
            // An existing dump is deleted and FileWriter creates it again; a missing one is
            // created first. Either way, each call writes a fresh file.
            dumpFile.getParentFile().mkdirs();
            if (!dumpFile.exists()) {
                dumpFile.createNewFile();
            } else {
                dumpFile.delete();
            }
            bw = new BufferedWriter(new FileWriter(THREAD_DUMP_PATH));
            bw.write("<html><body> \r\n" + " <h1> Current ALive Thread"
                    + " <h2> \r\n" + " <p> w</p>");
            // activeCount is only an estimate and enumerate may fill fewer slots, so empty or dead
            // entries are skipped. When the count is 0, no threads are listed and the closing tags
            // are not written.
            int count = Thread.activeCount();
            if (count != 0) {
                Thread[] threads = new Thread[count];
                Thread.enumerate(threads);
                for (int i = 0; i < count; i++) {
                    Thread t = threads[i];
                    if (t != null && t.isAlive()) {
                        bw.write(" <table border='1'><tr><td>"
                                + " thread name: " + t.getName() + "</td></tr>");
                        bw.write("<tr><td>"
                                + formatStackTrace(t.getStackTrace())
                                + "</td></tr></table> </br></br>");
                    }
                }
                try {
                    bw.write("</body></html>");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bw.flush();
            }
        } catch (java.lang.Exception ex) {
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (java.lang.Exception ex) {
                }
            }
        }
    }

    /**
     * StrictMode is only available from API 11, and older versions get a toast. The current
     * policies are saved before being replaced so that disableStrictMode can restore them.
     * penaltyLog only logs violations.
     */
    @SuppressLint("NewApi")
    void enableStrictMode() {
        int version = Build.VERSION.SDK_INT;

        if (version >= 11) {
            savedThreadPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectNetwork()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectCustomSlowCalls()
                    .penaltyLog()
                    .build());

            savedVmPolicy = StrictMode.getVmPolicy();
            // API 16 and later also detect leaked registration objects; otherwise the two policies
            // match.
            if (version >= 16) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .detectActivityLeaks()
                        .detectLeakedRegistrationObjects()
                        .detectLeakedSqlLiteObjects()
                        .detectLeakedClosableObjects()
                        .penaltyLog()
                        .build());
            } else {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .detectActivityLeaks()
                        .detectLeakedSqlLiteObjects()
                        .detectLeakedClosableObjects()
                        .penaltyLog()
                        .build());
            }
            if (ITEM_STRICT_MODE < itemTitles.length) {
                itemTitles[ITEM_STRICT_MODE] = "StrictMode[ON]";
            }
            strictModeOn = true;
        } else {
            Toast.makeText(this, "Failed:SDK Vertion too old", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("NewApi")
    void disableStrictMode() {
        // Restores the policies saved by enableStrictMode, so it should only run after
        // enableStrictMode has saved them.
        StrictMode.setThreadPolicy(savedThreadPolicy);
        StrictMode.setVmPolicy(savedVmPolicy);
        if (ITEM_STRICT_MODE < itemTitles.length) {
            itemTitles[ITEM_STRICT_MODE] = "StrictMode[OFF]";
        }
        strictModeOn = false;
    }

    private String formatStackTrace(StackTraceElement[] stackTraceList) {
        String desc = "";
        if (stackTraceList != null) {
            for (int i = 0; i < stackTraceList.length; i++) {
                String methodName = stackTraceList[i].getMethodName()
                        + "("
                        + stackTraceList[i].getFileName()
                        + " line:"
                        + stackTraceList[i].getLineNumber()
                        + ")  <--";
                desc += methodName;
            }
        }
        return desc;
    }
}

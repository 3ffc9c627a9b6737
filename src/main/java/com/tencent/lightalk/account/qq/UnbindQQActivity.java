/*
 * Dialog-style screen that asks the user to confirm removing the link to the current QQ number.
 * onCreate registers UnbindQQCallback with the application and shows the number in the warning
 * text. A cached card adds the nickname, and when no card is cached one is fetched. The right
 * button calls accountManager.setFlag with the account uin and the parsed QQ number, and the left
 * button returns RESULT_UNBIND and finishes. onDestroy removes both listeners.
 */
package com.tencent.lightalk.account.qq;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountSecurityManager;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.lightalk.service.login.WtLoginCallbackAdapter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

public class UnbindQQActivity extends RegisterBaseActivity implements View.OnClickListener {

    private static final String TAG = "UnbindQQActivity";
    public static int NO_VALUE = -1;

    public static int TYPE_DEFAULT = 1;
    TextView tipText;

    /**
     * Created on each right-button click that has a network; here it is dismissed only on the
     * failure paths.
     */
    ProgressDialog progressDialog;

    private TextView rightButton;

    private TextView leftButton;

    private AccountSecurityManager accountManager;

    private CardManager cardManager;

    /**
     * Registered in onCreate before any request is made.
     */
    WtLoginCallbackAdapter loginCallback = new UnbindQQCallback(this);

    /**
     * Registered only when no cached card exists for the number.
     */
    CardEventHandler cardCallback = new UnbindCardCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unbind_qq);
        // Added before setFlag can ever be called, so its result has a listener waiting.
        BaseApplicationImp.getInstance().addListener(loginCallback);

        accountManager = new AccountSecurityManager(BaseApplicationImp.getInstance());
        cardManager = (CardManager)BaseApplicationImp.getInstance().getAppController().getService(4);

        tipText = (TextView) findViewById(R.id.content_layout);
        rightButton = (TextView) findViewById(R.id.dialogRightBtn);
        leftButton = (TextView) findViewById(R.id.dialogLeftBtn);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        String number = BaseApplicationImp.getInstance().getAccount().getQQNum();
        // A null or empty number leaves the layout's own tip text and fetches no card.
        if (number != null && !number.equals("")) {
            CardQQ cardQQ = cardManager.getCardQQ(number);
            // A cached card gives "nickname(number)". Without one the bare number is shown, and
            // cardCallback is added before fetchQQCard so its result is not missed.
            if (cardQQ != null) {
                tipText.setText(getString(R.string.unbind_qq_warning, cardQQ.nickname + "(" + number + ")"));
            } else {
                tipText.setText(getString(R.string.unbind_qq_warning, number));
                BaseApplicationImp.getInstance().addListener(cardCallback);
                cardManager.fetchQQCard(number);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(rightButton)) {
            boolean connected = NetworkUtils.isNetworkAvailable(this);

            if (!connected) {
                // The toast is shifted down by the title bar height so it is not drawn over the
                // bar.
                int verticalOffset = (int) getResources().getDimension(R.dimen.title_bar_height);
                CustomToast.makeToastResource(this, 1, R.string.failedconnection, Toast.LENGTH_SHORT).showToastAndGet(verticalOffset);
                // Without a network the screen closes right after the toast, and nothing is sent.
                this.finish();
            } else {
                progressDialog = DialogUtil.createProgressDialog(this, R.string.qcall_blank);
                long uin = BaseApplicationImp.getInstance().getAccountUin();
                String strQQulin = BaseApplicationImp.getInstance().getAccount().getQQNum();
                try {
                    // The stored number is parsed to a long; for example, "12a" throws
                    // NumberFormatException, and the handler below closes the progress dialog and
                    // only logs.
                    if (strQQulin != null && !strQQulin.equals("")) {
                        long qqulin = Long.parseLong(strQQulin);
                        accountManager.setFlag(uin, qqulin);
                    } else {
                        // With no QQ number there is nothing to send, so the progress dialog is
                        // closed and unbind_qq_fail is shown.
                        progressDialog.dismiss();
                        int verticalOffset = (int) getResources().getDimension(R.dimen.title_bar_height);
                        CustomToast.makeToastRes(this, R.string.unbind_qq_fail, Toast.LENGTH_SHORT).showToastAndGet(verticalOffset);
                    }

                } catch (NumberFormatException e) {
                    progressDialog.dismiss();
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "==========UnbindQQ NumberFormatException==========");
                    }
                }
            }
        } else if (v.equals(leftButton)) {
            // The left button returns RESULT_UNBIND to the caller before finishing.
            setResult(RunTimeBindQQActivity.RESULT_UNBIND);
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplicationImp.getInstance().removeListener(loginCallback);
        // Both listeners are removed whether or not cardCallback was added in onCreate.
        BaseApplicationImp.getInstance().removeListener(cardCallback);
    }

}

/*
 * Drives the phone-number and guest sign-in flows through the MSF core and turns each reply into a
 * result array for listeners. The flow methods swap in the caller's ResultCallback as this
 * service's one registered app listener. They then build a ToServiceMsg on "Msf.QCall.login" or
 * "Msf.QCall.loginGuest" and pass it straight to the matching MsfService core call. Replies come
 * back through onResponse, which reads attributes by key, substitutes defaults for missing ones
 * and passes an Object[] to dispatchResult in the layout LoginCallbackAdapter.onResult unpacks. A
 * reply to login with ret 0 also registers and saves the account, broadcasts a login notice and
 * clears the data centre before the app controller is told.
 */
package com.tencent.lightalk.service.login;

import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.msf.core.auth.WtLoginHolder;
import com.tencent.lightalk.msf.sdk.MsfCommand;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.LogoConfigUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.tools.ErrMsg;

public class QCallLoginService extends BusinessHandler {
    /**
     * These codes are the first argument of dispatchResult here and the switch keys in
     * LoginCallbackAdapter.onResult, so the two files must agree on every value.
     */
    public static final int ACTION_IS_USER_HAS_A1 = 0;
    public static final int ACTION_CHECK_ACCOUNT = 1;
    public static final int ACTION_REFRESH_CODE = 3;
    public static final int ACTION_VERIFY_CODE = 4;
    public static final int ACTION_LOGIN = 5;
    public static final int ACTION_GUEST_GET_ACCOUNT = 6;
    public static final int ACTION_GUEST_VERIFY_CAPTCHA = 7;
    public static final int ACTION_GUEST_REFRESH_CAPTCHA = 8;

    private static final  String TAG11 = QCallLoginService.class.getSimpleName();

    /**
     * Holds the listener this service last registered with app; replaceCallback removes it before
     * adding the next one, so this field never has more than one listener registered at a time.
     */
    private ResultCallback callback;

    public QCallLoginService(QCallApplication app) {
        super(app);
    }

    @Override
    protected Class getObserverClass() {
        // Reports LoginCallbackAdapter to BusinessHandler as the observer type for this handler.
        return LoginCallbackAdapter.class;
    }

    @Override
    public void onResponse(ToServiceMsg req, FromServiceMsg resp, Object arg) {
        // A null reply is only logged, and no result is dispatched for it, so a waiting caller
        // gets no callback.
        if (resp == null) {
            QLog.d(TAG11, 1, "onReceive: resp is null");
            return;
        }

        // ret starts at -1, which is also the default each branch uses when the "ret" attribute is
        // absent.
        int ret = -1;
        MsfCommand cmd = resp.getMsfCommand();
        // A null command, or one not listed below, such as the guest-mode switch, falls through
        // without any dispatch.
        if (cmd != null) switch (cmd) {
            case wt_QCall_IsUserHasA1:
                // Each attribute is looked up twice, once for the null test and once for the
                // value; a missing mobile becomes "" and a missing hasA1 becomes false, while the
                // dispatch flag is true either way.
                String mobile = resp.getAttributes().get("mobile") != null ? (String) resp.getAttributes().get("mobile")
                        : "";
                boolean hasA1 = (resp.getAttributes().get("hasA1") != null) ? (Boolean) resp.getAttributes().get("hasA1")
                        : false;
                dispatchResult(ACTION_IS_USER_HAS_A1, true, new Object[] { mobile, hasA1 });
                break;
            case wt_QCall_CheckAccount:
                // Missing numbers default to -1, strings to "" and errMsg to null, so the Integer
                // slots the adapter unboxes are never null.
                ret = resp.getAttributes().get("ret") != null ? (Integer) resp.getAttributes().get("ret") : -1;
                String msg = resp.getAttributes().get("msg") != null ? (String) resp.getAttributes().get("msg") : "";
                mobile = resp.getAttributes().get("mobile") != null ? (String) resp.getAttributes().get("mobile") : "";
                int msgCnt = resp.getAttributes().get("msgCnt") != null ? (Integer) resp.getAttributes().get("msgCnt") : -1;
                int timeLimit = resp.getAttributes().get("timeLimit") != null ? (Integer) resp.getAttributes().get("timeLimit")
                        : -1;
                ErrMsg errMsg = resp.getAttributes().get("errMsg") != null ? (ErrMsg) resp.getAttributes().get("errMsg") : null;
                // resp.isSuccess() goes into slot 0 separately from ret in slot 1, so a listener
                // can see transport success with a nonzero ret.
                dispatchResult(ACTION_CHECK_ACCOUNT, true, new Object[] { resp.isSuccess(), ret, msg,
                        mobile, msgCnt, timeLimit, errMsg });

                break;
            case wt_QCall_RefreshCode:
                ret = resp.getAttributes().get("ret") != null ? (Integer) resp.getAttributes().get("ret") : -1;
                msg = resp.getAttributes().get("msg") != null ? (String) resp.getAttributes().get("msg") : "";
                mobile = resp.getAttributes().get("mobile") != null ? (String) resp.getAttributes().get("mobile") : "";
                msgCnt = resp.getAttributes().get("msgCnt") != null ? (Integer) resp.getAttributes().get("msgCnt") : -1;
                timeLimit = resp.getAttributes().get("timeLimit") != null ? (Integer) resp.getAttributes().get("timeLimit")
                        : -1;
                errMsg = resp.getAttributes().get("errMsg") != null ? (ErrMsg) resp.getAttributes().get("errMsg") : null;
                // The refresh-code reply is read with the same keys and defaults as check-account
                // and dispatched in the same seven-slot order.
                dispatchResult(ACTION_REFRESH_CODE, true, new Object[] { resp.isSuccess(), ret, msg,
                        mobile, msgCnt, timeLimit, errMsg });

                break;
            case wt_QCall_VerifyCode:
                ret = resp.getAttributes().get("ret") != null ? (Integer) resp.getAttributes().get("ret") : -1;
                mobile = resp.getAttributes().get("mobile") != null ? (String) resp.getAttributes().get("mobile") : "";
                // A missing "qq" becomes -1, which reaches onVerifyCodeResult as the qquin
                // argument.
                long qq = resp.getAttributes().get("qq") != null ? (Long) resp.getAttributes().get("qq") : -1;
                String msgCode = resp.getAttributes().get("msgCode") != null ? (String) resp.getAttributes().get("msgCode") : "";
                errMsg = resp.getAttributes().get("errMsg") != null ? (ErrMsg) resp.getAttributes().get("errMsg") : null;
                dispatchResult(ACTION_VERIFY_CODE, true, new Object[] { resp.isSuccess(), ret, mobile,
                        qq, msgCode, errMsg });

                break;
            case wt_QCall_Login:
                // These starting values are all overwritten by the reads below before use.
                mobile = "";
                String uin = "";
                String qquin = "";
                errMsg = null;
                ret = resp.getAttributes().get("ret") != null ? (Integer) resp.getAttributes().get("ret") : -1;
                mobile = resp.getAttributes().get("mobile") != null ? (String) resp.getAttributes().get("mobile") : "";
                // uin comes from the reply header rather than its attributes, and an empty or null
                // uin becomes "".
                uin = TextUtils.isEmpty(resp.getUin()) ? "" : resp.getUin();
                errMsg = resp.getAttributes().get("errMsg") != null ? (ErrMsg) resp.getAttributes().get("errMsg") : null;
                // qquin is read from the request, where login stored the qq argument as a Long,
                // and is turned into text; for example, 10001L gives "10001", and an absent value
                // gives "".
                qquin = req.getAttributes().get("qquin") != null ? String.valueOf((Long) req.getAttributes().get("qquin")) : "";

                // Only ret == 0 counts as a login here; resp.isSuccess() is not consulted for this
                // choice.
                if (ret == 0) {
                    // The uin is added to MSF's account list and marked logged in, then flagged in
                    // the logo config, before the app is marked as logged in.
                    MsfSdkUtils.addSimpleAccount(uin);
                    MsfSdkUtils.updateSimpleAccount(uin, true);
                    LogoConfigUtils.setAccountLogin(QCallApplication.getInstance(), uin, true);
                    QCallApplication.getInstance().setLogined();

                    // The account is parsed from the serialized "resp_simpleAccount" attribute,
                    // and then the phone number from this reply and the qq from the request
                    // overwrite its fields.
                    SimpleAccount simpleAccount = SimpleAccount.parseSimpleAccount((String) resp
                            .getAttribute("resp_simpleAccount"));
                    simpleAccount.setPhoneNum(mobile);
                    simpleAccount.setQQNum(qquin);
                    // The bind error code is 1 only when qquin passes StringUtils.isValidUin and
                    // WtLoginHolder reports it unbound, otherwise it is 0.
                    if (StringUtils.isValidUin(qquin) && WtLoginHolder.isUnbound(qquin)) {
                        simpleAccount.setBindErrorCode(1);
                    } else {
                        simpleAccount.setBindErrorCode(0);
                    }
                    // The login notice goes out with the guest flag false, and after that the
                    // parsed account is set on the app and its state saved.
                    notifyLogin(resp, false);
                    QCallApplication.getInstance().setAccount(simpleAccount);
                    QCallApplication.getInstance().saveAccountState();

                    // The data centre still holds the account signed in before (one process hosts
                    // every sign-in): the runtime's start prepares it anew from this account's data.
                    QCallDataCenter.getInstance().destroy();
                    QCallApplication.getInstance().getAppController().onLoginSuccess();
                } else {
                    // A failed login also pushes the login notice, with the same false guest flag.
                    notifyLogin(resp, false);
                }
                // The result is dispatched after the success-side steps have run, in both
                // branches, as {isSuccess, ret, mobile, uin, errMsg}.
                dispatchResult(ACTION_LOGIN, true, new Object[] { resp.isSuccess(), ret, mobile, uin,
                        errMsg });
                break;
            case wt_QCall_GuestGetAccount:
                ret = resp.getAttributes().get("ret") != null ? (Integer) resp.getAttributes().get("ret") : -1;
                // Here missing qid and regTime default to 0 rather than -1.
                long qid = resp.getAttributes().get("qid") != null ? (Long) resp.getAttributes().get("qid") : 0;
                long regTime = resp.getAttributes().get("regTime") != null ? (Long) resp.getAttributes().get("regTime") : 0;
                byte[] captcha = resp.getAttributes().get("captcha") != null ? (byte[]) resp.getAttributes().get("captcha")
                        : null;
                msg = resp.getAttributes().get("msg") != null ? (String) resp.getAttributes().get("msg") : "";
                // Fallbacks chain: error falls back to msg, msg to "", cmd to ret and ret to -1; a
                // reply holding only ret=2 and msg "x" gives cmd1=2 and error "x".
                String error = resp.getAttributes().get("error") != null ? (String) resp.getAttributes().get("error") : msg;
                int cmd1 = resp.getAttributes().get("cmd") != null ? (Integer) resp.getAttributes().get("cmd") : ret;
                // The array is {isSuccess, cmd1, qid, regTime, captcha, error}, and ret itself is
                // not sent except through the cmd fallback.
                dispatchResult(ACTION_GUEST_GET_ACCOUNT, true, new Object[] { resp.isSuccess(), cmd1, qid,
                        regTime, captcha, error });
                break;
            case wt_QCall_GuestVerifyCaptcha:
                ret = resp.getAttributes().get("ret") != null ? (Integer) resp.getAttributes().get("ret") : -1;
                qid = resp.getAttributes().get("qid") != null ? (Long) resp.getAttributes().get("qid") : 0;
                regTime = resp.getAttributes().get("regTime") != null ? (Long) resp.getAttributes().get("regTime") : 0;
                captcha = resp.getAttributes().get("captcha") != null ? (byte[]) resp.getAttributes().get("captcha") : null;
                msg = resp.getAttributes().get("msg") != null ? (String) resp.getAttributes().get("msg") : "";
                // The verify-captcha reply uses the same keys, defaults and fallbacks as
                // get-account.
                error = resp.getAttributes().get("error") != null ? (String) resp.getAttributes().get("error") : msg;
                cmd1 = resp.getAttributes().get("cmd") != null ? (Integer) resp.getAttributes().get("cmd") : ret;
                dispatchResult(ACTION_GUEST_VERIFY_CAPTCHA, true, new Object[] { resp.isSuccess(), cmd1, qid,
                        regTime, captcha, error });

                break;
            case wt_QCall_GuestRefreshCaptcha:
                ret = resp.getAttributes().get("ret") != null ? (Integer) resp.getAttributes().get("ret") : -1;
                captcha = resp.getAttributes().get("captcha") != null ? (byte[]) resp.getAttributes().get("captcha") : null;
                msg = resp.getAttributes().get("msg") != null ? (String) resp.getAttributes().get("msg") : "";
                error = resp.getAttributes().get("error") != null ? (String) resp.getAttributes().get("error") : msg;
                cmd1 = resp.getAttributes().get("cmd") != null ? (Integer) resp.getAttributes().get("cmd") : ret;
                // The refresh reply carries no qid or regTime, so only four slots are dispatched.
                dispatchResult(ACTION_GUEST_REFRESH_CAPTCHA, true, new Object[] { resp.isSuccess(), cmd1,
                        captcha, error });
                break;
        }
    }

    /*
     * 广播登录通知
     */
    public void notifyLogin(FromServiceMsg fromServiceMsg, boolean isGuestMode) {
        // A new message is built from the reply's app id, which is used for both leading
        // arguments, and from its uin and service command, so the reply passed in is not changed.
        FromServiceMsg cloneMsg = new FromServiceMsg(fromServiceMsg.getAppId(), fromServiceMsg.getAppId(),
                fromServiceMsg.getUin(), fromServiceMsg.getServiceCmd());
        // The copy is retagged as the notify_Login command and carries the guest flag under
        // "isGuestMode".
        cloneMsg.setQCallCommand(QCallCommand.notify_Login);
        cloneMsg.attributes.put("isGuestMode", isGuestMode);

        // The copy gets "*" as its process name before it is handed to onPush.
        MsfSdkUtils.addFromMsgProcessName("*", cloneMsg);
        onPush(cloneMsg);
    }

    /*
     * 检查账号A1是否存在
     */
    public void checkUserHasA1(String lightAlkAccount, ResultCallback callback) {
        // The caller's listener is registered before the request leaves, so it is already in place
        // when the reply is dispatched.
        replaceCallback(callback);
        // Unlike the other login requests, this one keeps the uin that createMsg gives it instead
        // of setting "0".
        ToServiceMsg req = createMsg("Msf.QCall.login");
        req.setMsfCommand(MsfCommand.wt_QCall_IsUserHasA1);
        req.getAttributes().put("mobile", lightAlkAccount);
        req.setAppId(AppSetting.BUILD_SEED);
        req.addAttribute("uinNotMatch", true);

        MsfService.getCore().wt_QCallIsUserHasA1(req);
    }
    
    /*
     * 登录，检查账号合法性
     */
    public void checkAccount(String lightAlkAccount, ResultCallback callback) {
        // onResponse echoes "mobile" back from the reply into slot 3 of the check-account result.
        replaceCallback(callback);
        ToServiceMsg req = createMsg("Msf.QCall.login");
        req.setUin("0");
        req.setMsfCommand(MsfCommand.wt_QCall_CheckAccount);
        req.getAttributes().put("mobile", lightAlkAccount);
        req.setAppId(AppSetting.BUILD_SEED);
        req.addAttribute("uinNotMatch", true);

        MsfService.getCore().wt_QCallCheckAccount(req);
    }

    /*
     * 登录，换取随机验证码
     */
    public void refreshCode(String lightAlkAccount, ResultCallback callback) {
        // This differs from checkAccount only in the MSF command and in the core call it makes.
        replaceCallback(callback);
        ToServiceMsg req = createMsg("Msf.QCall.login");
        req.setUin("0");
        req.setMsfCommand(MsfCommand.wt_QCall_RefreshCode);
        req.getAttributes().put("mobile", lightAlkAccount);
        req.setAppId(AppSetting.BUILD_SEED);
        req.addAttribute("uinNotMatch", true);

        MsfService.getCore().wt_QCallRefreshCode(req);
    }

    /*
     * 登录，验证随机验证码的合法性
     */
    public void verifyCode(String lightAlkAccount, String code, ResultCallback callback) {
        // Besides the mobile number, this request carries the code the user entered under "code".
        replaceCallback(callback);
        ToServiceMsg req = createMsg("Msf.QCall.login");
        req.setUin("0");
        req.setMsfCommand(MsfCommand.wt_QCall_VerifyCode);
        req.getAttributes().put("mobile", lightAlkAccount);
        req.getAttributes().put("code", code);
        req.setAppId(AppSetting.BUILD_SEED);
        req.addAttribute("uinNotMatch", true);

        MsfService.getCore().wt_QCallVerifyCode(req);
    }

    /*
     * 登录
     */
    public void login(String mobile, long qq, boolean isGuestMode, String shortNum, ResultCallback callback) {
        // qq is stored as a Long under "qquin"; onResponse reads it back from this request to fill
        // the account's QQ number.
        replaceCallback(callback);
        ToServiceMsg req = createMsg("Msf.QCall.login");
        req.setUin("0");
        req.setMsfCommand(MsfCommand.wt_QCall_Login);
        req.getAttributes().put("uinNotMatch", "");
        req.getAttributes().put("mobile", mobile);
        req.getAttributes().put("guestMode", isGuestMode);
        req.getAttributes().put("shortNum", shortNum);
        req.getAttributes().put("qquin", qq);
        req.setAppId(AppSetting.BUILD_SEED);
        req.addAttribute("uinNotMatch", true);

        MsfService.getCore().wt_QCallLogin(req);

    }

    /**
     * 校验key
     */
    public void checkPskeyToken() {
        // No callback is swapped in here: the message is built directly with an empty first
        // argument and the app's account id, and it goes through sendMsg rather than an MsfService
        // core call.
        ToServiceMsg toServiceMsg = new ToServiceMsg("", app.getAccountId(), "login.chgTok_WEBVIEW_KEY");
        toServiceMsg.setQCallCommand(QCallCommand.checkPskeyToken);
        sendMsg(toServiceMsg);
    }

    /**
     * 校验ticket
     */
    public void checkA2Token() {
        // The A2 check is addressed to the "com.tencent.lightalk:QCallService" process through the
        // to_SenderProcessName attribute.
        ToServiceMsg toServiceMsg = createMsg("login.chgTok_A2");
        toServiceMsg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
        toServiceMsg.setQCallCommand(QCallCommand.checkA2Token);
        sendMsg(toServiceMsg);
    }

    /**
     * 设置免登陆标志
     * 
     * @param enable
     *        是否开启免登陆模式
     */
    public void setGuestMode(boolean enable) {
        // This request registers no callback, and onResponse has no case for its command, so no
        // result is dispatched for it.
        ToServiceMsg req = createMsg("Msf.QCall.loginGuest");
        req.setUin("0");
        req.setMsfCommand(MsfCommand.wt_QCall_SetGuestMode);
        req.getAttributes().put("enable", enable);
        req.setAppId(AppSetting.BUILD_SEED);
        req.addAttribute("uinNotMatch", true);

        MsfService.getCore().wt_QCallSetGuestMode(req);
    }
    
    
    /*
     * 免登陆登录，获取账号
     */
    public void guestGetAccount(long roomId, long groupId, ResultCallback callback) {
        // roomId and groupId identify the guest context, and they are sent again by the verify and
        // refresh calls below.
        replaceCallback(callback);
        ToServiceMsg req = createMsg("Msf.QCall.loginGuest");
        req.setUin("0");
        req.setMsfCommand(MsfCommand.wt_QCall_GuestGetAccount);
        req.getAttributes().put("roomId", roomId);
        req.getAttributes().put("groupId", groupId);
        req.setAppId(AppSetting.BUILD_SEED);
        req.addAttribute("uinNotMatch", true);

        MsfService.getCore().wt_QCallGuestGetAccount(req);

    }
    
    /*
     * 免登陆登录，验证验证码是否正确
     */
    public void guestVerifyCaptcha(long roomId, long groupId, String captcha, ResultCallback callback) {
        replaceCallback(callback);
        ToServiceMsg req = createMsg("Msf.QCall.loginGuest");
        req.setUin("0");
        req.setMsfCommand(MsfCommand.wt_QCall_GuestVerifyCaptcha);
        req.getAttributes().put("roomId", roomId);
        req.getAttributes().put("groupId", groupId);
        // The captcha is sent as the typed text, while replies return captcha images as byte
        // arrays.
        req.getAttributes().put("captcha", captcha);
        req.setAppId(AppSetting.BUILD_SEED);
        req.addAttribute("uinNotMatch", true);

        MsfService.getCore().wt_QCallGuestVerifyCaptcha(req);

    }
    
    /*
     * 免登陆登录，刷新验证码
     */
    public void guestRefreshCaptcha(long roomId, long groupId, ResultCallback callback) {
        // Only the command and the two ids are sent here; no captcha text is included.
        replaceCallback(callback);
        ToServiceMsg req = createMsg("Msf.QCall.loginGuest");
        req.setUin("0");
        req.setMsfCommand(MsfCommand.wt_QCall_GuestRefreshCaptcha);
        req.setAppId(AppSetting.BUILD_SEED);
        req.getAttributes().put("roomId", roomId);
        req.getAttributes().put("groupId", groupId);
        req.addAttribute("uinNotMatch", true);

        MsfService.getCore().wt_QCallGuestRefreshCaptcha(req);
    }
    
    /*
     * 替换callback
     */
    private void replaceCallback(ResultCallback callback) {
        // Removing the old listener first keeps repeated flows from piling up listeners registered
        // through this service.
        if(this.callback != null) {
            app.removeListener(this.callback);
        }
        
        this.callback = callback;
        app.addListener(this.callback);
    }
    
    /*
     * 反注册callback
     */
    public void releaseCallback() {
        // The field is kept after removal, so a later replaceCallback will try to remove this same
        // listener again.
        if(callback != null) {
            app.removeListener(callback);
        }
    }
}

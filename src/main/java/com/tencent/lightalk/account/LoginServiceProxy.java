/*
 * Forwards guest login steps to the login service that the app controller returns for handler 9,
 * so callers never touch that service directly; setLoginState sets the mode, connect asks for an
 * account by phone number, login checks an SMS code and logout asks for a fresh one, with results
 * going to the given callbacks.
 */
package com.tencent.lightalk.account;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.service.login.LoginCallbackAdapter;
import com.tencent.lightalk.service.login.QCallLoginService;

public class LoginServiceProxy {

    private QCallLoginService loginService;

    public LoginServiceProxy(QCallApplication application) {
        // The service is looked up once here and cast; a handler of another type throws
        // ClassCastException at construction.
        this.loginService = (QCallLoginService)application.getAppController().getHandler(9);
    }

    /**
     * 设置登录状态：手机号登录，还是帐号登录
     *
     */
    public void setLoginState(boolean isGuestMode) {
        this.loginService.setGuestMode(isGuestMode);
    }

    /**
     * Calls guestGetAccount with the country code and number; results come back through
     * loginCallback.
     */
    public void connect(long countryCode, long phoneNum, LoginCallbackAdapter loginCallback) {
    	loginService.guestGetAccount(countryCode, phoneNum, loginCallback);
    }
    
    /**
     * 验证验证码
     *
     * @param countryCode 国家码
     * @param phoneNum 手机号
     * @param smsCode 验证码
     */
    public void login(long countryCode, long phoneNum, String smsCode, final ResultCallback resultCallback) {
    	loginService.guestVerifyCaptcha(countryCode, phoneNum, smsCode, resultCallback);
    }

    /**
     * 重新发送验证码
     *
     * @param countryCode 国家码
     * @param phoneNum 手机号
     */
    public void logout(long countryCode, long phoneNum, final ResultCallback resultCallback) {
    	// Despite the method name, this only calls guestRefreshCaptcha and changes no login state
    	// here.
    	loginService.guestRefreshCaptcha(countryCode, phoneNum, resultCallback);
    }
}

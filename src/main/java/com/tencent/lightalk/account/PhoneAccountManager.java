/*
 * Passes phone login and registration requests to a QCallLoginService that the constructor takes
 * from getHandler(9). Every method except requestSmsCode and cancelRequests first rewrites the
 * number with PhoneUtils.toFullNumber(code, phoneNum), and callbacks go through unchanged.
 */
package com.tencent.lightalk.account;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.service.login.QCallLoginService;
import com.tencent.lightalk.utils.PhoneUtils;

/**
 * 电话号码账户管理服务模块
 */
public class PhoneAccountManager {
	private QCallLoginService loginService;
	
	public PhoneAccountManager(QCallApplication app) {
		loginService = (QCallLoginService)app.getAppController().getHandler(9);
	}
	
	/**
	 * Sends the number as given, with no country code applied, to checkUserHasA1.
	 */
	public void requestSmsCode(String phoneNum, ResultCallback callback) {
		loginService.checkUserHasA1(phoneNum, callback);
	}
	
	public void loginByPhone(String phoneNum, String code, ResultCallback callback) {
		phoneNum = PhoneUtils.toFullNumber( code,phoneNum);
		loginService.checkAccount(phoneNum, callback);
	}
	
	public void registerByPhone(String phoneNum, String code, ResultCallback callback) {
		phoneNum = PhoneUtils.toFullNumber( code,phoneNum);
		loginService.refreshCode(phoneNum, callback);
	}
	
	public void verifySmsCode(String phoneNum, String code, String validCode, ResultCallback callback) {
		phoneNum = PhoneUtils.toFullNumber( code,phoneNum);
		loginService.verifyCode(phoneNum, validCode, callback);
	}
	
	public void bindQqAccount(String code, String phoneNum, long qqAccount, boolean autoLogin,ResultCallback callback) {
		phoneNum = PhoneUtils.toFullNumber( code,phoneNum);
		// The fourth argument to login is always null here.
		loginService.login(phoneNum, qqAccount, autoLogin, null, callback);
	}
	
	public void cancelRequests() {
		loginService.releaseCallback();
	}
}

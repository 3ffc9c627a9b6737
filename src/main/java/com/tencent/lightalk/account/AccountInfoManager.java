/*
 * Forwards account-info requests from the UI to a QCallRegisterService that the constructor
 * fetches once from the app controller, passing each ResultCallback through unchanged.
 * queryAccountInfo and updateAccount first rewrite the number with PhoneUtils.toFullNumber(code,
 * phoneNum), then call queryAccount or submitMobile with the result.
 */
package com.tencent.lightalk.account;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.service.login.QCallRegisterService;
import com.tencent.lightalk.utils.PhoneUtils;

/**
 * 电话号码账户资料管理服务模块
 */
public class AccountInfoManager {
	/**
	 * Fetched in the constructor from getHandler(8) and cast there, so a handler of another type
	 * throws ClassCastException before any request is made.
	 */
	private QCallRegisterService accountService;
	
	public AccountInfoManager(QCallApplication app) {
		accountService = (QCallRegisterService)app.getAppController().getHandler(8);
	}
	
	/**
	 * Takes the code before the number, the reverse of the order used by PhoneAccountManager's
	 * loginByPhone, registerByPhone and verifySmsCode.
	 */
	public void queryAccountInfo(String code, String phoneNum, ResultCallback callback) {
		phoneNum = PhoneUtils.toFullNumber( code,phoneNum);
		accountService.queryAccount(phoneNum, callback);
	}
	
	public void updateAccount(String code, String phoneNum, long qqAccount, ResultCallback callback) {
		phoneNum = PhoneUtils.toFullNumber( code,phoneNum);
		accountService.submitMobile(phoneNum, qqAccount, callback);
	}
	
	/**
	 * submitVerifyCode and bindAccount pass their text unformatted, unlike the two methods above.
	 */
	public void submitVerifyCode(String msgCode, ResultCallback callback) {
		accountService.submitMsg(msgCode, callback);
	}
	
	/**
	 * Sends no account data; it only calls the register service's resendMsg with the callback.
	 */
	public void fetchAccountList(ResultCallback callback) {
		accountService.resendMsg(callback);
	}
	
	public void bindAccount(String phoneNum, String qqAccount, ResultCallback callback) {
		accountService.getAccount(phoneNum, qqAccount, callback);
	}
}

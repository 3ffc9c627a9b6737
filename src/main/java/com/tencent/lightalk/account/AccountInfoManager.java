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
	 * Looked up once under service id 8 and cast. A service of another type fails with
	 * ClassCastException during construction.
	 */
	private QCallRegisterService accountService;
	
	public AccountInfoManager(QCallApplication app) {
		accountService = (QCallRegisterService)app.getAppController().getHandler(8);
	}
	
	public void queryAccountInfo(String phoneNum, String code, ResultCallback callback) {
		phoneNum = PhoneUtils.toFullNumber( code,phoneNum);
		accountService.queryAccount(phoneNum, callback);
	}
	
	public void updateAccount(String phoneNum, String code, long qqAccount, ResultCallback callback) {
		phoneNum = PhoneUtils.toFullNumber( code,phoneNum);
		accountService.submitMobile(phoneNum, qqAccount, callback);
	}
	
	/**
	 * checkAccountExists and bindAccount pass phoneNum unformatted, unlike the two methods above.
	 */
	public void checkAccountExists(String phoneNum, ResultCallback callback) {
		accountService.submitMsg(phoneNum, callback);
	}
	
	public void fetchAccountList(ResultCallback callback) {
		accountService.resendMsg(callback);
	}
	
	public void bindAccount(String phoneNum, String qqAccount, ResultCallback callback) {
		accountService.getAccount(phoneNum, qqAccount, callback);
	}
}

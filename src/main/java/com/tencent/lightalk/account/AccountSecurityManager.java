/*
 * Wraps a QQStaffHandler that the constructor fetches once from the app controller. Each request
 * method hands its arguments and callback straight to one handler call, and the getters return the
 * handler's values. Only sendRegistration and sendAuthCode rewrite the number with
 * PhoneUtils.toFullNumber(code, phoneNum) first; loginWithTicket takes a phone and a code but
 * passes both on unchanged. Byte arrays reach the handler as the same references the caller
 * passed. setFlag is the one request without a callback.
 */
package com.tencent.lightalk.account;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.utils.PhoneUtils;

/**
 * 电话号码账户安全管理服务模块
 */
public class AccountSecurityManager {
	/**
	 * Obtained from getHandler(10) and cast in the constructor, so a wrong type fails there with
	 * ClassCastException.
	 */
	private QQStaffHandler securityService;
	
	public AccountSecurityManager(QCallApplication app) {
		securityService = (QQStaffHandler)app.getAppController().getHandler(10);
	}
	
	public void submitPassword(String uidOrPhone, String password, ResultCallback callback) {
		securityService.requestLoginAuth(uidOrPhone, password, callback);
	}
	
	public void refreshVerifyCode(String uidOrPhone, ResultCallback callback) {
		securityService.requestPictureRefresh(uidOrPhone, callback);
	}
	
	public void submitVerifyCode(String uidOrPhone, String verifyCode, ResultCallback callback) {
		securityService.submitVerifyCode(uidOrPhone, verifyCode, callback);
	}
	
	public void queryQQBinding(long androidId, byte[] tripleA2,
			byte[] key, byte[] encryptedInfo, ResultCallback callback) {
		securityService.queryQQBinding(androidId, tripleA2, key, encryptedInfo, callback);
	}
	
	public void queryQQContacts(long androidId, byte[] key, ResultCallback callback) {
		securityService.queryQQContacts(androidId, key, callback);
	}
	
	public void sendRegistration(long loginTime, boolean needDownloadQqList,
			byte[] a2, String code, String phoneNum, String token, ResultCallback callback) {
		phoneNum = PhoneUtils.toFullNumber( code,phoneNum);
		securityService.requestDoQQBinding(loginTime, needDownloadQqList, a2, phoneNum, token, callback);
	}
	
	/**
	 * Forwards qid and pnumber, in that order, to unBindQqByQcallId and gets no result back.
	 */
	public void setFlag(long qid, long pnumber) {
		securityService.unBindQQByQcallId(qid, pnumber);
	}
	
	public void loginViaQQ(long androidId, long masterPublicKey, byte[] signature, ResultCallback callback) {
		securityService.requestLoginViaQQ(androidId, masterPublicKey, signature, callback);
	}
	
	public void sendAuthCode(long newsId, String code, String phoneNum, ResultCallback callback) {
		phoneNum = PhoneUtils.toFullNumber( code,phoneNum);
		securityService.requestNewMobileSubmit(newsId, phoneNum, callback);
	}
	
	public void unbindAccount(String sign, String qqAccount, ResultCallback callback) {
		securityService.requestNewMobileSubmitOld(sign, qqAccount, callback);
	}
	
	public void loginWithTicket(String phoneNum, String code, String token, boolean autoLogin, ResultCallback callback) {
		securityService.requestNewMobileVerify(phoneNum, code, token, autoLogin, callback);
	}
	
	public void loginSimple(String phoneNum, String qqAccount, boolean autoLogin, ResultCallback callback) {
		securityService.requestNewMobileRefresh(phoneNum, qqAccount, autoLogin, callback);
	}
	
	public void requestUnbind(String sign, ResultCallback callback) {
		securityService.deleteAccount(sign, callback);
	}
	
	/**
	 * These getters read through to the handler on every call and cache nothing here;
	 * getLastLoginTime returns getQqUin and getServerTime returns getOldQqUin.
	 */
	public byte[] getSessionKey() {
		return securityService.getA2();
	}
	
	public byte[] getTicket() {
		return securityService.getSt();
	}
	
	public byte[] getSecret() {
		return securityService.getStKey();
	}
	
	/**
	 * True exactly when the handler's isHasQid is true.
	 */
	public boolean isLogined() {
		return securityService.isHasQid();
	}
	
	public long getUin() {
		return securityService.getQid();
	}
	
	public long getLastLoginTime() {
		return securityService.getQqUin();
	}
	
	public long getServerTime() {
		return securityService.getOldQqUin();
	}
}

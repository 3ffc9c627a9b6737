/*
 * Callback base for SDK results, with an empty body in every method so a subclass overrides only
 * what it needs. Tasks posted by RequestThread call several of these on the thread of the handler
 * they were posted to, and only when the request thread's captured status was 0; result codes and
 * an ErrMsg or error string accompany each outcome.
 */
package oicq.qcall_sdk.request;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Because it is a concrete class with empty methods, a plain instance ignores every result.
 */
public class QCallListener 
{
	/**
	 * check account
	 */
	public void OnQCallCheckAccount(long uin, String uinstr, String outerstr, int verifyCheckFlag, int dialogFlag, WUserSigInfo si, int resultCode, ErrMsg errMsg)
	{
	}
	
	/**
	 * login
	 */
	public void OnQCallLogin(String uinstr, long uin, int appId, WUserSigInfo si, int resultCode, ErrMsg errMsg)
	{
	}
	
	/**
	 * refresh
	 */
	public void OnQCallRefreshCode(String uinstr, String outerStr, int resend, int refresh, WUserSigInfo si, int resultCode, ErrMsg errMsg)
	{
	}

	/**
	 * verify
	 */
	public void OnQCallVerifyCode(String uinstr, String verifyCode, long outerStr, WUserSigInfo si, int resultCode, ErrMsg errMsg)
	{
	}
	
	/**
	 * register
	 */
	public void OnQCallRegError(WUserSigInfo si, int resultcode, String errmsg)
	{						
	}
	
	/**
	 * register
	 */
	public void OnQCallRegGetAccount(WUserSigInfo si,int resultcode,long uin,byte[] uinstr,byte[] extraData,String errmsg)
	{		
	}
	
	/**
	 * register
	 */
	public void OnQCallRegResendMsg(WUserSigInfo si,int resultcode,int resend, int refresh)
	{		
	}
	
	/**
	 * register
	 */
	public void OnQCallRegSubmitMsg(WUserSigInfo si,int resultcode,String errmsg)
	{		
	}
	
	public void OnQCallRegSubmitMobile(WUserSigInfo si, int result, String errmsg) {		
	}

	public void OnQCallRegQueryAccount(WUserSigInfo si, int result, String errmsg) {
	}

	/**
	 * guest
	 */
	public void OnQCallGuestRefreshCaptcha(WUserSigInfo si, int result, byte[] guestcaptcha, String errmsg)
	{		
	}
	
	/**
	 * guest
	 */
	public void OnQCallGuestGetAccount(WUserSigInfo si,int result,long guesttoken,long guestuin,byte[] gueststkey,String errmsg)
	{		
	}
	
	/**
	 * guest
	 */
	public void OnQCallGuestVerifyCaptcha(WUserSigInfo si,int result,long guesttoken,long guestuin,byte[] gueststkey,String errmsg)
	{
		
	}
	
	public void OnQCallDeleteAccount(String ptaccount, long resultuin, WUserSigInfo si, int result)
	{
		
	}
	
	public void OnQCallQueryQQContacts(WUserSigInfo si, int result, long guesttoken, String[] contacts, String errmsg)
	{
		
	}
	
	/**
	 * query
	 */
	public void OnQCallQueryQQBinding(WUserSigInfo si, int result, long checkaccount, boolean qqbindingstable, long queryuin)
	{
		
	}
	
	/**
	 * bind
	 */
	public void OnQCallDoQQBinding(WUserSigInfo si, int result, long ptaccounttableid, long checkaccount, String errmsg, long userqq, String account)
	{
		
	}

	/**
	 * LoginViaQQTask fills pictureurl from the session and appId and uin from the request.
	 */
	public void OnQCallLoginViaQQ(long appId, long uin, String pictureurl, WUserSigInfo sigInfo, int result, ErrMsg errMsg) {}
	/**
	 * Both submit callbacks receive session.statusCode as stage and session.statusFlag as
	 * substage.
	 */
	public void OnQCallNewMobileSubmitNew(long uin, String outerstr, int stage, int substage, WUserSigInfo si, int resultCode, ErrMsg errMsg){}
	public void OnQCallNewMobileSubmitOld(long uin, String outerstr, int stage, int substage, WUserSigInfo si, int resultCode, ErrMsg errMsg){}
	/**
	 * verifycode is the smsCode the request sent, echoed back, not a value read from the session.
	 */
	public void OnQCallNewMobileVerify(String uinstr, boolean isNewMobile, String verifycode, WUserSigInfo si, int resultCode, ErrMsg errMsg){}
	/**
	 * reverifystate and rebindstate carry session.statusCode and session.statusFlag.
	 */
	public void OnQCallNewMobileRefresh(String uinstr, boolean isNewMobile, int reverifystate, int rebindstate, WUserSigInfo si, int resultCode, ErrMsg errMsg){}
	
	/**
	 * TransportTask calls this only for a context that is neither done nor ready; token receives
	 * the request uin and seq its transport id.
	 */
	public void OnRequestTransport(String account, long token, long seq, TransReqContext ctx, WUserSigInfo _sigInfo, int ret){}	
	/**
	 * threadReqType is the value given to RequestThread.execute, and errMsg is a newly constructed
	 * ErrMsg rather than one read from a session.
	 */
	public void OnException(ErrMsg errMsg, int threadReqType, WUserSigInfo _sigInfo){}
}

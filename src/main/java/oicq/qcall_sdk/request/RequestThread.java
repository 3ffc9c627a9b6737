/*
 * Runs one SDK request on its own thread and hands the result back through a Runnable posted to a
 * Handler. A constructor stores the inputs for one kind of request, execute records the request
 * type and starts the thread, and run calls the matching loginHelper method, then posts the task
 * that calls the listener. If no Handler was given, run prepares a Looper on this thread, builds a
 * handler from loginHelper, and loops until the posted task, or a report request, quits it through
 * releaseLooper. Each task receives the threadStatus read at the start of run and calls back only
 * when it is 0.
 */
package oicq.qcall_sdk.request;

import android.os.Handler;
import android.os.Looper;

import oicq.qcall_sdk.report.QCallSdkLogger;
import oicq.wlogin_sdk.request.WUserSigInfo;

public class RequestThread extends Thread {
	/**
	 * The 0x100 series names request types beside the bare numbers 0, 5, 7, 8, 9, 12, 13 and 14
	 * that run also switches on; a reqType matching none of these sends no request and posts no
	 * task.
	 */
	static final int REQ_LOGIN_VIA_QQ = 0x100;
	static final int REQ_NEW_MOBILE_SUBMIT_NEW = 0x101;
	static final int REQ_NEW_MOBILE_SUBMIT_OLD = 0x102;
	static final int REQ_NEW_MOBILE_VERIFY = 0x103;
	static final int REQ_NEW_MOBILE_REFRESH = 0x104;
	
	/**
	 * Set by execute just before start; run switches on it and ExceptionTask passes it to
	 * OnException.
	 */
	int reqType;
	long appId;
	long checkUin;
	String account;
	long uin; 
	int subAppId;
	byte[] qqTicket;
	long sigTime;

	//transport
	long transportId;
	/**
	 * TransportTask checks isDone and then isReady on this context to choose which callback
	 * receives the transport result.
	 */
	TransReqContext transContext;

	long sequence;
	/**
	 * Together with password, forwarded unchanged to GetStWithPasswd in the type 0 branch.
	 */
	boolean usePassword;
	String password;

	/**
	 * Only the type 5 branch reads it, passing it to GetStWithoutPasswd.
	 */
	long sessionId;
	String smsCode;
	/**
	 * Tasks look up the QCallSession by sigInfo._seqence, so a request whose task reads a session
	 * needs a non-null sigInfo; the report constructors and the second transport constructor leave
	 * it null.
	 */
	WUserSigInfo sigInfo;

	/**
	 * A caller-supplied handler decides where tasks run; if it is null when run starts, run builds
	 * one for its own Looper, and releaseLooper clears it again.
	 */
	Handler handler;
	QCallLoginHelper loginHelper;

	//new_mobile
	boolean isNewMobile;

	//report
	byte[] reportData;
	byte[] reportExtra;;
	/**
	 * Read only by the type 8 branch, which passes it to RequestReportError.
	 */
	int reportErrorCode;

	/**
	 * Forwarded to RequestTransport in the type 9 branch.
	 */
	int transportType;
	/**
	 * Recomputed at the start of run from whether handler was null, so the value the constructors
	 * set is overwritten before use.
	 */
	boolean ownsLooper = false;
	
	/**
	 * Each posted task calls this first, and a report request once it is sent. Only when run()
	 * prepared a Looper does it quit the calling thread's Looper, so that Looper.loop() in run()
	 * returns; handler is then cleared.
	 * Exceptions are logged, not thrown.
	 */
	final void releaseLooper() {
		try{
			if (ownsLooper) {
				Looper.myLooper().quit(); 
				handler = null;
			}
		}catch(Exception ex){
			QCallSdkLogger.logThrowable(ex);
		}
	}

	/**
	 * Bare constructor: only loginHelper and handler are set, so every request field keeps its
	 * Java default.
	 */
	RequestThread(QCallLoginHelper loginHelper, Handler handler){
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
	}

	//check account
	RequestThread(QCallLoginHelper loginHelper, Handler handler, long uin, long checkUin, String account, WUserSigInfo sigInfo, String threadName){
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
		this.account = account;
		this.uin = uin;
		this.checkUin = checkUin;
		this.sigInfo = sigInfo;
		setName(threadName);
	}

	//verify code
	RequestThread(QCallLoginHelper loginHelper, Handler handler, String account, String smsCode, WUserSigInfo sigInfo, String threadName){
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
		this.account = account;
		this.smsCode = smsCode;
		this.sigInfo = sigInfo;
		setName(threadName);
	}

	//new mobile verify
	RequestThread(QCallLoginHelper loginHelper, Handler handler, String account, String smsCode, boolean isNewMobile, WUserSigInfo sigInfo, String threadName){
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
		this.account = account;
		this.smsCode = smsCode;
		this.isNewMobile = isNewMobile;
		this.sigInfo = sigInfo;
		setName(threadName);
	}

	//refresh code
	RequestThread(QCallLoginHelper loginHelper, Handler handler, String account, WUserSigInfo sigInfo, String threadName){
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
		this.account = account;
		this.sigInfo = sigInfo;
		setName(threadName);
	}
	
	//report
	RequestThread(QCallLoginHelper loginHelper, Handler handler, byte[] reportData, byte[] reportExtra, long appId, long uin, int errorCode, String threadName){
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
		this.reportData = reportData;
		this.reportExtra = reportExtra;
		this.appId = appId;
		this.uin = uin;
		this.reportErrorCode = errorCode;
		setName(threadName);		
	}
	
	/**
	 * With this constructor reportErrorCode keeps its default 0.
	 */
	RequestThread(QCallLoginHelper loginHelper, Handler handler, byte[] reportData, byte[] reportExtra, long appId, long uin, String threadName){
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
		this.reportData = reportData;
		this.reportExtra = reportExtra;
		this.appId = appId;
		this.uin = uin;
		setName(threadName);		
	}

	//login without password
	RequestThread(QCallLoginHelper loginHelper, Handler handler, String account, long uin, long sessionId, long uin2, int subAppId, long sequence,
			long[] ksids, WUserSigInfo sigInfo, byte[][] pages, byte[][] ids, String threadName) {
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
		this.account = account;
		this.uin = uin;
		this.sessionId = sessionId;
		this.subAppId = subAppId;
		this.sequence = sequence;
		this.sigInfo = sigInfo;
		setName(threadName); 		
	}

	//login with password
	RequestThread(QCallLoginHelper loginHelper, Handler handler, String account, long uin, int subAppId, long sequence,
			long[] ksids, boolean usePassword, String password, WUserSigInfo sigInfo, byte[][] pages, String threadName) {
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
		this.account = account;
		this.uin = uin;		
		this.subAppId = subAppId;
		this.sequence = sequence;		
		this.usePassword = usePassword;
		this.password = password;
		this.sigInfo = sigInfo;
		setName(threadName); 
	}

	//transport
	RequestThread(QCallLoginHelper loginHelper, Handler handler, int transportType, String account, long uin, long transportId, TransReqContext transContext, WUserSigInfo sigInfo, String threadName){
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
		this.transportType = transportType;
		this.account = account;
		this.uin = uin;
		this.transportId = transportId;
		this.transContext = transContext;
		this.sigInfo = sigInfo;
		setName(threadName);
	}

	/**
	 * Unlike the transport constructor above, sigInfo stays null, and that null is what
	 * RequestTransport and TransportTask receive.
	 */
	RequestThread(QCallLoginHelper loginHelper, Handler handler, int transportType, String account, long uin, long transportId, TransReqContext transContext, String threadName){
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
		this.transportType = transportType;
		this.account = account;
		this.uin = uin;
		this.transportId = transportId;
		this.transContext = transContext;
		setName(threadName);
	}
	
	//login_via_qq
	RequestThread(QCallLoginHelper loginHelper, Handler handler, long appId,long uin, byte[] qqTicket, long sigTime, WUserSigInfo sigInfo, String threadName){
		this.sigInfo = null;
		this.ownsLooper = false;
		this.loginHelper = loginHelper;
		this.handler = handler;
		this.appId = appId;
		this.uin = uin;
		this.qqTicket = qqTicket;  
		this.sigTime = sigTime;
		this.sigInfo = sigInfo;
		setName(threadName);		
	}	
	
	/**
	 * Thread.start may run only once per instance, so a second execute on the same object throws
	 * IllegalThreadStateException rather than sending another request.
	 */
	public void execute(int reqType) {
		this.reqType = reqType;
		start();
	}

	@Override
	public void run(){
		// With no listener the thread ends before preparing a Looper or sending anything, so no
		// task is posted.
		if (loginHelper.mListener == null){
			QCallSdkLogger.logDev("no listener...");
			return;
		}
		
		// Read once before the request is sent; each task receives this snapshot and calls back
		// only if it equals 0, so a later change to threadStatus does not affect this request.
		int threadStatus = loginHelper.loginContext.threadStatus;
		ownsLooper = (handler == null);
		// The Looper must be prepared before the handler is created for this thread and before
		// Looper.loop runs in the finally block.
		if (ownsLooper){	
			Looper.prepare();
			handler = loginHelper.newHelperHandler();
		}
		
		try{
			// Stops before any request is sent, moving to the catch block.
			if (handler == null) throw new Exception("Handler should not be null!");
			switch(reqType){
			case 0:
			{
				int result = loginHelper.GetStWithPasswd(account, uin, sequence, subAppId, usePassword, password, sigInfo, 1);
				QCallSdkLogger.logDev("run ReqType=" + reqType + "ret=" + result);
				handler.post(new PasswordLoginTask(this, threadStatus, result));
			}
			break;
			case 5:
			{
				int result = loginHelper.GetStWithoutPasswd(account, uin, sessionId, sequence, subAppId, sigInfo, 1);
				// A helper result of 1 is remapped to 15 before logging and posting; any other
				// value passes unchanged, so 1 gives 15 while 0 stays 0.
				if (result == 1) result = 15;
				QCallSdkLogger.logDev("run ReqType=" + reqType + "ret=" + result);			
				handler.post(new NoPasswordLoginTask(this, threadStatus, result));
			}
			break;
			case 7:
			{
				// Report requests (7 and 8) post no task, so no listener callback follows them; they
				// quit their own Looper here.
				int result = loginHelper.RequestReport(1, reportData, reportExtra, appId, uin);
				QCallSdkLogger.logDev("run ReqType=" + reqType + "ret=" + result);		
				releaseLooper();
			}
			break;
			case 8:
			{
				// The value returned by RequestReportError is neither kept nor logged.
				loginHelper.RequestReportError(1, reportData, reportExtra, appId, uin, reportErrorCode);
				releaseLooper();
			}
			break;
			case 9: //transport
			{
				// The posted TransportTask, not this branch, decides from transContext whether the
				// result goes to a loginHelper method or to the listener.
				int result = loginHelper.RequestTransport(1, transportType, account, uin, transportId, transContext, sigInfo);
				QCallSdkLogger.logDev("run ReqType=" + reqType + "ret=" + result);	
				handler.post(new TransportTask(this, threadStatus, result));
			}
			break;
			case 12: //CHECK_ACCOUNT
			{
				int result = loginHelper.QCallCheckAccount(uin, checkUin, account, sigInfo, 1);
				QCallSdkLogger.logDev(getClass().getName() + "run ReqType=" + reqType + "ret=" + result);			
				handler.post(new CheckAccountTask(this, threadStatus, result));
			}
			break;
			case 13: //VERIFY_CODE
			{
				int result = loginHelper.QCallVerifyCode(account, smsCode, sigInfo, 1);
				QCallSdkLogger.logDev(getClass().getName() + "run ReqType=" + reqType + "ret=" + result);			
				handler.post(new VerifyCodeTask(this, threadStatus, result));
			}
			break;
			case 14: //REFRESH_VERIFY_CODE
			{
				int result = loginHelper.QCallRefreshCode(account, sigInfo, 1);
				QCallSdkLogger.logDev(getClass().getName() + "run ReqType=" + reqType + "ret=" + result);			
				handler.post(new RefreshCodeTask(this, threadStatus, result));
			}
			break;
			case REQ_LOGIN_VIA_QQ:
			{
				int result = loginHelper.QCallLoginViaQQ(appId, uin, qqTicket, sigTime, sigInfo, 1);
				QCallSdkLogger.logDev(getClass().getName() + "run ReqType=" + reqType + "ret=" + result);			
				handler.post(new LoginViaQQTask(this, threadStatus, result));
			}
			break;
			case REQ_NEW_MOBILE_SUBMIT_NEW:
			{
				int result = loginHelper.QCallNewMobileSubmitNew(uin, account, sigInfo, 1);
				QCallSdkLogger.logDev(getClass().getName() + "run ReqType=" + reqType + "ret=" + result);			
				handler.post(new NewMobileSubmitNewTask(this, threadStatus, result));
			}
			break;
			case REQ_NEW_MOBILE_SUBMIT_OLD:
			{
				int result = loginHelper.QCallNewMobileSubmitOld(uin, account, sigInfo, 1);
				QCallSdkLogger.logDev(getClass().getName() + "run ReqType=" + reqType + "ret=" + result);			
				handler.post(new NewMobileSubmitOldTask(this, threadStatus, result));
			}
			break;
			case REQ_NEW_MOBILE_VERIFY:
			{
				int result = loginHelper.QCallNewMobileVerify(account, isNewMobile, smsCode, sigInfo, 1);
				QCallSdkLogger.logDev(getClass().getName() + "run ReqType=" + reqType + "ret=" + result);			
				handler.post(new NewMobileVerifyTask(this, threadStatus, result));
			}
			break;
			
			case REQ_NEW_MOBILE_REFRESH:
			{
				int result = loginHelper.QCallNewMobileRefresh(account, isNewMobile, sigInfo, 1);
				QCallSdkLogger.logDev(getClass().getName() + "run ReqType=" + reqType + "ret=" + result);			
				handler.post(new NewMobileRefreshTask(this, threadStatus, result));
			}
			break;
			}	
		}catch(Exception ex){
			QCallSdkLogger.logThrowable(ex);
			// An exception from any branch replaces that branch's task with an ExceptionTask,
			// which also calls releaseLooper first so the loop below can end.
			handler.post(new ExceptionTask(this, threadStatus));
		}finally{
			// Runs the posted task on this thread; returns once that task, or a report above, quits
			// the Looper in releaseLooper.
			if (ownsLooper) Looper.loop();
		}
	}
}

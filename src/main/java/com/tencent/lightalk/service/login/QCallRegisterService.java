/*
 * Sends five phone-registration requests through the MSF core and returns each reply as an Object
 * array tagged with an op code. Each request method first calls replaceCallback, so the service
 * registers one listener with the app at a time. It then builds a ToServiceMsg under
 * "Msf.QCall.regist" with that request's own MsfCommand. onResponse matches the reply's MsfCommand
 * to an op constant, reads its attributes with defaults, and passes the array to dispatchResult.
 * getObserverClass names RegisterCallbackAdapter, whose onResult unpacks these arrays by index,
 * and release unregisters the last listener.
 */
package com.tencent.lightalk.service.login;

import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.msf.sdk.MsfCommand;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

public class QCallRegisterService extends BusinessHandler {
    private static final String TAG12 = QCallRegisterService.class.getSimpleName();
    /**
     * The op codes run 0 to 4 in request order. RegisterCallbackAdapter switches on these same
     * constants, so a value changed here changes which hook receives the reply.
     */
    public static final int OP_QUERY_ACCOUNT = 0;
    public static final int OP_SUBMIT_MOBILE = OP_QUERY_ACCOUNT + 1;
    public static final int OP_SUBMIT_MSG = OP_SUBMIT_MOBILE + 1;
    public static final int OP_RESEND_MSG = OP_SUBMIT_MSG + 1;
    public static final int OP_GET_ACCOUNT = OP_RESEND_MSG + 1;
    /**
     * The one listener this service has added to app. It is swapped on every request and removed
     * by release.
     */
    private ResultCallback callback;

    public QCallRegisterService(QCallApplication app){
        super(app);

    }

    @Override
	protected Class getObserverClass() {
		return RegisterCallbackAdapter.class;
	}

	/**
	 * A null reply is only logged and nothing is dispatched. A command outside the five
	 * registration cases falls through the switch with no dispatch. The second argument to
	 * dispatchResult is always true; the real outcome travels in result[0], taken from
	 * isSuccess().
	 */
	@Override
	public void onResponse(ToServiceMsg toServiceMsg,
			FromServiceMsg fromServiceMsg, Object object) {
		if(fromServiceMsg==null){
			QLog.d(TAG12, 1, "onReceive resp is null");
		}else{
			Object result=null;
			QLog.d(TAG12, 1,"onReceive: " + fromServiceMsg.getMsfCommand());
			MsfCommand op=fromServiceMsg.getMsfCommand();
            int ret,nextChkTime,totalTimeOver;
            String msg,qid;
            byte[] superSig, contactsSig;
            switch(op){
                case wt_QCall_RegQueryAccount:
                    // A missing "ret" becomes -1 and a missing "msg" becomes "", so a bare failed
                    // reply yields {false, -1, ""}. The casts expect Integer and String, and any
                    // other stored type throws ClassCastException.
                    ret = fromServiceMsg.getAttributes().get("ret") != null?(Integer)fromServiceMsg.getAttributes().get("ret"):-1;
                    msg = fromServiceMsg.getAttributes().get("msg") != null?(String)fromServiceMsg.getAttributes().get("msg"):"";
                    result = new Object[]{fromServiceMsg.isSuccess(),ret,msg};
                    dispatchResult(OP_QUERY_ACCOUNT,true,result);
                    break;
                case wt_QCall_RegSubmitMobile:
                    ret = fromServiceMsg.getAttributes().get("ret") != null?(Integer)fromServiceMsg.getAttributes().get("ret"):-1;
                    msg = fromServiceMsg.getAttributes().get("msg") != null?(String)fromServiceMsg.getAttributes().get("msg"):"";
                    result = new Object[]{fromServiceMsg.isSuccess(),ret,msg};
                    dispatchResult(OP_SUBMIT_MOBILE,true,result);
                    break;
                case wt_QCall_RegSubmitMsg:
                    ret = fromServiceMsg.getAttributes().get("ret") != null?(Integer)fromServiceMsg.getAttributes().get("ret"):-1;
                    msg = fromServiceMsg.getAttributes().get("msg") != null?(String)fromServiceMsg.getAttributes().get("msg"):"";
                    result = new Object[]{fromServiceMsg.isSuccess(),ret,msg};
                    dispatchResult(OP_SUBMIT_MSG,true,result);
                    break;
                case wt_QCall_RegResendMsg:
                    ret = fromServiceMsg.getAttributes().get("ret") != null?(Integer)fromServiceMsg.getAttributes().get("ret"):-1;
                    msg = fromServiceMsg.getAttributes().get("msg") != null?(String)fromServiceMsg.getAttributes().get("msg"):"";
                    // Both counters default to -1 when absent. The array order is success, ret,
                    // msg, nextChkTime, totalTimeOver, which the adapter reorders into its
                    // parameter list.
                    nextChkTime = fromServiceMsg.getAttributes().get("next_chk_time") != null?(Integer)fromServiceMsg.getAttributes().get("next_chk_time"):-1;
                    totalTimeOver = fromServiceMsg.getAttributes().get("total_time_over") != null?(Integer)fromServiceMsg.getAttributes().get("total_time_over"):-1;
                    result = new Object[]{fromServiceMsg.isSuccess(), ret, msg, nextChkTime, totalTimeOver};
                    dispatchResult(OP_RESEND_MSG,true,result);
                    break;
                case wt_QCall_RegGetAccount:
                    ret = fromServiceMsg.getAttributes().get("ret") != null?(Integer)fromServiceMsg.getAttributes().get("ret"):-1;
                    msg = fromServiceMsg.getAttributes().get("msg") != null?(String)fromServiceMsg.getAttributes().get("msg"):"";
                    qid = fromServiceMsg.getAttributes().get("qid") != null?(String)fromServiceMsg.getAttributes().get("qid"):"";
                    // Unlike qid, which defaults to "", the two signatures default to null, so a
                    // listener must allow null arrays.
                    superSig = fromServiceMsg.getAttributes().get("supersig") != null?(byte[])fromServiceMsg.getAttributes().get("supersig"):null;
                    contactsSig = fromServiceMsg.getAttributes().get("contactssig") != null?(byte[])fromServiceMsg.getAttributes().get("contactssig"):null;
                    // The reply builds six elements; RegisterCallbackAdapter drops any
                    // OP_GET_ACCOUNT array whose length is not 6.
                    result = new Object[]{fromServiceMsg.isSuccess(), ret, msg, qid, superSig, contactsSig};
                    dispatchResult(OP_GET_ACCOUNT,true,result);
                    break;
            }
		}
    }

    /**
     * The callback is swapped before the request is sent, so the reply is delivered to the new
     * listener and not to the one from an earlier step.
     */
    public void queryAccount(String mobile,ResultCallback callback){
        replaceCallback(callback);
        ToServiceMsg msg= createMsg("Msf.QCall.regist");
        msg.setUin("0");
        msg.setMsfCommand(MsfCommand.wt_QCall_RegQueryAccount);
        msg.getAttributes().put("mobile",mobile);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_RegQueryAccount(msg);
    }
    /**
     * qq is autoboxed to Long when stored, alongside the mobile string.
     */
    public void submitMobile(String mobile,long qq, ResultCallback callback){
        replaceCallback(callback);
        ToServiceMsg msg= createMsg("Msf.QCall.regist");
        msg.setUin("0");
        msg.setMsfCommand(MsfCommand.wt_QCall_RegSubmitMobile);
        msg.getAttributes().put("mobile",mobile);
        msg.getAttributes().put("qq",qq);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);

        MsfService.getCore().wt_RegSubmitMobile(msg);
    }
    /**
     * Unlike the other four requests, this one does not call setUin, so the message keeps whatever
     * uin createMsg gives it.
     */
    public void submitMsg(String msgChk,ResultCallback callback){
        replaceCallback(callback);
        ToServiceMsg msg= createMsg("Msf.QCall.regist");
        msg.setMsfCommand(MsfCommand.wt_QCall_RegSubmitMsg);
        msg.getAttributes().put("msgchk",msgChk);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QCallRegSubmitMsg(msg);

    }
    /**
     * The request carries no payload attributes; the reply supplies next_chk_time and
     * total_time_over.
     */
    public void resendMsg(ResultCallback callback){
        replaceCallback(callback);
        ToServiceMsg msg= createMsg("Msf.QCall.regist");
        msg.setUin("0");
        msg.setMsfCommand(MsfCommand.wt_QCall_RegResendMsg);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QCallRegResendMsg(msg);

    }
    /**
     * The token goes under the same "msgchk" key that submitMsg uses for its check string,
     * together with the chosen nick.
     */
    public void getAccount(String token,String nick,ResultCallback callback){
        replaceCallback(callback);
        ToServiceMsg msg= createMsg("Msf.QCall.regist");
        msg.setUin("0");
        msg.setMsfCommand(MsfCommand.wt_QCall_RegGetAccount);
        msg.getAttributes().put("msgchk",token);
        msg.getAttributes().put("nick",nick);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QCallRegGetAccount(msg);
    }
    /**
     * The previous listener is removed before the new one is added. After queryAccount(a) then
     * submitMobile(b), only b remains registered. Passing the same callback again removes it and
     * then adds it back.
     */
    private void replaceCallback(ResultCallback callback){
        if(this.callback!=null){
            app.removeListener(this.callback);
        }
        this.callback=callback;
        app.addListener(this.callback);
    }


    /**
     * The listener is unregistered but the field still refers to it, so a later replaceCallback
     * calls removeListener on it once more.
     */
    public void release() {
       if(callback!=null){
           app.removeListener(callback);
       }
    }
}

/*
 * Base for feature handlers that build requests to the MSF service, remember which callback waits
 * for each reply, and route results back. A request built with a listener gets a sequence number
 * in its extraData under OBSERVER_KEY, and the listener is parked in one of two maps.
 * handleResponse later pulls the listener out by that number and posts it to the main or worker
 * handler. Replies with no parked listener go to dispatchResultAll, which fans out to the
 * application's three listener sets, filtered by getObserverClass. Raw pushes and responses can
 * instead be handed to MsgQueue, keyed by command.
 */
package com.tencent.lightalk.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lightalk.NotificationActivity;
import com.tencent.lightalk.card.CardHandler;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.service.login.QQStaffHandler;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.ThreadManager;

/**
 * 自身逻辑的数据接收及逻辑处理的handler<BR>
 */
public abstract class BusinessHandler
{
    private static final String TAG = "BusinessHandler";
    
    private static final boolean DEBUG = false;
    
    /**
     * 接收MSF下发的response的Bundle中，用来存取回调观察者的code的标识。<BR>
     */
    public static final String OBSERVER_KEY = ResultCallback.class.getName();
    
    private static final int ERROR_TOAST_NOTHING = 1;
    
    private static final int ERROE_TOAST_MAIN_THREAD = 2;
    
    private static final int ERROR_TOAST_NOT_MAIN_THREAD = 3;
    

    /**
     * Shared by every handler instance; callbacks posted here run on the UI thread, and it serves
     * pendingRequests and normalListeners.
     */
    private static Handler MAIN_HANDLER=new Handler(Looper.getMainLooper());
    /**
     * Callbacks posted here run on the thread behind ThreadManager's sub-thread handler, and it
     * serves pendingRequestsSecondary and persistentListeners.
     */
    private static Handler WORKER_HANDLER=ThreadManager.getSubThreadHandler();
    /**
     * 异步请求的序列号
     */
    private long requestSeq;
    
    /**
     * 应用程序控制器，用于持有相关的信息，管理部分操作<BR>
     */
    public final QCallApplication app;
    
    /**
     * 所有观察此handler的观察者<BR>
     */
    protected Set subscribers;
    
    /**
     * 保存等待AppService应答的Callback列表，发送请求后把Callback和请求序列号放到列表里，收到应答后结果以序列号为载体分发给对应的Callback<BR>
     */
    private Map pendingRequests;
    
    /**
     * 保存等待AppService应答的Callback列表，发送请求后把Callback和请求序列号放到列表里，收到应答后结果以序列号为载体分发给对应的Callback.这个是放到线程池的任务<BR>
     */
    private Map pendingRequestsSecondary;
    
    /**
     * 构造函数<BR>
     * @param  app 客户端控制实例.<BR>
     */
    protected BusinessHandler(QCallApplication app)
    {
        super();
        // Both maps are created here and never reassigned, so the synchronized blocks below always
        // lock the same objects.
        this.pendingRequests = new HashMap();
        this.pendingRequestsSecondary = new HashMap();
        this.app = app;
        return;
    }
    
    /**
     * The base handler claims no command; it returns false for every cmd.
     */
    protected boolean isSupported(String cmd){
    	return false;
    }
    
    /**
     * 创建请求消息<BR>
     * 
     * @param cmd String，请求的命令类型，比如 hello.sec
     * @return ToServiceMsg，以命令类型作为标识的请求消息体<BR>
     */
    protected ToServiceMsg createMsg(String cmd)
    {
        // Requests are addressed to the MSF service under the current account id, with cmd as the
        // command name.
        return new ToServiceMsg("com.tencent.lightalk.msf.service.MsfService",
                app.getAccountId(),
                cmd);
    }

    /**
     * 创建一个带返回值回调的请求<BR>
     * @param  cmd        请求的命令字<BR>
     * @param  listener   收到响应数据后的回调<BR>
     */
    protected ToServiceMsg newCallbackRequest(String cmd, ResultCallback listener)
    {
        // Callbacks for requests built here are delivered on the main thread.
        return buildCallbackRequest(cmd, listener, false);
    }

    /**
     * 注册一个回调观察者，返回其请求序列号<BR>
     * @param listener 收到响应数据后的回调
     * @param submitInNonMainThread 是否在非主线程中响应回调
     * @return 分配给该回调的请求序列号<BR>
     */
    public synchronized long registerCallback(ResultCallback listener, boolean submitInNonMainThread)
    {
    	// A null listener reserves nothing in either map, yet the counter below still advances, so
    	// the returned number is spent.
    	if(listener!=null){
	        if (submitInNonMainThread)
	        {
	            synchronized (this.pendingRequestsSecondary)
	            {
	            	this.pendingRequestsSecondary.put(Long.valueOf(this.requestSeq), listener);
	            }
	        }
	        else
	        {
	            // 维护回调，当收到所有的接收数据的时候要通知客户端
	            synchronized (this.pendingRequests)
	            {
	            	this.pendingRequests.put(Long.valueOf(this.requestSeq), listener);
	            }
	        }
    	}
        
        // Returns the value before the increment: with requestSeq at 5, the listener is stored
        // under 5, 5 is returned, and the next call gets 6. Method-level synchronization keeps
        // concurrent callers from sharing a number, while the inner locks guard the maps against
        // handleResponse, which does not hold this monitor.
        return this.requestSeq++;
    }   
    
    /**
     * 创建请求并把回调和请求序列号绑定到请求上
     * @param cmd 请求命令
     * @param listener 收到包之后的回调
     * @param submitInNonMainThread 是否在非主线程中响应回调
     * @return 封装好数据的ToServiceMsg
     */
    synchronized ToServiceMsg buildCallbackRequest(String cmd, ResultCallback listener,
            boolean submitInNonMainThread)
    {
        ToServiceMsg request = createMsg(cmd);
    	// Without a listener the request carries no OBSERVER_KEY and the counter is unchanged, so
    	// its reply falls through to dispatchResult in handleResponse.
    	if(listener!=null){
	        if (submitInNonMainThread)
	        {
	            synchronized (this.pendingRequestsSecondary)
	            {
	            	this.pendingRequestsSecondary.put(Long.valueOf(this.requestSeq), listener);
	                // The number written to the request is the same key used in the map; the
	                // post-increment happens only after both are set.
	                request.extraData.putLong(OBSERVER_KEY, this.requestSeq++);
	            }
	        }
	        else
	        {
	            // 维护回调，当收到所有的接收数据的时候要通知客户端
	            synchronized (this.pendingRequests)
	            {
	            	this.pendingRequests.put(Long.valueOf(this.requestSeq), listener);
	                // 设置数据
	                request.extraData.putLong(OBSERVER_KEY, this.requestSeq++);
	            }
	        }
    	}
        return request;
    }
    
    /**
     * 发送一个请求消息到服务器<BR>
     */
    protected final void sendMsg(ToServiceMsg msg){
        // Process attributes must be attached before the message is handed to the application,
        // which performs the actual send.
        prepareMsg(msg);
        app.sendServiceMessage(msg);
    }

    /**
     * 为需要回调的请求带上当前进程名字
     */
    private void prepareMsg(ToServiceMsg msg){
        if (msg != null){
            String processName = QCallApplication.getInstance().getCurrentProcessName();
            //ipc需要，用于在返回包时区分包，是否来源于本进程
            if (msg.getAttribute("to_source_process_name") == null) {
                // Only filled when absent, so a caller that already set a source process name
                // keeps it.
                msg.addAttribute("to_source_process_name", processName);	
            }
            if (msg.isNeedCallback()){
                //ipc需要，用于在返回包时分发回调
                if (msg.getAttribute("to_SenderProcessName") == null) {
                    // Skipped when the caller already supplied to_SenderProcessName, as the call
                    // path in handleErrorCodeWithFlag does.
                    MsfSdkUtils.addToMsgProcessName(processName, msg);
                }
            }
        }
    }
    
    /**
     * 以pb协议标识发送一个请求消息到服务器<BR>
     */
    protected final void sendPbMsg(ToServiceMsg msg){
    	if(msg!=null){
    		// isPbRequest later reads this same flag; a null msg is still passed on to sendMsg,
    		// where prepareMsg skips it.
    		msg.extraData.putBoolean("req_pb_protocol_flag", true);
    	}
    	sendMsg(msg);
    }
    
    /**
     * 判断是否是走pb协议请求<BR>
     * 
     * @return true 走pb协议 false 非pb协议
     */
    protected final boolean isPbRequest(ToServiceMsg request)
    {
    	if(request!=null){
    		// Requests never sent through sendPbMsg lack the key and read as false.
    		return request.extraData.getBoolean("req_pb_protocol_flag", false);
    	}
    	return false;
    }
    
    
    public abstract void onResponse(ToServiceMsg request, FromServiceMsg response, Object object);
    
    /**
     * 处理已经注册的特殊的回调，这类回调不通过MsgQueueobserver回调形式来
     * @param request
     * @param what
     * @param dispatchNetRet
     * @param reply
     */
    public final void handleResponse(ToServiceMsg request, int what, boolean dispatchNetRet,
            Object reply)
    {
        final Bundle bundle = request.extraData;
        // Only requests built with a listener carry this key; without it the result is broadcast.
        if (bundle.containsKey(OBSERVER_KEY))
        {
            final long seq = bundle.getLong(OBSERVER_KEY);
            ResultCallback lis = null;
            Handler hl=MAIN_HANDLER;
            boolean found = false;
            synchronized (this.pendingRequests)
            {
                // remove rather than get, so each parked callback fires at most once, and a
                // repeated reply with the same number is broadcast instead.
                lis = (ResultCallback) this.pendingRequests.remove(Long.valueOf(seq));
                if (null != lis)
                {
                	hl=MAIN_HANDLER;
                    found = true;
                }
            }
            // The main-thread map is checked first. For example, a request built with
            // submitInNonMainThread true and seq 7 misses pendingRequests, is found in
            // pendingRequestsSecondary, and runs on WORKER_HANDLER; a number found in neither map
            // drops to dispatchResult.
            if(!found){
                synchronized (this.pendingRequestsSecondary)
                {
                    lis = (ResultCallback) this.pendingRequestsSecondary.remove(Long.valueOf(seq));
                    if (null != lis)
                    {
                    	hl=WORKER_HANDLER;
                    }
                }
            }
            if (null != lis)
            {
                // postAtFront is false here, so the callback queues behind messages already
                // waiting on that looper.
                postToObserver(what, dispatchNetRet, reply, false, lis,hl);
                return;
            }
        }
        dispatchResult(what, dispatchNetRet, reply);
    }
    
    /**
     * 分发结果到顶层和监听器<br>
     * @param what
     * @param netRet
     * @param object
     */
    public final void dispatchResult(int what, boolean netRet, Object object)
    {
    	dispatchResultAll(what, netRet, object,false);
    }
    
    /**
     * 分发结果到顶层和监听器<br>
     * @param what
     * @param netRet
     * @param object
     */
    public final void dispatchResultAll(int what, boolean netRet, Object object,boolean postAtFront)
    {
        Iterator it = null;
        ResultCallback lis = null;
        // 直接在当前线程回调
        synchronized (this.app.protectedListeners)
        {
            // Protected listeners run synchronously on the calling thread while the set's lock is
            // held, before any queued delivery below.
            it = this.app.protectedListeners.iterator();
            for (; it.hasNext();)
            {
                lis = (ResultCallback) it.next();
                // A listener is called only when its class is getObserverClass or assignable to
                // it; a null observer class delivers to no one.
                if ((getObserverClass() != null) && (getObserverClass().isAssignableFrom(lis.getClass())))
                {
                	lis.onResult(what,netRet,object);
                }
            }
        }
        synchronized (this.app.normalListeners)
        {
            it = this.app.normalListeners.iterator();
            for (; it.hasNext();)
            {
                lis = (ResultCallback) it.next();
                if ((getObserverClass() != null) && (getObserverClass().isAssignableFrom(lis.getClass())))
                {
                	// Normal listeners receive the result later, on the main looper.
                	postToObserver(what,netRet,object,postAtFront,lis,MAIN_HANDLER);
                }
            }
        }
        synchronized (this.app.persistentListeners)
        {
            it = this.app.persistentListeners.iterator();
            for (; it.hasNext();)
            {
                lis = (ResultCallback) it.next();
                if ((getObserverClass() != null) && (getObserverClass().isAssignableFrom(lis.getClass())))
                {
                	// Persistent listeners receive it later, on the worker handler.
                	postToObserver(what,netRet,object,postAtFront,lis,WORKER_HANDLER);
                }
            }
        }
    }
    
    private void postToObserver(int what, boolean netRet, Object object, boolean postAtFront,
            final ResultCallback lis, Handler ha){
    	CallbackRunnable ca=new CallbackRunnable(this,lis,what, ha, netRet, object);
        if(postAtFront){
            // postAtFrontOfQueue puts the callback ahead of messages already waiting on that
            // looper; otherwise it goes to the end of the queue.
            ha.postAtFrontOfQueue(ca);
        }else{
        	ha.post(ca);
        }
    }

    /**
     * 本方法用于返回对应的ISimpleObserve的子类，需要填充对应的类名<BR>
     * 
     * @return 返回当前handler所持有一个ISimpleObserve的子类<BR>
     */
    protected abstract Class getObserverClass();
    
    /**
     * 实现解码功能<BR>
     * @param data 返回的数据<BR>
     * @param field 对应的字段<BR>
     * @param defaultInstance 对应的解码对象<BR>
     * @return 解码失败时返回null<BR>
     */
    public final Object decodeJceResponse(byte[] data, String field, Object defaultInstance)
    {
        com.qq.jce.wup.UniPacket jce = new com.qq.jce.wup.UniPacket(true);
        try {
            jce.setEncodeName("utf-8");
            // Any exception while setting the encoding or decoding yields null instead of a
            // partial result.
            jce.decode(data);
        } catch (Exception e)
        {
            return null;
        }
        // Pulls the value stored under field, with defaultInstance giving the type to decode into.
        return jce.getByClass(field, defaultInstance);
    }
    
    
    /**
     * 自定义处理MSF异步推送<BR>
     * 默认实现是丢入消息队列<BR>
     * @param fromServiceMsg<BR>
     */
    public void onPush(FromServiceMsg fromServiceMsg)
    {
        // A push has no request, so null is passed to MsgQueue in place of the ToServiceMsg.
        String cmdKey=MsfServiceMsgs.getCmdKey(fromServiceMsg);
        QLog.d(OBSERVER_KEY, 2,cmdKey+" add push to queue: from:"+fromServiceMsg);
        MsgQueue.dispatch(cmdKey, null, fromServiceMsg);
    }
    
    /**
     * 自定义处理MSF响应消息<BR>
     * 默认实现是丢入消息队列<BR>
     * @param toServiceMsg<BR>
     * @param fromServiceMsg<BR>
     */    
    public void enqueueResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg){
    	// Dispatches under the reply's own command key.
    	enqueueResponseWithFlag(toServiceMsg, fromServiceMsg, false);
    }
    
    public void enqueueResponseWithFlag(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg,boolean notifyAllTypeModules){
    	String cmdKey=MsfServiceMsgs.getCmdKey(fromServiceMsg);
        QLog.d(OBSERVER_KEY, 2,cmdKey+" add response to queue: to:"+toServiceMsg+" from:"+fromServiceMsg);
    	if(notifyAllTypeModules){
    		// The log above still shows the real key; with the flag set, the response is
    		// dispatched under "*" instead.
    		cmdKey="*";
    	}
        MsgQueue.dispatch(cmdKey, toServiceMsg, fromServiceMsg);
    }
    
    public void onInit()
    {
    }

    /**
     * The runtime is going away; a handler cancels what it still has pending.
     */
    public void onDestroy()
    {
    }
    
    /**
     * 统一处理QQ错误码
     * @param retCode
     * @return 是否已处理
     */
    protected boolean handleErrorCode(int retCode){
    	return handleErrorCodeWithFlag(retCode, false);
    }
    
    /**
     * 统一处理QQ错误码
     * @param retCode
     * @return 是否已处理
     */
    protected boolean handleErrorCodeWithFlag(int retCode,boolean isInCall){
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleQQErrorCode " + retCode);
        }
        // Returns true only for codes 58, 59, 54 and 55; any other code is left to the caller.
        boolean hasHandle=false;
        if(retCode== 58){
            //qq解绑
            app.sendUnbindBroadcast();
            // The broadcast is always sent. The activity is started only while the main activity
            // is alive, with FLAG_ACTIVITY_NEW_TASK because the context is the application rather
            // than an activity.
            if(UiStatusFacade.isMainActivityAlive()){
                Intent intent=new Intent(app,NotificationActivity.class);
                intent.setAction("qcall.intent.action.QQ_UNBIND");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
            hasHandle=true;
        } else if (retCode == 59) {
        	//qq已登录，但是没有在手机上绑定
            QCallUtils.showBindQQDialog(app);
            hasHandle = true;
        } else if (retCode == 54){
        	// For 54, isInCall picks the path. In a call, a notify request is sent on behalf of
        	// the QCallService process and the bind dialog is shown. Otherwise the staff handler's
        	// status is refreshed and the card handler is asked to update the current account's
        	// card.
        	if(isInCall){
        		ToServiceMsg request = createMsg("cmd_video_notify_update_card_qcall");
                request.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
                // No callback is wanted, so prepareMsg adds no callback process name; the sender
                // process is set explicitly above.
                request.setNeedCallback(false);
                request.setQCallCommand(QCallCommand.videoNotifyUpdateCardCall);
                sendMsg(request);
                
                QCallUtils.showBindQQDialog(app);
                hasHandle = true;
        	}else {
        		QQStaffHandler handler = (QQStaffHandler) QCallApplication.getInstance().getAppController().getHandler(10);
        		handler.refreshSimpleAccountStatus(2);
                handler.notifyQCallStatus("notify_to_qcall_status", true, new Object[]{Integer.valueOf(2)});
                String accountId = app.getAccountId();
            	CardHandler cardHandler = (CardHandler) app.getAppController().getHandler(14);
            	cardHandler.notifyUpdateCardQcallInfo(accountId);
                hasHandle = true;
        	}
        } else if (retCode == 55) {
        	if (isInCall) {
        		QCallUtils.showBindQQDialog(app);
        	} else {
        		QQStaffHandler handler = (QQStaffHandler) QCallApplication.getInstance().getAppController().getHandler(10);
        		handler.refreshSimpleAccountStatus(2);
                handler.notifyQCallStatus("notify_to_qcall_status", true, new Object[]{Integer.valueOf(2)});
                // Outside a call, 55 shows the dialog only when UiStatusFacade reports an active
                // state; in a call it is shown unconditionally.
                if (UiStatusFacade.isInActiveState()) {
                	QCallUtils.showBindQQDialog(app);
                }
        	}
        	hasHandle = true;
        }
        return hasHandle;
    }
}

/*
 * Turns a ResultCallback's untyped result into typed hooks. onResult picks a hook by callbackId,
 * unpacks the payload (often an Object[] whose slots are cast in a fixed order) and calls a
 * protected method that does nothing here. Subclasses override only the hooks they need, so the
 * callbackId numbers and the slot order of each payload must match what the sender puts in them.
 */
package com.tencent.lightalk.app.message;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.lightalk.data.SecretExchange;

import java.util.ArrayList;

public class MessageEventAdapter implements ResultCallback {

    public MessageEventAdapter() {
        super();
    }

    /**
     * A payload whose slots don't have the cast types throws ClassCastException, and a null
     * Integer, Long or Boolean slot throws NullPointerException on unboxing; callback ids with no
     * case are ignored.
     */
    @Override
    public void onResult(int callbackId, boolean isSucess, Object o) {

        switch (callbackId) {

        case 0: 
            onStatusChanged(isSucess, (QCallApplication.Status) o);
            break;

        // Ids 1 and 7 carry the same two-slot payload, a RefreshMessageContext and then a list,
        // and differ only in which hook receives it.
        case 1: {
            Object[] args = (Object[]) o;
            onRefreshMessages((MessageFacade.RefreshMessageContext) args[0], (ArrayList) args[1]);
            break;
        }

        case 7: {
            Object[] args = (Object[]) o;
            onMessagesLoaded((MessageFacade.RefreshMessageContext) args[0], (ArrayList) args[1]);
            break;
        }
            
        case 10: {
            Object[] args = (Object[]) o;
            onMessageListChanged((ArrayList) args[0]);
            break;
        }

        // The send result comes in args[2], not in isSucess, which this case does not pass on.
        case 3: {
            Object[] args = (Object[]) o;
            onMessageSent((Integer) args[0], (String) args[1], (Boolean) args[2],
                    (Integer) args[3], (String) args[4],(Long)args[5]);
            break;
        }
            
        case 4: {
            Object[] args = (Object[]) o;
            onMessageReceived(isSucess, (Integer) args[0], (String) args[1], (Integer) args[2],(Long)args[3]);
            break;
        }

        case 9: { 
            Object[] args = (Object[]) o;
            onMessageSynced((Integer) args[0], (String) args[1], (String) args[2],(Integer)args[3]);
            break;
        }
            
        // args is declared here but its scope is the whole switch block, which is why case 6 can
        // assign it without redeclaring it.
        case 5: 
            Object[] args = (Object[]) o;
            onSessionUpdate(isSucess, (Integer) args[0], (String) args[1]);
            break;
        
        case 6:
            args = (Object[]) o;
            int addScope = (Integer) args[0];
            String targetID = (String) args[1];
            ((Boolean) args[2]).booleanValue();
            onSessionChanged(addScope, targetID, (Integer) args[3], (String) args[4]);
            break;
            
        case 11: 
            onSwitchChanged((Boolean) o);
            break;            
            
        // Ids 1002 and 1009 share one hook, which does not receive the callbackId.
        case 1002:
        case 1009:
            onStatistics(isSucess, (StatictisInfo) o);
            break;
            
        // A payload of any other type is dropped without calling the hook, whereas the array cases
        // above would throw.
        case 1034:
            if (o != null && o instanceof Integer) {
                onStateChanged(isSucess, (Integer) o);
            }
            break;
        case 1035:
            if (o != null && o instanceof SecretExchange) {
                onSecretExchange(isSucess, (SecretExchange) o);
            }
            break;
        // onMessageTime is always called, with null when the payload is absent or not a
        // MessageTime; as the last case it needs no break.
        case 8:
            MessageTime messageTime = null;
            if (o != null && o instanceof MessageTime) {
                messageTime = (MessageTime) o;
            }
            onMessageTime(isSucess, messageTime);
            
        }
    }

    protected void onMessageTime(boolean isSucess, MessageTime messageTime){
        
    }

    protected void onStatistics(boolean isSucess, StatictisInfo info) {
        // implemented by sub class.
    }
    
    protected void onStateChanged(boolean isSucess, int sessionType) {
        //implemented by sub class.
    }

    protected void onSwitchChanged(boolean isEnabled) {
        //implemented by sub class.
    }
    
    protected void onRefreshMessages(MessageFacade.RefreshMessageContext context, ArrayList messages) {
        //implemented by sub class.
    }
    
    protected void onMessagesLoaded(MessageFacade.RefreshMessageContext context, ArrayList messages) {
        //implemented by sub class.
    }
    
    protected void onMessageListChanged(ArrayList result){
        //implemented by sub class.
    }
    
    protected void onStatusChanged(boolean isSuccess, QCallApplication.Status status) {
        //implemented by sub class.
    }
    
    protected void onMessageSent(int messageMode, String uin,boolean isSucess, int code, String errMsg, long seq) {
        //implemented by sub class.
    }
    
    protected void onSessionEvent(boolean result, int event, String reason,int messageMode) {
        //implemented by sub class.

    }
    
    protected void onSessionUpdate(boolean isAdding, int targetType, String targetID) {
        //implemented by sub class.
    }
    
    protected void onSessionChanged(int addScope, String targetID, int delScope, String batchMessage) {
        //implemented by sub class.
    }
    
    protected void onMessageReceived(boolean isSucess, int delScope, String targetID, int messageMode, long shmsgseq) {
        //implemented by sub class.
    }
    
    protected void onMessageSynced(int messageType, String userKey, String errMsg ,int messageMode) {
        //implemented by sub class.
    }

    protected void onSecretExchange(boolean result, SecretExchange exchange) {

    }
}

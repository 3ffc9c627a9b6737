package com.tencent.lightalk.app;

import com.tencent.lightalk.app.message.CallMessageManager;
import com.tencent.lightalk.app.message.IncomingMsgNotification;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageHandler;
import com.tencent.lightalk.app.message.MessageManager;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.utils.FriendNotificationManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import unnamed.BlacklistFriendHandler;
import unnamed.DiscussionManager;
import unnamed.FriendHandler;
import unnamed.PhoneContactConstants;
import unnamed.PhoneContactHandler;
import unnamed.RecentCallHandler;
import unnamed.RecentContactHandler;
import unnamed.RecentContactManager;
import unnamed.VideoHandler;

/**
 * The operations of the service process that client processes ask for with a QCallCommand. All
 * processes run as one here, so the service core hands them to this runtime's own handlers.
 */
class ServiceCommandRouter implements MsfCore.LocalCommandHandler {
    private static final String TAG = "ServiceCommandRouter";

    private final AppRuntime runtime;

    ServiceCommandRouter(AppRuntime runtime) {
        this.runtime = runtime;
    }

    /**
     * The records the service has not stored yet. The client process stores a message it makes
     * before handing it here; in one process its store is the service's, so it is stored once.
     */
    private ArrayList<MessageRecord> unsaved(ArrayList<MessageRecord> records) {
        MessageFacade messages = (MessageFacade) runtime.getManager(0);
        ArrayList<MessageRecord> unsaved = new ArrayList<MessageRecord>();
        for (MessageRecord record : records) {
            if (messages.getRecordByUniseq(record.friendUin, record.sessionType, record.msgId) == null) {
                unsaved.add(record);
            }
        }
        return unsaved;
    }

    @Override
    public boolean handleLocalCommand(ToServiceMsg request) {
        QLog.d(TAG, 2, "service operation " + request.getQCallCommand() + " cmd=" + request.getServiceCmd());
        switch (request.getQCallCommand()) {
        case getQCFriendList:
            ((FriendHandler) runtime.getHandler(1)).requestQCallFriendListInner(request,
                    request.extraData.getBoolean("attr_is_get_full_data"));
            return true;
        case getRecommendFrdList:
            ((FriendHandler) runtime.getHandler(1)).requestRecommendFriendListInner(request);
            return true;
        case getBlackList:
            ((BlacklistFriendHandler) runtime.getHandler(18)).getBlacklistInner(request,
                    (Boolean) request.getAttribute("push_to_app", false));
            return true;
        case getRecentCallList:
            ((RecentCallHandler) runtime.getHandler(6)).pushRecentCallSync();
            return true;
        case getRecentContactList:
            ((RecentContactHandler) runtime.getHandler(19)).pushRecentContactSync();
            return true;
        case delRecentContacts: {
            // a Call tab row deleted: the service drops it from its recent contacts and hands the list back
            RecentContactManager contacts = (RecentContactManager) runtime.getManager(25);
            contacts.removeRecentCall(contacts.getRecentCall(request.extraData.getString(RecentContactHandler.DEL_UIN_KEY),
                    request.extraData.getInt(RecentContactHandler.DEL_TYPE_KEY)));
            ((RecentContactHandler) runtime.getHandler(19)).pushRecentContactSync();
            return true;
        }
        case sendMsgToService: {
            // the service stores the messages made here, then sends each chat message
            ArrayList<MessageRecord> records = request.extraData.getParcelableArrayList("attribute_message_list");
            if (records == null) {
                return false;
            }
            ((MessageFacade) runtime.getManager(0)).saveMessageList(unsaved(records));
            MessageHandler sender = (MessageHandler) runtime.getHandler(0);
            for (MessageRecord record : records) {
                if (record instanceof ChatMessage) {
                    sender.sendRichTextMessageWithMR(record, MsfCore.DEFAULT_TIMEOUT);
                }
            }
            return true;
        }
        case insertMessageToService: {
            ArrayList<MessageRecord> records = request.extraData.getParcelableArrayList("attribute_message_list");
            if (records == null) {
                return false;
            }
            ((MessageFacade) runtime.getManager(0)).saveMessageList(records);
            return true;
        }
        case getDiscussionListCache: {
            // the service's discussions and their members, as the service process would send them
            DiscussionManager discussions = (DiscussionManager) runtime.getManager(16);
            FromServiceMsg reply = MsfServiceMsgs.createFromServiceMsg(request);
            reply.extraData.putParcelableArray("attr_qcall_discuss_list", discussions.getAllDiscussions());
            reply.extraData.putParcelableArrayList("attr_qcall_discussmember_list", discussions.getAllMembers());
            reply.setMsgSuccess();
            MsfService.getCore().addRespToQuque(request, reply);
            return true;
        }
        case getMessageCache:
        case getAllMessageCache: {
            // the messages of the chat the page asks for, or a card's call records merged, handed
            // back with its refresh context
            MessageFacade.RefreshMessageContext context = (MessageFacade.RefreshMessageContext) request.extraData
                    .getParcelable("attribute_msg_entity");
            if (context == null) {
                return false;
            }
            MessageFacade facade = (MessageFacade) runtime.getManager(0);
            if (context.refreshType == MessageFacade.RefreshMessageContext.REFRESH_TYPE_MORE) {
                // older messages go in front of the chat's; none means none are left (a discussion's
                // rows already shown at its top seq are left out, so fewer than asked may still leave some)
                context.isComplete = ((MessageManager) runtime.getManager(2)).refreshMsgListHead(context.uin,
                        context.uinType, context.count) == 0;
            }
            FromServiceMsg reply = MsfServiceMsgs.createFromServiceMsg(request);
            reply.extraData.putParcelableArrayList("attribute_message_list", new ArrayList<ChatMessage>(
                    request.getQCallCommand() == QCallCommand.getMessageCache ? facade.getAIOMsgList(context)
                            : facade.queryCallMessages(context.nextKey, context.pageKey, context.msgList)));
            reply.extraData.putParcelable("attribute_msg_entity", context);
            reply.setMsgSuccess();
            MsfService.getCore().addRespToQuque(request, reply);
            return true;
        }
        case getMessage4Report: {
            // the call log of a feedback report: the latest calls of the numbers it names
            FromServiceMsg reply = MsfServiceMsgs.createFromServiceMsg(request);
            reply.extraData.putParcelableArrayList("attribute_message_list", new ArrayList<ChatMessage>(
                    ((MessageFacade) runtime.getManager(0)).queryCallMessagesByUins(
                            request.extraData.getStringArrayList("qidList"), request.extraData.getStringArrayList("phoneList"))));
            reply.setMsgSuccess();
            MsfService.getCore().addRespToQuque(request, reply);
            return true;
        }
        case updateMessageIPC: {
            // a message's content changed on the client (a voice message listened to, a picture
            // sent …): the service stores it and the client's observers hear it was stored
            ((MessageFacade) runtime.getManager(0)).updateMsgContent(request.extraData.getString("attribute_uin"),
                    request.extraData.getInt("attribute_uin_type"), request.extraData.getLong("msgId"),
                    request.extraData.getByteArray("attribute_msg_content"));
            FromServiceMsg reply = MsfServiceMsgs.createFromServiceMsg(request);
            reply.setMsgSuccess();
            MsfService.getCore().addRespToQuque(request, reply);
            return true;
        }
        case notifySetRead:
            // a chat was read: its unread messages and its entry in the recent list
            ((MessageManager) runtime.getManager(2)).setReaded(request.extraData.getInt("attribute_uin_type"),
                    request.extraData.getString("attribute_uin"));
            return true;
        case notifySetReadMissCount:
            // the missed calls of a number were seen
            ((CallMessageManager) runtime.getManager(28)).setReadedByUin(request.extraData.getInt("attribute_uin_type"),
                    request.extraData.getString("attribute_uin"));
            return true;
        case clearNewMsgNotification:
            // the app came to the front: the new message and new friend notices are gone
            IncomingMsgNotification.getInstance().clearAll();
            return true;
        case clearNewFrdNotification:
            FriendNotificationManager.getInstance().clearAllNotifications();
            return true;
        case notifyServicePush:
            // the app took the last page of the phone contacts: the next push may start
            ((PhoneContactHandler) runtime.getHandler(7)).setPushFinish();
            return true;
        case notifyServiceUpload:
            // the contacts page asks for the phone's contacts to be uploaded (replacing the list)
            ((PhoneContactHandler) runtime.getHandler(7)).uploadPhoneContact(request.extraData.getBoolean("replace"), false,
                    request.extraData.getBoolean(PhoneContactConstants.UPLOAD_TYPE_NAME));
            return true;
        case getContactQcallFriend:
            // the phone contacts' accounts, fetched by the service from the contacts service
            ((PhoneContactHandler) runtime.getHandler(7)).fetchContactsIfDue();
            return true;
        case notifyAccountRefresh:
            // a client changed the account (its QQ binding was reset): the service keeps it
            QCallApplication.getInstance().saveAccountState();
            return true;
        case getQQHeadInfo:
            // a head asked for by a client goes to the service's head handler, which asks the
            // head url service and fetches the head
            ((com.tencent.lightalk.app.avatar.QQHeadHandler) runtime.getHandler(3)).queueHead(
                    request.extraData.getInt("head_type"), request.extraData.getString("dst_uin"),
                    request.extraData.getByte("head_source_type"), request.extraData.getByte("head_file_type"));
            return true;
        case savePstnDiscussion:
            ((FriendHandler) runtime.getHandler(1)).handleSavePSTNDiscussion(request, null);
            return true;
        case modifyPstnDiscussion:
            ((FriendHandler) runtime.getHandler(1)).handleModifyPSTNDiscussion(request, null);
            return true;
        case addMessage:
            ((VideoHandler) runtime.getHandler(5)).handleInsertMessage(request, null);
            return true;
        case notifyNetMonitor:
            ((VideoHandler) runtime.getHandler(5)).handleNetMonitorCmd(request);
            return true;
        case sendVideoRpcCmd:
            MessageHandler messageHandler = (MessageHandler) runtime.getHandler(0);
            if ("im_msg.msg_sync".equals(request.getServiceCmd())) {
                messageHandler.sendVideoSync(false, null);
                return true;
            } else if ("QcallOidbSvc.0xa82".equals(request.getServiceCmd())) {
                messageHandler.getGroupUnread();
                return true;
            } else if ("im_msg.msg_remove".equals(request.getServiceCmd())) {
                messageHandler.sendVideoRemove(request.extraData.getString("attribute_uin"),
                        request.extraData.getInt("attribute_uin_type"), request.extraData.getInt("attribute_msg_INFO"));
                return true;
            } else if ("im_msg.msg_report".equals(request.getServiceCmd())) {
                messageHandler.sendVideoReport();
                return true;
            }
            return false;
        default:
            return false;
        }
    }
}

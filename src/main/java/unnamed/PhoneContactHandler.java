/*
 * Keeps the phone's address book in sync with a contacts service over protobuf requests, and
 * copies the local contact cache to other app processes. A binding-info reply decides between a
 * full upload and an incremental update, both sent as QCallContacts.ReqUpdateContacts. Server
 * contacts are read back page by page with ReqGetContactsV2. Replies arrive in onResponse, are
 * filtered by isSupported and routed by command name; notifyUploadResult turns outcomes into local
 * notify messages and dispatchResult calls. Shared state includes the upload status in AdPrefs (1
 * blocks new uploads and updates), the pushing flag cleared only by setPushFinish, and fetchOffset
 * plus fetchedQcallIds, which carry over across fetch pages.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.ContactsContract;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.CallbackNumberManager;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import msf.qcall_contacts_service.QCallContacts;

/**
 * Handler for contact-sync commands; its observers are of the class returned by getObserverClass,
 * and it reports outcomes through dispatchResult using the TYPE_ constants below.
 */
public class PhoneContactHandler extends BusinessHandler {
    public static final String TAG = "PhoneContact";
    /**
     * Kinds used as the first argument of dispatchResult in this class: TYPE_UPLOAD for full
     * uploads, TYPE_UPDATE for incremental updates and TYPE_CACHE for the pushed contact cache.
     */
    public static final int TYPE_CACHE = 4;
    public static final int TYPE_NOTIFY = 3;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_UPLOAD = 1;
    private QCallApplication qcallApp;
    /**
     * Built lazily on the first isSupported call and holds the command names this handler accepts.
     */
    protected Set allowedCmds;
    /**
     * At most one observer is kept, because registerContactObserver unregisters the previous one
     * before creating a new one.
     */
    private ContentObserver contactObserver;
    /**
     * Assigned the list just sent by an upload or update; in uploadPhoneContact it takes the raw
     * result of getLocalContacts before the null check, so it can hold null.
     */
    private ArrayList lastUploadList;
    /**
     * When true, uploadPhoneContact, updatePhoneContact and checkCallBackPhone return early
     * without doing anything else.
     */
    private boolean forbidUploadContact = false;
    /**
     * Time of the last accepted updatePhoneContact call, used for its 2000 ms throttle.
     */
    private volatile long lastUpdateTimeStamp = 0;
    /**
     * Number of contacts per page when pushPhoneContactSync splits the cache.
     */
    int pageSize = 500;
    /**
     * Set by pushPhoneContactSync and cleared only by setPushFinish; while it is true, further
     * pushes return at once.
     */
    private volatile boolean pushing = false;


    /**
     * Time of the last fetch started by fetchContactsIfDue; notifyUploadResult resets it to 0 on a
     * failed or finished fetch, so the next call is not throttled.
     */
    private volatile long lastFetchTimeStamp = 0;
    /**
     * Offset of the next ReqGetContactsV2 page; grows by fetchWantNum per incomplete page and
     * returns to 0 when paging ends or fails.
     */
    private int fetchOffset = 0;
    public int fetchWantNum = 300;
    /**
     * Used as a concurrent set (key equals value) of ids seen across all pages of one fetch,
     * handed to clearStaleUins when the last page arrives.
     */
    private final ConcurrentHashMap fetchedQcallIds = new ConcurrentHashMap();

    public PhoneContactHandler(QCallApplication paramQCallApplication) {
        super(paramQCallApplication);
        this.qcallApp = paramQCallApplication;
        this.lastUploadList = new ArrayList();
    }

    public void setForbidUploadContact(boolean value) {
        this.forbidUploadContact = value;
    }

    /**
     * The flag is stored as "isshow" in the request extras and read back by
     * handleBindingInfoResponse to choose between upload and update.
     */
    public void fetchDeviceInfo(boolean paramBoolean) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "msf: PhoneContactHandler start fetchDeviceInfo");
        }
        // Resets the upload status so that a leftover in-progress value of 1 does not make the
        // upload or update started by the binding reply return early.
        AdPrefs.setUploadContactStatus(0);
        PhoneContactManager2 contactManager = (PhoneContactManager2) this.app.getAppController().getManager(6);
        QCallContacts.ReqBindingInfo bindingInfo = new QCallContacts.ReqBindingInfo();
        bindingInfo.guid.set(contactManager.getDeviceKey());
        ToServiceMsg msg = createMsg("QCallContacts.ReqBindingInfo");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        msg.extraData.putBoolean("isshow", paramBoolean);
        msg.putWupBuffer(bindingInfo.toByteArray());
        sendPbMsg(msg);
    }

    /**
     * The first flag becomes the request's replace field; the second is sent back as
     * "is_first_upload", which makes a successful reply call updateFirstRegTimeStamp; the third is
     * echoed to listeners as the upload type name.
     */
    public void uploadPhoneContact(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) {
        if (this.forbidUploadContact) {
            QLog.w(TAG, 2, "msf: PhoneContactHandler uploadPhoneContact  getIsForbidUploadContact = true return!");
            return;
        }
        // Status 1 is set while a request is in flight and is overwritten by the reply handlers,
        // so a second upload started meanwhile is dropped.
        if (AdPrefs.getUploadContactStatus() == 1) {


            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "msf: PhoneContactHandler uploadPhoneContact uploading return!");
            }
            return;
        }
        // Registers, or re-registers, the observer on phone contact rows before reading the local
        // list.
        registerContactObserver();
        PhoneContactManager2 contactManager = (PhoneContactManager2) this.app.getAppController().getManager(6);
        if (contactManager != null) {
            // Marks the upload as in progress before reading contacts, so concurrent upload or
            // update calls see status 1 and return.
            AdPrefs.setUploadContactStatus(1);
            ArrayList list = contactManager.getLocalContacts();
            this.lastUploadList = list;
            if (list == null) {
                list = new ArrayList(0);
            }
            // With nothing to send, no request goes out; the outcome is reported locally as a
            // failure, with status 3 and an Object[] extra {uploadTypeName, 1} that
            // notifyUploadResult unpacks, building its own message because req is null.
            if (list.size() == 0) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "msf: PhoneContactHandler uploadPhoneContact uploadList.size() == 0 ");
                }
                AdPrefs.setUploadContactStatus(3);
                notifyUploadResult(null, false, new Object[]{Boolean.valueOf(paramBoolean3), Integer.valueOf(1)});
                dispatchResult(TYPE_UPLOAD, false, Boolean.valueOf(paramBoolean3));
            } else {
                QCallContacts.ReqUpdateContacts reqUpdateContacts = new QCallContacts.ReqUpdateContacts();
                reqUpdateContacts.add_contacts_list.addAll(list);
                reqUpdateContacts.replace.set(paramBoolean1);
                reqUpdateContacts.guid.set(contactManager.getDeviceKey());
                ToServiceMsg msg = createMsg("QCallContacts.ReqUpdateContacts");
                MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
                // These extras travel with the request and come back to
                // handleUploadContactResponse, which reads them from the original ToServiceMsg.
                msg.extraData.putBoolean("is_first_upload", paramBoolean2);
                msg.extraData.putBoolean(PhoneContactConstants.UPLOAD_TYPE_NAME, paramBoolean3);
                msg.extraData.putBoolean("is_empty", list.size() <= 0);
                msg.extraData.putInt(PhoneContactConstants.UPLOAD_SIZE, list.size());
                // handleUploadResponse reads this attribute to route the reply to the full-upload
                // handler rather than the update handler.
                msg.addAttribute("upload_type", PhoneContactConstants.VALUE_UPLOAD);
                msg.setQCallCommand(QCallCommand.useMsfCommand);
                byte[] arrayOfByte = reqUpdateContacts.toByteArray();
                msg.putWupBuffer(arrayOfByte);
                sendPbMsg(msg);
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "msf: PhoneContactHandler uploadPhoneContact count:" + list.size() + " byte size:" + arrayOfByte.length);
                }
            }

            // Runs in both branches, so the local cache is pushed to other processes whether or
            // not a request was sent.
            pushPhoneContactSync();

        }
    }

    public void updatePhoneContact() {
        if (this.forbidUploadContact) {
            QLog.w(TAG, 2, "msf: PhoneContactHandler UpdatePhoneContact getIsForbidUploadContact = true return!");
        } else if (AdPrefs.getUploadContactStatus() == 1) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "msf: PhoneContactHandler UpdatePhoneContact uploading return!");
            }
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // A call within 2000 ms of the last accepted one is dropped; for example, calls at
            // t=10000 and t=11500 differ by 1500, so the second returns, and the timestamp stays
            // 10000, so a call at 12000 goes through.
            if (currentTimeMillis - this.lastUpdateTimeStamp < 2000) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, "msf: PhoneContactHandler UpdatePhoneContact mUpdatePhoneContactTimeStamp<2 return!");
                }
            } else {
                this.lastUpdateTimeStamp = currentTimeMillis;
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "msf: PhoneContactHandler UpdatePhoneContact");
                }
                // The in-progress status is set before the manager is looked up, so it applies to
                // the whole diff and send.
                AdPrefs.setUploadContactStatus(1);
                PhoneContactManager2 contactManager = (PhoneContactManager2) this.app.getAppController().getManager(6);
                if (contactManager != null) {
                    ArrayList waittingDelete = new ArrayList();
                    ArrayList add_list = new ArrayList();
                    ArrayList delete_list = new ArrayList();
                    // The manager fills the three empty lists: contacts to add, contacts to
                    // delete, and contacts held back from deletion.
                    contactManager.updateLocalContact(add_list, delete_list, waittingDelete);
                    this.lastUploadList = add_list;
                    // With no adds or deletes, no request is sent; the status becomes 3 when
                    // nothing is waiting for deletion and 0 otherwise, and in both cases it is no
                    // longer 1.
                    if (add_list.isEmpty() && delete_list.isEmpty()) {
                        if (waittingDelete.isEmpty()) {
                            AdPrefs.setUploadContactStatus(3);
                        } else {
                            AdPrefs.setUploadContactStatus(0);
                        }
                    } else {
                        QCallContacts.ReqUpdateContacts reqUpdateContacts = new QCallContacts.ReqUpdateContacts();
                        reqUpdateContacts.add_contacts_list.addAll(add_list);
                        reqUpdateContacts.del_contacts_list.addAll(delete_list);
                        // Always false here, while a full upload passes its caller's replace flag.
                        reqUpdateContacts.replace.set(false);
                        reqUpdateContacts.guid.set(contactManager.getDeviceKey());
                        ToServiceMsg msg = createMsg("QCallContacts.ReqUpdateContacts");
                        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
                        // VALUE_UPDATE routes the reply to handleUpdateContactResponse;
                        // UPLOAD_SIZE counts adds plus deletes, so 3 adds and 2 deletes report 5
                        // in the statistics call.
                        msg.addAttribute("upload_type", PhoneContactConstants.VALUE_UPDATE);
                        msg.extraData.putInt(PhoneContactConstants.UPLOAD_SIZE, add_list.size() + delete_list.size());
                        msg.setQCallCommand(QCallCommand.useMsfCommand);
                        byte[] arrayOfByte = reqUpdateContacts.toByteArray();
                        msg.putWupBuffer(arrayOfByte);
                        sendPbMsg(msg);
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, 2, "msf: PhoneContactHandler UpdatePhoneContact add count:" + add_list.size() + " del count:" + delete_list.size() + " byte size: " + arrayOfByte.length);
                        }
                    }

                    // As in the full upload, the cache push runs after the diff whether or not a
                    // request was sent.
                    pushPhoneContactSync();

                }
            }
        }
    }

    /**
     * Synchronized so the check and set of pushing happen atomically; the cache is pushed only
     * from the service process while the main process runs, in pages of pageSize contacts, each
     * sent by sendContactCacheToService.
     */
    public synchronized void pushPhoneContactSync() {
        if (!QCallApplication.getInstance().isMainProcessRunning()) {

            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "msf: PhoneContactHandler pushPhoneContactSync isQcallProcessForeground=false return!");
            }
            return;
        }
        if (!QCallApplication.getInstance().isServiceProcess()) {
            return;
        }
        // A push stays in progress until setPushFinish is called, so overlapping triggers from
        // upload and update produce one push.
        if(pushing){
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "msf: PhoneContactHandler pushPhoneContactSync mPush=true return!");
            }
            return;
        }
        pushing = true;

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "msf： PhoneContactHandler pushPhoneContactSync");
        }
        PhoneContactManager2 contactManager2 = (PhoneContactManager2) QCallApplication.getInstance().getAppController().getManager(6);
        List contactlist = contactManager2.getCachePhoneContacts();
        // An empty cache still sends one message, marked both empty and total, so receivers learn
        // there are no contacts and finish their wait.
        if(contactlist.size() == 0){
            sendContactCacheToService(contactlist, System.currentTimeMillis(), 1, true, true);
        }else{
            // Example: 1234 contacts give mod=234 and task_count=1234/500+1=3, with pages [0,500),
            // [500,1000) and [1000,1234); 1000 contacts give mod=0 and task_count=2.
            int list_count = contactlist.size();
            int mod = list_count % pageSize;
            int task_count = mod >0 ? list_count/pageSize + 1 : list_count / pageSize;
            // One page id, the current time, is shared by all pages of this push, and page indexes
            // run from 1 to task_count.
            long new_taskid = System.currentTimeMillis();
            for(int i=1; i<=task_count; i++){
                if(mod==0){//没有余数
                    // subList returns views over contactlist; sendContactCacheToService copies
                    // each view into a new ArrayList before storing it.
                    List perpage = contactlist.subList((i-1)*pageSize, pageSize * i);
                    // Only the last page is flagged as total, which is what
                    // handleCachedContactsResponse waits for before signalling completion.
                    if(i==task_count){
                        sendContactCacheToService(perpage, new_taskid, i, false, true);
                    }else{
                        sendContactCacheToService(perpage, new_taskid, i, false, false);
                    }
                }else{//有余数的情况下
                    if(i==task_count){
                        List perpage = contactlist.subList((i-1)*pageSize, list_count);
                        sendContactCacheToService(perpage, new_taskid, i, false, true);
                    }else{
                        List perpage = contactlist.subList((i-1)*pageSize, pageSize * i);
                        sendContactCacheToService(perpage, new_taskid, i, false, false);
                    }
                }
            }
        }
    }

    /**
     * The two branches build the same message, except that the empty branch leaves out the page
     * index; each message is marked successful and dispatched to two process names.
     */
    private void sendContactCacheToService(List contactlist, long taskid, long index, boolean isempty, boolean isTotal){
        // Bundle.putParcelableArrayList needs an ArrayList, and a subList view is not one, hence
        // the copy.
        ArrayList local_phone_contact_cache = new ArrayList();
        local_phone_contact_cache.addAll(contactlist);
        if(isempty){
            FromServiceMsg fromServiceMsg = new FromServiceMsg(this.app.getAccountId(), "get_local_phone_contact_list_cache");
            fromServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
            fromServiceMsg.extraData.putLong("attr_key_page_id", taskid);
            fromServiceMsg.extraData.putBoolean("attr_key_empty", isempty);
            fromServiceMsg.extraData.putBoolean("attr_key_is_total", isTotal);
            fromServiceMsg.extraData.putParcelableArrayList("attr_local_phone_contact_cache", local_phone_contact_cache);
            fromServiceMsg.setMsgSuccess();
            // The same message goes to the main process and to the ":video" process.
            MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
            MsgQueue.dispatch("com.tencent.lightalk:video", null, fromServiceMsg);
        }else{
            FromServiceMsg fromServiceMsg = new FromServiceMsg(this.app.getAccountId(), "get_local_phone_contact_list_cache");
            fromServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
            fromServiceMsg.extraData.putLong("attr_key_page_id", taskid);
            fromServiceMsg.extraData.putBoolean("attr_key_empty", isempty);
            fromServiceMsg.extraData.putBoolean("attr_key_is_total", isTotal);
            fromServiceMsg.extraData.putLong("attr_key_page_index", index);
            fromServiceMsg.extraData.putParcelableArrayList("attr_local_phone_contact_cache", local_phone_contact_cache);
            fromServiceMsg.setMsgSuccess();
            MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
            MsgQueue.dispatch("com.tencent.lightalk:video", null, fromServiceMsg);
        }
    }

    /**
     * Until this runs, pushPhoneContactSync returns early after the first push.
     */
    public void setPushFinish(){
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "msf： PhoneContactHandler setPushFinsh mPush=false");
        }
        pushing = false;
    }

    /**
     * Sends a notifyServicePush command with push=true; handleCachedContactsResponse calls it when
     * the cache push fails or its final page arrives.
     */
    public void qcallChangeStatus() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "qcall: PhoneContactHandler qcallChangeStatus");
        }
        ToServiceMsg msg = newCallbackRequest("qcall_notify_service_push", null);
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
        msg.extraData.putBoolean("push", true);
        msg.setQCallCommand(QCallCommand.notifyServicePush);
        sendMsg(msg);
    }

    /**
     * Asks the service side to run an upload, passing the replace and upload-type-name flags;
     * onResponse only logs the reply to this command.
     */
    public void qcallUploadContact(boolean paramBoolean1, boolean paramBoolean2) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "qcall: PhoneContactHandler qcallUploadContact");
        }
        ToServiceMsg msg = newCallbackRequest("qcall_notify_msf_upload", null);
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
        msg.extraData.putBoolean("replace", paramBoolean1);
        msg.extraData.putBoolean(PhoneContactConstants.UPLOAD_TYPE_NAME, paramBoolean2);
        msg.setQCallCommand(QCallCommand.notifyServiceUpload);
        sendMsg(msg);
    }

    /**
     * Sends an empty ReqGetContactsV2 message under the getContactQcallFriend command, unlike
     * requestContactsV2, which fills offset, count and seq.
     */
    public void fetchContactQcallFriend() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "qcall: PhoneContactHandler fetchContactQcallFriend");
        }
        ToServiceMsg msg = createMsg("QCallContacts.ReqGetContactsV2");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
        msg.setQCallCommand(QCallCommand.getContactQcallFriend);
        sendPbMsg(msg);
    }

    public void fetchContactsIfDue() {
        long currentTimeMillis = System.currentTimeMillis();
        // Calls within 60000 ms of the last started fetch return without a request; the stamp is
        // set before sending, so a fetch in flight also blocks others.
        if (currentTimeMillis - this.lastFetchTimeStamp < 60000) {
            return;
        }

        this.lastFetchTimeStamp = currentTimeMillis;
        requestContactsV2();
    }

    /**
     * Each request carries the stored list seq, the current fetchOffset and fetchWantNum;
     * handleFetchContactsResponse calls this again for each following page.
     */
    private void requestContactsV2() {
        long seq = AdPrefs.getQCallContactsSeq();
        QCallContacts.ReqGetContactsV2 reqValue = new QCallContacts.ReqGetContactsV2();
        reqValue.offset.set(this.fetchOffset);
        reqValue.want_num.set(fetchWantNum);
        reqValue.seq.set(seq);
        ToServiceMsg msg = createMsg("QCallContacts.ReqGetContactsV2");
        MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", msg);
        msg.setQCallCommand(QCallCommand.useMsfCommand);
        msg.putWupBuffer(reqValue.toByteArray());
        sendPbMsg(msg);
    }


    /**
     * Asks the named process for its contact cache; the reply command
     * get_local_phone_contact_list_cache is handled by handleCachedContactsResponse.
     */
    public void getRemotePhoneContact(String paramString) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "qcall: PhoneContactHandler getRemotePhoneContact");
        }
        ToServiceMsg msg = newCallbackRequest("get_local_phone_contact_list_cache", null);
        MsfSdkUtils.addToMsgProcessName(paramString, msg);
        msg.setQCallCommand(QCallCommand.getPhoneContactCache);
        sendMsg(msg);
    }

    @Override
    public void onResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        // Commands outside allowedCmds are logged and dropped before any routing.
        if (isSupported(paramFromServiceMsg.getServiceCmd())) {
            QLog.d(TAG, 2, "cmdfilter error=" + paramFromServiceMsg.getServiceCmd());
            return;
        }
        String serviceCmd = paramFromServiceMsg.getServiceCmd();
        int result = paramFromServiceMsg.getResultCode();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("PhoneContactHandler onReceive FromServiceMsg(cmd=%s,resultCode=%d,uin=%s)", new Object[]{serviceCmd, Integer.valueOf(result), paramFromServiceMsg.getUin()}));
        }

        // Each command maps to one handler; qcall_notify_msf_upload is only logged, and allowed
        // commands without a branch here are ignored.
        if (paramFromServiceMsg.getServiceCmd().equals("QCallContacts.ReqUpdateContacts")) {
            handleUploadResponse(paramToServiceMsg, paramFromServiceMsg, paramObject);
        } else if (paramFromServiceMsg.getServiceCmd().equals("notify_handler_phone_contact_response")) {
            handleNotifyResponse(paramToServiceMsg, paramFromServiceMsg, paramObject);
        } else if (paramFromServiceMsg.getServiceCmd().equals("QCallContacts.ReqBindingInfo")) {
            handleBindingInfoResponse(paramToServiceMsg, paramFromServiceMsg, paramObject);
        } else if (paramFromServiceMsg.getServiceCmd().equals("qcall_notify_msf_upload")) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "msf: PhoneContactHandler  qcall_notify_msf_upload isSuccess" + paramFromServiceMsg.isSuccess());
            }
        } else if (paramFromServiceMsg.getServiceCmd().equals("QCallContacts.ReqGetContactsV2")) {
            handleFetchContactsResponse(paramToServiceMsg, paramFromServiceMsg, paramObject);
        } else if (paramFromServiceMsg.getServiceCmd().equals("get_local_phone_contact_list_cache")) {
            handleCachedContactsResponse(paramToServiceMsg, paramFromServiceMsg, paramObject);
        }
    }

    public void handleUploadResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        // A request without the attribute is treated as an update, so only requests tagged
        // VALUE_UPLOAD reach the full-upload handler.
        String str = (String) paramToServiceMsg.getAttribute("upload_type", PhoneContactConstants.VALUE_UPDATE);
        if (str.equals(PhoneContactConstants.VALUE_UPLOAD)) {
            handleUploadContactResponse(paramToServiceMsg, paramFromServiceMsg, paramObject);
        } else {
            handleUpdateContactResponse(paramToServiceMsg, paramFromServiceMsg, paramObject);
        }
    }

    /**
     * Four outcomes: transport failure sets status 5; an "is_empty" request sets status 3 and
     * counts as success; a decoded result of 0 sets status 2; any other result sets status 5. Each
     * outcome is reported with returnType 1 and TYPE_UPLOAD.
     */
    public void handleUploadContactResponse(ToServiceMsg req, FromServiceMsg resp, Object paramObject) {
        int networkType = NetworkUtils.getNetworkType(QCallApplication.getContext());
        int uploadSize = req.extraData.getInt(PhoneContactConstants.UPLOAD_SIZE);

        boolean uploadtypename = req.extraData.getBoolean(PhoneContactConstants.UPLOAD_TYPE_NAME, false);
        int returnType = 1;
        if (!resp.isSuccess()) {
            AdPrefs.setUploadContactStatus(5);
            notifyUploadResult(req, false, Integer.valueOf(returnType));
            dispatchResult(TYPE_UPLOAD, false, Boolean.valueOf(uploadtypename));
            // In these statistics calls the seventh argument is 0 on success and 1 on failure, and
            // the second-to-last argument is "0" here and "1" in the update handler.
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006221", "0X8006221", 1, 0, "" + uploadSize, "" + networkType, "0", "");
        } else if (req.extraData.getBoolean("is_empty", false)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "msf: PhoneContactHandler handleuploadPhoneContact null list");
            }
            AdPrefs.setUploadContactStatus(3);
            onUploadSuccess(false);
            notifyUploadResult(req, true, Integer.valueOf(returnType));
            dispatchResult(TYPE_UPLOAD, true, Boolean.valueOf(uploadtypename));
        } else {
            QCallContacts.RespUpdateContacts respUpdateContacts = new QCallContacts.RespUpdateContacts();
            try {
                // A parse failure is only logged; the code then reads result from whatever the
                // message holds.
                respUpdateContacts.mergeFrom((byte[]) paramObject);
            } catch (InvalidProtocolBufferMicroException protocolBufferMicroException) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "msf: PhoneContactHandler respUpdateContacts.mergeFrom error=" + protocolBufferMicroException.getMessage());
                }
            }
            int result_value = respUpdateContacts.result.getValue();
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "msf: PhoneContactHandler handleuploadPhoneContact result=" + result_value);
            }
            if (result_value == 0) {
                // is_first_upload comes from uploadPhoneContact's second argument and decides
                // which friend-handler call onUploadSuccess makes.
                boolean is_first_upload = req.extraData.getBoolean("is_first_upload", false);
                AdPrefs.setUploadContactStatus(2);
                onUploadSuccess(is_first_upload);
                notifyUploadResult(req, true, Integer.valueOf(returnType));
                dispatchResult(TYPE_UPLOAD, true, Boolean.valueOf(uploadtypename));
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006221", "0X8006221", 0, 0, "" + uploadSize, "" + networkType, "0", "");
            } else {
                AdPrefs.setUploadContactStatus(5);
                notifyUploadResult(req, false, Integer.valueOf(returnType));
                dispatchResult(TYPE_UPLOAD, false, Boolean.valueOf(uploadtypename));
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006221", "0X8006221", 1, 0, "" + uploadSize, "" + networkType, "0", "");
            }

        }
    }

    /**
     * Every branch sets status 2 and reports with returnType 2; only a transport failure also
     * calls dispatchResult, and only a result of 0 runs onUploadSuccess.
     */
    public void handleUpdateContactResponse(ToServiceMsg req, FromServiceMsg resp, Object paramObject) {
        int networkType = NetworkUtils.getNetworkType(QCallApplication.getContext());
        int uploadSize = req.extraData.getInt(PhoneContactConstants.UPLOAD_SIZE);
        int returnType = 2;
        if (!resp.isSuccess()) {
            AdPrefs.setUploadContactStatus(2);
            notifyUploadResult(req, false, Integer.valueOf(returnType));
            dispatchResult(TYPE_UPDATE, false, Boolean.valueOf(false));
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006221", "0X8006221", 1, 0, "" + uploadSize, "" + networkType, "1", "");
        } else {
            QCallContacts.RespUpdateContacts respUpdateContacts = new QCallContacts.RespUpdateContacts();
            try {
                respUpdateContacts.mergeFrom((byte[]) paramObject);
            } catch (InvalidProtocolBufferMicroException protocolBufferMicroException) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "msf: PhoneContactHandler respUpdateContacts.mergeFrom error=" + protocolBufferMicroException.getMessage());
                }
            }
            int result_value = respUpdateContacts.result.getValue();
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "msf: PhoneContactHandler handlerUpdatePhoneContact result=" + result_value);
            }
            if (result_value == 0) {
                AdPrefs.setUploadContactStatus(2);
                onUploadSuccess(false);
                notifyUploadResult(req, true, Integer.valueOf(returnType));
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006221", "0X8006221", 0, 0, "" + uploadSize, "" + networkType, "1", "");
            } else {
                AdPrefs.setUploadContactStatus(2);
                notifyUploadResult(req, false, Integer.valueOf(returnType));
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006221", "0X8006221", 1, 0, "" + uploadSize, "" + networkType, "1", "");
            }

        }
    }

    /**
     * Handles the local message built by notifyUploadResult: type 1, from the full-upload path,
     * maps to TYPE_UPLOAD, and any other type, such as 2 from the update path, maps to
     * TYPE_UPDATE.
     */
    public void handleNotifyResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        boolean isuccess = paramFromServiceMsg.extraData.getBoolean("isuccess");
        int type = paramFromServiceMsg.extraData.getInt("type");
        boolean uploadTypeName = paramFromServiceMsg.extraData.getBoolean(PhoneContactConstants.UPLOAD_TYPE_NAME, false);
        if (type == 1) {
            dispatchResult(TYPE_UPLOAD, isuccess, Boolean.valueOf(uploadTypeName));
        } else {
            dispatchResult(TYPE_UPDATE, isuccess, Boolean.valueOf(uploadTypeName));
        }
    }

    /**
     * Nothing happens unless the reply succeeds and its result is 0; the binding flags then choose
     * the sync path.
     */
    public void handleBindingInfoResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        if (paramFromServiceMsg.isSuccess()) {
            QCallContacts.RespBindingInfo respBindingInfo = new QCallContacts.RespBindingInfo();
            try {
                respBindingInfo.mergeFrom((byte[]) paramObject);
            } catch (InvalidProtocolBufferMicroException protocolBufferMicroException) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "msf: PhoneContactHandler RespBindingInfo.mergeFrom error=" + protocolBufferMicroException.getMessage());
                }
            }
            int result_value = respBindingInfo.result.getValue();
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "msf: PhoneContactHandler handleSearchDeviceInfo result=" + result_value);
            }
            if (result_value == 0) {
                boolean ishow = paramToServiceMsg.extraData.getBoolean("isshow", false);
                boolean in_guid_list = respBindingInfo.in_guid_list.get();
                boolean last_use = respBindingInfo.last_used.get();
                QLog.d(TAG, 2, "msf: PhoneContactHandler handleSearchDeviceInfo ishow=" + ishow + " in_guid_list=" + in_guid_list + " last_use=" + last_use);
                // Only a device that is in the list and was last used takes the incremental
                // update; every other combination runs a full upload with replace=true, and all
                // branches register the observer first.
                if (!in_guid_list && ishow) {
                    registerContactObserver();

                    uploadPhoneContact(true, false, false);

                } else if (in_guid_list && last_use) {
                    registerContactObserver();
                    updatePhoneContact();

                } else if (in_guid_list && (!last_use)) {

                    registerContactObserver();
                    uploadPhoneContact(true, false, false);
                } else {
                    registerContactObserver();
                    uploadPhoneContact(true, false, false);
                }
            }

        }
    }

    /**
     * Pages through the server contact list: each successful incomplete page advances the offset
     * and requests the next page, and the last page prunes stale entries and stores the list seq.
     */
    private void handleFetchContactsResponse(ToServiceMsg req, FromServiceMsg resp, Object paramObject) {
        if (!resp.isSuccess()) {
            notifyUploadResult(req, false, Boolean.valueOf(false));
            // A failure resets seq and offset, so the next fetch starts again from the first page
            // with seq 0.
            AdPrefs.setQCallContactsSeq(0L);
            this.fetchOffset=0;
        } else {
            QCallContacts.RespGetContactsV2 respGetContacts = new QCallContacts.RespGetContactsV2();
            try {
                respGetContacts.mergeFrom((byte[]) paramObject);
            } catch (InvalidProtocolBufferMicroException protocolBufferMicroException) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "msf: PhoneContactHandler respGetContacts.mergeFrom error=" + protocolBufferMicroException.getMessage());
                }
            }
            int result_value = respGetContacts.result.getValue();
            long list_seq = respGetContacts.seq.get();
            QLog.d(TAG, 2, "msf: PhoneContactHandler handleFetchPhoneFriendList result=" + result_value + " list_seq=" + list_seq);

            if (result_value == 0) {
                PhoneContactManager2 contactManager2 = (PhoneContactManager2) this.qcallApp.getAppController().getManager(6);
                FriendManager friendManager = (FriendManager) QCallDataCenter.getInstance().getManager(0);
                boolean complete_flag  = respGetContacts.complete_flag.get();
                int contact_size = respGetContacts.contact_list.size();
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "msf: PhoneContactHandler handleFetchPhoneFriendList size:" + contact_size);
                }
                for (int i = 0; i < contact_size; i++) {
                    QCallContacts.ContactsV2 contactsV2 = (QCallContacts.ContactsV2) respGetContacts.contact_list.get(i);
                    // Ids are turned into strings so they can be collected and matched by
                    // clearStaleUins.
                    String qcallid = com.tencent.qphone.base.util.AccountUtil.uinToString(contactsV2.qcall_id.get());
                    fetchedQcallIds.put(qcallid, qcallid);
                    // The flag is true only while fetchOffset is below fetchWantNum, which means
                    // only on the first page, at offset 0; pages at offsets 300 and 600 pass
                    // false.
                    contactManager2.updateContactFromServer(contactsV2, this.fetchOffset<fetchWantNum);
                }
                if (complete_flag) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "msf: PhoneContactHandler handleFetchPhoneFriendList result=0  isOver=true offset=" + this.fetchOffset);
                    }
                    this.fetchOffset = 0;
                    // Entries whose ids did not appear on any page of this fetch are cleared, and
                    // the set is then emptied for the next fetch.
                    contactManager2.clearStaleUins(fetchedQcallIds);
                    fetchedQcallIds.clear();
                    AdPrefs.setQCallContactsSeq(list_seq);
                    notifyUploadResult(req, true, Boolean.valueOf(true));
                } else {
                    // With fetchWantNum=300, the offset goes 0, 300, 600 over successive
                    // incomplete pages.
                    this.fetchOffset += fetchWantNum;
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "msf: PhoneContactHandler handleFetchPhoneFriendList result=0 isOver=false offset=" + this.fetchOffset);
                    }
                    AdPrefs.setQCallContactsSeq(list_seq);
                    notifyUploadResult(req, true, Boolean.valueOf(false));
                    // The next page is requested directly, so the 60000 ms throttle of
                    // fetchContactsIfDue does not apply between pages.
                    requestContactsV2();
                }
            } else {
                // A non-zero result discards the ids collected so far and resets seq and offset,
                // so paging restarts from the beginning next time.
                fetchedQcallIds.clear();
                AdPrefs.setQCallContactsSeq(0L);
                notifyUploadResult(req, false, Boolean.valueOf(false));
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "msf: PhoneContactHandler handleFetchPhoneFriendList result=" + result_value + " isOver=false offset=" + this.fetchOffset);
                }
                this.fetchOffset = 0;
            }
        }
    }

    /**
     * Records the upload time. The first upload notifies the friend handler through
     * updateFirstRegTimeStamp, and any later success refreshes the QCall friend list. A throttled contact
     * fetch follows in both cases.
     */
    private void onUploadSuccess(boolean isFirstUpload) {
        AdPrefs.setUploadContactsTime(System.currentTimeMillis());
        if (isFirstUpload) {
            FriendHandler friendHandler = (FriendHandler) this.app.getAppController().getHandler(1);
            friendHandler.updateFirstRegTimeStamp();
        } else {
            FriendHandler friendHandler = (FriendHandler) this.app.getAppController().getHandler(1);
            friendHandler.requestQCallFriendList(true);
        }
        fetchContactsIfDue();
    }

    private void handleCachedContactsResponse(ToServiceMsg req, FromServiceMsg resp, Object paramObject) {
        PhoneContactManager3 contactManager3;
        // The keys match those written by sendContactCacheToService; a missing page index (empty
        // push) reads as 0, the Bundle default.
        boolean isEmpty = resp.extraData.getBoolean("attr_key_empty");
        boolean isTotal = resp.extraData.getBoolean("attr_key_is_total");
        long taskId = resp.extraData.getLong("attr_key_page_id");
        long index = resp.extraData.getLong("attr_key_page_index");
        ArrayList localContacts = resp.extraData.getParcelableArrayList("attr_local_phone_contact_cache");
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "qcall: PhoneContactHandler handlegetPhoneContactCache  isEmpty="
                    + isEmpty + " isTotal=" + isTotal + " taskId=" + taskId + " index=" + index + "  isSuccess=" + resp.isSuccess());
        }
        // A missing list or a failed message ends the wait with a service notification and a
        // TYPE_CACHE failure.
        if (localContacts == null || !resp.isSuccess()) {
            qcallChangeStatus();
            dispatchResult(TYPE_CACHE, false, Boolean.valueOf(false));
        } else {
            contactManager3 = (PhoneContactManager3) this.qcallApp.getAppController().getManager(15);

            // An empty push replaces everything as a first and total page; otherwise only page
            // index 1 is treated as the first page, and isTotal marks the last.
            if(isEmpty){
                contactManager3.setAllPhoneContacts(localContacts, true, true);
            }else{
                contactManager3.setAllPhoneContacts(localContacts, index==1, isTotal);
            }

        }
        // The final page signals completion with a TYPE_CACHE success, after its contacts have
        // been stored.
        if (isTotal) {
            qcallChangeStatus();
            dispatchResult(TYPE_CACHE, true, Boolean.valueOf(true));
        }
    }



    /**
     * Builds a local reply to req and routes it by command: upload and update outcomes become a
     * notify message, and fetch outcomes reset the fetch throttle and schedule a cache refresh.
     * For ReqUpdateContacts the extra must end up as an Integer type; for ReqGetContactsV2 it must
     * be a Boolean meaning the fetch is over.
     */
    private void notifyUploadResult(ToServiceMsg req, boolean isSuccess, Object extra) {
        ToServiceMsg originalReq = req;
        // A null request, as on the empty-upload path, is replaced by a fresh ReqUpdateContacts
        // message, so the notify branch below runs.
        if (originalReq == null) {
            originalReq = createMsg("QCallContacts.ReqUpdateContacts");
            MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", originalReq);
            originalReq.setQCallCommand(QCallCommand.useMsfCommand);
        }
        String serviceCmd = originalReq.getServiceCmd();
        FromServiceMsg fromServiceMsg = MsfServiceMsgs.createFromServiceMsg(originalReq);
        Object realExtra = extra;
        // An Object[] extra carries {uploadTypeName, type}
        if (extra != null && (extra instanceof Object[])) {
            Object[] extraArray = (Object[]) extra;
            boolean isUploadTypeName = ((Boolean) extraArray[0]).booleanValue();
            int uploadType = ((Integer) extraArray[1]).intValue();
            // Written into the request's extras so that the notify branch below reads it back from
            // there.
            originalReq.extraData.putBoolean(PhoneContactConstants.UPLOAD_TYPE_NAME, isUploadTypeName);
            realExtra = Integer.valueOf(uploadType);
        }
        if ("QCallContacts.ReqUpdateContacts".equals(serviceCmd)) {
            // Rewrites the command so that, when the message reaches onResponse, it is routed to
            // handleNotifyResponse.
            fromServiceMsg.setServiceCmd("notify_handler_phone_contact_response");
            boolean uploadTypeName = originalReq.extraData.getBoolean(PhoneContactConstants.UPLOAD_TYPE_NAME, false);
            fromServiceMsg.extraData.putBoolean(PhoneContactConstants.UPLOAD_TYPE_NAME, uploadTypeName);
            fromServiceMsg.extraData.putBoolean("isuccess", isSuccess);
            fromServiceMsg.extraData.putInt("type", ((Integer) realExtra).intValue());
            fromServiceMsg.setMsgSuccess();
            onPush(fromServiceMsg);
        } else if ("QCallContacts.ReqGetContactsV2".equals(serviceCmd)) {
            boolean isOver = ((Boolean) extra).booleanValue();
            // Failure or a finished fetch clears the throttle stamp, so the next
            // fetchContactsIfDue starts at once; a successful middle page keeps it.
            if(!isSuccess || isOver){
                this.lastFetchTimeStamp = 0;
            }
            // The refresh task is posted 3000 ms later on the main looper after every fetch page,
            // failed or not.
            Handler handler = new Handler(this.qcallApp.getMainLooper());
            handler.postDelayed(new CacheRefreshTask(this), 3000);
        }
    }



    @Override
    protected Class getObserverClass() {
        return EventDispatchAdapter.class;
    }

    @Override
    protected boolean isSupported(String serviceCmd) {
        // Built on first use; the set contains every command name handled in onResponse plus a few
        // cache commands without a branch there.
        if (this.allowedCmds == null) {
            this.allowedCmds = new HashSet();
            this.allowedCmds.add("QCallContacts.ReqUpdateContacts");
            this.allowedCmds.add("notify_handler_phone_contact_response");
            this.allowedCmds.add("QCallContacts.ReqBindingInfo");
            this.allowedCmds.add("qcall_notify_msf_upload");
            this.allowedCmds.add("qcall_notify_service_push");
            this.allowedCmds.add("QCallContacts.ReqGetContactsV2");
            this.allowedCmds.add("get_phone_contact_list_cache");
            this.allowedCmds.add("update_phone_contact_list_cache");
            this.allowedCmds.add("get_local_phone_contact_list_cache");
        }
        // true means the command is filtered out
        return !this.allowedCmds.contains(serviceCmd);
    }

    /**
     * Removes from the phone's address book the raw contacts of the given account type, such as
     * the entries this app added under its own account.
     */
    public void deleteContact(String accountType) {
        // A failing delete, for example a SecurityException when the app lacks permission to write
        // contacts, is logged and not rethrown.
        try {
            this.app.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                    ContactsContract.RawContacts.ACCOUNT_TYPE + "=?", new String[]{accountType});
        } catch (RuntimeException e) {
            QLog.w(TAG, 1, "deleteContact failed", e);
        }
    }

    /**
     * Works only in the service process; it replaces any earlier observer and watches phone-number
     * rows and their descendants, with callbacks on the main looper and registration errors
     * ignored.
     */
    public void registerContactObserver() {
        if (QCallApplication.getInstance().isServiceProcess()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "registContentObserver");
            }
            unregisterContentObservers();
            this.contactObserver = new ContactObserver(this, new Handler(this.app.getMainLooper()));
            try {
                this.app.getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true, this.contactObserver);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Can be called repeatedly: it does nothing once the field is null, and unregister errors are
     * ignored.
     */
    public void unregisterContentObservers() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "unRegistContentObservers");
        }
        if (this.contactObserver != null) {
            try {
                this.app.getContentResolver().unregisterContentObserver(this.contactObserver);
            } catch (Throwable th) {
            }
            this.contactObserver = null;
        }
    }

    /**
     * The callback-number check runs only when contact upload is not forbidden.
     */
    public void checkCallBackPhone() {
        if (this.forbidUploadContact) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "checkCallBackPhone  getIsForbidUploadContact = true  return!");
            }
        } else {
            CallbackNumberManager.checkCallBackPhone();
        }
    }

    /**
     * Clears any observer left from earlier use; registration happens later, on upload, update or
     * the binding reply.
     */
    @Override
    public void onInit() {
        unregisterContentObservers();
    }
}

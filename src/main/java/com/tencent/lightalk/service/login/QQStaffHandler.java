/*
 * Drives the QQ side of the account: QQ password login with a picture code, querying and making
 * the link between a QQ number and this app's account, verifying a new mobile number, and binding,
 * rebinding or unbinding QQ by qcall id. Each of the twelve Msf.QCall.QQStaff request methods
 * first swaps in the caller's ResultCallback as the sole listener, then hands a ToServiceMsg to
 * MsfService.getCore(). The reply comes back into onResponse, is matched by its MsfCommand,
 * unpacked from its attributes and passed to dispatchResult under an EVENT_ id with a fixed
 * Object[] payload. The oidb bind, rebind and unbind requests and the bind-status upload send
 * protobuf bodies under a service command instead, and onResponse routes their replies, plus three
 * notify commands, by that command string. Successful bind and unbind handling and the notifies
 * rewrite the SimpleAccount held by QCallApplication, and tokens, qid and QQ numbers from some
 * replies are cached in fields for the getters.
 */
package com.tencent.lightalk.service.login;

import android.content.Intent;

import com.tencent.lightalk.NotificationActivity;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.app.UiStatusFacade;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.msf.sdk.MsfCommand;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.util.HashSet;
import java.util.Set;

import oicq.wlogin_sdk.tools.ErrMsg;

import tencent.im.im_service.common.imsvc_common;
import tencent.im.im_service.stat_bindqq.svccmd_im_status_stat_bindqq;
import tencent.im.oidb.cmd0x638.oidb_0x638;
import tencent.im.oidb.cmd0x639.oidb_0x639;
import tencent.im.oidb.cmd0x63a.oidb_0x63a;
import tencent.im.oidb.oidb_sso;

/**
 * Extends BusinessHandler and overrides onResponse, getObserverClass and isSupported; every other
 * member is added here.
 */
public class QQStaffHandler extends BusinessHandler {
    /**
     * Event ids are the first argument to dispatchResult, and each one fixes the order of its
     * Object[] payload, which listeners read by index. This one carries isSuccess, ret, qqUin,
     * hasQid and qid from a wt_QCall_QueryQQBinding reply.
     */
    public static final int EVENT_BINDING_QUERY = 0;

    /**
     * Payload: isSuccess, ret, errMsg string, qqUin, then the mobiles String array, which stays
     * null when the reply has none.
     */
    public static final int EVENT_BINDING_CONTACTS = 1;

    /**
     * Payload: isSuccess, ret, msg, qqUin, oldQqUin, qid and the notify mobile string.
     */
    public static final int EVENT_BINDING_DO = 2;

    /**
     * Payload: isSuccess, ret, qqUin, mobile (null when absent) and an ErrMsg object (null when
     * absent).
     */
    public static final int EVENT_LOGIN_VIA_QQ = 3;

    /**
     * Payload: isSuccess, ret, mobile, msgCnt, timeLimit and ErrMsg; the count and time limit are
     * -1 when the reply omits them.
     */
    public static final int EVENT_NEW_MOBILE_SUBMIT = 4;

    /**
     * Same six-entry layout as EVENT_NEW_MOBILE_SUBMIT, filled from the
     * wt_QCall_NewMobileSubmitOld reply.
     */
    public static final int EVENT_NEW_MOBILE_SUBMIT_OLD = 5;

    /**
     * Payload: isSuccess, ret, mobile, isOld flag, msgCode and ErrMsg.
     */
    public static final int EVENT_NEW_MOBILE_VERIFY = 6;

    /**
     * Same six-entry layout as EVENT_NEW_MOBILE_SUBMIT, filled from the wt_QCall_NewMobileRefresh
     * reply.
     */
    public static final int EVENT_NEW_MOBILE_REFRESH = 7;

    /**
     * Payload: isSuccess, ret and mobile.
     */
    public static final int EVENT_DELETE_ACCOUNT = 8;

    /**
     * Shared by the wt_loginAuth and wt_CheckPictureAndGetSt replies, so one listener sees both
     * the password step and the picture-code step; the payload has ten entries ending in the
     * verify image and note.
     */
    public static final int EVENT_LOGIN_AUTH = 9;

    /**
     * Payload: isSuccess, qid, result, errorMsg, reentrant result and reentrant message; the
     * failure path sends qid -1, reentrant result -1 and an empty message.
     */
    public static final int EVENT_BIND_BY_QCALL_ID = 10; // 根据qcallId绑定QQ

    /**
     * Success payload: isSuccess, qid, result, errorMsg; the failure payload adds a fifth entry,
     * an empty string.
     */
    public static final int EVENT_REBIND_BY_QCALL_ID = 11; //二次绑定qcall id

    /**
     * Payload: isSuccess, qid, result, errorMsg; sent both by handleUnbindQQResponse and by
     * handlePushUnbindQQAccount.
     */
    public static final int EVENT_UNBIND_QQ = 12; // 解绑QQ

    /**
     * Payload: isSuccess, ret, message, verify image bytes (null when absent) and verify note.
     */
    public static final int EVENT_REFRESH_PICTURE = 13; // req refresh picture data

    public static final int EVENT_ACCOUNT_ERROR = 14;

    /**
     * Sent with an empty payload from handleNotifySimpleAccount when the account's bind error code
     * becomes 1 or 2.
     */
    public static final int EVENT_BIND_FAILED = 15; //绑定状态错误时通知界面绑定失败

    /**
     * Sent with an empty payload from handleNotifySimpleAccount after a notify_to_qcall_qq leaves
     * bind error code 0.
     */
    public static final int EVENT_BOUND_QQ = 16; //qcall也绑定qq成功

    private static final String LOG_TAG = "QQStaffHandler";

    /**
     * The one listener registered through setBindObserver; each Msf.QCall.QQStaff request method
     * replaces it with its own callback.
     */
    private ResultCallback bindObserver;

    /**
     * Set from the last login-auth or picture-code reply; null before any such reply and also when
     * that reply lacks the A2 attribute.
     */
    private byte[] a2;

    /**
     * Set together with a2 from the same reply and nulled the same way.
     */
    private byte[] st;

    private byte[] stKey;

    /**
     * Set from the last binding-query reply; false before one arrives or when the reply lacks
     * hasQid.
     */
    private boolean hasQid;

    /**
     * 0 before any binding-query reply, -1 after a reply that lacks the qid attribute.
     */
    private long qid;

    /**
     * Set from the last login-auth or picture-code reply; -1 when that reply lacks qqUin.
     */
    private long qqUin;

    /**
     * Set from the last DoQQBinding reply whatever its ret; -1 when the reply lacks oldQqUin.
     */
    private long oldQqUin;

    /**
     * 支持处理的cmd名称集合
     */
    protected Set filteredCmds;

    public QQStaffHandler(QCallApplication app) {
        super(app);
    }

    /**
     * Hands WtLoginCallbackAdapter.class to the BusinessHandler base as this handler's observer
     * class.
     */
    @Override
    protected Class getObserverClass() {
        return WtLoginCallbackAdapter.class;
    }

    /**
     * Works in two stages: a switch on the MsfCommand for replies to the Msf.QCall.QQStaff
     * requests, then a route on the service command string for oidb replies, the bind-status reply
     * and notifies. Both stages run for every non-null rsp, so a reply handled by the switch still
     * passes the command check below.
     */
    @Override
    public void onResponse(ToServiceMsg req, FromServiceMsg rsp, Object data) {
        // A null reply returns before either stage, so no listener hears anything for it.
        if (rsp == null) {
            QLog.d(LOG_TAG, 1, "onReceive: resp is null");
            return;
        }

        MsfCommand cmd = rsp.getMsfCommand();
        // Replies of the messaging server and the notifies carry no MSF command; they only go
        // through the second stage.
        if (cmd != null) switch (cmd) {
            case wt_loginAuth:
            case wt_CheckPictureAndGetSt: {
                // Locals start at sentinels and keep them when the matching attribute is missing;
                // a reply with no ret attribute reaches listeners as ret -1.
                long qqUin = -1;
                int ret = -1;
                ErrMsg lastError = null;
                byte[] mA2 = null;
                byte[] mSt = null;
                byte[] mStKey = null;
                int ssoSeq = -1;
                byte[] verifyimage = null;
                String verifyNote = null;

                if (rsp.getAttributes().get("ret") != null) {
                    ret = (Integer) rsp.getAttributes().get("ret");
                }
                if (rsp.getAttributes().get("lastError") != null) {
                    lastError = (ErrMsg) rsp.getAttributes().get("lastError");
                }
                if (rsp.getAttributes().get("qqUin") != null) {
                    // Here qqUin arrives as a String and is parsed, while the other replies carry
                    // it as a Long; a non-numeric string throws NumberFormatException out of
                    // onResponse before anything is dispatched.
                    qqUin = Long.parseLong((String) rsp.getAttributes().get("qqUin"));
                }
                if (rsp.getAttributes().get("A2") != null) {
                    mA2 = (byte[]) rsp.getAttributes().get("A2");
                }
                if (rsp.getAttributes().get("ST") != null) {
                    mSt = (byte[]) rsp.getAttributes().get("ST");
                }
                if (rsp.getAttributes().get("ST_Key") != null) {
                    mStKey = (byte[]) rsp.getAttributes().get("ST_Key");
                }
                if (rsp.getAttributes().get("ssoSeq") != null) {
                    ssoSeq = (Integer) rsp.getAttributes().get("ssoSeq");
                }
                if (rsp.getAttributes().get("verifyimage") != null) {
                    verifyimage = (byte[]) rsp.getAttributes().get("verifyimage");
                }
                // verifyNote falls back to an empty string, so listeners of this event never get a
                // null note.
                if (rsp.getAttributes().get("verifyNote") != null) {
                    verifyNote = (String) rsp.getAttributes().get("verifyNote");
                } else {
                    verifyNote = "";
                }
                // The cache is overwritten on every reply to either command, success or not, so
                // after a failed reply the getters return null tokens and qqUin -1.
                this.a2 = mA2;
                this.st = mSt;
                this.stKey = mStKey;
                this.qqUin = qqUin;
                // The transport result rsp.isSuccess() and the server's ret travel as separate
                // entries; a listener should check both.
                dispatchResult(QQStaffHandler.EVENT_LOGIN_AUTH, true, new Object[] {
                        rsp.isSuccess(), ret, lastError, qqUin, mA2, mSt, mStKey, ssoSeq, verifyimage, verifyNote
                });
            }
                break;
            // Attributes here are read as Long and Boolean, so a reply carrying other types throws
            // ClassCastException.
            case wt_QCall_QueryQQBinding: {
                int ret = -1;
                long qqUin = -1;
                boolean hasQid = false;
                long qid = -1;
                if (rsp.getAttributes().get("ret") != null) {
                    ret = (Integer) rsp.getAttributes().get("ret");
                }
                if (rsp.getAttributes().get("qqUin") != null) {
                    qqUin = (Long) rsp.getAttributes().get("qqUin");
                }
                if (rsp.getAttributes().get("hasQid") != null) {
                    hasQid = (Boolean) rsp.getAttributes().get("hasQid");
                }
                if (rsp.getAttributes().get("qid") != null) {
                    qid = (Long) rsp.getAttributes().get("qid");
                }
                // hasQid and qid are cached from this reply and also go to listeners.
                this.hasQid = hasQid;
                this.qid = qid;
                dispatchResult(QQStaffHandler.EVENT_BINDING_QUERY, true, new Object[] {
                        rsp.isSuccess(), ret, qqUin, hasQid, qid
                });
            }
                break;
            case wt_QCall_QueryQQContacts: {
                int ret = -1;
                long qqUin = -1;
                String errMsg = "";
                String[] mobiles = null;
                if (rsp.getAttributes().get("ret") != null) {
                    ret = (Integer) rsp.getAttributes().get("ret");
                }
                if (rsp.getAttributes().get("errMsg") != null) {
                    errMsg = (String) rsp.getAttributes().get("errMsg");
                } else {
                    errMsg = "";
                }
                if (rsp.getAttributes().get("qqUin") != null) {
                    qqUin = (Long) rsp.getAttributes().get("qqUin");
                }
                if (rsp.getAttributes().get("mobiles") != null) {
                    // mobiles keeps null when absent, so a listener must check it before reading
                    // the array.
                    mobiles = (String[]) rsp.getAttributes().get("mobiles");
                }
                dispatchResult(QQStaffHandler.EVENT_BINDING_CONTACTS, true, new Object[] {
                        rsp.isSuccess(), ret, errMsg, qqUin, mobiles
                });
            }
                break;
            case wt_QCall_DoQQBinding: {
                int ret = -1;
                String msg = "";
                long qqUin = -1;
                long oldQqUin = -1;
                long qid = -1;
                String notifyMobile = "";
                if (rsp.getAttributes().get("ret") != null) {
                    ret = (Integer) rsp.getAttributes().get("ret");
                }
                if (rsp.getAttributes().get("msg") != null) {
                    msg = (String) rsp.getAttributes().get("msg");
                }
                if (rsp.getAttributes().get("qqUin") != null) {
                    qqUin = (Long) rsp.getAttributes().get("qqUin");
                }
                if (rsp.getAttributes().get("oldQqUin") != null) {
                    oldQqUin = (Long) rsp.getAttributes().get("oldQqUin");
                }
                if (rsp.getAttributes().get("qid") != null) {
                    qid = (Long) rsp.getAttributes().get("qid");
                }
                if (rsp.getAttributes().get("mobile") != null) {
                    notifyMobile = (String) rsp.getAttributes().get("mobile");
                }

                // Cached before ret is checked, so a failed bind reply still replaces the previous
                // oldQqUin.
                this.oldQqUin = oldQqUin;

                // Only ret 0 uploads bind status 0x01 for the QQ number, converted with
                // uinToString; the event below is dispatched for every ret.
                if (ret == 0) {
                    // 绑定成功上报状态
                    this.uploadBindStatus(0x01, com.tencent.qphone.base.util.AccountUtil.uinToString(qqUin));
                }
                dispatchResult(QQStaffHandler.EVENT_BINDING_DO, true, new Object[] {
                        rsp.isSuccess(), ret, msg, qqUin, oldQqUin, qid, notifyMobile
                });
            }
                break;
            case wt_QCall_LoginViaQQ: {
                int ret = -1;
                long qqUin = -1;
                String mobile = null;
                ErrMsg errMsg = null;
                if (rsp.getAttributes().get("ret") != null) {
                    ret = (Integer) rsp.getAttributes().get("ret");
                }
                if (rsp.getAttributes().get("qqUin") != null) {
                    qqUin = (Long) rsp.getAttributes().get("qqUin");
                }
                if (rsp.getAttributes().get("mobile") != null) {
                    mobile = (String) rsp.getAttributes().get("mobile");
                }
                if (rsp.getAttributes().get("errMsg") != null) {
                    errMsg = (ErrMsg) rsp.getAttributes().get("errMsg");
                }
                dispatchResult(QQStaffHandler.EVENT_LOGIN_VIA_QQ, true, new Object[] {
                        rsp.isSuccess(), ret, qqUin, mobile, errMsg
                });
            }
                break;
            case wt_QCall_NewMobileSubmit: {
                int ret = -1;
                String mobile = "";
                int msgCnt = -1;
                int timeLimit = -1;
                ErrMsg errMsg = null;
                if (rsp.getAttributes().get("ret") != null) {
                    ret = (Integer) rsp.getAttributes().get("ret");
                }
                if (rsp.getAttributes().get("mobile") != null) {
                    mobile = (String) rsp.getAttributes().get("mobile");
                }
                if (rsp.getAttributes().get("msgCnt") != null) {
                    msgCnt = (Integer) rsp.getAttributes().get("msgCnt");
                }
                if (rsp.getAttributes().get("timeLimit") != null) {
                    timeLimit = (Integer) rsp.getAttributes().get("timeLimit");
                }
                if (rsp.getAttributes().get("errMsg") != null) {
                    errMsg = (ErrMsg) rsp.getAttributes().get("errMsg");
                }

                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2,
                            "QQStaffHandler onRecevier wt_QCall_NewMobileSubmit ret=" + ret + " moblie=" + mobile);
                }
                dispatchResult(QQStaffHandler.EVENT_NEW_MOBILE_SUBMIT, true, new Object[] {
                        rsp.isSuccess(), ret, mobile, msgCnt, timeLimit, errMsg
                });
            }
                break;

            case wt_QCall_NewMobileSubmitOld: {
                int ret = -1;
                String mobile = "";
                int msgCnt = -1;
                int timeLimit = -1;
                ErrMsg errMsg = null;
                if (rsp.getAttributes().get("ret") != null) {
                    ret = (Integer) rsp.getAttributes().get("ret");
                }
                if (rsp.getAttributes().get("mobile") != null) {
                    mobile = (String) rsp.getAttributes().get("mobile");
                }
                if (rsp.getAttributes().get("msgCnt") != null) {
                    msgCnt = (Integer) rsp.getAttributes().get("msgCnt");
                }
                if (rsp.getAttributes().get("timeLimit") != null) {
                    timeLimit = (Integer) rsp.getAttributes().get("timeLimit");
                }
                if (rsp.getAttributes().get("errMsg") != null) {
                    errMsg = (ErrMsg) rsp.getAttributes().get("errMsg");
                }

                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2, "QQStaffHandler onRecevier wt_QCall_NewMobileSubmitOld ret=" + ret
                            + " moblie=" + mobile);
                }
                dispatchResult(QQStaffHandler.EVENT_NEW_MOBILE_SUBMIT_OLD, true, new Object[] {
                        rsp.isSuccess(), ret, mobile, msgCnt, timeLimit, errMsg
                });
            }
                break;
            case wt_QCall_NewMobileVerify: {
                int ret = -1;
                String mobile = "";
                // A reply without isOldMobile counts as a new number, because isOld starts false.
                boolean isOld = false;
                String msgCode = "";
                ErrMsg errMsg = null;
                if (rsp.getAttributes().get("ret") != null) {
                    ret = (Integer) rsp.getAttributes().get("ret");
                }
                if (rsp.getAttributes().get("mobile") != null) {
                    mobile = (String) rsp.getAttributes().get("mobile");
                }
                if (rsp.getAttributes().get("isOldMobile") != null) {
                    isOld = (Boolean) rsp.getAttributes().get("isOldMobile");
                }
                if (rsp.getAttributes().get("msgCode") != null) {
                    msgCode = (String) rsp.getAttributes().get("msgCode");
                }
                if (rsp.getAttributes().get("errMsg") != null) {
                    errMsg = (ErrMsg) rsp.getAttributes().get("errMsg");
                }

                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2, "QQStaffHandler onRecevier wt_QCall_NewMobileVerify ret=" + ret
                            + " isOld=" + isOld + " moblie=" + mobile);
                }

                // 当返回成功且并非为旧号码时，更新并通知要绑定的新号码
                if (!isOld) {
                    // With ret 0 for a new number, the verified mobile becomes the account phone
                    // while the QQ number (null) and bind code (-1) stay as they are, then a
                    // notify_to_qcall_phone push with status -1 is built from req.
                    if (ret == 0) {
                        this.updateSimpleAccount(null, mobile, -1);
                        this.notifyQCallBindResult(req, false, mobile, -1);
                    }
                }

                // Dispatched for every ret and after any account update above, so a listener
                // reading the account here sees the new phone number.
                dispatchResult(QQStaffHandler.EVENT_NEW_MOBILE_VERIFY, true, new Object[] {
                        rsp.isSuccess(), ret, mobile, isOld, msgCode, errMsg
                });
            }
                break;
            case wt_QCall_NewMobileRefresh: {
                int ret = -1;
                String mobile = "";
                int msgCnt = -1;
                int timeLimit = -1;
                ErrMsg errMsg = null;
                if (rsp.getAttributes().get("ret") != null) {
                    ret = (Integer) rsp.getAttributes().get("ret");
                }
                if (rsp.getAttributes().get("mobile") != null) {
                    mobile = (String) rsp.getAttributes().get("mobile");
                }
                if (rsp.getAttributes().get("msgCnt") != null) {
                    msgCnt = (Integer) rsp.getAttributes().get("msgCnt");
                }
                if (rsp.getAttributes().get("timeLimit") != null) {
                    timeLimit = (Integer) rsp.getAttributes().get("timeLimit");
                }
                if (rsp.getAttributes().get("errMsg") != null) {
                    errMsg = (ErrMsg) rsp.getAttributes().get("errMsg");
                }

                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2,
                            "QQStaffHandler onRecevier wt_QCall_NewMobileRefresh ret=" + ret + " moblie=" + mobile);
                }
                dispatchResult(QQStaffHandler.EVENT_NEW_MOBILE_REFRESH, true, new Object[] {
                        rsp.isSuccess(), ret, mobile, msgCnt, timeLimit, errMsg
                });
            }
                break;
            case wt_QCall_DeleteAccount: {
                int ret = -1;
                String mobile = "";
                if (rsp.getAttributes().get("ret") != null) {
                    ret = (Integer) rsp.getAttributes().get("ret");
                }
                if (rsp.getAttributes().get("mobile") != null) {
                    mobile = (String) rsp.getAttributes().get("mobile");
                }
                dispatchResult(QQStaffHandler.EVENT_DELETE_ACCOUNT, true, new Object[] {
                        rsp.isSuccess(), ret, mobile
                });

            }
                break;

            // The verify note and message default to empty strings, while the image bytes stay
            // null when the reply has none.
            case wt_RefreshPictureData: {
                int ret = -1;
                int ssoSeq = -1;
                byte[] mVerifyPicData = null;
                String verifyNote = "";
                String mErrMsg = "";

                if (rsp.getAttributes().get("ret") != null) {
                    ret = (Integer) rsp.getAttributes().get("ret");
                }
                if (rsp.getAttributes().get("ssoSeq") != null) {
                    ssoSeq = (Integer) rsp.getAttributes().get("ssoSeq");
                }
                if (rsp.getAttributes().get("verifyimage") != null) {
                    mVerifyPicData = (byte[]) rsp.getAttributes().get("verifyimage");
                }
                if (rsp.getAttributes().get("verifyNote") != null) {
                    verifyNote = (String) rsp.getAttributes().get("verifyNote");
                }
                if (rsp.getAttributes().get("msg") != null) {
                    mErrMsg = (String) rsp.getAttributes().get("msg");
                }
                dispatchResult(QQStaffHandler.EVENT_REFRESH_PICTURE, true, new Object[] {
                        rsp.isSuccess(), ret, mErrMsg, mVerifyPicData, verifyNote
                });

            }

            default:
                break;
        }

        // Reached for every non-null reply, including those handled by the switch. A null service
        // command is not in the set, so isSupported returns true and the reply is only logged.
        String cmdName = rsp.getServiceCmd();

        // isSupported is true for commands outside filteredCmds, so this branch only logs; only
        // the seven listed commands reach the else branch and its routing.
        if (isSupported(cmdName)) {
            // 不支持的包不捕获
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "cmdfilter error=" + cmdName);
            }
        } else {
            // resultCode only feeds the log line below; the handlers read success from rsp
            // themselves.
            int resultCode = rsp.getResultCode();
            if (QLog.isColorLevel()) {
                QLog.i(LOG_TAG, 2, String.format("onReceive FromServiceMsg(cmd=%s,resultCode=%d)", cmd, resultCode));
            }

            // The three oidb handlers read the newqquin attribute back from req, which is the
            // ToServiceMsg built by the matching bind, rebind or unbind method. The three notify
            // commands all go to handleNotifySimpleAccount, which branches on the command again.
            if (cmdName.equals("QcallOidbSvc.0x6a3_1")) {
                //绑定QQ返回
                this.handleBindQQResponse(req, rsp, data);
            } else if (cmdName.equals("QcallOidbSvc.0x638_1")) {
                // qq和qcall二次绑定返回
                this.handleRebindQQResponse(req, rsp, data);
            } else if (cmdName.equals("QcallOidbSvc.0x639_1")) {
                // qq和qcall解绑定返回
                this.handleUnbindQQResponse(req, rsp, data);
            } else if (cmdName.equals("notify_to_qcall_qq")) {
                // 绑定QQ的通知
                this.handleNotifySimpleAccount(rsp);
            } else if (cmdName.equals("notify_to_qcall_phone")) {
                // 绑定phone的通知
                this.handleNotifySimpleAccount(rsp);
            } else if (cmdName.equals("notify_to_qcall_status")) {
                // 账号状态变化的通知
                this.handleNotifySimpleAccount(rsp);
            } else if (cmdName.equals("im_status.stat_bindqq")) {
                // 绑定状态上行返回
                this.handleBindStatusResponse(req, rsp, data);
            }
        }
    }

    /**
     * 向QQ登录服务器申请登录验证
     * @param mobile 账号
     * @param pwd 密码
     */
    public void requestLoginAuth(String mobile, String pwd, ResultCallback resultCallback) {
        // 切换监听器
        setBindObserver(resultCallback);

        // The message uin is the mobile string being logged in, and the reply comes back as
        // wt_loginAuth into onResponse under EVENT_LOGIN_AUTH.
        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        msg.setUin(mobile);
        msg.setMsfCommand(MsfCommand.wt_loginAuth);
        // Only the MD5 digest bytes of pwd are attached; the plain password is not put in the
        // message.
        msg.getAttributes().put("to_login_pwd", MD5.toMD5Byte(pwd));
        msg.setAppId(AppSetting.BUILD_SEED);
        // appId BUILD_SEED and uinNotMatch true are set on every Msf.QCall.QQStaff request in this
        // class.
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QQAuth(msg);
    }

    /**
     * 请求QQ登录服务器刷新验证码图片
     * @param mobile
     */
    public void requestPictureRefresh(String mobile, ResultCallback resultCallback) {
        // 切换监听器
        setBindObserver(resultCallback);

        // Carries no code or password; the reply arrives as wt_RefreshPictureData and is
        // dispatched as EVENT_REFRESH_PICTURE with the new image bytes.
        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        msg.setUin(mobile);
        msg.setMsfCommand(MsfCommand.wt_RefreshPictureData);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_RefreVerifycode(msg);
    }

    /**
     * 提交验证码
     * @param mobile
     * @param verifyCode
     */
    public void submitVerifyCode(String mobile, String verifyCode, ResultCallback resultCallback) {
        // 切换监听器
        setBindObserver(resultCallback);

        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        msg.setUin(mobile);
        msg.setMsfCommand(MsfCommand.wt_CheckPictureAndGetSt);
        // The verify code goes as entered, unhashed, unlike the password in requestLoginAuth.
        msg.getAttributes().put("to_verify_code", verifyCode);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        // The reply's tokens land in the a2, st and stKey cache the same way as a password
        // login's.
        MsfService.getCore().wt_SubmitVerifycode(msg);
    }

    /**
     * 绑定QQ时，查询QQ的绑定状态
     * @param qqUin
     * @param a2 QQ的a2
     */
    public void queryQQBinding(long qqUin, byte[] a2, byte[] st, byte[] stKey, ResultCallback resultCallback) {
        // 切换监听器
        setBindObserver(resultCallback);

        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        // The message uin is the literal "0"; the QQ number travels in the qqUin attribute
        // instead.
        msg.setUin("0");
        msg.setMsfCommand(MsfCommand.wt_QCall_QueryQQBinding);
        msg.getAttributes().put("qqUin", qqUin);
        msg.getAttributes().put("A2", a2);
        // Attribute keys here are "st" and "stKey", while the login reply is read under "ST" and
        // "ST_Key"; callers can pass the getSt and getStKey values straight in.
        msg.getAttributes().put("st", st);
        msg.getAttributes().put("stKey", stKey);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QCallQueryQQBinding(msg);
    }

    /**
     * 绑定QQ时，查询QQ的联系人列表
     * @param qqUin
     * @param a2 QQ的a2
     */
    public void queryQQContacts(long qqUin, byte[] a2, ResultCallback resultCallback) {
        // 切换监听器
        setBindObserver(resultCallback);

        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        // Only qqUin and A2 are sent here, without the ST pair that queryQQBinding adds.
        msg.setUin("0");
        msg.setMsfCommand(MsfCommand.wt_QCall_QueryQQContacts);
        msg.getAttributes().put("qqUin", qqUin);
        msg.getAttributes().put("A2", a2);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QCallQueryQQContacts(msg);
    }

    /**
     * 绑定QQ账号
     * @param qqUin
     * @param hasQid
     * @param a2 QQ的a2
     * @param mobile
     * @param nickname
     */
    public void requestDoQQBinding(long qqUin, boolean hasQid, byte[] a2, String mobile, String nickname,
            ResultCallback resultCallback) {
        // 切换监听器
        setBindObserver(resultCallback);

        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        // Uin "0" again; the QQ number, hasQid flag, A2, mobile and nickname all ride as
        // attributes.
        msg.setUin("0");
        msg.setMsfCommand(MsfCommand.wt_QCall_DoQQBinding);
        msg.getAttributes().put("qqUin", qqUin);
        msg.getAttributes().put("hasQid", hasQid);
        msg.getAttributes().put("A2", a2);
        msg.getAttributes().put("mobile", mobile);
        msg.getAttributes().put("nickname", nickname);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        // The reply is dispatched as EVENT_BINDING_DO, and a ret of 0 also uploads bind status
        // 0x01.
        MsfService.getCore().wt_QCallDoQQBinding(msg);
    }

    /**
     * 使用qq账号登录qcall
     * @param qqUin
     * @param qid
     * @param a2 QQ的a2
     */
    public void requestLoginViaQQ(long qqUin, long qid, byte[] a2, ResultCallback resultCallback) {
        // 切换监听器
        setBindObserver(resultCallback);

        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        // The message uin comes from the qid through AccountUtil.uinToString. The qid is
        // also sent as a raw attribute.
        msg.setUin(com.tencent.qphone.base.util.AccountUtil.uinToString(qid));
        msg.setMsfCommand(MsfCommand.wt_QCall_LoginViaQQ);
        msg.getAttributes().put("qqUin", qqUin);
        msg.getAttributes().put("qid", qid);
        msg.getAttributes().put("A2", a2);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QCallLoginViaQQ(msg);
    }

    /**
     * 删除qcall号码
     * @param mobile
     */
    public void deleteAccount(String mobile, ResultCallback resultCallback) {
        // 切换监听器
        setBindObserver(resultCallback);

        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        // The account to delete is named only by the mobile attribute; the reply is dispatched as
        // EVENT_DELETE_ACCOUNT.
        msg.setUin("0");
        msg.setMsfCommand(MsfCommand.wt_QCall_DeleteAccount);
        msg.getAttributes().put("mobile", mobile);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QCallDeleteAccount(msg);
    }

    /**
     * 发送申请数字码绑定
     * @param mobile
     */
    public void requestNewMobileSubmit(long qid, String mobile, ResultCallback resultCallback) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "QQStaffHandler  QCallNewMobileSubmit wt_QCall_NewMobileSubmit moblie="
                    + mobile);
        }

        // 切换监听器
        setBindObserver(resultCallback);

        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        // This variant takes qid as a long and converts it, while the Old, Verify and Refresh
        // variants take it already as a String and use it as is.
        msg.setUin(com.tencent.qphone.base.util.AccountUtil.uinToString(qid));
        msg.setMsfCommand(MsfCommand.wt_QCall_NewMobileSubmit);
        msg.getAttributes().put("mobile", mobile);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QCallNewMobileSubmit(msg);
    }

    /**
     * 发送申请旧手机号数字码绑定
     * @param mobile
     */
    public void requestNewMobileSubmitOld(String qid, String mobile, ResultCallback resultCallback) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "QQStaffHandler  QCallNewMobileSubmitOld wt_QCall_NewMobileSubmitOld moblie="
                    + mobile);
        }

        // 切换监听器
        setBindObserver(resultCallback);

        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        // The reply has the same layout as the new-number submit and is dispatched as
        // EVENT_NEW_MOBILE_SUBMIT_OLD.
        msg.setUin(qid);
        msg.setMsfCommand(MsfCommand.wt_QCall_NewMobileSubmitOld);
        msg.getAttributes().put("mobile", mobile);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QCallNewMobileSubmitOld(msg);
    }

    /**
     * 上报申请绑定验证
     * @param mobile
     */
    public void requestNewMobileVerify(String qid, String mobile, String smsCode, boolean isOldCode,
            ResultCallback resultCallback) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "QQStaffHandler  QCallNewMobileVerify wt_QCall_NewMobileVerify moblie="
                    + mobile + " isOld=" + isOldCode);
        }

        // 切换监听器
        setBindObserver(resultCallback);

        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        msg.setUin(qid);
        msg.setMsfCommand(MsfCommand.wt_QCall_NewMobileVerify);
        msg.getAttributes().put("mobile", mobile);
        // The SMS code is sent as entered; the flag below goes under the key "isold", while the
        // reply is read under "isOldMobile".
        msg.getAttributes().put("smscode", smsCode);
        msg.getAttributes().put("isold", isOldCode);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QCallNewMobileVerify(msg);
    }

    /**
     * 上报重发数字码绑定
     * @param mobile
     */
    public void requestNewMobileRefresh(String qid, String mobile, boolean isOldCode, ResultCallback resultCallback) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "QQStaffHandler  QCallNewMobileRefresh wt_QCall_NewMobileRefresh moblie="
                    + mobile + " isOld=" + isOldCode);
        }

        // 切换监听器
        setBindObserver(resultCallback);

        ToServiceMsg msg = this.createMsg("Msf.QCall.QQStaff");
        msg.setUin(qid);
        msg.setMsfCommand(MsfCommand.wt_QCall_NewMobileRefresh);
        msg.getAttributes().put("mobile", mobile);
        // Here the flag goes under "isOldMobile", the same key the verify reply is read with.
        msg.getAttributes().put("isOldMobile", isOldCode);
        msg.setAppId(AppSetting.BUILD_SEED);
        msg.addAttribute("uinNotMatch", true);
        MsfService.getCore().wt_QCallNewMobileRefresh(msg);
    }

    /**
     * Builds a stat_bindqq protobuf from cmd and the QQ number and sends it under
     * im_status.stat_bindqq; its reply is only logged by handleBindStatusResponse. Callers here
     * pass 0x01 after a successful bind and 0x02 after an unbind.
     */
    public void uploadBindStatus(int cmd, String qqNum) {
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "bindStatusUpload cmd=" + cmd + " uin:" + qqNum);
        }
        svccmd_im_status_stat_bindqq.ReqBody statBody = new svccmd_im_status_stat_bindqq.ReqBody();
        statBody.uint32_cmd.set(cmd);
        // The QQ number string is converted with AccountUtil.parseUin before being set
        // as the 64-bit field.
        statBody.uint64_qq.set(com.tencent.qphone.base.util.AccountUtil.parseUin(qqNum));

        ToServiceMsg msgReq = this.createMsg("im_status.stat_bindqq");
        msgReq.putWupBuffer(statBody.toByteArray());
        // Sent with no observer swap, so it does not disturb the listener of any pending request.
        msgReq.setQCallCommand(QCallCommand.useMsfCommand);
        this.sendPbMsg(msgReq);
    }

    /************************* 绑定状态上行 start  **************************/

    /**
     * 解析绑定状态上行的返回
     * @param req
     * @param rsp
     * @param data
     */
    public void handleBindStatusResponse(ToServiceMsg req, FromServiceMsg rsp, Object data) {
        // Failed replies are ignored. A parse failure leaves the error field unset, so errorCode
        // stays -1; the code is only logged and no event is dispatched.
        if (rsp.isSuccess()) {
            int errorCode = -1;
            svccmd_im_status_stat_bindqq.RspBody rspBody = new svccmd_im_status_stat_bindqq.RspBody();
            try {
                rspBody.mergeFrom((byte[]) data);
            } catch (InvalidProtocolBufferMicroException e) {
                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2, "handlerBindStatus.mergeFrom error=" + e.getMessage());
                }
            }
            if (rspBody.enum_cmd_error_code.has()) {
                imsvc_common.CmdErrorCode err = rspBody.enum_cmd_error_code.get();
                errorCode = err.uint32_code.get();
            }
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "handlerBindStatus result=" + errorCode);
            }
        }
    }

    /************************* 绑定状态上行  end  **************************/

    /*********************************      qcallId 绑定QQ开始       ********************************/
    /**
     * 根据qcallId绑定QQ
     * @param qcallId
     * @param qqUin
     * @param type
     * @param qqA2 QQ的A2
     * @param isReconnect
     */
    public void bindQQByQcallId(long qcallId, long qqUin, int type, byte[] qqA2, int isReconnect) {
        // Nests three layers: ReqInfo inside ReqBody, whose bytes become the bodybuffer of an
        // OIDBSSOPkg, whose bytes in turn become the wire buffer.
        oidb_0x63a.ReqInfo info = new oidb_0x63a.ReqInfo();
        info.uint64_qid.set(qcallId);
        info.uint64_uin.set(qqUin);
        info.uint32_keytype.set(type);
        info.bytes_uina2.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(qqA2));
        // isReconnect is passed through as the reentrant flag; the reply's reentrant result then
        // decides whether handleBindQQResponse updates the account.
        info.uint32_reentrant_bind.set(isReconnect);
        oidb_0x63a.ReqBody body = new oidb_0x63a.ReqBody();
        body.req_info.set(info);
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        // 1594 is 0x63a in hexadecimal, the same number as the oidb_0x63a body it wraps; rebind
        // and unbind use 1592 and 1593 the same way, all with service type 1.
        pkg.uint32_command.set(1594);
        pkg.uint32_service_type.set(1);
        pkg.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(body.toByteArray()));
        ToServiceMsg msgReq = this.createMsg("QcallOidbSvc.0x6a3_1");
        msgReq.putWupBuffer(pkg.toByteArray());
        // Stores qqUin on the request as a Long so handleBindQQResponse can read it back from req;
        // its toString gives the plain decimal digits.
        msgReq.addAttribute("newqquin", qqUin);
        msgReq.setQCallCommand(QCallCommand.useMsfCommand);
        // No setBindObserver call here, so the result reaches whatever listeners are already
        // registered as EVENT_BIND_BY_QCALL_ID.
        sendPbMsg(msgReq);
    }

    /**
     * 根据qcallId解绑 老QQ 再绑定  新QQ
     * @param qcallId
     * @param oldQqUin
     * @param newQqUin
     * @param type
     * @param newQqA2
     */
    public void reBindQQByQcallId(long qcallId, long oldQqUin, long newQqUin, int type, byte[] newQqA2) {
        // The old QQ is named only by number, while the new QQ also sends its A2.
        oidb_0x638.ReqInfo info = new oidb_0x638.ReqInfo();
        info.uint64_qid.set(qcallId);
        info.uint64_olduin.set(oldQqUin);
        info.uint64_newuin.set(newQqUin);
        info.uint32_keytype.set(type);
        info.bytes_newuina2.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(newQqA2));

        oidb_0x638.ReqBody body = new oidb_0x638.ReqBody();
        body.req_info.set(info);
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.uint32_command.set(1592);
        pkg.uint32_service_type.set(1);
        pkg.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(body.toByteArray()));

        ToServiceMsg msgReq = this.createMsg("QcallOidbSvc.0x638_1");
        msgReq.putWupBuffer(pkg.toByteArray());
        // newqquin holds the new number; the rebind handler does not use the value for any account
        // update.
        msgReq.addAttribute("newqquin", newQqUin);
        msgReq.setQCallCommand(QCallCommand.useMsfCommand);
        sendPbMsg(msgReq);
    }

    /**
     * 根据qcallId解绑QQ
     * @param qcallId
     * @param qqUin
     */
    public void unBindQQByQcallId(long qcallId, long qqUin) {
        oidb_0x639.ReqInfo info = new oidb_0x639.ReqInfo();
        info.uint64_qid.set(qcallId);
        info.uint64_uin.set(qqUin);

        oidb_0x639.ReqBody body = new oidb_0x639.ReqBody();
        body.req_info.set(info);
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.uint32_command.set(1593);
        pkg.uint32_service_type.set(1);
        pkg.bytes_bodybuffer.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(body.toByteArray()));

        ToServiceMsg msgReq = this.createMsg("QcallOidbSvc.0x639_1");
        msgReq.putWupBuffer(pkg.toByteArray());
        // newqquin here holds the number being unbound; on success handleUnbindQQResponse clears
        // that number's QQ login data and reports it with status 0x02.
        msgReq.addAttribute("newqquin", qqUin);
        msgReq.setQCallCommand(QCallCommand.useMsfCommand);
        sendPbMsg(msgReq);
    }

    /**
     * 解析出bind包 抛出包含qid等参数
     * @param req
     * @param rsp
     * @param data
     */
    private void handleBindQQResponse(ToServiceMsg req, FromServiceMsg rsp, Object data) {
        // result starts at -1, so a parse failure or a missing result field falls into the failure
        // branch.
        int result = -1;
        String errorMsg = "";

        oidb_sso.OIDBSSOPkg sso_rsp = new oidb_sso.OIDBSSOPkg();
        try {
            // If mergeFrom throws, the assignment is skipped and sso_rsp stays the fresh empty
            // message, whose result field reports not set.
            sso_rsp = sso_rsp.mergeFrom((byte[]) data);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.w(LOG_TAG, 4, e.getMessage(), e);
        } catch (Exception e) {
            QLog.w(LOG_TAG, 4, e.getMessage(), e);
        }

        if (sso_rsp != null && sso_rsp.uint32_result.has()) {
            result = sso_rsp.uint32_result.get();
            errorMsg = sso_rsp.str_error_msg.get();
            if (QLog.isColorLevel()) {
                QLog.i(LOG_TAG, 2, "handle oidb_0x63a_1|OIDBSSOPke.result=" + result);
            }
        }
        // Success needs result 0 and a body buffer; a result of 0 with no body still takes the
        // failure branch, and listeners then see result 0 with success false.
        if (result == 0 && sso_rsp.bytes_bodybuffer.has() && sso_rsp.bytes_bodybuffer.get() != null) {
            byte[] body_buffer = sso_rsp.bytes_bodybuffer.get().toByteArray();
            oidb_0x63a.RspBody rsp_body = new oidb_0x63a.RspBody();
            try {
                // When this parse throws, the reads below see whatever was merged before the
                // error, or field defaults.
                rsp_body.mergeFrom(body_buffer);
            } catch (InvalidProtocolBufferMicroException e) {
                QLog.w(LOG_TAG, 4, e.getMessage(), e);
            } catch (Exception e) {
                QLog.w(LOG_TAG, 4, e.getMessage(), e);
            }
            long qid = rsp_body.uint64_qid.get();
            int isReentrantResult = rsp_body.uint32_reentrant_bind_result.get();
            String isReentrantMsg = rsp_body.str_reentrant_bind_msg.get();
            QLog.i(LOG_TAG, 2, "qid->" + qid + "\t bindResult->" + isReentrantResult
                    + "\t bindMsg->" + isReentrantMsg);
            // A reentrant result of 1 dispatches without touching the stored account; any other
            // value, 0 included, is treated as a finished bind.
            if (isReentrantResult == 1) {
                //可被重复再绑定
                dispatchResult(QQStaffHandler.EVENT_BIND_BY_QCALL_ID, true, new Object[] {
                        rsp.isSuccess(), qid, result, errorMsg, isReentrantResult, isReentrantMsg
                });
            } else {
                // For example, a request built with qqUin 12345 yields "12345", which is reported
                // with status 0x01, saved as the account's QQ number with bind code 0 and pushed
                // as notify_to_qcall_qq.
                String toQqUin = req.getAttribute("newqquin").toString();
                //绑定qq成功上报状态
                uploadBindStatus(0x01, toQqUin);
                this.updateSimpleAccountQq(toQqUin, 0);
                // 通知绑定结果
                this.notifyQCallBindResult(req, true, toQqUin, 0);
                // 通知刷新好友
                this.notifyFriendListRefresh();
                // Dispatched after the account update and friend-list trigger, so listeners see
                // the new QQ number already stored.
                dispatchResult(QQStaffHandler.EVENT_BIND_BY_QCALL_ID, true, new Object[] {
                        rsp.isSuccess(), qid, result, errorMsg, isReentrantResult, isReentrantMsg
                });
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.i(LOG_TAG, 2, "handler BindQQByQcallId failed  result=" + result);
            }
            // The failure payload keeps the success layout with qid -1, reentrant result -1 and an
            // empty reentrant message.
            dispatchResult(QQStaffHandler.EVENT_BIND_BY_QCALL_ID, false, new Object[] {
                    rsp.isSuccess(), (long) -1, result, errorMsg, -1, ""
            });
        }
    }

    /**
     * 解析qcall解绑qq 的返回
     * @param req
     * @param rsp
     * @param data
     */
    private void handleUnbindQQResponse(ToServiceMsg req, FromServiceMsg rsp, Object data) {
        int result = -1;
        String errorMsg = "";

        oidb_sso.OIDBSSOPkg sso_rsp = new oidb_sso.OIDBSSOPkg();
        try {
            sso_rsp = sso_rsp.mergeFrom((byte[]) data);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.w(LOG_TAG, 4, e.getMessage(), e);
        } catch (Exception e) {
            QLog.w(LOG_TAG, 4, e.getMessage(), e);
        }

        if (sso_rsp != null && sso_rsp.uint32_result.has()) {
            result = sso_rsp.uint32_result.get();
            errorMsg = sso_rsp.str_error_msg.get();
            if (QLog.isColorLevel()) {
                QLog.i(LOG_TAG, 2, "handle oidb_0x639_1|OIDBSSOPke.result=" + result);
            }
        }
        if (result == 0 && sso_rsp.bytes_bodybuffer.has() && sso_rsp.bytes_bodybuffer.get() != null) {
            byte[] body_buffer = sso_rsp.bytes_bodybuffer.get().toByteArray();
            oidb_0x639.RspBody rsp_body = new oidb_0x639.RspBody();
            try {
                rsp_body.mergeFrom(body_buffer);
            } catch (InvalidProtocolBufferMicroException e) {
                QLog.w(LOG_TAG, 4, e.getMessage(), e);
            } catch (Exception e) {
                QLog.w(LOG_TAG, 4, e.getMessage(), e);
            }
            // Resets the stored last-bind time to 0; the rebind handler does the same on success.
            AdPrefs.setLastBindQqTime(0);

            long qid = rsp_body.uint64_qid.get();
            String uin = req.getAttribute("newqquin").toString();

            // Empties the account's QQ number and sets bind code 0, both saved through
            // updateSimpleAccount before the login data is cleared.
            this.updateSimpleAccountQq("", 0);
            // 清除QQ的登录数据
            MsfService.getCore().wt_ClearQQLoginData(uin);
            // 解绑成功上报绑定状态
            this.uploadBindStatus(0x02, uin);

            // 对关联QQ进行解绑操作
            QCallApplication.getInstance().sendUnbindBroadcast();
            // 发送回调
            this.dispatchResult(QQStaffHandler.EVENT_UNBIND_QQ, true, new Object[] {
                    true, qid, result, errorMsg
            });
            if (QLog.isColorLevel()) {
                QLog.i(LOG_TAG, 2, "handler unBindQQByQcallId success" + " result=" + result
                        + "\t errMsg->" + errorMsg);
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.i(LOG_TAG, 2, "handler unBindQQByQcallId failed" + " result=" + result
                        + "\t errMsg->" + errorMsg);
            }
            // Both isSuccess entries are false here, whatever rsp reported, and qid is -1.
            dispatchResult(QQStaffHandler.EVENT_UNBIND_QQ, false, new Object[] {
                    false, (long) -1, result, errorMsg
            });
        }
    }

    /**
     * 解析客户端qcall二次绑定qq 的返回
     * @param req
     * @param rsp
     * @param data
     */
    private void handleRebindQQResponse(ToServiceMsg req, FromServiceMsg rsp, Object data) {
        int result = -1;
        String errorMsg = "";

        oidb_sso.OIDBSSOPkg sso_rsp = new oidb_sso.OIDBSSOPkg();
        try {
            sso_rsp = sso_rsp.mergeFrom((byte[]) data);
        } catch (InvalidProtocolBufferMicroException e) {
            QLog.w(LOG_TAG, 4, e.getMessage(), e);
        } catch (Exception e) {
            QLog.w(LOG_TAG, 4, e.getMessage(), e);
        }

        if (sso_rsp != null && sso_rsp.uint32_result.has()) {
            result = sso_rsp.uint32_result.get();
            errorMsg = sso_rsp.str_error_msg.get();
            if (QLog.isColorLevel()) {
                QLog.i(LOG_TAG, 2, "handle oidb_0x63a_1|OIDBSSOPke.result=" + result);
            }
        }
        if (result == 0 && sso_rsp.bytes_bodybuffer.has() && sso_rsp.bytes_bodybuffer.get() != null) {
            byte[] body_buffer = sso_rsp.bytes_bodybuffer.get().toByteArray();
            oidb_0x638.RspBody rsp_body = new oidb_0x638.RspBody();
            try {
                rsp_body.mergeFrom(body_buffer);
            } catch (InvalidProtocolBufferMicroException e) {
                QLog.w(LOG_TAG, 4, e.getMessage(), e);
            } catch (Exception e) {
                QLog.w(LOG_TAG, 4, e.getMessage(), e);
            }
            // Unlike the bind and unbind handlers, this success path leaves the stored account's
            // QQ number as it is and reports no bind status.
            AdPrefs.setLastBindQqTime(0);
            long qid = rsp_body.uint64_qid.get();
            req.getAttribute("newqquin").toString();
            // 对关联QQ进行解绑操作
            QCallApplication.getInstance().sendUnbindBroadcast();
            // 发送回调
            this.dispatchResult(QQStaffHandler.EVENT_REBIND_BY_QCALL_ID, true, new Object[] {
                    rsp.isSuccess(), qid, result, errorMsg
            });
            // Logged on every success, without the color-level check the failure branch uses.
            QLog.i(LOG_TAG, 2, "handler reBindQQByQcallId success" + " result=" + result
                    + "\t errMsg->" + errorMsg);
        } else {
            if (QLog.isColorLevel()) {
                QLog.i(LOG_TAG, 2, "handler reBindQQByQcallId failed" + " result=" + result
                        + "\t errMsg->" + errorMsg);
            }
            // The failure payload carries rsp.isSuccess(), qid -1, result and errorMsg, then a
            // trailing empty string.
            dispatchResult(QQStaffHandler.EVENT_REBIND_BY_QCALL_ID, false, new Object[] {
                    rsp.isSuccess(), (long) -1, result, errorMsg, ""
            });
        }
    }

    /**
     * 处理qq推送过来的qq已经解绑通知
     * @param rsp qid
     * @param qqUin
     * @param title
     * @param msg
     */
    public void handlePushUnbindQQAccount(long rsp, final long qqUin, String title, String msg) {
        // rsp holds the qid here; it is sent as the payload's qid with result 0 and an empty
        // message, after the QQ number is emptied and the unbind broadcast goes out.
        if (QLog.isColorLevel()) {
            QLog.i(LOG_TAG, 2, "handler handlePushUnbindQQAccount uin=" + qqUin + " msg=" + msg);
        }
        // 更新qq号为空 并记录状态
        updateSimpleAccountQq("", 0);
        QCallApplication.getInstance().sendUnbindBroadcast();
        dispatchResult(QQStaffHandler.EVENT_UNBIND_QQ, true, new Object[] {
                true, rsp, 0, ""
        });

        // With the main activity alive the notice opens now and any pending arguments are dropped;
        // otherwise the four values are kept in QCallApplication.pendingArgs in the same order as
        // the intent extras.
        if (UiStatusFacade.isMainActivityAlive()) {
            // main存活状态
            QCallApplication.pendingArgs = null;
            Intent intent = new Intent(app, NotificationActivity.class);
            intent.setAction("qcall.intent.action.QQ_PUSH_UNBIND");
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_qid", rsp);
            intent.putExtra("notification_uin", qqUin);
            intent.putExtra("title", title);
            intent.putExtra("msg", msg);
            app.startActivity(intent);
        } else {
            QCallApplication.pendingArgs = new Object[] {
                    rsp, qqUin, title, msg
            };
        }
    }

    /**
     * 重置当前账号的绑定状态
     * @param breakMainProcess
     */
    public void resetAccountBinding(boolean breakMainProcess) {
        // Passes force false, so the dialog only shows while the UI is in an active state.
        resetAccountBindingWithNotice(breakMainProcess, false);
    }

    /**
     * 重置当前账号的绑定状态
     * @param breakMainProcess
     * @param force 强制提示
     */
    public void resetAccountBindingWithNotice(boolean breakMainProcess, boolean force) {
        // 重置解绑QQ
        SimpleAccount account = app.getAccount();
        if (account != null) {
            // Code 2 is one of the two codes for which handleNotifySimpleAccount dispatches
            // EVENT_BIND_FAILED.
            account.setBindErrorCode(2);
        }
        QCallApplication.getInstance().setAccount(account);
        // 通知账号刷新
        ToServiceMsg msg = this.createMsg("cmd_notify_status_error");
        // Aims the refresh notify at the QCallService process, with no callback expected, under
        // the notifyAccountRefresh command.
        msg.getAttributes().put("to_SenderProcessName", "com.tencent.lightalk:QCallService");
        msg.setNeedCallback(false);
        msg.setQCallCommand(QCallCommand.notifyAccountRefresh);
        sendMsg(msg);
        // 弹出提示
        if (breakMainProcess && (UiStatusFacade.isInActiveState() || force)) {
            QCallUtils.showBindQQDialog(app);
        }
    }

    /**
     * 刷新SimpleAccount的状态
     * @param status
     */
    public void refreshSimpleAccountStatus(int status) {
        // Passes null for both numbers, so only the bind error code changes; a status of -1
        // changes nothing but still saves the account.
        updateSimpleAccount(null, null, status);
    }

    /**
     * 刷新SimpleAccount中qqUin的值
     * @param qqUin
     */
    public void updateSimpleAccountQq(String qqUin, int status) {
        // An empty string clears the QQ number, as the unbind paths do, while null would keep it.
        updateSimpleAccount(qqUin, null, status);
    }

    /**
     * 刷新SimpleAccount中相关数据
     * @param qqUin
     * @param phoneNum
     */
    public void updateSimpleAccount(String qqUin, String phoneNum, int status) {
        // null for qqUin or phoneNum and -1 for status each mean leave that field unchanged. The
        // account must exist: a null account throws NullPointerException at the first setter that
        // runs. Changes are applied with setAccount and then persisted with saveAccountState.
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "refreshSimpleAccount qqUin:" + qqUin + " phoneNum:" + phoneNum
                    + " status:" + status);
        }
        SimpleAccount account = QCallApplication.getInstance().getAccount();
        if (qqUin != null) {
            account.setQQNum(qqUin);
        }
        if (phoneNum != null) {
            account.setPhoneNum(phoneNum);
        }
        if (status != -1) {
            account.setBindErrorCode(status);
        }
        QCallApplication.getInstance().setAccount(account);
        QCallApplication.getInstance().saveAccountState();
    }

    /**
     * 通知好友列表刷新
     */
    public void notifyFriendListRefresh() {
        // Builds a reply with no request behind it, marks it successful and dispatches it to the
        // com.tencent.lightalk process to trigger a QQ friend-list fetch.
        FromServiceMsg fromMsg = new FromServiceMsg(BaseApplicationImp.getInstance().getAccountId(),
                "cmd_trigger_get_qq_frd_list");
        fromMsg.setMsgSuccess();
        MsgQueue.dispatch("com.tencent.lightalk", null, fromMsg);
    }

    /**
     * Turns req into a notify carrying the bound QQ number when isQQNum is true, or the bound
     * phone number otherwise, addressed to every process ("*") and handed to onPush. data becomes
     * attr_qq_num or attr_phone_num, and status becomes attr_bind_status.
     */
    public void notifyQCallBindResult(ToServiceMsg req, boolean isQQNum, String data, int status) {
        String toServiceCmd = req.getServiceCmd();
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, String.format(
                    "qqstaffhandler notifyQCall(cmd=%s,isQQNum=%s,data:%s)", toServiceCmd, isQQNum, data));
        }
        FromServiceMsg msg = MsfServiceMsgs.createFromServiceMsg(req);
        // A notify, not the request's reply: it is routed by its service command only.
        msg.setMsfCommand(null);
        if (isQQNum) {
            // 绑定QQ成功
            MsfSdkUtils.addFromMsgProcessName("*", msg);
            msg.extraData.putString("attr_qq_num", data);
            msg.extraData.putInt("attr_bind_status", status);
            msg.setServiceCmd("notify_to_qcall_qq");
            msg.setMsgSuccess();
            this.onPush(msg);
        } else {
            // 绑定Phone成功
            MsfSdkUtils.addFromMsgProcessName("*", msg);
            msg.extraData.putString("attr_phone_num", data);
            msg.extraData.putInt("attr_bind_status", status);
            msg.setServiceCmd("notify_to_qcall_phone");
            msg.setMsgSuccess();
            this.onPush(msg);
        }

    }

    /**
     * 向主进程发送账号状态变更
     * @param cmd
     * @param isSuccess
     * @param data
     */
    public void notifyQCallStatus(String cmd, boolean isSuccess, Object data) {
        // data must match cmd: Object[]{String qqNum, Integer status} for notify_to_qcall_qq and
        // Object[]{Integer status} for notify_to_qcall_status; any other shape throws
        // ClassCastException.
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "qqstaffhandler notifyQCall, cmd= " + cmd);
        }
        if (cmd != null) {
            FromServiceMsg msg = new FromServiceMsg(app.getAccountId(), cmd);
            if ("notify_to_qcall_qq".equals(cmd)) {
                Object[] qqData = (Object[]) data;
                String qqNum = (String) qqData[0];
                int status = (Integer) qqData[1];
                msg.extraData.putString("attr_qq_num", qqNum);
                msg.extraData.putInt("attr_bind_status", status);
                msg.extraData.putBoolean("isSuccess", isSuccess);
                msg.setMsgSuccess();
            } else if ("notify_to_qcall_status".equals(cmd)) {
                Object[] qqData = (Object[]) data;
                int status = (Integer) qqData[0];
                msg.extraData.putInt("attr_bind_status", status);
                msg.extraData.putBoolean("isSuccess", isSuccess);
                msg.setMsgSuccess();
            }
            // Commands other than the two above are dispatched bare, without extras and without
            // being marked successful; a null cmd sends nothing.
            MsgQueue.dispatch("com.tencent.lightalk", null, msg);
        }
    }

    /**
     * Applies a notify to the shared account: failed notifies are dropped, the bind code is taken
     * from the extras, and the command picks which number to update. The account is set on
     * QCallApplication but not saved with saveAccountState here, unlike updateSimpleAccount.
     */
    private void handleNotifySimpleAccount(FromServiceMsg rsp) {
        if (!rsp.isSuccess()) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "qqstaffhandler handlerNotifySimpleAccount result=false return");
            }
            return;
        }

        String cmd = rsp.getServiceCmd();

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "qqstaffhandler handlerNotifySimpleAccount cmd=" + cmd);
        }

        SimpleAccount simpleAccount = QCallApplication.getInstance().getAccount();
        // 更新错误码
        int status = rsp.extraData.getInt("attr_bind_status");
        // Bundle.getInt returns 0 for a missing key, so a notify without attr_bind_status sets
        // code 0; only an explicit -1 keeps the old code.
        if (status != -1) {
            simpleAccount.setBindErrorCode(status);
        }

        if (cmd.equals("notify_to_qcall_qq")) {
            // 更新qqnum
            String qqNum = rsp.extraData.getString("attr_qq_num");
            // getString returns null for a missing key, so a notify without attr_qq_num stores a
            // null QQ number.
            simpleAccount.setQQNum(qqNum);
            QCallApplication.getInstance().setAccount(simpleAccount);

            // When the account reports itself bound, the card for the new number is fetched
            // through the CardManager held as service 4.
            if (simpleAccount.isBinded()) {
                // 清除名片
                CardManager cardManager = (CardManager) QCallApplication.getInstance().getAppController()
                        .getService(4);
                cardManager.fetchQQCard(qqNum);
            }
        } else if (cmd.equals("notify_to_qcall_phone")) {
            // 更新phonenum
            simpleAccount.setPhoneNum(rsp.extraData.getString("attr_phone_num"));
            QCallApplication.getInstance().setAccount(simpleAccount);
        } else if (cmd.equals("notify_to_qcall_status")) {
            // 更新bindstatus
            QCallApplication.getInstance().setAccount(simpleAccount);
        }
        // Code 1 or 2 takes priority and sends EVENT_BIND_FAILED for any of the three commands.
        // Only a notify_to_qcall_qq ending with code 0 sends EVENT_BOUND_QQ, so a phone notify
        // with code 0 dispatches nothing.
        if (simpleAccount.getBindErrorCode() == 1 || simpleAccount.getBindErrorCode() == 2) {
            // 回调通知界面绑定失败
            this.dispatchResult(QQStaffHandler.EVENT_BIND_FAILED, true, new Object[] {});
        } else if (cmd.equals("notify_to_qcall_qq") && (simpleAccount.getBindErrorCode() == 0)) {
            // qcall也绑定qq成功后的通知
            this.dispatchResult(QQStaffHandler.EVENT_BOUND_QQ, true, new Object[] {});
        }
    }

    /**
     * Removes the previous listener before adding the new one, so at most one callback is
     * registered through this path; a callback from an earlier request stops hearing events as
     * soon as another request starts.
     */
    private void setBindObserver(ResultCallback resultCallback) {
        if (this.bindObserver != null) {
            app.removeListener(bindObserver);
        }
        bindObserver = resultCallback;
        app.addListener(bindObserver);
    }

    /**
     * Removes the listener but keeps the reference, so a later setBindObserver calls
     * removeListener on the same callback again.
     */
    public void unregisterBindObserver() {
        if (this.bindObserver != null) {
            app.removeListener(bindObserver);
        }
    }

    @Override
    protected boolean isSupported(String cmd) {
        // Built on the first call and then reused; the seven commands match the routes in
        // onResponse's second stage.
        if (filteredCmds == null) {
            filteredCmds = new HashSet();

            filteredCmds.add("QcallOidbSvc.0x6a3_1");
            filteredCmds.add("QcallOidbSvc.0x638_1");
            filteredCmds.add("QcallOidbSvc.0x639_1");
            filteredCmds.add("notify_to_qcall_qq");
            filteredCmds.add("notify_to_qcall_phone");
            filteredCmds.add("notify_to_qcall_status");
            filteredCmds.add("im_status.stat_bindqq");
        }

        // true表示该cmd不在支持的集合中
        return !filteredCmds.contains(cmd);
    }

    /**
     * Returns the A2 cached from the last login-auth or picture-code reply, or null if none has
     * arrived yet.
     */
    public byte[] getA2() {
        return a2;
    }

    /**
     * Returns the ST cached from the same reply as getA2.
     */
    public byte[] getSt() {
        return st;
    }

    /**
     * Returns the ST key cached from the same reply as getA2.
     */
    public byte[] getStKey() {
        return stKey;
    }

    public boolean isHasQid() {
        return hasQid;
    }

    /**
     * Returns 0 before any binding-query reply and -1 after a reply that lacked qid.
     */
    public long getQid() {
        return qid;
    }

    /**
     * Returns 0 before any login reply and -1 after a reply that lacked qqUin.
     */
    public long getQqUin() {
        return qqUin;
    }

    /**
     * Returns the oldQqUin from the last DoQQBinding reply, cached whether that bind succeeded or
     * not.
     */
    public long getOldQqUin() {
        return oldQqUin;
    }

}

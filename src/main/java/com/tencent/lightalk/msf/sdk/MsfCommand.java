package com.tencent.lightalk.msf.sdk;

/**
 * What the service core does with a request besides sending it: a sign-in step, a ticket or
 * upgrade notice, a log report. A request without one is sent to the server as it is.
 */
public enum MsfCommand {
    onTicketChanged,
    onUpgrade,
    reportLogs,
    wt_CheckPictureAndGetSt,
    wt_QCall_CheckAccount,
    wt_QCall_DeleteAccount,
    wt_QCall_DoQQBinding,
    wt_QCall_GuestGetAccount,
    wt_QCall_GuestRefreshCaptcha,
    wt_QCall_GuestVerifyCaptcha,
    wt_QCall_IsUserHasA1,
    wt_QCall_Login,
    wt_QCall_LoginViaQQ,
    wt_QCall_NewMobileRefresh,
    wt_QCall_NewMobileSubmit,
    wt_QCall_NewMobileSubmitOld,
    wt_QCall_NewMobileVerify,
    wt_QCall_QueryQQBinding,
    wt_QCall_QueryQQContacts,
    wt_QCall_RefreshCode,
    wt_QCall_RegGetAccount,
    wt_QCall_RegQueryAccount,
    wt_QCall_RegResendMsg,
    wt_QCall_RegSubmitMobile,
    wt_QCall_RegSubmitMsg,
    wt_QCall_SetGuestMode,
    wt_QCall_VerifyCode,
    wt_QCall_relogin,
    wt_RefreshPictureData,
    wt_loginAuth
}

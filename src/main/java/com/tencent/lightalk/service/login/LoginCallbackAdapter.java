/*
 * Turns the untyped (action, success, data) result of ResultCallback into one typed hook per login
 * action, so a listener overrides only the results it needs. onResult picks the case by action
 * code, checks that data is an Object[] of exactly the length QCallLoginService builds for that
 * action, casts each slot, and calls the matching hook with the slots in a different order from
 * the array's. Null data, arrays of another length and unknown action codes are dropped without a
 * call. The success argument of onResult itself is ignored, and each hook's success comes from
 * slot 0 of the array instead.
 */
package com.tencent.lightalk.service.login;

import com.tencent.lightalk.app.ResultCallback;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Every hook has an empty body, so a subclass overrides only the ones it needs and the rest do
 * nothing.
 */
public class LoginCallbackAdapter implements ResultCallback {

    @Override
    public void onResult(int action, boolean success, Object data) {
        switch (action) {
            case QCallLoginService.ACTION_IS_USER_HAS_A1:
                Object[] params = (Object[]) data;
                if (params != null && params.length == 2) {
                    // Slot 1 is unboxed into the boolean parameter, so it must be non-null;
                    // QCallLoginService fills it with false when the reply has no hasA1 attribute.
                    onHasA1Result((String) params[0], (Boolean) params[1]);
                }
                break;
                
            case QCallLoginService.ACTION_CHECK_ACCOUNT:
                params = (Object[]) data;
                if (params != null && params.length == 7) {
                    // The array is {success, ret, msg, mobile, msgCnt, timeLimit, errMsg}, and the
                    // hook takes it reordered; for example {true, 0, "", m, 5, 60, null} becomes
                    // onCheckAccountResult(true, m, "", 5, 60, 0, null).
                    onCheckAccountResult((Boolean) params[0],// success
                            (String) params[3],// mobile
                            (String) params[2],// msg
                            (Integer) params[4],// msgCnt
                            (Integer) params[5],// timeLimit
                            (Integer) params[1],// ret
                            (ErrMsg) params[6]);// errMsg
                }
                break;
            case QCallLoginService.ACTION_REFRESH_CODE:
                params = (Object[]) data;
                if (params != null && params.length == 7) {
                    // Refresh-code results use the same seven-slot layout as check-account, so
                    // both hooks receive arguments of identical shape.
                    onRefreshCodeResult((Boolean) params[0],// success
                            (String) params[3],// mobile
                            (String) params[2],// msg
                            (Integer) params[4],// msgCnt
                            (Integer) params[5],// timeLimit
                            (Integer) params[1],// ret
                            (ErrMsg) params[6]);// errMsg
                }
                break;

            case QCallLoginService.ACTION_VERIFY_CODE:
                params = (Object[]) data;
                if (params != null && params.length == 6) {
                    // The six slots are {success, ret, mobile, qq, msgCode, errMsg}; slot 3 is
                    // unboxed to long, and the service puts -1 there when the reply has no qq.
                    onVerifyCodeResult((Boolean) params[0],// success
                            (String) params[2],// mobile
                            (Long) params[3],// qquin
                            (String) params[4],// msgCode
                            (Integer) params[1],// ret
                            (ErrMsg) params[5]// errMsg
                            );
                }
                break;

            case QCallLoginService.ACTION_LOGIN:
                params = (Object[]) data;
                if (params != null && params.length == 5) {
                    // The five slots are {success, ret, mobile, uin, errMsg}, with uin passed as a
                    // String.
                    onLoginResult((Boolean) params[0],// success
                            (String) params[2],// mobile
                            (String) params[3],// uin
                            (Integer) params[1],// ret
                            (ErrMsg) params[4]// errMsg
                            );
                }
                break;

            case QCallLoginService.ACTION_GUEST_GET_ACCOUNT:
                params = (Object[]) data;
                if (params != null && params.length == 6) {
                    // The six slots are {success, cmd, qid, regTime, captcha, error}; captcha may
                    // be null, while qid and regTime arrive as 0 when missing.
                    onGuestGetAccountResult((Boolean) params[0], // success
                            (Integer) params[1], // cmd
                            (Long) params[2], // qid
                            (Long) params[3], // regTime
                            (byte[]) params[4], // captcha
                            (String) params[5] // error
                    );
                }
                break;

            case QCallLoginService.ACTION_GUEST_VERIFY_CAPTCHA:
                params = (Object[]) data;
                if (params != null && params.length == 6) {
                    // Verify-captcha results share the get-account layout, so both guest hooks
                    // take the same parameters.
                    onGuestVerifyCaptchaResult((Boolean) params[0], // success
                            (Integer) params[1], // cmd
                            (Long) params[2], // qid
                            (Long) params[3], // regTime
                            (byte[]) params[4], // captcha
                            (String) params[5] // error
                    );
                }
                break;

            case QCallLoginService.ACTION_GUEST_REFRESH_CAPTCHA:
                params = (Object[]) data;
                if (params != null && params.length == 4) {
                    // The four slots are {success, cmd, captcha, error}, without the qid and
                    // regTime of the other guest results.
                    onGuestRefreshCaptchaResult((Boolean) params[0], // success
                            (Integer) params[1], // cmd
                            (byte[]) params[2], // captcha
                            (String) params[3] // error
                    );
                }
                break;
        }

    }
    
    /*
     * 检查该账号是否存在A1
     */
    public void onHasA1Result(String mobile, boolean isHasA1) {
        
    }

    /**
     * 检查该手机号的合法信息
     * 
     * @param isSuccess
     *        是否成功
     * @param mobile
     *        手机号码
     * @param retCode
     *        错误码
     * @param msg
     *        错误信息
     * @param msgCnt
     *        验证码剩余可申请次数
     * @param timeLimit
     *        距离下次申请时间
     * @param errMsg
     *        错误信息
     */
    public void onCheckAccountResult(boolean isSuccess, String mobile, String msg, int msgCnt,
            int timeLimit, int retCode, ErrMsg errMsg) {

    }

    /**
     * 刷新验证码信息
     * 
     * @param isSuccess
     *        是否成功
     * @param mobile
     *        手机号码
     * @param retCode
     *        错误码
     * @param msg
     *        错误信息
     * @param msgCnt
     *        验证码剩余可申请次数
     * @param timeLimit
     *        距离下次申请时间
     * @param errMsg
     *        错误信息
     */
    public void onRefreshCodeResult(boolean isSuccess, String mobile, String msg, int msgCnt,
            int timeLimit, int retCode, ErrMsg errMsg) {

    }

    /**
     * 验证验证码结果
     * 
     * @param isSuccess
     *        是否成功
     * @param mobile
     *        手机号码
     * @param retCode
     *        错误码
     * @param qquin
     *        qq号
     * @param msgCode
     *        短信验证码
     * @param errMsg
     *        错误信息
     */
    public void onVerifyCodeResult(boolean isSuccess, String mobile, long qquin, String msgCode,
            int retCode, ErrMsg errMsg) {

    }

    /**
     * 登录结果
     * 
     * @param isSuccess
     *        是否成功
     * @param mobile
     *        手机号码
     * @param uin
     *        uin
     * @param retCode
     *        错误码
     * @param errMsg
     *        错误消息
     */
    public void onLoginResult(boolean isSuccess, String mobile, String uin, int retCode, ErrMsg errMsg) {

    }

    /**
     * 免登陆获取账号结果
     */
    public void onGuestGetAccountResult(boolean isSuccess, int cmd, long qid, long regTime, byte[] captcha,
            String error) {

    }

    /**
     * 免登陆登录，验证验证码结果
     */
    public void onGuestVerifyCaptchaResult(boolean isSuccess, int cmd, long qid, long regTime, byte[] captcha,
            String error) {

    }

    /**
     * 免登陆登录，刷新验证码结果
     */
    public void onGuestRefreshCaptchaResult(boolean isSuccess, int cmd, byte[] captcha, String error) {

    }
}

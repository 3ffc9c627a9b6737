/*
 * Unpacks login results delivered through ResultCallback.onResult into typed hook methods, keyed
 * by the literal op numbers 0 to 16. Each array case checks the array length before casting its
 * elements into the hook's parameters, and several cases reorder elements on the way. Ops 15 and
 * 16 carry no data and only signal a state change. Every hook has an empty default body, so a
 * subclass overrides just the results it needs.
 */
package com.tencent.lightalk.service.login;

import com.tencent.lightalk.app.ResultCallback;

import oicq.wlogin_sdk.tools.ErrMsg;

public class WtLoginCallbackAdapter implements ResultCallback {


    /**
     * An op outside 0 to 16 is ignored, and the success argument is never read. A null or
     * wrong-length array is skipped without any call. A wrong element type throws
     * ClassCastException, and a null element unboxed into a primitive parameter throws
     * NullPointerException.
     */
    @Override
    public void onResult(int op, boolean success, Object result) {
        Object[] args;
        switch (op) {
            case 0:
                args = (Object[]) result;
                if (args != null && args.length == 5) {
                    onCheckResult((Boolean) args[0],
                            (Integer) args[1],
                            (Long) args[2],
                            (Boolean) args[3],
                            (Long) args[4]);
                }
                break;
            // Elements are reordered: uin comes from args[3], names from args[4], and the string
            // at args[2] is passed last as msg.
            case 1:
                args = (Object[]) result;
                if (args != null && args.length == 5) {
                    onAccountList((Boolean) args[0],
                            (Integer) args[1],
                            (Long) args[3],
                            (String[]) args[4],
                            (String) args[2]);
                }
                break;
            // Seven elements are mapped out of order: uin from args[3], cur_luin from args[4],
            // info from args[6], dwLSeq from args[5], and describeTitle from args[2].
            case 2:
                args = (Object[]) result;
                if (args != null && args.length == 7) {
                    onRegisterInfo((Boolean) args[0],
                            (Integer) args[1],
                            (Long) args[3],
                            (Long) args[4],
                            (String) args[6],
                            (Long) args[5],
                            (String) args[2]);
                }
                break;
            // This case is the only five-element one passed in array order, with the uin at index
            // 2 and the ErrMsg at index 4.
            case 3:
                args = (Object[]) result;
                if (args != null && args.length == 5) {
                    onUinError((Boolean) args[0], (Integer) args[1], (Long) args[2],
                            (String) args[3], (ErrMsg) args[4]);
                }
                break;
            // Ops 4, 5 and 7 share one six-element layout (Boolean, Integer, String, Integer,
            // Integer, ErrMsg) and differ only in the hook they call.
            case 4:
                args = (Object[]) result;
                if (args != null && args.length == 6) {
                    onVerifyCodeResult((Boolean) args[0], (Integer) args[1],
                            (String) args[2], (Integer) args[3],
                            (Integer) args[4], (ErrMsg) args[5]);
                }
                break;
            case 5:
                args = (Object[]) result;
                if (args != null && args.length == 6) {
                    onSmsResult((Boolean) args[0], (Integer) args[1],
                            (String) args[2], (Integer) args[3],
                            (Integer) args[4], (ErrMsg) args[5]);
                }
                break;
            // This case differs from the other six-element ops: index 3 is a Boolean and index 4 a
            // String.
            case 6:
                args = (Object[]) result;
                if (args != null && args.length == 6) {
                    onPasswordResult((Boolean) args[0], (Integer) args[1],
                            (String) args[2], (Boolean) args[3],
                            (String) args[4], (ErrMsg) args[5]);
                }
                break;
            case 7:
                args = (Object[]) result;
                if (args != null && args.length == 6) {
                    onStatusResult((Boolean) args[0], (Integer) args[1],
                            (String) args[2], (Integer) args[3],
                            (Integer) args[4], (ErrMsg) args[5]);
                }
                break;
            // This is the smallest layout: only success, ret and a message string.
            case 8:
                args = (Object[]) result;
                if (args != null && args.length == 3) {
                    onSimpleResult((Boolean) args[0], (Integer) args[1],
                            (String) args[2]);
                }
                break;
            // Ops 9 and 14 both expect ten elements, but index 2 is an ErrMsg here and a String in
            // op 14. Sending one op's array under the other throws ClassCastException.
            case 9:
                args = (Object[]) result;
                if (args != null && args.length == 10) {
                    onLoginSigs((Boolean) args[0], (Integer) args[1],
                            (ErrMsg) args[2], (Long) args[3],
                            (byte[]) args[4], (byte[]) args[5],
                            (byte[]) args[6], (Integer) args[7],
                            (byte[]) args[8], (String) args[9]);
                }
                break;
            // Here index 1 is the Long uin, where most other ops carry an Integer ret.
            case 10:
                args = (Object[]) result;
                if (args != null && args.length == 6) {
                    onQqRegisterResult((Boolean) args[0], (Long) args[1],
                            (Integer) args[2], (String) args[3],
                            (Integer) args[4], (String) args[5]);
                }
                break;
            // Ops 11 and 12 share the layout success, uin, ret, data and differ only in the hook
            // they reach.
            case 11:
                args = (Object[]) result;
                if (args != null && args.length == 4) {
                    onQqStatus((Boolean) args[0], (Long) args[1],
                            (Integer) args[2], (String) args[3]);
                }
                break;
            case 12:
                args = (Object[]) result;
                if (args != null && args.length == 4) {
                    onQqStatusReply((Boolean) args[0], (Long) args[1],
                            (Integer) args[2], (String) args[3]);
                }
                break;
            // The prefix bytes at args[3] sit between two strings.
            case 13:
                args = (Object[]) result;
                if (args != null && args.length == 5) {
                    onPrefixResult((Boolean) args[0], (Integer) args[1],
                            (String) args[2], (byte[]) args[3],
                            (String) args[4]);
                }
                break;
            case 14:
                args = (Object[]) result;
                if (args != null && args.length == 10) {
                    onLoginSigsWithUin((Boolean) args[0], (Integer) args[1],
                            (String) args[2], (Long) args[3],
                            (byte[]) args[4], (byte[]) args[5],
                            (byte[]) args[6], (Integer) args[7],
                            (byte[]) args[8], (String) args[9]);
                }
                break;
            // Ops 15 and 16 ignore result entirely, so they fire even when it is null.
            case 15:
                onClearState();
                break;
            case 16:
                onReset();
                break;
        }
    }


    /**
     * Hook bodies are empty by default and are meant to be overridden. Parameter order matches the
     * argument order built in onResult, not the array index order.
     */
    public void onLoginSigs(boolean success, int ret, ErrMsg err_msg, long uin,
                               byte[] a2, byte[] stweb, byte[] stkey, int userstatus,
                               byte[] nickname, String msg) {

    }

    public void onCheckResult(boolean success, int ret, long uin,
                                 boolean isQq, long faceId) {

    }

    public void onAccountList(boolean success, int ret, long uin, String[] names, String msg) {

    }

    public void onRegisterInfo(boolean success, int ret, long uin, long cur_luin,
                                String info, long dwLSeq,
                                String describeTitle) {

    }

    public void onUinError(boolean success, int ret, long dwUIN, String nickname, ErrMsg err) {

    }

    public void onVerifyCodeResult(boolean success, int ret, String msg,
                                      int mobile_code_flag, int expire_time, ErrMsg err) {

    }

    public void onSmsResult(boolean success, int ret, String msg,
                               int retrytime, int status, ErrMsg err) {

    }

    public void onPasswordResult(boolean success, int ret,
                                    String phone_number, boolean isUsed,
                                    String mb_sp, ErrMsg err) {

    }

    public void onStatusResult(boolean success, int ret, String msg,
                                  int day, int sec, ErrMsg err) {

    }

    public void onSimpleResult(boolean success, int ret, String msg) {

    }

    public void onQqRegisterResult(boolean success, long uin,
                                      int wResult, String cr_buff, int field, String nick) {

    }

    public void onQqStatus(boolean success, long uin, int ret,
                              String qqStatusReplyData) {

    }

    public void onQqStatusReply(boolean success, long uin, int ret,
                                   String qqStatusReplyData) {

    }

    public void onPrefixResult(boolean success, int ret, String res, byte[] prefix,
                                  String prefixData) {
    }

    /**
     * This receives op 14's array, with the String at index 2 arriving as msg and index 9 arriving
     * as code.
     */
    public void onLoginSigsWithUin(boolean success, int ret, String msg, long uin,
                                      byte[] a2, byte[] stweb, byte[] stkey, int userstatus,
                                      byte[] nickname, String code) {


    }

    /**
     * Called for op 15 with no data; the default does nothing.
     */
    public void onClearState() {
    }

    public void onReset() {

    }
}

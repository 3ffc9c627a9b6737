/*
 * Turns the Object arrays built by QCallRegisterService.onResponse into calls on typed hook
 * methods, one per registration op. Every hook body is empty, so a subclass overrides only the
 * steps it needs. An array that is null or has the wrong length for its op is dropped silently. An
 * op that is not listed is ignored, and the success argument of onResult is not read.
 */
package com.tencent.lightalk.service.login;

import com.tencent.lightalk.app.ResultCallback;

public class RegisterCallbackAdapter implements ResultCallback{

    /**
     * Indices follow the build order in onResponse: 0 is success, 1 is ret, 2 is msg. A null
     * element would throw NullPointerException when unboxed into a primitive parameter.
     */
    @Override
    public void onResult(int op, boolean success, Object result) {
        switch (op) {
            case QCallRegisterService.OP_QUERY_ACCOUNT:
                Object[] args = (Object[]) result;
                if (args != null && args.length == 3) {
                    onQueryAccountResult((Boolean) args[0],
                            (Integer) args[1],
                            (String) args[2]);
                }
                break;
            case QCallRegisterService.OP_SUBMIT_MOBILE:
                args = (Object[]) result;
                if (args != null && args.length == 3) {
                    onSubmitMobileResult((Boolean) args[0],
                            (Integer) args[1],
                            (String) args[2]);
                }
                break;
            case QCallRegisterService.OP_SUBMIT_MSG:
                args = (Object[]) result;
                if (args != null && args.length == 3) {
                    onSubmitMsgResult((Boolean) args[0],
                            (Integer) args[1],
                            (String) args[2]);
                }
                break;
            // The array order differs from the parameter order. args[3] and args[4] become
            // next_chk_time and totalTimeOver, and msg at args[2] is passed last.
            case QCallRegisterService.OP_RESEND_MSG:
                args = (Object[]) result;
                if (args != null && args.length == 5) {
                    onResendMsgResult((Boolean) args[0],
                            (Integer) args[1],
                            (Integer) args[3],
                            (Integer)args[4],
                            (String)args[2]);
                }
                break;
            // qid comes from args[3] and the two signatures from args[4] and args[5]; msg at
            // args[2] moves to the final parameter.
            case QCallRegisterService.OP_GET_ACCOUNT:
                args = (Object[]) result;
                if (args != null && args.length == 6) {
                    onGetAccountResult((Boolean) args[0],
                            (Integer) args[1],
                            (String) args[3],
                            (byte[])args[4],
                            (byte[])args[5],
                            (String)args[2]);
                }
                break;

        }

    }

    /**
     * The default hooks do nothing, so an unhandled step is simply discarded.
     */
    public void onQueryAccountResult(boolean success,int ret,String msg){

    }

    public void onSubmitMobileResult(boolean success,int ret,String msg){

    }
    /**
     * next_chk_time and totalTimeOver arrive as -1 when the reply lacked them.
     */
    public void onResendMsgResult(boolean success,int ret,int next_chk_time,int totalTimeOver, String msg){

    }
    public void onSubmitMsgResult(boolean success,int ret,String msg){

    }

    /**
     * supersig and contactssig may be null, and qid may be "", when the reply lacked those
     * attributes.
     */
    public void onGetAccountResult(boolean success,int ret,String qid,byte[] supersig,byte[] contactssig,String msg){

    }


}

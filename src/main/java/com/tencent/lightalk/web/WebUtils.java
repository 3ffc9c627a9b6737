/*
 * Process-wide web helpers. On class load it installs LogForwarder as LogAdapter's logger. Only in
 * a process whose name ends with ":web" does it also create a SelfDestroyHandler, which kills the
 * process on MSG_SELF_DESTROY. It also offers Base64 string helpers.
 */
package com.tencent.lightalk.web;

import android.os.Handler;
import android.util.Base64;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.qphone.base.util.QLog;

import unnamed.LogAdapter;

public class WebUtils {
    public static final int MSG_SELF_DESTROY = 1;
    /**
     * Null outside the ":web" process, so callers must check it before sending a message.
     */
    public static Handler handler;
    static {
        if (BaseApplicationImp.instance.getProcessName().endsWith(":web")) {
            handler = new SelfDestroyHandler();
        }  else {
            handler = null;
        }
        
        LogAdapter.setLogger(new LogForwarder());
    }
    
    public static String base64Decode(String str) {
        if (str == null || "".equals(str)) {
            return null;
        }
        if (str.length() == 0) {
            return null;
        }

        // Null or empty input and malformed Base64 both return null; decoded bytes become a String
        // in the default charset.
        String result = null;
        try {
            result = new String(Base64.decode(str, Base64.DEFAULT));
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e("WebUtils", 2, "----toBase64Decode()  exception: " + e.toString());
            }
        }
        return result;
    }

    public static String base64Encode(String str) {
        if (str == null || "".equals(str)) {
            return null;
        }
        if (str.length() == 0) {
            return null;
        }

        String result = null;
        try {
            // Base64.DEFAULT wraps long lines and ends with a newline, so "hi" encodes to
            // "aGk=\n".
            result = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {

            if (QLog.isColorLevel()) {
                QLog.e("WebUtils", 2, "----toBase64Encode()  exception: " + e.toString());
            }
        }
        return result;
    }
        
}

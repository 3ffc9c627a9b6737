/*
 * Stand-in for the messaging framework's client SDK (com.tencent.qphone.base): an account known on
 * this device, kept as named attributes and stored as one line of text.
 */
package com.tencent.qphone.base.remote;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the framework's SimpleAccount, which is Parcelable so that account lists can cross the
 * service boundary, this stub is plain data that cannot be written to a Parcel.
 */
public class SimpleAccount {
    public static final String KEY_UIN = "uin";
    public static final String KEY_PHONE_NUM = "phone_num";
    public static final String KEY_QQ_NUM = "qq_num";
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String KEY_BIND_ERROR_CODE = "bind_error_code";
    public static final String KEY_LOGINED = "_isLogined";
    public static final String KEY_GUEST = "guest";
    public static final String KEY_GUEST_LOADED = "guest_loaded";

    private static final char SEP_ITEM = ';';
    private static final char SEP_VALUE = '=';

    private final HashMap<String, String> attributes = new HashMap<String, String>();

    public String getAttribute(String key, String defValue) {
        String v = attributes.get(key);
        return v == null ? defValue : v;
    }

    public void setAttribute(String key, String value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getUin() {
        return getAttribute(KEY_UIN, null);
    }

    public void setUin(String uin) {
        setAttribute(KEY_UIN, uin);
    }

    public String getPhoneNum() {
        return getAttribute(KEY_PHONE_NUM, "");
    }

    public void setPhoneNum(String phoneNum) {
        setAttribute(KEY_PHONE_NUM, phoneNum);
    }

    public String getQQNum() {
        return getAttribute(KEY_QQ_NUM, "");
    }

    public void setQQNum(String qqNum) {
        setAttribute(KEY_QQ_NUM, qqNum);
    }

    public String getCountryCode() {
        return getAttribute(KEY_COUNTRY_CODE, "");
    }

    public void setCountryCode(String countryCode) {
        setAttribute(KEY_COUNTRY_CODE, countryCode);
    }

    /** A QQ number is bound when one is stored and it is a positive number. */
    public boolean isHasValidQQNum() {
        try {
            return Long.parseLong(getQQNum()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isBinded() {
        return isHasValidQQNum();
    }

    public int getBindErrorCode() {
        try {
            return Integer.parseInt(getAttribute(KEY_BIND_ERROR_CODE, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setBindErrorCode(int code) {
        setAttribute(KEY_BIND_ERROR_CODE, String.valueOf(code));
    }

    public boolean isLogined() {
        return Boolean.parseBoolean(getAttribute(KEY_LOGINED, "false"));
    }

    public void setLogined(boolean logined) {
        setAttribute(KEY_LOGINED, String.valueOf(logined));
    }

    public boolean isGuest() {
        return Boolean.parseBoolean(getAttribute(KEY_GUEST, "false"));
    }

    public void setGuest(boolean guest) {
        setAttribute(KEY_GUEST, String.valueOf(guest));
    }

    public boolean isGuestLoaded() {
        return Boolean.parseBoolean(getAttribute(KEY_GUEST_LOADED, "false"));
    }

    public void setGuestLoaded(boolean loaded) {
        setAttribute(KEY_GUEST_LOADED, String.valueOf(loaded));
    }

    /** key=value pairs separated by ';', with '\\', ';' and '=' escaped by '\\'. */
    public String toStoreString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            if (sb.length() > 0) {
                sb.append(SEP_ITEM);
            }
            escape(sb, e.getKey());
            sb.append(SEP_VALUE);
            escape(sb, e.getValue());
        }
        return sb.toString();
    }

    /** The account toStoreString wrote; null for null text. */
    public static SimpleAccount parseSimpleAccount(String s) {
        if (s == null) {
            return null;
        }
        SimpleAccount account = new SimpleAccount();
        StringBuilder key = new StringBuilder();
        StringBuilder value = new StringBuilder();
        StringBuilder cur = key;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                cur.append(s.charAt(++i));
            } else if (c == SEP_VALUE && cur == key) {
                cur = value;
            } else if (c == SEP_ITEM) {
                if (key.length() > 0) {
                    account.attributes.put(key.toString(), value.toString());
                }
                key.setLength(0);
                value.setLength(0);
                cur = key;
            } else {
                cur.append(c);
            }
        }
        if (key.length() > 0) {
            account.attributes.put(key.toString(), value.toString());
        }
        return account;
    }

    private static void escape(StringBuilder sb, String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == SEP_ITEM || c == SEP_VALUE) {
                sb.append('\\');
            }
            sb.append(c);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleAccount && String.valueOf(getUin()).equals(String.valueOf(((SimpleAccount) o).getUin()));
    }

    @Override
    public int hashCode() {
        return String.valueOf(getUin()).hashCode();
    }

    @Override
    public String toString() {
        return "SimpleAccount{uin=" + com.tencent.qphone.base.util.AccountUtil.maskUin(getUin()) + ", logined=" + isLogined() + "}";
    }
}

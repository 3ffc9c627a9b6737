package com.tencent.lightalk.card;

/**
 * Keys of the arguments that open a contact's card or chat.
 */
public class CardConstants {
    public static final String KEY_UIN = "uin";
    public static final String KEY_NAME = "name";
    public static final String KEY_UIN_TYPE = "uinType";
}

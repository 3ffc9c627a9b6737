package com.tencent.lightalk.utils;

/**
 * Reads a message record's isSend value: 0 received, 1 sent from this device, 2 sent by the user
 * from another device.
 */
public class SendFlags {

    public static final int NOT_SEND = 0;
    public static final int SEND = 1;
    public static final int SEND_FROM_OTHER_TERMINAL = 2;

    public static boolean isSendFromLocal(int isSend) {
        return isSend == SEND;
    }

    public static boolean isSendFromOtherTerminal(int isSend) {
        return isSend == SEND_FROM_OTHER_TERMINAL;
    }

    /** Sent by the user, from this device or another. */
    public static boolean isSend(int isSend) {
        return isSend == SEND || isSend == SEND_FROM_OTHER_TERMINAL;
    }
}

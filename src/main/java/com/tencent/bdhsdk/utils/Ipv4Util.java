package com.tencent.bdhsdk.utils;

/**
 * IPv4 addresses and ports as the upload service's messages carry them: four octets in network
 * order packed little-endian into an int (first octet in the low byte), ports in network byte order.
 */
public class Ipv4Util {

    /** The address with the first octet in the low byte, as "a.b.c.d". */
    public static String intToIpNetOrder(int ip) {
        return (ip & 0xff) + "." + ((ip >>> 8) & 0xff) + "." + ((ip >>> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }

    /** For logs: the same address. */
    public static String intToIp(int ip) {
        return intToIpNetOrder(ip);
    }

    /** "a.b.c.d" packed with a in the low byte; 0 for anything that is not an IPv4 address. */
    public static int ipToInt(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        int value = 0;
        try {
            for (int i = 0; i < 4; i++) {
                int octet = Integer.parseInt(parts[i]);
                if (octet < 0 || octet > 255) {
                    return 0;
                }
                value |= octet << (8 * i);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return value;
    }

    /** A port in network byte order, as the decimal port number. */
    public static String portNetOrder(short port) {
        int p = port & 0xffff;
        return String.valueOf(((p & 0xff) << 8) | (p >>> 8));
    }
}

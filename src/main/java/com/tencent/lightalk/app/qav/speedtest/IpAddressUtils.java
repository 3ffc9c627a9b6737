/*
 * Converts IPv4 addresses between dotted strings and numbers, and each method uses its own byte
 * order.
 */
package com.tencent.lightalk.app.qav.speedtest;

public class IpAddressUtils {
    public static String longToIp(long ipLong) {
        int[] ipAry = new int[4];
        ipAry[3] = (int) ((ipLong >> 24) & 0xFF);
        ipAry[2] = (int) ((ipLong >> 16) & 0xFF);
        ipAry[1] = (int) ((ipLong >> 8) & 0xFF);
        ipAry[0] = (int) (ipLong & 0xFF);
        StringBuilder sb = new StringBuilder();
        sb.append(ipAry[0]).append(".");
        sb.append(ipAry[1]).append(".");
        sb.append(ipAry[2]).append(".");
        sb.append(ipAry[3]);
        return sb.toString();
    }

    public static int ipToInt(String ip) {
        // Expects exactly three dots; with fewer, an indexOf result of -1 makes substring throw.
        int[] ipAry = new int[4];
        int pos1 = ip.indexOf(".");
        int pos2 = ip.indexOf(".", pos1 + 1);
        int pos3 = ip.indexOf(".", pos2 + 1);
        ipAry[0] = Integer.parseInt(ip.substring(0, pos1));
        ipAry[1] = Integer.parseInt(ip.substring(pos1 + 1, pos2));
        ipAry[2] = Integer.parseInt(ip.substring(pos2 + 1, pos3));
        ipAry[3] = Integer.parseInt(ip.substring(pos3 + 1));
        return (ipAry[0] << 24) + (ipAry[1] << 16) + (ipAry[2] << 8) + ipAry[3];
    }
}

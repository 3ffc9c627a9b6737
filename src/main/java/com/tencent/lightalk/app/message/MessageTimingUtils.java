/*
 * Derives message latency figures from the timestamps stored in a request's and a response's
 * extraData. buildTimingReport subtracts successive stage timestamps and formats them into detail
 * strings, laid out as its javadoc gives. Two small helpers map uins and session types.
 */
package com.tencent.lightalk.app.message;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class MessageTimingUtils {

    private static final String TAG = MessageTimingUtils.class.getSimpleName();

    /**
     * 消息时延
     *
     * @return <li>返回strings[0],耗时详细字符串，格式如下:</li> <li>
     *         {total:xxx,net:xxx,send:xxx,recv:xxx,sendDetail:xxx,recvDetail:xxx}</li>
     *         <li>返回strings[1],总耗时，单位毫秒</li> <li>返回strings[2],网络耗时，单位毫秒</li>
     *         <li>返回strings[3],发送耗时，单位毫秒</li> <li>返回strings[4],返回耗时，单位毫秒</li>
     *         <li>返回strings[5],发送明细，单位毫秒</li> <li>返回strings[6],返回明细，单位毫秒</li>
     */
    public static String[] buildTimingReport(ToServiceMsg req, FromServiceMsg ret) {
        String[] strings = null;
        if (req != null && ret != null) {
            strings = new String[7];
            // A missing key reads as 0, which the detail strings below treat as a skipped stage,
            // while the totals in strings[1] to strings[4] use the raw values.
            long reqTimestampAppSite = req.extraData.getLong("startTime", 0);
            long a2mRespTimestampAppSite = ret.extraData.getLong("timestamp_app2msf_atAppSite", 0);
            long t2p = ret.extraData.getLong("timestamp_app2msf_atMsfSite", 0);
            long t2n = ret.extraData.getLong("timestamp_msf2net_atMsfSite", 0);
            long n2t = ret.extraData.getLong("timestamp_net2msf_atMsfSite", 0);
            long p2t = ret.extraData.getLong("timestamp_msf2app_atMsfSite", 0);
            long respTimestampAppSite = ret.extraData.getLong("timestamp_msf2app_atAppSite", 0);
            long now = System.currentTimeMillis();

            // Example: startTime 1000, msf-to-net 1030, net-to-msf 1130 and now 1200 give a total
            // of 200, net 100, send 30 and recv 70 milliseconds.
            strings[1] = String.valueOf(now - reqTimestampAppSite);
            strings[2] = String.valueOf(n2t - t2n);
            strings[3] = String.valueOf(t2n - reqTimestampAppSite);
            strings[4] = String.valueOf(now - n2t);

            StringBuilder sendDetail = new StringBuilder();
            sendDetail.append("handler");
            // Each absent send stage is skipped and the previous timestamp is carried forward, so
            // the next segment spans both stages; for example, with no app-side stamp the msf
            // segment is measured from startTime.
            if (a2mRespTimestampAppSite != 0) {
                sendDetail.append("|").append(String.valueOf(a2mRespTimestampAppSite - reqTimestampAppSite)).append(
                        "|app");
            } else {
                a2mRespTimestampAppSite = reqTimestampAppSite;
            }
            if (t2p != 0) {
                sendDetail.append("|").append(String.valueOf(t2p - a2mRespTimestampAppSite)).append("|msf");
            } else {
                t2p = a2mRespTimestampAppSite;
            }
            // No fallback is needed here, because t2n is not read again in the send detail.
            if (t2n != 0) {
                sendDetail.append("|").append(String.valueOf(t2n - t2p)).append("|net");
            }

            strings[5] = sendDetail.toString();

            StringBuilder recvDetail = new StringBuilder();
            recvDetail.append("net");
            // The receive side repeats the carry-forward starting from the network stamp, and the
            // final handler segment, measured up to now, is always appended.
            if (p2t != 0) {
                recvDetail.append("|").append(String.valueOf(p2t - n2t)).append("|msf");
            } else {
                p2t = n2t;
            }
            if (respTimestampAppSite != 0) {
                recvDetail.append("|").append(String.valueOf(respTimestampAppSite - p2t)).append("|app");
            } else {
                respTimestampAppSite = p2t;
            }
            recvDetail.append("|").append(String.valueOf(now - respTimestampAppSite)).append("|handler");

            strings[6] = recvDetail.toString();

            StringBuilder totalDetail = new StringBuilder();
            totalDetail.append("{");
            totalDetail.append("total:").append(strings[1]).append(",");
            totalDetail.append("net:").append(strings[2]).append(",");
            totalDetail.append("send:").append(strings[3]).append(",");
            totalDetail.append("recv:").append(strings[4]).append(",");
            totalDetail.append("sendDetail:").append(strings[5]).append(",");
            totalDetail.append("recvDetail:").append(strings[6]);
            totalDetail.append("}");
            strings[0] = totalDetail.toString();
        }
        return strings;
    }

    /**
     * Returns to when from equals the app's account uin, otherwise from.
     */
    public static long pickUin(QCallApplication app, long from, long to) {

        long tmp = from;

        if (from == app.getAccountUin()) {
            tmp = to;
        }

        return tmp;
    }

    /**
     * Command 562 always maps to 10001, whatever the type; otherwise type 1 maps to 0 and every
     * other type, including 0, maps to 10000.
     */
    public static int mapSessionType(int cmdid, int type) {
        if (cmdid == 562) {
            return 10001;
        }
        return type == 1 ? 0 : 10000;
    }
}

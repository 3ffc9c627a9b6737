/*
 * Holds one login session's state as public mutable fields with no behaviour: ids, signature type,
 * key, data and length, return code and flag, error, session key, five request-block objects and
 * account and profile fields. Every object field starts non-null, and sigLength is not tied to
 * sigData.length by any code here.
 */
package oicq.qcall_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

import unnamed.Command260Packet;
import unnamed.ParsedBodyPacket;
import unnamed.LocationBlock;
import unnamed.EmptyRequestC;
import unnamed.ReportInfoBlock;

public class QCallSession {
    public long uin = 0L;
    public long appId = 0L;
    public long subAppId = 0L;
    public int sigType = 0;
    public byte[] sigKey = new byte[16];
    public int sigLength = 0;
    public byte[] sigData = new byte[0];
    public int retCode = 0;
    public int retFlag = 0;
    ErrMsg errMsg = new ErrMsg();
    public byte[] sessionKey = new byte[16];

    public Command260Packet extraInfo = new Command260Packet();
    public ParsedBodyPacket deviceInfo = new ParsedBodyPacket();
    public EmptyRequestC appInfo = new EmptyRequestC();
    public LocationBlock locationInfo = new LocationBlock();
    public ReportInfoBlock reportInfo = new ReportInfoBlock();
    String account = "";
    int statusCode = 0;
    int statusFlag = 0;
    long timestamp = 0L;
    String nickname = "";
    String pictureUrl = "";
    long expireTime = 0L;
}

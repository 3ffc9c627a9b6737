/*
 * Per-app registration record serialized in the JCE tagged format. It holds the app id, process
 * name and query ids, plus the send and success timestamps and local addresses for push and notify
 * registration. It also carries the nested push, notify and command-callback structs and the
 * install version. writeTo emits tags 1 to 14 in ascending order and skips null strings and
 * structs; readFrom reads the same tags back. The static cache_ instances are shared by all
 * records and are created lazily on the first read, serving as prototypes for decoding the nested
 * structs.
 */
package com.tencent.lightalk.msf.core.push;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.lightalk.msf.core.MsfCoreUtil;
import com.tencent.lightalk.msf.sdk.CommandCallbackerInfo;
import com.tencent.lightalk.msf.sdk.NotifyRegisterInfo;
import com.tencent.lightalk.msf.sdk.PushRegisterInfo;
import com.tencent.qphone.base.util.BaseApplication;

public final class AppPushInfo extends JceStruct {
    public int appid = 0;
    /**
     * 应用所在的进程名
     */
    public String processName = "";

    /**
     * 查询PushInfo
     */
    public long queryPushId = 0L;
    /**
     * 查询NotifyInfo
     */
    public long queryNotifyId = 0L;

    /**
     * Written as tag 5 and optional on read, as are the other three timestamps (tags 6 to 8).
     */
    public long lastSendPushRegisterTime = 0L;

    public long lastRegisterPushSuccTime = 0L;

    public long lastSendNotifyRegisterTime = 0L;

    public long lastRegisterNotifySuccTime = 0L;

    /**
     * Optional tags 9 and 10; after readFrom these can be null, which is why writeTo checks them
     * before writing.
     */
    public String lastRegisterPushLocalAddress = "";

    public String lastRegisterNotifyLocalAddress = "";

    /**
     * Tags 11 to 13; each stays null until assigned or read, and writeTo omits a null one rather
     * than writing an empty struct.
     */
    public PushRegisterInfo appPushRegisterInfo = null;

    public NotifyRegisterInfo appNotifyRegisterInfo = null;

    public CommandCallbackerInfo appCmdCallbacker = null;

    // install Version
    public String installVersion = "";

    /**
     * Leaves every field at its initializer so that readFrom can fill the record from a stream.
     */
    public AppPushInfo() {
    }

    /**
     * Copies each argument as given, nulls included; null strings and structs are then left out by
     * writeTo.
     */
    public AppPushInfo(int appid, String processName, long queryPushId, long queryNotifyId,
            long lastSendPushRegisterTime, long lastRegisterPushSuccTime, long lastSendNotifyRegisterTime,
            long lastRegisterNotifySuccTime, String lastRegisterPushLocalAddress,
            String lastRegisterNotifyLocalAddress, PushRegisterInfo appPushRegisterInfo,
            NotifyRegisterInfo appNotifyRegisterInfo, CommandCallbackerInfo appCmdCallbacker, String installVersion) {
        this.appid = appid;
        this.processName = processName;
        this.queryPushId = queryPushId;
        this.queryNotifyId = queryNotifyId;
        this.lastSendPushRegisterTime = lastSendPushRegisterTime;
        this.lastRegisterPushSuccTime = lastRegisterPushSuccTime;
        this.lastSendNotifyRegisterTime = lastSendNotifyRegisterTime;
        this.lastRegisterNotifySuccTime = lastRegisterNotifySuccTime;
        this.lastRegisterPushLocalAddress = lastRegisterPushLocalAddress;
        this.lastRegisterNotifyLocalAddress = lastRegisterNotifyLocalAddress;
        this.appPushRegisterInfo = appPushRegisterInfo;
        this.appNotifyRegisterInfo = appNotifyRegisterInfo;
        this.appCmdCallbacker = appCmdCallbacker;
        this.installVersion = installVersion;
    }

    /**
     * Concatenating with "" turns whatever getAppVersion returns into its string form; this needs
     * BaseApplication's context to be available when the constructor runs.
     */
    public AppPushInfo(String processName) {
        this.processName = processName;
        this.installVersion = "" + MsfCoreUtil.getAppVersion(BaseApplication.getContext());
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Tags 1 to 8 are written unconditionally, matching the four required tags and four
        // primitive timestamps that readFrom expects.
        out.write(appid, 1);
        out.write(processName, 2);
        out.write(queryPushId, 3);
        out.write(queryNotifyId, 4);
        out.write(lastSendPushRegisterTime, 5);
        out.write(lastRegisterPushSuccTime, 6);
        out.write(lastSendNotifyRegisterTime, 7);
        out.write(lastRegisterNotifySuccTime, 8);
        // A skipped tag is simply absent from the stream, and readFrom treats tags 9 to 14 as
        // optional for that reason.
        if (lastRegisterPushLocalAddress != null) {
            out.write(lastRegisterPushLocalAddress, 9);
        }
        if (lastRegisterNotifyLocalAddress != null) {
            out.write(lastRegisterNotifyLocalAddress, 10);
        }
        if (appPushRegisterInfo != null) {
            out.write(appPushRegisterInfo, 11);
        }
        if (appNotifyRegisterInfo != null) {
            out.write(appNotifyRegisterInfo, 12);
        }
        if (appCmdCallbacker != null) {
            out.write(appCmdCallbacker, 13);
        }
        if (installVersion != null) {
            out.write(installVersion, 14);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Tags 1 to 4 are read with the required flag set, so a stream missing any of them fails
        // here instead of yielding defaults.
        this.appid = in.read(appid, 1, true);
        this.processName = in.readString(2, true);
        this.queryPushId = in.read(this.queryPushId, 3, true);
        this.queryNotifyId = in.read(this.queryNotifyId, 4, true);
        // The current field value is passed as the fallback, so a missing optional timestamp
        // leaves the field unchanged.
        this.lastSendPushRegisterTime = in.read(this.lastSendPushRegisterTime, 5, false);
        this.lastRegisterPushSuccTime = in.read(this.lastRegisterPushSuccTime, 6, false);
        this.lastSendNotifyRegisterTime = in.read(this.lastSendNotifyRegisterTime, 7, false);
        this.lastRegisterNotifySuccTime = in.read(this.lastRegisterNotifySuccTime, 8, false);
        this.lastRegisterPushLocalAddress = in.readString(9, false);
        this.lastRegisterNotifyLocalAddress = in.readString(10, false);
        // JCE needs a struct instance to know which type to decode for tag 11; the prototype is
        // built once and reused by every later read.
        if (cache_appPushRegisterInfo == null) {
            cache_appPushRegisterInfo = new PushRegisterInfo();
        }
        this.appPushRegisterInfo = ((PushRegisterInfo) in.read(cache_appPushRegisterInfo, 11, false));
        if (cache_appNotifyRegisterInfo == null) {
            cache_appNotifyRegisterInfo = new NotifyRegisterInfo();
        }
        this.appNotifyRegisterInfo = ((NotifyRegisterInfo) in.read(cache_appNotifyRegisterInfo, 12, false));
        if (cache_appCmdCallbacker == null) {
            cache_appCmdCallbacker = new CommandCallbackerInfo();
        }
        this.appCmdCallbacker = ((CommandCallbackerInfo) in.read(cache_appCmdCallbacker, 13, false));
        // Like tags 9 and 10, this is read without the required flag, so an older stream without
        // tag 14 still decodes.
        this.installVersion = in.readString(14, false);
    }

    /**
     * Static, so one prototype per nested type is shared across all AppPushInfo instances rather
     * than allocated on each read.
     */
    static PushRegisterInfo             cache_appPushRegisterInfo;
    static NotifyRegisterInfo           cache_appNotifyRegisterInfo;
    static CommandCallbackerInfo        cache_appCmdCallbacker;

}

/*
 * Packs an AppPushInfo with ServiceRequestBuilder and reads it back. The builder is given servant,
 * function, command and a struct under a key. buildMessage yields a ToServiceMsg whose wup buffer
 * is decoded two ways: by decodeResponse under that key, and by UniPacket for the header names.
 * The same builder then takes a second key, and its next message must carry that struct.
 */
package com.tencent.lightalk.msf.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.qq.jce.wup.UniPacket;
import com.tencent.lightalk.msf.core.push.AppPushInfo;
import com.tencent.qphone.base.remote.ToServiceMsg;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** JCE requests as ServiceRequestBuilder packs them, read back the way replies are decoded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JceRequestTest {

    @Test
    public void packedStructIsReadBackUnderItsKey() {
        ServiceRequestBuilder builder = new ServiceRequestBuilder("10001");
        builder.setServantName("VideoSvc");
        builder.setFuncName("SendVideoMsg");
        builder.setCommand("VideoCCSvc.PutInfo");
        AppPushInfo info = new AppPushInfo("com.tencent.lightalk:video");
        info.appid = 537039795;
        // The values test edges. 1L << 40 (1099511627776) lies outside the int range, the time is
        // negative, and the address is 310 characters long: 10 for the prefix plus 300.
        info.queryPushId = 1L << 40;
        info.lastRegisterPushSuccTime = -5L;
        info.lastRegisterPushLocalAddress = "10.0.2.15:" + "x".repeat(300);
        builder.putRequestStruct("AppPushInfo", info);
        assertEquals("VideoSvc", builder.getServantName());
        assertEquals("SendVideoMsg", builder.getFuncName());

        ToServiceMsg msg = builder.buildMessage();
        byte[] wup = msg.getWupBuffer();
        AppPushInfo read = (AppPushInfo) ServiceRequestBuilder.decodeResponse(wup, "AppPushInfo", new AppPushInfo());
        assertEquals(537039795, read.appid);
        assertEquals("com.tencent.lightalk:video", read.processName);
        assertEquals(1L << 40, read.queryPushId);
        assertEquals(-5L, read.lastRegisterPushSuccTime);
        assertEquals(info.lastRegisterPushLocalAddress, read.lastRegisterPushLocalAddress);
        // A field never set is still null after decoding.
        assertNull(read.appPushRegisterInfo);
        // A key that was never put decodes to null instead of an empty struct.
        assertNull(ServiceRequestBuilder.decodeResponse(wup, "NoSuchKey", new AppPushInfo()));

        // UniPacket decodes the same buffer, and its servant and function names must match what
        // the builder was given.
        UniPacket packet = new UniPacket(true);
        packet.decode(wup);
        assertEquals("VideoSvc", packet.getServantName());
        assertEquals("SendVideoMsg", packet.getFuncName());

        // the builder reused: a struct put after the first message goes out with the next one
        builder.putRequestStruct("NextPushInfo", new AppPushInfo("com.tencent.lightalk"));
        // The second message must carry the struct put after the first one was built.
        AppPushInfo next = (AppPushInfo) ServiceRequestBuilder.decodeResponse(
                builder.buildMessage().getWupBuffer(), "NextPushInfo", new AppPushInfo());
        assertEquals("com.tencent.lightalk", next.processName);
    }
}

// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no package registry serves: a
// message with a title, a description, a thumbnail and a web page body.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public WXWebpageObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(WXWebpageObject object) {
        mediaObject = object;
    }
}

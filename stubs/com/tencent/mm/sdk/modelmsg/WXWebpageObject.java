// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no package registry serves: a web
// page link as the body of a message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}

// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no package registry serves: the
// request that sends a message to a WeChat chat or to the timeline.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {
    public static final int COMMAND_TYPE = 2;

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return COMMAND_TYPE;
        }

        /**
         * Writes only the scene, title, description, thumbnail and web page URL; the SDK's Req
         * also reads scene and message back in fromBundle, which this stub does not override.
         */
        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
            if (message != null) {
                bundle.putString("_wxobject_title", message.title);
                bundle.putString("_wxobject_description", message.description);
                bundle.putByteArray("_wxobject_thumbdata", message.thumbData);
                if (message.mediaObject != null) {
                    bundle.putString("_wxwebpageobject_webpageUrl", message.mediaObject.webpageUrl);
                }
            }
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return COMMAND_TYPE;
        }
    }
}

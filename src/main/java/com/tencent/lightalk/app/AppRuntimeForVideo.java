package com.tencent.lightalk.app;

/**
 * Runtime of the :video process: a client of the service core with the call commands.
 */
public class AppRuntimeForVideo extends AppRuntimeForClient {
    public AppRuntimeForVideo(QCallApplication app) {
        super(app);
    }

    @Override
    public String[] getMsfCmds() {
        return new String[] { "VideoSvc.Send", "VideoCCSvc.PutInfo", "SharpSvr.c2sack", "SharpSvr.s2c",
                "MultiVideo.c2sack", "MultiVideo.s2c" };
    }
}

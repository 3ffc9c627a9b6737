/*
 * Stand-in for the video service's JCE record VideoSvrPack.VideoCallMsg, which no package registry
 * serves: the fields the app sets, written and read as JCE tags 0 to 8.
 */
package VideoSvrPack;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoCallMsg extends JceStruct {
    public int ver;
    public int type;
    public long lUin;
    public long lPeerUin;
    public long uDateTime;
    public byte cVerifyType;
    public long uSeqId;
    public long uSessionId;
    public byte[] vMsg;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(ver, 0);
        out.write(type, 1);
        out.write(lUin, 2);
        out.write(lPeerUin, 3);
        out.write(uDateTime, 4);
        out.write(cVerifyType, 5);
        out.write(uSeqId, 6);
        out.write(uSessionId, 7);
        if (vMsg != null) {
            out.write(vMsg, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        ver = in.read(ver, 0, true);
        type = in.read(type, 1, true);
        lUin = in.read(lUin, 2, true);
        lPeerUin = in.read(lPeerUin, 3, true);
        uDateTime = in.read(uDateTime, 4, true);
        cVerifyType = in.read(cVerifyType, 5, true);
        uSeqId = in.read(uSeqId, 6, true);
        uSessionId = in.read(uSessionId, 7, true);
        vMsg = in.read(vMsg, 8, false);
    }
}

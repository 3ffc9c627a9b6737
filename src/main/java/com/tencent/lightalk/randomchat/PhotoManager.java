package com.tencent.lightalk.randomchat;

import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import tencent.im.oidb.RandomChatCardInfo;
import tencent.im.oidb.RandomChatUpdatePhotowall;

/**
 * The random-chat photo wall of an account: asks the server for the photos on a wall and sets the
 * account's own wall. Results go to the PhotoObserver listeners of the application.
 */
public class PhotoManager extends BusinessHandler {

    private static final String TAG = "PhotoManager";

    /** The id getHandler takes for this handler. */
    public static final int HANDLER_ID = 21;

    public static final String CMD_CARD_INFO = "RandomChat.CardInfo";
    public static final String CMD_UPDATE_PHOTOWALL = "RandomChat.UpdatePhotowall";

    /** Result types handed to PhotoObserver. */
    public static final int TYPE_PHOTO_WALL = 1;
    public static final int TYPE_UPDATE_PHOTO_WALL = 2;

    private static final String KEY_UIN = "uin";
    private static final String KEY_LOCAL_ID = "localId";
    private static final String KEY_FROM = "from";

    public PhotoManager(QCallApplication app) {
        super(app);
    }

    /**
     * Asks for the photos on the wall of uin; limit caps how many come back, 0 asks for all.
     */
    public void requestPhotoWall(String uin, int limit) {
        RandomChatCardInfo.ReqBody req = new RandomChatCardInfo.ReqBody();
        req.rpt_uint64_qid.add(Long.valueOf(AccountUtil.parseUin(uin)));
        req.uint32_req_photo_info.set(1);
        req.uint32_limit_photo_info.set(limit);
        ToServiceMsg msg = createMsg(CMD_CARD_INFO);
        msg.extraData.putString(KEY_UIN, uin);
        msg.putWupBuffer(req.toByteArray());
        sendPbMsg(msg);
    }

    /**
     * Sets the account's wall to the given photo ids, in that order. localId (the upload that led
     * to it) and from come back with the result, so the caller can tell its own update.
     */
    public void updatePhotoWall(int[] photoIds, int localId, int from) {
        RandomChatUpdatePhotowall.ReqBody req = new RandomChatUpdatePhotowall.ReqBody();
        for (int id : photoIds) {
            req.rpt_uint32_photoids.add(Integer.valueOf(id));
        }
        ToServiceMsg msg = createMsg(CMD_UPDATE_PHOTOWALL);
        msg.extraData.putInt(KEY_LOCAL_ID, localId);
        msg.extraData.putInt(KEY_FROM, from);
        msg.putWupBuffer(req.toByteArray());
        sendPbMsg(msg);
    }

    @Override
    public void onResponse(ToServiceMsg request, FromServiceMsg response, Object object) {
        String cmd = response.getServiceCmd();
        if (CMD_CARD_INFO.equals(cmd)) {
            handlePhotoWall(request, response, object);
        } else if (CMD_UPDATE_PHOTOWALL.equals(cmd)) {
            handleUpdatePhotoWall(request, response, object);
        }
    }

    /** The result is {uin, photo ids}; the ids are empty when the request failed. */
    private void handlePhotoWall(ToServiceMsg request, FromServiceMsg response, Object object) {
        String uin = request.extraData.getString(KEY_UIN);
        int[] ids = new int[0];
        boolean ok = false;
        if (response.isSuccess() && object != null) {
            try {
                RandomChatCardInfo.RspBody rsp = new RandomChatCardInfo.RspBody();
                rsp.mergeFrom((byte[]) object);
                for (Object o : rsp.rpt_msg_score_info.get()) {
                    RandomChatCardInfo.ScoreInfo info = (RandomChatCardInfo.ScoreInfo) o;
                    if (AccountUtil.uinToString(info.uint64_qid.get()).equals(uin)) {
                        List photos = info.msg_photo_info.rpt_msg_photo_url_info.get();
                        ids = new int[photos.size()];
                        for (int i = 0; i < ids.length; i++) {
                            ids[i] = ((RandomChatCardInfo.PhontUrlInfo) photos.get(i)).uint32_photo_id.get();
                        }
                        ok = true;
                    }
                }
            } catch (Exception e) {
                QLog.w(TAG, 2, "photo wall of " + uin + " unreadable", e);
            }
        }
        dispatchResult(TYPE_PHOTO_WALL, ok, new Object[] { uin, ids });
    }

    /** The result is {localId, from, the wall's photo ids}; a server error text fails it. */
    private void handleUpdatePhotoWall(ToServiceMsg request, FromServiceMsg response, Object object) {
        int localId = request.extraData.getInt(KEY_LOCAL_ID);
        int from = request.extraData.getInt(KEY_FROM);
        int[] ids = new int[0];
        boolean ok = false;
        if (response.isSuccess() && object != null) {
            try {
                RandomChatUpdatePhotowall.RspBody rsp = new RandomChatUpdatePhotowall.RspBody();
                rsp.mergeFrom((byte[]) object);
                ok = rsp.str_errorinfo.get().length() == 0;
                List photos = rsp.rpt_msg_photoinfo.get();
                ids = new int[photos.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = ((RandomChatUpdatePhotowall.photoInfo) photos.get(i)).uint32_photoid.get();
                }
                if (!ok) {
                    QLog.w(TAG, 2, "photo wall not updated: " + rsp.str_errorinfo.get());
                }
            } catch (Exception e) {
                QLog.w(TAG, 2, "photo wall answer unreadable", e);
            }
        }
        dispatchResult(TYPE_UPDATE_PHOTO_WALL, ok, new Object[] { Integer.valueOf(localId), Integer.valueOf(from), ids });
    }

    @Override
    protected Class getObserverClass() {
        return PhotoObserver.class;
    }
}

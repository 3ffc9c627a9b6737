package unnamed;

import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;
import tencent.im.s2c.msgtype0x210.submsgtype0x26;

public class FriendHandler extends BusinessHandler {

    public static final int TYPE_TWO = 2;

    public static final int CALLBACK_CONF_SYS_MSG = 13;

    /**
     * Turns a conference system message into a CALLBACK_CONF_SYS_MSG dispatch of {type, id,
     * detail}. The type of args[2] depends on the message type: a String array for types 1 to 3, a
     * String for 4, 8 and 13, and an Integer for 9 and 10.
     */
    private void dispatchConfSysMsg(ToServiceMsg msg, FromServiceMsg fromMsg) {
        boolean isSuccess = fromMsg.extraData.getBoolean("attr_is_success");
        int type = fromMsg.extraData.getInt("type");
        Object[] args = new Object[3];
        args[0] = type;
        String uin = null;
        int keepTime = 0;
        String Title = null;
        switch (type) {
            case 1:
            case 2:
                args[1] = fromMsg.extraData.getString("discussionuin");
                args[2] = fromMsg.extraData.getStringArray("discussionmember");
                // Both types read the same fields, but only a successful type 2 refreshes the call
                // data.
                if (isSuccess && TYPE_TWO == type) {
                    ((CallDataManager) app.getManagerFactory().getManager(1))
                            .refresh(100, (String) args[1]);
                    break;
                }
                break;
            case 3:
                args[1] = fromMsg.extraData.getString("discussionuin");
                args[2] = fromMsg.extraData.getStringArray("discussionmember");
                if (isSuccess) {
                    ((CallDataManager) app.getManagerFactory().getManager(1))
                            .refresh(100, (String) args[1]);
                    break;
                }
                break;
            case 4:
                args[1] = fromMsg.extraData.getString("discussionuin");
                args[2] = fromMsg.extraData.getString("discussiontitle");
                break;
            case 8:
                // These keys are camel-case, and Bundle keys are case-sensitive, so they differ
                // from "discussionuin" used in the other cases.
                uin = fromMsg.extraData.getString("discussionUin");
                Title = fromMsg.extraData.getString("discussionMultiTitle");
                args[1] = uin;
                args[2] = Title;
                if (QLog.isColorLevel())
                    QLog.d("conf_sys_msg", 2, "ModifyDiscussionName handleNotifyConfigSysMsg type: " + type + " discussuin:" + uin + " title:" + Title);
                break;
            case 9:
                args[1] = fromMsg.extraData.getString("team_uin");
                keepTime = fromMsg.extraData.getInt("destroyTime");
                args[2] = keepTime;
                break;
            case 10:
                args[1] = fromMsg.extraData.getString("discussionuin");
                keepTime = fromMsg.extraData.getInt("destroyTime");
                args[2] = keepTime;
                break;
            case 11:
            case 12:
            case 14:
            case 16:
            // Unhandled types still dispatch, with args[1] and args[2] left null.
            default:
                break;
            // Type 13 falls through into 15, which reads "team_uin" again, so args[2] keeps the
            // team name. Type 15 by itself leaves args[2] null.
            case 13:
                args[1] = fromMsg.extraData.getString("team_uin");
                args[2] = fromMsg.extraData.getString("team_name");
                // falls through
            case 15:
                args[1] = fromMsg.extraData.getString("team_uin");
        }
        // This is reached for every type, even on failure. Listeners must check isSuccess before
        // trusting args.
        dispatchResult(CALLBACK_CONF_SYS_MSG, isSuccess, args);
    }

    public static final int CALLBACK_STRANGER_STATUS = 23;

    public static final int TYPE_THIRTY = 30;

    /**
     * Only sub-command 3 with a push body is turned into a "notify.config_tip_msg" push. Anything
     * else is dropped, and the drop is only logged.
     */
    public void handleConfTipsMsg(submsgtype0x26.MsgBody body) {
        if ((body.uint32_sub_cmd.has()) && (body.uint32_sub_cmd.get() == 3)) {
            if (body.msg_subcmd_0x3_push_body.has()) {
                FromServiceMsg msg = new FromServiceMsg();
                msg.setServiceCmd("notify.config_tip_msg");
                msg.setUin(AccountUtil.formatUin(getMyQCallId()));
                // If the push carries no app id, the log shows 0 and "attr_app_id" is left out of
                // extraData.
                long appId = 0L;
                if (body.msg_subcmd_0x3_push_body.msg_app_id.uint64_app_id.has()) {
                    appId = body.msg_subcmd_0x3_push_body.msg_app_id.uint64_app_id.get();
                    msg.extraData.putLong("attr_app_id", appId);
                }
                if (body.msg_subcmd_0x3_push_body.uint64_conf_uin.has()) {
                    long confUin = body.msg_subcmd_0x3_push_body.uint64_conf_uin.get();
                    msg.extraData.putLong("attr_conf_uin", confUin);
                }
                if (body.msg_subcmd_0x3_push_body.msg_app_tip_notify.has()) {
                    submsgtype0x26.AppTipNotify notify = (submsgtype0x26.AppTipNotify) body.msg_subcmd_0x3_push_body.msg_app_tip_notify.get();
                    submsgtype0x26.AppTip tip = (submsgtype0x26.AppTip) notify.msg_app_tip.get();
                    int action = notify.uint32_action.get();
                    msg.extraData.putInt("action", action);
                    byte[] text = notify.bytes_text.get().toByteArray();
                    msg.extraData.putByteArray("tip_text", text);
                    int seq = notify.uint32_notify_seq.get();
                    msg.extraData.putInt("sequence", seq);
                    int neededTipInfoSeq = notify.uint32_needed_tip_info_seq.get();
                    msg.extraData.putInt("need_tip_info_seq", neededTipInfoSeq);
                    if (QLog.isColorLevel())
                        QLog.d("ConfTipsMsg", 2, "handleConfTipsMsg appid:" + appId + " action:" + action + " text:" + text + " seq:" + seq + " needed_tip_info_seq:" + neededTipInfoSeq);

                    // The tip fields are only added when a tip object is present. Receivers must
                    // cope with them being absent.
                    if (tip != null) {
                        int tipInfoSeq = tip.uint32_tip_info_seq.get();
                        msg.extraData.putInt("tip_info_seq", tipInfoSeq);
                        byte[] icon = tip.bytes_icon.get().toByteArray();
                        msg.extraData.putByteArray("icon", icon);
                        int iconTimeStamp = tip.uint32_icon_time_stamp.get();
                        msg.extraData.putInt("icon_time_stamp", iconTimeStamp);
                        String tooltip = tip.bytes_tooltip.get().toStringUtf8();
                        msg.extraData.putString("tooltip", tooltip);
                        int reportIdClick = tip.uint32_reportid_click.get();
                        msg.extraData.putInt("REPORTID_CLICK", reportIdClick);
                        int reportIdShow = tip.uint32_reportid_show.get();
                        msg.extraData.putInt("REPORTID_SHOW", reportIdShow);
                        if (QLog.isColorLevel())
                            QLog.d("ConfTipsMsg", 2, "handleConfTipsMsg tip_info_seq:" + tipInfoSeq + " icon_time_stamp:" + iconTimeStamp + " reportid_click:" + reportIdClick + " reportid_show:" + reportIdShow);
                    }
                }
                msg.attributes.put("to_SenderProcessName", "com.tencent.lightalk");

                // A push that gets this far is always marked successful.
                msg.extraData.putBoolean("attr_is_success", true);
                msg.setMsgSuccess();

                onPush(msg);
            } else if (QLog.isColorLevel()) {
                QLog.d("ConfTipsMsg", 2, "handleConfTipsMsg msg_subcmd_0x3_push_body not find drop");
            }
        } else if (QLog.isColorLevel())
            QLog.d("ConfTipsMsg", 2, "handleConfTipsMsg uint32_sub_cmd != 3 drop");
    }
}

package unnamed;

import com.tencent.qphone.base.util.QLog;

import tencent.im.cs.head;
import tencent.im.im_service.msg_common.imsvc_msg_common;

/**
 * Reads the team info from the routine head of a team message: the sender, its uin type and the
 * team. Its uin type is fixed, and its resolved uin is the team uin.
 */
public class TeamRouting extends BaseMsgInfo
{
    head.TeamInfo teamInfo;

    public TeamRouting(imsvc_msg_common.Msg msg)
    {
        super(msg);
        try
        {
            teamInfo = msg.msg_msg_head.get().msg_routine_head.get().msg_team_info.get();
        }
        catch (Exception e)
        {
            if (QLog.isColorLevel())
            {
                QLog.e(BaseMsgInfo.TAG, 2, "TeamRouting e = " + e.toString());
            }
        }
    }

    @Override
    public long getFromUin()
    {
        return teamInfo != null ? teamInfo.uint64_from_uin.get() : super.getFromUin();
    }

    /** A team message goes to the team. */
    @Override
    public long getToUin()
    {
        return teamInfo != null ? teamInfo.uint64_team_uin.get() : super.getToUin();
    }

    @Override
    public int getFromUinType()
    {
        return teamInfo != null ? teamInfo.enum_from_uin_type.get() : super.getFromUinType();
    }

    @Override
    public int getUinType()
    {
        // Always 10004, the session type of team chats.
        return 10004;
    }

    @Override
    public long resolveUin(long fillId, long bindedId)
    {
        // Both arguments are ignored: the conversation is the team.
        return teamInfo == null ? 0 : teamInfo.uint64_team_uin.get();
    }
}

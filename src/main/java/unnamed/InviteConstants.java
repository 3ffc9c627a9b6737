/*
 * Service command names and extraData keys shared by the invite request, its reply and the
 * internal result notification.
 */
package unnamed;

public class InviteConstants {

    public static final String SYSTEM_MSG_CMD = "im_msg.system_msg";

	public static final String INVITE_NOTIFY_CMD = "cmd_notify_invite_qfriend";

    public static final String ATTR_INVITE_SUCC = "attr_invite_qfriend_succ";

    public static final String ATTR_INVITE_CODE = "attr_invite_qfriend_code";

}

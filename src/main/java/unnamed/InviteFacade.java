/*
 * Entry point for sending invitations: it resolves the InviteHandler from the app controller once
 * at construction and forwards single-user and multi-chat invites to it. Outcomes arrive later
 * through InviteResultListener observers, not as return values.
 */
package unnamed;

import com.tencent.lightalk.app.InitCallback;
import com.tencent.lightalk.app.QCallApplication;

import java.util.ArrayList;

public class InviteFacade implements InitCallback {

    private QCallApplication app;
    private InviteHandler inviteHandler;

    public InviteFacade(QCallApplication app) {
        this.app = app;
        inviteHandler = (InviteHandler) this.app.getAppController().getHandler(17);
    }

    /**
     * C2C邀请单人
     */
    public void inviteFriend(String uin) {
        long longUin = com.tencent.qphone.base.util.AccountUtil.parseUin(uin);
        inviteHandler.inviteC2C(longUin);
    }

    public void inviteToMultiChat(long confCode, ArrayList uinList) {
        inviteHandler.inviteToMultiChat(confCode, uinList);
    }

    @Override
    public void execute() {
    }

}

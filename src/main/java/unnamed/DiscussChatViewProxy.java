/*
 * Chat view for a discussion, paired with a DiscussChatPie; chatPie is cast to it wherever
 * members, the name or startTicker are needed. initViews shows a member count beside the title and
 * hides the blacklist icon. onChatStateChanged writes the display name into the title bar and
 * drawer and the count as "(n)". initDrawer sets an editable drawer title handled by
 * DiscussEditClickListener, bottom layout type 1 and an exit listener. resetState opens a two-item
 * quit sheet and reports a statistics event.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.lightalk.BaseChatPie;
import com.tencent.lightalk.BaseChatViewProxy;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;

public class DiscussChatViewProxy extends BaseChatViewProxy {
    private static String logTag = "DiscussChatViewProxy";

    public DiscussChatViewProxy(ChatFragment chat, BaseChatPie pie, SessionInfo sessionInfo) {
        super(chat, pie, sessionInfo);
    }

    /**
     * Set in initViews and null before that, which onChatStateChanged checks before use.
     */
    protected TextView memberCountView;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        if (QLog.isColorLevel()) {
            QLog.d(logTag, 2, "initView");
        }
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        // The layout must hold R.id.ivTitleMemberCount: a missing id gives null and the next line
        // throws.
        memberCountView = (TextView) contentView.findViewById(R.id.ivTitleMemberCount);
        memberCountView.setVisibility(View.VISIBLE);
        if(blacklistIcon != null)
            blacklistIcon.setVisibility(View.GONE);

    }

    @Override
    public void onChatStateChanged() {
        if (titleBar != null) {
            titleBar.setCenterTitle(sessionInfo.displayName);
        }
        // For example five members give "(5)"; the count is skipped while members or the view is
        // null.
        if(((DiscussChatPie)chatPie).members != null && memberCountView != null)
            memberCountView.setText("(" + ((DiscussChatPie)chatPie).members.size() + ")");
        if (rightDrawer != null) {
            rightDrawer.setTitleText(sessionInfo.displayName);
        }
    }

    @Override
    protected void onNetworkCheckClick() {
        super.onNetworkCheckClick();
        ((DiscussChatPie)chatPie).startTicker();
    }

    @Override
    protected void initDrawer() {
        super.initDrawer();
        // The title starts as the current display name with the edit drawable; clicking it stores
        // drawer action 1 and toggles the drawer.
        rightDrawer.initTitle(sessionInfo.displayName, R.drawable.aio_drawer_edit,
                        true,
                        new DiscussEditClickListener(this));

        rightDrawer.setBottomLayoutType(1);

        rightDrawer.setExitClickListener(new ChatTitleClickListener(this));

    }

    final void showLoadingOverlay() {

        // Same pattern as DiscussEditClickListener, which stores 1 instead of 4 before the same
        // toggle.
        pendingDrawerAction = 4;
        toggleDrawer();

    }

    public void resetState() {

        // The sheet gets a quit-prompt title, then a quit item and a cancel item in that order;
        // DialogItemClickListener receives this proxy and the sheet to act on the choice.
        ActionSheetDialog actionMenu = new ActionSheetDialog(getActivity());
        actionMenu.setTitle(
                        context.getResources().getString(
                                        R.string.aio_actionsheet_discussion_quit));
        actionMenu.addItem(
                        context.getResources().getString(
                                        R.string.aio_drawer_discussion_quit));
        actionMenu.addItem(
                        context.getResources().getString(
                                        R.string.aio_drawer_discussion_quit_cancel));
        actionMenu.setListener(new DialogItemClickListener(this,actionMenu));

        actionMenu.show();

        // The event is reported each time the sheet is shown, whatever the user picks afterwards.
        StatisticsReporter.report(QCallApplication.getInstance(),
                        "Q_CliOper",
                        "",
                        "",
                        "0X8005EDC",
                        "0X8005EDC",
                        0,
                        0,
                        "",
                        "",
                        "",
                        "");
    }

    @Override
    protected void onTitleEditConfirm(String name)
    {
        // After the base handling the new name goes to the pie and straight into the title bar and
        // drawer, without going through onChatStateChanged.
        super.onTitleEditConfirm(name);
        ((DiscussChatPie)chatPie).updateDiscussName(name);
        if (titleBar != null) {
            titleBar.setCenterTitle(name); 
        }
        if (rightDrawer != null) {
            rightDrawer.setTitleText(name);
        }

    }

}

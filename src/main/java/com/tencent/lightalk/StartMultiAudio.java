/*
 * Dialog-style screen for starting a voice call with one or more members. onCreate fetches
 * services from the app controller, reads the incoming members and options from the intent, and
 * builds the user's own entry from their card. It then fills the grid with self, the converted
 * incoming members and, while the list is below MAX_MEMBERS, a placeholder add cell. Tapping the
 * add cell opens the member selector, whose result comes back through onActivityResult into
 * updateSelected; tapping a member opens a chat in MainActivity. The call buttons pass members to
 * VideoUtils as a single call when the list has exactly three entries and there is no discussion
 * uin, and as a multi chat otherwise.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.multi.selector.MemberSelectorActivityWrapper;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;
import com.tencent.widget.ActionSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountProvider;
import unnamed.FriendFacade;
import unnamed.RecentCallFacade;
import unnamed.StartAudioGridAdapter;
import unnamed.TeamService;

/**
 * 发起电话界面
 *
 */
public class StartMultiAudio extends SystemBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = "StartMultiAudio";

    /**
     * Request code for the member selector; onActivityResult handles only this code.
     */
    private static final int REQUEST_SELECT_MEMBERS = 10010;
    /**
     * Counts self and members; the add cell is appended only while that count is below 9.
     */
    private static final int MAX_MEMBERS = 9;

    private ViewGroup leftBtnLayout;
    private TextView leftBtnText;
    private ImageView leftBtnPic;

    private ViewGroup rightBtnLayout;
    private TextView rightBtnText;
    private ImageView rightBtnPic;
    
    private LinearLayout multiBtnLayout;
    private LinearLayout btnLayout;
    private TextView personalCallBtn;
    private TextView teamCallBtn;
    private TextView selectTeamBtn;

    private GridView memberGrid;
    private StartAudioGridAdapter memberAdapter;

    private ChooserInfo selfInfo;// 自己的信息
    /**
     * Converted copies of the incoming members from resolveChooserInfo, used for the grid, for the
     * selector and for the call.
     */
    private ArrayList firstInfos = new ArrayList();// 列表中的第一批成员
    /**
     * Unconverted incoming members, read only by markMissedCallsRead.
     */
    private ArrayList initialInfos = new ArrayList();// 初始进入时传入的数据
    private String discussUin = null;// 讨论帐号 uin
    /**
     * Shown on the team call button and passed as the balance for team calls; readIntentExtras
     * fills it from AccountProvider when the team buttons are shown.
     */
    long teamBalance = 0;
    // The conference uin of the team picked to pay for the call.
    long selectedConfUin = 0;

    // ----- 其他通信变量
    // 列表当前显示的全部数据
    private ArrayList displayList = new ArrayList();

	// 已经选择的联系人，用于传递给群聊会话
    private ArrayList chosenList = new ArrayList();

    // ----- 云通讯录通信变量
    private ArrayList selectorFirstInfos = new ArrayList();// 选择联系人列表中的第一批成员
    /**
     * The latest selector result, sent back to the selector as the current selection the next time
     * it opens.
     */
    private ArrayList newlyChosen = new ArrayList();// 最新一次选中的数据

    /**
     * Passed unchanged to VideoUtils.createMultiChat.
     */
    private int fromType;

    protected RecentCallFacade callManager;
    private MessageFacade messageFacade;
    private FriendFacade friendManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.start_audio_dialog);

        // Services are fetched by numeric id; friendManager must be set before readIntentExtras
        // because resolveChooserInfo uses it.
        callManager = (RecentCallFacade) QCallApplication.getInstance().getAppController().getService(11);
        messageFacade = (MessageFacade)QCallApplication.getInstance().getAppController().getManager(0);
        friendManager = (FriendFacade) QCallApplication.getInstance().getAppController().getService(2);

        // initViews must run first, because readIntentExtras writes to memberAdapter and to the
        // button layouts that initViews looks up.
        initViews();
        readIntentExtras();

        // ----- 得到自己的信息
        CardQCall selfCard = ((CardManager) QCallApplication.getInstance()
                .getAppController().getService(4))
                .getCall(QCallApplication.getInstance().getAccountId());
        // Without a card for the current account, selfInfo stays null and self is left out of the
        // grid and the call.
        if (selfCard != null) {
            selfInfo = new ChooserInfo();
            selfInfo.uin = selfCard.uin;
            selfInfo.setPhone(selfCard.phonenum);
            selfInfo.name = selfCard.nickname;
            selfInfo.uinType = 10000;
        }

        // Needs selfInfo and firstInfos, so it runs after both are set.
        refreshGrid();
        markMissedCallsRead();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumes reach here, so such a press closes the screen; every
        // touch event is reported as handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        // Back closes the screen; every key, back or not, is reported as handled by returning
        // true.
        switch (pKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return true;
    }

    private void initViews() {
        // ----- 设置按钮
        leftBtnLayout = (ViewGroup) this.findViewById(R.id.dialogLeftBtn);
        leftBtnText = (TextView) this.findViewById(R.id.dialogLeftBtn_text);
        leftBtnPic = (ImageView) this.findViewById(R.id.dialogLeftBtn_pic);

        rightBtnLayout = (ViewGroup) this.findViewById(R.id.dialogRightBtn);
        rightBtnText = (TextView) this.findViewById(R.id.dialogRightBtn_text);
        rightBtnPic = (ImageView) this.findViewById(R.id.dialogRightBtn_pic);

        memberGrid = (GridView) this.findViewById(R.id.sad_gridview);
        memberAdapter = new StartAudioGridAdapter(this);
        memberGrid.setAdapter(memberAdapter);
        memberGrid.setOnItemClickListener(this);

        leftBtnLayout.setOnClickListener(this);
        rightBtnLayout.setOnClickListener(this);

        multiBtnLayout = (LinearLayout)this.findViewById(R.id.btn_multi_layout);
        btnLayout = (LinearLayout)this.findViewById(R.id.btnLayout);
        personalCallBtn = (TextView)this.findViewById(R.id.action_btn_personal_call);
        selectTeamBtn = (TextView)this.findViewById(R.id.action_btn_select_team);
        teamCallBtn = (TextView)this.findViewById(R.id.action_btn_team_call);
        personalCallBtn.setOnClickListener(this);
        teamCallBtn.setOnClickListener(this); 

        // Unless the switch is enabled, the team switch button keeps the visibility the layout
        // gives it.
        if(AccountProvider.isTeamSwitchEnabled()) { //控制是否显示切换团队按钮
            selectTeamBtn.setVisibility(View.VISIBLE);
            selectTeamBtn.setOnClickListener(this);
        }
    }
    
    final void showTeamBalance() {
        // With label L and formatted balance B the text is L\r\n(B); the span from '(' to the end
        // shows the bracketed balance at 12 dip.
        String call = getString(R.string.balance_account_type_team) + "\r\n(" + AccountProvider.formatBalance(teamBalance) + ")";
        SpannableString s = new SpannableString(call);
        s.setSpan(new AbsoluteSizeSpan(12, true), call.indexOf("("), call.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        teamCallBtn.setText(s);
    }
    
    private void showTeamPicker() {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        // With a null or empty team list the dialog is built but never shown.
        List<Team> teams = AccountProvider.getTeams();
        if(teams == null || teams.size() == 0)
            return;

        // Cancel is added as a fixed item, then each team name in list order; the listener
        // receives the same teams list and dialog.
        dialog.addFixedItem(R.string.cancel);

        for(Team t : teams) {
            dialog.addItem(t.name);
        }

        dialog.setListener(new TeamSelectListener(this, teams, dialog));
        
        dialog.show();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // ----- 读取参数
        int openType = intent.getIntExtra("key_type", 10003);
        discussUin = intent.getStringExtra("key_discuss_uin");
        fromType = intent.getIntExtra("key_from_type", 0);
        
        ArrayList<ChooserInfo> first = intent.getParcelableArrayListExtra("key_first_infos");
        if (first != null) {
            // The raw list goes into initialInfos, and firstInfos gets the converted entries in
            // the same order.
            initialInfos.addAll(first);

            // 类型转换
            for (ChooserInfo info : first) {
                ChooserInfo in = resolveChooserInfo(info);
                firstInfos.add(in);
            }
        }

        if (openType == 0) {
            memberAdapter.selectionMode = true;
        }
        
        // 按需隐藏消息按钮
        final boolean showMessageBtn = intent.getBooleanExtra("key_is_show_message_btn", true);
        if (!showMessageBtn) {
            leftBtnLayout.setVisibility(View.GONE);
        }

        //进入当前页面判断是否需要显示多人通话按钮
        if(openType != 0 && AccountProvider.hasTeamBalance()) {
            multiBtnLayout.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.GONE);
            teamBalance = AccountProvider.getTeamBalance();// 初始团队余额
            showTeamBalance();
        } else {
            btnLayout.setVisibility(View.VISIBLE);
            multiBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 类型转换
     */
    private ChooserInfo resolveChooserInfo(ChooserInfo info) {
        ChooserInfo in = info.copy();

        // Only entries with uinType 10003 that match a friend are rewritten, to uinType 10000 and
        // the friend's qcallUin; any other entry is returned as info.copy() produced it.
        if (info.uinType == 10003) {
            // 手机帐号类型
            Friend f = friendManager.getFriendInfo(info.uin);
            if (f != null) {
                in.uinType = 10000;
                in.uin = f.qcallUin;
            }
        }

        return in;
    }

    private void refreshGrid() {
        // ----- 为适应云通讯录重写构造需要启动的成员列表
        if (selfInfo != null) {
            displayList.add(selfInfo);
            selectorFirstInfos.add(selfInfo);
        }
        displayList.addAll(firstInfos);
        selectorFirstInfos.addAll(firstInfos);
        // Example: self plus two members gives three entries, which is below 9, so the add cell
        // makes four.
        if (displayList.size() < MAX_MEMBERS) {
            Object sad = new Object();// 点击后展开为选择联系人界面
            displayList.add(sad);
        }
        memberAdapter.setItems(displayList);
    }

    /**
     * Rebuilds the grid from self, firstInfos and the given selection, so an earlier selection is
     * replaced, not added to; selectorFirstInfos stays as refreshGrid built it.
     */
    public void updateSelected(List selected) {
        displayList.clear();

        if (selfInfo != null) {
            displayList.add(selfInfo);
        }
        displayList.addAll(firstInfos);
        displayList.addAll(selected);

        // Example: self, one incoming member and seven selected make 9, so no add cell is
        // appended.
        if (displayList.size() < MAX_MEMBERS) {
            Object sad = new Object();// 点击后展开为选择联系人界面
            displayList.add(sad);
        }

        // ----- 更新选择联系人界面使用的数据
        newlyChosen.clear();
        newlyChosen.addAll(selected);

        memberAdapter.setItems(displayList);
    }

    @Override
    public void onClick(View v) {
        // The right button starts a non-team call and closes the screen; the left button opens a
        // card in MainActivity only when the list has three entries.
        if (v.getId() == R.id.dialogRightBtn) {
            rightBtnPic.setImageDrawable(getResources().getDrawable(R.drawable.call_btn_pressed));
            startCall(false);
            finish();
        } else if (v.getId() == R.id.dialogLeftBtn) {
            int k = displayList.size();
            leftBtnPic.setImageDrawable(getResources().getDrawable(R.drawable.message_btn_pressed));
            // With selfInfo present, three entries mean self, one member and the add cell, so
            // index 1 is the member; with any other size the button only changes its icon.
            if (k == 3) {
                // 验证是否需要进入会话
                ChooserInfo info = (ChooserInfo) displayList.get(1);

                final Intent i = new Intent(getApplicationContext(), MainActivity.class);
                Bundle args = new Bundle();
                i.putExtra("k_main_type", MainActivity.MAIN_TYPE_CARD_OPEN);
                args.putInt(CardConstants.KEY_UIN_TYPE, info.uinType);

                if (!TextUtils.isEmpty(info.uin)) {
                    args.putString(CardConstants.KEY_UIN, info.uin);
                }

                // Phone and name come from the entry when non-empty, otherwise from the friend
                // found by uin; when neither gives a value the key is left out.
                if (!TextUtils.isEmpty(info.getPhone())) {
                    args.putString(CardConstants.KEY_PHONE, info.getPhone());
                } else {
                    Friend f = friendManager.getFriendByUin(info.uin);
                    if (f != null) {
                        args.putString(CardConstants.KEY_PHONE, f.getPhoneNum());
                    }
                }

                if (!TextUtils.isEmpty(info.name)) {
                    args.putString(CardConstants.KEY_NAME, info.name);
                } else {
                    Friend f = friendManager.getFriendByUin(info.uin);
                    if (f != null) {
                        args.putString(CardConstants.KEY_NAME, f.name);
                    }
                }
                
                i.putExtra("k_main_args", args);
                // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity has the activities above
                // it cleared and receives these extras instead of a new instance starting.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        } else if (v.getId() == R.id.multi_audio_start) {
            this.finish();
        } else if(v.getId() == R.id.action_btn_personal_call) {
            startCall(false);
            finish();
        } else if(v.getId() == R.id.action_btn_team_call) {
            startCall(true);
            finish();
        } else if(v.getId() == R.id.action_btn_select_team) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "fetch team balance, when change team..");
            }
            // refreshTeams is called before showTeamPicker reads AccountProvider.getTeams(); the
            // picker uses whatever list is there at that moment.
            QCallApplication app = QCallApplication.getInstance();
            ((TeamService)app.getAppController().getService(10)).refreshTeams();
            showTeamPicker();
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800648C", "0X800648C", 0, 0, "", "", "", "");

        }
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        int k = parent.getCount();
        Object da = parent.getItemAtPosition(pos);
        // ----- 得到单击的数据对象,如果有的话
        if (displayList.size() < 10) {
            if (pos == (k - 1)) {
                // ----- 控制按钮
                if (!memberAdapter.selectionMode) {
                    // 浏览模式单击打开控制按钮
                    if (!(da instanceof ChooserInfo)) {
                        int leftCount = 10 - displayList.size();
						// ----- 转换 初启动界面传入 的参数列表以便传入选择联系人界面使用
                        ArrayList from = new ArrayList();
                        for (Object o : selectorFirstInfos) {
                            ChooserInfo ci = (ChooserInfo) o;
                            SelectorMemberInfo smi = new SelectorMemberInfo();
                            smi.name = ci.name;
                            smi.uin = ci.uin;
                            if (ci.uinType == 10000) {
                                smi.type = 0;
                            } else if (ci.uinType == 10003) {
                                smi.type = 1;
                            }

                            smi.phone = SelectorMemberInfo.normalizePhone(ci.getPhone());

                            smi.score = 1.0f;
                            from.add(smi);
                        }
                        // ----- 转换最新选中的结果数据以传入选择联系人界面使用
                        ArrayList sel = new ArrayList();
                        for (Object o : newlyChosen) {
                            ChooserInfo ci = (ChooserInfo) o;
                            SelectorMemberInfo smi = new SelectorMemberInfo();
                            smi.name = ci.name;
                            smi.uin = ci.uin;
                            if (ci.uinType == 10000) {
                                smi.type = 0;
                            } else if (ci.uinType == 10003) {
                                smi.type = 1;
                            }

                            smi.phone = SelectorMemberInfo.normalizePhone(ci.getPhone());

                            smi.score = 1.0f;
                            sel.add(smi);
                        }
                        // The result comes back to onActivityResult under REQUEST_SELECT_MEMBERS.
                        MemberSelectorActivityWrapper.start(this, null, from, sel, null, true, REQUEST_SELECT_MEMBERS);
                    } else {
                        ChooserInfo chooserInfo = (ChooserInfo) da;
                        startChat(chooserInfo);
                    }
                }// end memberAdapter.selectionMode
            } else {
                ChooserInfo chooserInfo = (ChooserInfo) da;
                startChat(chooserInfo);
            }
        } else {
            // ----- 列表已满时根据点击到的成员跳转到会话界面
            if (da instanceof ChooserInfo) {
                ChooserInfo chooserInfo = (ChooserInfo) da;
                startChat(chooserInfo);
            }
        }
    }

    private void startChat(ChooserInfo chooserInfo) {
        // A tap on one's own entry does nothing; the test uses ChooserInfo.equals, and with
        // selfInfo null every entry passes.
        if (!chooserInfo.equals(selfInfo)) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("k_main_type", MainActivity.MAIN_TYPE_CHOOSER);

            Bundle args = new Bundle();
            args.putParcelable("key_chooser_info", chooserInfo);
            i.putExtra("k_main_args", args);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SELECT_MEMBERS:
                if (data != null) {
                    Serializable seri = data.getSerializableExtra("key_selected_list");
                    if (seri != null) {
                        // Reverses the conversion in onItemClick: type 0 becomes uinType 10000 and
                        // type 1 becomes 10003.
                        ArrayList<SelectorMemberInfo> list = (ArrayList<SelectorMemberInfo>) seri;

                        // ----- 转换处理
                        ArrayList req = new ArrayList();
                        for (SelectorMemberInfo smi : list) {
                            ChooserInfo ci = new ChooserInfo();
                            ci.name = smi.name;
                            ci.uin = smi.uin;
                            ci.setPhone(smi.phone);

                            if (smi.type == 0) {
                                ci.uinType = 10000;
                            } else if (smi.type == 1) {
                                ci.uinType = 10003;
                            }

                            req.add(ci);
                        }

                        // chosenList and the grid both take this result in full, replacing the
                        // previous selection.
                        chosenList.clear();
                        chosenList.addAll(req);

                        updateSelected(req);
                    }
                }
                break;
        }
    }

    /**
     * 发起呼叫
     *
     * @param team
     */
    private void startCall(boolean team) {

        PhoneUtils.checkCallPermission();

        //判断选择人数是否为3，且不是群聊，为普通单人呼叫
        if (displayList.size() == 3 && discussUin == null) {
            // 创建音频聊天, 并附带显示名
            ChooserInfo chooserInfo = (ChooserInfo) (firstInfos.isEmpty() ? chosenList.get(0) : firstInfos.get(0));
            // The 3-entry check above means self, one contact and the add cell, with no
            // discussion. The first incoming member, or else the first selected one, is the
            // callee, and the statistics key depends on whether its uinType is 0.
            if (chooserInfo.uinType == 0) {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C11", "0X8005C11", 1, 0, "", "", "", "");
            } else {
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005C10", "0X8005C10", 1, 0, "", "", "", "");
            }
            // Team calls pass type 3 and the team balance; plain calls pass type 1 and a balance
            // of 0.
            VideoUtils.doCallWithChooserInfo(this, chooserInfo, team ? 3 : 1, team ? teamBalance : 0);
        } else {
            // 构造从联系人选择器中获取的列表, 用于构造通话列表
            ArrayList initialConnectionInfos = new ArrayList();

            // The member list is firstInfos followed by chosenList; self is passed separately and
            // may be null.
            initialConnectionInfos.addAll(firstInfos);
            for (Object selection : chosenList) {
                initialConnectionInfos.add(selection);
                DebugLog.log(TAG, "info->%s", selection);
            }

            // Team calls use type 3 and all others use 2; only team calls carry teamBalance.
            int chatType = (team ? 3 : 2);
            long balance = (team ? teamBalance : 0);
            VideoUtils.createMultiChat(this, initialConnectionInfos, selfInfo, discussUin, fromType, chatType, balance);
        }

    }

    /**
     * 开启界面的方法
     */
    public static void start(Activity context, ArrayList<ChooserInfo> firstInfos, int openType,
                             String discussUin, boolean showMessageBtn, int fromType) {
        // Does nothing with a null context; otherwise starts the screen with a fade transition,
        // and each argument becomes one extra that readIntentExtras reads.
        if (context != null) {
            Intent intent = new Intent(context, StartMultiAudio.class);
            intent.putParcelableArrayListExtra("key_first_infos", firstInfos);
            intent.putExtra("key_type", openType);
            intent.putExtra("key_discuss_uin", discussUin);
            intent.putExtra("key_is_show_message_btn", showMessageBtn);
            intent.putExtra("key_from_type", fromType);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * 用来将未接来电数字设置为已读
     */
    public void markMissedCallsRead(){
        // Checks only a single incoming member that has a uin, and sends the notify command only
        // when that member's recent call has more than 0 missed calls.
        if (initialInfos.size() == 1) {
            // 一对一的会话
            ChooserInfo info = (ChooserInfo) initialInfos.get(0);
            if (!TextUtils.isEmpty(info.uin)) {
                RecentCall call = callManager.getRecentCall(info.uin);
                if (call != null && call.lastMissedCount > 0) {
                    messageFacade.sendNotifyCmd("cmd_set_read_notify_misscount", new Object[]{info.uin, info.uinType});
                }
            }
        }
    }

}

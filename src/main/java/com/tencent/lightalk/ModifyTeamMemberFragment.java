/*
 * Edits one team member's card name, or with type 1 the auth statement. initData registers the
 * listener field on the application, takes TeamService 10 and looks up the team and member from
 * the arguments. initViews fills nameEdit and enables it only for the member themself or the team
 * owner. saveName checks the trimmed text and calls changeTeamIntro or changeTeamAuth.
 * onMemberSaved hides the keyboard, dismisses the progress dialog and goes back when given a
 * non-null member. onDestroy removes the listener registered in initData.
 */
package com.tencent.lightalk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;
import unnamed.TeamService;

/**
 * 修改群成员页面控制类.
 */
public class ModifyTeamMemberFragment extends BaseFragment {
    
    public static final String PARAM_TEAM_MEMBER = "param_team_member";
    /**
     * Bundle keys. initData reads TEAM_UIN and UIN to find the team and member, and TYPE_MODIFY
     * for the edit type.
     */
    public static final String TEAM_UIN = "team_uin";
    public static final String UIN = "uin";
    public static final String TYPE_MODIFY = "type_modify";
    /**
     * Counted with AccountNameUtils.getDisplayLength and checked only when saving.
     */
    private final int MAX_NAME_LENGTH = 30;
    private static final String TAG = "ModifyTeamMemberFragment";
    
    /** 修改群名片名称*/
    private static final int TYPE_CHANGE_CARD_NAME = 0;
    /** 修改群验证宣言*/
    private static final int TYPE_CHANGE_AUTH_STATEMENT = 1;
    
    /** 默认修改群名片名称*/
    private int type = TYPE_CHANGE_CARD_NAME;
    
    private QCallApplication app;
    private IphoneTitleBarView titleBar;
    ClearableEditText nameEdit;
    TeamMember teamMember;
    private ClearableEditText secondEdit;
    private ProgressDialog progressDialog;
    private final int maxNameLength = 30;
    /**
     * Stays empty when no member is found. If getTeamMemberCardName returns null, saveName just
     * closes the page.
     */
    private String originalName = "";
    /**
     * Sent with changeTeamAuth for type 1, in place of uin.
     */
    private String phoneNumber = "";
    /**
     * Package-private TeamService, taken from service 10 in initData.
     */
    TeamService teamManager;
    private Team team;
    /**
     * Set to true by saveName after a change request has been sent.
     */
    boolean changed = false;
    boolean saving = false;
    private String uin;
    private String teamUin;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_team_member, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViews(view);
    }

    /**
     * 接收传递过来的参数
     */
    private void initData() {
        app = QCallApplication.getInstance();
        // The listener field is set at construction, so it exists when registered here. It is
        // removed again in onDestroy.
        app.addListener(listener);
        teamManager = (TeamService)app.getAppController().getService(10);
        
        Bundle arguments = getArguments(); 
        if (arguments != null) {
            // getInt returns 0 for a missing key, which is TYPE_CHANGE_CARD_NAME.
            type = arguments.getInt(TYPE_MODIFY);
            teamUin = arguments.getString(TEAM_UIN);
            uin = arguments.getString(UIN);
            // The team is looked up only for a non-empty team uin, and the member only when uin is
            // also non-empty. The type is passed through to the member lookup.
            if(teamUin != null && !TextUtils.isEmpty(teamUin)){
                team = teamManager.getTeam(teamUin);
                if (uin != null && !TextUtils.isEmpty(uin)) {
                    teamMember = teamManager.getTeamMember(teamUin, uin, type);
                }
            }
        }
        // Without a member, originalName and phoneNumber keep their empty defaults.
        if (teamMember != null) {
            originalName = ContactUtils.getTeamMemberCardName(teamMember);
            phoneNumber = teamMember.phoneNumber;
        }
    }

    /**
     * 初始化view
     */
    private void initViews(View view) {
        titleBar = (IphoneTitleBarView)view.findViewById(R.id.team_member_modify_title_bar);
        titleBar.setCenterTitle(R.string.modify_team_member);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.rc_card_back, new MemberCancelListener(this));
        titleBar.setRightButton(R.string.qcall_me_done, new MemberDoneListener(this));
        
        nameEdit = (ClearableEditText)view.findViewById(R.id.team_member_name_editext);
        // nameEdit always shows the starting name. The checks below only decide whether it can be
        // edited.
        nameEdit.setText(originalName);
        //自己的备注，或自己是群主都可编辑
        if ((teamMember != null && teamMember.inviteeUin.equals(app.getAccountId()))
                || (team != null && team.ownerUin.equals(app.getAccountId()))) {
            // Reached when getAccountId equals the member's inviteeUin or the team's ownerUin.
            if (originalName != null) {
                nameEdit.setSelection(originalName.length());
            }
            nameEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) nameEdit.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else { //非自己不可编辑
            // Other users see the name read-only, with no clear button.
            nameEdit.setEnabled(false);
            nameEdit.setClearButtonVisible(false);
        }
    }

    /**
     * 保存名称.
     */
    final void saveName() {
        // The text is trimmed, so adding only leading or trailing spaces counts as no change.
        String newName = nameEdit.getText().toString().trim();
        // A null originalName or an unchanged name closes the page at once, with no request.
        if (originalName == null || originalName.equals(newName)) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
            goBack();
            return;
        }
        // With no network a toast is shown and the page still closes. The empty and too-long cases
        // below keep the page open instead.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            CustomToast.makeToastRes(getActivity(), R.string.network_fail, Toast.LENGTH_SHORT).showToastAndGet(getToastOffset());
            goBack();
            return;
        }
        if (!originalName.equals(newName)) {
            // An empty trimmed name is refused with a toast, and the page stays open.
            if (TextUtils.isEmpty(newName)) {
                CustomToast.makeToastRes(getActivity(), R.string.group_contact_name_edit_null_text, Toast.LENGTH_SHORT).showToastAndGet(getToastOffset());
                return;
            }
            // Over 30 is refused with a toast. Exactly 30 is accepted.
            if (AccountNameUtils.getDisplayLength(newName) > MAX_NAME_LENGTH) {
                CustomToast.makeToastRes(getActivity(), R.string.group_contact_name_length_limit_text, Toast.LENGTH_SHORT).showToastAndGet(getToastOffset());
                return;
            }
            // Type 0 sends changeTeamIntro with the member uin, and type 1 sends changeTeamAuth
            // with phoneNumber. Any other type sends nothing, but changed is still set.
            if (type == TYPE_CHANGE_CARD_NAME) {
                teamManager.changeTeamIntro(teamUin, uin, newName);
            } else if (type == TYPE_CHANGE_AUTH_STATEMENT) {
                teamManager.changeTeamAuth(teamUin, phoneNumber, newName);
            }
            changed = true;
        }
        // The dialog is created once and reused. onMemberSaved and onDestroy dismiss it only while
        // it is showing.
        if (progressDialog == null) {
            progressDialog = DialogUtil.createProgressDialog(getActivity(), R.string.qcall_blank);
        }
        return;
    }
    
    /**
     * 保存到数据库
     */
    void onMemberSaved(final TeamMember temMber) {
        // The keyboard is hidden and the dialog dismissed whatever the result.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only a non-null member closes the page. A null member is just logged at color level, and
        // the page stays open.
        if (temMber != null) {
            goBack();
        } else {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "-----doBackWork()---- teamMember is null");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed. The listener is removed only if initData set app.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (app != null)
            app.removeListener(listener);
    }
    
    /**
     * Built with this fragment at construction, before initData registers it.
     */
    FriendChangeListener listener = new TeamMemberModifyObserver(this);
}

/*
 * Edits the remark for the account given by uin. onViewCreated first reads uin and the current
 * remark from the arguments and takes the CardManager from service 4. Only then does it build the
 * title bar, the clearable edit text and the length counter. Listener classes in this package call
 * back into the fragment: the text watcher updates countView and the done button, the back button
 * calls goBack, and the done button and keyboard Done action call saveRemark.
 */
package com.tencent.lightalk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

/**
 * 修改备注页面控制类.
 */
public class ModifyRemarkFragment extends BaseFragment {
    /**
     * Package-private so RemarkTextWatcher can switch the done button's clickable state.
     */
    IphoneTitleBarView titleBar;
    /**
     * Read by the cancel listener for its window token, and by saveRemark for the text.
     */
    ClearableEditText editText;
    /**
     * Counter in the form displayLength/124, rewritten by RemarkTextWatcher on every change.
     */
    TextView countView;
    
    private String uin;
    private String remark;
    /**
     * Feeds only the initial counter text. RemarkTextWatcher uses its own literal 124.
     */
    private final int maxLength = 124;

    private static final String TAG = "ModifyRemarkFragment";
    private QCallApplication app;
    private CardManager cardManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_remark, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArgs();
        initViews(view);
    }

    /**
     * 接收传递过来的参数
     */
    private void initArgs() {
        // Either value is null when its argument is absent. A null remark counts as empty when
        // saving.
        uin = getArguments().getString(CardConstants.KEY_UIN);
        remark = getArguments().getString(CardConstants.KEY_REMARK);
        
        app = QCallApplication.getInstance();
        // Service id 4 is cast to CardManager, which only saveRemark uses.
        cardManager = (CardManager)app.getAppController().getService(4);  
    }
    
    /**
     * 初始化view
     */
    private void initViews(View view) {
        titleBar = (IphoneTitleBarView) view.findViewById(R.id.card_remark_editor_title_bar);
        titleBar.setCenterTitle(R.string.card_title);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.rc_card_back, new RemarkCancelListener(this));
        titleBar.setRightButton(R.string.qcall_me_done, new RemarkDoneListener(this));

        editText = (ClearableEditText) view.findViewById(R.id.card_remark_edittext);
        editText.setClearButtonVisible(true);
        countView = (TextView) view.findViewById(R.id.card_remark_count);
        // Focus is requested and the keyboard toggled so the page opens ready for typing.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // The watcher is added before setText, so setting the initial remark already runs
        // onTextChanged and sets the done button state.
        editText.addTextChangedListener(new RemarkTextWatcher(this));
        editText.setOnEditorActionListener(new RemarkEditorActionListener(this));
        editText.setText(remark);
        // Overwrites the counter text the watcher just wrote. For example, a remark of display
        // length 10 shows 10/124.
        countView.setText(AccountNameUtils.getDisplayLength(remark) + "/" + maxLength);
        if (remark != null) {
            // Puts the cursor after the remark. It is skipped when there is no remark.
            editText.setSelection(remark.length());
        }
    }    
    
    /**
     * 保存备注名称.
     */
    final void saveRemark() {
        // The trimmed text is compared, so adding only spaces counts as no change. With no
        // network, a toast is shown and the page stays open with the keyboard up. Otherwise
        // setRemark is sent and the page closes without waiting for a result.
        String currentRemark = editText.getText().toString().trim();
        // A null stored remark compares as empty, so saving an empty box when there was no remark
        // is no change.
        if (!(currentRemark.equals(remark == null ? "" : remark))) {
            // The network check runs only when the text changed. Without an activity the check is
            // skipped and setRemark is sent.
            if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                CustomToast.makeToastRes(getActivity(), R.string.network_fail, Toast.LENGTH_SHORT).showToastAndGet(getToastOffset());
                return;
            } else {
                cardManager.setRemark(uin, currentRemark);
            }
        }
        // Reached both after sending and when nothing changed. getActivity() must be non-null
        // here.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        goBack();
    }

}

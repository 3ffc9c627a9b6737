package com.tencent.lightalk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.multi.selector.MemberSelectorCache;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

/**
 * The member selector's page for a number typed in by hand. Done hands the number, with the name
 * given (or the number as its name), to the selector through MemberSelectorCache's recent calls,
 * which the selector adds to its picks when it shows again; an empty or invalid number, or the
 * user's own, is refused with a toast and the page stays.
 */
public class MannerInputFragment extends BaseFragment {
    EditText nameView;
    EditText phoneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manner_input, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IphoneTitleBarView titleBar = (IphoneTitleBarView) view.findViewById(R.id.manner_input_ac_title);
        titleBar.setCenterTitle(R.string.member_selector_header_manner_input);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.button_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                goBack();
            }
        });
        titleBar.setRightButton(R.string.qcall_me_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        nameView = (EditText) view.findViewById(R.id.edt_manner_input_name);
        phoneView = (EditText) view.findViewById(R.id.edt_manner_input_phone);
        phoneView.requestFocus();
    }

    void done() {
        String phone = phoneView.getText().toString().trim();
        int error = 0;
        if (phone.length() == 0) {
            error = R.string.manner_input_error_empty;
        } else if (!PhoneUtils.isValidPhoneNumber(phone)) {
            error = R.string.manner_input_error_format_invalid;
        } else if (isOwnNumber(phone)) {
            error = R.string.manner_input_error_input_self;
        }
        if (error != 0) {
            CustomToast.makeToastRes(getActivity(), error, Toast.LENGTH_SHORT).showToastAndGet(getToastOffset());
            return;
        }
        SelectorMemberInfo info = new SelectorMemberInfo();
        info.type = SelectorMemberInfo.TYPE_PHONE;
        info.phone = SelectorMemberInfo.normalizePhone(phone);
        info.uin = info.phone;
        String name = nameView.getText().toString().trim();
        info.name = name.length() > 0 ? name : info.phone;
        info.score = 1.0f;
        MemberSelectorCache.getInstance().getRecentCalls().add(info);
        hideKeyboard();
        goBack();
    }

    private boolean isOwnNumber(String phone) {
        QCallApplication app = QCallApplication.getInstance();
        CardQCall mine = ((CardManager) app.getAppController().getService(4)).getCall(app.getAccountId());
        return mine != null && SelectorMemberInfo.normalizePhone(mine.phonenum).equals(SelectorMemberInfo.normalizePhone(phone));
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneView.getWindowToken(), 0);
    }
}

/*
 * Fragment for syncing phone contacts. It inflates its layout, wires a title bar whose back button
 * calls goBack through ContactFragmentClickListener, and switches the screen to its success state
 * when the sync button is clicked.
 */
package com.tencent.lightalk.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

/**
 * 同步手机联系人视图
 */
public class ContactFragment extends BaseFragment implements View.OnClickListener{

    private IphoneTitleBarView titleBar; // 自定义标题栏
    private ImageView contactImage; // 显示同步联系人状态的图片
    private TextView contactText; // 联系人状态文本
    private Button contactButton; // 同步联系人按钮

    public ContactFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's layout parameters are not applied here;
        // onViewCreated looks up the views afterward.
        View view = inflater.inflate(R.layout.fragment_me_contact, null);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 标题栏初始化
        titleBar = (IphoneTitleBarView) view.findViewById(R.id.fmc_title_bar);
        titleBar.setCenterTitle(getString(R.string.tab_contact));
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.button_back, new ContactFragmentClickListener(this));

        // 联系人状态图片和文本显示以及按钮初始化
        contactImage = (ImageView) view.findViewById(R.id.fmc_iv);
        contactText = (TextView) view.findViewById(R.id.fmc_tv);
        contactButton = (Button) view.findViewById(R.id.fmc_btn);
        contactButton.setOnClickListener(this);

        // Parent setup runs last, after all views and listeners are bound.
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        // Only the sync button is handled; the success state is shown by hiding the button and
        // swapping the image and the text.
        if(v == contactButton) {
            contactButton.setVisibility(View.GONE);
            contactImage.setBackgroundResource(R.drawable.bind_contact_success);
            contactText.setText(getString(R.string.contact_synch_ok));
        }
    }

}

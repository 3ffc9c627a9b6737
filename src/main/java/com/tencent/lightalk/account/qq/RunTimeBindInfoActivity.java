/*
 * Shows a static explanation screen with a title, an image and a button, and moves on to
 * RunTimeBindQQActivity when the button is pressed. onCreate looks up the views first and then
 * sets the texts, since bindInfoText writes into views that initViews found.
 */
package com.tencent.lightalk.account.qq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.RegisterBaseActivity;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

/**
 * 在线绑定QQ界面
 */
public class RunTimeBindInfoActivity extends RegisterBaseActivity implements View.OnClickListener {

    // title
    private IphoneTitleBarView titleBar;

    // 说明图
    private ImageView infoImage;

    // 说明标题
    private TextView infoTitle;

    // 跳转按钮
    private Button infoBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_qq_info);
        initViews();
        bindInfoText();
    }

    private void bindInfoText(){
        infoTitle.setText(R.string.bind_qq_account_title);
        infoBtn.setText(R.string.bind_qq_account_btn);
    }
    
    private void initViews() {
        titleBar = (IphoneTitleBarView) findViewById(R.id.bind_qq_info_title_bar);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        // Going back is handled by BackClickListener, which receives this activity.
        titleBar.setLeftButton(R.string.register_back, new BackClickListener(this));
        titleBar.setCenterTitle(R.string.bind_qq_account);
        infoImage = (ImageView) findViewById(R.id.bind_qq_info_img);
        infoTitle = (TextView) findViewById(R.id.bind_qq_info_title);
        infoBtn = (Button) findViewById(R.id.bind_qq_info_btn);
        infoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id is not checked here. The button is the only view that registers this
        // listener, so every call starts the binding screen with an opening transition.
        Intent intent = new Intent(this, RunTimeBindQQActivity.class);
        startActivity(intent);
        ActivityAnimUtil.applyTransition(this, true, true);
    }
}

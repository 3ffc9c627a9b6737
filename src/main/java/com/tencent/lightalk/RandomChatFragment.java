/*
 * Random-chat variant of RecentCallFragment, with a title bar carrying a back button and a search
 * header added to the list. onViewCreated sets isHidden and TAG before calling super, so both are
 * already set while the base class sets up the view.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mobileqq.widget.IphoneTitleBarView;

public class RandomChatFragment extends RecentCallFragment {
  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    isHidden = true;
    TAG = "RecentRandomChatFragment";
    super.onViewCreated(rootView, savedInstanceState);
  }

  @Override
  protected void bindViews(View rootView) {
    titleBar = (IphoneTitleBarView) rootView.findViewById(R.id.recent_user_title_bar);

    titleBar.setCenterTitle(R.string.random_chat_assistant_title);

    titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
    titleBar.setLeftButton(R.string.random_chat_assistant_back, new RandomChatBackClickListener(this));
  }

  @Override
  protected void initData() {
    emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.search_header, null);
    emptyView.setOnClickListener(new RandomChatSearchClickListener(this));

    listView.addHeaderView(emptyView);
  }
}

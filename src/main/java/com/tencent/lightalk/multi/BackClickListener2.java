/*
 * Title-bar back button handler that passes every click to the owning detail fragment's goBack.
 */
package com.tencent.lightalk.multi;

import android.view.View;

class BackClickListener2 implements View.OnClickListener
{
	final MultiTalkDetailFragment fragment;

	BackClickListener2(MultiTalkDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View pView)
	{
		fragment.goBack();
	}
}

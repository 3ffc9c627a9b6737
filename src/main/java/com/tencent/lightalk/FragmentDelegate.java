/*
 * Base for helpers that act for a BaseFragment: subclasses build their view in initView and free
 * resources in release, while activity lookup and navigation pass through to the held fragment.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class FragmentDelegate {

	public BaseFragment fragment;

	public FragmentDelegate(BaseFragment fragment) {
		this.fragment = fragment;
	}
	
    public FragmentActivity getActivity() {
        // Null when no fragment is held or the fragment is not attached to an activity.
        return fragment != null ? fragment.getActivity() : null;
    }

	protected void navigate(final int transitionStyle,
			final boolean doAnim) {
		// Unlike getActivity, this requires fragment to be non-null.
		this.fragment.navigate(transitionStyle, doAnim);
	}
	
    public abstract void initView(View view, Bundle savedInstanceState);
    
    abstract public void release();
    
}

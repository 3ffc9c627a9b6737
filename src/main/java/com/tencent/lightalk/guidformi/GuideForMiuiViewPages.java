package com.tencent.lightalk.guidformi;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GuideForMiuiViewPages extends ViewPager{

    public GuideForMiuiViewPages(Context context) {
		super(context);
	}

	public GuideForMiuiViewPages(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * False by default: swipes are ignored and pages change only through setCurrentItem from the
	 * buttons.
	 */
	private boolean scanScroll = false;

	public void setScanScroll(boolean isCan)
	{
	    scanScroll = isCan;
	}

	@Override
	public void scrollTo(int x, int y)
	{
	    super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	    // Touch and intercept both return false when scrolling is off, so child buttons still get
	    // their clicks.
	    if (scanScroll)
	    	return super.onTouchEvent(event);
	    return false;
	}

	@Override
	public void setCurrentItem(int index, boolean smoothScroll)
	{
	    super.setCurrentItem(index, smoothScroll);
	}

	@Override
	public void setCurrentItem(int index)
	{
	    super.setCurrentItem(index);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
	    if (scanScroll)
	    	return super.onInterceptTouchEvent(ev);
	    return false;
	}

}

/*
 * A ViewPager that claims the gestures it receives so that a scrolling parent does not take them.
 */
package com.norrono.zhongjinwang.view.marke;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 列表中的ViewPager：自己处理滑动，不让外层列表拦截
 */
public class My_childViewPager extends ViewPager {
	public My_childViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Runs on every intercept check. The request reaches all ancestors, and they clear it at
		// the next down event, so each new gesture asks again.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}
}

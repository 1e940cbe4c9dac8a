/*
 * Returning true from onTouch reports every touch as handled, so the view it is set on absorbs
 * touches and does not pass them on.
 */
package com.dalleno.lichade;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * 障碍控件触摸事件消费并丢弃
 *
 */
class TouchConsumeListener implements OnTouchListener {
	
	final MainActivity activity;

	TouchConsumeListener(MainActivity mainActivity){
		activity = mainActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}

/*
 * Passes every touch on its view to MainActivity.releasePlayers and consumes it by returning true.
 */
package com.dalleno.lichade;

import android.view.MotionEvent;
import android.view.View;

class ReleaseOnTouchListener implements View.OnTouchListener {

	final MainActivity activity;
	
	ReleaseOnTouchListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.releasePlayers();
		return true;
	}

}

/*
 * Lets the user drag the floating result card by moving its overlay window. On press, the touch
 * offset inside the card goes into FloatingWindow's shared downX/downY. Each move or release
 * places the window at the finger's screen position minus that offset and pushes the shared
 * layoutParams to windowManager. The release also zeroes the offsets.
 */
package com.dalleno.lichade;

import android.view.MotionEvent;
import android.view.View;

import com.dalleno.floating.FloatingWindow;

class FloatWindowDragListener implements View.OnTouchListener {

	final MainActivity activity;

	FloatWindowDragListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x1 = event.getRawX();
		float y1 = event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			FloatingWindow.downX = event.getX();
			FloatingWindow.downY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			// Touching at 30,20 inside the card with the finger at raw 400,500 puts the card's
			// top-left corner at 370,480.
			int x = (int) (x1 - FloatingWindow.downX);
			FloatingWindow.layoutParams.x = x;
			int y = (int) (y1 - FloatingWindow.downY);
			FloatingWindow.layoutParams.y = y;
			FloatingWindow.windowManager.updateViewLayout(FloatingWindow.secondLayout, FloatingWindow.layoutParams);
			break;

		case MotionEvent.ACTION_UP:
			int x2 = (int) (x1 - FloatingWindow.downX);
			FloatingWindow.layoutParams.x = x2;
			int y2 = (int) (y1 - FloatingWindow.downY);
			FloatingWindow.layoutParams.y = y2;
			FloatingWindow.windowManager.updateViewLayout(FloatingWindow.secondLayout, FloatingWindow.layoutParams);
			FloatingWindow.downY = 0;
			FloatingWindow.downX = 0;
			break;
		}
		return true;
	}

}

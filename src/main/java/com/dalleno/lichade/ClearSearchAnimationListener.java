/*
 * Runs when the search panel's hide animation ends. It hides the search layout, puts
 * FloatingWindow.quickLookLabel back into the input box, and clears panelAnimating so
 * ScrollListener may animate the panel again.
 */
package com.dalleno.lichade;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.dalleno.floating.FloatingWindow;

/**
 * 隐藏查询框回调
 *
 */
class ClearSearchAnimationListener implements AnimationListener {
	
	final MainActivity activity;

	ClearSearchAnimationListener(MainActivity mainActivity){
		activity = mainActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.searchLayout.setVisibility(View.GONE);
		activity.inputEdit.setText(FloatingWindow.quickLookLabel);
		activity.panelAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}

/*
 * Hides the search loading view once the animation it is attached to ends. The start and repeat
 * callbacks do nothing.
 */
package com.dalleno.lichade;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 
 * 动画结束时隐藏加载进度条
 *
 */
class HideAnimationListener implements AnimationListener {

	final MainActivity activity;

	HideAnimationListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// SearchClickListener makes this view visible when a search starts, and this is the
		// matching hide.
		activity.searchLoadingView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}

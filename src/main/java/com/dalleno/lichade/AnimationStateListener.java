/*
 * Clears MainActivity's panelAnimating flag when the listened-to animation ends, and ignores its
 * start and repeat events; showSearchPanel attaches it to the slide-in.
 */
package com.dalleno.lichade;

import android.view.animation.Animation;

class AnimationStateListener implements Animation.AnimationListener {

	final MainActivity activity;

	AnimationStateListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.panelAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }

}

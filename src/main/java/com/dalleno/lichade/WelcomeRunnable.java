/*
 * Leaves the welcome screen: starts MainActivity and finishes the welcome activity so Back does
 * not return to it.
 */
package com.dalleno.lichade;

import android.content.Intent;

/**
 * 从欢迎界面跳转到主界面
 *
 */
class WelcomeRunnable implements Runnable {

	final WelcomActivity activity;

	WelcomeRunnable(WelcomActivity welcomActivity){
		activity = welcomActivity;
	}
	
	@Override
	public void run() {
		Intent mainIntent = new Intent(this.activity, MainActivity.class);
		activity.startActivity(mainIntent);
		activity.finish();
	}

}

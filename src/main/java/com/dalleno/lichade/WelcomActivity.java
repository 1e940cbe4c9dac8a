/*
 * Shows the welcome layout with no title bar and posts WelcomeRunnable to run on the main thread
 * 2000 ms later.
 */
package com.dalleno.lichade;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * 欢迎界面，稍后由 WelcomeRunnable 跳转到主界面
 *
 */
public class WelcomActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		new Handler().postDelayed(new WelcomeRunnable(this), 2000);
	}

}

/*
 * Opens AboutActivity with an explicit intent on each click, while MainActivity stays on the back
 * stack beneath it.
 */
package com.dalleno.lichade;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 打开帮助对话框
 *
 */
class OpenAboutListener implements OnClickListener {

	final MainActivity activity;

	OpenAboutListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, AboutActivity.class);
		activity.startActivity(intent);
	}
}

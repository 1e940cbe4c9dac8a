package com.dalleno.lichade;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalleno.floating.FloatingWindow;

/**
 * 帮助对话框的按钮事件
 *
 */
class ExitClickListener implements OnClickListener {

	final AboutActivity activity;

	ExitClickListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public void onClick(View v) {
		// The help dialog button only triggers FloatingWindow.sendExit(). No activity state
		// changes.
		FloatingWindow.sendExit();
	}

}

/*
 * Starts a word search: hides the keyboard, drops focus from the input, shows the loading view and
 * runs the lookup on a SearchThread.
 */
package com.dalleno.lichade;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 查询按钮按下
 *
 */
class SearchClickListener implements OnClickListener {
	
	final MainActivity activity;

	SearchClickListener(MainActivity mainActivity){
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		activity.inputEdit.clearFocus();
		activity.searchLoadingView.setVisibility(View.VISIBLE);

		new SearchThread(this).start();
	}

}

/*
 * Empties the search box whenever it gains focus, so text left there, such as quickLookLabel, need
 * not be deleted by hand.
 */
package com.dalleno.lichade;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * 输入框获得焦点时，清空框中内容
 *
 */
class SearchFocusListener implements OnFocusChangeListener {
	
	final MainActivity activity;

	SearchFocusListener(MainActivity mainActivity){
		activity = mainActivity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(activity.inputEdit.hasFocus()){
			activity.inputEdit.setText("");
		}
	}

}

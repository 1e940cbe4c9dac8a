/*
 * Dismisses the help image: a click on the listened view sets activity.helpImage to GONE.
 */
package com.dalleno.lichade;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击后隐藏帮助图片
 *
 */
class HideClickListener implements OnClickListener {
	
	final MainActivity activity;

	HideClickListener(MainActivity mainActivity){
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.helpImage.setVisibility(View.GONE);
	}

}

/*
 * Cycles the search UI on each click: an open answer panel closes first, otherwise the search
 * panel toggles. Clicks during a lookup are ignored.
 */
package com.dalleno.lichade;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalleno.floating.FloatingWindow;

/**
 * 点击开关
 *
 */
class ToggleClickListener implements OnClickListener {

	final MainActivity activity;

	ToggleClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		// lookupRunning is set by SearchThread for as long as the lookup lasts.
		if (!FloatingWindow.lookupRunning) {
			if (activity.answerShown) {
				// 已显示查词结果时，下次点击将关闭结果面板
				activity.searchAnswerLayout.setVisibility(View.GONE);
				activity.answerShown = false;
			} else {
				if (activity.searchPanelShown) {// 已显示查词面板
					activity.hideSearchPanel();
				} else {
					activity.showSearchPanel();
				}
			}
		}
	}

}

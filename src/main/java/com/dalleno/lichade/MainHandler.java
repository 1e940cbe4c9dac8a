/*
 * Dispatches messages to MainActivity by their what code: card loading, find and search results,
 * exit, loading notes and showing the search panel.
 */
package com.dalleno.lichade;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalleno.floating.FloatingWindow;

/**
 * 处理传入的消息
 *
 */
class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void handleMessage(Message msg) {

		if (msg.what == FloatingWindow.MSG_CARD_LOADING) {
			Log.e("!!!", "toShowOutFindLoad");
			activity.showFindLoading();
		}
		if (msg.what == 256) {
			activity.showFindResult();
		}
		if (msg.what == 257) {
			activity.showSearchResult();
		}
		if (msg.what == 258) {
			activity.notificationManager.cancel(activity.notificationId);
			activity.releasePlayers();
			activity.finish();
			System.exit(0);
		}
		if (msg.what == 259) {
			activity.loadNotes();
		}
		// 260 is skipped when the panel is already shown, so it is not animated in twice.
		if (msg.what == 260 && ! activity.searchPanelShown) {
			activity.showSearchPanel();
		}

		// Each message that does not exit the process is also passed on to processMessage, after
		// any matching branch.
		activity.processMessage(msg);
	}

}

/*
 * Runs on its own thread for SearchUsPlayListener, which creates activity.searchUsPlayer and sets
 * its source before calling start(). Because Thread.start() happens-before run(), this thread sees
 * that field. It only prepares and plays the player, and it reports failure through
 * FloatingWindow.handler rather than touching views.
 */
package com.dalleno.lichade;

import android.os.Message;
import android.util.Log;

import com.dalleno.floating.FloatingWindow;

import java.io.IOException;

/**
 * 播放美式发音
 *
 */
class SearchUsPrepareThread extends Thread {

	final SearchUsPlayListener parent;

	SearchUsPrepareThread(SearchUsPlayListener parent) {
		this.parent = parent;
	}

	/**
	 * prepare() blocks while loading, hence this thread. Either failure skips start() and posts
	 * MSG_SEARCH_US_FAILED to FloatingWindow's handler.
	 */
	public void run() {
		try {
			parent.activity.searchUsPlayer.prepare();
			Log.e("bd", "player US");
			parent.activity.searchUsPlayer.start();
		} catch (IllegalStateException e) {
			// This is also reached when setDataSource failed in the listener, because prepare() on
			// a player that has no source throws IllegalStateException.
			e.printStackTrace();
			// Only what is set, so the receiver gets the failure code and nothing else.
			Message msg = new Message();
			msg.what = FloatingWindow.MSG_SEARCH_US_FAILED;
			FloatingWindow.handler.sendMessage(msg);
			Log.e("----->", "IllegalStateException");
		} catch (IOException e) {
			e.printStackTrace();

			Message msg = new Message();
			msg.what = FloatingWindow.MSG_SEARCH_US_FAILED;
			FloatingWindow.handler.sendMessage(msg);
			Log.e("----->", "IOException");
		}
	}

}

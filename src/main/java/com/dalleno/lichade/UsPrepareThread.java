/*
 * Prepares and starts activity.usPlayer, which PlayUsListener created, off the UI thread.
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
class UsPrepareThread extends Thread {

	final PlayUsListener parent;

	UsPrepareThread(PlayUsListener parent) {
		this.parent = parent;
	}

	/**
	 * prepare() blocks while loading, hence this thread. Either failure skips start() and posts
	 * MSG_CARD_US_FAILED to FloatingWindow's handler.
	 */
	public void run() {
		try {
			// usPlayer is read from the activity when the thread runs, so this is the player
			// stored by the most recent click.
			parent.activity.usPlayer.prepare();
			Log.e("bd", "player US");
			parent.activity.usPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Both exceptions send the same code with no object attached, so the handler resets
			// the card's US button from the code alone.
			Message msg = new Message();
			msg.what = FloatingWindow.MSG_CARD_US_FAILED;
			FloatingWindow.handler.sendMessage(msg);
			Log.e("----->", "IllegalStateException");
		} catch (IOException e) {
			e.printStackTrace();

			Message msg = new Message();
			msg.what = FloatingWindow.MSG_CARD_US_FAILED;
			FloatingWindow.handler.sendMessage(msg);
			Log.e("----->", "IOException");
		}
	}

}

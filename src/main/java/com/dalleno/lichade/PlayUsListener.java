/*
 * Plays the US pronunciation of the floating card's word. A click disables usButton and builds a
 * new MediaPlayer on activity.usPlayer for currentWord.usMp3. It then hands prepare and start to
 * UsPrepareThread, and UsCompletionListener restores the button when playback ends.
 */
package com.dalleno.lichade;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalleno.floating.FloatingWindow;

import java.io.IOException;

/**
 * 点击发音按钮
 *
 */
class PlayUsListener implements OnClickListener {

	final MainActivity activity;

	PlayUsListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Log.e("bd", "reading US");
		activity.usButton.setImageResource(R.drawable.player_small);
		// Kept unclickable until resetFindUsButton runs from UsCompletionListener, so further
		// clicks cannot start a second player.
		activity.usButton.setClickable(false);

		try {
			activity.usPlayer = new MediaPlayer();
			activity.usPlayer.setDataSource(FloatingWindow.currentWord.usMp3);
			activity.usPlayer.setOnCompletionListener(new UsCompletionListener(this));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Preparing runs on a separate thread. Failures there post MSG_CARD_US_FAILED.
		new UsPrepareThread(this).start();
	}
}

/*
 * Plays the US pronunciation of the search result FloatingWindow.lastWord. A click disables
 * searchUsButton and sets up a fresh MediaPlayer in activity.searchUsPlayer with a completion
 * listener. It then starts SearchUsPrepareThread to prepare the player.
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
class SearchUsPlayListener implements OnClickListener {

	final MainActivity activity;

	SearchUsPlayListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Log.e("bd", "reading US");
		// Disabled until SearchUsCompletionListener resets it, so players cannot overlap.
		activity.searchUsButton.setImageResource(R.drawable.player_small);
		activity.searchUsButton.setClickable(false);

		try {
			// A new player replaces searchUsPlayer on each click. If setDataSource throws, the
			// error is only printed and the prepare thread still starts.
			activity.searchUsPlayer = new MediaPlayer();
			activity.searchUsPlayer.setDataSource(FloatingWindow.lastWord.usMp3);
			activity.searchUsPlayer.setOnCompletionListener(new SearchUsCompletionListener(this));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Preparing runs on SearchUsPrepareThread. Failures there post MSG_SEARCH_US_FAILED.
		new SearchUsPrepareThread(this).start();
	}
}

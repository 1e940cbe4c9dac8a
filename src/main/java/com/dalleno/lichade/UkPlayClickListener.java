/*
 * Plays the UK pronunciation of the card's current word. A click shows the playing icon, disables
 * the button and builds a new MediaPlayer on the word's UK audio source; UkPlayerThread then
 * prepares and starts it on its own thread.
 */
package com.dalleno.lichade;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.dalleno.floating.FloatingWindow;

import java.io.IOException;

class UkPlayClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	UkPlayClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Log.e("bd", "reading UK");
		activity.ukButton.setImageResource(R.drawable.player_small);
		activity.ukButton.setClickable(false);
		try {
			activity.ukPlayer = new MediaPlayer();
			activity.ukPlayer.setDataSource(FloatingWindow.currentWord.ukMp3);
			activity.ukPlayer.setOnCompletionListener(new UkCompletionListener(this));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If setDataSource threw, the thread still runs; prepare then fails and posts
		// MSG_CARD_UK_FAILED.
		new UkPlayerThread(this).start();
	}

}

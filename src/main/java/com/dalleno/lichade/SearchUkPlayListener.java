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
class SearchUkPlayListener implements OnClickListener {

	final MainActivity activity;

	SearchUkPlayListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Log.e("bd", "reading UK");
		// Disabled until SearchUkCompletionListener resets it, so players cannot overlap.
		activity.searchUkButton.setImageResource(R.drawable.player_small);
		activity.searchUkButton.setClickable(false);

		try {
			activity.searchUkPlayer = new MediaPlayer();
			// UK audio of lastWord, the search result, played by searchUkPlayer.
			activity.searchUkPlayer.setDataSource(FloatingWindow.lastWord.ukMp3);
			Log.e("test-app", FloatingWindow.lastWord.ukMp3);
			activity.searchUkPlayer.setOnCompletionListener(new SearchUkCompletionListener(this));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Preparing runs on SearchUkPrepareThread. Failures there post MSG_SEARCH_UK_FAILED.
		new SearchUkPrepareThread(this).start();
	}
}

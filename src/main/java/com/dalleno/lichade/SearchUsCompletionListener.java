/*
 * When the search US player finishes, asks the activity to reset searchUsButton, which
 * SearchUsPlayListener disabled when playback began.
 */
package com.dalleno.lichade;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class SearchUsCompletionListener implements OnCompletionListener {

	final SearchUsPlayListener parent;

	SearchUsCompletionListener(SearchUsPlayListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		parent.activity.resetSearchUsButton();
	}

}

/*
 * When the search UK player finishes, asks the activity to reset searchUkButton, which
 * SearchUkPlayListener disabled when playback began.
 */
package com.dalleno.lichade;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class SearchUkCompletionListener implements OnCompletionListener {

	final SearchUkPlayListener parent;

	SearchUkCompletionListener(SearchUkPlayListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		parent.activity.resetSearchUkButton();
	}

}

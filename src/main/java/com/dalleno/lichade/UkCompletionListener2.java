package com.dalleno.lichade;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class UkCompletionListener2 implements OnCompletionListener {

	final PlayUkListener parent;

	UkCompletionListener2(PlayUkListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resets the search panel's UK button once playback ends.
		parent.activity.resetSearchUkButton();
	}

}

package com.dalleno.lichade;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class AltUsCompletionListener implements OnCompletionListener {

	final PlayUsAltListener parent;

	AltUsCompletionListener(PlayUsAltListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resets the search panel's US button once playback ends.
		parent.activity.resetSearchUsButton();
	}

}

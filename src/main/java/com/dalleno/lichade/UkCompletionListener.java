/*
 * When UK playback completes, restores the card's UK play button to its idle icon and makes it
 * clickable again.
 */
package com.dalleno.lichade;

import android.media.MediaPlayer;

class UkCompletionListener implements MediaPlayer.OnCompletionListener {

	final UkPlayClickListener parent;
	
	UkCompletionListener(UkPlayClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		parent.activity.resetFindUkButton();
	}

}

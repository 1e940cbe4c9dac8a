/*
 * Resets the floating card's US pronunciation button when the US player completes, undoing the
 * disabled state PlayUsListener set.
 */
package com.dalleno.lichade;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class UsCompletionListener implements OnCompletionListener {

	final PlayUsListener parent;

	UsCompletionListener(PlayUsListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		parent.activity.resetFindUsButton();
	}

}

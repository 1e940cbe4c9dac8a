/*
 * Finishes one notebook row's playback. When the player completes, the row's button becomes
 * clickable again and that player is released. The adapter then clears the row's playing flag and
 * may restore its idle icon.
 */
package com.dalleno.lichade;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.widget.ImageButton;

import com.dalleno.model.ListItem;

class PlaybackCompletionListener implements OnCompletionListener{
	
	private final ImageButton button;
	private final MediaPlayer player;
	private final ListItem item;
	final WordListAdapter adapter;

	PlaybackCompletionListener(WordListAdapter parent, ImageButton playButton, MediaPlayer notePlayer, 
			final ListItem item) {
		
		adapter = parent;
		button = playButton;
		player = notePlayer;
		this.item = item;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		button.setClickable(true);
		player.release();
		adapter.stopPlayback(button,item);
	}

}

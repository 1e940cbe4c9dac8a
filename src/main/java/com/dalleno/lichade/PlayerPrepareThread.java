package com.dalleno.lichade;

import android.media.MediaPlayer;
import android.os.Message;
import android.widget.ImageButton;

import com.dalleno.floating.FloatingWindow;

import java.io.IOException;

/**
 * Prepares and starts playback here because prepare() blocks while the source loads.
 */
class PlayerPrepareThread extends Thread{

	private final MediaPlayer player;
	private final ImageButton button;
	final WordListAdapter adapter;
	
	PlayerPrepareThread(WordListAdapter adapter, MediaPlayer notePlayer, ImageButton playButton){
		this.adapter = adapter;
		player = notePlayer;
		button = playButton;
	}
	public void run(){
		try {
			player.prepare();
			player.start();
		} catch (IllegalStateException e) {
			// start() is skipped on failure and the player is released. The button goes to
			// FloatingWindow's handler with MSG_NOTE_FAILED so the UI thread can react.
			player.release();
			Message msg = new Message();
			msg.what = FloatingWindow.MSG_NOTE_FAILED;
			msg.obj = button;
			FloatingWindow.handler.sendMessage(msg);
			
			e.printStackTrace();
		} catch (IOException e) {
			player.release();
			Message msg = new Message();
			msg.what = FloatingWindow.MSG_NOTE_FAILED;
			msg.obj = button;
			FloatingWindow.handler.sendMessage(msg);
			
			e.printStackTrace();
		} 
	}
}

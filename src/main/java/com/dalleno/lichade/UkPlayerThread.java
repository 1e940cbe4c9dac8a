package com.dalleno.lichade;

import android.os.Message;
import android.util.Log;

import com.dalleno.floating.FloatingWindow;

import java.io.IOException;

//尝试播放
/**
 * Prepares and starts the UK player created by the click listener.
 */
class UkPlayerThread extends Thread {

	final UkPlayClickListener parent;
	
	UkPlayerThread(UkPlayClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		
		try {
			parent.activity.ukPlayer.prepare();
			Log.e("bd", "player UK");
			parent.activity.ukPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Views cannot be touched from this thread. MSG_CARD_UK_FAILED makes MainActivity
			// reset the UK button and show a network toast.
			Message msg = new Message();
			msg.what = FloatingWindow.MSG_CARD_UK_FAILED;
			FloatingWindow.handler.sendMessage(msg);
			Log.e("----->", "IllegalStateException");
		} catch (IOException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = FloatingWindow.MSG_CARD_UK_FAILED;
			FloatingWindow.handler.sendMessage(msg);
			Log.e("----->", "IOException");
		}
	}

}

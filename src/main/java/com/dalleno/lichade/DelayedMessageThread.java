/*
 * Posts two messages to FloatingWindow.handler off the UI thread: 259 after 300 ms, then 260 about
 * 1000 ms later. MainHandler maps these codes to loading notes and showing the search panel.
 */
package com.dalleno.lichade;

import android.os.Message;

import com.dalleno.floating.FloatingWindow;

/**
 * 
 * 延迟发送消息
 *
 */
class DelayedMessageThread extends Thread {

	final MainActivity activity;

	DelayedMessageThread(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void run() {
		try {
			sleep(300);
			Message msg2 = new Message();
			msg2.what = 259;
			FloatingWindow.handler.sendMessage(msg2);

			sleep(1000);
			Message msg = new Message();
			msg.what = 260;
			FloatingWindow.handler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

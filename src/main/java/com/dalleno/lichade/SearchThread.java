package com.dalleno.lichade;

import android.os.Message;

import com.dalleno.data.WordRepository;
import com.dalleno.floating.FloatingWindow;

/**
 * 异步搜索
 *
 */
class SearchThread extends Thread {

	final SearchClickListener parent;

	SearchThread(SearchClickListener parent) {
		this.parent = parent;
	}

	public void run() {
		// lookupRunning is true only during the lookup. ToggleClickListener ignores clicks while it
		// is set.
		FloatingWindow.lookupRunning = true;
		FloatingWindow.lastWord = WordRepository.lookupWord(parent.activity.inputEdit.getText().toString().trim());
		FloatingWindow.lookupRunning = false;
		// The result is shown through message 257 on the handler, not from this thread.
		Message msg = new Message();
		msg.what = 257;
		FloatingWindow.handler.sendMessage(msg);
	}
}

/*
 * Adds the word shown in the floating card to the notebook. It stores FloatingWindow.currentWord
 * through WordRepository. On success it greys out the add button, appends the row to the
 * activity's list and hides the empty-list placeholder.
 */
package com.dalleno.lichade;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.dalleno.data.WordRepository;
import com.dalleno.floating.FloatingWindow;

/**
 * 点击加入笔记
 *
 */
class AddWordListener implements OnClickListener {

	final MainActivity activity;

	AddWordListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		// 防止重复点击
		activity.addToNoteButton.setClickable(false);

		// 加入笔记
		Log.e("======", "add");
		long id = WordRepository.insertNote(FloatingWindow.dbHelper, FloatingWindow.currentWord);
		Log.e("DAL-INSERT", id + "");
		// Only a positive id is treated as a stored note. Otherwise nothing below runs.
		if (id > 0) {
			activity.addToNoteButton.setImageResource(R.drawable.add0);
			activity.addToNoteButton.setClickable(false);

			activity.addNoteItem(FloatingWindow.currentWord, id);

			if (activity.noData) {
				((RelativeLayout) activity.findViewById(R.id.rly_nodata)).setVisibility(View.GONE);
				activity.noData = false;
			}
		}
	}
}

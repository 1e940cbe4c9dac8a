/*
 * Adds the last search result, FloatingWindow.lastWord, to the notebook. A positive id from
 * WordRepository disables the search add button, appends the row and hides the empty placeholder.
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
class SearchAddWordListener implements OnClickListener {

	final MainActivity activity;

	SearchAddWordListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		// 加入笔记
		Log.e("======", "add");
		long id = WordRepository.insertNote(FloatingWindow.dbHelper, FloatingWindow.lastWord);
		Log.e("DAL-INSERT", id + "");
		// Only a positive id is treated as stored. Otherwise the button and list are left
		// unchanged.
		if (id > 0) {
			
			activity.searchAddToNoteButton.setImageResource(R.drawable.add0);
			activity.searchAddToNoteButton.setClickable(false);

			activity.addNoteItem(FloatingWindow.lastWord, id);

			if (activity.noData) {
				((RelativeLayout) activity.findViewById(R.id.rly_nodata)).setVisibility(View.GONE);
				activity.noData = false;
			}
		}
	}
}

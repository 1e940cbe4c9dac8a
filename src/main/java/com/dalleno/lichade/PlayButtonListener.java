package com.dalleno.lichade;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.dalleno.model.ListItem;

/**
 * Row play-button handler. It reads the ListItem that the adapter stored as the button's tag.
 */
class PlayButtonListener implements OnClickListener{
	final WordListAdapter adapter;

	PlayButtonListener(WordListAdapter parent){
		adapter = parent;
	}

	@Override
	public void onClick(View v) {
		
		ImageButton playButton = (ImageButton) v;
		final ListItem item = (ListItem) playButton.getTag();
		
		// A row with no audio does nothing while its meaning is hidden.
		if(!item.meaningHidden || !item.noAudio){
			
		Log.e("-====", item.position+"");
			
		// An idle row with its meaning hidden plays. Otherwise the row slides out and is deleted.
		if(item.meaningHidden && !item.playing){
			
			
			adapter.startPlayback(playButton, item);

		}else{
			Log.e("delete", "!!!!!");
			item.view.startAnimation(adapter.slideOutAnimation);
			
			// Setting this replaces the previous listener on the shared animation.
			adapter.slideOutAnimation.setAnimationListener(new RemoveAnimationListener(this,item));
		}
		
		
		
			
		}
	}
	
}

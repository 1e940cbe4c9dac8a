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
		
		ImageButton findPlayButton = (ImageButton) v;
		final ListItem item = (ListItem) findPlayButton.getTag();
		
		// A visible item with expanded set does nothing.
		if(!item.visible || !item.expanded){
			
		Log.e("-====", item.position+"");
			
		// A visible, idle item plays. Otherwise the row slides out and is deleted.
		if(item.visible && !item.selected){
			
			
			adapter.startPlayback(findPlayButton, item);

		}else{
			Log.e("delete", "!!!!!");
			item.view.startAnimation(adapter.slideOutAnimation);
			
			// Setting this replaces the previous listener on the shared animation.
			adapter.slideOutAnimation.setAnimationListener(new RemoveAnimationListener(this,item));
		}
		
		
		
			
		}
	}
	
}

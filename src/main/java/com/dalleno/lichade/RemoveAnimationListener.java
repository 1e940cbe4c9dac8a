/*
 * Deletes a notebook row after its slide-out animation ends. The database note is removed using
 * the id stored in the row's map, then the row leaves the adapter's list.
 */
package com.dalleno.lichade;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.dalleno.data.WordRepository;
import com.dalleno.floating.FloatingWindow;
import com.dalleno.model.ListItem;

/**
 * 
 * 删除动画回调
 *
 */
class RemoveAnimationListener implements AnimationListener {

	private final ListItem item;
	final PlayButtonListener listener;

	RemoveAnimationListener(PlayButtonListener listener, ListItem item) {
		
		this.listener = listener;
		this.item = item;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The id is read before the list removal at the same position, because removing first
		// would shift a different row into item.position.
		WordRepository.deleteNote(FloatingWindow.dbHelper, listener.adapter.items.get(item.position).get("id"));
		listener.adapter.items.remove(item.position);
		// The adapter redraws so positions are rebound to the shortened list.
		FloatingWindow.noteAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}

/*
 * Shows or hides the search panel on a fling. It uses the adapter's positionDelta, the last change
 * in the position getView was asked for.
 */
package com.dalleno.lichade;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.dalleno.floating.FloatingWindow;

/**
 * 
 * 
 * 笔记本列表滚动监听
 *
 */
class ScrollListener implements OnScrollListener {

	final MainActivity activity;

	ScrollListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			// A positive delta means getView last moved to a higher position, e.g. 4 to 5 gives 1,
			// so the panel is hidden. panelAnimating prevents a second animation from starting.
			if (FloatingWindow.noteAdapter.positionDelta > 0 && activity.searchPanelShown && ! activity.panelAnimating) {
				activity.hideSearchPanel();
			}
			if (FloatingWindow.noteAdapter.positionDelta < 0 && ! activity.searchPanelShown && ! activity.panelAnimating) {
				activity.showSearchPanel();
			}
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}

	}

}

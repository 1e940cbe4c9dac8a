/*
 * Closes the about screen when the view this listener is attached to is clicked.
 */
package com.dalleno.lichade;

import android.view.View;

class AboutClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}

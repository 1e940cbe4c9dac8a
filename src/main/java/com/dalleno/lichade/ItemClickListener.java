package com.dalleno.lichade;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalleno.model.ItemViewHolder;
import com.dalleno.model.ListItem;

/**
 * 翻译开关
 *
 */
class ItemClickListener implements OnItemClickListener {

	final MainActivity activity;

	ItemClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The row tag is the adapter's ItemViewHolder. Its play button's tag is the ListItem for
		// the current position.
		ItemViewHolder holder = (ItemViewHolder) view.getTag();

		ListItem item = (ListItem) holder.playButton.getTag();
		if (item.playing) {// 输出中不作操作
			return;
		}
		// Closing the meaning sets meaningHidden and picks the icon from noAudio. Opening it clears
		// meaningHidden, so a play click then deletes the row.
		if (holder.meaningShown) {
			holder.meaningView.setVisibility(View.GONE);
			item.meaningHidden = true;
			if (item.noAudio) {
				holder.playButton.setImageResource(R.drawable.player0_no);
			} else {
				holder.playButton.setImageResource(R.drawable.player0);
			}
			holder.meaningShown = false;
		} else {
			holder.meaningView.setVisibility(View.VISIBLE);
			item.meaningHidden = false;
			holder.playButton.setImageResource(R.drawable.player_d0);
			holder.meaningShown = true;
		}

		Log.e("listItem", position + "");

	}

}

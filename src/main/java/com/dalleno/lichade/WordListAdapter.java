/*
 * Binds notebook rows, each a map with word, usPhonetic, other, usMP3 and id keys, to list item
 * views, and drives per-row playback. getView fills a reused ItemViewHolder, attaches a
 * PlayButtonListener and a fresh ListItem tag, and slides in rows past the furthest position
 * already animated. startPlayback and stopPlayback bracket one MediaPlayer per click, with
 * PlayerPrepareThread and PlaybackCompletionListener in between.
 */
package com.dalleno.lichade;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalleno.model.ItemViewHolder;
import com.dalleno.model.ListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义适配器类
 */
public class WordListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Backing list shared with RemoveAnimationListener, which removes rows from it directly.
	 * Positions index into it.
	 */
	ArrayList<HashMap<String, String>> items;
	/**
	 * One animation instance shared by all rows. PlayButtonListener sets a new listener on it for
	 * each delete.
	 */
	Animation slideOutAnimation;
	private Context context;
	/**
	 * Highest position that has been given the slide-in animation. Positions at or below it appear
	 * without one.
	 */
	private int maxAnimatedPosition = 0;
	private int lastPosition = 0;
	
	/**
	 * Change from the previous getView position to this one, e.g. 7 after 6 gives 1, and 3 after 5
	 * gives -2. ScrollListener reads its sign.
	 */
	public int positionDelta = 0;

	public WordListAdapter(Context mContext, ArrayList<HashMap<String, String>> list) {
		context = mContext;
		items = list;
		inflater = LayoutInflater.from(mContext);
		slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.out);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = inflater.inflate(R.layout.note, null);
			// holder.position is set only when the view is first inflated, so a recycled view
			// keeps its first position. ListItem.position below is updated on every bind.
			holder.position = position;
			holder.wordView = (TextView) convertView.findViewById(R.id.textView_word);
			holder.phoneticView = (TextView) convertView.findViewById(R.id.textView_us);
			holder.meaningView = (TextView) convertView.findViewById(R.id.textView_other);
			holder.playButton = (ImageButton) convertView.findViewById(R.id.imageButton_us);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.wordView.setText(items.get(position).get("word"));
		holder.phoneticView.setText("[" + items.get(position).get("usPhonetic") + "]");
		holder.meaningView.setText(items.get(position).get("other"));
		// Every bind collapses the meaning, since a recycled view may come from a row whose
		// meaning was open.
		holder.meaningView.setVisibility(View.GONE);
		holder.meaningShown = false;

		String urlUs = items.get(position).get("usMP3");

		holder.playButton.setOnClickListener(new PlayButtonListener(this));

		// A fresh ListItem per bind, so per-row state set on an earlier bind of this view does not
		// carry over.
		ListItem item = new ListItem();
		item.position = position;
		item.audioUrl = urlUs;
		item.view = convertView;
		item.noAudio = false;
		
		// An empty MP3 address shows the no-audio icon and sets noAudio, which PlayButtonListener
		// checks before acting.
		if(urlUs.equals("")){
			holder.playButton.setImageResource(R.drawable.player0_no);
			item.noAudio = true;
		}else{
			holder.playButton.setImageResource(R.drawable.player0);
		}

		holder.playButton.setTag(item);
		
		positionDelta = position - lastPosition;
		lastPosition = position;
		
		if(position > maxAnimatedPosition){
			// A view still running an animation is not restarted, yet maxAnimatedPosition still
			// advances.
			if(convertView.getAnimation()==null){
				holder.animation = AnimationUtils.loadAnimation(context, R.anim.fr);
				convertView.startAnimation(holder.animation);
			}
			maxAnimatedPosition = position;
		}

		return convertView;
	}
	
	/**
	 * Marks the row busy and disables its button before the player is created, so a second click
	 * cannot start another player for the row.
	 */
	final void startPlayback(ImageButton button, ListItem item){
		item.playing = true;
		Log.e("note MP3", "playering");
		button.setImageResource(R.drawable.player1);
		button.setClickable(false);

		MediaPlayer notePlayer = new MediaPlayer();
		try {
			notePlayer.setDataSource(item.audioUrl);
			notePlayer.setOnCompletionListener(new PlaybackCompletionListener(this,button,notePlayer,item));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If setDataSource throws, the thread still starts, and prepare then fails and reports the error.
		new PlayerPrepareThread(this,notePlayer,button).start();
	}
	
	/**
	 * Clears the busy flag. The idle icon comes back only while the meaning is hidden, so a row with
	 * its meaning open keeps its own icon.
	 */
	final void stopPlayback(ImageButton button, ListItem item){
		item.playing = false;
		Log.e("note MP3", "release");
		if(item.meaningHidden){
			button.setImageResource(R.drawable.player0);
		}
		
	}


}

/*
 * Holds one word-list row's views, its animation, its position and whether its meaning is shown.
 */
package com.dalleno.model;

import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;

public class ItemViewHolder {
    public TextView wordView;
    public TextView phoneticView;
    public TextView meaningView;
    public ImageButton playButton;
    public Animation animation;
    public int position;
    public boolean meaningShown = false;
}

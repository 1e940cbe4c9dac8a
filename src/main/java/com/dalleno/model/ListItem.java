/*
 * Pairs a row view and position with its audio URL and display flags.
 */
package com.dalleno.model;

import android.view.View;

public class ListItem {
    public View view;
    public int position;
    public boolean playing = false;
    public String audioUrl;
    public boolean meaningHidden = true;
    public boolean noAudio = false;
}

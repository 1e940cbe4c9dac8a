package com.dalleno.model;

import android.view.View;

public class ListItem {
    public View view;
    public int position;
    public boolean selected = false;
    public String text;
    public boolean visible = true;
    public boolean expanded = false;
}

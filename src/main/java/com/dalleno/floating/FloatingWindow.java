/*
 * Holds, in static fields, the state of the floating lookup window: the window manager and its
 * layout parameters, two layouts, the current and previous lookup results, the notes adapter and
 * database helper, touch coordinates, two label strings and a Handler that carries numbered
 * messages. Since every field is static, one copy exists per process and all code using this class
 * reads and writes the same values.
 */
package com.dalleno.floating;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dalleno.data.NoteDbHelper;
import com.dalleno.lichade.WordListAdapter;
import com.dalleno.model.Translation;

public class FloatingWindow {
    public static WindowManager windowManager;
    public static WindowManager.LayoutParams layoutParams;
    public static RelativeLayout mainLayout;
    public static RelativeLayout secondLayout;
    public static Translation currentWord;
    public static Translation lastWord;
    public static WordListAdapter noteAdapter;
    public static boolean focusedOnce = false;
    public static float downX, downY;
    public static Handler handler;
    public static NoteDbHelper dbHelper;
    public static String dataSourceLabel = "数据源：iCIBA";
    public static String quickLookLabel = "quick look";
    public static boolean lookupRunning = false;
    public static int MSG_CARD_LOADING = 769;
    public static int MSG_SEARCH_US_FAILED = 513;
    public static int MSG_SEARCH_UK_FAILED = 514;
    public static int MSG_CARD_US_FAILED = 515;
    public static int MSG_CARD_UK_FAILED = 516;
    public static int MSG_NOTE_FAILED = 517;
    
    /**
     * Posts a message with what set to 258; handler must be assigned first or this throws.
     */
    public static void sendExit(){
        Message msg = new Message();
        msg.what = 258;
        handler.sendMessage(msg);
    }
}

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
    public static WordListAdapter panel;
    public static boolean visible = false;
    public static float downX, downY;
    public static Handler handler;
    public static NoteDbHelper dbHelper;
    public static String dataSourceLabel = "数据源：iCIBA";
    public static String quickLookLabel = "quick look";
    public static boolean enabled = false;
    public static int MSG_PREPARE = 769;
    public static int MSG_SHOW = 513;
    public static int MSG_UPDATE = 514;
    public static int MSG_HIDE = 515;
    public static int MSG_QUERY = 516;
    public static int MSG_CLOSE = 517;
    
    public static void sendRefresh(){
        Message msg = new Message();
        msg.what = 258;
        handler.sendMessage(msg);
    }
}

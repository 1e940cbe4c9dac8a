/*
 * An unbound service that starts the clipboard watcher when created and asks it to stop when
 * destroyed. It holds the marker and reset count the watcher reads and updates, and it relays
 * lookup results to the floating window through a static field and a handler message.
 */
package com.dalleno.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import com.dalleno.floating.FloatingWindow;
import com.dalleno.model.Translation;

public class EasyService extends Service {

    // Last clipboard text handled by the watcher, stored with a trailing space
    String marker = "3DD6508848AAFC60";
    int resetCount = 0;

    /**
     * Called on the watcher thread; the translation is stored before the message is posted so it
     * is in place when the message is handled.
     */
    final void notifyResult(Translation translation) {
        FloatingWindow.currentWord = translation;
        Message msg = new Message();
        msg.what = 256;
        FloatingWindow.handler.sendMessage(msg);
    }

    private ClipboardWatcher watcher;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("easyserver", "ok");

        watcher = new ClipboardWatcher(this);
        watcher.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only sets the flag; the thread is not joined and may finish a sleep or lookup after this
        // returns.
        watcher.stopRequested = true;
        Log.e("EasyService", "stop");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("EasyService", "start");
        return super.onStartCommand(intent, flags, startId);
    }
}

/*
 * Polls the clipboard every half second on a background thread and, for short text starting with
 * an ASCII letter, shows a loading card, looks the text up through WordRepository and passes the
 * result to the service for the floating window. After each text is checked, the watcher writes it
 * back with a trailing space and stores that as the service's marker, so later polls see an equal
 * marker and skip it. The loop ends only when stopRequested is set.
 */
package com.dalleno.server;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import com.dalleno.data.WordRepository;
import com.dalleno.floating.FloatingWindow;

class ClipboardWatcher extends Thread {
    final EasyService service;

    /**
     * Volatile so a stop set from onDestroy on the main thread is seen here; stopping can lag by
     * one sleep plus any lookup in progress.
     */
    public volatile boolean stopRequested = false;
    ClipboardManager clipboard;

    ClipboardWatcher(EasyService service) {
        this.service = service;
        clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void run() {
        while (!stopRequested) {
            try {
                // An interrupt only cuts this sleep short; it does not end the loop.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Runs once per service: the clipboard is set to the marker's initial value, which
            // then matches the marker and is skipped.
            if (service.resetCount == 0) {
                clipboard.setText("3DD6508848AAFC60");
                service.resetCount++;
            }

            CharSequence text = clipboard.getText();
            if (text == null) {
                continue;
            }
            String str = text.toString();
            // For example, "hello" is looked up, while "123" is not looked up but is still marked
            // with a space.
            if (str.length() < 50) {
                if (!service.marker.equals(str)) {
                    if (str.length() > 0
                            && ((str.charAt(0) >= 'a' && str.charAt(0) <= 'z')
                            || (str.charAt(0) >= 'A' && str.charAt(0) <= 'Z'))) {
                        Log.e(str, "is english");
                        Message msg = new Message();
                        msg.what = FloatingWindow.MSG_CARD_LOADING;
                        FloatingWindow.handler.sendMessage(msg);

                        // lookupRunning is true only while the lookup and notify run.
                        FloatingWindow.lookupRunning = true;

                        service.notifyResult(WordRepository.lookupWord(str));

                        FloatingWindow.lookupRunning = false;
                    }

                    // Append a space so the same text is not handled again
                    service.marker = str + " ";
                    clipboard.setText(service.marker);
                }
            }
        }
    }
}

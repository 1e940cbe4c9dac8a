/*
 * Drives the app with Robolectric controllers inside one test method. It resolves the package's
 * launch intent to an Activity class and lets the main looper's clock run past the welcome delay.
 * It then builds MainActivity from the intent the welcome screen started, gives it focus, prints
 * the posted notifications, and runs the started service through create, one start command and
 * destroy. save renders each screen's decor view into a bitmap and writes it as a PNG.
 */
package com.dalleno.lichade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dalleno.server.EasyService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host as a phone does when its icon is tapped (the README's start command,
 * not one of the tests): the launcher activity, then MainActivity with window focus, then
 * EasyService. Saves a picture of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
        save(welcome, "welcome.png");

        // Three seconds of looper time covers the welcome screen's 2000 ms delayed post; without
        // it getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        main.windowFocusChanged(true);
        // Real time lets work started off the main thread by the focus change finish and post
        // back; idleFor then runs what it posted.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(main.get(), "main.png");

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // Reusing the intent MainActivity started gives the service the same action and extras it
        // would get on a device.
        Intent serviceIntent = shadowOf(main.get()).getNextStartedService();
        ServiceController<EasyService> service = Robolectric.buildService(EasyService.class, serviceIntent);
        // Flags 0 and start id 1, as for a first start.
        service.create().startCommand(0, 1);
        System.out.println("Service started: " + serviceIntent);
        // Destroying the service ends its clipboard watcher, so no background thread outlives the
        // run.
        service.destroy();
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height come from the layout done by setup(); a zero size would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream throws FileNotFoundException if
        // target does not exist.
        File file = new File("target", name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file);
    }
}

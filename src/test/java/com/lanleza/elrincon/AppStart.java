/*
 * Drives a Robolectric start of the real launcher activity and returns whichever screen it starts
 * next, failing if none starts within the wait.
 */
package com.lanleza.elrincon;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.server.RestaurantServer;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, against the server of stubs/, and waits for the screen
 * that the splash opens.
 */
public final class AppStart {

    /** Returns the intent of the screen that the splash opened; prints its name. */
    public static Intent launch(RestaurantServer server) throws Exception {
        // The Facebook SDK's background work (its settings fetch) gets an executor that runs
        // nothing, and its event queue sends only when told: nothing leaves this machine.
        FacebookSdk.setExecutor(command -> { });
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        // Set before the splash is built, so anything that reads it during setup sees the test
        // server.
        AppConstants.serviceValidateUrl = server.validateUrl();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry; setup() takes the activity through
        // create, start and resume and makes it visible.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // The splash animates for about 3.6 s of the looper's clock around two server calls.
        for (int i = 0; i < 200 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            // Each round advances the looper clock by 100 ms, at most 20 s in all, and the sleep
            // gives the server's threads real time to answer. The loop stops once a start is
            // queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Unlike peek, this removes the intent from the queue.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        System.out.println(splash.getClass().getSimpleName() + " reached " + next.getComponent().getShortClassName());
        return next;
    }
}

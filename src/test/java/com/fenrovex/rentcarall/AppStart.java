package com.fenrovex.rentcarall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the launcher against the backend stand-in and prints each screen
 * that opens with its texts. Not a test (the normal test run does not pick it up).
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws InterruptedException {
        Activity screen = Robolectric.buildActivity(LoadActivity.class).setup().get();
        show(screen);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                try {
                    screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                            .asSubclass(Activity.class), started).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                settle();
                show(screen);
            }
            Thread.sleep(50);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screenText(screen));
    }
}

package cn.ixtelix.uki;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher icon would, under Robolectric, against the API stand-in:
 * `mvn -B test -Dtest=Launch`. Follows the activities the app starts by itself, and for each
 * screen writes target/screens/N-Activity.png and prints the activity and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void run() throws Exception {
        System.out.println("API stand-in at " + AppRunner.SERVER.url());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = AppRunner.launch(intent);
        // At most 10 screens; a screen that starts nothing ends the walk.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            AppRunner.waitUntil(() -> true);
            AppRunner.idleFor(500);
            String name = screen + "-" + activity.getClass().getSimpleName();
            System.out.println("screen " + name + " -> " + AppRunner.screenshot(activity, name));
            System.out.println("  texts: " + AppRunner.visibleTexts(activity));
            activity = next();
        }
    }

    /** The next activity the app starts by itself within a few seconds, or null. */
    private static Activity next() {
        // 200 rounds of 100 ms give 20 s of clock, and the 20 ms sleeps about 4 s of real time for
        // other threads.
        for (int i = 0; i < 200; i++) {
            AppRunner.idleFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the walk as if no screen came.
                return null;
            }
            Intent intent = AppRunner.nextStarted();
            if (intent != null) {
                return AppRunner.launch(intent);
            }
        }
        return null;
    }
}

/*
 * Starts the app under Robolectric without the task override and database copy that Screens and
 * StartTest set up, so the splash works as it would on a device. open builds each screen from its
 * intent's class name. The loop gives the splash time until it starts a screen or finishes. print
 * walks the opened screen's view tree for its buttons.
 */
package renvitia.app.tsagaanbambaruush;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start. Robolectric is its host, so this plays Android's launcher: it starts the
 * manifest's launcher activity, lets the splash run its timer and database copy, follows the
 * screen that the splash opens and prints what that screen shows. The README's start command runs
 * it; its name keeps `mvn test` from taking it for a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		System.out.println(context.getString(R.string.app_name));
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = open(launch);
		Intent next = null;
		// AsyncTasks keep their real executor here, so the copy runs on its own thread. Each round
		// sleeps 10 ms of real time and moves the paused main looper 50 ms. At most 200 rounds
		// run, which is 10 s of looper time.
		for (int i = 0; i < 200 && next == null && !splash.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			next = shadowOf(splash).getNextStartedActivity();
		}
		if (next == null) {
			System.out.println("The splash closed: " + ShadowToast.getTextOfLatestToast());
		}
		assertNotNull(next);
		Activity screen = open(next);
		System.out.println("Its buttons:");
		print(screen.getWindow().getDecorView());
	}

	private Activity open(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException when the intent names a class that is not an
		// Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		System.out.println("Shows " + screen.getSimpleName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private void print(View view) {
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

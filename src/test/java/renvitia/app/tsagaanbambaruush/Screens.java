/*
 * Base class for the screen tests. Before each test it runs AsyncTasks on the calling thread and
 * copies the database. Its static helpers start screens from intents and follow the intent a
 * screen started. They also drain the main looper, press dialog buttons, and read back text, pages
 * and list rows.
 */
package renvitia.app.tsagaanbambaruush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the screen tests share: the database copied by the app's own createDataBase, the screens'
 * AsyncTasks run in turn, and screens started and followed as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
	DBAdapter db;

	@Before
	public void copyDatabase() throws IOException {
		// The override must be in place before any screen runs a task, and createDataBase must run
		// before the screens or db touch the file.
		runTasksInTurn();
		db = new DBAdapter(context());
		db.createDataBase();
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** doInBackground runs at execute; onPostExecute at the next idle. */
	static void runTasksInTurn() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setClass replaces whatever component the intent named, so a bare new Intent works; setup
		// drives the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent());
	}

	/** Starts the screen that `from` started last, which must be `screen`. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** setButton made BUTTON_POSITIVE, setButton2 BUTTON_NEGATIVE. */
	static void press(int button) {
		dialog().getButton(button).performClick();
		// The idle runs whatever the click posted, such as a task's onPostExecute.
		idle();
	}

	/** Opens the size dialog, moves its bar to `size` and confirms. */
	static void chooseSize(Activity screen, int sizeButton, int size) {
		screen.findViewById(sizeButton).performClick();
		((SeekBar) dialog().findViewById(R.id.dialog_view_seekbar)).setProgress(size);
		press(AlertDialog.BUTTON_NEGATIVE);
	}

	static String text(Activity screen, int view) {
		return ((TextView) screen.findViewById(view)).getText().toString();
	}

	/** The page that an entry screen put in its WebView holder. */
	static String page(Activity screen, int holder) {
		// The WebView must be the holder's first child. The data returned is what its last
		// loadDataWithBaseURL call received.
		WebView view = (WebView) ((ViewGroup) screen.findViewById(holder)).getChildAt(0);
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	static List<String> rows(Activity screen, int list) {
		ListView view = (ListView) screen.findViewById(list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// Every adapter item must be a String, or the cast throws.
			rows.add((String) view.getAdapter().getItem(i));
		}
		return rows;
	}
}

/*
 * Tests the splash MainActivity without the database copy that Screens makes, so the file must
 * come from the splash itself. The splash copies the database at start and opens home after its
 * timer. It closes with a toast when the copy fails, and leaves an existing file and its bookmarks
 * alone.
 */
package renvitia.app.tsagaanbambaruush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private File database;

	@Before
	public void setUp() {
		Screens.runTasksInTurn();
		database = Screens.context().getDatabasePath("dictionary.db");
	}

	@Test
	public void splashOpensHomeOnceTimerAndCopyAreDone() {
		MainActivity splash = Screens.start(MainActivity.class);
		assertTrue(database.exists());
		// Nothing has started by 2900 ms, but home has started by 3100 ms, so the timer ends
		// between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Screens.follow(splash, HomeActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void failedCopyShowsErrorAndClosesSplash() throws Exception {
		File folder = database.getParentFile();
		folder.delete();
		// A plain file where the databases folder should be makes writing the copy fail.
		assertTrue(folder.createNewFile());
		MainActivity splash = Screens.start(MainActivity.class);
		assertEquals(splash.getString(R.string.error_copy_database), ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void secondStartKeepsBookmarks() throws Exception {
		DBAdapter db = new DBAdapter(Screens.context());
		db.createDataBase();
		// The bookmark added before the splash starts must still be there afterwards.
		assertTrue(db.addToBookmark("АХ", "v1", "v2"));
		Screens.start(MainActivity.class);
		assertTrue(db.isBookmarked("АХ"));
	}
}

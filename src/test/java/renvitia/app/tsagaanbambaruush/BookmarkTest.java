/*
 * Runs the bookmark list and a bookmarked entry on the database that Screens copies before each
 * test. The bookmark table is filled from real entries. One test checks insertion order, the
 * prefix filter, opening a row and deleting on long press. The other walks the bookmarks with next
 * and prev and deletes them until none are left.
 */
package renvitia.app.tsagaanbambaruush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

public class BookmarkTest extends Screens {

	@Test
	public void listShowsFiltersOpensAndDeletesBookmarks() {
		bookmark("АВ", "АЛТ", "АХ", "АВАХ");
		BookmarkListActivity list = start(BookmarkListActivity.class);
		idle();
		assertEquals(Arrays.asList("АВ", "АЛТ", "АХ", "АВАХ"), rows(list, R.id.bookmark_list_lv));
		EditText search = (EditText) list.findViewById(R.id.bookmark_list_et);
		// Lower-case "ав" keeps only АВ and АВАХ, so the filter matches prefixes whatever their
		// letter case.
		search.setText("ав");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Until the search reports back to the UI thread, the list keeps the rows it shows.
		assertEquals(Arrays.asList("АВ", "АЛТ", "АХ", "АВАХ"), rows(list, R.id.bookmark_list_lv));
		idle();
		assertEquals(Arrays.asList("АВ", "АВАХ"), rows(list, R.id.bookmark_list_lv));

		ListView view = (ListView) list.findViewById(R.id.bookmark_list_lv);
		// Position 1 of the filtered list is АВАХ, so the click opens that key, not the key stored
		// second.
		view.performItemClick(null, 1, 0);
		assertEquals("АВАХ", follow(list, BookmarkActivity.class).getIntent().getStringExtra("key"));

		view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
		// In the delete dialog, BUTTON_NEGATIVE is the button that removes the row.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("АВАХ"), rows(list, R.id.bookmark_list_lv));
		assertFalse(db.isBookmarked("АВ"));
	}

	@Test
	public void bookmarkedEntryWalksTheBookmarksAndDeletesThem() {
		bookmark("АЛТ", "АВ", "АХ");
		BookmarkActivity entry = start(BookmarkActivity.class,
				new Intent().putExtra("key", "АВ").putExtra("isTitle", true));
		step(entry, R.id.bookmark_next, "АХ");
		step(entry, R.id.bookmark_next, "АХ");
		step(entry, R.id.bookmark_prev, "АВ");
		step(entry, R.id.bookmark_prev, "АЛТ");
		step(entry, R.id.bookmark_prev, "АЛТ");

		// Deleting the first bookmark shows the next one; deleting the last one, АХ, falls back to
		// the one before it, АВ.
		step(entry, R.id.bookmark_bookmark, "АВ");
		assertFalse(db.isBookmarked("АЛТ"));
		step(entry, R.id.bookmark_next, "АХ");
		step(entry, R.id.bookmark_bookmark, "АВ");
		assertTrue(page(entry, R.id.bookmark_ll).contains("олон хүн"));
		assertFalse(entry.isFinishing());
		entry.findViewById(R.id.bookmark_bookmark).performClick();
		// Deleting the only bookmark left closes the screen straight from the click, with no idle
		// needed.
		assertTrue(entry.isFinishing());
		assertTrue(db.getBookmarkedValues("", 1).isEmpty());
	}

	private void bookmark(String... keys) {
		for (String key : keys) {
			assertTrue(db.addToBookmark(key, db.getValue1(key), db.getValue2(key)));
		}
	}

	private static void step(BookmarkActivity entry, int button, String title) {
		entry.findViewById(button).performClick();
		idle();
		assertEquals(title, text(entry, R.id.bookmark_title));
	}
}

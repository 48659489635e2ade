/*
 * Opens DetailsActivity with a key and isTitle set to true, then checks several things. It checks
 * the title, the second value and the page in the WebView holder. It steps through the dictionary
 * in rowid order. It also covers the size dialog, the share chooser and the bookmark button.
 */
package renvitia.app.tsagaanbambaruush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class EntryTest extends Screens {

	@Test
	public void showsTheEntryWithPlainSpacesInValue1() {
		DetailsActivity entry = open("АЛТ");
		assertEquals("АЛТ", text(entry, R.id.details_title));
		assertEquals("ᠠᠯᠲᠠ", text(entry, R.id.details_value_2));
		String page = page(entry, R.id.details_ll);
		assertTrue(page, page.contains("шар өнгөтэй"));
		assertTrue(page, page.contains("ᠠᠯᠲᠠ ᠶᠢᠨ"));
		// The narrow no-break space U+202F must not reach the page; the entry's spaces come out
		// plain.
		assertFalse(page.contains("\u202f"));
	}

	@Test
	public void prevAndNextWalkTheDictionaryAndStayPutAtItsEnds() {
		DetailsActivity entry = open("АРАВ");
		// АХ is the last key here and АВ the first, so next at АХ and prev at АВ leave the screen
		// where it is.
		step(entry, R.id.details_next, "АХ");
		step(entry, R.id.details_next, "АХ");
		step(entry, R.id.details_prev, "АРАВ");
		// The page follows the step as well as the title.
		assertTrue(page(entry, R.id.details_ll).contains("есөн дээр"));
		entry = open("АВ");
		step(entry, R.id.details_prev, "АВ");
		step(entry, R.id.details_next, "АВАХ");
	}

	@Test
	public void sizeDialogSetsTheTitleSizeAndShareSendsTheEntry() {
		DetailsActivity entry = open("АЛТ");
		chooseSize(entry, R.id.details_size, 30);
		assertEquals(30f, ((TextView) entry.findViewById(R.id.details_title)).getTextSize(), 0);

		entry.findViewById(R.id.details_share).performClick();
		Intent chooser = shadowOf(entry).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT. Its text is the key, value1 and
		// value2, separated by blank lines.
		String sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(sent, sent.startsWith("АЛТ\n\nнэр. шар өнгөтэй, үнэт төмөр."));
		assertTrue(sent, sent.contains("\n\nᠠᠯᠲᠠ\n\n"));
	}

	@Test
	public void bookmarkAddsTheEntryThenOpensTheBookmarkList() {
		DetailsActivity entry = open("АЖИЛ");
		ImageView bookmark = (ImageView) entry.findViewById(R.id.details_bookmark);
		assertEquals(android.R.drawable.ic_input_add, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
		bookmark.performClick();
		assertTrue(db.isBookmarked("АЖИЛ"));
		assertEquals(android.R.drawable.ic_input_get, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
		// Once the entry is bookmarked the icon changes, and a second click opens the bookmark
		// list instead of adding the entry again.
		bookmark.performClick();
		follow(entry, BookmarkListActivity.class);
	}

	private static DetailsActivity open(String key) {
		return start(DetailsActivity.class, new Intent().putExtra("key", key).putExtra("isTitle", true));
	}

	private static void step(DetailsActivity entry, int button, String title) {
		entry.findViewById(button).performClick();
		idle();
		assertEquals(title, text(entry, R.id.details_title));
	}
}

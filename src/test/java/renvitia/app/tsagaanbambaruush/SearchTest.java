/*
 * Checks both search screens on the copied database. The title search reruns as text is typed and
 * lists keys that begin with that text. A letter with no entries opens a dialog offering a web
 * page. The description search runs on the search key and marks the match in the opened entry.
 */
package renvitia.app.tsagaanbambaruush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SearchTest extends Screens {

	@Test
	public void titleSearchListsKeysThatBeginWithTheTextAndOpensOne() {
		SearchByTitle search = start(SearchByTitle.class);
		type(search, "ам");
		assertEquals(Arrays.asList("АМЬДРАЛ"), rows(search, R.id.search_by_title_lv));
		type(search, "а");
		// Ten keys start with А here, fewer than one page of 100, so all of them show, in rowid
		// order with АГААР third.
		assertEquals(10, rows(search, R.id.search_by_title_lv).size());
		assertEquals("АГААР", rows(search, R.id.search_by_title_lv).get(2));

		((ListView) search.findViewById(R.id.search_by_title_lv)).performItemClick(null, 2, 0);
		DetailsActivity entry = follow(search, DetailsActivity.class);
		// The clicked row's key, with isTitle set to true, goes to DetailsActivity.
		assertEquals("АГААР", entry.getIntent().getStringExtra("key"));
		assertTrue(entry.getIntent().getBooleanExtra("isTitle", false));
	}

	@Test
	public void titleOutsideThisEditionOffersTheFullApp() {
		SearchByTitle search = start(SearchByTitle.class);
		type(search, "б");
		// For б the dialog appears and the list stays empty; the dialog's BUTTON_NEGATIVE starts
		// the web page.
		assertTrue(dialog().isShowing());
		assertTrue(rows(search, R.id.search_by_title_lv).isEmpty());
		press(AlertDialog.BUTTON_NEGATIVE);
		Intent web = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.dictionary.example/", web.getDataString());
	}

	@Test
	public void descriptionSearchListsMatchesAndHighlightsThemInTheEntry() {
		SearchByDesc search = start(SearchByDesc.class);
		EditText text = (EditText) search.findViewById(R.id.search_by_desc_et);
		text.setText("амьд");
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The search has run in the background but not reported back to the UI thread yet.
		assertTrue(rows(search, R.id.search_by_desc_lv).isEmpty());
		idle();
		assertEquals(Arrays.asList("АЙЛ", "АМЬДРАЛ"), rows(search, R.id.search_by_desc_lv));

		((ListView) search.findViewById(R.id.search_by_desc_lv)).performItemClick(null, 1, 0);
		DetailsActivity entry = follow(search, DetailsActivity.class);
		assertEquals("АМЬДРАЛ", text(entry, R.id.details_title));
		String page = page(entry, R.id.details_ll);
		// The matched text is wrapped in a yellow SPAN in the entry page, so the highlight carries
		// through from the search.
		assertTrue(page, page.contains("<SPAN STYLE=\"background-color: #ffff00\">амьд</SPAN> байх"));
	}

	/** Until the search reports back to the UI thread, the list keeps the rows it shows. */
	private static void type(SearchByTitle search, String text) {
		List<String> shown = rows(search, R.id.search_by_title_lv);
		((EditText) search.findViewById(R.id.search_by_title_et)).setText(text);
		// Setting the text alone starts the title search, with no editor action, and the rows stay
		// as they were until the idle.
		assertEquals(shown, rows(search, R.id.search_by_title_lv));
		idle();
	}
}

/*
 * Checks the information screen and the WordFromDic pages it opens. The first test reads the link
 * targets of the first text view, the footer and the intents that the four list entries start. The
 * other tests check each page's title and HTML by its which index, and how the size dialog sets
 * the WebView's default font size.
 */
package renvitia.app.tsagaanbambaruush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

public class InformationTest extends Screens {

	@Test
	public void aboutTextIsLinkedAndEntriesOpenTheirPages() {
		InformationActivity info = start(InformationActivity.class);
		List<String> links = new ArrayList<String>();
		for (URLSpan span : ((TextView) info.findViewById(R.id.info_screen_text1)).getUrls()) {
			links.add(span.getURL());
		}
		assertTrue(links.toString(), links.contains("http://www.dictionary.example"));
		assertTrue(links.toString(), links.contains("mailto:info@dictionary.example"));

		String footer = text(info, R.id.info_screen_bottom);
		// The current year is read at run time, so the footer must carry a year filled in when the
		// screen is built, not a fixed one.
		assertTrue(footer, footer.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
		assertFalse(footer.contains("fr099y"));

		int[] entries = { R.id.info_screen_list1, R.id.info_screen_list2, R.id.info_screen_list3 };
		for (int which = 0; which < entries.length; which++) {
			info.findViewById(entries[which]).performClick();
			// getNextStartedActivity hands out intents in the order they were started, so each
			// click is checked before the next.
			Intent page = shadowOf(info).getNextStartedActivity();
			assertEquals(WordFromDic.class.getName(), page.getComponent().getClassName());
			// A default of -1 keeps a missing extra from passing for index 0.
			assertEquals(which, page.getIntExtra("which", -1));
		}
		info.findViewById(R.id.info_screen_list4).performClick();
		Intent web = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.library.example/", web.getDataString());
	}

	@Test
	public void pagesShowTheirTextAndTitle() {
		String[] texts = { "Эрхэм уншигч", "цагаан толгойн", "Монгол хэлний товч тайлбар толь" };
		String[] titles = { "Ариутган шүүгчийн үг", "Толь ашиглагчдын анхааралд", "Ном зүй" };
		for (int which = 0; which < texts.length; which++) {
			WordFromDic page = start(WordFromDic.class, new Intent().putExtra("which", which));
			assertEquals(titles[which], text(page, R.id.word_screen_title));
			String html = text(page);
			assertTrue(html, html.contains(texts[which]));
		}
		String bibliography = text(start(WordFromDic.class, new Intent().putExtra("which", 2)));
		assertFalse(bibliography.contains("<br />"));
		// The bibliography breaks lines with <br>, and no <br /> may remain.
		assertTrue(bibliography, bibliography.contains("1966.<br><br>"));
	}

	@Test
	public void sizeDialogSetsThePageFontSize() {
		WordFromDic page = start(WordFromDic.class);
		WebView content = (WebView) page.findViewById(R.id.word_screen_wv);
		assertEquals(18, content.getSettings().getDefaultFontSize());
		chooseSize(page, R.id.word_from_size, 30);
		assertEquals(30, content.getSettings().getDefaultFontSize());
	}

	private static String text(WordFromDic page) {
		// WordFromDic fills its WebView with loadData, so this reads that call, while page in
		// Screens reads loadDataWithBaseURL.
		return shadowOf((WebView) page.findViewById(R.id.word_screen_wv)).getLastLoadData().data;
	}
}

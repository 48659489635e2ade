/*
 * Clicks each home button in order and follows the intent it started, which must name the matching
 * screen class; follow also starts that screen, so each one must come up.
 */
package renvitia.app.tsagaanbambaruush;

import android.app.Activity;

import org.junit.Test;

public class HomeTest extends Screens {

	@Test
	public void eachButtonOpensItsScreen() {
		HomeActivity home = start(HomeActivity.class);
		int[] buttons = { R.id.home_screen_search_by_title, R.id.home_screen_search_by_description,
				R.id.home_screen_bookmark, R.id.home_screen_info };
		Class<?>[] screens = { SearchByTitle.class, SearchByDesc.class, BookmarkListActivity.class,
				InformationActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			follow(home, screens[i].asSubclass(Activity.class));
		}
	}
}

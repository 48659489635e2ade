/*
 * Sets the home layout, then binds each of four buttons to start one screen through an explicit
 * Intent with no extras, leaving the home screen beneath it.
 */
package renvitia.app.tsagaanbambaruush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Home screen that the splash opens. Its four buttons open the two searches, the bookmark list
 * and the information screen.
 */
public class HomeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);

		// init must follow setContentView, since findViewById searches only the layout already
		// set.
		init();
	}

	private void init() {
		open(R.id.home_screen_search_by_title, SearchByTitle.class);
		open(R.id.home_screen_search_by_description, SearchByDesc.class);
		open(R.id.home_screen_bookmark, BookmarkListActivity.class);
		open(R.id.home_screen_info, InformationActivity.class);
	}

	private void open(int button, final Class<? extends Activity> screen) {
		findViewById(button).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, screen));
			}
		});
	}
}

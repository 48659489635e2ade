/*
 * Lists bookmarked keys, filters them by a search term, and opens or deletes them. keys backs the
 * ArrayAdapter; LoadData fetches matching keys from DBAdapter off the UI thread and puts them into
 * keys in onPostExecute. onResume starts a load every time the screen is shown, so deletions made
 * in BookmarkActivity show up here. Tapping an item opens BookmarkActivity on it, and a long press
 * offers to delete it.
 */
package renvitia.app.tsagaanbambaruush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class BookmarkListActivity extends Activity {

	private ImageView back;
	private EditText et;
	private ListView lv;
	private ProgressBar progress;

	/**
	 * Backs the adapter. It changes only on the UI thread, and each change is followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<String> keys = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	private DBAdapter db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_list);
		init();
		// db is created after init, but the listeners that use it run only on later events, so db
		// is set before any of them runs.
		db = new DBAdapter(this);
	}

	private void init() {
		back = (ImageView) findViewById(R.id.bookmark_list_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et = (EditText) findViewById(R.id.bookmark_list_et);
		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Either the search or the done key runs a fresh search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
					hideKeyboard();
					String param_1 = et.getText().toString();
					// The text is sent as typed, since LoadData upper-cases it, and true replaces
					// the current list.
					new LoadData().execute(param_1, true);
				}
				// Returning true consumes every editor action, including those that start no
				// search.
				return true;
			}
		});
		et.clearFocus();
		lv = (ListView) findViewById(R.id.bookmark_list_lv);
		progress = (ProgressBar) findViewById(R.id.bookmark_list_progress);
		progress.setVisibility(View.GONE);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, keys);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent details_intent = new Intent(BookmarkListActivity.this,
						BookmarkActivity.class);
				// With isTitle true, BookmarkActivity reads only the key and loads both values
				// from the database, so the "null" extras are not used there and nothing is
				// highlighted.
				details_intent.putExtra("key", keys.get(position));
				details_intent.putExtra("value1", "null");
				details_intent.putExtra("value2", "null");
				details_intent.putExtra("value1_s", "null");
				details_intent.putExtra("isTitle", true);
				startActivity(details_intent);
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				AlertDialog menu_dialog = new AlertDialog.Builder(
						BookmarkListActivity.this).create();
				menu_dialog.setTitle(keys.get(position));

				menu_dialog.setButton("Буцах",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// close dialog
							}
						});

				menu_dialog.setButton2("Устгах",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The row is removed only after the database delete succeeds, so
								// the list matches the stored bookmarks; position is the
								// long-pressed row, fixed when the dialog was built.
								if (db.deleteFromBookmark(keys.get(position))) {
									keys.remove(position);
									adapter.notifyDataSetChanged();
								}
							}
						});

				menu_dialog.show();
				// Returning true consumes the long press, so the item click does not also open the
				// entry.
				return true;
			}
		});
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	/**
	 * The query runs in the background; keys, which the list reads, changes only in onPostExecute
	 * on the UI thread.
	 */
	class LoadData extends AsyncTask<Object, Object, Boolean> {
		/**
		 * When true, keys is cleared before the results are added; when false, they are appended.
		 * Both callers pass true.
		 */
		private boolean isNew = false;
		/**
		 * Stays empty if the query throws, so a failed fresh search leaves the list empty.
		 */
		private ArrayList<String> found = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			Boolean b = false;
			try {
				String value = (String) params[0];
				isNew = (Boolean) params[1];
				found = db.getBookmarkedValues(value.toUpperCase(), 1);
				b = true;
			} catch (Exception e) {

			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (isNew) {
				keys.clear();
			}
			keys.addAll(found);
			adapter.notifyDataSetChanged();
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads with an empty term into a fresh list each time the screen is shown, including on
		// return from BookmarkActivity.
		new LoadData().execute("", true);

	}

}

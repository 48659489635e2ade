/*
 * Lets the user type the start of a title and shows matching keys from DBAdapter in a list, and a
 * tapped row opens DetailsActivity. On each text change, if no load is running, the screen either
 * shows a dialog (for input that fails the first-letter check) or starts a LoadData task. That
 * task queries the database off the UI thread and then replaces the list contents on it. The text
 * watcher and the task share the isDataLoaded flag, and the keys list is read by both the adapter
 * and the row click handler.
 */
package renvitia.app.tsagaanbambaruush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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

public class SearchByTitle extends Activity {
	private EditText et;
	private ListView lv;
	private ProgressBar progress;
	private DBAdapter db;
	private ImageView back;

	private ArrayList<String> keys = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/**
	 * True when no LoadData is running. afterTextChanged ignores edits while it is false, so text
	 * typed during a load starts no new search until the next change after the load ends.
	 */
	private boolean isDataLoaded = true;

	@Override
	public void onCreate(Bundle saved) {
		super.onCreate(saved);
		setContentView(R.layout.search_by_title);

		// init only registers listeners, and db is assigned before onCreate returns, so any
		// LoadData started from user input finds it set.
		init();

		db = new DBAdapter(this);
	}

	private void init() {
		back = (ImageView) this.findViewById(R.id.search_by_title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et = (EditText) this.findViewById(R.id.search_by_title_et);
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isDataLoaded) {
					// This version only searches words starting with the letter A; other input offers the full app
					if (!et.getText().toString().toUpperCase().startsWith("\u0410") && !et.getText().toString().equals("")) {
						AlertDialog dialog = new AlertDialog.Builder(SearchByTitle.this).create();
						String dialog_message = "<font color=\"white\"> \u042d\u043d\u044d \u0442\u0430\u043d\u0438\u043b\u0446\u0430\u0445 \u0445\u0443\u0432\u0438\u043b\u0431\u0430\u0440\u0442 \u0437\u04e9\u0432\u0445\u04e9\u043d \u0410 \u0442\u043e\u043b\u0433\u043e\u0439 \u04af\u0441\u0433\u044d\u044d\u0440 \u044d\u0445\u044d\u043b\u0441\u044d\u043d \u04af\u0433\u0441 \u0431\u0430\u0439\u0433\u0430\u0430. \u0422\u0430 \u0438\u0439\u043c \u0430\u043f\u043f-\u044b\u0433 \u0443\u0442\u0441\u0430\u043d\u0434\u0430\u0430 \u0441\u0443\u0443\u043b\u0433\u0430\u0436 \u04af\u043d\u044d\u0433\u04af\u0439 \u0445\u044d\u0440\u044d\u0433\u043b\u044d\u043c\u044d\u044d\u0440 \u0431\u0430\u0439\u043d\u0430 \u0443\u0443?</font>";
						dialog.setMessage(Html.fromHtml(dialog_message));
						// This button only dismisses the dialog and leaves the typed text as it
						// is.
						dialog.setButton("\u0411\u0443\u0446\u0430\u0445", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						dialog.setButton2("\u0422\u0438\u0439\u043c", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The address opens in whichever app handles ACTION_VIEW for it,
								// and this screen stays on the back stack.
								String url = "http://www.dictionary.example/";
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(url));
								startActivity(i);
							}
						});
						dialog.show();
					} else {
						String searchText = et.getText().toString();
						// true makes the result replace the current list instead of being appended
						// to it.
						new LoadData().execute(searchText, true);
					}
				}
			}
		});
		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search and done actions hide the keyboard, but returning true consumes
				// every editor action, so no default handling runs for the others.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				}
				return true;
			}
		});

		lv = (ListView) this.findViewById(R.id.search_by_title_lv);
		progress = (ProgressBar) this.findViewById(R.id.search_by_title_progress);
		progress.setVisibility(View.GONE);

		// The adapter holds keys itself, so LoadData changes that list in place and calls
		// notifyDataSetChanged instead of building a new adapter.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, keys);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent details_intent = new Intent(SearchByTitle.this, DetailsActivity.class);
				// position indexes keys directly because the adapter is backed by that same list.
				details_intent.putExtra("key", keys.get(position));
				// These extras carry the text null rather than a null reference, so getStringExtra
				// on the receiving side returns a non-null string.
				details_intent.putExtra("value1", "null");
				details_intent.putExtra("value2", "null");
				details_intent.putExtra("value1_s", "null");
				details_intent.putExtra("isTitle", true);
				startActivity(details_intent);
			}
		});
	}

	/**
	 * Expects the search String at index 0 and a Boolean replace flag at index 1. A wrong type
	 * throws inside the try and yields false. keys changes only in onPostExecute, on the UI thread.
	 */
	class LoadData extends AsyncTask<Object, Object, Boolean> {
		/**
		 * Set from params in doInBackground and read in onPostExecute. While false, the old keys
		 * stay and found is appended after them.
		 */
		private boolean isNew = false;
		/**
		 * Starts empty, so if the query throws before assigning it, onPostExecute adds nothing.
		 */
		private ArrayList<String> found = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work starts, so the text watcher stops
			// launching further tasks from this point.
			isDataLoaded = false;
			progress.setVisibility(View.VISIBLE);
		}

		protected Boolean doInBackground(Object... params) {
			boolean result = true;
			try {
				String value = (String) params[0];
				isNew = (Boolean) params[1];
				// Upper-casing matches the check in afterTextChanged, so typed lower-case text is
				// searched in upper case.
				found = db.searchByTitle(value.toUpperCase(), 1);
				result = true;
			} catch (Exception e) {
				// Once isNew is read, onPostExecute still clears keys and ignores the result, so the
				// list can end up empty.
				result = false;
			}
			return result;
		}

		protected void onPostExecute(Boolean result) {
			isDataLoaded = true;
			if (isNew)
				keys.clear();
			// Example: with isNew true and three titles in found, keys ends up holding exactly
			// those three; with isNew false they follow the previous entries.
			keys.addAll(found);
			adapter.notifyDataSetChanged();
			progress.setVisibility(View.GONE);
		}
	}
}

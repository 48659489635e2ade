/*
 * Shows one bookmarked entry at a time and lets the user step through, delete, resize and share
 * bookmarks. onCreate calls init, which finds the views and wires the buttons, and then loadData,
 * which reads the key from the intent and fetches both values from DBAdapter; init must come first
 * because loadData's checkBookmarked sets the icon of a view that init found. setValues draws the
 * current key_str and values into the views, building a new WebView each time. Stepping runs in
 * ControlTask: the neighbour lookup runs off the UI thread and the views are redrawn in
 * onPostExecute, while isDataLoaded makes prev, next, bookmark and share ignore clicks.
 */
package renvitia.app.tsagaanbambaruush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookmarkActivity extends Activity {

	private TextView key, value_2;
	private ImageView back, next, prev, bookmark, size, share;
	private ProgressBar progress;
	private LinearLayout bookmark_ll;

	/**
	 * The current entry's key and its two values; every handler and setValues reads them.
	 */
	private String key_str = "";
	private String value_1_str = "";
	private String value_2_str = "";

	private DBAdapter db;
	/**
	 * Read from the intent in loadData; when true, setValues skips highlighting.
	 */
	private boolean isTitle = false;
	private boolean isBookmarked = true;

	/**
	 * Term to highlight in value 1, read from the intent only when isTitle is false.
	 */
	private String value1_s = "";
	/**
	 * Shared by the key TextView and the WebView's default font; the size dialog can set it
	 * anywhere from 0 to 40.
	 */
	private int font_size = 20;
	/**
	 * False while loadData or a ControlTask is changing the entry, so the step, bookmark and share
	 * handlers ignore clicks.
	 */
	private boolean isDataLoaded = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_screen);
		init();
		loadData();
	}

	public void init() {
		bookmark_ll = (LinearLayout) findViewById(R.id.bookmark_ll);
		key = (TextView) findViewById(R.id.bookmark_title);
		value_2 = (TextView) findViewById(R.id.bookmark_value_2);
		back = (ImageView) findViewById(R.id.bookmark_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		prev = (ImageView) findViewById(R.id.bookmark_prev);
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isDataLoaded) {
					new ControlTask().execute(false);
				}
			}
		});
		next = (ImageView) findViewById(R.id.bookmark_next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isDataLoaded) {
					new ControlTask().execute(true);
				}
			}
		});
		bookmark = (ImageView) findViewById(R.id.bookmark_bookmark);
		bookmark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored while a ControlTask steps: its worker thread is changing the key and values.
				if (!isDataLoaded) {
					return;
				}
				String current_key = key_str;
				// A neighbour lookup that returns the current key is taken to mean there is none
				// in that direction. A delete is attempted in every branch; the view then moves to
				// the next bookmark if there is one, else to the previous one, and the activity
				// closes when neither exists. Example: with bookmarks A, B and C and C shown, the
				// next lookup returns C, so C is deleted and B is shown.
				String next_key = db.getNextFromBookmark(key_str);
				String prev_key = db.getPrevFromBookmark(key_str);
				if (next_key.equals(key_str)) {
					if (prev_key.equals(key_str)) {
						// only one exist
						if (db.deleteFromBookmark(key_str)) {
							finish();
						}
					} else {
						if (db.deleteFromBookmark(current_key)) {
							key_str = prev_key;
							value_1_str = db.getValue1(key_str);
							value_2_str = db.getValue2(key_str);
							checkBookmarked();
							setValues();
						}
					}
				} else {
					if (db.deleteFromBookmark(current_key)) {
						key_str = next_key;
						value_1_str = db.getValue1(key_str);
						value_2_str = db.getValue2(key_str);
						checkBookmarked();
						setValues();
					}
				}
			}
		});
		size = (ImageView) findViewById(R.id.bookmark_size);
		size.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog dialog_size = new AlertDialog.Builder(BookmarkActivity.this).create();

				LayoutInflater inflater = LayoutInflater.from(BookmarkActivity.this);
				final View dialog_view = inflater.inflate(R.layout.dialog_view, null);

				TextView view = (TextView) dialog_view.findViewById(R.id.dialog_view_title);
				final SeekBar seekBar = (SeekBar) dialog_view.findViewById(R.id.dialog_view_seekbar);
				final TextView tv_value = (TextView) dialog_view.findViewById(R.id.dialog_view_value);
				// The slider and its label start at the current size, and the label follows the
				// slider, but font_size changes only when the second button is pressed. Example:
				// dragging to 28 and confirming sets font_size to 28 and redraws; pressing the
				// first button keeps the old value.
				tv_value.setText(String.valueOf(font_size));
				seekBar.setMax(40);
				seekBar.setProgress(font_size);
				seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						tv_value.setText(String.valueOf(progress));
					}
				});// end setOnSeekBarChangeListener

				dialog_size.setView(dialog_view);

				dialog_size.setButton("Буцах", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// nothing
					}
				});

				dialog_size.setButton2("Батлах", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The label only ever holds the slider's integer progress, so it parses to
						// a number from 0 to 40.
						font_size = Integer.parseInt(tv_value.getText().toString());
						setValues();
					}
				});

				dialog_size.show();
			}
		});
		share = (ImageView) findViewById(R.id.bookmark_share);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while a ControlTask steps: its worker thread is changing the key and values.
				if (!isDataLoaded) {
					return;
				}
				// value_1_str is HTML; share turns it into text.
				ConstantValues.share(key_str, value_1_str, value_2_str,
						BookmarkActivity.this);
			}
		});
		progress = (ProgressBar) findViewById(R.id.bookmark_progress);
		// Hidden until a ControlTask starts.
		progress.setVisibility(View.GONE);
	}

	public void loadData() {
		isDataLoaded = false;
		db = new DBAdapter(this);
		isTitle = getIntent().getBooleanExtra("isTitle", false);

		// Both branches load the key's values from the database; only the second also reads the
		// term to highlight.
		if (isTitle) {
			key_str = getIntent().getStringExtra("key");
			value_1_str = db.getValue1(key_str);
			value_2_str = db.getValue2(key_str);
		} else {
			key_str = getIntent().getStringExtra("key");
			value_1_str = db.getValue1(key_str);
			value_2_str = db.getValue2(key_str);

			value1_s = getIntent().getStringExtra("value1_s");
		}
		setValues();
		checkBookmarked();
		setStyle();
		isDataLoaded = true;
	}

	/**
	 * The icon follows the database state of key_str, a delete icon when it is bookmarked and an
	 * add icon otherwise.
	 */
	private boolean checkBookmarked() {
		isBookmarked = db.isBookmarked(key_str);
		if (isBookmarked) {
			bookmark.setImageResource(android.R.drawable.ic_menu_delete);
		} else {
			bookmark.setImageResource(android.R.drawable.ic_input_add);
		}
		return isBookmarked;
	}

	/**
	 * Builds a full HTML page from value_1_str with the shared font styles in its head, highlights
	 * the search term if there is one, and shows the page in a new WebView; the key and value 2 go
	 * to TextViews.
	 */
	private void setValues() {
		key.setText(key_str);
		String html = "<html><head>" + ConstantValues.font_face
				+ "</head><body>%s</body></html>";
		// value_1_str is a format argument, not part of the format string, so a percent sign in it
		// is copied unchanged.
		String span_val = String.format(html, value_1_str);
		// quoteReplacement keeps any $ or backslash in the term literal. Matching is
		// case-sensitive. Example: the term "ab" in "<b>abc</b>" gives "<b><SPAN
		// …>ab</SPAN>c</b>", while an "ab" inside a tag's attributes is left alone.
		if (!isTitle) {
			// Terms of one character or less are not highlighted. Every literal occurrence in the
			// page's text is wrapped; the lookaheads skip those inside a tag or the head's style.
			if (value1_s.length() > 1) {
				// highlight the searched text
				span_val = span_val
						.replaceAll(
								Pattern.quote(value1_s) + "(?![^<>]*>)(?![^<]*</style>)",
								Matcher.quoteReplacement("<SPAN STYLE=\"background-color: #ffff00\">"
										+ value1_s + "</SPAN>"));
			}
		}

		// replace narrow no-break spaces (U+202F) with plain spaces
		for (int i = 0; i < span_val.length(); i++) {
			// Each swap replaces one char with one char, so the length and the later indices stay
			// valid.
			if (span_val.codePointAt(i) == 8239) {
				span_val = span_val.substring(0, i) + " " + span_val.substring(i + 1);
			}
		}
		value_2.setText(value_2_str);
		key.setTextSize(font_size);
		// A new WebView is built on every refresh, and the old one is removed from bookmark_ll
		// below and then destroyed.
		View old_wv = bookmark_ll.getChildAt(0);
		WebView wv = new WebView(this);
		// The asset base URL lets relative links in the page resolve against the app's assets, and
		// the UTF-8 encoding lets non-ASCII text decode.
		wv.loadDataWithBaseURL("file:///android_asset/", span_val, "text/html",
				"utf-8", "about:blank");
		wv.getSettings().setDefaultFontSize(font_size);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		bookmark_ll.removeAllViews();
		bookmark_ll.addView(wv);
		// destroy is called only after the old view has been detached, as WebView requires; when
		// there is no WebView to remove, this step is skipped.
		if (old_wv instanceof WebView) {
			((WebView) old_wv).destroy();
		}
	}

	public static void main(String[] args) {
		String str = "Bangladesh";
		System.out.println("String:" + str);
		int uniCodePoint = str.codePointAt(2);
		System.out
				.println("Character (unicode point) at index 3 in given string :"
						+ uniCodePoint);

	}

	/**
	 * Only value 2 gets the asset typeface; the WebView takes its fonts from the CSS in
	 * ConstantValues.
	 */
	public void setStyle() {
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/CMSABNormal.ttf");
		value_2.setTypeface(myTypeface);
	}

	/**
	 * Runs on ControlTask's worker thread and only changes fields, leaving the views to
	 * onPostExecute. When the lookup returns the current key there is no neighbour, so nothing
	 * changes and the redraw shows the same entry.
	 */
	public void setNextOrPrev(boolean isNext) {
		String temp_key = "";
		if (isNext) {
			temp_key = db.getNextFromBookmark(key_str);
		} else {
			temp_key = db.getPrevFromBookmark(key_str);
		}
		if (!temp_key.equals(key_str)) {
			key_str = temp_key;
			value_1_str = db.getValue1(key_str);
			value_2_str = db.getValue2(key_str);
		}
	}

	/**
	 * One step through the bookmarks; its Boolean parameter is true for next and false for
	 * previous.
	 */
	class ControlTask extends AsyncTask<Object, Object, Boolean> {
		@Override
		protected void onPreExecute() {
			// Set on the UI thread before the worker starts, so repeated clicks are ignored until
			// onPostExecute clears it.
			isDataLoaded = false;
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			Boolean isNext = (Boolean) params[0];
			setNextOrPrev(isNext);
			return isNext;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The icon and the page are updated here because views may be touched only on the UI
			// thread.
			checkBookmarked();
			setValues();
			progress.setVisibility(View.GONE);
			isDataLoaded = true;
		}
	}

}

/*
 * Shows one dictionary entry looked up in DBAdapter by the key passed in the launching intent. The
 * key goes into a title TextView, value_2 into a TextView with an asset font, and value_1 is
 * rendered as HTML in a WebView that setValues rebuilds on each call. When the screen is opened
 * from a description search, the search text is highlighted in that HTML. Prev/next stepping runs
 * in ControlTask: the database lookups happen on a worker thread and the views are refreshed
 * afterwards on the UI thread. isDataLoaded is shared between these steps and gates the controls
 * meanwhile.
 */
package renvitia.app.tsagaanbambaruush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailsActivity extends Activity {
	/**
	 * Container for the single WebView that setValues creates and swaps in.
	 */
	private LinearLayout details_ll;

	private TextView key;
	private TextView value_1;
	private TextView value_2;

	private ImageView back;
	private ImageView prev;
	private ImageView next;
	private ImageView bookmark;
	private ImageView size;
	private ImageView share;
	private ProgressBar progress;

	/**
	 * The entry on screen; setNextOrPrev replaces all three together when stepping.
	 */
	private String key_str = "";
	private String value_1_str = "";
	private String value_2_str = "";
	/**
	 * Read from the intent; false means the screen came from a search, which enables highlighting
	 * of value1_s.
	 */
	private boolean isTitle = false;
	private boolean isBookmarked = false;

	private DBAdapter db;

	/**
	 * Search text from the intent, marked in the value_1 HTML when it is longer than one
	 * character.
	 */
	private String value1_s = "";
	/**
	 * Applied to both the title and the WebView; the size dialog can set any value from 0 to 40.
	 */
	private int font_size = 20;

	/**
	 * False while loadData or a ControlTask is working; prev, next, bookmark and share check it
	 * before acting.
	 */
	private boolean isDataLoaded = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_screen);

		init();

		loadData();

	}

	public void init() {

		details_ll = (LinearLayout) findViewById(R.id.details_ll);

		key = (TextView) findViewById(R.id.details_title);

		value_1 = (TextView) findViewById(R.id.details_value_1);
		// value_1 text is shown through the WebView in details_ll instead of this view.
		value_1.setVisibility(View.GONE);

		value_2 = (TextView) findViewById(R.id.details_value_2);

		back = (ImageView) findViewById(R.id.details_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DetailsActivity.this.finish();

			}
		});

		prev = (ImageView) findViewById(R.id.details_prev);
		prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// onPreExecute clears isDataLoaded synchronously inside execute, so a second tap
				// before the step ends starts no second task.
				if(isDataLoaded){
					new ControlTask().execute(false);
				}

			}
		});

		next = (ImageView) findViewById(R.id.details_next);
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isDataLoaded){
					new ControlTask().execute(true);
				}

			}
		});

		bookmark = (ImageView) findViewById(R.id.details_bookmark);
		bookmark.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored while a ControlTask steps: its worker thread is changing the key and values.
				if (!isDataLoaded) {
					return;
				}
				if (!isBookmarked) {
					// The icon changes only when the database reports the bookmark as stored.
					boolean result = db.addToBookmark(key_str, value_1_str,
							value_2_str);

					if (result) {
						isBookmarked = true;
						bookmark.setImageResource(android.R.drawable.ic_input_get);
					}
				} else {
					// Once the entry is bookmarked, tapping the icon again opens the bookmark list
					// instead of adding.
					Intent bookmark_activity = new Intent(DetailsActivity.this,
							BookmarkListActivity.class);
					startActivity(bookmark_activity);
				}
			}
		});

		size = (ImageView) findViewById(R.id.details_size);
		size.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog dialog_size = new AlertDialog.Builder(DetailsActivity.this).create();
				View dialog_view = LayoutInflater.from(DetailsActivity.this).inflate(R.layout.dialog_view, null);
				TextView view = (TextView) dialog_view
						.findViewById(R.id.dialog_view_title);

				SeekBar seekBar = (SeekBar) dialog_view
						.findViewById(R.id.dialog_view_seekbar);
				final TextView tv_value = (TextView) dialog_view
						.findViewById(R.id.dialog_view_value);
				// Label and bar both start at the current size, and the bar is capped at 40.
				tv_value.setText(String.valueOf(font_size));
				seekBar.setMax(40);
				seekBar.setProgress(font_size);

				seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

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
				});

				dialog_size.setView(dialog_view);

				// This button only closes the dialog and leaves font_size unchanged.
				dialog_size.setButton("Буцах",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

							}

						});

				dialog_size.setButton2("Батлах",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Reads the label that onProgressChanged keeps in step with the
								// bar, e.g. sliding to 28 sets font_size to 28, and setValues then
								// rebuilds the view at that size.
								font_size = Integer.parseInt(tv_value.getText()
										.toString());
								setValues();

							}

						});
				dialog_size.show();

			}
		});

		share = (ImageView) findViewById(R.id.details_share);
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored while a ControlTask steps: its worker thread is changing the key and values.
				if (!isDataLoaded) {
					return;
				}
				ConstantValues.share(key_str, value_1_str, value_2_str,
						DetailsActivity.this);

			}
		});

		progress = (ProgressBar) findViewById(R.id.details_progress);
		progress.setVisibility(View.GONE);

	}

	public void loadData() {
		isDataLoaded = false;

		db = new DBAdapter(this);

		// Both branches load the values by key; only the search branch also reads the text to
		// highlight.
		isTitle = getIntent().getBooleanExtra("isTitle", false);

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

		// setValues must follow the lookups because it renders the fields just filled;
		// checkBookmarked then sets the icon for this key.
		setValues();
		checkBookmarked();
		setStyle();

		isDataLoaded = true;

	}

	/**
	 * Queries the database for the current key, sets the icon to match and returns the same flag.
	 */
	private boolean checkBookmarked() {
		isBookmarked = db.isBookmarked(key_str);
		if (isBookmarked) {
			bookmark.setImageResource(android.R.drawable.ic_input_get);
		} else {
			bookmark.setImageResource(android.R.drawable.ic_input_add);
		}
		return isBookmarked;
	}

	private void setValues() {
		key.setText(key_str);
		
		// The head carries ConstantValues.font_face; %s receives value_1_str as the body.
		String html = "<html><head>" + ConstantValues.font_face + "</head><body>%s</body></html>";
		String span_val = String.format(html, value_1_str);

		// highlight the searched text
		if (!isTitle) {
			// Search text of one character is not highlighted. quote and quoteReplacement make
			// regex symbols, $ and \ in the text match literally. The lookaheads skip matches inside
			// a tag or the head's style, so only the page's text is marked.
			if (value1_s.length() > 1) {
				span_val = span_val.replaceAll(Pattern.quote(value1_s) + "(?![^<>]*>)(?![^<]*</style>)",
						Matcher.quoteReplacement("<SPAN STYLE=\"background-color: #ffff00\">" + value1_s
								+ "</SPAN>"));
			}
		}

		// replace narrow no-break spaces (U+202F) with plain spaces
		for (int i = 0; i < span_val.length(); ++i) {
			int code_point = span_val.codePointAt(i);
			if(code_point == 8239){
				span_val=span_val.substring(0, i) +" " +span_val.substring(i+1);
			}
		}

		value_2.setText(value_2_str);

		key.setTextSize(font_size);

		// A new WebView replaces the old one on every call, which is how size changes and
		// prev/next are shown. removeAllViews keeps exactly one child in details_ll, and the old
		// one is destroyed once it is out.
		View old_wv = details_ll.getChildAt(0);
		// The asset base URL makes relative references in the page resolve against the app's asset
		// folder.
		WebView wv = new WebView(this);
		wv.loadDataWithBaseURL("file:///android_asset/", span_val,
				"text/html", "utf-8", "about:blank");

		wv.getSettings().setDefaultFontSize(font_size);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		details_ll.removeAllViews();
		details_ll.addView(wv);
		if (old_wv instanceof WebView) {
			((WebView) old_wv).destroy();
		}

	}

	/**
	 * Loads the font file from assets each time it is called; it is only called from loadData.
	 */
	public void setStyle() {
		Typeface typeFaceValue2 = Typeface.createFromAsset(getAssets(),
				"fonts/CMSABNormal.ttf");
		value_2.setTypeface(typeFaceValue2);
	}

	/**
	 * Runs on ControlTask's worker thread and changes fields only, never views. If the database
	 * returns the same key (for example at either end of the list), the values are left as they
	 * are.
	 */
	public void setNextOrPrev(boolean isNext) {
		String temp_key = "";

		if (isNext) {
			temp_key = db.getNext(key_str);
		} else {
			temp_key = db.getPrev(key_str);
		}

		if (!temp_key.equals(key_str)) {
			key_str = temp_key;
			value_1_str = db.getValue1(key_str);
			value_2_str = db.getValue2(key_str);
		}
	}

	/**
	 * Its one parameter is a Boolean: true steps to the next entry, false to the previous one. The
	 * views are redrawn only in onPostExecute, on the UI thread.
	 */
	class ControlTask extends AsyncTask<Object, Object, Boolean> {

		@Override
		protected void onPreExecute() {
			isDataLoaded = false;
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			boolean isNext = (Boolean) params[0];
			setNextOrPrev(isNext);
			
			return isNext;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Bookmark state is checked again for the new key before the content is redrawn and
			// the controls are re-enabled.
			checkBookmarked();
			setValues();
			progress.setVisibility(View.GONE);
			
			isDataLoaded = true;
		}

	}

}

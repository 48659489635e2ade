/*
 * Static information screen. It joins three string resources into a linkified text block and puts
 * the current year into the bottom text. Three list rows open WordFromDic with a "which" index of
 * 0, 1 or 2, and one row opens a web page in an outside app.
 */
package renvitia.app.tsagaanbambaruush;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.Date;

public class InformationActivity extends Activity {

	private TextView tv_list1, tv_list2, tv_list3, tv_list4, tv_list5,
			tv_developer, tv_bottom;

	private TextView text1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_screen);

		init();

	}

	private void init() {
		findViewById(R.id.info_screen_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						InformationActivity.this.finish();

					}
				});

		text1 = (TextView) findViewById(R.id.info_screen_text1);
		// The three resource strings are joined with a blank line between each one.
		text1.setText(getResources().getString(R.string.info_screen_text1_1)
				+ "\n\n"
				+ getResources().getString(R.string.info_screen_text1_2)
				+ "\n\n"
				+ getResources().getString(R.string.info_screen_text1_3));

		// Linkify.ALL turns web addresses, emails, phone numbers and map addresses in the text
		// into tappable links.
		Linkify.addLinks(text1, Linkify.ALL);

		tv_list1 = (TextView) findViewById(R.id.info_screen_list1);

		tv_list2 = (TextView) findViewById(R.id.info_screen_list2);
		tv_list3 = (TextView) findViewById(R.id.info_screen_list3);

		tv_list4 = (TextView) findViewById(R.id.info_screen_list4);

		tv_list5 = (TextView) findViewById(R.id.info_screen_list5);

		tv_developer = (TextView) findViewById(R.id.info_screen_developer);
		tv_bottom = (TextView) findViewById(R.id.info_screen_bottom);

		// Appends two line breaks after the layout's own developer text.
		tv_developer.setText(tv_developer.getText().toString() + "\n\n");

		Date date = new Date();
		// Date.getYear counts from 1900, so 1900 is added to get the calendar year.
		String year = String.valueOf(date.getYear() + 1900);
		// Every occurrence of the marker text in the resource string is replaced with the year;
		// replaceAll reads the marker as a regex, which works as long as it holds no special
		// characters.
		tv_bottom.setText(getResources().getString(R.string.info_screen_bottom)
				.replaceAll("fr099y", year));

		tv_list1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent word_from_intent = new Intent(InformationActivity.this,
						WordFromDic.class);
				// WordFromDic receives 0, 1 or 2 through "which", depending on which row was
				// tapped.
				word_from_intent.putExtra("which", 0);
				startActivity(word_from_intent);

			}
		});

		tv_list2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent word_from_intent = new Intent(InformationActivity.this,
						WordFromDic.class);
				word_from_intent.putExtra("which", 1);
				startActivity(word_from_intent);

			}
		});

		tv_list3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent word_from_intent = new Intent(InformationActivity.this,
						WordFromDic.class);
				word_from_intent.putExtra("which", 2);
				startActivity(word_from_intent);

			}
		});

		tv_list4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://www.library.example/";
				// ACTION_VIEW hands the URL to whichever installed app handles web links.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});

		tv_list5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

}

/*
 * Shows one of three bundled asset text files as HTML in a WebView, choosing the file and a
 * matching title from the intent's int extra "which". A toolbar image opens a dialog with a seek
 * bar that sets the WebView default font size, which is kept in font_size. The file is read and
 * loaded once, in init, during onCreate.
 */
package renvitia.app.tsagaanbambaruush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class WordFromDic extends Activity{
	private TextView tv_title;
	private WebView content;
	private ImageView size;
	/**
	 * Values of the which extra are 0, 1 and 2, selecting info1, info2 and info3; any other value
	 * falls to the switch default, which uses info1.
	 */
	private final int WORD_FROM_DIC = 0;
	private final int HOW_TO_USE = 1;
	private final int NOM_ZUI = 2;
	/**
	 * Read for the seek bar's start position, written by the Ok handler, and applied to the
	 * WebView at the end of init.
	 */
	private int font_size = 18;
	private String data;
	
	public void onCreate(Bundle saved){
		super.onCreate(saved);
		setContentView(R.layout.word_from_dic_screen);
		
		init();
	}
	
	private void init(){
		findViewById(R.id.word_screen_back).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();	
			}
		});
		
		tv_title = (TextView) findViewById(R.id.word_screen_title);
		
		size = (ImageView) findViewById(R.id.word_from_size);
		size.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog dialog_size = new AlertDialog.Builder(WordFromDic.this).create();
				LayoutInflater inflater = LayoutInflater.from(WordFromDic.this);
				View dialog_view = inflater.inflate(R.layout.dialog_view, null);
				TextView view = (TextView) dialog_view.findViewById(R.id.dialog_view_title);	
				final SeekBar seekBar = (SeekBar) dialog_view.findViewById(R.id.dialog_view_seekbar);	
				final TextView tv_value = (TextView) dialog_view.findViewById(R.id.dialog_view_value);				
				tv_value.setText(String.valueOf(font_size));
				// The seek bar covers 0 to 40, so font_size stays in that range after Ok.
				seekBar.setMax(40);
				seekBar.setProgress(font_size);
				seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// The label is the only record of the slider position that Ok reads back.
						// For example, dragging to 24 shows 24, and Ok parses it into font_size
						// 24.
						tv_value.setText(String.valueOf(progress));
					}
				});
				dialog_size.setView(dialog_view);
				dialog_size.setButton("\u0411\u0443\u0446\u0430\u0445", new DialogInterface.OnClickListener() {
							// Cancel leaves font_size unchanged, so the next dialog opens at the
							// old value.
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				dialog_size.setButton2("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								font_size = Integer.parseInt(tv_value.getText().toString());
								// content is assigned further down in init, before the screen can
								// receive a click, so it is already set here.
								content.getSettings().setDefaultFontSize(font_size);
							}
						});
				dialog_size.show();
			}
		});
		
		content = (WebView) findViewById(R.id.word_screen_wv);
		int which = getIntent().getIntExtra("which", WORD_FROM_DIC);
		AssetManager manager = getAssets();
		InputStream is = null;
		try {
			switch (which) {
			case WORD_FROM_DIC:
				is = manager.open("info1.txt");
				tv_title.setText("\u0410\u0440\u0438\u0443\u0442\u0433\u0430\u043d \u0448\u04af\u04af\u0433\u0447\u0438\u0439\u043d \u04af\u0433");
				break;
			case HOW_TO_USE:
				is = manager.open("info2.txt");
				tv_title.setText("\u0422\u043e\u043b\u044c \u0430\u0448\u0438\u0433\u043b\u0430\u0433\u0447\u0434\u044b\u043d \u0430\u043d\u0445\u0430\u0430\u0440\u0430\u043b\u0434");
				break;
			case NOM_ZUI:
				is = manager.open("info3.txt");
				tv_title.setText("\u041d\u043e\u043c \u0437\u04af\u0439");
				break;
			default:
				is = manager.open("info1.txt");
				tv_title.setText("\u0410\u0440\u0438\u0443\u0442\u0433\u0430\u043d \u0448\u04af\u04af\u0433\u0447\u0438\u0439\u043d \u04af\u0433");
				break;
			}
			// The buffer is sized from available() and filled by a single read call.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			// new String(byte[]) decodes using the platform default charset.
			data = new String(buffer);
			// The bibliography page gets an empty line after every line break
			if (which == NOM_ZUI) {
				String inText = data;
				// The replacement contains no "<br />", so the second pass changes nothing and the
				// loop stops. For example, "a<br />b" becomes "a<br><br>b" after one pass.
				do {
					inText = data;
					data = data.replaceAll("<br />", "<br><br>");
				} while (!data.equals(inText));
			}
			// The MIME type and encoding arguments declare the page as UTF-8 HTML.
			content.loadData(data, "text/html; charset=UTF-8", "UTF-8");
			content.getSettings().setDefaultTextEncodingName("UTF-8");
		} catch (IOException e) {
			// On a read failure the error is only logged, the WebView stays empty, and the title
			// may already have been set.
			Log.e("TEST", "error=" + e);
		}
		// Runs whether or not loading succeeded, so the first display uses the starting value of
		// 18.
		content.getSettings().setDefaultFontSize(font_size);
	}
	
	String head_tag = "<html><meta name=\"viewport\" content=\"target-densitydpi=device-dpi\" /><body style=\"text-align:justify\"> %s </body></Html>";

}

/*
 * Holds what the bookmark screens share: a CSS block for each page's head that declares two asset
 * fonts and a default body font, and share, which sends an entry through the system chooser.
 */
package renvitia.app.tsagaanbambaruush;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;

public class ConstantValues {
	
	static String font_face = "<style type=\"text/css\">\n@font-face{ \nfont-family:MonGalig; \nsrc:url(\"file:///android_asset/fonts/MONGALIG_0.ttf\")\n}"
			+ "@font-face{ \nfont-family:Tod Toli Roman; \nsrc:url(\"file:///android_asset/fonts/TTtim.ttf\")\n}"
			+ "body {font-family:Times, serif;}</style>";
	
	static void share(String key_str, String value_1_str, String value_2_str,
			Activity act) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(
				Intent.EXTRA_SUBJECT,
				"Монгол хэлний бага тайлбар толь");
		// Html.fromHtml turns the HTML of value 1 into text before it is joined with the key,
		// value 2 and a note about the fonts.
		emailIntent.putExtra(
				Intent.EXTRA_TEXT,
				key_str
						+ "\n\n"
						+ Html.fromHtml(value_1_str)
						+ "\n\n"
						+ value_2_str
						+ "\n\n Хэрвээ монгол бичгийн фонт танигдахгүй байвал фонтыг татаж авна уу \n www.fonts.example");
		act.startActivity(Intent.createChooser(emailIntent, "Email:"));
	}

	
}

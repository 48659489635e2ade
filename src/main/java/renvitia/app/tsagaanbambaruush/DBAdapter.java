/*
 * Wraps the dictionary's SQLCipher database file. createDataBase puts the file in place once, and
 * every later call runs through column, which opens the file with the R.string.db_key password,
 * reads the first column of each row as text and closes the file again. page adds LIMIT and OFFSET
 * for the searches, first reduces a result to one value or a fallback, and neighbour finds
 * adjacent keys by rowid. Nothing stays open between calls, but createDataBase must run first,
 * since open asks only for read-write access and not for creation.
 */
package renvitia.app.tsagaanbambaruush;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The dictionary and its bookmarks. Creating it opens nothing; each call opens the database that
 * createDataBase copied from the assets, and closes it again. Entries and bookmarks are listed in
 * the order they are stored: the dictionary's order, and the order the bookmarks were added.
 */
public class DBAdapter {
	private static final String DB_NAME = "dictionary.db";
	/** Keys in one page of a search; pages count from 1. */
	private static final int PAGE_SIZE = 100;

	private final Context context;

	public DBAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies the database from the assets unless it is there already, so bookmarks outlive a
	 * restart. A failed copy removes what it wrote.
	 */
	public void createDataBase() throws IOException {
		File file = context.getDatabasePath(DB_NAME);
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			// The exists check above would take a truncated copy for a finished one on the next
			// start, so the partial file goes. The catch also covers a missing asset and an output
			// file that cannot be made.
			file.delete();
			throw e;
		}
	}

	public ArrayList<String> searchByTitle(String text, int page) {
		// instr(key, ?) = 1 holds only when the text starts the key, so this is a prefix match;
		// SQLite's instr gives 1 for an empty text, so an empty search lists every key.
		return page("SELECT key FROM dictionary WHERE instr(key, ?) = 1 ORDER BY rowid", text, page);
	}

	public ArrayList<String> searchByDesc(String text, int page) {
		return page("SELECT key FROM dictionary WHERE instr(value1, ?) > 0 ORDER BY rowid", text, page);
	}

	public ArrayList<String> getBookmarkedValues(String text, int page) {
		return page("SELECT key FROM bookmark WHERE instr(key, ?) = 1 ORDER BY rowid", text, page);
	}

	public String getValue1(String key) {
		return first("SELECT value1 FROM dictionary WHERE key = ?", key, "");
	}

	public String getValue2(String key) {
		return first("SELECT value2 FROM dictionary WHERE key = ?", key, "");
	}

	public String getNext(String key) {
		return neighbour("dictionary", key, true);
	}

	public String getPrev(String key) {
		return neighbour("dictionary", key, false);
	}

	public String getNextFromBookmark(String key) {
		return neighbour("bookmark", key, true);
	}

	public String getPrevFromBookmark(String key) {
		return neighbour("bookmark", key, false);
	}

	public boolean isBookmarked(String key) {
		return first("SELECT key FROM bookmark WHERE key = ?", key, null) != null;
	}

	public boolean addToBookmark(String key, String value1, String value2) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value1", value1);
		values.put("value2", value2);
		SQLiteDatabase db = open();
		long row = db.insert("bookmark", null, values);
		db.close();
		return row != -1;
	}

	public boolean deleteFromBookmark(String key) {
		SQLiteDatabase db = open();
		int rows = db.delete("bookmark", "key = ?", new String[] { key });
		db.close();
		return rows > 0;
	}

	/** The key after or before this one in the table's order, or the key itself at either end. */
	private String neighbour(String table, String key, boolean next) {
		// The table and the operator are spliced into the SQL because parameters can stand only
		// for values. Next takes the smallest larger rowid, and prev the largest smaller one.
		// Example: bookmarks АЛТ, АВ and АХ are added in that order. Next of АВ gives АХ. Next of
		// АХ finds no row, so the key itself comes back. A key not in the table gives a NULL
		// rowid, matches nothing and also comes back.
		return first("SELECT key FROM " + table + " WHERE rowid " + (next ? ">" : "<")
				+ " (SELECT rowid FROM " + table + " WHERE key = ?) ORDER BY rowid"
				+ (next ? "" : " DESC") + " LIMIT 1", key, key);
	}

	private ArrayList<String> page(String sql, String text, int page) {
		// Page 1 reads from offset 0 and page 3 from offset 200. Both numbers go in as text
		// because column binds only strings.
		return column(sql + " LIMIT ? OFFSET ?", text, String.valueOf(PAGE_SIZE),
				String.valueOf((page - 1) * PAGE_SIZE));
	}

	private String first(String sql, String arg, String none) {
		ArrayList<String> values = column(sql, arg);
		return values.isEmpty() ? none : values.get(0);
	}

	private ArrayList<String> column(String sql, String... args) {
		ArrayList<String> values = new ArrayList<String>();
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return values;
	}

	private SQLiteDatabase open() {
		return SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(),
				context.getString(R.string.db_key), null, SQLiteDatabase.OPEN_READWRITE);
	}
}

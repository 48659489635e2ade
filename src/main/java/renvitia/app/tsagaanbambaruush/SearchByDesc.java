/*
 * Searches entries by their description. Pressing search or done hides the keyboard and runs
 * LoadData, which queries DBAdapter.searchByDesc with the lowercased text and replaces the list
 * with the keys found. Tapping a result opens DetailsActivity with that key, the search text to
 * highlight and isTitle set to false. keys is the adapter's backing list and changes only on the
 * UI thread.
 */
package renvitia.app.tsagaanbambaruush;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchByDesc extends Activity{
	private ProgressBar progress;
	
	private ListView lv;
	private EditText et;
	private ImageView back;
	
	private DBAdapter db;
	
	private ArrayList<String> keys = new ArrayList<String>();
	
	private ArrayAdapter<String> adapter;
	
	private String value1_s = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_by_desc);
		
		init();
		
		// db is created after init; the listeners set up there use it only when they fire.
		db = new DBAdapter(this);
		
	}
	
	private void init(){
		back = (ImageView) findViewById(R.id.search_by_desc_back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchByDesc.this.finish();
				
			}
		});
		
		et = (EditText) findViewById(R.id.search_by_desc_et);
		
		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
			    // Other editor actions are ignored, but true is returned in every case, so the
			    // event is always consumed.
			    if( (actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE) ){
			    	InputMethodManager imm = (InputMethodManager) getSystemService(
    			    	      INPUT_METHOD_SERVICE);
    				imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    				
    				String param_1 = et.getText().toString();
			    	// true makes the task clear the old results before adding new ones.
			    	new LoadData().execute(param_1, true);
			    	
			    	// Remembered so that each result tapped later carries the search text into
			    	// DetailsActivity.
			    	value1_s = param_1;
			    	
			    }
			    return true;
			}});
		
		lv = (ListView) findViewById(R.id.search_by_desc_lv);
		
		progress = (ProgressBar) findViewById(R.id.search_by_desc_progress);
		progress.setVisibility(View.GONE);
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, keys);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent details_intent = new Intent(SearchByDesc.this, DetailsActivity.class);
				details_intent.putExtra("key", keys.get(position));
				// DetailsActivity reads only "key", "isTitle" and "value1_s" and loads both values
				// from the database by key.
				details_intent.putExtra("value1", "null");
				details_intent.putExtra("value2", "null");
				details_intent.putExtra("value1_s", value1_s);
				details_intent.putExtra("isTitle", false);
				startActivity(details_intent);
			}
		});
	}
	
	/**
	 * params[0] is the query String and params[1] a Boolean. true clears earlier results before
	 * adding the new ones; false appends. keys changes only in onPostExecute, on the UI thread.
	 */
	class LoadData extends AsyncTask<Object, Object, Boolean>{
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes those writes
		 * visible on the UI thread.
		 */
		private boolean isNew = false;
		private ArrayList<String> found = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
			
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			try{
				String value = (String) params[0];
				isNew = (Boolean) params[1];
				
				// The query is lowercased before it is searched.
				found = db.searchByDesc(value.toLowerCase(), 1);
				
				return true;
			}catch(Exception e){
				// On an exception found stays empty. If isNew was already read as true, the list
				// is cleared and left empty.
				return false;
			}
			
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The Boolean result is not checked; the list is rebuilt from whatever found holds.
			if(isNew){
				keys.clear();
			}
			keys.addAll(found);
			adapter.notifyDataSetChanged();
			progress.setVisibility(View.GONE);
			
		}
		
	}

}

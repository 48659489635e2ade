/*
 * Splash screen that copies the encrypted database into place on a worker thread while a
 * three-second timer runs. The timer callback and the copy task share isProcessFinished: whichever
 * finishes first only sets the flag, and the second one opens HomeActivity and closes the splash.
 * If the copy fails, an error toast is shown and the splash closes without going on.
 */
package renvitia.app.tsagaanbambaruush;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

public class MainActivity extends Activity {
	ProgressBar progress;
	
	/**
	 * Both callbacks run on the UI thread, so this plain flag needs no locking.
	 */
	private boolean isProcessFinished = false;
	
	private CountDownTimer timer;
	private CopyDataBase copyDataBase = new CopyDataBase();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		init();
		
		copyDataBase.execute();
	}
	
	/**
	 * Once the splash is gone, neither the timer nor the finished copy opens the home screen. The
	 * copy itself still runs to its end.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		copyDataBase.cancel(false);
		super.onDestroy();
	}
	
	private void init(){
		ImageView image = (ImageView)findViewById(R.id.splash_screen_image);
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		progress = (ProgressBar)findViewById(R.id.splash_screen_progress);
		progress.setVisibility(View.VISIBLE);
		
		// the home screen opens once both the timer and the database copy are done
		timer = new CountDownTimer(3000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
				
			}
			
			@Override
			public void onFinish() {
				if(!isProcessFinished){
					isProcessFinished = true;
				}else{
					startActivity(new Intent(MainActivity.this, HomeActivity.class));
					MainActivity.this.finish();
				}
				
			}
		};
		timer.start();
	}
	
	class CopyDataBase extends AsyncTask<Object, Object, Boolean>{

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			DBAdapter db = new DBAdapter(MainActivity.this);
			// The SQLCipher native libraries are loaded before createDataBase touches the
			// database.
			SQLiteDatabase.loadLibs(MainActivity.this);
			
				try {
					db.createDataBase();
					return true;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(!result){
				Toast.makeText(MainActivity.this, getResources().getString(R.string.error_copy_database), Toast.LENGTH_LONG).show();
				MainActivity.this.finish();
			}else{
				if(!isProcessFinished){
					isProcessFinished = true;
				}else{
					startActivity(new Intent(MainActivity.this, HomeActivity.class));
					MainActivity.this.finish();
				}
			}	
		}
		
	}
	
	

}

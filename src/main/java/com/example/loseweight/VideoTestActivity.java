/*
 * Test screen that exercises JSON downloading and three ways of starting VideoPlay. Each public
 * method that takes a View starts one case. getjosn downloads a list to the file test.json in the
 * background and shows its text in a toast. video1 and video3 resolve a stream address on a worker
 * thread first, and video2 passes a fixed address directly. Every playback case sends the address
 * to VideoPlay under the extra key url.
 */
package com.example.loseweight;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.loseweight.utils.SimpleHttpClient;

import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoTestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videotest);
		// Initial focus goes to the l2 container, so remote-control navigation starts there.
		LinearLayout l=findViewById(R.id.l2);
		l.requestFocus();
	}
	public void getjosn(View v){
		new JsonTask().execute("http://config.example/newzdy/list.json");
	}
	class JsonTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			String jsonUrl = params[0];
			// The return value is unused; onPostExecute reads the file back by the same name, so
			// both names must match.
			SimpleHttpClient.download(jsonUrl, "test.json",
					VideoTestActivity.this);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			// If the download left no readable file, the toast shows the placeholder from
			// getJsonFromFile instead.
			String jsonStr=getJsonFromFile("test.json");
			Toast.makeText(VideoTestActivity.this, jsonStr, Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * Reads the app-private file jsonname through openFileInput. Any failure returns the initial
	 * placeholder string instead of throwing.
	 */
	public String getJsonFromFile(String jsonname) {
		String jsonStr="faled";
		try {
		    FileInputStream ins = openFileInput(jsonname);	   
		    jsonStr = SimpleHttpClient.convertStreamToString(ins);
		} catch (Exception e) {
		}
		return jsonStr;
	}
	public void video1(View v){
		// The answer is expected to be a JSON array of stream addresses, and FetchStreamTask plays
		// the first one.
		new FetchStreamTask().execute("http://config.example/adapter2.php?vid="+"XNjU5MjgzNjIw"+"&type="+"mp4");
	}
	public void video2(View v){
		Intent intent = new Intent();
		intent.setClass(VideoTestActivity.this, VideoPlay.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://v.youku.com/player/getM3U8/vid/XNjU1NzYwOTAw/type/mp4/video.m3u8");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	public void video3(View v){
		// The argument is an id that Util.getTxUrl turns into a playable address.
		new TxVideoTask().execute("b01239yuf2l");
	}

	class FetchStreamTask extends AsyncTask<String, Void, String[]> {
		@Override
		protected String[] doInBackground(String... params) {
			String url = params[0];
			String json = SimpleHttpClient.get(url);
			try {
				// A body that is not a JSON array throws JSONException; the catch shows a toast,
				// and the method then returns null.
				JSONArray streamArray = new JSONArray(json);
				int length = streamArray.length();
				String[] results = new String[length];
				// Each element is read as a string, but only results[0] is used later.
				for (int i = 0; i < length; i++) {
					results[i] = streamArray.getString(i);
				}
				return results;
			} catch (JSONException ex) {
				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(VideoTestActivity.this, "解析失败",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			if (result != null && result.length > 0) {
				Intent intent = new Intent();
				intent.setClass(VideoTestActivity.this, VideoPlay.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", result[0]);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				// With no URL (an unparseable or empty answer) this test screen closes.
				VideoTestActivity.this.finish();
			}
		}

	}

	class TxVideoTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String txID = params[0];
			String url = null;
			// Without connectivity url stays null, and onPostExecute starts nothing.
			if (Util.checkConnectivity(VideoTestActivity.this)) {
				url = Util.getTxUrl(txID);
			}
			return url;
		}

		@Override
		protected void onPostExecute(String url) {

			// isEmpty covers both null and an empty address, so neither one opens the player.
			if (!TextUtils.isEmpty(url)) {
				Intent intent = new Intent();
				intent.setClass(VideoTestActivity.this, VideoPlay.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		}

	}
}

package com.example.loseweight.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.example.loseweight.JavaBean.DataItem;
import com.example.loseweight.PlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Downloads videos into the app's files folder, which it records as downloadVideoPath in the
 * PlaySharedPreferences, and tells which ones are there.
 */
public class DownloadVideoUtils {
	private static DownloadVideoUtils sInstance;
	private Context mContext;

	/** The one instance, working for the context of its latest caller. */
	public static synchronized DownloadVideoUtils getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DownloadVideoUtils();
		}
		sInstance.mContext = context;
		return sInstance;
	}

	/** The recorded download folder, or null before the first download. */
	public String getDownloadVideoPath() {
		return mContext.getSharedPreferences("PlaySharedPreferences", Context.MODE_PRIVATE)
				.getString("downloadVideoPath", null);
	}

	/** The names of the files in folder. */
	public ArrayList<String> traverse(File folder) {
		ArrayList<String> names = new ArrayList<>();
		String[] files = folder.list();
		if (files != null) {
			Collections.addAll(names, files);
		}
		return names;
	}

	public boolean isVideoDownloaded(String fileName, ArrayList<String> downloadedVideo) {
		return downloadedVideo != null && downloadedVideo.contains(fileName);
	}

	/**
	 * Opens the player on item 4*screenNo+index when its file is downloaded, else downloads it
	 * in the background and marks it downloaded (0).
	 */
	public void isDownloadOrOpenVideo(int index, int screenNo, ArrayList<DataItem> items) {
		final Context context = mContext;
		final DataItem item = items.get(4 * screenNo + index);
		final String fileName = item.name + ".mp4";
		String path = getDownloadVideoPath();
		if (path != null && isVideoDownloaded(fileName, traverse(new File(path)))) {
			item.setVideoStatus(0);
			context.startActivity(PlayerActivity.intent(context, items, index, screenNo));
			return;
		}
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return SimpleHttpClient.download(item.getDownloadUrl(), fileName, context);
			}

			@Override
			protected void onPostExecute(Boolean downloaded) {
				if (downloaded) {
					context.getSharedPreferences("PlaySharedPreferences", Context.MODE_PRIVATE)
							.edit()
							.putString("downloadVideoPath", context.getFilesDir().getPath())
							.commit();
					item.setVideoStatus(0);
				}
			}
		}.execute();
	}
}

/*
 * The launcher screen. A background task loads the video list from the config URL, then fills the
 * visible TrainingSwitcherItem with page 0. mScreenNo tracks the page on screen; nextPage and
 * prevPage refill the hidden view of the switcher before flipping to it, so the two views take
 * turns. play(pos) turns a tile position on the current page into a PlayerActivity launch.
 */
package com.example.loseweight;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import com.example.loseweight.JavaBean.DataItem;
import com.example.loseweight.utils.SimpleHttpClient;
import com.example.loseweight.utils.VideoJsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * The launcher: the training videos of the config list, four tiles a page, in two
 * TrainingSwitcherItem views that a ViewSwitcher turns between.
 */
public class TrainingActivity extends Activity {
	private ViewSwitcher mSwitcher;
	private ArrayList<DataItem> mItems = new ArrayList<>();
	private int mScreenNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image loader must be initialised before any page is filled with pictures.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mSwitcher = new ViewSwitcher(this);
		mSwitcher.addView(new TrainingSwitcherItem(this).mScreenView);
		mSwitcher.addView(new TrainingSwitcherItem(this).mScreenView);
		setContentView(mSwitcher);
		new ListTask().execute("http://config.example/newzdy/list.json");
	}

	class ListTask extends AsyncTask<String, Void, ArrayList<DataItem>> {
		@Override
		protected ArrayList<DataItem> doInBackground(String... params) {
			return VideoJsonUtils.parseJson(SimpleHttpClient.get(params[0]),
					TrainingActivity.this);
		}

		@Override
		protected void onPostExecute(ArrayList<DataItem> items) {
			// Until this runs, mItems is empty, so nextPage and play see size 0 and do nothing.
			mItems = items;
			mScreenNo = 0;
			item(mSwitcher.getCurrentView()).setNext(0, mItems);
		}
	}

	private static TrainingSwitcherItem item(View view) {
		return (TrainingSwitcherItem) view.getTag();
	}

	public void nextPage() {
		// The page turns only if a later entry exists. With 6 entries, page 0 gives 4 < 6, so it
		// turns; page 1 gives 8, which is not less than 6, so it stays.
		if (mItems.size() > (mScreenNo + 1) * 4) {
			mScreenNo++;
			item(mSwitcher.getNextView()).setNext(mScreenNo, mItems);
			mSwitcher.showNext();
		}
	}

	public void prevPage() {
		if (mScreenNo > 0) {
			mScreenNo--;
			// getNextView is the hidden view in both directions, so it is refilled with the
			// earlier page before showPrevious flips to it.
			item(mSwitcher.getNextView()).setprev(mScreenNo, mItems);
			mSwitcher.showPrevious();
		}
	}

	/** Plays tile pos (0 to 3) of the page shown. */
	public void play(int pos) {
		// This guards the partly filled last page. On page 1 of 6 entries, pos 2 gives 6, which is
		// not less than 6, so nothing starts.
		if (mItems.size() > mScreenNo * 4 + pos) {
			startActivity(PlayerActivity.intent(this, mItems, pos, mScreenNo));
		}
	}
}

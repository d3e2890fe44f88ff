/*
 * A full-screen player for one entry of a list passed in by intent. onCreate picks the entry,
 * plays its local file when videoStatus is 0, and otherwise reads the system memory state to
 * choose between streaming url and overlaying the download dialog. MENU also overlays
 * VideoDownloadDialog, which gets the same list, index and page so it can act on the same entry.
 */
package com.example.loseweight;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.VideoView;

import com.example.loseweight.JavaBean.DataItem;
import com.example.loseweight.utils.DownloadVideoUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays item 4*screenNo+index of the list: a downloaded one from its local file, any other as a
 * stream. MENU offers the download dialog; on low memory the dialog replaces the stream.
 */
public class PlayerActivity extends Activity {
	private VideoView mVideoView;
	private ArrayList<DataItem> mItems;
	private int mIndex;
	private int mScreenNo;
	private DataItem mItem;

	/**
	 * Callers pass the tile position and the page, not the flat index. For example, index 1 with
	 * screenNo 1 selects entry 4*1+1 = 5.
	 */
	public static Intent intent(Context context, ArrayList<DataItem> items, int index, int screenNo) {
		return new Intent(context, PlayerActivity.class).putExtra("items", items)
				.putExtra("index", index).putExtra("screenNo", screenNo);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mVideoView = new VideoView(this);
		setContentView(mVideoView);
		mItems = (ArrayList<DataItem>) getIntent().getSerializableExtra("items");
		mIndex = getIntent().getIntExtra("index", 0);
		mScreenNo = getIntent().getIntExtra("screenNo", 0);
		// If the pair points past the list, get throws. TrainingActivity.play checks the list size
		// before it starts this activity.
		mItem = mItems.get(4 * mScreenNo + mIndex);
		if (mItem.getVideoStatus() == 0) {
			playLocalVideo();
			return;
		}
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
		if (memoryInfo.lowMemory) {
			showDialog(true);
		} else {
			play(mItem.getUrl());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			showDialog(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showDialog(boolean isOOM) {
		// addContentView puts the dialog over the VideoView as the second child of the content
		// frame, so the video stays underneath. The third argument tells the dialog whether the
		// entry is already downloaded.
		addContentView(new VideoDownloadDialog(this, isOOM, mItem.getVideoStatus() == 0,
				mItems, mIndex, mScreenNo), new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/** Plays <downloadVideoPath>/<name>.mp4. */
	public void playLocalVideo() {
		play(new File(DownloadVideoUtils.getInstance(this).getDownloadVideoPath(),
				mItem.name + ".mp4").getPath());
	}

	private void play(String uri) {
		mVideoView.setVideoURI(Uri.parse(uri));
		mVideoView.start();
	}
}

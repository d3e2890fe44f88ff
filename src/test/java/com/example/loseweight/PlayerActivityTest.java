/*
 * Robolectric tests of PlayerActivity and its download dialog. ConfigServer answers config.example
 * requests through the http proxy properties. Each test parses list.json, opens the player on tile
 * 1 of page 1, and drives the dialog with key events. download() makes an earlier download look
 * done. Statuses are checked both on the list the player holds and on a freshly parsed list, so
 * the tests cover the mark in memory and what parseJson reports from the files folder.
 */
package com.example.loseweight;

import static com.example.loseweight.HostSupport.content;
import static com.example.loseweight.HostSupport.videoUri;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.loseweight.JavaBean.DataItem;
import com.example.loseweight.utils.SimpleHttpClient;
import com.example.loseweight.utils.VideoJsonUtils;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** Item 5, 拉伸, is tile 1 of page 1. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * This is the path playLocalVideo builds for entry 5 once downloadVideoPath is the files
	 * folder.
	 */
	private final File local = new File(app.getFilesDir(), "拉伸.mp4");
	private ConfigServer server;

	@Before
	public void start() throws Exception {
		server = new ConfigServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	private ArrayList<DataItem> items() {
		return VideoJsonUtils.parseJson(
				SimpleHttpClient.get("http://config.example/newzdy/list.json"), app);
	}

	private void download() throws Exception {
		// Only the file name and the recorded folder are checked, so one byte is enough.
		Files.write(local.toPath(), new byte[] {1});
		app.getSharedPreferences("PlaySharedPreferences", 0).edit()
				.putString("downloadVideoPath", app.getFilesDir().getPath()).commit();
	}

	private static PlayerActivity player(ArrayList<DataItem> items) {
		return Robolectric.buildActivity(PlayerActivity.class,
				PlayerActivity.intent(RuntimeEnvironment.getApplication(), items, 1, 1)).setup().get();
	}

	/**
	 * Sends both down and up, then idles the looper so the handlers run. It returns the second
	 * content child, the dialog laid over the video, or null if none was added.
	 */
	private static VideoDownloadDialog press(PlayerActivity player, int keyCode) {
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
		return content(player, 1);
	}

	@Test
	public void confirmDownloadsAndParseJsonThenMarksIt() throws Exception {
		ArrayList<DataItem> items = items();
		// Before anything is fetched, the entry has status 2, not downloaded.
		assertEquals(2, items.get(5).getVideoStatus());
		PlayerActivity player = player(items);
		press(player, KeyEvent.KEYCODE_MENU);
		VideoDownloadDialog dialog = press(player, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(View.GONE, dialog.getVisibility());
		// The download runs as an AsyncTask. finishTasks waits for it and for its onPostExecute,
		// which marks the entry as 0.
		HostSupport.finishTasks();
		assertEquals(0, items.get(5).getVideoStatus());
		assertArrayEquals(Files.readAllBytes(new File("stubs/config/video/stretch.mp4").toPath()),
				Files.readAllBytes(local.toPath()));
		assertEquals(0, items().get(5).getVideoStatus());
		// Entry 4 stays at 2, so the mark follows each file name and is not set for the whole
		// list.
		assertEquals(2, items().get(4).getVideoStatus());
	}

	@Test
	public void downloadedItemPlaysItsLocalFileAndItsDialogOffersIt() throws Exception {
		download();
		PlayerActivity player = player(items());
		assertEquals(local.getPath(), videoUri(player));
		VideoDownloadDialog dialog = press(player, KeyEvent.KEYCODE_MENU);
		assertEquals(app.getString(R.string.downloadvideo_loaded),
				((TextView) dialog.findViewById(R.id.downloadvideo)).getText().toString());
		assertEquals(app.getString(R.string.downloadvideo_loaded_button),
				((Button) dialog.findViewById(R.id.downloadvideo_button)).getText().toString());
		VideoView video = content(player, 0);
		// Stopping playback first lets the check below show that the dialog's button restarted the
		// local file, not the start in onCreate.
		video.stopPlayback();
		press(player, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals(local.getPath(), videoUri(player));
	}

	@Test
	public void backHidesTheDialogAndStartsNothing() throws Exception {
		ArrayList<DataItem> items = items();
		PlayerActivity player = player(items);
		press(player, KeyEvent.KEYCODE_MENU);
		VideoDownloadDialog dialog = press(player, KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, dialog.getVisibility());
		// BACK only hides the dialog: no activity starts and the status stays unchanged.
		assertNull(shadowOf(player).getNextStartedActivity());
		assertEquals(2, items.get(5).getVideoStatus());
	}

	@Test
	public void lowMemoryOffersTheDownloadInsteadOfTheStream() throws Exception {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		memoryInfo.lowMemory = true;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setMemoryInfo(memoryInfo);
		ArrayList<DataItem> items = items();
		// The file is written after parsing, so the list still reports 2. onCreate therefore skips
		// local playback and reaches the memory check.
		download();
		PlayerActivity player = player(items);
		// With low memory reported, nothing is streamed, so the VideoView has no URI.
		assertNull(videoUri(player));
		VideoDownloadDialog dialog = content(player, 1);
		assertEquals(app.getString(R.string.downloadvideo_oom),
				((Button) dialog.findViewById(R.id.downloadvideo_button)).getText().toString());
		// ENTER goes through DownloadVideoUtils, which finds the file, marks the entry 0 and
		// starts a new PlayerActivity that plays it locally.
		press(player, KeyEvent.KEYCODE_ENTER);
		PlayerActivity opened = Robolectric.buildActivity(PlayerActivity.class,
				shadowOf(player).getNextStartedActivity()).setup().get();
		assertEquals(local.getPath(), videoUri(opened));
	}
}

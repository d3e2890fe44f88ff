/*
 * Robolectric tests of the launcher's paging and tile clicks, with list.json served by
 * ConfigServer through the proxy properties. Setup clears the image loader's disk cache so picture
 * requests reach the server again, then waits for the list task to finish. Pages are turned both
 * by flings on a page view and by DPAD keys on edge tiles. The list has six entries, so page 1
 * shows two tiles.
 */
package com.example.loseweight;

import static com.example.loseweight.HostSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainingActivityTest {
	private ConfigServer server;
	private TrainingActivity activity;

	@Before
	public void start() throws Exception {
		server = new ConfigServer();
		// The loader is a process-wide singleton that survives between tests, so only one that is
		// already inited has a cache to clear.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearDiskCache();
		}
		activity = Robolectric.buildActivity(TrainingActivity.class).setup().get();
		HostSupport.finishTasks();
	}

	@After
	public void stop() {
		server.stop();
	}

	private TrainingSwitcherItem page() {
		return (TrainingSwitcherItem) ((ViewSwitcher) HostSupport.content(activity, 0))
				.getCurrentView().getTag();
	}

	private static void fling(View view, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		// Sends three events from fromX to toX at y 50. Going right to left (200 to 100) turns to
		// the next page; going left to right turns back.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE,
				(fromX + toX) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	private void key(View tile, int keyCode) {
		shadowOf(Looper.getMainLooper()).idle();
		// Idling first runs pending main-thread work. Focus must be on the tile so the key reaches
		// its handler.
		tile.requestFocusFromTouch();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void showsPageZeroWithPictures() throws Exception {
		TrainingSwitcherItem page = page();
		assertEquals("热身", page.text1.getText().toString());
		assertEquals("跳绳", page.text2.getText().toString());
		assertEquals("深蹲", page.text3.getText().toString());
		assertEquals("平板支撑", page.text4.getText().toString());
		// Pictures load in the background, so the test polls until both tile images have been
		// requested.
		runUntil(() -> server.requested.contains("/pic/1.png")
				&& server.requested.contains("/pic/4.png"));
	}

	@Test
	public void flingsAndEdgeKeysTurnPagesWithinTheList() {
		TrainingSwitcherItem first = page();
		// There is no page before page 0, so LEFT on its first tile leaves it in place.
		key(first.l1, KeyEvent.KEYCODE_DPAD_LEFT);
		assertSame(first, page());
		fling(first.mScreenView, 200, 100);
		TrainingSwitcherItem second = page();
		assertEquals("开合跳", second.text1.getText().toString());
		assertEquals("拉伸", second.text2.getText().toString());
		// Only six entries exist, so tiles 3 and 4 of page 1 have nothing to show and stay hidden.
		assertEquals(View.INVISIBLE, second.l3.getVisibility());
		assertEquals(View.INVISIBLE, second.l4.getVisibility());
		// A second leftward fling fails the size check (8 is not less than 6), so page 1 stays.
		fling(second.mScreenView, 200, 100);
		assertSame(second, page());
		fling(second.mScreenView, 100, 200);
		assertSame(first, page());
		assertEquals("热身", first.text1.getText().toString());
		key(first.l4, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertSame(second, page());
		key(second.l1, KeyEvent.KEYCODE_DPAD_LEFT);
		assertSame(first, page());
	}

	@Test
	public void tileClickPlaysItsItem() {
		// RIGHT on the last tile of page 0 turns to page 1, whose tile 2 is entry 5.
		key(page().l4, KeyEvent.KEYCODE_DPAD_RIGHT);
		page().l2.performClick();
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// Entry 5 is not downloaded, so the player streams its url.
		assertEquals("http://config.example/video/stretch.mp4", HostSupport.videoUri(player));
	}
}

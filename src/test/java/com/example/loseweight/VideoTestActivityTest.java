/*
 * Robolectric tests of VideoTestActivity's buttons, which are the children of R.id.l2 in order.
 * Button 0 fetches list.json and shows it in a toast, 1 gets a stream from the adapter, 2 plays a
 * fixed stream, and 3 plays a fetched URL when connected. click waits for the background tasks.
 * played() builds the started VideoPlay to read the URI it plays.
 */
package com.example.loseweight;

import static com.example.loseweight.HostSupport.finishTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import configserver.ConfigServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTestActivityTest {
	private ConfigServer server;
	private VideoTestActivity activity;

	@Before
	public void start() throws Exception {
		server = new ConfigServer();
		activity = Robolectric.buildActivity(VideoTestActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	private void click(int button) throws Exception {
		((ViewGroup) activity.findViewById(R.id.l2)).getChildAt(button).performClick();
		finishTasks();
	}

	/** The url VideoPlay plays for the activity started last, or null when none was. */
	private String played() {
		// Peeking first gives null when nothing was started, instead of building VideoPlay with no
		// intent.
		return shadowOf(activity).peekNextStartedActivity() == null ? null
				: HostSupport.videoUri(Robolectric.buildActivity(VideoPlay.class,
						shadowOf(activity).getNextStartedActivity()).setup().get());
	}

	/** Points the app's HTTP at a loopback port that refuses it. */
	private static void refuseRequests() {
		// Port 1 on the loopback proxy host refuses connections, so SimpleHttpClient.get returns
		// "" and the failure paths run. ConfigServer.stop clears the property afterwards.
		System.setProperty("http.proxyPort", "1");
	}

	@Test
	public void getjosnToastsTheListOrFaled() throws Exception {
		click(0);
		assertEquals(new String(Files.readAllBytes(Paths.get("stubs/config/newzdy/list.json")),
				StandardCharsets.UTF_8), ShadowToast.getTextOfLatestToast());
		refuseRequests();
		click(0);
		assertEquals("faled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void video1PlaysTheAdaptersFirstUrl() throws Exception {
		click(1);
		assertEquals("http://config.example/video/XNjU5MjgzNjIw.mp4", played());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void video1ClosesOnAnEmptyOrUnparseableAnswer() throws Exception {
		// vid=none matches no file, so the adapter answers [] and the task finishes the activity
		// without starting a player.
		activity.new FetchStreamTask().execute("http://config.example/adapter2.php?vid=none&type=mp4");
		finishTasks();
		assertTrue(activity.isFinishing());
		assertNull(played());
		activity = Robolectric.buildActivity(VideoTestActivity.class).setup().get();
		// The refused request yields "", which is not valid JSON, so the activity shows the toast
		// and finishes.
		refuseRequests();
		click(1);
		assertEquals("解析失败", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertNull(played());
	}

	@Test
	public void video2PlaysTheFixedStream() throws Exception {
		click(2);
		assertEquals("http://v.youku.com/player/getM3U8/vid/XNjU1NzYwOTAw/type/mp4/video.m3u8",
				played());
	}

	@Test
	public void video3PlaysTheResolvedUrlOnlyWhenConnected() throws Exception {
		click(3);
		assertEquals("http://config.example/video/b01239yuf2l.mp4", played());
		// With no active network, Util.checkConnectivity is false, so button 3 starts nothing.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		click(3);
		assertNull(played());
	}
}

package com.example.loseweight;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The host's part in tests: running the main looper, and reading what a player plays. */
final class HostSupport {
	/** Runs the main looper until done holds, while background tasks and image loads finish. */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		for (shadowOf(Looper.getMainLooper()).idle(); !done.getAsBoolean();
				shadowOf(Looper.getMainLooper()).idle()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
		}
	}

	/** Waits for the AsyncTasks started so far, which run one after another, and their results. */
	static void finishTasks() throws Exception {
		FutureTask<Void> last = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view an activity set as its content (0), or one added over it. */
	@SuppressWarnings("unchecked")
	static <T> T content(Activity activity, int index) {
		return (T) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
	}

	static String videoUri(Activity player) {
		return shadowOf((VideoView) content(player, 0)).getVideoURIString();
	}
}

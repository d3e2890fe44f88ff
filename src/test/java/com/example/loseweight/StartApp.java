package com.example.loseweight;

import android.widget.ViewSwitcher;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does: the config server stand-in, then TrainingActivity under
 * Robolectric. Prints the tiles of page 0, and of page 1 after one nextPage. Not a test: run it
 * with mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ConfigServer server = new ConfigServer();
		try {
			TrainingActivity activity = Robolectric.buildActivity(TrainingActivity.class).setup()
					.get();
			HostSupport.finishTasks();
			print(activity, 0);
			activity.nextPage();
			print(activity, 1);
		} finally {
			server.stop();
		}
	}

	private static void print(TrainingActivity activity, int screenNo) {
		TrainingSwitcherItem page = (TrainingSwitcherItem) ((ViewSwitcher) HostSupport.content(
				activity, 0)).getCurrentView().getTag();
		System.out.println("page " + screenNo + ": " + page.text1.getText() + " | "
				+ page.text2.getText() + " | " + page.text3.getText() + " | " + page.text4.getText());
	}
}

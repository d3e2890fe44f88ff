/*
 * Uses a bare VideoView as the whole screen and starts streaming the "url" extra at once, with no
 * controls.
 */
package com.example.loseweight;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/** Plays the stream of its "url" extra. */
public class VideoPlay extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		videoView.start();
	}
}

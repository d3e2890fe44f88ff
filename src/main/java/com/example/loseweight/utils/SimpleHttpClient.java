package com.example.loseweight.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Plain HTTP GETs over HttpURLConnection. */
public class SimpleHttpClient {
	/** The body of url as text, or "" when the request fails. */
	public static String get(String url) {
		try {
			return convertStreamToString(new URL(url).openStream());
		} catch (IOException e) {
			return "";
		}
	}

	/** Saves the body of url to the app-private file fileName; false, with no file, on failure. */
	public static boolean download(String url, String fileName, Context context) {
		try (OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			copy(new URL(url).openStream(), out);
			return true;
		} catch (IOException e) {
			context.deleteFile(fileName);
			return false;
		}
	}

	public static String convertStreamToString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try (InputStream input = in) {
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
		}
	}
}

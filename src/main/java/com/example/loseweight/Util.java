package com.example.loseweight;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.loseweight.utils.SimpleHttpClient;

import org.json.JSONArray;
import org.json.JSONException;

public class Util {
	/** True when the active network is connected. */
	public static boolean checkConnectivity(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The first stream URL the adapter gives for the Tencent video txID, or null. */
	public static String getTxUrl(String txID) {
		try {
			return new JSONArray(SimpleHttpClient.get("http://config.example/adapter2.php?vid="
					+ txID + "&type=mp4")).getString(0);
		} catch (JSONException e) {
			return null;
		}
	}
}

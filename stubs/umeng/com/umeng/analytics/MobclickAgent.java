/*
 * Stand-in for Umeng's analytics SDK, an analytics service that is not rebuilt here: only the
 * member the app calls. Online parameters are read from those cached on the device, in the
 * SharedPreferences file "umeng_online_config".
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/** The cached online parameter key, or "" when none is cached. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE)
				.getString(key, "");
	}
}

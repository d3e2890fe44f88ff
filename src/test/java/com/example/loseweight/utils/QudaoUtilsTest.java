/*
 * Checks QudaoUtils' channel helpers under Robolectric: the channel read from the manifest, and
 * the update list kept in umeng_online_config, which MobclickAgent.getConfigParams reads.
 */
package com.example.loseweight.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QudaoUtilsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void getUmengValueReadsTheManifestChannel() {
		assertEquals("official", QudaoUtils.getUmengValue(app));
	}

	@Test
	public void getUmengMarkIsFalseOnlyForAChannelOnTheUpdateList() {
		assertTrue(QudaoUtils.getUmengMark("official", app));
		// The list has one channel per line. The checks below show that matching trims spaces and
		// ignores case.
		app.getSharedPreferences("umeng_online_config", 0).edit().putString("UPDATE_CHANNEL",
				"shafa" + System.lineSeparator() + "official").commit();
		assertFalse(QudaoUtils.getUmengMark(" Official ", app));
		// haier is not on the list, so it still reports true.
		assertTrue(QudaoUtils.getUmengMark("haier", app));
	}

	@Test
	public void getIsAnotherJsonMatchesListedChannelsInAnyCase() {
		assertTrue(QudaoUtils.getIsAnotherJson(" ShaFa "));
		assertFalse(QudaoUtils.getIsAnotherJson("official"));
	}
}

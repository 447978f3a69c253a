/*
 * Checks that resuming and pausing the game's activity reach both the analytics and the push SDKs.
 * After launch, Umeng's preferences must hold a session start time and no end time, and XGPush
 * must log the start. After pause, an end time must appear and XGPush must log the stop.
 */
package com.belrador.casual.PiggyDash.wxapi;

import static com.belrador.casual.PiggyDash.wxapi.WXEntryActivityTest.await;
import static com.belrador.casual.PiggyDash.wxapi.WXEntryActivityTest.launch;
import static org.junit.Assert.*;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** In a JVM of its own (reuseForks=false): Umeng keeps the first app it is given for the process. */
@RunWith(RobolectricTestRunner.class)
public class SessionTrackingTest {
	@Test
	public void resumeAndPauseReachUmengAndXG() throws Exception {
		ActivityController<WXEntryActivity> game = launch("3", null);
		SharedPreferences umeng = game.get().getSharedPreferences("umeng_general_config", 0);
		await(() -> umeng.contains("session_start_time"));
		assertTrue(umeng.contains("session_start_time"));
		assertEquals(0, umeng.getLong("session_end_time", 0));
		// Index 1 expects exactly one earlier XGPush line after the log was cleared by launch, and
		// it must come before the start line.
		assertEquals("started wxapi.WXEntryActivity", ShadowLog.getLogsForTag("XGPush").get(1).msg);
		game.pause();
		await(() -> umeng.getLong("session_end_time", 0) > 0);
		assertTrue(umeng.getLong("session_end_time", 0) > 0);
		assertEquals("stopped wxapi.WXEntryActivity", ShadowLog.getLogsForTag("XGPush").get(2).msg);
	}
}

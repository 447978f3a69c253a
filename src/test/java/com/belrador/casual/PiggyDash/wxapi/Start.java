package com.belrador.casual.PiggyDash.wxapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, the host's part under Robolectric: launches the game with its log on standard output,
 * the game's server (a stand-in) giving the ad interval. mvn -q test -Dtest=Start [-Dinterval=N]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		WXEntryActivityTest.launch(System.getProperty("interval", "3"), null);
	}
}

package com.belrador.casual.PiggyDash.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrador.casual.PiggyDash.R;

import com.ug.piggydash_wx.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import server.GameServer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	/** Launches the game as the launcher does, with extras from reply, once the interval is fetched. */
	static ActivityController<WXEntryActivity> launch(String interval, Intent reply) throws Exception {
		common.url = GameServer.start(interval);
		ShadowLog.clear();
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (reply != null)
			intent.putExtras(reply);
		ActivityController<WXEntryActivity> game = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
		for (int t = 0; logged("aaaa") == null && t < 1000; t++)
			Thread.sleep(10);
		return game;
	}

	/** The latest line the game logged under the tag Unity that starts with prefix. */
	static String logged(String prefix) {
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			if (item.msg.startsWith(prefix))
				found = item.msg;
		return found;
	}

	@Test
	public void startsTheGameAndAddsTheShortcutOnce() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(WXEntryActivity.class.getName(), app.getPackageManager()
				.getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
		WXEntryActivity game = launch("3", null).get();
		View content = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof Cocos2dxGLSurfaceView);
		assertTrue(logged("push token: ").endsWith("&platform=android"));
		List<Intent> sent = shadowOf((Application) app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
		assertEquals(app.getString(R.string.app_name), sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		shadowOf((Application) app).clearBroadcastIntents();
		launch("3", null);
		assertTrue(shadowOf((Application) app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void getNumTakesTheServersWholeNumberElseThree() throws Exception {
		common.url = GameServer.start("7");
		assertEquals(7, common.getNum("360"));
		common.url = GameServer.start(" 12");
		assertEquals(3, common.getNum("360"));
		common.url = "http://127.0.0.1:1/ad/getadnum.php";
		assertEquals(3, common.getNum("360"));
	}

	@Test
	public void deadEventShowsAnAdOnEveryNthDeath() throws Exception {
		launch("2", null);
		List<Dialog> ads = ShadowDialog.getShownDialogs();
		WXEntryActivity.DeadEvent();
		assertEquals(0, ads.size());
		WXEntryActivity.DeadEvent();
		assertEquals(1, ads.size());
		WXEntryActivity.DeadEvent();
		assertEquals(1, ads.size());
		WXEntryActivity.DeadEvent();
		assertEquals(2, ads.size());
		assertFalse(ads.get(0).isShowing());
		assertTrue(ads.get(1).isShowing());
	}
}

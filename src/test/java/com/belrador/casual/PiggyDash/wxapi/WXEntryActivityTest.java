/*
 * Drives WXEntryActivity under Robolectric against a local GameServer, using the stub SDKs in
 * place of the real ones. launch sets common.url first, then starts the activity the way the
 * launcher does, so the ad-interval fetch goes to that server. await polls for work done on other
 * threads, and logged reads back what the game wrote under the tag Unity. The tests check, in
 * turn: the shortcut broadcast, the ad-interval parsing, ads on every Nth death, WeChat share and
 * login through the stub's intents, the back-key quit dialog, the device id and the market page.
 * SessionTrackingTest and Start reuse launch and await.
 */
package com.belrador.casual.PiggyDash.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrador.casual.PiggyDash.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.ug.piggydash_wx.common;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	/** Launches the game as the launcher does, with extras from reply, once the interval is fetched. */
	static ActivityController<WXEntryActivity> launch(String interval, Intent reply) throws Exception {
		// Each call starts a fresh server on a free port, and the URL must be set before setup so
		// that the activity's fetch reaches it.
		common.url = GameServer.start(interval);
		// Clearing matters because an "aaaa" line from an earlier launch would otherwise end the
		// wait below at once, and logged would return stale lines.
		ShadowLog.clear();
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// These extras stand for a WeChat reply arriving with the launch intent; the stub's
		// handleIntent reads wx_resp, errCode and code from them.
		if (reply != null)
			intent.putExtras(reply);
		ActivityController<WXEntryActivity> game = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
		// The "aaaa" line is taken as the sign that the interval has been fetched.
		await(() -> logged("aaaa") != null);
		return game;
	}

	/** Waits up to ten seconds for work on other threads. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 1000 tries of 10 ms give the ten seconds. On timeout it returns quietly, so the caller's
		// next assertion is what fails.
		for (int t = 0; !done.getAsBoolean() && t < 1000; t++)
			Thread.sleep(10);
	}

	/** The latest line the game logged under the tag Unity that starts with prefix. */
	static String logged(String prefix) {
		String found = null;
		// Every match overwrites found, so the last one wins; null if none matches.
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
		// The second launch in the same test keeps the app's state, so an empty broadcast list
		// shows that the shortcut is added only once.
		shadowOf((Application) app).clearBroadcastIntents();
		launch("3", null);
		assertTrue(shadowOf((Application) app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void getNumTakesTheServersWholeNumberElseThree() throws Exception {
		common.url = GameServer.start("7");
		assertEquals(7, common.getNum("360"));
		// " 12" gives 3 because the leading space makes it not a whole number; port 1 below is
		// unreachable and also gives 3.
		common.url = GameServer.start(" 12");
		assertEquals(3, common.getNum("360"));
		common.url = "http://127.0.0.1:1/ad/getadnum.php";
		assertEquals(3, common.getNum("360"));
	}

	@Test
	public void deadEventShowsAnAdOnEveryNthDeath() throws Exception {
		// With interval 2, deaths 1 to 4 give 0, 1, 1 and 2 ads, and only the latest ad is still
		// showing.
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
		// Interval 0 shows no ad, so the count stays at 2.
		launch("0", null);
		WXEntryActivity.DeadEvent();
		assertEquals(2, ads.size());
	}

	static void installWeChat() {
		// The stub's isWXAppInstalled is true once getPackageInfo finds this package name.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	static Intent reply(String kind, int errCode, String code) {
		// kind "auth" gives a login reply in the stub; any other kind gives a share reply.
		return new Intent().putExtra("wx_resp", kind).putExtra("errCode", errCode).putExtra("code", code);
	}

	@Test
	public void btEventSharesTheScoreToWeChat() throws Exception {
		WXEntryActivity game = launch("3", null).get();
		// Before WeChat is installed, sharing only shows a toast and starts nothing. The first
		// argument picks the scene: 0 for session, 1 for timeline.
		WXEntryActivity.BtEvent(0, 10, 5, "word", "word1");
		assertEquals("未安装微信客户端或微信客户端版本过低，无法分享", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
		installWeChat();
		WXEntryActivity.BtEvent(0, 10, 5, "word", "word1");
		Intent share = shadowOf(game).getNextStartedActivity();
		assertEquals("com.tencent.mm", share.getPackage());
		assertEquals("word", share.getStringExtra("title"));
		assertEquals("word1", share.getStringExtra("description"));
		assertEquals("http://piggydash.example/", share.getStringExtra("webpageUrl"));
		assertEquals(SendMessageToWX.Req.WXSceneSession, share.getIntExtra("scene", -1));
		byte[] thumb = share.getByteArrayExtra("thumbData");
		assertEquals(48, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
		WXEntryActivity.BtEvent(1, 10, 5, "word", "word1");
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, shadowOf(game).getNextStartedActivity().getIntExtra("scene", -1));
	}

	@Test
	public void wxLoginHandsOnlyASuccessfulCodeToTheGame() throws Exception {
		installWeChat();
		ActivityController<WXEntryActivity> game = launch("3", reply("auth", 0, "first"));
		assertEquals("login code: first", logged("login code: "));
		WXEntryActivity.WX_login();
		Intent auth = shadowOf(game.get()).getNextStartedActivity();
		assertEquals("snsapi_userinfo", auth.getStringExtra("scope"));
		assertEquals("wechat_sdk_demo_test", auth.getStringExtra("state"));
		// newIntent delivers a reply to the running activity. Neither the refused login (-2) nor
		// the share reply replaces the logged code, so only a successful auth reply reaches the
		// game.
		game.newIntent(reply("auth", 0, "abc"));
		assertEquals("login code: abc", logged("login code: "));
		game.newIntent(reply("auth", -2, "denied"));
		game.newIntent(reply("share", 0, "shared"));
		assertEquals("login code: abc", logged("login code: "));
	}

	@Test
	public void backKeyAsksBeforeQuitting() throws Exception {
		WXEntryActivity game = launch("3", null).get();
		// Keys other than back are not consumed and open no dialog.
		assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏?", shadowOf(quit).getMessage());
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs any work posted by the click before the kill is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void getIMEIHandsTheDeviceIdOrEmpty() throws Exception {
		WXEntryActivity game = launch("3", null).get();
		ShadowTelephonyManager phone = shadowOf(game.getSystemService(TelephonyManager.class));
		phone.setDeviceId("860000000000001");
		game.getIMEI();
		assertEquals("device id: 860000000000001", logged("device id: "));
		// A null device id is logged as an empty string after the prefix.
		phone.setDeviceId(null);
		game.getIMEI();
		assertEquals("device id: ", logged("device id: "));
	}

	@Test
	public void openMarketOpensTheRatingPage() throws Exception {
		WXEntryActivity game = launch("3", null).get();
		WXEntryActivity.openMarket();
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.belrador.casual.PiggyDash", market.getDataString());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String page = "https://play.google.com/store/apps/details?id=com.belrador.casual.PiggyDash";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)),
				new ResolveInfo());
		WXEntryActivity.openMarket();
		assertEquals(page, shadowOf(game).getNextStartedActivity().getDataString());
	}
}

/*
 * Hosts the game's Cocos2d-x view, connects it to the WeChat SDK, and gives native game code
 * static entry points for ads, sharing, login and the store page. onCreate must run first: it sets
 * act, which every static method uses, and creates the SDK handle that onCreate and onNewIntent
 * pass each launch intent to. SDK results come back through onResp. Login codes, push tokens and
 * the device id return to native code through the declared native methods. On first launch
 * onCreate also adds a home-screen shortcut and starts a background fetch of the ad interval.
 */
package com.belrador.casual.PiggyDash.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.ug.analyze.youmeng;
import com.ug.piggydash_wx.WX_Share;
import com.ug.piggydash_wx.common;
import com.belrador.casual.PiggyDash.R;
import com.belrador.xgsdk.onRegisterPushCallback;
import com.belrador.xgsdk.xg;

import java.io.ByteArrayOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class WXEntryActivity extends Cocos2dxActivity implements
		IWXAPIEventHandler {
	/**
	 * Counts DeadEvent calls since process start; it is only changed inside the UI-thread
	 * runnable.
	 */
	static int deathCount = 0;
	/**
	 * Deaths between interstitials; starts at 3 and is replaced once the background fetch in
	 * onCreate finishes.
	 */
	static int spet = 3;
	/**
	 * Set in onCreate; the static entry points dereference it, so they need onCreate to have run.
	 */
	static Activity act;
	static IMvInterstitialAd interstitialAd;
	static final String adSpaceid = "AD_SPACE_ID_PLACEHOLDER";// 广告id

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSView = new Cocos2dxGLSurfaceView(this);
		// Arguments are red, green, blue, alpha, depth and stencil bit sizes: RGB565 with no
		// alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		act = this;
		// initWeixin must come before getAPI(), which returns null until the handle is created.
		WX_Share.getIntence().initWeixin(act);
		WX_Share.getIntence().getAPI().handleIntent(act.getIntent(), this);
		// The fetch blocks on the network, so it runs off the main thread; until it returns, spet
		// keeps its current value.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 从网络读取间隔次数
				spet = common.getNum("360");
				Log.e("Unity", "aaaa" + spet);
			}
		}).start();

		// 读该应用私有数据
		SharedPreferences mySharedPreferences = getSharedPreferences("test",
				Activity.MODE_PRIVATE);

		final boolean isfirstopenapp = mySharedPreferences.getBoolean(
				"isfirstopenapp", true);
		// The flag defaults to true when missing, so only the first launch adds the shortcut
		// before the flag is stored as false.
		if (isfirstopenapp) {
			addShortcut();
			mySharedPreferences.edit().putBoolean("isfirstopenapp", false)
					.commit();

		}

		// 以下是信鸽推送
		xg.getIntance().onCreate(act, new onRegisterPushCallback() {

			@Override
			public void onSuccess(String token) {
				Log.e("Unity", "onRegisterPushCallback" + token);
				// Native code gets the token with a suffix, e.g. "abc" arrives as
				// "abc&platform=android".
				jniCallbackSetXGPushToken(token + "&platform=android");
			}
		});
	}

	public void loadADdelay() {

		final Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
			}
		};
		handler.postDelayed(runnable, 500);

	}

	private void addShortcut() {
		// The launcher action broadcast installs an icon; "duplicate" false asks it not to add a
		// second copy.
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		// 快捷方式的名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		shortcut.putExtra("duplicate", false); // 不允许重复创建

		Intent intent = new Intent(this, WXEntryActivity.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		// 快捷方式的图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
				.fromContext(this, R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		sendBroadcast(shortcut);
	}

	public native void JaveCallback(String text);

	public native void jniCallbackWxLogin(String text);

	public native void jniCallbackSetXGPushToken(String text);

	@Override
	public void onResume() {
		super.onResume();
		youmeng.getIntance(this).onResume();
		xg.getIntance().onResume(act);
	}

	@Override
	public void onPause() {
		super.onPause();
		youmeng.getIntance(this).onPause();
		xg.getIntance().onPause(act);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isfinish = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 此处为拦截后需要处理的代码。
			onBackPressed();
			isfinish = true;
		} else {
			isfinish = super.dispatchKeyEvent(event);
		}
		return isfinish;
	}

	@Override
	public void onBackPressed() {
		// Confirming ends the whole process at once; cancelling just closes the dialog.
		new AlertDialog.Builder(act)
				.setMessage("是否退出游戏?")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								android.os.Process
										.killProcess(android.os.Process.myPid());
							}
						})
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	public static void L(String s) {
		Log.e("Unity", s);
	}

	/**
	 * Safe to call from any thread: the count and ad calls are posted to the UI thread.
	 */
	public static void DeadEvent() {
		Log.e("Unity", "DeadEvent");
		// 广告
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				deathCount++;// 广告次数+1
				// With spet = 3 an ad shows on the 3rd, 6th and 9th death; any open interstitial
				// is closed first. A spet of 0 shows none.
				if (spet != 0 && (deathCount % spet == 0)) {
					L("iad.show()");
					Mvad.closeInterstitial(act);
					interstitialAd = Mvad.showInterstitial(act, adSpaceid, false);

				}

			}
		});
	}

	/**
	 * Sends the icon as PNG bytes for the thumbnail; type is passed on unchanged and chooses chat
	 * (0) or timeline (any other value).
	 */
	public static void BtEvent(int type, int highscore, int nowscore,
			String title, String description) {
		Log.e("Unity", "aaa11111");
		Bitmap icon = BitmapFactory.decodeResource(act.getResources(),
				R.drawable.icon);
		WX_Share.getIntence().share_wx(type, highscore, nowscore,
				Bitmap2Bytes(icon), title, description);
	}

	public static void WX_login() {
		Log.e("Unity", "WX_login");
		WX_Share.getIntence().Login_wx();
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the bytes.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent; handleIntent then dispatches
		// any SDK result in it to onReq or onResp.
		setIntent(intent);
		WX_Share.getIntence().getAPI().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e("Unity", "1" + req.toString());

	}

	@Override
	public void onResp(BaseResp resp) {
		// Only successful responses with no openId are handled; if resp is not a SendAuth.Resp,
		// such as a share result, the cast throws and the catch logs instead of calling native
		// code.
		if (resp.errCode == 0 && resp.openId == null) {
			String code;
			try {
				code = ((SendAuth.Resp) resp).code;
				jniCallbackWxLogin(code);
			} catch (Exception e) {
				Log.e("Unity", "aaaaaaaaaa");
			}
		}
	}

	public void getIMEI() {
		Log.e("Unity", "getIMEI");
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String imeistring = tm.getDeviceId();
		// A missing id becomes an empty string, so native code never receives null.
		if (imeistring == null)
			imeistring = "";
		JaveCallback(imeistring);
	}

	/* 打开给软件评价的页面 */
	public static void openMarket() {
		Log.e("Unity", "openMarket");
		Uri uri = Uri.parse("market://details?id=com.belrador.casual.PiggyDash");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// Stays false if startActivity throws, for example when no app handles market: links,
		// which triggers the web fallback.
		boolean isopenok = false;
		try {
			act.startActivity(it);
			isopenok = true;
		} catch (Exception ex) {
		}
		if (!isopenok) {
			// No app store: the same page on the web.
			Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.belrador.casual.PiggyDash"));
			try {
				act.startActivity(webIntent);
			} catch (Exception ex) {
			}
		}

	}
}

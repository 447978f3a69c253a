// Stand-in for the XG push SDK (a push service, not rebuilt): registration gives a device token
// made once at random and kept in the app's preferences; with debug on, it logs the registration
// and each activity start and stop.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
	private static void log(String s) {
		if (XGPushConfig.debug)
			Log.d("XGPush", s);
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences("xgpush", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).commit();
		}
		log("registered, token " + token);
		callback.onSuccess(token, 0);
	}

	public static void onActivityStarted(Activity act) {
		log("started " + act.getLocalClassName());
	}

	public static void onActivityStoped(Activity act) {
		log("stopped " + act.getLocalClassName());
	}
}

/*
 * Keeps one shared WeChat SDK handle and builds login and share requests on it. initWeixin must
 * run before the others: it stores the activity used for toasts and creates and registers the
 * handle. Each request method first checks that the client is installed. If it is not, it shows a
 * toast on the UI thread and returns without sending. Results arrive later through the
 * IWXAPIEventHandler given to handleIntent, not through these methods.
 */
package com.ug.piggydash_wx;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WX_Share {
	private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
	private Activity activity;
	private IWXAPI wx_api;
	private static WX_Share intence;

	/**
	 * Created on the first call and returned unchanged after that.
	 */
	public static WX_Share getIntence() {
		if (intence == null) {
			intence = new WX_Share();
		}
		return intence;
	}

	public IWXAPI getAPI() {
		return wx_api;
	}

	public void initWeixin(Activity act) {
		activity = act;
		wx_api = WXAPIFactory.createWXAPI(act, WX_APP_ID, true);
		wx_api.registerApp(WX_APP_ID);
	}

	public void Login_wx() {
		if (!wx_api.isWXAppInstalled()) {
			// Posted with runOnUiThread because callers may be on a non-UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "未安装微信客户端或微信客户端版本过低，无法分享", Toast.LENGTH_SHORT)
							.show();
				}
			});
			return;
		}
		
		Log.e("Unity","aa");
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		wx_api.sendReq(req);
	}

	public void share_wx(int type, int highscore, int nowscore,
			byte[] thumbData, String title, String description) {
		// 在wx_api里进行分享工作
		if (!wx_api.isWXAppInstalled()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "未安装微信客户端或微信客户端版本过低，无法分享", Toast.LENGTH_SHORT)
							.show();
				}
			});
			return;
		}
		// 初始化一个WXWebpageObject，填写url
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://piggydash.example/";
		// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.mediaObject = webpage;
		msg.thumbData = thumbData;
		msg.description = description;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as a per-request id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// 0 selects a chat session; any other value, including negatives, posts to the timeline.
		if (type == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// 调用api接口发送数据到微信
		wx_api.sendReq(req);
	}
}

// Stand-in for the WeChat SDK (a sign-in service, not rebuilt): the share request and reply.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;
		public WXMediaMessage message;
		public int scene;

		@Override
		public void toBundle(Bundle b) {
			// Plain key names here, unlike the WeChat SDK's own prefixed bundle keys.
			b.putString("transaction", transaction);
			b.putInt("scene", scene);
			b.putString("title", message.title);
			b.putString("description", message.description);
			b.putByteArray("thumbData", message.thumbData);
			b.putString("webpageUrl", message.mediaObject.webpageUrl);
		}
	}

	public static class Resp extends BaseResp {
	}
}

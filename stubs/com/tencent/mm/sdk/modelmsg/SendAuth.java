// Stand-in for the WeChat SDK (a sign-in service, not rebuilt): the login request and reply.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public void toBundle(Bundle b) {
			b.putString("scope", scope);
			b.putString("state", state);
		}
	}

	public static class Resp extends BaseResp {
		public String code;
	}
}

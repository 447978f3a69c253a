// Stand-in for the WeChat SDK (a sign-in service, not rebuilt): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;

	/** Puts the request's fields into the extras of the intent that starts WeChat. */
	public abstract void toBundle(Bundle b);
}

// Stand-in for the XG push SDK (a push service, not rebuilt): the outcome of a registration.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}

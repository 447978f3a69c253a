/*
 * Callback that receives the device token after push registration succeeds.
 */
package com.belrador.xgsdk;

public interface onRegisterPushCallback {
	public void onSuccess(String deviceToken);
}

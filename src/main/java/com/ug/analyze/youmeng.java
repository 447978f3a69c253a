package com.ug.analyze;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Shares one instance whose stored activity is replaced on every getIntance call, so onResume and
 * onPause report the most recently passed activity to Umeng.
 */
public class youmeng {
	private static Activity mActivity;
	private static youmeng intance;

	public static youmeng getIntance(Activity act) {
		mActivity = act;
		if (intance == null)
			intance = new youmeng();
		return intance;
	}

	public void onResume() {
		/**
		 * 统计时长
		 */
		MobclickAgent.onResume(mActivity);
	}

	public void onPause() {
		/**
		 * Activity 结束，统计时长
		 */
		MobclickAgent.onPause(mActivity);
	}
}

/*
 * Stand-in for the umeng game analytics SDK, which no package registry serves. It sends nothing
 * anywhere: each call writes one log line under the tag UMGameAgent, with its arguments.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	private static final String TAG="UMGameAgent";

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "onEvent " + eventId);
	}

	public static void pay(double money, double coin, int source) {
		Log.i(TAG, "pay " + money + " " + coin + " " + source);
	}
}

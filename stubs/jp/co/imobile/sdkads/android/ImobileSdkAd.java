/* Stand-in for the i-mobile ad SDK: shows no ads, only logs each call. */
package jp.co.imobile.sdkads.android;

import android.util.Log;

public class ImobileSdkAd {
	public static void startAll() {
		Log.d("ImobileSdkAd", "startAll");
	}

	public static void stopAll() {
		Log.d("ImobileSdkAd", "stopAll");
	}

	public static void activityDestory() {
		Log.d("ImobileSdkAd", "activityDestory");
	}
}

/* Stand-in for the nend ad SDK's interstitial module: shows no ad, only logs the call. */
package net.nend.NendModule;

import android.util.Log;

public class NendInterstitialModule {
	public static void showNADInterstitialViewFromBackKey() {
		Log.d("NendInterstitialModule", "showNADInterstitialViewFromBackKey");
	}
}

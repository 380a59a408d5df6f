/* Stand-in for Play Games' leaderboards: scores are logged, and the leaderboards screen is a plain
   Intent. No service is reached. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			Log.d("Leaderboards", "submitScore " + leaderboardId + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			Log.d("Leaderboards", "getAllLeaderboardsIntent");
			return new Intent(Games.class.getName() + ".SHOW_LEADERBOARDS");
		}
	}
}

/* Stand-in for the Play Games sign-in helper. No sign-in service is reached: nothing signs in by
   itself, and a user-initiated sign-in succeeds and tells the listener. Each call is logged. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private static final String TAG = "GameHelper";
	private final GoogleApiClient apiClient = new GoogleApiClient();
	private Activity activity;
	private GameHelperListener listener;
	private boolean signedIn = false;

	public GameHelper(Activity activity, int clients) {
		this.activity = activity;
		Log.d(TAG, "created for " + activity + " clients=" + clients);
	}

	public void enableDebugLog(boolean enabled) {
		Log.d(TAG, "enableDebugLog " + enabled);
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
		Log.d(TAG, "setup " + listener);
	}

	public void onStart(Activity activity) {
		this.activity = activity;
		Log.d(TAG, "onStart " + activity);
	}

	public void onStop() {
		Log.d(TAG, "onStop");
	}

	/**
	 * This stub only logs; the real helper uses a sign-in resolution result passed here to go on
	 * connecting.
	 */
	public void onActivityResult(int request, int response, Intent data) {
		Log.d(TAG, "onActivityResult " + request + " " + response);
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void beginUserInitiatedSignIn() {
		Log.d(TAG, "beginUserInitiatedSignIn");
		signedIn = true;
		listener.onSignInSucceeded();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public Dialog makeSimpleDialog(String message) {
		return makeSimpleDialog(null, message);
	}

	public Dialog makeSimpleDialog(String title, String message) {
		Log.d(TAG, "makeSimpleDialog " + title + ": " + message);
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create();
	}
}

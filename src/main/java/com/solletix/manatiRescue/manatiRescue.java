/*
 * Android activity that hosts a Cocos2d-x game and adds analytics, i-mobile and nend ads, and
 * Google Play Games leaderboards around it. Its static methods are entry points: they find the
 * running activity through a static reference and post Play Games work to the UI thread. onCreate
 * stores the instance, sends the first analytics screen and sets up the static GameHelper.
 * onStart, onStop and onActivityResult then forward to that helper, so the helper must exist
 * before they run. Pause, resume and destroy stop, restart and release the i-mobile ads.
 */
package com.solletix.manatiRescue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

import net.nend.NendModule.NendInterstitialModule;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class manatiRescue extends Cocos2dxActivity implements GameHelper.GameHelperListener {

	static {
		System.loadLibrary("cocos2dcpp");
	}

	private static manatiRescue _activity = null;
	private static Context sContext = null;
	/** GoogleAnalytics用インスタンス */
	Tracker mTracker;

	/**
	 * Builds the GL view that Cocos2d-x renders into, asking for 5-6-5 RGB colour, no alpha, a
	 * 16-bit depth buffer and an 8-bit stencil buffer.
	 */
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// manatiRescue should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	public static manatiRescue getActivity() {
		return _activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The newest instance is kept, as in sContext, so after recreation getActivity and
		// getContext return the same activity.
		_activity = this;
		sContext = this;
		//For the time being, we will set the back key flag as false,
		setBackKeySelected(false);
		//Google Analyticsのセットアップ
		sendScreen("LoadScene");
		//Google Play Games Servicesのセットアップ
		if(gameHelper == null){
			// The helper is static, so it is built only on the first creation and kept for later
			// instances, while setup runs on every creation.
			getGameHelper();
		}
		gameHelper.setup(this);
	}

	@Override
	protected void onDestroy() {
		//iMobileLibrary interstitial ad stop
		ImobileSdkAd.activityDestory();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		ImobileSdkAd.stopAll();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		ImobileSdkAd.startAll();
		super.onResume();
	}

	/**
	 * Get the COntext
	 * @return App Context
	 */
	public static Context getContext(){
		return sContext;
	}

	private static boolean backKeySelected;

	public static boolean isBackKeySelected() {
		return backKeySelected;
	}

	public static void setBackKeySelected(boolean backKeySelected) {
		manatiRescue.backKeySelected = backKeySelected;
	}

	/**
	 * For example, back down sets the flag, and back up keeps it set and shows the nend
	 * interstitial. A volume key down that follows clears the flag. The event is always passed on
	 * to the superclass afterwards.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				setBackKeySelected(true);
			}
			else{
				setBackKeySelected(false);
			}
		}else if(event.getAction() == KeyEvent.ACTION_UP){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				setBackKeySelected(true);
				//Show "nend" interstitial ad
				NendInterstitialModule.showNADInterstitialViewFromBackKey();
			}
			else{
				setBackKeySelected(false);
			}
		}
		else{
			setBackKeySelected(false);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Google Analyticsトラッキング生成
	 * @return トラッキング設定済みインスタンス
	 */
	synchronized Tracker getTracker(){
		// Created lazily from the global_tracker XML config; the method is synchronized, so two
		// callers cannot build two trackers.
		if(mTracker == null){
			mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
		}
		return mTracker;
	}

	/**
	 * Google Analytics送信用関数
	 * @param screenName 画面遷移先画面名
	 */
	public static void sendScreen(String screenName){
		// Goes through the stored context, so this only works once onCreate has set it; onCreate
		// sets it just before its own call here.
		manatiRescue activity = (manatiRescue) getContext();
		Tracker t = activity.getTracker();
		if (t != null){
			t.setScreenName(screenName);
			t.send(new HitBuilders.AppViewBuilder().build());
			Log.d("GoogleAnalytics", "GoogleAnalytics Send OK");
		}
		else{
			Log.d("GoogleAnalytics", "GoogleAnalytics Tracker is NULL");
		}
	}

	//--------------------- Google Play Game Services Code ----------------------//

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	private static GameHelper gameHelper;
	/**
	 * Passed to the GameHelper constructor in getGameHelper, so only the games client is
	 * requested.
	 */
	protected int mRequestedClients = CLIENT_GAMES;
	protected boolean mDebugLog = false;
	public static final int CLIENT_GAMES = 0x01;

	/**
	 * signin method
	 */
	public static void loginGameService(){
		Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Runs on the UI thread; sign-in starts only when the user is not yet signed in,
				// so repeated calls do not restart it.
				if(!gameHelper.isSignedIn()) {
					gameHelper.beginUserInitiatedSignIn();
				}
			}
		});
	}

	/**
	 * High score registration
	 * @param val Value to send
	 */
	public static void sendHighScoreNum(final int val){
		//ゲームコンソールとレコード名,UIスレッド名を定義
		final String leaderboard = "YOUR_LEADERBOARD_ID_NUM";
		Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// When the user is not signed in, the score is dropped without any notice.
				if(gameHelper.isSignedIn()){
					Games.Leaderboards.submitScore(gameHelper.getApiClient(), leaderboard, val);
				}
			}
		});

	}
	/**
	 * 大きさ
	 * @param val Value to send
	 */
	public static void sendHighScoreSize(final double val){
		//ゲームコンソールとレコード名,UIスレッド名を定義
		final String leaderboard = "YOUR_LEADERBOARD_ID_SIZE";
		Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Turns the value into an integer leaderboard score by keeping two decimals and
				// truncating: 1.239 becomes 123.9, which is sent as 123.
				long sendVal = (long) (val * 100);
				if(gameHelper.isSignedIn()){
					Games.Leaderboards.submitScore(gameHelper.getApiClient(), leaderboard, sendVal);
				}
			}
		});
	}

	public static void showLeaderboards() {
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if(gameHelper.isSignedIn()){
					// Uses request code 10001; the result comes back through onActivityResult,
					// which forwards it to the helper.
					activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 10001);
				}else{
					showAlert("GooglePlayGameServiceにログインされていません");
				}
			}
		});
	}

	protected static void showAlert(String message) {
		gameHelper.makeSimpleDialog(message).show();
	}

	protected static void showAlert(String title, String message) {
		gameHelper.makeSimpleDialog(title,message).show();
	}

	protected void enableDebugLog(boolean enabled) {
		// The flag is stored so that a helper built later by getGameHelper gets the same setting;
		// an existing helper is updated at once.
		mDebugLog = enabled;
		if (null != gameHelper) {
			gameHelper.enableDebugLog(enabled);
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
		gameHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		gameHelper.onStop();
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		gameHelper.onActivityResult(request, response, data);
	}

	public GameHelper getGameHelper() {
		if (gameHelper == null) {
			// Uses the current activity and the requested client mask; debug logging follows
			// mDebugLog as it is set at this point.
			gameHelper = new GameHelper(this, mRequestedClients);
			gameHelper.enableDebugLog(mDebugLog);
		}
		return gameHelper;
	}
}

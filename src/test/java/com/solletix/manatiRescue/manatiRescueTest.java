/*
 * Drives manatiRescue under Robolectric and checks it through what the stubbed libraries log: each
 * stub writes its calls to ShadowLog under its own tag, and logs() reads them back in order.
 * startFresh clears the static helper and the log, then launches the activity, so every test
 * starts from a resumed activity that has not signed in. Tests then press keys, step the lifecycle
 * through the controller or call the activity's static methods. They compare the logged calls, the
 * dialogs shown and the intents started.
 */
package com.solletix.manatiRescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class manatiRescueTest {
	/**
	 * Built anew in startFresh for each test; tests step the lifecycle through it, and recreate()
	 * swaps the activity it holds.
	 */
	private ActivityController<manatiRescue> controller;

	/** Starts each test as a fresh launch of the game: the static helper is not yet built. */
	@Before
	public void startFresh() throws Exception {
		// gameHelper is static, so it would otherwise keep the helper, with its signed-in state,
		// that an earlier test built; once it is set to null, the launch below must build a new
		// one.
		Field helper = manatiRescue.class.getDeclaredField("gameHelper");
		helper.setAccessible(true);
		helper.set(null, null);
		// The log is emptied before the launch so that index 0 of a tag's messages is the launch's
		// first call, which the Tracker check in the first test relies on.
		ShadowLog.clear();
		// setup() runs create, start, post-create, resume and visible, so the first startAll and
		// the helper's setup and onStart are already logged when a test begins.
		controller = Robolectric.buildActivity(manatiRescue.class).setup();
	}

	/**
	 * Gives the messages under tag in the order they were logged, or an empty list when the tag
	 * has none.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchShowsTheGlViewAndRunsThroughItsLifecycle() {
		manatiRescue activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertFalse(manatiRescue.isBackKeySelected());
		assertTrue(logs("Tracker").get(0).endsWith("tid=UA-00000000-0 screen=LoadScene"));
		assertTrue(logs("GameHelper").contains("setup " + activity));
		assertTrue(logs("GameHelper").contains("onStart " + activity));
		assertSame(activity, manatiRescue.getActivity());
		assertSame(activity, Cocos2dxActivity.getContext());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		controller.pause().stop().destroy();
		assertTrue(logs("GameHelper").contains("onStop"));
	}

	@Test
	public void adsFollowTheLifecycle() {
		// The launch already logged startAll; then pause gives stopAll, resume gives startAll,
		// pause gives stopAll, stop adds nothing and destroy gives activityDestory, which makes
		// the five entries below.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(List.of("startAll", "stopAll", "startAll", "stopAll", "activityDestory"), logs("ImobileSdkAd"));
	}

	@Test
	public void backKeySetsTheFlagAndShowsTheInterstitialOnRelease() {
		manatiRescue activity = controller.get();
		// Pressing down only sets the flag; the interstitial comes with the release, and an up
		// event of another key clears the flag without showing a second ad.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(manatiRescue.isBackKeySelected());
		assertTrue(logs("NendInterstitialModule").isEmpty());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(manatiRescue.isBackKeySelected());
		assertEquals(1, logs("NendInterstitialModule").size());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertFalse(manatiRescue.isBackKeySelected());
		assertEquals(1, logs("NendInterstitialModule").size());
	}

	@Test
	public void sendScreenSendsAnAppViewHitWithTheScreenName() {
		// Drops the launch's LoadScene hit so that the list holds only this call's hit.
		ShadowLog.clear();
		manatiRescue.sendScreen("GameScene");
		assertEquals(List.of("hit {hitType=appview} tid=UA-00000000-0 screen=GameScene"), logs("Tracker"));
	}

	@Test
	public void scoresGoToTheLeaderboardsOnlyAfterSignIn() {
		// Not signed in yet, so the score is dropped rather than submitted.
		manatiRescue.sendHighScoreNum(5);
		assertTrue(logs("Leaderboards").isEmpty());
		manatiRescue.loginGameService();
		// The second call finds the helper signed in and begins no new sign-in, hence a count of
		// 1.
		manatiRescue.loginGameService();
		assertEquals(1, logs("GameHelper").stream().filter("beginUserInitiatedSignIn"::equals).count());
		manatiRescue.sendHighScoreNum(42);
		// 1.239 is sent as 123: times 100 it is 123.9, and the fraction is cut off, not rounded.
		manatiRescue.sendHighScoreSize(1.239);
		assertEquals(List.of("submitScore YOUR_LEADERBOARD_ID_NUM 42", "submitScore YOUR_LEADERBOARD_ID_SIZE 123"), logs("Leaderboards"));
	}

	@Test
	public void showLeaderboardsStartsTheScreenWhenSignedInAndAlertsOtherwise() {
		manatiRescue activity = controller.get();
		// Without sign-in an alert is shown and nothing is started; after sign-in the leaderboards
		// screen starts for result with request code 10001.
		manatiRescue.showLeaderboards();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		manatiRescue.loginGameService();
		manatiRescue.showLeaderboards();
		assertEquals(10001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void getActivityGivesTheRecreatedActivity() {
		manatiRescue first = controller.get();
		// recreate() destroys the first instance and builds a new one, and getActivity and
		// getContext must both follow it.
		controller.recreate();
		assertTrue(first != controller.get());
		assertSame(controller.get(), manatiRescue.getActivity());
		assertSame(manatiRescue.getContext(), manatiRescue.getActivity());
	}
}

/*
 * Checks MyLuncher's static share, browse and screenshot helpers against a freshly launched
 * manatiRescue, whose started intents, toasts, files and content inserts Robolectric records. Each
 * helper call is followed by a read of what it left: the next started activity, the latest toast,
 * files on the emulated storage or the resolver's inserts. Started intents are taken one at a
 * time, so each read consumes one, and a null means that call started nothing.
 */
package net.raldanex.MyLuncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;

import com.solletix.manatiRescue.manatiRescue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLuncherTest {
	private manatiRescue activity;
	private ShadowActivity shadow;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(manatiRescue.class);
		shadow = shadowOf(activity);
	}

	/**
	 * Writes raw bytes into the cache dir; they need not form an image, since the checks compare
	 * bytes only.
	 */
	private File image(String name, byte[] data) throws Exception {
		File file = new File(activity.getCacheDir(), name);
		Files.write(file.toPath(), data);
		return file;
	}

	/**
	 * Takes the next started intent, requires it to be a chooser and returns the intent it wraps.
	 */
	private Intent sharedIntent() {
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void sendTweetSharesTextOrACopyOfTheImage() throws Exception {
		// An empty path shares text only: the message, a space and the store URL.
		MyLuncher.sendTweet("score 10", "");
		Intent text = sharedIntent();
		assertEquals("text/plain", text.getType());
		assertEquals("score 10 " + MyLuncher.STOREURL_S, text.getStringExtra(Intent.EXTRA_TEXT));

		byte[] data = {1, 2, 3, 4};
		// With a readable path the file is first copied to screenshot.jpeg under public Pictures,
		// and that copy is shared by file Uri.
		MyLuncher.sendTweet("score 11", image("shot.png", data).getPath());
		Intent image = sharedIntent();
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "screenshot.jpeg");
		assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
		assertEquals("image/jpeg", image.getType());
		assertEquals(Uri.fromFile(copy), image.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("score 11 " + MyLuncher.STOREURL_S, image.getStringExtra(Intent.EXTRA_TEXT));

		// A path to no file starts no chooser at all.
		MyLuncher.sendTweet("score 12", new File(activity.getCacheDir(), "missing.png").getPath());
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void sendLineNeedsLineInstalled() {
		// Without the LINE package installed, the call shows a centered toast and starts nothing.
		MyLuncher.sendLine("hello");
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		assertNull(shadow.getNextStartedActivity());

		PackageInfo line = new PackageInfo();
		line.packageName = "jp.naver.line.android";
		shadowOf(activity.getPackageManager()).installPackage(line);
		MyLuncher.sendLine("hello");
		Intent view = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("line://msg/text/hello " + MyLuncher.STOREURL_S, view.getDataString());
	}

	@Test
	public void sendBrowserViewsTheUrl() {
		MyLuncher.sendBrowser("https://example.org/page");
		Intent view = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.org/page"), view.getData());
	}

	@Test
	public void screenshotSaveStoresEachImageWholeAndRegistersIt() throws Exception {
		// Two saves may land in the same second and share a fourteen-digit name, so the test asks
		// only for at least one file and requires each file to hold one source whole.
		byte[] first = {1, 1, 1}, second = {2, 2};
		MyLuncher.screenshotSave(image("a.png", first).getPath());
		MyLuncher.screenshotSave(image("b.png", second).getPath());
		File[] saved = new File(Environment.getExternalStorageDirectory(), "manatiRescue").listFiles();
		assertTrue(saved.length > 0);
		for (File file : saved) {
			assertTrue(file.getName().matches("\\d{14}\\.jpg"));
			byte[] data = Files.readAllBytes(file.toPath());
			assertTrue(Arrays.equals(first, data) || Arrays.equals(second, data));
		}
		// Index 1 is the second save's registration; its _data path must lead to the second
		// image's bytes.
		InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(1);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		ContentValues values = insert.getContentValues();
		assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertArrayEquals(second, Files.readAllBytes(new File(values.getAsString("_data")).toPath()));
	}
}

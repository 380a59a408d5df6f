/*
 * Static sharing helpers called from game code: each finds the running activity through
 * Cocos2dxActivity.getContext and then launches an intent or writes a file. Image sharing and
 * screenshot saving both read the given file fully into memory with readFileToByte, then write a
 * copy to external storage. Sharing sends the copy's file URI, while saving registers the copy
 * with the media store. LINE sharing first uses appInstalled to check that the LINE package exists
 * and shows a toast if it does not.
 */
package net.raldanex.MyLuncher;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MyLuncher extends Cocos2dxActivity {
	public static final String STOREURL_S = "https://store-link.example/app";

	public static void sendTweet(String val,String filePath){
		Activity activity = (Activity) Cocos2dxActivity.getContext();

		byte[] data;
		// An empty path shares text only; otherwise the image is copied to
		// Pictures/screenshot.jpeg, replacing the previous copy, and attached. On a read or write
		// failure the method logs and returns without opening the chooser.
		if(filePath.length() > 0) {
			try {
				Log.d("AppDebug", "画像のパス:" + filePath);
				data = readFileToByte(filePath);
			} catch (Exception e) {
				Log.d("AppDebug", "画像読み込みに失敗:" + e.getMessage());
				return;
			}
			//ファイル用ディレクトリを取得
			File savePath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES);
			//ファイルオブジェクトを取得
			File saveFile = new File(savePath, "screenshot.jpeg");

			//Picturesディレクトリが無ければ作る
			if (!savePath.exists()) {
				savePath.mkdir();
			}

			// The try closes the stream, also when the write fails.
			try (FileOutputStream fos = new FileOutputStream(saveFile)) {
				//ファイル保存
				fos.write(data);
			} catch (Exception e) {
				Log.d("AppDebug", "ファイルのWriteに失敗:" + e.getMessage());
				return;
			}

			//URLからUriを生成
			Uri uri = Uri.fromFile(saveFile);

			//Intentを生成
			Intent i = new Intent();
			//インテントのアクションを指定 ※送る場合は「SEND」を指定する
			i.setAction(Intent.ACTION_SEND);
			//インテントの型を指定 ※画像を送る場合は「image/jpeg」を指定する
			i.setType("image/jpeg");
			//本文を指定
			i.putExtra(Intent.EXTRA_TEXT, val + " " + STOREURL_S);
			//タイトルを指定
			i.putExtra(Intent.EXTRA_SUBJECT, "");
			//画像を指定
			i.putExtra(Intent.EXTRA_STREAM, uri);

			// The chooser offers the apps that accept an image send; the message is the given
			// text, a space, then the store URL.
			activity.startActivity(Intent.createChooser(i, "ツイートするアプリを選択"));
		}else{
			//Intentを生成
			Intent i = new Intent();
			//インテントのアクションを指定 ※送る場合は「SEND」を指定する
			i.setAction(Intent.ACTION_SEND);
			//インテントの型を指定 ※画像を送る場合は「image/jpeg」を指定する
			i.setType("text/plain");
			//本文を指定
			i.putExtra(Intent.EXTRA_TEXT, val + " " + STOREURL_S);
			//タイトルを指定
			i.putExtra(Intent.EXTRA_SUBJECT, "");
			activity.startActivity(Intent.createChooser(i, "ツイートするアプリを選択"));
		}
	}

	public static void sendLine(String val){
		final Activity activity = (Activity) Cocos2dxActivity.getContext();
		// appInstalled looks the package up by name; when it is missing, the toast is posted to
		// the UI thread.
		if(!appInstalled(activity,"jp.naver.line.android")){
			activity.runOnUiThread( new Runnable(){
				public void run(){
					Toast toast = Toast.makeText(activity, "LINEアプリのインストールが必要です", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			});
		}else{
			Intent i  = new Intent(Intent. ACTION_VIEW , Uri.parse( "line://msg/text/"+val + " " + STOREURL_S));
			activity.startActivity(i);
		}
	}

	public static void sendBrowser(String val){
		Activity activity = (Activity) Cocos2dxActivity.getContext();
		// Opens the app that handles the given URI, such as a browser for a web address.
		Intent i  = new Intent( Intent. ACTION_VIEW , Uri.parse(val));
		activity.startActivity(i);
	}

	private static byte[] readFileToByte(String filePath) throws Exception{
		byte[] b = new byte[1];

		FileInputStream fis = new FileInputStream(filePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Copies one byte per read until read returns -1 at the end of the file; with a one-byte
		// buffer, read only returns 1 or -1.
		while(fis.read(b) > 0){
			baos.write(b);
		}

		baos.close();
		fis.close();

		return baos.toByteArray();
	}

	/**
	 * 該当するアプリがインストールされたあることを判断
	 * @param context コンテキスト
	 * @param packageName 対象Apps名
	 * @return true=アプリ有 false=アプリ無
	 */
	public static boolean appInstalled(Context context, String packageName){
		PackageManager packageManager = context.getPackageManager();
		boolean installed;
		try{
			// Only the exception matters here: a missing package throws NameNotFoundException,
			// which makes the result false.
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		}catch(PackageManager.NameNotFoundException e){
			installed = false;
		}
		return installed;
	}


	public static void screenshotSave(String filePath){
		byte[] data;
		try{
			data = readFileToByte(filePath);
		}
		catch(Exception e){
			Log.d("AppDebug", "ファイル読み込み失敗:" + e.getMessage());
			return;
		}
		//画像を保存
		String saveDir = Environment
				.getExternalStorageDirectory().getPath() + "/manatiRescue";
		// SDカードフォルダを取得
		File file = new File(saveDir);
		// フォルダ作成
		if (!file.exists() && !file.mkdir()) {
			// フォルダ作成失敗
			Log.e("AppDebug", "フォルダ作成エラー");
		}

		// The file name is the current time as fourteen digits, year down to second, plus .jpg. If
		// the folder could not be created, that is only logged, and the write below then fails and
		// is logged as well.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		String imgPath =  saveDir + "/"+ sf.format(cal.getTime()) + ".jpg";


		// Opened to overwrite, so a second save in the same second replaces the file rather
		// than appending to it. The try closes it when the write fails.
		try (FileOutputStream fos = new FileOutputStream(imgPath)) {
			fos.write(data);
			fos.close();
			// ギャラリーに反映
			ContentValues values = new ContentValues();
			Activity activity = (Activity) Cocos2dxActivity.getContext();
			ContentResolver contentResolver = activity.getContentResolver();
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// The _data column holds the file path, so the media store, and through it the
			// gallery, lists the saved file.
			values.put("_data", imgPath);
			contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			// Any failure, in the write or in the media store insert, is only logged.
			Log.d("AppDebug", "ファイル保存失敗:" + e.getMessage());
		}

	}


}

package com.valvavia.tracker.android;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valvavia.tracker.android.http.SDKHttp;
import com.valvavia.utils.android.FileUtils;
import com.valvavia.utils.android.STAESSecurity;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Queues events per stream in a cache file and uploads the whole queue each time. The file is
 * deleted only after a successful upload.
 */
public class DefaultTracker {
	private static final String TAG = "TRACKER";

	/**
	 * 向JSON数组字符串追加一项，无法解析时新建只含此项的数组
	 * 
	 * @param array
	 * @param content
	 * @return
	 */
	static String addJsonArrayWithString(String array, String content) {
		JSONArray temp;
		String result = null;
		// A null or empty queue starts a one-item array, e.g. null and "x" give ["x"]. Otherwise
		// "[\"a\"]" plus "b" gives ["a","b"].
		if (array == null || "".equals(array)) {
			result = "[\"" + content + "\"]";
		} else {
			try {
				temp = new JSONArray(array);
				temp.put(content);
				result = temp.toString();
			} catch (JSONException e) {
				result = "[\"" + content + "\"]";
				e.printStackTrace();
			}
		}

		return result;
	}

	public static void sendTrack(final Context context, final String cacheName,
			final String tableName, final String trackData) {
		final String absolutePath = context.getCacheDir().getAbsolutePath()
				+ File.separator + cacheName;

		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// 存本地，待上传数据
				String table_content = String.format("mq=%s&data=%s",
						tableName, trackData);

				String oldString = "";
				String key = STAESSecurity.getKey();
				StringBuilder sb = FileUtils.readFile(absolutePath, "UTF-8");
				if (sb == null) {
					oldString = "";
				} else {
					oldString = sb.toString();

				}
				// Failed uploads store the array encrypted, so text not starting with "[" is
				// decrypted first. Text starting with "[" is read as plain JSON.
				if (!TextUtils.isEmpty(oldString)
						&& !oldString.startsWith("[")) {
					oldString = STAESSecurity.decrypt(key, oldString);
				}
				return addJsonArrayWithString(oldString, table_content);
			}

			@Override
			protected void onPostExecute(final String json) {

				// Sends every queued entry, not only the new one.
				SDKHttp.retention("{\"para\":" + json + "}",
						new AsyncHttpResponseHandler() {

							@Override
							public void onFailure(int arg0, Header[] arg1,
									byte[] arg2, Throwable e) {
								Log.i(TAG, "onFailure:" + e.getMessage());
								// On failure the whole array, new entry included, is encrypted and
								// written back off the callback thread, so the next send retries
								// it.
								Thread thread = new Thread() {
									public void run() {
										String key = STAESSecurity.getKey();
										FileUtils.writeFile(absolutePath,STAESSecurity.encrypt(key, json));
									};
								};
								thread.start();
							}

							@Override
							public void onSuccess(int arg0, Header[] arg1,
									byte[] arg2) {
								FileUtils.deleteFile(absolutePath);
								Log.i(TAG, "onSuccess:" + arg0);
							}

						});

			}

		};
		task.execute();

		// 上传到服务端
		// 成功，后删除本地记录；失败，加密存在本地
	}
}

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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Queues events per stream in a cache file and uploads the whole queue each time. A successful
 * upload takes its entries out of the file, and the file is deleted once it is empty.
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
			result = new JSONArray().put(content).toString();
		} else {
			try {
				temp = new JSONArray(array);
				temp.put(content);
				result = temp.toString();
			} catch (JSONException e) {
				result = new JSONArray().put(content).toString();
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Folds an upload's outcome into the cache file under one lock: a success takes the sent
	 * entries out, a failure adds those the file lacks, so what another send read or saved
	 * meanwhile stays queued.
	 */
	static synchronized void updateCache(String absolutePath, String json, boolean sent) {
		String key = STAESSecurity.getKey();
		StringBuilder sb = FileUtils.readFile(absolutePath, "UTF-8");
		String oldString = sb == null ? "" : sb.toString();
		if (!TextUtils.isEmpty(oldString) && !oldString.startsWith("[")) {
			oldString = STAESSecurity.decrypt(key, oldString);
		}
		List<Object> queue = new ArrayList<Object>();
		try {
			JSONArray old = new JSONArray(TextUtils.isEmpty(oldString) ? "[]" : oldString);
			for (int i = 0; i < old.length(); i++) {
				queue.add(old.get(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<Object> rest = new ArrayList<Object>(queue);
		try {
			JSONArray entries = new JSONArray(json);
			for (int i = 0; i < entries.length(); i++) {
				if (sent) {
					queue.remove(entries.get(i));
				} else if (!rest.remove(entries.get(i))) {
					queue.add(entries.get(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (queue.isEmpty()) {
			FileUtils.deleteFile(absolutePath);
		} else {
			FileUtils.writeFile(absolutePath, STAESSecurity.encrypt(key, new JSONArray(queue).toString()));
		}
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
							public void onFailure(int statusCode, Header[] headers,
									byte[] body, Throwable e) {
								Log.i(TAG, "onFailure:" + e.getMessage());
								// On failure the whole array, new entry included, is encrypted and
								// merged into the file off the callback thread, so the next send
								// retries it.
								new Thread() {
									public void run() {
										updateCache(absolutePath, json, false);
									}
								}.start();
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									byte[] body) {
								updateCache(absolutePath, json, true);
								Log.i(TAG, "onSuccess:" + statusCode);
							}

						});

			}

		};
		task.execute();

		// 上传到服务端
		// 成功，后删除本地记录；失败，加密存在本地
	}
}

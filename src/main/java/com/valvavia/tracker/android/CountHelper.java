/*
 * Sends count pings to SDKHttp.COUNT_URL. Each ping carries its operation name in "opt", plus the
 * device id, package name and version code that countParams builds. firstStart sends only once per
 * install, using a flag kept in private preferences, while start and activeCount send on every
 * call. Every response is only logged under its operation name.
 */
package com.valvavia.tracker.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valvavia.tracker.android.http.SDKHttp;
import com.valvavia.utils.android.DeviceUtil;

import org.apache.http.Header;

public class CountHelper {
	private static final String TAG = "CountHelper";
	private static final String PREFS_NAME = "tracker_count";
	private static final String KEY_FIRST_START = "first_start";

	/**
	 * Shared instance, created by getInstance on its first call and reused after that.
	 */
	private static CountHelper instance;

	public static CountHelper getInstance() {
		if (instance == null) {
			instance = new CountHelper();
		}
		return instance;
	}

	/**
	 * Counts the install once: the flag is set only when the server answers, so a failed count is
	 * sent again at the next call.
	 */
	public void firstStart(Context context) {
		final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (preferences.getBoolean(KEY_FIRST_START, false)) {
			return;
		}
		SDKHttp.get(SDKHttp.COUNT_URL, countParams(context, "first_start"), new CountHandler("first_start") {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				super.onSuccess(statusCode, headers, body);
				// apply writes the flag in the background; from then on the check at the top
				// returns before any request is made.
				preferences.edit().putBoolean(KEY_FIRST_START, true).apply();
			}
		});
	}

	public void start(Context context,final String mobile) {
		RequestParams params = countParams(context, "start");
		// The mobile value is added on top of the four common params, so a start ping carries
		// five.
		params.put("mobile", mobile);
		SDKHttp.get(SDKHttp.COUNT_URL, params, new CountHandler("start"));
	}

	public void activeCount(Context context) {
		SDKHttp.get(SDKHttp.COUNT_URL, countParams(context, "active"), new CountHandler("active"));
	}

	private static RequestParams countParams(Context context, String opt) {
		RequestParams params = new RequestParams();
		params.put("opt", opt);
		params.put("dev_id", DeviceUtil.getUniquePsuedoID(context));
		params.put("app_package", DeviceUtil.getPackageName(context));
		// The int version code becomes a string by concatenation, so 12 becomes "12".
		params.put("app_v_code", DeviceUtil.getVersionCode(context) + "");
		return params;
	}

	/**
	 * Logs each response with its operation tag; firstStart subclasses it to also set its flag
	 * after logging.
	 */
	private static class CountHandler extends AsyncHttpResponseHandler {
		private final String opt;

		CountHandler(String opt) {
			this.opt = opt;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			Log.i(TAG, opt + " onSuccess:" + statusCode);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
			Log.i(TAG, opt + " onFailure:" + statusCode);
		}
	}
}

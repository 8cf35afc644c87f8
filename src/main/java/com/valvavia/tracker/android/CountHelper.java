package com.valvavia.tracker.android;

import android.content.Context;

public class CountHelper {
	private static CountHelper instance;

	/**
	 * Returns one shared instance, created on the first call and reused afterwards.
	 */
	public static CountHelper getInstance() {
		if (instance == null) {
			instance = new CountHelper();
		}
		return instance;
	}

	public void firstStart(Context context) {
	}

	public void start(Context context,final String mobile) {
	}

	public void activeCount(Context context) {
	}
}

/*
 * Stand-in for the StartApp ad service's StartAppAd: the app only constructs it, so it holds the
 * context and shows no ads.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	private final Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}
}
